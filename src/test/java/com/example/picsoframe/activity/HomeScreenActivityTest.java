/*
 * Robolectric tests of the launcher path and the home screen against the test server. setUp
 * empties the static category and banner caches so each opening fetches them again. open builds
 * the screen, waits until OkHttp has no running calls and drains the main looper so that responses
 * have been applied. The tests cover category cards, the banner slider, the section carousel, the
 * menu actions, the update and offline dialogs, cache reuse and the shutdown of timers when the
 * screen is destroyed.
 */
package com.example.picsoframe.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.adapter.CategoryHomeAdapter;
import app.adapter.HomeSectionAdapter;
import app.core.TransitionPrefs;
import app.core.state.FrameSelectionState;
import app.core.util.CharCounter;
import app.model.Category;
import app.model.SliderItem;
import app.network.ApiClient;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobzmania.picsoframe.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.TimerTask;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import testing.AppRun;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {
    private HomeScreenActivity home;

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        // Empty lists mean "not cached", so the screen fetches both; the cache test below fills
        // them to check reuse.
        CharCounter.categoryItems = new ArrayList<>();
        CharCounter.bannerItems = new ArrayList<>();
    }

    /** Opens the home screen and waits until every call it made has been answered. */
    private HomeScreenActivity open() throws Exception {
        home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // Assumes Retrofit's call factory is an OkHttpClient; zero running calls means every
        // request has been answered.
        AppRun.await(() -> ((OkHttpClient) ApiClient.retrofit.callFactory()).dispatcher().runningCallsCount() == 0);
        // Responses post their results to the main thread, so it is drained before assertions run.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private Intent next() {
        return shadowOf(home).getNextStartedActivity();
    }

    private static int timers() {
        // java.util.Timer names its default threads "Timer-" plus a number, so this counts live
        // timers.
        return (int) Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    /** Makes the installed app report a version older than the server's. */
    private static void installOlderVersion() {
        Context app = RuntimeEnvironment.getApplication();
        // Edits the shadow's package info, so later reads of versionName see "1.0".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
    }

    @Test
    public void launcherGoesThroughSplashToHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Whatever activity the launcher intent names is built, so the test follows the manifest
        // rather than a fixed class.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // Advances the clock by the splash delay so its delayed start of the home screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_MILLIS));
        assertEquals(HomeScreenActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void categoryCardsShowNameAndImageAndOpenTheirFrames() throws Exception {
        open();
        CategoryHomeAdapter.HomeCardViewHolder card =
                (CategoryHomeAdapter.HomeCardViewHolder) home.cardViewOne.findViewHolderForAdapterPosition(1);
        assertEquals(2, home.cardAdapter.getItemCount());
        assertEquals("Birthday", card.categoryText.getText().toString());
        AppRun.await(() -> card.image.getDrawable() != null);
        card.rootLayout.performClick();
        Intent selector = next();
        assertEquals(FrameSelecterActivity.class.getName(), selector.getComponent().getClassName());
        // The card at position 1 sends category id "12" and sets the selection state to "1".
        assertEquals("12", selector.getStringExtra("position"));
        assertEquals("1", FrameSelectionState.getState());
    }

    @Test
    public void bannerAdvancesByItselfWithDotsAndOpensTheStore() throws Exception {
        open();
        assertEquals(2, home.bannerAdapter.getCount());
        // No swipe is made: the pager reaches item 1 on its own timer.
        AppRun.await(() -> home.bannerViewPager.getCurrentItem() == 1);
        assertEquals(2, home.sliderDots.getChildCount());
        // The dot for the current page is white.
        assertEquals(Color.WHITE, ((TextView) home.sliderDots.getChildAt(1)).getCurrentTextColor());
        // The banner opens the store page for its app.
        home.bannerViewPager.getChildAt(0).findViewById(R.id.rl_layout).performClick();
        assertEquals("market://details?id=com.example.collage", next().getDataString());
    }

    @Test
    public void carouselOpensTheCurrentItemsScreenAndFollowsTheTransitionPref() throws Exception {
        open();
        Class<?>[] screens = {FrameSelecterActivity.class, PuzzleActivity.class, MyCreationActivity.class};
        // Integer.MAX_VALUE / 2 is 1073741823, which is already divisible by 3, so first is
        // 1073741823 and first + i maps to item i when the adapter cycles every three items.
        int first = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % 3;
        for (int i = 0; i < 3; i++) {
            home.discreteScroll.scrollToPosition(first + i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, HomeScreenActivity.currentPosition);
            HomeSectionAdapter.SectionViewHolder item =
                    (HomeSectionAdapter.SectionViewHolder) home.discreteScroll.findViewHolderForAdapterPosition(first + i);
            AppRun.await(() -> item.image.getDrawable() != null);
            // The centred item is scaled to 1.05.
            assertEquals(1.05f, item.itemView.getScaleX(), 0.01f);
            item.rootLayout.performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
        System.gc();
        // commit writes synchronously; the carousel picks up the new value at once, as the field
        // read shows.
        TransitionPrefs.getPreferences().edit().putInt(TransitionPrefs.getInstance().transitionKey, 400).commit();
        assertEquals(400, (int) ReflectionHelpers.getField(home.discreteScroll, "transitionMillis"));
    }

    @Test
    public void menuAlertAndBack() throws Exception {
        open();
        // The alert strip and its marquee text come from the server response.
        assertEquals(View.VISIBLE, home.alertLayout.getVisibility());
        assertEquals("New frames every week", home.marqueeText.getText().toString());
        home.marqueeText.performClick();
        assertEquals("https://media.example/frame/", next().getDataString());
        home.rateLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llRate).performClick();
        assertEquals("market://details?id=com.mobzmania.picsoframe", next().getDataString());
        home.shareLayout.performClick();
        // The share intent is a chooser, and the real message sits in its EXTRA_INTENT.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.mobzmania.picsoframe"));
        home.contactsLayout.performClick();
        assertEquals(WebViewActivity.class.getName(), next().getComponent().getClassName());
        home.giftImage.performClick();
        // The exit screen is built from the intent that the gift icon started.
        ExitScreenActivity exit = Robolectric.buildActivity(ExitScreenActivity.class, next()).setup().get();
        AppRun.await(() -> exit.appList.getChildCount() == 2);
        exit.appList.getChildAt(1).findViewById(R.id.main_Relative).performClick();
        assertTrue(shadowOf(exit).getNextStartedActivity().getDataString().endsWith("details?id=com.example.stickers"));
        home.onBackPressed();
        // The first back press only asks; tv_yes finishes the screen.
        assertFalse(home.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void updateDialogOnlyWhenTheServersVersionDiffers() throws Exception {
        // Another home screen is built first; with matching versions, open still shows no update
        // alert.
        Robolectric.buildActivity(HomeScreenActivity.class, new Intent().putExtra("name", "Love")).setup();
        open();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        installOlderVersion();
        open();
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button of the update alert opens the store page.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.mobzmania.picsoframe", next().getDataString());
    }

    @Test
    public void offlineDialogRetriesUntilOnlineThenLoads() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        installOlderVersion();
        home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        Dialog offline = ShadowDialog.getLatestDialog();
        offline.findViewById(R.id.llRetry).performClick();
        // A retry while still offline replaces the dialog with a new one and sets retryState to 1.
        assertNotSame(offline, ShadowDialog.getLatestDialog());
        assertEquals(1, home.retryState);
        shadowOf(manager).setActiveNetworkInfo(online);
        ShadowDialog.getLatestDialog().findViewById(R.id.llRetry).performClick();
        // Once online, the retry resets retryState to 0; the update alert appears only after the
        // loads finish.
        assertEquals(0, home.retryState);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        AppRun.await(() -> home.cardAdapter != null && home.bannerAdapter != null && ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("New frames every week", home.marqueeText.getText().toString());
        assertEquals(View.VISIBLE, home.alertLayout.getVisibility());
        // At retryState 0 the same button opens the rate dialog.
        shadowOf(manager).setActiveNetworkInfo(null);
        home.rateLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llRate).performClick();
        // Offline from the rate dialog, retry shows the rate dialog again instead of reloading the
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.llRetry).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.llRate));
    }

    @Test
    public void cachedListsAreKeptEmptyOnesFetchedAndOneTimerSlidesTheBanner() throws Exception {
        ArrayList<Category> cats = new Gson().fromJson("[{name:'Cached'}]", new TypeToken<ArrayList<Category>>() { }.getType());
        ArrayList<SliderItem> banners = new Gson().fromJson("[{package_name:'p'}]", new TypeToken<ArrayList<SliderItem>>() { }.getType());
        // Four runs: an even branch keeps the cached categories and branch < 2 keeps the cached
        // banners, so 0 keeps both, 1 only banners, 2 only categories and 3 neither.
        for (int branch = 0; branch < 4; branch++) {
            CharCounter.categoryItems = branch % 2 == 0 ? cats : new ArrayList<>();
            CharCounter.bannerItems = branch < 2 ? banners : new ArrayList<>();
            int timers = timers();
            open();
            // Every opening starts exactly one new timer, whether or not the banners were fetched.
            assertEquals(1, timers() - timers);
            assertEquals(branch % 2 == 0, CharCounter.categoryItems == cats);
            assertEquals(branch < 2, CharCounter.bannerItems == banners);
            // The adapters hold the static lists themselves, not copies.
            assertSame(CharCounter.categoryItems, home.cardAdapter.items);
            assertSame(CharCounter.bannerItems, home.bannerAdapter.slides);
            assertEquals(View.VISIBLE, home.alertLayout.getVisibility());
        }
    }

    @Test
    public void destroyingTheScreenStopsTheBannerTimerAndTheBlink() throws Exception {
        ActivityController<HomeScreenActivity> screen = Robolectric.buildActivity(HomeScreenActivity.class).setup();
        home = screen.get();
        AppRun.await(() -> home.bannerTimer != null);
        screen.pause().stop().destroy();
        // java.util.Timer throws IllegalStateException on schedule once cancelled, so destroy must
        // have cancelled it.
        assertThrows(IllegalStateException.class, () -> home.bannerTimer.schedule(new TimerTask() {
            public void run() {
            }
        }, 1));
        // Real time passes and the looper is drained twice; the same gift visibility both times
        // means no blink toggle ran after destroy.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        int shown = home.giftImage.getVisibility();
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, home.giftImage.getVisibility());
    }
}
