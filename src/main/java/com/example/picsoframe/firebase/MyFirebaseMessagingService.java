/*
 * Stores the device's messaging token in a TokenStore under TOKEN_KEY, both when Firebase reports
 * a new token and when saveToken is called. Each path reads the token again from
 * FirebaseInstanceId instead of using a passed value, and builds a new TokenStore on the
 * application context.
 */
package com.example.picsoframe.firebase;

import androidx.annotation.NonNull;

import app.core.storage.TokenStore;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService  extends com.google.firebase.messaging.FirebaseMessagingService {

    public TokenStore tokenStore;

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        tokenStore = new TokenStore(getApplicationContext());
        tokenStore.putString(TokenStore.TOKEN_KEY, refreshedToken);



    }
    public void saveToken(){
        String token = FirebaseInstanceId.getInstance().getToken();

        tokenStore = new TokenStore(getApplicationContext());
        tokenStore.putString(TokenStore.TOKEN_KEY, token);



    }
}
