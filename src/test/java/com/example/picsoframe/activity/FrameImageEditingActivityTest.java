/*
 * Robolectric tests drive the frame editor from start to finish. Each test builds the editor with
 * a frame URL from the test server and waits for the choose-photo icon, and most then answer the
 * photo picker through pick with a generated two-colour PNG. The helpers read the shown bitmap,
 * send multi-pointer touches in the photo view's own coordinates and read its image matrix. With
 * these the tests check dragging, pinch-zoom, sticker moves, slider previews, filter re-rendering
 * and the save flow. Native graphics mode gives bitmaps real pixels, so getPixel and sameAs
 * compare actual colours.
 */
package com.example.picsoframe.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.core.AppConfig;
import app.core.image.BlurHelper;
import app.core.util.CharCounter;
import com.example.picsoframe.adapter.ThumbnailsAdapter;
import com.mobzmania.picsoframe.R;
import com.xiaopo.flying.sticker.StickerView;
import com.zomato.photofilters.imageprocessors.Filter;
import testing.AppRun;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameImageEditingActivityTest {
    /**
     * Rebuilt before every test, so no tool or photo state carries over between tests; stickerView
     * and cachedBitmap are static on the activity and do carry over.
     */
    private FrameImageEditingActivity activity;

    @Before
    public void setUp() throws Exception {
        // The frame id is a URL under the configured frame image base, so the server must be
        // running before the activity is built.
        AppRun.startServer();
        Intent intent = new Intent().putExtra("frameid", AppConfig.FRAME_IMAGE_URL + "love_1.png");
        activity = Robolectric.buildActivity(FrameImageEditingActivity.class, intent).setup().get();
        // The first test asserts a frame drawable right after this wait, so the visible icon
        // serves as the sign that loading has finished.
        AppRun.await(() -> activity.choosePicIcon.getVisibility() == View.VISIBLE);
    }

    /**
     * Opens the choose-photo dialog (the icon while shown, else the add-photo tab), chooses the gallery or
     * camera and answers the picker with a PNG, left half red, right half blue.
     */
    private Intent pick(int button) throws Exception {
        (activity.choosePicIcon.isShown() ? activity.choosePicIcon : activity.addPhotoLayout).performClick();
        // The button id chooses the source: iv_camera or iv_gallery.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Takes the started picker intent so the result below is routed back to the same request.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // 40 by 20 pixels: setPixels writes 400 = 20 * 20 blue pixels with stride 20 starting at x
        // 20, covering columns 20 to 39, so the left half stays red.
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        int[] blue = new int[400];
        Arrays.fill(blue, Color.BLUE);
        photo.setPixels(blue, 0, 20, 20, 0, 20, 20);
        File file = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so every pixel reaches the activity unchanged.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked file goes back as a file Uri in the "path" extra with RESULT_OK.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("path", Uri.fromFile(file)));
        // Returned so callers can check which activity was started and its image_picker_option.
        return picker;
    }

    private Bitmap shown() {
        // Throws ClassCastException if the photo view holds anything but a BitmapDrawable.
        return ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap();
    }

    /** Sends a touch through the window, at points given in the photo view's own coordinates. */
    private void touch(int action, float... xy) {
        // dispatchTouchEvent on the activity takes window coordinates, so the view's window offset
        // is added to each point.
        int[] origin = new int[2];
        activity.photoView.getLocationInWindow(origin);
        // Arguments come in x, y pairs, one pair per pointer; an odd trailing value is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Ids 0 to n-1 match pointer indexes, which the POINTER_DOWN and POINTER_UP actions
            // below rely on.
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = origin[0] + xy[2 * i];
            at[i].y = origin[1] + xy[2 * i + 1];
        }
        // Down time and event time are both 0; precision is 1 and meta state, buttons, device,
        // edges, source and flags are all 0.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * index is one of the Matrix constants, for example MTRANS_X or MSCALE_X.
     */
    private float matrixValue(int index) {
        float[] values = new float[9];
        activity.photoView.getImageMatrix().getValues(values);
        return values[index];
    }

    @Test
    public void frameLoadsThenThePickedPhotoShowsUnderIt() throws Exception {
        // The frame is loaded before any photo is chosen.
        assertNotNull(activity.frameView.getDrawable());
        View[] tools = {activity.mirrorLayout, activity.blendLayout, activity.textLayout, activity.stickerLayout,
                activity.filterLayout, activity.vignetteLayout, activity.saturationLayout, activity.contrastLayout,
                activity.blurLayout, activity.brightnessLayout, activity.doneText};
        // Every editing tool and the done button refuse to work until a photo has been picked.
        for (View tool : tools) {
            // Cleared each time so the assertion sees only the toast from this click.
            ShadowToast.reset();
            tool.performClick();
            assertEquals("choose image first", ShadowToast.getTextOfLatestToast());
        }
        // The camera is picked first and the gallery second, so the photo shown afterwards comes
        // from the gallery pick.
        Intent camera = pick(R.id.iv_camera);
        // Both sources open the same picker activity and differ only by image_picker_option: 0 for
        // the camera, 1 for the gallery.
        assertEquals(GallaryImagePickerActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(0, camera.getIntExtra("image_picker_option", -1));
        assertEquals(1, pick(R.id.iv_gallery).getIntExtra("image_picker_option", -1));
        assertTrue(activity.hasImage);
        assertFalse(activity.photoDialog.isShowing());
        assertEquals(View.GONE, activity.choosePicIcon.getVisibility());
        // Pixel (5, 5) lies in the red left half and (35, 5) in the blue right half, so the bitmap
        // arrives unmirrored.
        assertEquals(Color.RED, shown().getPixel(5, 5));
        assertEquals(Color.BLUE, shown().getPixel(35, 5));
        // A lower child index draws first, so the frame is painted over the photo.
        assertTrue(FrameImageEditingActivity.stickerView.indexOfChild(activity.photoView) < FrameImageEditingActivity.stickerView.indexOfChild(activity.frameView));
    }

    @Test
    public void photoDragsZoomsAndMirrors() throws Exception {
        pick(R.id.iv_gallery);
        // Baseline translation and scale, read before any touch.
        float x = matrixValue(Matrix.MTRANS_X), scale = matrixValue(Matrix.MSCALE_X);
        float cx = activity.photoView.getWidth() / 2f, cy = activity.photoView.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_MOVE, cx + 30, cy + 20);
        touch(MotionEvent.ACTION_UP, cx + 30, cy + 20);
        // A 30 px drag to the right moves the matrix translation by exactly 30.
        assertEquals(x + 30, matrixValue(Matrix.MTRANS_X), 0.01);
        // Each touch-down on the frame toggles photo mode, so a tap turns it off before the spread turns it on.
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_UP, cx, cy);
        // The first finger lands 40 px left of centre, and the second lands 40 px right of it.
        touch(MotionEvent.ACTION_DOWN, cx - 40, cy);
        // The pointer index 1 is packed into the action bits, as the platform does for a second
        // finger.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 40, cy, cx + 40, cy);
        touch(MotionEvent.ACTION_MOVE, cx - 60, cy, cx + 60, cy);
        // The finger gap grows from 80 to 120 px, so the scale grows by 120 / 80 = 1.5.
        assertEquals(1.5 * scale, matrixValue(Matrix.MSCALE_X), 0.01);
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 60, cy, cx + 60, cy);
        touch(MotionEvent.ACTION_UP, cx - 60, cy);

        // The sticker strip can only be filled once all six sticker names have loaded.
        AppRun.await(() -> activity.smileyNames.size() == 6);
        activity.stickerLayout.performClick();
        activity.stickerPanel.getChildAt(0).performClick();
        StickerView stickers = FrameImageEditingActivity.stickerView;
        // Polls until the sticker view intercepts a touch at its centre, which shows that the
        // tapped sticker has been placed there.
        AppRun.await(() -> stickers.onInterceptTouchEvent(MotionEvent.obtain(0, 0, 0, stickers.getWidth() / 2f, stickers.getHeight() / 2f, 0)));
        // The sticker strip has shrunk the views; the new sticker sits in the middle.
        float sx = stickers.getWidth() / 2f, sy = stickers.getHeight() / 2f;
        // A new sticker is at most half the view wide, so a third of the view takes it off its old centre.
        float dx = stickers.getWidth() / 3f;
        touch(MotionEvent.ACTION_DOWN, sx, sy);
        touch(MotionEvent.ACTION_MOVE, sx + dx, sy);
        touch(MotionEvent.ACTION_UP, sx + dx, sy);
        // After the drag the old centre no longer hits the sticker, but the new position does.
        assertFalse(stickers.onInterceptTouchEvent(MotionEvent.obtain(0, 0, 0, sx, sy, 0)));
        assertTrue(stickers.onInterceptTouchEvent(MotionEvent.obtain(0, 0, 0, sx + dx, sy, 0)));

        activity.mirrorLayout.performClick();
        // Each mirror click adds 180 degrees to the Y rotation instead of toggling between 0 and
        // 180, so two clicks give 360.
        assertEquals(180, activity.photoView.getRotationY(), 0);
        activity.mirrorLayout.performClick();
        assertEquals(360, activity.photoView.getRotationY(), 0);
        assertTrue(activity.unflipped);
    }

    @Test
    public void toolsPreviewOnTheirSliderAndTheCheckKeepsThem() throws Exception {
        pick(R.id.iv_gallery);
        // The bitmap at pick time; every step that follows is measured against it.
        Bitmap photo = activity.editedBitmap;
        // A check with the slider unmoved keeps the shown image, not none or another tool's preview.
        activity.vignetteLayout.performClick();
        activity.checkIcon.performClick();
        activity.saturationLayout.performClick();
        // Saturation is moved but never checked before contrast opens, so its preview must be
        // dropped.
        activity.saturationSeekBar.setProgress(140);
        activity.contrastLayout.performClick();
        activity.checkIcon.performClick();
        assertSame(photo, activity.editedBitmap);
        activity.blurLayout.performClick();
        // Blur shows its own opacity panel.
        assertEquals(View.VISIBLE, activity.blurOpacityLayout.getVisibility());
        // The asserted pairs 3 to 1, 4 to 2 and 40 to 11 all fit progress / 4 + 1 in integer
        // arithmetic.
        activity.blurSeekBar.setProgress(3);
        assertEquals(1, activity.blurLevel);
        activity.blurSeekBar.setProgress(4);
        assertEquals(2, activity.blurLevel);
        activity.blurSeekBar.setProgress(40);
        assertEquals(11, activity.blurLevel);
        // While sliding, only the view shows the preview; editedBitmap changes only on check.
        assertNotSame(photo, shown());
        assertSame(photo, activity.editedBitmap);
        activity.checkIcon.performClick();
        assertSame(shown(), activity.editedBitmap);
        // The check also saves the slider position and confirms with a toast.
        assertEquals(40, activity.blurProgress);
        assertEquals("blur effect applied", ShadowToast.getTextOfLatestToast());

        activity.brightnessLayout.performClick();
        // The label is (progress - 100) / 2: 150 gives 25, 50 gives -25 and 200 gives 50.
        int[] progress = {100, 150, 50, 200};
        String[] label = {"0", "25", "-25", "50"};
        for (int i = 0; i < progress.length; i++) {
            activity.brightnessSeekBar.setProgress(progress[i]);
            assertEquals(label[i], activity.brightnessValue.getText().toString());
        }
        activity.brightnessSeekBar.setProgress(150);
        activity.checkIcon.performClick();
        assertEquals(150, activity.brightnessProgress);
        // Brightness is applied as a colour filter on the view rather than baked into the bitmap.
        assertSame(activity.colorFilter, activity.photoView.getColorFilter());

        // Parallel arrays: tools[i] opens panels[i], which holds bars[i].
        View[] tools = {activity.saturationLayout, activity.contrastLayout, activity.vignetteLayout};
        View[] panels = {activity.saturationPanel, activity.contrastPanel, activity.vignettePanel};
        SeekBar[] bars = {activity.saturationSeekBar, activity.contrastSeekBar, activity.vignetteSeekBar};
        for (int i = 0; i < tools.length; i++) {
            // Taken fresh each round because each check replaces editedBitmap.
            Bitmap kept = activity.editedBitmap;
            tools[i].performClick();
            assertEquals(View.VISIBLE, panels[i].getVisibility());
            bars[i].setProgress(140);
            assertNotSame(kept, shown());
            activity.checkIcon.performClick();
            assertSame(shown(), activity.editedBitmap);
        }
        assertArrayEquals(new int[]{140, 140, 140}, new int[]{activity.saturationProgress, activity.contrastProgress, activity.vignetteProgress});
        assertTrue(activity.saturationApplied && activity.contrastApplied && activity.vignetteApplied);

        activity.saturationLayout.performClick();
        // Back with a panel open closes the panel and hides the check, and leaves no dialog
        // showing.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.saturationPanel.getVisibility());
        assertEquals(View.GONE, activity.checkIcon.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void filterTapRerendersThePhotoAndReappliesTheKeptTools() throws Exception {
        pick(R.id.iv_gallery);
        // Blur 8, contrast 120 and brightness 180 are all committed before the filter is chosen.
        activity.blurLayout.performClick();
        activity.blurSeekBar.setProgress(8);
        activity.checkIcon.performClick();
        activity.contrastLayout.performClick();
        activity.contrastSeekBar.setProgress(120);
        activity.checkIcon.performClick();
        activity.brightnessLayout.performClick();
        activity.brightnessSeekBar.setProgress(180);
        activity.checkIcon.performClick();

        activity.filterLayout.performClick();
        assertEquals(View.VISIBLE, activity.effectListLayout.getVisibility());
        // Waits for thumbnails beyond the first two, so the holder at position 1 exists.
        AppRun.await(() -> activity.thumbnailList.getChildCount() > 2);
        ThumbnailsAdapter.MyViewHolder holder = (ThumbnailsAdapter.MyViewHolder) activity.thumbnailList.findViewHolderForAdapterPosition(1);
        assertEquals("Grayscale", holder.filterName.getText().toString());
        // Thumbnails are rendered 100 px wide.
        assertEquals(100, ((BitmapDrawable) holder.thumbnail.getDrawable()).getBitmap().getWidth());
        holder.thumbnail.performClick();

        Filter grayscale = activity.filterItems.get(1).filter;
        // The expected image is rebuilt from originalBitmap: grayscale, then blur radius 3, which
        // fits 8 / 4 + 1 for progress 8, then contrast.
        Bitmap expected = BlurHelper.blur(activity, grayscale.processFilter(activity.originalBitmap.copy(Bitmap.Config.ARGB_8888, true)), 3);
        // Contrast progress 120 becomes 120 / 170 and a quarter of that; brightness is absent here
        // because it stays a view colour filter.
        expected = activity.applyContrast(expected, 120 / 170f, 120 / 170f / 4f);
        // sameAs compares size, config and every pixel.
        assertTrue(expected.sameAs(activity.editedBitmap));
        assertSame(activity.editedBitmap, shown());
        assertSame(activity.colorFilter, activity.photoView.getColorFilter());
    }

    @Test
    public void doneAsksToSaveAndYesOpensTheShareScreenAfterTheAds() throws Exception {
        pick(R.id.iv_gallery);
        // Drains the activities started so far, so the next one read is the share screen.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        activity.doneText.performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to sure to save Picture ?", ((TextView) save.findViewById(R.id.tv_text)).getText().toString());
        // tv_yes only dismisses the save dialog; the run continues with tv_no below.
        save.findViewById(R.id.tv_yes).performClick();
        assertFalse(save.isShowing());
        activity.doneText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick();
        // The cached image is rendered from mainFrame at its full width.
        assertEquals(activity.mainFrame.getWidth(), FrameImageEditingActivity.cachedBitmap.getWidth());
        // The share screen starts asynchronously, so the test polls for it.
        AppRun.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinalShareActivity.class.getName(), share.getComponent().getClassName());
        assertFalse(share.getBooleanExtra("SHARE_IMAGE_BOOLEAN", true));
        assertNull(CharCounter.loader);

        // Back on the editor asks first, and tv_yes finishes it.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertTrue(activity.isFinishing());
    }
}
