/*
 * Exercises FrameImageEditingActivity's blend, filter, sticker and text tools on a photo picked
 * through its own gallery dialog. setUp starts the activity for one frame and waits for the blend
 * and smiley name lists. It then writes a one-colour photo to the cache and returns it as the
 * gallery result, so each test starts with that photo shown. Touch helpers send single-pointer
 * events at points that sticker.map gives on stickerView. The static CharCounter.textAdded flag
 * and FrameImageEditingActivity.stickerText carry state between the text dialog and the tools,
 * which is why the flag is reset first.
 */
package com.example.picsoframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import app.core.AppConfig;
import app.core.util.CharCounter;
import app.network.ApiClient;
import com.xiaopo.flying.sticker.TextSticker;
import com.mobzmania.picsoframe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;

import testing.AppRun;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorBlendStickerTextTest {
    /**
     * The colour the test photo is filled with; a pixel still equal to it was left untouched by
     * any blend or filter.
     */
    private static final int PHOTO = 0xff2050a0;
    private FrameImageEditingActivity a;

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        // textAdded is static and outlives a test, so it is cleared before each activity is built.
        CharCounter.textAdded = false;
        Intent start = new Intent().putExtra("frameid", AppConfig.FRAME_IMAGE_URL + "love_1.png");
        a = Robolectric.buildActivity(FrameImageEditingActivity.class, start).setup().get();
        // The blend and smiley lists load in the background; later tests rely on them holding 5
        // and 6 names.
        AppRun.await(() -> a.blendNames.size() == 5 && a.smileyNames.size() == 6);
        File file = new File(a.getCacheDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Choosing a picture opens a dialog whose gallery option starts an activity for a result;
        // the result carries the file's Uri as "path".
        a.choosePicIcon.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_gallery).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", Uri.fromFile(file)));
    }

    private Bitmap shown() {
        // Assumes photoView holds a BitmapDrawable, which the gallery result and the blend and
        // filter steps are expected to leave there.
        return ((BitmapDrawable) a.photoView.getDrawable()).getBitmap();
    }

    private void frames() {
        // Advances the main looper clock by 100 ms and runs whatever falls due, such as posted
        // frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void touch(int action, PointF p) {
        // Every event has down and event time 0 and no meta state; stickerView sees only the
        // action and the point.
        a.stickerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p.x, p.y, 0));
    }

    private void tap(PointF p) {
        touch(MotionEvent.ACTION_DOWN, p);
        touch(MotionEvent.ACTION_UP, p);
    }

    private PointF centre(TextSticker sticker) {
        return sticker.map(sticker.width() / 2f, sticker.height() / 2f);
    }

    private TextSticker addText(String text) {
        a.textLayout.performClick();
        a.addTextLayout.performClick();
        assertTrue(a.textEditDialog.isShowing());
        a.textEditDialog.inputField.setText(text);
        a.textEditDialog.doneButton.performClick();
        // The activity keeps the sticker made by the dialog in the static stickerText, which is
        // how the test gets hold of it.
        return FrameImageEditingActivity.stickerText;
    }

    @Test
    public void blendPreviewOverTheKeptImageIsKeptByCheckAndReappliedAfterAFilter() throws Exception {
        a.blendLayout.performClick();
        assertEquals(5, a.blendPanel.getChildCount());
        Bitmap kept = a.editedBitmap;
        // A check before any pick has loaded keeps the image, at first and on a later opening.
        a.checkIcon.performClick();
        assertSame(kept, a.editedBitmap);
        a.blendPanel.getChildAt(1).performClick();
        AppRun.await(() -> a.blendBitmap != null);
        // The preview shown is the blend result itself, but editedBitmap stays the kept image
        // until check is pressed. The corner pixel is still the photo's colour while the centre
        // has changed, so this blend alters the middle of the picture.
        assertSame(a.blendBitmap, shown());
        assertEquals(PHOTO, shown().getPixel(5, 5));
        int blended = shown().getPixel(50, 50);
        assertNotEquals(PHOTO, blended);
        assertSame(kept, a.editedBitmap);

        // Check commits the preview: the blend result becomes editedBitmap.
        a.checkIcon.performClick();
        assertSame(a.blendBitmap, a.editedBitmap);
        a.filterLayout.performClick();
        AppRun.await(() -> a.filterItems.size() > 1 && a.thumbnailList.getChildCount() > 1);
        Bitmap before = shown();
        a.thumbnailList.getChildAt(1).findViewById(R.id.thumbnail).performClick();
        AppRun.await(() -> shown() != before);
        // Unlike the blend, the filter changes the corner too, and centre and corner still differ
        // because the committed blend lies underneath.
        assertNotEquals(shown().getPixel(50, 50), shown().getPixel(5, 5));
        int filtered = shown().getPixel(5, 5);
        assertNotEquals(PHOTO, filtered);

        // Reopening blend shows a preview built over the current image; a check before any new
        // pick keeps that image.
        a.blendLayout.performClick();
        Bitmap first = a.blendBitmap, reblended = a.editedBitmap;
        a.checkIcon.performClick();
        assertSame(reblended, a.editedBitmap);
        a.blendPanel.getChildAt(2).performClick();
        AppRun.await(() -> a.blendBitmap != first);
        // The new blend keeps the filtered corner, so it is applied over the filtered image. Its
        // centre differs from editedBitmap because nothing was checked.
        assertEquals(filtered, shown().getPixel(5, 5));
        assertNotEquals(shown().getPixel(50, 50), a.editedBitmap.getPixel(50, 50));
    }

    @Test
    public void listErrorResponsesEndThePagingWithOneMessageEach() throws Exception {
        Retrofit kept = ApiClient.retrofit;
        // Adding a "none/" path to the shared static client's base URL makes the list requests
        // fail. A second activity is built so that its loads go through that client.
        ApiClient.retrofit = kept.newBuilder().baseUrl(kept.baseUrl() + "none/").build();
        try {
            ShadowToast.reset();
            Robolectric.buildActivity(FrameImageEditingActivity.class, a.getIntent()).setup();
            // After the first two toasts, a half-second sleep and a frame step give any further
            // paging request time to show another; exactly two must remain, one for each list.
            AppRun.await(() -> ShadowToast.shownToastCount() >= 2);
            Thread.sleep(500);
            frames();
            assertEquals(2, ShadowToast.shownToastCount());
        } finally {
            // ApiClient.retrofit is shared static state, so it is put back even when an assertion
            // fails.
            ApiClient.retrofit = kept;
        }
    }

    @Test
    public void smileyTapAddsAStickerThatTheSavedPictureHolds() throws Exception {
        a.stickerLayout.performClick();
        assertEquals(6, a.stickerPanel.getChildCount());
        a.stickerPanel.getChildAt(0).performClick();
        // Waits until a touch at the centre of stickerView is intercepted, which shows that the
        // smiley sticker has been placed there.
        AppRun.await(() -> a.stickerView.onInterceptTouchEvent(MotionEvent.obtain(0, 0, 0,
                a.stickerView.getWidth() / 2f, a.stickerView.getHeight() / 2f, 0)));
        a.doneText.performClick();
        // Done asks a question in a dialog; tv_no goes on to save, and the saved picture ends up
        // in the static cachedBitmap.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick();
        Bitmap saved = FrameImageEditingActivity.cachedBitmap;
        int smiley;
        // Loads the same smiley image from the server to learn the colour its pixel at (48, 48)
        // should have when drawn.
        try (InputStream in = new URL(AppConfig.SMILEY_IMAGE_URL + a.smileyNames.get(0)).openStream()) {
            smiley = BitmapFactory.decodeStream(in).getPixel(48, 48);
        }
        // The sampled point is the centre of stickerView shifted by its left and top. This reads
        // the saved picture in its parent's coordinates, so the saved picture must start at that
        // parent's origin.
        assertEquals(smiley, saved.getPixel(a.stickerView.getLeft() + a.stickerView.getWidth() / 2,
                a.stickerView.getTop() + a.stickerView.getHeight() / 2));
    }

    @Test
    public void addedTextBecomesAStickerAndTappingItEditsIt() {
        a.textLayout.performClick();
        a.addTextLayout.performClick();
        assertSame(a.textEditDialog, ShadowDialog.getLatestDialog());
        // counterView shows the count as plain text, and it changes as soon as the input's text is
        // set.
        assertEquals("33", a.textEditDialog.counterView.getText().toString());
        a.textEditDialog.inputField.setText("Hello");
        assertEquals("30", a.textEditDialog.counterView.getText().toString());
        a.textEditDialog.doneButton.performClick();
        TextSticker hello = FrameImageEditingActivity.stickerText;
        assertEquals("Hello", hello.getText());
        assertFalse(a.textEditDialog.isShowing());
        assertTrue(CharCounter.textAdded);

        // Tapping the sticker's centre reopens the dialog holding its text. IME_ACTION_DONE on the
        // input commits just as the done button does, and the replacement sticker keeps the same
        // centre.
        PointF at = centre(hello);
        tap(at);
        assertTrue(a.textEditDialog.isShowing());
        assertEquals("Hello", a.textEditDialog.inputField.getText().toString());
        a.textEditDialog.inputField.setText("Bye");
        a.textEditDialog.inputField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TextSticker bye = FrameImageEditingActivity.stickerText;
        assertEquals("Bye", bye.getText());
        assertEquals(at, centre(bye));
        // The delete icon (top left) takes the edited sticker away; no other is left there.
        tap(bye.map(0, 0));
        // No sticker is hit at the old centre afterwards, so the edited sticker is gone rather
        // than hidden.
        assertFalse(a.stickerView.onInterceptTouchEvent(MotionEvent.obtain(0, 0, 0, at.x, at.y, 0)));
    }

    @Test
    public void stickersMoveZoomAndFlip() {
        TextSticker sticker = addText("Hi");
        PointF from = centre(sticker);
        // A drag of 40 px to the right moves the sticker's centre by 40 px within half a pixel,
        // and a drag must not open the text editor as a tap does.
        touch(MotionEvent.ACTION_DOWN, from);
        touch(MotionEvent.ACTION_MOVE, new PointF(from.x + 40, from.y));
        touch(MotionEvent.ACTION_UP, new PointF(from.x + 40, from.y));
        assertEquals(from.x + 40, centre(sticker).x, 0.5f);
        assertFalse(a.textEditDialog.isShowing());

        // size is the sticker's drawn width on screen. Dragging the bottom-right corner outward by
        // (20, 20) must increase it, and a tap on the top-right corner flips the sticker.
        PointF corner = sticker.map(sticker.width(), sticker.height());
        float size = corner.x - sticker.map(0, 0).x;
        touch(MotionEvent.ACTION_DOWN, corner);
        touch(MotionEvent.ACTION_MOVE, new PointF(corner.x + 20, corner.y + 20));
        touch(MotionEvent.ACTION_UP, new PointF(corner.x + 20, corner.y + 20));
        assertTrue(sticker.map(sticker.width(), sticker.height()).x - sticker.map(0, 0).x > size);
        tap(sticker.map(sticker.width(), 0));
        assertTrue(sticker.flipped);
    }

    @Test
    public void textToolsActOnlyAfterTextWasAddedUntilTheLayerCloses() {
        // Empty text adds no sticker content, so textAdded stays false and each text tool only
        // shows a toast.
        addText("");
        assertFalse(CharCounter.textAdded);
        for (View tool : new View[]{a.textColorLayout, a.fontStyleLayout, a.textOpacityLayout}) {
            ShadowToast.reset();
            tool.performClick();
            assertEquals("First add the text", ShadowToast.getTextOfLatestToast());
        }

        TextSticker sticker = addText("Abc");
        a.textColorLayout.performClick();
        // The colour dialog tags each swatch with its colour, so findViewWithTag(Color.RED) finds
        // the red one.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(Color.RED).performClick();
        frames();
        Bitmap drawn = Bitmap.createBitmap(a.stickerView.getWidth(), a.stickerView.getHeight(), Bitmap.Config.ARGB_8888);
        a.stickerView.draw(new Canvas(drawn));
        // Every pixel of the drawn sticker view is scanned for exact red, because the text's
        // position is not fixed.
        int[] px = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(px, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        assertTrue(Arrays.stream(px).anyMatch(p -> p == Color.RED));

        int width = sticker.width();
        a.fontStyleLayout.performClick();
        frames();
        a.fontList.getChildAt(1).performClick();
        assertNotEquals(width, sticker.width());
        a.textOpacityLayout.performClick();
        a.opacitySeekBar.setProgress(45);
        // Seek bar progress 45 becomes alpha 0.45 on textBubble. Reopening the tool keeps that
        // alpha and shows "45%".
        assertEquals(0.45f, a.textBubble.getAlpha(), 0.001f);
        a.textOpacityLayout.performClick();
        assertEquals(0.45f, a.textBubble.getAlpha(), 0.001f);
        assertEquals("45%", a.progressValue.getText().toString());

        PointF down = new PointF(a.textLayer.getTranslationX(), a.textLayer.getTranslationY());
        // Moving from (10, 10) to (40, 25) must shift textLayer by the same (30, 15) relative to
        // where it started.
        a.textLayer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        a.textLayer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40, 25, 0));
        assertEquals(down.x + 30, a.textLayer.getTranslationX(), 0.5f);
        assertEquals(down.y + 15, a.textLayer.getTranslationY(), 0.5f);

        // Closing the layer hides it and clears textAdded, so the text tools refuse again.
        a.textCloseIcon.performClick();
        assertFalse(CharCounter.textAdded);
        assertEquals(View.GONE, a.textLayer.getVisibility());
        a.textColorLayout.performClick();
        assertEquals("First add the text", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inputDialogRefusesTextOverItsLimit() {
        a.textLayout.performClick();
        a.addTextLayout.performClick();
        // A string of 67 'a's: 67 NUL characters, each replaced by 'a'. This length puts the
        // counter at -1, past the limit.
        a.textEditDialog.inputField.setText(new String(new char[67]).replace('\0', 'a'));
        assertEquals("-1", a.textEditDialog.counterView.getText().toString());
        a.textEditDialog.doneButton.performClick();
        // Over the limit, done shows the over_text_limit message and keeps the dialog open without
        // adding text.
        assertEquals(a.getString(R.string.over_text_limit), ShadowToast.getTextOfLatestToast());
        assertTrue(a.textEditDialog.isShowing());
        assertFalse(CharCounter.textAdded);
    }
}
