/*
 * Turns each incoming push message into a system notification. onMessageReceived reads the title,
 * msg and link entries from the message data and passes them to showNotification. showNotification
 * builds an auto-cancelling notification whose tap opens the link or the main activity.
 */
package com.galsalor.onedns.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.galsalor.onedns.R;
import com.galsalor.onedns.core.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private void showNotification(Context context, String title, String msg, String link) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(R.drawable.ic_logo);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(msg);
        mBuilder.setColor(Color.parseColor("#C04848"));
        mBuilder.setOngoing(false);
        mBuilder.setAutoCancel(true);
        Intent intent = new Intent();
        PendingIntent contentIntent = null;
        Uri uri;
        // Open the link if one was sent, otherwise the main screen
        if (link != null) {
            uri = Uri.parse(link);
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching existing PendingIntent and
        // updates it with this intent's extras.
        contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent
                .FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);

        Random rand = new Random();
        // nextInt(8999) yields 0 to 8998, so ids run from 1000 to 9998. Two notifications replace
        // each other only when their ids happen to collide.
        int notificationId = rand.nextInt(8999) + 1000;
        notificationManager.notify(notificationId, mBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FCM Service", "From: " + remoteMessage.getFrom());
        // A key that is absent yields null. A null link falls back to MainActivity, and a null
        // title or msg is passed on as is.
        Map<String, String> data = remoteMessage.getData();
        String title = data.get("title");
        String msg = data.get("msg");
        String link = data.get("link");

        showNotification(this, title, msg, link);
    }
}
