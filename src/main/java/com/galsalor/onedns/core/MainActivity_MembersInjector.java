package com.galsalor.onedns.core;

import com.google.gson.Gson;

/**
 * Writes MainActivity's serviceController and gson fields directly, so those fields must stay
 * package-visible.
 */
public final class MainActivity_MembersInjector implements dagger.MembersInjector<MainActivity> {
  private final javax.inject.Provider<ServiceController> serviceControllerProvider;
  private final javax.inject.Provider<Gson> gsonProvider;

  public MainActivity_MembersInjector(
      javax.inject.Provider<ServiceController> serviceControllerProvider, javax.inject.Provider<Gson> gsonProvider) {
    this.serviceControllerProvider = serviceControllerProvider;
    this.gsonProvider = gsonProvider;
  }

  public static dagger.MembersInjector<MainActivity> create(
      javax.inject.Provider<ServiceController> serviceControllerProvider, javax.inject.Provider<Gson> gsonProvider) {
    return new MainActivity_MembersInjector(serviceControllerProvider, gsonProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null instance is rejected before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceController = serviceControllerProvider.get();
    instance.gson = gsonProvider.get();
  }
}
