package app.core.storage;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mobzmania.picsoframe.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The creations folder, the list of saved images shown by My Creations, and the banner loader.
 */
public class StorageConstants {
    public static final String folderName = "PhotoFrames";
    public static ArrayList<String> createdImages = new ArrayList<>();

    /**
     * Adds the path of every .jpg, .jpeg and .png file under dir, subfolders included.
     */
    public static void scanDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                scanDirectory(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                createdImages.add(file.getAbsolutePath());
            }
        }
    }

    public static void loadBanner(ViewGroup layout, Activity activity) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.ad_unit_id));
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
