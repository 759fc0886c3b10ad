/*
 * Dagger's AppComponent: the builder insists on a Context, and initialize turns it into three
 * providers and a members injector for DNSService. Through the DoubleCheck providers,
 * eventRelay(), gson() and every DNSService injection share one relay and one Gson for the life of
 * this component.
 */
package com.galsalor.onedns.di.component;

import android.content.Context;

import com.galsalor.onedns.core.DNSService;
import com.galsalor.onedns.core.DNSService_MembersInjector;
import com.galsalor.onedns.utils.EventRelay;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Application-level graph. EventRelay and Gson are made once and shared; the Context is the one
 * given to the builder.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<EventRelay> eventRelayProvider;

  private Provider<Context> contextProvider;

  private Provider<Gson> gsonProvider;

  private MembersInjector<DNSService> dnsServiceMembersInjector;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // DoubleCheck memoizes the factory, so the first get creates the relay and every later get,
    // from any caller, returns that same object.
    this.eventRelayProvider =
        DoubleCheck.provider(
            new Factory<EventRelay>() {
              @Override
              public EventRelay get() {
                return new EventRelay();
              }
            });
    // No copy and no factory: every get returns the very Context passed to the builder.
    this.contextProvider = InstanceFactory.create(builder.context);
    this.gsonProvider =
        DoubleCheck.provider(
            new Factory<Gson>() {
              @Override
              public Gson get() {
                return new Gson();
              }
            });
    // Built last because it takes the three providers set just above.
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
    // DNSService calls this first in its onCreate, so its relay, Context and Gson are set before
    // it subscribes to the relay.
    dnsServiceMembersInjector.injectMembers(service);
  }

  public static final class Builder {
    private Context context;

    /**
     * Private, so builder() is the only way to get one.
     */
    private Builder() {  }

    public AppComponent build() {
      // A builder whose context(...) was never called fails here; context(null) already fails
      // earlier, in checkNotNull.
      if (context == null) {
        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder context(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }
  }
}
