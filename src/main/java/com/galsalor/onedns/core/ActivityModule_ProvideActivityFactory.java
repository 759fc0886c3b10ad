/*
 * Dagger factory that takes the StatusListener from an ActivityModule. get() throws
 * NullPointerException with the message below when the module returns null, so a provider never
 * hands out null.
 */
package com.galsalor.onedns.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideActivityFactory implements Factory<StatusListener> {
  private final ActivityModule module;

  public ActivityModule_ProvideActivityFactory(ActivityModule module) {
    this.module = module;
  }

  public static Factory<StatusListener> create(ActivityModule module) {
    return new ActivityModule_ProvideActivityFactory(module);
  }

  @Override
  public StatusListener get() {
    StatusListener provided = module.provideActivity();
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
