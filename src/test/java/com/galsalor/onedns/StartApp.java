/*
 * Drives the real startup path and one chain of taps, printing the screen after each step instead
 * of asserting, so it is run for its output. The main looper advances only inside show, and host
 * runs between each tap and its print so that consent, the service start and a self-stop take
 * effect before the screen is read. The ActivityManager's running-service list is rebuilt from the
 * field service on every host call.
 */
package com.galsalor.onedns;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.CardView;
import android.widget.Switch;
import android.widget.TextView;

import com.galsalor.onedns.core.DNSService;
import com.galsalor.onedns.core.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The app's start under Robolectric, its host here: opens MainActivity through the manifest and
 * prints what the screen shows. The views named in -Dtaps (ids, comma-separated) are tapped in
 * order; after each tap this class does the host's part only: it gives the VPN consent asked
 * for, runs the DNSService the app starts, and lists it as running until it stops itself.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Controller of the DNSService taken as running; null before any start and after it stopped
     * itself, and kept across taps so a later stopSelf is still noticed.
     */
    private ServiceController<DNSService> service;

    @Test
    public void start() throws InterruptedException {
        // With the Choreographer paused, frame callbacks run only as show advances the main
        // looper's clock, so animations step one frame at a time.
        ShadowChoreographer.setPaused(true);
        // A launcher intent, as a home screen sends it, so the activity opens with no "dnsModel"
        // extra.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.galsalor.onedns", MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Sleeps in wall-clock time; the looper's own clock moves only inside show.
        Thread.sleep(300);
        show(activity, "opened");
        // With no -Dtaps the split yields one empty string, skipped below;
        // "-Dtaps=startButton,startButton" taps start and then taps it again.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            // An unknown id name resolves to 0, findViewById finds nothing, and the click fails
            // with a NullPointerException.
            activity.findViewById(activity.getResources().getIdentifier(tap, "id", activity.getPackageName())).performClick();
            host(activity);
            show(activity, "after a tap on " + tap);
        }
    }

    private void host(MainActivity activity) {
        // Taken and answered in one step: RESULT_OK is what the system dialog returns when the
        // user accepts the VPN.
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        if (consent != null) {
            shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, null);
        }
        // Consumes the recorded start; a new start replaces the controller without destroying the
        // previous one.
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        if (started != null) {
            // Flags 0 and start id 1 go to onStartCommand, which sets up the VPN from the intent's
            // "DNSModelIntent" extra.
            service = Robolectric.buildService(DNSService.class, started).create().startCommand(0, 1);
        }
        // In DNSService, stopSelf comes from a Flags event or a failed establish; destroying here
        // disposes its relay subscription and closes the interface.
        if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
            service.destroy();
            service = null;
        }
        // Empty whenever service is null, so the ActivityManager lists nothing once the service
        // has stopped.
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        if (service != null) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(activity, DNSService.class);
            running.add(info);
        }
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }

    private static void show(MainActivity activity, String step) {
        // Frame by frame, so that the snackbar's animations run.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        System.out.println("== " + step);
        // The radius tells the states apart: MainActivityTest expects 300 when stopped and 200
        // when connected.
        System.out.println("status label: " + text(activity, R.id.serviceStatusText) + " (button radius "
                + ((CardView) activity.findViewById(R.id.startButton)).getRadius() + ")");
        System.out.println("tip: " + text(activity, R.id.descTitle) + " | " + text(activity, R.id.desc_content));
        System.out.println("start at boot: " + ((Switch) activity.findViewById(R.id.autobootSwitch)).isChecked()
                + ", show notification: " + ((Switch) activity.findViewById(R.id.showNotiSwitch)).isChecked());
        // The snackbar's text view from the support design library; prints "(none)" while no
        // snackbar is shown.
        System.out.println("snackbar: " + text(activity, android.support.design.R.id.snackbar_text));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Lists every active notification, such as 2007 or 1903 in MainActivityTest, by id and
        // title.
        for (StatusBarNotification posted : shadowOf(manager).getActiveNotifications()) {
            System.out.println("notification " + posted.getId() + ": "
                    + posted.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE));
        }
    }

    private static CharSequence text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // A missing view prints "(none)" rather than failing.
        return view == null ? "(none)" : view.getText();
    }
}
