/*
 * Declares the injection entry point that fills a MainActivity's fields.
 */
package com.galsalor.onedns.core;

public interface ActivityComponent {
    void inject(MainActivity activity);
}
