/*
 * Reads the item transition time in milliseconds from the app's default SharedPreferences, under a
 * key taken from a string resource, falling back to 150. init builds the single instance that
 * holds that key, and both getTransitionTime and the listener read instance.transitionKey, so init
 * must run first. TransitionTimeListener pushes a changed value into a DiscreteScrollView it holds
 * only weakly.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.example.picsoframe.ApplicationClass;
import com.mobzmania.picsoframe.R;

import java.lang.ref.WeakReference;

public class TransitionPrefs {
    public static void init(Context context) {
        instance = new TransitionPrefs(context);
    }

    public TransitionPrefs(Context context) {
        transitionKey = context.getString(R.string.pref_key_transition_time);
    }

    public static TransitionPrefs getInstance() {
        return instance;
    }

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(ApplicationClass.getInstance());
    }

    public final static int DEFAULT_TRANSITION_MILLIS = 150;

    public static int getTransitionTime() {
        return getPreferences().getInt(instance.transitionKey, DEFAULT_TRANSITION_MILLIS);
    }

    public static TransitionPrefs instance;

    public final String transitionKey;

    public static class TransitionTimeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        public WeakReference<DiscreteScrollView> viewRef;

        public TransitionTimeListener(DiscreteScrollView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Changes to other keys are ignored; once the view has been collected, the next change
            // to this key unregisters the listener.
            if (key.equals(TransitionPrefs.getInstance().transitionKey)) {
                DiscreteScrollView view = viewRef.get();
                if (view != null) {
                    view.setItemTransitionTimeMillis(sharedPreferences.getInt(key, TransitionPrefs.DEFAULT_TRANSITION_MILLIS));
                } else {
                    sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
                }
            }
        }
    }
}
