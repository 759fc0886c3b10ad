/*
 * Holds the app's one AppComponent in a static field, built in onCreate with this Application as
 * its Context and read by services and tests through getAppComponent.
 */
package com.galsalor.onedns;

import android.app.Application;

import com.galsalor.onedns.di.component.AppComponent;
import com.galsalor.onedns.di.component.DaggerAppComponent;

/**
 * Builds the application graph once, when the app starts.
 */
public class DNSChangerApp extends Application {

    private static AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerAppComponent.builder().context(this).build();
    }

    public static AppComponent getAppComponent() {
        // Null until onCreate has run.
        return appComponent;
    }
}
