/*
 * Dagger factory that builds a new ApprovalHandler on each get call. It wires in an event bus
 * wrapper, an HTTP client, and three entity caches for Timetable, Slot and Message objects. The
 * repository module is used only as a null check, and a null module makes get throw
 * NullPointerException after all five providers have already been queried.
 */
package com.obroto.huddle.infrastructure;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.handlers.ApprovalHandler;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.Slot;
import com.obroto.huddle.model.Timetable;

import java.util.Objects;

/**
 * Provides an {@link ApprovalHandler}.
 */
public final class ListModelProvider implements dagger.internal.Factory {
  private final RepositoryModule appModule;
  private final javax.inject.Provider<EventBusWrapper> userSessionProvider;
  private final javax.inject.Provider<HttpClient> configProvider;
  /**
   * The first, second and third providers hold the Timetable, Slot and Message caches in that
   * order. Their names do not show which type each one carries.
   */
  private final javax.inject.Provider<EntityCache<Timetable>> firstProvider;
  private final javax.inject.Provider<EntityCache<Slot>> secondProvider;
  private final javax.inject.Provider<EntityCache<Message>> thirdProvider;

  public ListModelProvider(
      RepositoryModule appModule,
      javax.inject.Provider<EventBusWrapper> userSessionProvider,
      javax.inject.Provider<HttpClient> configProvider,
      javax.inject.Provider<EntityCache<Timetable>> firstProvider,
      javax.inject.Provider<EntityCache<Slot>> secondProvider,
      javax.inject.Provider<EntityCache<Message>> thirdProvider) {
    this.appModule = appModule;
    this.userSessionProvider = userSessionProvider;
    this.configProvider = configProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public Object get() {
    RepositoryModule module = appModule;
    // Every dependency is fetched before the module check, so each provider's work happens even
    // when get then throws.
    EventBusWrapper eventBusWrapper = userSessionProvider.get();
    HttpClient httpClient = configProvider.get();
    EntityCache<Timetable> timetableCache = firstProvider.get();
    EntityCache<Slot> slotCache = secondProvider.get();
    EntityCache<Message> messageCache = thirdProvider.get();
    if (module == null) {
      throw null;
    }
    // Arguments go in the order bus wrapper, HTTP client, then the Timetable, Slot and Message
    // caches. Each cache goes to the parameter whose element type matches it.
    ApprovalHandler handler = new ApprovalHandler(
        eventBusWrapper,
        httpClient,
        timetableCache,
        slotCache,
        messageCache);
    Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
