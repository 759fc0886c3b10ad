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
  private d.a.a_2<StatusListener> activityProvider;

  private d.a.a_2<EventRelay> eventBusProvider;

  private d.a.a_2<Context> contextProvider;

  private d.a.a_2<ServiceController> serviceControllerProvider;

  private d.a.a_2<Gson> gsonProvider;

  private b.a_2<MainActivity> mainActivityMembersInjector;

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
        b.b.a_2.a(ActivityModule_ProvideActivityFactory.create(builder.activityModule));
    this.eventBusProvider =
        new b.b.b_2<EventRelay>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public EventRelay get() {
            EventRelay provided = appComponent.eventRelay();
            // AppComponent methods here are not marked @Nullable, so a null result from them is
            // not allowed.
            b.b.c_2.b(provided, "Cannot return null from a non-@Nullable component method");
            return provided;
          }
        };
    this.contextProvider =
        new b.b.b_2<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            Context provided = appComponent.context();
            b.b.c_2.b(provided, "Cannot return null from a non-@Nullable component method");
            return provided;
          }
        };
    // This factory is not wrapped like activityProvider, so every inject builds a fresh
    // ServiceController.
    this.serviceControllerProvider =
        ServiceController_Factory.create(activityProvider, eventBusProvider, contextProvider);
    this.gsonProvider =
        new b.b.b_2<Gson>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Gson get() {
            Gson provided = appComponent.gson();
            b.b.c_2.b(provided, "Cannot return null from a non-@Nullable component method");
            return provided;
          }
        };
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(serviceControllerProvider, gsonProvider);
  }

  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.a(activity);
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
      b.b.c_2.a(activityModule);
      this.activityModule = activityModule;
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      b.b.c_2.a(appComponent);
      this.appComponent = appComponent;
      return this;
    }
  }
}
