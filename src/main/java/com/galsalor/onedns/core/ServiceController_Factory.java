package com.galsalor.onedns.core;

import android.content.Context;

import com.galsalor.onedns.utils.EventRelay;

/**
 * Builds a ServiceController from three providers.
 */
public final class ServiceController_Factory implements b.b.b_2<ServiceController> {
  private final d.a.a_2<StatusListener> activityProvider;
  private final d.a.a_2<EventRelay> eventBusProvider;
  private final d.a.a_2<Context> contextProvider;

  public ServiceController_Factory(
      d.a.a_2<StatusListener> activityProvider, d.a.a_2<EventRelay> eventBusProvider, d.a.a_2<Context> contextProvider) {
    this.activityProvider = activityProvider;
    this.eventBusProvider = eventBusProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ServiceController get() {
    // Each get() creates a new controller, and each new controller subscribes to the relay again.
    return new ServiceController(activityProvider.get(), eventBusProvider.get(), contextProvider.get());
  }

  public static b.b.b_2<ServiceController> create(
      d.a.a_2<StatusListener> activityProvider, d.a.a_2<EventRelay> eventBusProvider, d.a.a_2<Context> contextProvider) {
    return new ServiceController_Factory(activityProvider, eventBusProvider, contextProvider);
  }
}
