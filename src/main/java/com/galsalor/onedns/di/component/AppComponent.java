package com.galsalor.onedns.di.component;

import android.content.Context;

import com.galsalor.onedns.core.DNSService;
import com.galsalor.onedns.utils.EventRelay;
import com.google.gson.Gson;

/**
 * Application-level graph: one EventRelay and one Gson for the whole app, and the application
 * Context. Fills the injected fields of DNSService.
 */
public interface AppComponent {
    EventRelay eventRelay();

    Context context();

    Gson gson();

    void inject(DNSService service);
}
