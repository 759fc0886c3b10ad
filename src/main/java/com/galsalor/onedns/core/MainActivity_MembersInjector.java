package com.galsalor.onedns.core;

import com.google.gson.Gson;

/**
 * Writes MainActivity's serviceController and gson fields directly, so those fields must stay
 * package-visible.
 */
public final class MainActivity_MembersInjector implements b.a_2<MainActivity> {
  private final d.a.a_2<ServiceController> serviceControllerProvider;
  private final d.a.a_2<Gson> gsonProvider;

  public MainActivity_MembersInjector(
      d.a.a_2<ServiceController> serviceControllerProvider, d.a.a_2<Gson> gsonProvider) {
    this.serviceControllerProvider = serviceControllerProvider;
    this.gsonProvider = gsonProvider;
  }

  public static b.a_2<MainActivity> create(
      d.a.a_2<ServiceController> serviceControllerProvider, d.a.a_2<Gson> gsonProvider) {
    return new MainActivity_MembersInjector(serviceControllerProvider, gsonProvider);
  }

  @Override
  public void a(MainActivity instance) {
    // A null instance is rejected before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceController = serviceControllerProvider.get();
    instance.gson = gsonProvider.get();
  }
}
