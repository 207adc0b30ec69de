/*
 * Checks FinalShareActivity on both of its sources: the editor's static cachedBitmap and the
 * collage's static ProcessActivity.processedBitmap, chosen by the SHARE_IMAGE_BOOLEAN extra. Both
 * are filled with plain blue, so marked() can tell a watermarked picture from the plain one by a
 * corner pixel. The tests cover the share tiles, saving with and without the watermark, the
 * rewarded-video path online, offline and with a failing save, and going home. Saved files land in
 * the creations folder under external storage, which savedFile() expects to hold exactly one JPEG.
 */
package com.example.picsoframe.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import app.core.storage.StorageConstants;

import com.mobzmania.picsoframe.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.AppRun;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinalShareActivityTest {
    /**
     * The capture is 400 by 300, not square, so its width shows that the editor picture is shared
     * unscaled; the collage is square.
     */
    private final Bitmap capture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
    private final Bitmap collage = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
    private final File folder = new File(Environment.getExternalStorageDirectory(), StorageConstants.folderName);

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        capture.eraseColor(Color.BLUE);
        collage.eraseColor(Color.BLUE);
        // The activity reads its picture from these static fields, so they are set before it is
        // created.
        FrameImageEditingActivity.cachedBitmap = capture;
        ProcessActivity.processedBitmap = collage;
    }

    private FinalShareActivity open(boolean fromCollage) {
        ActivityController<FinalShareActivity> c = Robolectric.buildActivity(FinalShareActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), FinalShareActivity.class).putExtra("SHARE_IMAGE_BOOLEAN", fromCollage));
        // The collage preview asks for a new layout on every layout pass, so it is not laid out here.
        return (fromCollage ? c.create().start().resume() : c.setup()).get();
    }

    private static boolean marked(Bitmap b) {
        int corner = b.getPixel(b.getWidth() - 5, b.getHeight() - 5);
        // On plain blue, red is 0 and blue 255. A corner pixel 5 in from the bottom right with
        // less blue or more red must therefore have had the watermark drawn over it.
        return Color.blue(corner) < 200 || Color.red(corner) > 60;
    }

    private File savedFile() {
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // The name must be eight digits, an underscore, six digits and ".jpeg".
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        return saved[0];
    }

    @Test
    public void showsTheCaptureWatermarkedAndEachTileOpensAChooserForItsApp() {
        FinalShareActivity a = open(false);
        assertSame(a.shareBitmap, ((BitmapDrawable) a.shareImage.getDrawable()).getBitmap());
        assertEquals(400, a.shareBitmap.getWidth());
        assertTrue(marked(a.shareBitmap));
        assertFalse(marked(capture));
        int[] tiles = {R.id.rlFB, R.id.rlWhatsApp, R.id.rlinsta, R.id.rltwitter, R.id.rlOther};
        // Each tile is expected to set its own package on the send intent; the last tile's null
        // leaves the target open to any app.
        String[] apps = {"com.facebook.katana", "com.whatsapp", "com.instagram.android", "com.twitter.android", null};
        for (int i = 0; i < tiles.length; i++) {
            a.findViewById(tiles[i]).performClick();
            Intent chooser = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(apps[i], send.getPackage());
            // The shared text must contain the store "details?id=" link for this app's package,
            // followed by a newline.
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + a.getPackageName() + "\n"));
            assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString()
                    .startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        }
        // With activity checking on, startActivity fails when nothing can handle the intent, and
        // the tile must catch that and show "App not Installed".
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.findViewById(R.id.rlWhatsApp).performClick();
        assertEquals("App not Installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noInTheSaveDialogSavesTheWatermarkedJpegInTheCreationsFolder() {
        FinalShareActivity a = open(false);
        a.findViewById(R.id.rldownload).performClick();
        // In the save dialog, the view held in yestext carries the label "No"; clicking it saves
        // the watermarked picture straight away.
        assertEquals("No", a.yestext.getText().toString());
        a.yestext.performClick();
        File saved = savedFile();
        assertEquals(a.imageFilePath, saved.getPath());
        assertTrue(marked(BitmapFactory.decodeFile(saved.getPath())));
        assertEquals("Picture saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theVideoOfferWithNoFillRemovesTheWatermarkAndSavesWhenOnline() {
        FinalShareActivity a = open(true);
        // The collage preview is stretched with FIT_XY, since the collage is square.
        assertEquals(ImageView.ScaleType.FIT_XY, a.shareImage.getScaleType());
        assertTrue(marked(a.shareBitmap));
        a.findViewById(R.id.rldownload).performClick();
        assertEquals("Yes", a.notext.getText().toString());
        a.notext.performClick();
        // The video offer's watch option is expected to reward at once here and to save;
        // afterwards the watermark and download controls are gone. The shared bitmap is then the
        // plain collage itself, not a marked copy.
        ShadowDialog.getLatestDialog().findViewById(R.id.llWatchVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.watermark.getVisibility());
        assertEquals(View.GONE, a.download.getVisibility());
        assertSame(collage, a.shareBitmap);
        assertSame(collage, ((BitmapDrawable) a.shareImage.getDrawable()).getBitmap());
        assertFalse(marked(BitmapFactory.decodeFile(savedFile().getPath())));
    }

    @Test
    public void aSaveThatFailsAfterTheVideoSaysSoAndTheDownloadStillSavesThePlainPicture() throws Exception {
        FinalShareActivity a = open(false);
        // A plain file is created where the folder should be, so the save after the reward fails.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        a.onRewardedVideoCompleted();
        assertEquals("Picture not saved", ShadowToast.getTextOfLatestToast());
        // A failed save leaves download visible; once the file is removed, download then Yes saves
        // the picture without the watermark, which the reward already removed.
        assertEquals(View.VISIBLE, a.download.getVisibility());
        assertTrue(folder.delete());
        a.download.performClick();
        a.yestext.performClick();
        assertFalse(marked(BitmapFactory.decodeFile(savedFile().getPath())));
    }

    @Test
    public void theWatermarkLabelOffersTheVideoWhichOfflineOnlyAsksToCheckTheConnection() {
        FinalShareActivity a = open(false);
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the watch option only shows a toast. Nothing else changes: the
        // watermark stays and no folder is created, so listFiles returns null.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.watermark.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llWatchVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.watermark.getVisibility());
        assertTrue(marked(a.shareBitmap));
        assertNull(folder.listFiles());
        a.watermark.performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        // Choosing to save from the offer closes the dialog and saves the picture with the
        // watermark.
        offer.findViewById(R.id.llSavePhoto).performClick();
        assertFalse(offer.isShowing());
        assertTrue(marked(BitmapFactory.decodeFile(savedFile().getPath())));
    }

    @Test
    public void homeAndBackLeadToTheHomeScreen() {
        FinalShareActivity a = open(false);
        a.close.performClick();
        a.onBackPressed();
        // Close and back each start the home screen with exactly NEW_TASK and CLEAR_TASK, in that
        // order on the started-activity queue.
        for (int i = 0; i < 2; i++) {
            Intent home = shadowOf(a).getNextStartedActivity();
            assertEquals(HomeScreenActivity.class.getName(), home.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        }
        assertTrue(a.isFinishing());
    }
}
