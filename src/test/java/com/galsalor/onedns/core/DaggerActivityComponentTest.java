/*
 * Checks that the activity graph's builder refuses to build without the AppComponent or without
 * the ActivityModule, naming the missing part in the error, and that a complete graph injects
 * MainActivity, taking Gson from the app graph.
 */
package com.galsalor.onedns.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galsalor.onedns.DNSChangerApp;
import com.galsalor.onedns.di.component.AppComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The activity graph needs both of its parts and fills MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class DaggerActivityComponentTest {

    /**
     * build() must throw IllegalStateException whose message holds the missing part's canonical
     * name, the same "... must be set" form DaggerAppComponent uses.
     */
    private static void assertMissing(DaggerActivityComponent.Builder builder, Class<?> part) {
        try {
            builder.build();
            fail("built without " + part.getSimpleName());
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains(part.getCanonicalName()));
        }
    }

    @Test
    public void buildNeedsBothPartsAndInjectFillsTheActivity() {
        // Non-null only because the test application's onCreate has already built the app graph.
        AppComponent app = DNSChangerApp.getAppComponent();
        // Created with new and never attached, so only the fields filled by injection are checked.
        MainActivity activity = new MainActivity();
        assertMissing(DaggerActivityComponent.builder().appComponent(app), ActivityModule.class);
        assertMissing(DaggerActivityComponent.builder().activityModule(new ActivityModule(activity)), AppComponent.class);

        DaggerActivityComponent.builder().appComponent(app).activityModule(new ActivityModule(activity)).build()
                .inject(activity);
        assertNotNull(activity.serviceController);
        // The same Gson as the app graph's, which its DoubleCheck provider gives to every caller.
        assertSame(app.gson(), activity.gson);
    }
}
