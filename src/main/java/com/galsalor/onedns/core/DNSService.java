package com.galsalor.onedns.core;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.util.Log;

import com.galsalor.onedns.DNSChangerApp;
import com.galsalor.onedns.model.DnsServer;
import com.galsalor.onedns.utils.EventRelay;
import com.galsalor.onedns.utils.model.ConfigHolder;
import com.galsalor.onedns.utils.model.Defaults;
import com.galsalor.onedns.utils.model.Flags;
import com.galsalor.onedns.utils.model.Tags;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.InetAddress;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The VPN that gives the phone its DNS servers. It only sets the two addresses of the DnsServer it
 * is started with as the interface's DNS servers and adds no routes, so nothing but DNS goes to
 * it. It reports over the EventRelay: Tags and ConfigHolder once running, and it stops on Flags.
 */
public class DNSService extends VpnService {

    EventRelay eventBus;
    Context context;
    Gson gson;

    private DnsServer model;
    private ParcelFileDescriptor vpnInterface;
    private Disposable subscription;

    @Override
    public void onCreate() {
        super.onCreate();
        DNSChangerApp.getAppComponent().inject(this);
        subscription = eventBus.getStream().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) {
                if (event instanceof Flags) {
                    closeInterface();
                    stopSelf();
                } else if (event instanceof Defaults) {
                    reportRunning();
                }
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DnsServer server = intent == null ? null : (DnsServer) intent.getSerializableExtra("DNSModelIntent");
        if (server == null) {
            return START_NOT_STICKY;
        }
        closeInterface();
        try {
            vpnInterface = new Builder()
                    .setSession(server.getName())
                    .addAddress(InetAddress.getByName("10.0.0.2"), 32)
                    .addDnsServer(InetAddress.getByName(server.getPrimaryIp()))
                    .addDnsServer(InetAddress.getByName(server.getSecondaryIp()))
                    .establish();
        } catch (IOException e) {
            Log.e("DNSService", "Cannot set up the VPN: " + e.getMessage());
            stopSelf();
            return START_NOT_STICKY;
        }
        model = server;
        // Kept so that the boot notification can offer this server again.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("dnsModel", gson.toJson(server)).apply();
        reportRunning();
        return START_STICKY;
    }

    private void reportRunning() {
        eventBus.emit(new ConfigHolder(model));
        eventBus.emit(new Tags());
    }

    @Override
    public void onDestroy() {
        subscription.dispose();
        closeInterface();
        super.onDestroy();
    }

    private void closeInterface() {
        if (vpnInterface == null) {
            return;
        }
        try {
            vpnInterface.close();
        } catch (IOException e) {
            Log.e("DNSService", "Cannot close the VPN: " + e.getMessage());
        }
        vpnInterface = null;
    }
}
