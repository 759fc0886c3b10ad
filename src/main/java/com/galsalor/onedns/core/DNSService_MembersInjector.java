/*
 * Fills a DNSService's eventBus, context and gson fields from three providers. It calls each
 * provider once per injectMembers call, so scoping is up to whoever builds the providers. The
 * fields are assigned directly, so they must not be private. It has to run before the service uses
 * any of them.
 */
package com.galsalor.onedns.core;

import android.content.Context;

import com.galsalor.onedns.utils.EventRelay;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DNSService_MembersInjector implements MembersInjector<DNSService> {
  private final Provider<EventRelay> eventBusProvider;
  private final Provider<Context> contextProvider;
  private final Provider<Gson> gsonProvider;

  public DNSService_MembersInjector(
      Provider<EventRelay> eventBusProvider,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.eventBusProvider = eventBusProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<DNSService> create(
      Provider<EventRelay> eventBusProvider,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new DNSService_MembersInjector(eventBusProvider, contextProvider, gsonProvider);
  }

  @Override
  public void injectMembers(DNSService instance) {
    // A null target fails at once with NullPointerException, before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = eventBusProvider.get();
    instance.context = contextProvider.get();
    instance.gson = gsonProvider.get();
  }
}
