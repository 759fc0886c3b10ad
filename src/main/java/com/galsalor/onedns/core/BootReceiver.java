package com.galsalor.onedns.core;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.galsalor.onedns.R;

/**
 * After the phone boots, offers to start the last DNS again when "startBoot" is on: notification
 * 1903 opens MainActivity with the kept server in the extra "dnsModel".
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String dnsModel = sharedPref.getString("dnsModel", "");
        if (!sharedPref.getBoolean("startBoot", true) || dnsModel.isEmpty()) {
            return;
        }
        Intent i = new Intent(context, MainActivity.class);
        i.putExtra("dnsModel", dnsModel);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_logo);
        builder.setContentTitle(context.getString(R.string.boot_title));
        builder.setContentText(context.getString(R.string.boot_text));
        builder.setColor(Color.parseColor("#C04848"));
        builder.setAutoCancel(true);
        // Its own request code, so that the other notifications' PendingIntents to MainActivity
        // (request code 0) neither carry nor replace "dnsModel".
        builder.setContentIntent(PendingIntent.getActivity(context, 1903, i, PendingIntent.FLAG_UPDATE_CURRENT));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1903, builder.build());
    }
}
