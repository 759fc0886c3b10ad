/*
 * Starts the messaging service with one push message as an Intent and checks what it posts:
 * exactly one notification, its id between 1000 and 9998, the message's title and text, and a tap
 * target. The push helper returns that tap intent, so each test checks only where the tap leads:
 * the message's "link" when given, MainActivity otherwise.
 */
package com.galsalor.onedns.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.service.notification.StatusBarNotification;

import com.galsalor.onedns.core.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message, delivered as the push service starts the app's messaging service. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /** Delivers one message and returns the intent that a tap on its notification opens. */
    private static Intent push(String link) {
        Context app = RuntimeEnvironment.getApplication();
        // The push service's delivery action; "from" names a topic, and the data keys are "title",
        // "msg" and, optionally, "link".
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "/topics/one-1.0.4").putExtra("title", "News").putExtra("msg", "A new server");
        if (link != null) {
            message.putExtra("link", link);
        }
        // Start id 1 with flags 0; the assertions right after expect the notification to be posted
        // by then.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);

        StatusBarNotification[] posted = shadowOf((NotificationManager)
                app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
        // Exactly one notification, since each test delivers a single message.
        assertEquals(1, posted.length);
        // Only the range is checked, not an exact id.
        assertTrue(posted[0].getId() >= 1000 && posted[0].getId() <= 9998);
        Notification notification = posted[0].getNotification();
        assertEquals("News", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("A new server", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The intent wrapped by the notification's PendingIntent, the one a tap would send.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void tapOpensTheLink() {
        Intent tap = push("https://example.com/news");
        // A link makes the tap a plain VIEW of that URI.
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals(Uri.parse("https://example.com/news"), tap.getData());
    }

    @Test
    public void withoutALinkTheTapOpensTheApp() {
        // Without a link the tap targets MainActivity by component.
        assertEquals(MainActivity.class.getName(), push(null).getComponent().getClassName());
    }
}
