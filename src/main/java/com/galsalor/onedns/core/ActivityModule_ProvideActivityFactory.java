package com.galsalor.onedns.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideActivityFactory implements Factory<StatusListener> {
  private final ActivityModule activityModuleProvider;

  public ActivityModule_ProvideActivityFactory(ActivityModule activityModuleProvider) {
    this.activityModuleProvider = activityModuleProvider;
  }

  public static Factory<StatusListener> create(ActivityModule activityModuleProvider) {
    return new ActivityModule_ProvideActivityFactory(activityModuleProvider);
  }

  @Override
  public StatusListener get() {
    // This calls the module each time, so the result is whatever listener the module was built
    // with.
    StatusListener provided = activityModuleProvider.provideActivity();
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
