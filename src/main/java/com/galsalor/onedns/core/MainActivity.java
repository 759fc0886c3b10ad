package com.galsalor.onedns.core;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.VpnService;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galsalor.onedns.DNSChangerApp;
import com.galsalor.onedns.R;
import com.galsalor.onedns.model.DnsServer;
import com.galsalor.onedns.model.DnsServerList;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.skyfishjy.library.RippleBackground;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity implements StatusListener, DialogInterface.OnClickListener {

    /**
     * Created per injection by ServiceController_Factory. It keeps this activity as its listener
     * until onDestroy unsubscribes it.
     */
    ServiceController serviceController;
    Gson gson;
    /**
     * Set by loadDnsServers from the asset. It stays null if the first read fails, and the methods
     * that index into it expect it to be loaded.
     */
    private List<DnsServer> dnsServers;
    @BindView(R.id.activity_main)
    RelativeLayout activityMain;
    private InterstitialAd interstitialAd;

    int selectedIndex;
    private FirebaseAnalytics analytics;
    /**
     * Shared by the timer thread, which increments it, and the UI thread, which reads it and
     * resets it. Both sides lock on the activity.
     */
    private int tipIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Building the component wires this activity in as the StatusListener that the controller
        // will call back.
        ActivityComponent component = DaggerActivityComponent.builder().appComponent(DNSChangerApp.getAppComponent())
                .activityModule(new ActivityModule(this)).build();
        // Injection must come first, because initDefaults needs gson and toggleService needs
        // serviceController.
        component.inject(this);
        // Binding must come before toggleService and handleNotificationIntent, since both use
        // startButton and serviceStatusText.
        ButterKnife.bind(this);
        initDefaults();

        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Switch autobootSwitch = (Switch) findViewById(R.id.autobootSwitch);
        Switch showNotiSwitch = (Switch) findViewById(R.id.showNotiSwitch);

        // Both preferences read as true until first written, the same default showConnectedState
        // uses.
        autobootSwitch.setChecked(sharedPref.getBoolean("startBoot", true));
        showNotiSwitch.setChecked(sharedPref.getBoolean("showNoti", true));

        // Rotates the description box through the tips every 12 seconds.
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    TextView descTitle;
                    TextView descContent;
                    {
                        // These lookups run on the timer thread each time a tick builds the
                        // Runnable, not on the UI thread.
                        descTitle = findViewById(R.id.descTitle);
                        descContent = findViewById(R.id.desc_content);
                    }

                    @Override
                    public void run() {
                        // tipIndex is read when this runs on the UI thread, which may be after the
                        // timer thread has already incremented it. A value of 0 or above 4 falls
                        // to default and leaves the previous tip showing.
                        switch (tipIndex) {
                            case 1:
                                descTitle.setText("What is DNS?");
                                descContent.setText("DNS is internet's directory. Nearly everything on the Internet starts with a DNS request. DNS is the Internet’s directory. Click on a link, open an app, send an email and the first thing your device does is ask the directory: Where can I find this?");
                                break;
                            case 2:
                                descTitle.setText("Why default ISP's DNS is bad?");
                                descContent.setText("By default, DNS is usually slow and insecure. Your ISP, and anyone else listening in on the Internet, can see every site you visit and every app you use — even if their content is encrypted. Creepily, some DNS providers sell data about your Internet activity.");
                                break;
                            case 3:
                                descTitle.setText("Why choose Cloudflare's 1.1.1.1?");
                                descContent.setText("Cloudflare promises that they will never log your IP address (the way other companies identify you). And they are not just saying that. They've retained KPMG to audit their systems annually to ensure that they are doing what they say.");
                                break;
                            case 4:
                                descTitle.setText("Why choose Cloudflare's 1.1.1.1?");
                                descContent.setText("Cloudflare's DNS is the fastest compare to other DNS, ranked by an independent DNS monitor called DNSPerf. It will make your Internet browsing almost 4.8 times faster.");
                                // wrap around to the first tip
                                synchronized (MainActivity.this) { tipIndex = 0; }
                                break;
                            default:
                                break;
                        }

                    }
                });
                // Runs on the timer thread right after posting. After a reset to 0, this step
                // brings the count back to 1, so the rotation starts over.
                synchronized (MainActivity.this) { tipIndex++; }
            }
        };
        // With zero delay the first tip shows at once. The timer thread keeps ticking until
        // onDestroy cancels it.
        timer.schedule(refreshTask, 0, 12000);
        // Matches the screen to a service that may already be running from an earlier launch.
        toggleService();
        // A recreated screen (a rotation, say) keeps the intent that opened it; its DNS was
        // already started, and another click would stop it.
        if (savedInstanceState == null) {
            handleNotificationIntent();
        }

        // Logs only whether a token was available yet, never the token itself.
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d("Firebase", "token " + (token != null ? "received" : "null"));
        FirebaseMessaging.getInstance().subscribeToTopic("one-1.0.4");

        analytics = FirebaseAnalytics.getInstance(this);

        // The interstitial is loaded once here. onClick shows it only if loading has finished by
        // then.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }


    private CharSequence[] loadDnsServers() {
        // There is room for 17 names. Slots past the last server stay null, and an asset with more
        // servers makes the loop throw ArrayIndexOutOfBoundsException, which the IOException catch
        // does not cover.
        CharSequence[] dnsServerNames = new CharSequence[17];
        try {
            AssetManager manager = getAssets();
            InputStream inputStream = manager.open("dns_servers.json");
            // available() is taken as the asset's full length, and one read call fills the buffer.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            String json = new String(buffer, "UTF-8");
            // Replaces dnsServers. If an IOException happens before this line, the field keeps its
            // old value and every entry in the returned array is null.
            dnsServers = gson.fromJson(json, DnsServerList.class).getServers();
            int index = 0;
            for (DnsServer server : dnsServers) {
                dnsServerNames[index++] = server.getName();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return dnsServerNames;
    }

    private DnsServer createCustomDnsServer() {
        // The name falls back to the custom_dns string. If the loaded list has entries with
        // exactly these two addresses, the last such entry's name is used. The addresses are the
        // same whatever the list holds.
        DnsServer server = new DnsServer();
        server.setName(getString(R.string.custom_dns));
        if (dnsServers != null) {
            for (DnsServer server1 : dnsServers) {
                if (server1.getPrimaryIp().equals("1.1.1.1")
                        && server1.getSecondaryIp().equals("1.0.0.1")) {
                    server.setName(server1.getName());
                }
            }
        }
        server.setPrimaryIp("1.1.1.1");
        server.setSecondaryIp("1.0.0.1");
        return server;
    }

    private void toggleService() {
        // If the service is already running, the connected look is restored and a Defaults event
        // goes out on the relay. Otherwise only the disconnected look is drawn.
        if (serviceController.isServiceRunning()) {
            showConnectedState();
            serviceController.requestStart();
        } else {
            showDisconnectedState();
        }
    }

    private void showSnackbar(String msg) {
        // The snackbar is anchored to the bound root layout, so this needs ButterKnife.bind to
        // have run.
        BaseTransientBottomBar snackBar = Snackbar.make(activityMain, msg,
                Snackbar.LENGTH_LONG);
        View sbView = snackBar.getView();
        sbView.setBackgroundColor(Color.parseColor("#C04848"));
        snackBar.show();
    }

    // Starts the DNS passed in by a notification tap.
    private void handleNotificationIntent() {
        // Ordinary launches have no extras or an empty dnsModel, so they leave here without doing
        // anything.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        String dnsModelString = bundle.getString("dnsModel", "");
        if (dnsModelString.isEmpty()) {
            return;
        }
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears notification 1903, which is a different id from the 2007 connected notification
        // this class posts.
        nMgr.cancel(1903);
        if (dnsServers == null) {
            loadDnsServers();
        }
        // The extra is parsed as a DnsServer and matched to list entries by name. Each match is
        // passed with its index to the dialog click handler.
        DnsServer dns = gson.fromJson(dnsModelString, DnsServer.class);
        for (int i = 0; i < dnsServers.size(); i++) {
            if (dnsServers.get(i).getName().equals(dns.getName())) {
                onClick(null, i);
            }
        }
        // onCreate already runs on the UI thread, so runOnUiThread runs this at once. After the
        // snackbar and a one-second sleep, performClick goes through onClick and toggleConnection
        // just as a real tap would.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showSnackbar(getString(R.string.dns_starting));
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                startButton.performClick();
            }
        });

    }

    private void showConnectedNotification(Context context) {
        // Ongoing, so it cannot be swiped away. Id 2007 lets showDisconnectedState cancel it, and
        // tapping it opens MainActivity with a plain intent that has no dnsModel extra.
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(R.drawable.ic_logo);
        mBuilder.setContentTitle(context.getString(R.string.connected));
        mBuilder.setContentText(context.getString(R.string.connected_touch));
        mBuilder.setColor(Color.parseColor("#C04848"));
        mBuilder.setOngoing(true);
        Intent i = new Intent(this, MainActivity.class);
        PendingIntent pi = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pi);
        mNotificationManager.notify(2007, mBuilder.build());
    }

    private void showConnectedState() {
        // Connected look: a 400 by 400 pixel card with radius 200, half its side, so it stays a
        // circle. The disconnected look uses 600 and 300 the same way.
        serviceStatusText.setTextSize(25);
        serviceStatusText.setText(R.string.stop);
        RippleBackground rippleBackground = (RippleBackground) findViewById(R.id.content);
        rippleBackground.startRippleAnimation();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(400, 400);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        startButton.setRadius(200);
        startButton.setLayoutParams(layoutParams);
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The notification is posted only when showNoti is true or has never been set.
        boolean showNoti = sharedPref.getBoolean("showNoti", true);
        if (showNoti) {
            showConnectedNotification(this);
        }

    }

    private void showDisconnectedState() {

        RippleBackground rippleBackground = (RippleBackground) findViewById(R.id.content);
        rippleBackground.stopRippleAnimation();
        serviceStatusText.setTextSize(35);
        serviceStatusText.setText(R.string.start);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(600, 600);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        startButton.setRadius(300);
        startButton.setLayoutParams(layoutParams);
        // A failure while cancelling is printed, and the redraw above still stands.
        try {
            NotificationManager mNotificationManager = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(2007);
        } catch (Exception e) {
            System.out.println("Error " + e.getMessage());
        }

    }

    private void toggleConnection() {
        // If the service is running, requestStop emits a Flags event on the relay.
        if (serviceController.isServiceRunning()) {
            serviceController.requestStop();
        } else {
            if (isDnsSelectionValid()) {
                // prepare returns an Intent only when the user has not yet granted VPN permission.
                // When consent already exists, onActivityResult is called directly with RESULT_OK,
                // so both paths start the service the same way.
                Intent i = VpnService.prepare(this);
                if (i != null) {
                    startActivityForResult(i, 21);
                } else {
                    onActivityResult(21, RESULT_OK, null);
                }
            } else {
                showSnackbar(getString(R.string.enter_valid_dns));
            }
        }
    }

    private void initDefaults() {
        loadDnsServers();
    }

    private boolean isDnsSelectionValid() {
        return true;
    }

    @Override
    public void onServiceStateChanged(int state) {
        // 1 means started and any other value means stopped. ServiceController sends 1 for a Tags
        // event and 0 for a Flags event.
        if (state == 1) {
            showConnectedState();
            showSnackbar(getString(R.string.service_started));
        } else {
            showDisconnectedState();
            showSnackbar(getString(R.string.service_stoppped));
        }
    }


    @Override
    public void onDnsModelChanged(DnsServer config) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked: any RESULT_OK starts the fixed server. A cancelled
        // consent dialog changes nothing.
        if (resultCode == RESULT_OK) {
            serviceController.startService(createCustomDnsServer());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @BindView(R.id.startButton)
    CardView startButton;

    @BindView(R.id.serviceStatusText)
    TextView serviceStatusText;

    @OnClick(R.id.startButton)
    public void onClick(View view) {
        // Only the start button acts. toggleConnection runs first, then the label is compared with
        // the exact text START to decide whether to log the analytics event and show the
        // interstitial.
        if (view.getId() == R.id.startButton) {
            TextView t = (TextView) findViewById(R.id.serviceStatusText);
            toggleConnection();
            if (t.getText().equals("START")) {
                try {
                    Bundle params = new Bundle();
                    params.putString("clicked_on", "start_button");
                    analytics.logEvent("start_btn", params);
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                } catch (Exception e) {
                    Log.d("Firebase", "Error sending event start");
                }
            }
        }
    }

    @OnClick(R.id.closeButton)
    public void onClickCloseSettings(View view) {
        // Undoes onClickSettings: the settings card and close button go to GONE, and the icon and
        // description box come back.
        ImageView closeBtn = (ImageView) findViewById(R.id.closeButton);
        CardView settingBox = (CardView) findViewById(R.id.settingBox);
        CardView descBox = (CardView) findViewById(R.id.descBox);
        ImageView settIcon = (ImageView) findViewById(R.id.settings_icon);
        settingBox.setVisibility(View.GONE);
        closeBtn.setVisibility(View.GONE);
        settIcon.setVisibility(View.VISIBLE);
        descBox.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.settings_icon)
    public void onClickSettings(View view) {

        ImageView closeBtn = (ImageView) findViewById(R.id.closeButton);
        CardView settingBox = (CardView) findViewById(R.id.settingBox);
        CardView descBox = (CardView) findViewById(R.id.descBox);
        ImageView settIcon = (ImageView) findViewById(R.id.settings_icon);
        // INVISIBLE keeps the icon's and description box's space, so the layout does not shift.
        // bringToFront keeps the close button above the settings card.
        settIcon.setVisibility(View.INVISIBLE);
        descBox.setVisibility(View.INVISIBLE);
        settingBox.setVisibility(View.VISIBLE);
        closeBtn.setVisibility(View.VISIBLE);
        closeBtn.bringToFront();
    }

    @OnClick(R.id.autobootSwitch)
    public void onClickSwitchAutoBoot(View view) {
        // A Switch flips its checked state before its click listener runs, so isChecked is the new
        // value here. commit writes synchronously.
        Switch autoBoot = (Switch) findViewById(R.id.autobootSwitch);
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("startBoot", autoBoot.isChecked());
        editor.commit();
    }

    @OnClick(R.id.showNotiSwitch)
    public void onClickSwitchNoti(View view) {
        // Same pattern for showNoti, which showConnectedState reads again each time it runs.
        Switch showNotiSwitch = (Switch) findViewById(R.id.showNotiSwitch);
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("showNoti", showNotiSwitch.isChecked());
        editor.commit();
    }


    /**
     * Field initializers such as the Timer run before this body. nextInt(4 - 1) + 1 gives 1, 2 or
     * 3, so tipIndex never starts at 4.
     */
    public MainActivity() {
        random = new Random();
        minIndex = 1;
        maxIndex = 4;
        // start the tip rotation at a random tip
        tipIndex = selectedIndex = random.nextInt(maxIndex - minIndex) + minIndex;
    }


    private TimerTask refreshTask;
    Random random;
    private Timer timer = new Timer();
    int minIndex;
    int maxIndex;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Cancelling the Timer stops further ticks. unsubscribe disposes the relay subscription
        // that holds this activity as listener; without it, state events would keep reaching a
        // destroyed activity.
        timer.cancel();
        serviceController.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Looks up the entry at the clicked index. It throws if dnsServers is null or the index is
        // out of range.
        DnsServer server = dnsServers.get(which);
    }


}
