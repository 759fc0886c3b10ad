/*
 * Dagger factory that builds a ServiceController from providers for the listener, event relay and
 * Context. It has no caching: each get() pulls the three values and creates a new controller. Each
 * new controller subscribes to the relay in its constructor, so extra get() calls mean extra
 * subscribers.
 */
package com.galsalor.onedns.core;

import android.content.Context;

import com.galsalor.onedns.utils.EventRelay;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceController_Factory implements Factory<ServiceController> {
  private final Provider<StatusListener> activityProvider;
  private final Provider<EventRelay> eventBusProvider;
  private final Provider<Context> contextProvider;

  public ServiceController_Factory(
      Provider<StatusListener> activityProvider, Provider<EventRelay> eventBusProvider, Provider<Context> contextProvider) {
    this.activityProvider = activityProvider;
    this.eventBusProvider = eventBusProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ServiceController get() {
    return new ServiceController(activityProvider.get(), eventBusProvider.get(), contextProvider.get());
  }

  public static Factory<ServiceController> create(
      Provider<StatusListener> activityProvider, Provider<EventRelay> eventBusProvider, Provider<Context> contextProvider) {
    return new ServiceController_Factory(activityProvider, eventBusProvider, contextProvider);
  }
}
