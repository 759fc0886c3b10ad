package com.galsalor.onedns.core;

import android.content.Context;

import com.galsalor.onedns.utils.EventRelay;

/**
 * Builds a ServiceController from three providers.
 */
public final class ServiceController_Factory implements dagger.internal.Factory<ServiceController> {
  private final javax.inject.Provider<StatusListener> activityProvider;
  private final javax.inject.Provider<EventRelay> eventBusProvider;
  private final javax.inject.Provider<Context> contextProvider;

  public ServiceController_Factory(
      javax.inject.Provider<StatusListener> activityProvider, javax.inject.Provider<EventRelay> eventBusProvider, javax.inject.Provider<Context> contextProvider) {
    this.activityProvider = activityProvider;
    this.eventBusProvider = eventBusProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ServiceController get() {
    // Each get() creates a new controller, and each new controller subscribes to the relay again.
    return new ServiceController(activityProvider.get(), eventBusProvider.get(), contextProvider.get());
  }

  public static dagger.internal.Factory<ServiceController> create(
      javax.inject.Provider<StatusListener> activityProvider, javax.inject.Provider<EventRelay> eventBusProvider, javax.inject.Provider<Context> contextProvider) {
    return new ServiceController_Factory(activityProvider, eventBusProvider, contextProvider);
  }
}
