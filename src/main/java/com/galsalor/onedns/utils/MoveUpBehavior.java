/*
 * CoordinatorLayout behavior that lifts a view while a Snackbar is shown. On API 11 and up, it
 * treats Snackbar layouts as dependencies and keeps the view's translation at minus the snackbar's
 * visible height.
 */
package com.galsalor.onedns.utils;

import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.View;

@CoordinatorLayout.DefaultBehavior(MoveUpBehavior.class)
public class MoveUpBehavior extends CoordinatorLayout.Behavior<View> {

    private final static boolean snackbarSupported = (Build.VERSION.SDK_INT >= 11);

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return snackbarSupported && dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Move the view up by the part of the snackbar that is visible
        float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
        // A resting 48-pixel snackbar gives -48. Once the snackbar slides down by 48 or more, the
        // result clamps to 0, so the view is never pushed down.
        child.setTranslationY(translationY);
        return true;
    }
}
