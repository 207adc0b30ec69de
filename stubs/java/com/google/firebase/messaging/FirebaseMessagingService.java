// Stand-in for Firebase's messaging service. No push service is reached here: the token comes from
// the FirebaseInstanceId stand-in and messages arrive through onMessageReceived when delivered.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseMessagingService extends Service {
    /** Reports the install's token the first time it is made. */
    @Override
    public void onCreate() {
        super.onCreate();
        if (!getSharedPreferences(FirebaseInstanceId.PREFS, MODE_PRIVATE).contains(FirebaseInstanceId.TOKEN_KEY)) {
            onNewToken(FirebaseInstanceId.getInstance().getToken());
        }
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
