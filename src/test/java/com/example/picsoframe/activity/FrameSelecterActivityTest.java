/*
 * Robolectric tests of the frame selection screen at 300 dp of height, where only part of the grid
 * fits, so later pages load on scroll. Each test starts the test server, sets the shared selection
 * flag, opens the screen for a category name and waits on its frames list. They cover paging until
 * the next-page key is empty, the category spinner, the empty-list text and the retry dialog.
 * Connectivity is switched by replacing the active NetworkInfo, and request failures by pointing
 * ApiClient.retrofit at an unreachable address.
 */
package com.example.picsoframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AbsSpinner;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import app.adapter.FrameAdapter;
import app.core.AppConfig;
import app.core.state.FrameSelectionState;
import app.network.ApiClient;
import com.mobzmania.picsoframe.R;
import testing.AppRun;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;

/** A short screen: two rows of frames show, so the third page waits for a scroll. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h300dp", shadows = FrameSelecterActivityTest.SpinnerAsOnDevice.class)
public class FrameSelecterActivityTest {
    /** Robolectric's own AbsSpinner shadow reports setSelection at once as well as on layout; a device only on layout. */
    @Implements(AbsSpinner.class)
    public static class SpinnerAsOnDevice extends ShadowAdapterView<SpinnerAdapter> {
    }

    private final ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    /**
     * The starting active network, kept so setOnline(true) can restore it after it has been
     * cleared.
     */
    private final NetworkInfo online = connectivity.getActiveNetworkInfo();

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        // Set through a static call before each test, so every test starts from the same value.
        FrameSelectionState.setFlag("1");
    }

    private FrameSelecterActivity open(String category) {
        // The "name" extra picks the category that is shown first.
        Intent intent = new Intent().putExtra("name", category);
        return Robolectric.buildActivity(FrameSelecterActivity.class, intent).setup().get();
    }

    private void setOnline(boolean on) {
        // A null active network makes the device read as offline.
        shadowOf(connectivity).setActiveNetworkInfo(on ? online : null);
    }

    private void retry() {
        // Assumes the retry dialog is the latest dialog shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.llRetry).performClick();
    }

    @Test
    public void framesPageOnScrollUntilTheKeyIsEmptyAndATapOpensTheEditor() throws Exception {
        FrameSelecterActivity activity = open("Love");
        // The first page holds 8 frames out of 5 categories' worth.
        AppRun.await(() -> activity.frames.size() == 8);
        assertEquals(5, activity.categorySpinner.getCount());
        View row = activity.categorySpinner.getSelectedView();
        assertEquals("Love", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        AppRun.await(() -> ((ImageView) activity.categorySpinner.getSelectedView().findViewById(R.id.ivFrame)).getDrawable() != null);
        assertEquals(3, activity.gridLayoutManager.getSpanCount());
        // The key "8" points to the next page; after the last page it becomes "" as asserted
        // below.
        assertEquals("8", activity.nextPageKey);

        activity.recyclerView.scrollBy(0, 1000);
        AppRun.await(() -> activity.frames.size() == 9);
        assertEquals("", activity.nextPageKey);
        activity.recyclerView.scrollBy(0, 1000);
        // With the key empty, a further scroll raises the loading flag but shows no progress bar
        // and adds no item.
        assertTrue(activity.isLoadingMore);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(9, activity.recyclerView.getAdapter().getItemCount());

        // Position 8 is the ninth and last frame.
        FrameAdapter.FrameViewHolder last = (FrameAdapter.FrameViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(8);
        AppRun.await(() -> last.placeholderLayout.getVisibility() == View.GONE && last.frameImage.getDrawable() != null);
        last.frameImage.performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(FrameImageEditingActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the tapped frame's full image URL.
        assertEquals(AppConfig.FRAME_IMAGE_URL + "love_9.png", editor.getStringExtra("frameid"));
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCardOpensItsCategoryAndNoFramesShowsTheEmptyText() throws Exception {
        FrameSelecterActivity activity = open("Sketch");
        AppRun.await(() -> activity.noDataText.getVisibility() == View.VISIBLE);
        // Sketch is the fifth of the five spinner entries, with id "15".
        assertEquals(4, activity.categorySpinner.getSelectedItemPosition());
        assertEquals("15", activity.selectedCategoryId);
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
    }

    @Test
    public void retryRepeatsWhatFailedOffline() throws Exception {
        setOnline(false);
        FrameSelecterActivity activity = open("Love");
        setOnline(true);
        retry();
        AppRun.await(() -> activity.frames.size() == 8);

        setOnline(false);
        activity.recyclerView.scrollBy(0, 1000);
        // loadState 2 marks a failed next-page load; the retry then fetches that page.
        assertEquals(2, activity.loadState);
        setOnline(true);
        retry();
        AppRun.await(() -> activity.frames.size() == 9);

        setOnline(false);
        activity.categorySpinner.setSelection(1);
        // loadState 1 marks a failed category switch; the retry then loads category 1's three
        // frames.
        AppRun.await(() -> activity.loadState == 1);
        setOnline(true);
        retry();
        AppRun.await(() -> activity.frames.size() == 3);
        assertEquals("12", activity.selectedCategoryId);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void networkErrorsCanBeRetriedAndACategorySwitchEmptiesTheGrid() throws Exception {
        Retrofit up = ApiClient.retrofit;
        // Port 1 on loopback refuses connections, so every request fails at once.
        Retrofit down = up.newBuilder().baseUrl("http://127.0.0.1:1/").build();
        ApiClient.retrofit = down;
        FrameSelecterActivity activity = open("Love");
        AppRun.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.llRetry) != null);
        // Restored before the retry so the repeated call succeeds.
        ApiClient.retrofit = up;
        retry();
        AppRun.await(() -> activity.frames.size() == 8);

        ApiClient.retrofit = down;
        activity.recyclerView.scrollBy(0, 1000);
        // A failed page load clears the flag and shows the generic error toast.
        AppRun.await(() -> !activity.isLoadingMore);
        assertEquals(activity.getString(R.string.somethingerong), ShadowToast.getTextOfLatestToast());
        ApiClient.retrofit = up;
        // A small upward scroll fires the scroll listener again, which retries the page.
        activity.recyclerView.scrollBy(0, -100);
        AppRun.await(() -> activity.frames.size() == 9);

        // The listener is called directly because the shadow above reports selection only on
        // layout.
        activity.categorySpinner.getOnItemSelectedListener().onItemSelected(activity.categorySpinner, null, 1, 1);
        activity.recyclerView.scrollBy(0, -1000);
        AppRun.await(() -> activity.frames.size() == 3);
    }
}
