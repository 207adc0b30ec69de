/*
 * Robolectric tests for the gallery of saved pictures in MyCreationActivity and the full-screen
 * viewer it opens. setUp starts the local server through AppRun, empties the static createdImages
 * list and creates two empty files in the app's external folder, so every test begins with two
 * pictures on disk. open builds the activity through its whole start-up, granting storage
 * permission first when asked to. assertShows checks that the adapter count and the visibility of
 * the empty-state text and the grid agree. The tests cover the three-column grid and a tap, the
 * permission request and its repeat after a denial, and share and delete from the viewer.
 */
package com.example.picsoframe.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.core.storage.StorageConstants;
import app.widget.AspectRatioImageView;

import com.mobzmania.picsoframe.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import testing.AppRun;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
    private final File folder = new File(Environment.getExternalStorageDirectory(), StorageConstants.folderName);

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        // createdImages is static, so without this clear, paths listed by an earlier test in the
        // same run would stay in it.
        StorageConstants.createdImages.clear();
        folder.mkdirs();
        // Two files give the count of 2 that the tests expect. They are empty, so no picture
        // decodes from them.
        new File(folder, "20240101_101010.jpeg").createNewFile();
        new File(folder, "20240102_101010.jpeg").createNewFile();
    }

    private ActivityController<MyCreationActivity> open(boolean granted) {
        if (granted) {
            // Granting before setup lets the activity's permission check pass during start-up, so
            // it lists the files without asking.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(MyCreationActivity.class).setup();
    }

    private static void assertShows(MyCreationActivity a, int count) {
        assertEquals(count, a.creationAdapter.getItemCount());
        // Exactly one of the two views shows: for a count of 2 the text is GONE and the grid
        // VISIBLE, and for 0 the reverse.
        assertEquals(count == 0 ? View.VISIBLE : View.GONE, a.noPhotoText.getVisibility());
        assertEquals(count == 0 ? View.GONE : View.VISIBLE, a.recyclerView.getVisibility());
    }

    @Test
    public void savedPicturesShowInThreeColumnsAndATapOpensTheViewer() {
        MyCreationActivity a = open(true).get();
        assertShows(a, 2);
        assertEquals(3, ((GridLayoutManager) a.recyclerView.getLayoutManager()).getSpanCount());
        // Runs the work queued on the main thread first, so the grid has laid out its rows before
        // getChildAt(0) reads one.
        shadowOf(Looper.getMainLooper()).idle();
        View cell = a.recyclerView.getChildAt(0);
        // Integer division: a screenWidth of 320 gives cells 106 wide, and the remainder is
        // dropped.
        assertEquals(a.screenWidth / 3, cell.getLayoutParams().width);
        View thumb = cell.findViewById(R.id.thumbnail_image);
        assertTrue(thumb instanceof AspectRatioImageView);
        // The empty test files give no picture: the grid's unbounded cell is still square until one loads.
        thumb.measure(View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // With an exact width of 90 and no height bound, the view measures itself square, 90 by
        // 90.
        assertEquals(90, thumb.getMeasuredHeight());
        cell.performClick();
        // Removes and returns the intent that the cell's click passed to startActivity.
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), viewer.getComponent().getClassName());
        // Grid position 0 sends the first entry of the shared list, so the list order is the
        // display order.
        assertEquals(StorageConstants.createdImages.get(0), viewer.getStringExtra("Image_Url"));
    }

    /** The permission dialog's answer, delivered as the system delivers it. */
    private static void answer(MyCreationActivity a, int result) {
        // The request intent that Robolectric recorded when the activity asked for permission is
        // fed back with parallel arrays, one result per permission name. Because
        // getNextStartedActivity removes that intent, each answer uses up one request.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{READ_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    @Test
    public void theListLoadsOnceStoragePermissionIsGrantedAndIsAskedForAgainWhenDenied() {
        ActivityController<MyCreationActivity> c = open(false);
        MyCreationActivity a = c.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(MyCreationActivity.REQUEST_STORAGE_PERMISSION, asked.requestCode);
        // Without the permission nothing is listed, so the empty-state text shows.
        assertShows(a, 0);
        answer(a, PackageManager.PERMISSION_DENIED);
        // A denial makes the activity ask again: the last request is now a new object with the
        // same request code.
        assertNotSame(asked, shadowOf(a).getLastRequestedPermission());
        assertEquals(MyCreationActivity.REQUEST_STORAGE_PERMISSION, shadowOf(a).getLastRequestedPermission().requestCode);
        // The grant is made at the application level, so permission checks made after the answer
        // pass as well.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        // Pausing before the answer and resuming after it follows a device, where the system
        // dialog covers the activity. Checking after resume holds whichever of the two callbacks
        // loads the list.
        c.pause();
        answer(a, PackageManager.PERMISSION_GRANTED);
        c.resume();
        assertShows(a, 2);
    }

    @Test
    public void theViewerSharesThroughTheFileProviderAndDeleteKeepsTheListInStep() {
        ActivityController<MyCreationActivity> c = open(true);
        String path = StorageConstants.createdImages.get(0);
        // The viewer is built directly with the same extra a grid tap sends.
        FullScreenImageActivity v = Robolectric.buildActivity(FullScreenImageActivity.class,
                new Intent().putExtra("Image_Url", path)).setup().get();
        v.shareButton.performClick();
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(v).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.mobzmania.picsoframe.provider/external/" + StorageConstants.folderName
                + "/" + new File(path).getName(), send.getData().toString());
        assertEquals(send.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        v.deleteButton.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Answering No closes the dialog and leaves the file on disk.
        ask.findViewById(R.id.llNo).performClick();
        assertFalse(ask.isShowing());
        assertTrue(new File(path).exists());
        v.deleteButton.performClick();
        // Answering Yes deletes the file, drops its path from the shared list and finishes the
        // viewer.
        ShadowDialog.getLatestDialog().findViewById(R.id.llYes).performClick();
        assertFalse(new File(path).exists());
        assertFalse(StorageConstants.createdImages.contains(path));
        assertTrue(v.isFinishing());
        // Pausing and resuming the gallery makes it show the one remaining picture.
        c.pause().resume();
        assertShows(c.get(), 1);
    }
}
