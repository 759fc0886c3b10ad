package com.galsalor.onedns.di.component;

import android.content.Context;

import com.galsalor.onedns.core.DNSService;
import com.galsalor.onedns.core.DNSService_MembersInjector;
import com.galsalor.onedns.utils.EventRelay;
import com.google.gson.Gson;

/**
 * Application-level graph. EventRelay and Gson are made once and shared; the Context is the one
 * given to the builder.
 */
public final class DaggerAppComponent implements AppComponent {
  private javax.inject.Provider<EventRelay> eventRelayProvider;

  private javax.inject.Provider<Context> contextProvider;

  private javax.inject.Provider<Gson> gsonProvider;

  private dagger.MembersInjector<DNSService> dnsServiceMembersInjector;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.eventRelayProvider =
        dagger.internal.DoubleCheck.provider(
            new dagger.internal.Factory<EventRelay>() {
              @Override
              public EventRelay get() {
                return new EventRelay();
              }
            });
    this.contextProvider = dagger.internal.InstanceFactory.create(builder.context);
    this.gsonProvider =
        dagger.internal.DoubleCheck.provider(
            new dagger.internal.Factory<Gson>() {
              @Override
              public Gson get() {
                return new Gson();
              }
            });
    this.dnsServiceMembersInjector =
        DNSService_MembersInjector.create(eventRelayProvider, contextProvider, gsonProvider);
  }

  @Override
  public EventRelay eventRelay() {
    return eventRelayProvider.get();
  }

  @Override
  public Context context() {
    return contextProvider.get();
  }

  @Override
  public Gson gson() {
    return gsonProvider.get();
  }

  @Override
  public void inject(DNSService service) {
    dnsServiceMembersInjector.injectMembers(service);
  }

  public static final class Builder {
    private Context context;

    private Builder() {  }

    public AppComponent build() {
      if (context == null) {
        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder context(Context context) {
      this.context = dagger.internal.Preconditions.checkNotNull(context);
      return this;
    }
  }
}
