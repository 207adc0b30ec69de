/*
 * Robolectric tests for the Firebase messaging service: saving the token, posting a notification
 * from a data message, posting a picture notification, and posting nothing when the message text
 * is missing or empty. Each test gets a fresh created service, because JUnit makes a new instance
 * per test. Posted notifications are read back through the shadow NotificationManager.
 */
package com.example.picsoframe.firebase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;

import app.core.storage.TokenStore;

import com.example.picsoframe.activity.SplashActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.mobzmania.picsoframe.R;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServicesTest {
    private final MyFirebaseMessagingServices service =
            Robolectric.buildService(MyFirebaseMessagingServices.class).create().get();

    @Test
    public void newTokenIsStored() {
        // The argument is not what gets stored: the test expects the token from FirebaseInstanceId
        // instead.
        service.onNewToken("ignored");
        String token = FirebaseInstanceId.getInstance().getToken();
        assertNotNull(token);
        // The token is stored in the TokenStore preferences under TOKEN_KEY, and null is read back
        // if it is missing.
        assertEquals(token, service.getSharedPreferences(TokenStore.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(TokenStore.TOKEN_KEY, null));
    }

    @Test
    public void messagePostsNotificationThatOpensSplash() {
        // Only the data map's "message" value becomes the notification text.
        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("message", "Hello")));
        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("default", n.getChannelId());
        assertEquals("Hello", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.mipmap.ic_launcher, n.getSmallIcon().getResId());
        // The content intent is a PendingIntent, and its saved intent opens SplashActivity.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pictureNotificationGoesToTheDefaultChannel() {
        // Calling onPostExecute directly on the test thread skips the background download. The
        // link is set first so the notification can be built with it.
        service.link = "https://example.com/";
        service.new NotificationImageTask(service, "T", "Hi", null)
                .onPostExecute(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        Notification n = notifications().get(0);
        assertEquals("default", n.getChannelId());
        // The "default" channel must exist on the NotificationManager, not only be named by the
        // notification.
        assertNotNull(((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel("default"));
    }

    @Test
    public void missingOrEmptyMessagePostsNothing() {
        // One message with no "message" key and one whose value is empty must both post nothing.
        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("title", "T")));
        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("message", "")));
        assertTrue(notifications().isEmpty());
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }
}
