package app.core.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.model.Category;
import app.model.SliderItem;

import java.util.ArrayList;

/**
 * Shared helpers: text length, network checks, toasts, the loading dialog, the app version, the
 * home screen's caches, the screen size and the text-added flag.
 */
public class CharCounter {
    public static ArrayList<Category> categoryItems = new ArrayList<>();
    public static ArrayList<SliderItem> bannerItems = new ArrayList<>();
    public static int screenWidth, screenHeight;
    /**
     * Set when text was entered in the input dialog; the editor's text tools act only then.
     */
    public static boolean textAdded = false;
    public static Dialog loader;

    /**
     * Half a unit for each ASCII character and one for any other, rounded: "abcd" and "日本"
     * both count 2.
     */
    public static long count(CharSequence text) {
        double length = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            length += (c > 0 && c < 127) ? 0.5 : 1;
        }
        return Math.round(length);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isOnline(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * One loading dialog at a time; showing another replaces it.
     */
    public static void showProgress(Activity activity) {
        hideProgress();
        loader = new Dialog(activity);
        loader.setContentView(new ProgressBar(activity));
        loader.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loader.setCancelable(false);
        loader.show();
    }

    public static void hideProgress() {
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
        loader = null;
    }

    public static void showLoader(Activity activity) {
        showProgress(activity);
    }

    public static void hideLoader() {
        hideProgress();
    }

    public static void showLoading(Activity activity) {
        showProgress(activity);
    }

    public static void hideLoading() {
        hideProgress();
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
