/*
 * Links the main screen to the DNS service through an event relay and the system ActivityManager.
 * The constructor subscribes at once: Tags and Flags events become onServiceStateChanged(1) and
 * (0), and ConfigHolder events pass their config to onDnsModelChanged. Stop and restart requests
 * go out as events on the same relay. startService launches DNSService directly with the chosen
 * server as an extra. unsubscribe must be called once the listener goes away.
 */
package com.galsalor.onedns.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.galsalor.onedns.model.DnsServer;
import com.galsalor.onedns.utils.EventRelay;
import com.galsalor.onedns.utils.model.ConfigHolder;
import com.galsalor.onedns.utils.model.Defaults;
import com.galsalor.onedns.utils.model.Flags;
import com.galsalor.onedns.utils.model.Tags;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

class ServiceController {

    private StatusListener listener;
    private EventRelay eventBus;
    private Context context;
    private Disposable subscription;

    public ServiceController(StatusListener listener, EventRelay eventBus, Context context) {
        this.listener = listener;
        this.eventBus = eventBus;
        this.context = context;
        // The subscription starts in the constructor, so every new instance adds another
        // subscriber to the relay, until unsubscribe() removes it.
        subscribeToEvents();
    }

    private void subscribeToEvents() {
        subscription = eventBus.getStream().subscribe(new Consumer<Object>() {
            // Events of any other type are ignored.
            @Override
            public void accept(Object event) {
                if (event instanceof Tags) {
                    listener.onServiceStateChanged(1);
                } else if (event instanceof Flags) {
                    listener.onServiceStateChanged(0);
                } else if (event instanceof ConfigHolder) {
                    final ConfigHolder config = (ConfigHolder) event;
                    listener.onDnsModelChanged(config.getConfig());
                }
            }
        });
    }

    void unsubscribe() {
        // subscription is set in the constructor, so this disposes the stream the constructor
        // opened.
        subscription.dispose();
    }

    public void requestStart() {
        eventBus.emit(new Defaults());
    }

    public boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String serviceClass = DNSService.class.getName();
        // Passing Integer.MAX_VALUE asks for every running service. A match is found by comparing
        // class names with DNSService.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    void startService(DnsServer model) {
        // The server travels in the extra named DNSModelIntent. The listener is told about the
        // model before the start is requested.
        Intent intent = new Intent(context, DNSService.class);
        intent.putExtra("DNSModelIntent", model);
        listener.onDnsModelChanged(model);
        context.startService(intent);
    }

    void requestStop() {
        eventBus.emit(new Flags());
    }

}
