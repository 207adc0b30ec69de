package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import app.network.ApiClient;

import com.bumptech.glide.Glide;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import server.FramesServer;

/**
 * Runs the app as on a device: the API stand-in server on this machine, and Retrofit callbacks on
 * the main thread (Retrofit only does that by itself on Dalvik), Picasso's provider, which Robolectric
 * does not create from the manifest, and a fresh Glide, as in a new process: loads left unfinished by
 * an earlier test would hold new ones.
 */
public final class AppRun {
    private AppRun() {
    }

    public static void startServer() throws Exception {
        FramesServer.startForApp();
        Handler main = new Handler(Looper.getMainLooper());
        ApiClient.retrofit = ApiClient.getRetrofit().newBuilder().callbackExecutor(main::post).build();
        Robolectric.setupContentProvider(PicassoProvider.class);
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
    }

    /** Runs the main looper, its clock moving as on a device, until the condition holds, for at most thirty seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
