/*
 * Drives MainActivity through Robolectric, with the test acting as the system: it answers VPN
 * consent, runs the DNSService the screen started, sets what ActivityManager lists as running, and
 * sends the boot broadcast. ShadowVpnBuilder records each DNS address passed to
 * VpnService.Builder, so the addresses can be checked without a real VPN. Tests read the result
 * from the status label, the button radius, the ripple, the snackbar, notifications 2007 and 1903,
 * and shared preferences; setUp pauses the Choreographer and clears the recorded addresses so each
 * test starts from the same point.
 */
package com.galsalor.onedns.core;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.galsalor.onedns.DNSChangerApp;
import com.galsalor.onedns.R;
import com.galsalor.onedns.model.DnsServer;
import com.galsalor.onedns.utils.model.ConfigHolder;
import com.galsalor.onedns.utils.model.Defaults;
import com.galsalor.onedns.utils.model.Tags;
import com.skyfishjy.library.RippleBackground;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

/** The main screen, as a user taps it; the test does the host's part. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ShadowVpnBuilder.class)
public class MainActivityTest {

    /** The host's VPN: records the DNS servers the app asks for. */
    @Implements(VpnService.Builder.class)
    public static class ShadowVpnBuilder {
        static final List<String> dnsServers = new ArrayList<>();
        /**
         * The real builder being shadowed; returning it keeps DNSService's chained calls going to
         * establish().
         */
        @RealObject VpnService.Builder builder;

        /**
         * Only addDnsServer is replaced; the builder's other methods run as usual.
         */
        @Implementation
        protected VpnService.Builder addDnsServer(InetAddress address) {
            dnsServers.add(address.getHostAddress());
            return builder;
        }
    }

    /**
     * Set by runStartedService so a test can read the extras of the service start it just ran.
     */
    private Intent started;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The default preferences, the same file DNSService writes "dnsModel" to and BootReceiver
     * reads.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        // With the Choreographer paused, frames and animations advance only through frames().
        ShadowChoreographer.setPaused(true);
        ShadowVpnBuilder.dnsServers.clear();
    }

    private static void frames() {
        // 20 steps of 25 ms advance the looper half a second.
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    private static MainActivity open(Intent intent) {
        // setup() carries the activity through create, start and resume; a null intent gives
        // Robolectric's default one.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        frames();
        return activity;
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        frames();
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Null when the view does not exist, which is how a test sees that no snackbar is shown.
        return view == null ? null : view.getText().toString();
    }

    private static float radius(Activity activity) {
        return ((CardView) activity.findViewById(R.id.startButton)).getRadius();
    }

    private static boolean ripple(Activity activity) {
        return ((RippleBackground) activity.findViewById(R.id.content)).isRippleAnimationRunning();
    }

    private static String snackbar(Activity activity) {
        return text(activity, android.support.design.R.id.snackbar_text);
    }

    /** The host lists DNSService as running, or nothing. */
    private void running(boolean running) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, DNSService.class);
        // Sets what ActivityManager.getRunningServices returns; false clears the list.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(running ? Arrays.asList(info) : Collections.<ActivityManager.RunningServiceInfo>emptyList());
    }

    /** The host runs the service that the app started and lists it as running. */
    private ServiceController<DNSService> runStartedService() {
        // Consumes the recorded start; create() injects the service and subscribes it to the
        // relay, then startCommand builds the VPN and emits ConfigHolder and Tags.
        started = shadowOf(app).getNextStartedService();
        ServiceController<DNSService> service =
                Robolectric.buildService(DNSService.class, started).create().startCommand(0, 1);
        // Listed as running only after onStartCommand, matching the order a real start would
        // follow.
        running(true);
        frames();
        return service;
    }

    /** Consent given and a tap on start. */
    private ServiceController<DNSService> connect(MainActivity activity) {
        // A null prepare result means consent is already given, so the tap starts the service
        // without a consent screen.
        ShadowVpnService.setPrepareResult(null);
        tap(activity, R.id.startButton);
        return runStartedService();
    }

    @Test
    public void opensStoppedWithTheSavedSwitchesAndATip() throws InterruptedException {
        // commit() writes synchronously, so the switch reads false when the screen opens.
        prefs.edit().putBoolean("startBoot", false).commit();
        MainActivity activity = open(null);

        assertEquals("START", text(activity, R.id.serviceStatusText));
        assertEquals(300, radius(activity), 0);
        assertFalse(ripple(activity));
        assertFalse(((Switch) activity.findViewById(R.id.autobootSwitch)).isChecked());
        assertTrue(((Switch) activity.findViewById(R.id.showNotiSwitch)).isChecked());
        // Polls up to 40 times, sleeping 50 ms of real time and then advancing the looper, because
        // the tip text arrives asynchronously; the content is then asserted even if the title is
        // still empty.
        for (int wait = 0; wait < 40 && text(activity, R.id.descTitle).isEmpty(); wait++) {
            Thread.sleep(50);
            frames();
        }
        assertFalse(text(activity, R.id.desc_content).isEmpty());
    }

    @Test
    public void settingsIconOpensThePanelAndCloseButtonClosesIt() {
        MainActivity activity = open(null);
        View icon = activity.findViewById(R.id.settings_icon);
        View close = activity.findViewById(R.id.closeButton);
        View settingBox = activity.findViewById(R.id.settingBox);
        View descBox = activity.findViewById(R.id.descBox);

        tap(activity, R.id.settings_icon);
        // Order of each list: settingBox, closeButton, settings_icon, descBox.
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE), Arrays.asList(
                settingBox.getVisibility(), close.getVisibility(), icon.getVisibility(), descBox.getVisibility()));
        tap(activity, R.id.closeButton);
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE), Arrays.asList(
                settingBox.getVisibility(), close.getVisibility(), icon.getVisibility(), descBox.getVisibility()));
    }

    @Test
    public void eachSwitchSavesItsKey() {
        MainActivity activity = open(null);
        // Both switches open checked from their true defaults, so one tap each saves false.
        tap(activity, R.id.autobootSwitch);
        tap(activity, R.id.showNotiSwitch);
        assertFalse(prefs.getBoolean("startBoot", true));
        assertFalse(prefs.getBoolean("showNoti", true));
    }

    @Test
    public void startRunsTheVpnWithCloudflareAndShowsTheConnectedState() {
        MainActivity activity = open(null);
        connect(activity);

        // Read from the start captured by runStartedService.
        DnsServer model = (DnsServer) started.getSerializableExtra("DNSModelIntent");
        assertEquals("Cloudflare", model.getName());
        // Primary address first, then secondary, as DNSService adds them.
        assertEquals(Arrays.asList("1.1.1.1", "1.0.0.1"), ShadowVpnBuilder.dnsServers);
        assertEquals("STOP", text(activity, R.id.serviceStatusText));
        assertEquals(200, radius(activity), 0);
        assertTrue(ripple(activity));
        assertEquals(app.getString(R.string.service_started), snackbar(activity));
        // Posted only while "showNoti" is on; the next test covers the off case.
        assertNotNull(shadowOf(notifications).getNotification(2007));
    }

    @Test
    public void noConnectedNotificationWhenShowNotiIsOff() {
        prefs.edit().putBoolean("showNoti", false).commit();
        connect(open(null));
        assertNull(shadowOf(notifications).getNotification(2007));
    }

    @Test
    public void refusedConsentStartsNoService() {
        MainActivity activity = open(null);
        tap(activity, R.id.startButton);
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        // The consent screen is started for result with request code 21.
        assertEquals(21, consent.requestCode);
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        // A cancelled consent leaves no recorded service start.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("START", text(activity, R.id.serviceStatusText));
    }

    @Test
    public void tapWhileRunningStopsTheService() {
        MainActivity activity = open(null);
        ServiceController<DNSService> service = connect(activity);

        tap(activity, R.id.startButton);
        // In DNSService, stopSelf comes only from a Flags event or a failed establish, and
        // establish already succeeded, so the tap must send Flags on the relay.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals("START", text(activity, R.id.serviceStatusText));
        assertNull(shadowOf(notifications).getNotification(2007));
        assertEquals(app.getString(R.string.service_stoppped), snackbar(activity));
    }

    @Test
    public void reopenWhileRunningShowsStopAndTheServiceAnswers() {
        connect(open(null));
        List<Object> events = new ArrayList<>();
        // Subscribed after connect, so only events caused by the reopen are caught.
        DNSChangerApp.getAppComponent().eventRelay().getStream().subscribe(events::add);

        // A second screen on the same relay; DNSService answers its Defaults with reportRunning,
        // ConfigHolder then Tags.
        MainActivity reopened = open(null);
        assertEquals("STOP", text(reopened, R.id.serviceStatusText));
        assertEquals(app.getString(R.string.service_started), snackbar(reopened));
        assertTrue(events.stream().anyMatch(event -> event instanceof Defaults));
        ConfigHolder answer = (ConfigHolder) events.stream().filter(event -> event instanceof ConfigHolder).findFirst().get();
        // The server comes from the model that onStartCommand stored.
        assertEquals("Cloudflare", answer.getConfig().getName());
    }

    @Test
    public void bootOffersTheLastDnsAndItsTapStartsIt() {
        // "dnsModel" was saved during onStartCommand, so destroying the service leaves it in
        // preferences.
        connect(open(null)).destroy();
        running(false);
        String kept = prefs.getString("dnsModel", "");
        // Delivered to BootReceiver, which reads "startBoot" (default true) and the saved
        // "dnsModel".
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        frames();

        Notification offer = shadowOf(notifications).getNotification(1903);
        Intent tapIntent = shadowOf(offer.contentIntent).getSavedIntent();
        // Gson writes the field names as keys, so the kept JSON holds "primaryIp".
        assertTrue(kept.contains("\"primaryIp\":\"1.1.1.1\""));
        assertEquals(kept, tapIntent.getStringExtra("dnsModel"));

        // A non-null prepare result means consent is still needed, so opening from the offer must
        // start the consent screen.
        ShadowVpnService.setPrepareResult(new Intent());
        MainActivity activity = open(tapIntent);
        assertNull(shadowOf(notifications).getNotification(1903));
        assertEquals(app.getString(R.string.dns_starting), snackbar(activity));
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(21, consent.requestCode);
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, null);
        runStartedService();
        Intent connectedTap = shadowOf(shadowOf(notifications).getNotification(2007).contentIntent).getSavedIntent();
        // The connected notification's PendingIntent must not carry the boot offer's "dnsModel"
        // extra.
        assertNull(connectedTap.getStringExtra("dnsModel"));
    }

    @Test
    public void bootWithStartBootOffPostsNothing() {
        connect(open(null));
        // "dnsModel" is already saved here, so the switch alone decides that nothing is posted.
        prefs.edit().putBoolean("startBoot", false).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        frames();
        assertNull(shadowOf(notifications).getNotification(1903));
    }

    @Test
    public void anEmptyDnsModelExtraStartsNothing() {
        // A placeholder 1903, to check that an empty extra neither cancels it nor starts anything.
        notifications.notify(1903, new Notification());
        MainActivity activity = open(new Intent(app, MainActivity.class).putExtra("dnsModel", ""));
        assertNotNull(shadowOf(notifications).getNotification(1903));
        assertNull(snackbar(activity));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void rotatingTheScreenOpenedByTheBootOfferKeepsTheDnsOn() {
        // Unpaused here, so frames run freely during setup and recreate.
        ShadowChoreographer.setPaused(false);
        ShadowVpnService.setPrepareResult(null);
        // The JSON as Gson writes a DnsServer.
        Intent tapIntent = new Intent(app, MainActivity.class)
                .putExtra("dnsModel", "{\"name\":\"Cloudflare\",\"primaryIp\":\"1.1.1.1\",\"secondaryIp\":\"1.0.0.1\"}");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, tapIntent).setup();
        // Prepare returns null, so opening from the offer starts the service with no consent step.
        ServiceController<DNSService> service = runStartedService();

        // The new instance gets the same intent, "dnsModel" extra included; the service must keep
        // running and the label must read STOP.
        screen.recreate();
        frames();
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        assertEquals("STOP", text(screen.get(), R.id.serviceStatusText));
    }

    @Test
    public void aClosedScreenHearsNoMoreEventsAndStopsItsTips() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.pause().stop().destroy();
        // Had the destroyed screen kept its subscription, this Tags could post the connected
        // notification 2007.
        DNSChangerApp.getAppComponent().eventRelay().emit(new Tags());
        frames();
        assertNull(shadowOf(notifications).getNotification(2007));
        // java.util.Timer.schedule throws IllegalStateException once the timer has been cancelled,
        // which shows the screen stopped it.
        Timer tips = ReflectionHelpers.getField(screen.get(), "timer");
        assertThrows(IllegalStateException.class, () -> tips.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }
}
