/*
 * Checks that a view laid out with MoveUpBehavior in a CoordinatorLayout is lifted by the full
 * height of a Snackbar once the Snackbar has slid in. It also checks that the behavior depends on
 * the Snackbar's view but not on a plain sibling view.
 */
package com.galsalor.onedns.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.galsalor.onedns.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** A view with MoveUpBehavior moves up above a shown Snackbar. */
@RunWith(RobolectricTestRunner.class)
public class MoveUpBehaviorTest {

    @Test
    public void viewMovesUpByTheShownSnackbar() {
        // Pausing the choreographer makes frames advance only as the main looper clock is moved
        // below, so the Snackbar animation runs in steps the test controls.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        CoordinatorLayout coordinator = new CoordinatorLayout(activity);
        View button = new View(activity);
        View other = new View(activity);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(100, 100);
        params.setBehavior(new MoveUpBehavior());
        coordinator.addView(button, params);
        coordinator.addView(other, new CoordinatorLayout.LayoutParams(100, 100));
        activity.setContentView(coordinator);

        Snackbar snackbar = Snackbar.make(coordinator, "DNS started", Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
        // Forty steps of 25 ms give one second of clock time, so the slide-in can finish before
        // the translations are read.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
        }

        View shown = snackbar.getView();
        assertTrue(shown.getHeight() > 0);
        // A zero translation means the Snackbar has reached its resting place.
        assertEquals(0, shown.getTranslationY(), 0);
        // For a Snackbar 48 pixels tall, the button must sit at -48.
        assertEquals(-shown.getHeight(), button.getTranslationY(), 0);
        MoveUpBehavior behavior = new MoveUpBehavior();
        assertTrue(behavior.layoutDependsOn(coordinator, button, shown));
        assertFalse(behavior.layoutDependsOn(coordinator, button, other));
    }
}
