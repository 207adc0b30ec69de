/*
 * Writes strings into the app-private "token_store" SharedPreferences; apply saves to disk in the
 * background, while reads from the same prefs see the new value at once.
 */
package app.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class TokenStore {
    public static final String PREFS_NAME = "token_store";
    public static final String TOKEN_KEY = "token";
    public SharedPreferences prefs;

    public TokenStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
