/*
 * open loads the activity class named by an intent's component and builds it through Robolectric
 * with that same intent. start opens the launcher intent, advances the main looper's clock so the
 * splash screen starts the next screen, and opens that screen from the splash's recorded intent.
 * It then waits through AppRun.await until the home screen's banner adapter, alert bar and three
 * lists have content with a loaded first image. Finally it reads the category labels, draws the
 * window to a bitmap saved as PNG, and prints a summary.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.picsoframe.activity.HomeScreenActivity;
import com.mobzmania.picsoframe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its users do, with Robolectric as the device and the stand-in server behind it:
 * the launcher activity, then the screen it opens. Prints what the home screen shows and draws it
 * to target/home.png. Not a test (surefire skips the name); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        AppRun.startServer();
        Context app = RuntimeEnvironment.getApplication();
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Two seconds of main-looper time let work the splash screen posted with a delay run, so
        // that it has started the next screen before its intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HomeScreenActivity home = (HomeScreenActivity) open(shadowOf(splash).getNextStartedActivity());
        // The home content comes from the server and image loads, so this polls until every part
        // is present, or fails after thirty seconds.
        AppRun.await(() -> home.bannerAdapter != null && home.alertLayout.getVisibility() == View.VISIBLE
                && shown(home.cardViewOne) && shown(home.discreteScroll) && shown(home.cardViewTwo));
        // One more second of looper time runs work still queued after the condition held, before
        // the screen is read and drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < home.cardViewOne.getChildCount(); i++) {
            // Only laid-out rows are children, and the labels are joined as "A, B, C", with no
            // separator before the first.
            names.append(i > 0 ? ", " : "").append(((TextView) home.cardViewOne.getChildAt(i).findViewById(R.id.tv_categorytype)).getText());
        }
        View window = home.getWindow().getDecorView();
        // At a width of 360dp and xhdpi's scale of 2, the bitmap is 720 pixels wide.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so FileOutputStream throws if
        // target does not exist there.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(splash.getLocalClassName() + " -> " + home.getLocalClassName()
                + "\nCategories: " + names + "\nBanners: " + home.bannerAdapter.getCount()
                + "\nAlert: " + home.marqueeText.getText() + "\nPicture: " + png.getAbsolutePath());
    }

    private static boolean shown(RecyclerView list) {
        // A list counts as shown only when its first row's image has a drawable, that is, once its
        // first picture has loaded.
        return list.getChildCount() > 0 && ((ImageView) list.getChildAt(0).findViewById(R.id.ivImage)).getDrawable() != null;
    }

    private static Activity open(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the intent lets the screen read its extras through getIntent.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
