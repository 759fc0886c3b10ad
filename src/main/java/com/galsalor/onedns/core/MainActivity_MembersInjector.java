/*
 * Fills a MainActivity's serviceController and gson fields from two providers, calling each
 * provider once per injectMembers call. With the unscoped controller provider, every injection
 * gets a fresh ServiceController, which subscribes to the event relay as soon as it is built. The
 * fields are package-private so they can be assigned here.
 */
package com.galsalor.onedns.core;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ServiceController> serviceControllerProvider;
  private final Provider<Gson> gsonProvider;

  public MainActivity_MembersInjector(
      Provider<ServiceController> serviceControllerProvider, Provider<Gson> gsonProvider) {
    this.serviceControllerProvider = serviceControllerProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<ServiceController> serviceControllerProvider, Provider<Gson> gsonProvider) {
    return new MainActivity_MembersInjector(serviceControllerProvider, gsonProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null activity throws NullPointerException before any controller is created.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceController = serviceControllerProvider.get();
    instance.gson = gsonProvider.get();
  }
}
