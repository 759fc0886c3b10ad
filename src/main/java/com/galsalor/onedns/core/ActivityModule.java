/*
 * Supplies the StatusListener given at construction to the activity component.
 */
package com.galsalor.onedns.core;

public class ActivityModule {
    private StatusListener activity;

    public ActivityModule(StatusListener activity) {
        this.activity = activity;
    }

    /**
     * Returns the same listener on every call; it is never null-checked here.
     */
    StatusListener provideActivity() {
        return activity;
    }
}
