/*
 * Builds the activity-level injection graph. It combines an ActivityModule, which supplies the
 * StatusListener, with an AppComponent, which supplies the event relay, Context and Gson.
 * initialize wires providers in dependency order: each ServiceController needs the listener, relay
 * and context, and the MainActivity injector needs the controller and Gson. inject(MainActivity)
 * then hands a fresh controller and the app's Gson to the activity. A Builder must receive both
 * parts before build().
 */
package com.galsalor.onedns.core;

import android.content.Context;

import com.galsalor.onedns.di.component.AppComponent;
import com.galsalor.onedns.utils.EventRelay;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  private Provider<StatusListener> activityProvider;

  private Provider<EventRelay> eventBusProvider;

  private Provider<Context> contextProvider;

  private Provider<ServiceController> serviceControllerProvider;

  private Provider<Gson> gsonProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // DoubleCheck caches the first listener, so every ServiceController made by this component
    // gets the same activity.
    this.activityProvider =
        DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(builder.activityModule));
    // The three app-level values are fetched from the AppComponent on every get(), and a null from
    // it throws NullPointerException with the message below.
    this.eventBusProvider =
        new Factory<EventRelay>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public EventRelay get() {
            EventRelay provided = appComponent.eventRelay();
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            return provided;
          }
        };
    this.contextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            Context provided = appComponent.context();
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            return provided;
          }
        };
    // Unscoped, so each get() builds a new ServiceController. Each one subscribes to the relay in
    // its constructor.
    this.serviceControllerProvider =
        ServiceController_Factory.create(activityProvider, eventBusProvider, contextProvider);
    this.gsonProvider =
        new Factory<Gson>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Gson get() {
            Gson provided = appComponent.gson();
            Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            return provided;
          }
        };
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(serviceControllerProvider, gsonProvider);
  }

  @Override
  public void inject(MainActivity activity) {
    // Each call builds one new ServiceController for the activity through the unscoped provider.
    mainActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {  }

    /**
     * Both parts must be set first, or build throws IllegalStateException naming the missing type.
     * The setters below already reject null with NullPointerException.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      this.activityModule = activityModule;
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      Preconditions.checkNotNull(appComponent);
      this.appComponent = appComponent;
      return this;
    }
  }
}
