package com.galsalor.onedns.core;

import android.content.Context;

import com.galsalor.onedns.utils.EventRelay;
import com.google.gson.Gson;

/**
 * Sets the eventBus, context and gson fields of DNSService from providers. These fields therefore
 * cannot be private.
 */
public final class DNSService_MembersInjector implements b.a_2<DNSService> {
  private final d.a.a_2<EventRelay> eventBusProvider;
  private final d.a.a_2<Context> contextProvider;
  private final d.a.a_2<Gson> gsonProvider;

  public DNSService_MembersInjector(
      d.a.a_2<EventRelay> eventBusProvider,
      d.a.a_2<Context> contextProvider,
      d.a.a_2<Gson> gsonProvider) {
    this.eventBusProvider = eventBusProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  public static b.a_2<DNSService> create(
      d.a.a_2<EventRelay> eventBusProvider,
      d.a.a_2<Context> contextProvider,
      d.a.a_2<Gson> gsonProvider) {
    return new DNSService_MembersInjector(eventBusProvider, contextProvider, gsonProvider);
  }

  @Override
  public void a(DNSService instance) {
    // A null instance is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = eventBusProvider.get();
    instance.context = contextProvider.get();
    instance.gson = gsonProvider.get();
  }
}
