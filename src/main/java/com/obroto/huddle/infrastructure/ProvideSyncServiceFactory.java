/*
 * Supplies a RemoteLogoutRequest built from the HttpClient and the PasscodeManager, in that order,
 * with a new request object per get() call.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.PasscodeManager;
import com.obroto.huddle.handlers.RemoteLogoutRequest;
import dagger.internal.Factory;
import java.util.Objects;
import javax.inject.Provider;

public final class ProvideSyncServiceFactory implements Factory<RemoteLogoutRequest> {
  private final RepositoryModule module;

  private final Provider<HttpClient> apiClientProvider;

  /**
   * Provides the PasscodeManager, the same type that LogoutHandler receives in
   * ProvideHuddleServiceFactory.
   */
  private final Provider<PasscodeManager> localSettingsProvider;

  public ProvideSyncServiceFactory(
      RepositoryModule module,
      Provider<HttpClient> apiClientProvider,
      Provider<PasscodeManager> localSettingsProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
    this.localSettingsProvider = localSettingsProvider;
  }

  @Override
  public RemoteLogoutRequest get() {
    RemoteLogoutRequest request =
        new RemoteLogoutRequest(apiClientProvider.get(), localSettingsProvider.get());
    // Throws NullPointerException with this message rather than returning a null request.
    Objects.requireNonNull(request, "Cannot return null from a non-@Nullable @Provides method");
    return request;
  }
}
