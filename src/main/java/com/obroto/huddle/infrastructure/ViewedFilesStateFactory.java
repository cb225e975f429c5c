package com.obroto.huddle.infrastructure;

import android.support.v4.media.session.MediaSessionCompat;

import com.obroto.huddle.data.local.state.ViewedFilesState;
import dagger.internal.Factory;

/**
 * Has no dependencies; creates a new ViewedFilesState on every get() and keeps none.
 */
public final class ViewedFilesStateFactory implements Factory<ViewedFilesState> {
  private final StorageModule module;

  public ViewedFilesStateFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public ViewedFilesState get() {
    // The module is checked even though nothing is taken from it.
    if (module == null) {
      throw new NullPointerException();
    }
    ViewedFilesState viewedFilesState = new ViewedFilesState();
    // Fails if the provided instance is null
    MediaSessionCompat.v(viewedFilesState, "Cannot return null from a non-@Nullable @Provides method");
    return viewedFilesState;
  }
}
