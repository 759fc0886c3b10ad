package com.galsalor.onedns.core;

import android.content.Context;

import com.galsalor.onedns.di.component.AppComponent;
import com.galsalor.onedns.utils.EventRelay;
import com.google.gson.Gson;

/**
 * Activity-level graph. The listener comes from ActivityModule. EventRelay, Context and Gson come
 * from AppComponent and are fetched on every get().
 */
public final class DaggerActivityComponent implements ActivityComponent {
  private javax.inject.Provider<StatusListener> activityProvider;

  private javax.inject.Provider<EventRelay> eventBusProvider;

  private javax.inject.Provider<Context> contextProvider;

  private javax.inject.Provider<ServiceController> serviceControllerProvider;

  private javax.inject.Provider<Gson> gsonProvider;

  private dagger.MembersInjector<MainActivity> mainActivityMembersInjector;

  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The three providers must exist before ServiceController_Factory is created, because it keeps
   * references to them.
   */
  private void initialize(final Builder builder) {
    this.activityProvider =
        dagger.internal.DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(builder.activityModule));
    this.eventBusProvider =
        new dagger.internal.Factory<EventRelay>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public EventRelay get() {
            EventRelay provided = appComponent.eventRelay();
            // AppComponent methods here are not marked @Nullable, so a null result from them is
            // not allowed.
            dagger.internal.Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            return provided;
          }
        };
    this.contextProvider =
        new dagger.internal.Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            Context provided = appComponent.context();
            dagger.internal.Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            return provided;
          }
        };
    // This factory is not wrapped like activityProvider, so every inject builds a fresh
    // ServiceController.
    this.serviceControllerProvider =
        ServiceController_Factory.create(activityProvider, eventBusProvider, contextProvider);
    this.gsonProvider =
        new dagger.internal.Factory<Gson>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Gson get() {
            Gson provided = appComponent.gson();
            dagger.internal.Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
            return provided;
          }
        };
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(serviceControllerProvider, gsonProvider);
  }

  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {  }

    /**
     * Both the ActivityModule and the AppComponent must be set before build(); otherwise it throws
     * IllegalStateException.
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
      dagger.internal.Preconditions.checkNotNull(activityModule);
      this.activityModule = activityModule;
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      dagger.internal.Preconditions.checkNotNull(appComponent);
      this.appComponent = appComponent;
      return this;
    }
  }
}
