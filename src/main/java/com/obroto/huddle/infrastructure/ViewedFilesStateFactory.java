package com.obroto.huddle.infrastructure;

import android.support.v4.media.session.MediaSessionCompat;

import com.obroto.huddle.cache.EntityCache;
import dagger.internal.Factory;

/**
 * Has no dependencies; creates a new ViewedFilesState on every get() and keeps none.
 */
public final class ViewedFilesStateFactory implements Factory<EntityCache> {
  private final StorageModule module;

  public ViewedFilesStateFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public EntityCache get() {
    // The module is checked even though nothing is taken from it.
    if (module == null) {
      throw new NullPointerException();
    }
    EntityCache viewedFilesState = new EntityCache();
    // Fails if the provided instance is null
    MediaSessionCompat.v(viewedFilesState, "Cannot return null from a non-@Nullable @Provides method");
    return viewedFilesState;
  }
}
