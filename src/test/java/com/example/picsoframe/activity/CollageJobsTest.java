/*
 * Drives the collage flow end to end on Robolectric. The flow opens the collage card on the home
 * carousel, picks photos from a fake media store, and lists the layouts for that photo count. It
 * then opens one in ProcessActivity, switches layouts and finishes on the share screen. setUp
 * serves three one-colour PNGs (red, green, blue) through the content resolver so that each step
 * can be checked by sampling drawn pixels. The picker's URI list travels unchanged from
 * PickActivity through PuzzleActivity into ProcessActivity as the "paths" extra.
 */
package com.example.picsoframe.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PuzzleGridAdapter;
import app.core.picker.Config;
import app.layout.PuzzleLayouts;
import app.layout.grid.GridPuzzleLayout;

import com.example.picsoframe.poiphoto.ui.PickActivity;
import com.mobzmania.picsoframe.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import testing.AppRun;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageJobsTest {
    /**
     * Photo i is filled with COLOURS[i], so a sampled pixel tells which photo an area shows.
     */
    private static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE};

    /** The media store: photos 0, 1, 2. */
    public static class Photos extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Every query returns the same three rows, holding 0, 1 and 2; the selection, arguments
         * and sort order are ignored. Each row carries one value, so the projection must name
         * exactly one column.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(p);
            for (int i = 0; i < 3; i++) cursor.addRow(new Object[]{i});
            return cursor;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Content URIs of photos 0 to 2 in colour order, filled by setUp and compared with what the
     * picker returns.
     */
    private final ArrayList<String> paths = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        // MediaStore URIs use the "media" authority, so registering Photos there routes the
        // picker's media-store query to it.
        Robolectric.setupContentProvider(Photos.class, "media");
        for (int i = 0; i < 3; i++) {
            // Each photo is a 60 by 40 PNG of one colour, served for EXTERNAL_CONTENT_URI plus
            // "/i". The supplier makes a new stream on every open, so the same photo can be read
            // more than once.
            Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            photo.eraseColor(COLOURS[i]);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.PNG, 100, png);
            paths.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + i);
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerInputStreamSupplier(Uri.parse(paths.get(i)), () -> new ByteArrayInputStream(png.toByteArray()));
        }
    }

    @Test
    public void collageCardOnTheHomeCarouselOpensThePuzzle() {
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        RecyclerView carousel = home.discreteScroll;
        // The carousel starts mid-way on a copy of the first card; the collage card is next.
        int collage = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % 3 + 1;
        carousel.scrollToPosition(collage);
        // Runs the queued layout work so that the view at that position exists before
        // findViewByPosition is called.
        idle();
        assertEquals(1, HomeScreenActivity.currentPosition);
        carousel.getLayoutManager().findViewByPosition(collage).findViewById(R.id.rlMain).performClick();
        assertEquals(PuzzleActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickerListsTheMediaStoreAndReturnsThePickedPhotosInOrder() {
        PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
        Intent open = shadowOf(puzzle).getNextStartedActivity();
        // PuzzleActivity opens the picker straight after setup, with a Config extra allowing at
        // most 9 photos.
        assertEquals(9, ((Config) open.getParcelableExtra("configure")).getMaxCount());
        PickActivity pick = Robolectric.buildActivity(PickActivity.class, open).setup().get();
        RecyclerView grid = pick.findViewById(R.id.pickGrid);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Clicking 2, 1, 0 and then 1 again is expected to leave [2, 0]. A second click on a
        // picked photo removes it, and the others keep the order in which they were first picked.
        for (int i : new int[]{2, 1, 0, 1}) grid.findViewHolderForAdapterPosition(i).itemView.performClick();
        pick.findViewById(R.id.pickDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals(Arrays.asList(paths.get(2), paths.get(0)), shadowOf(pick).getResultIntent().getStringArrayListExtra("paths"));
    }

    @Test
    public void pickingNothingOrBackingOutFinishesThePuzzle() {
        // The null case stands for backing out (RESULT_CANCELED with no data) and the second case
        // for an OK with an empty list; both must finish PuzzleActivity.
        for (Intent data : new Intent[]{null, new Intent().putStringArrayListExtra("paths", new ArrayList<>())}) {
            PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
            shadowOf(puzzle).receiveResult(shadowOf(puzzle).getNextStartedActivity(),
                    data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
            assertTrue(puzzle.isFinishing());
        }
    }

    @Test
    public void layoutsForThePhotoCountShowThePhotosAndOpenWithTheirIndex() {
        PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
        shadowOf(puzzle).receiveResult(shadowOf(puzzle).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("paths", paths));
        idle();
        // Three photos are expected to be offered five layouts; the first is drawn as one row, so
        // its thirds show red, green and blue.
        assertEquals(5, puzzle.puzzleAdapter.getItemCount());
        RecyclerView list = puzzle.findViewById(R.id.puzzleList);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertColours(draw(first.findViewById(R.id.puzzle)), Color.RED, Color.GREEN, Color.BLUE);
        // Clicking the fourth layout must start ProcessActivity with the same paths and that
        // layout's index, 3.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent open = shadowOf(puzzle).getNextStartedActivity();
        assertEquals(ProcessActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(paths, open.getStringArrayListExtra("paths"));
        assertEquals(3, open.getIntExtra("index", 0));
        // 1 photo: one grid; 2: row, column, random; 4: row, column, 2+2, random.
        int[] offered = {1, 3, 5, 4};
        for (int n = 1; n <= 4; n++) {
            assertEquals(offered[n - 1], PuzzleLayouts.forCount(n).size());
            for (int i = 0; i < offered[n - 1]; i++) assertEquals(n, PuzzleLayouts.forCount(n).get(i).getAreaCount());
        }
    }

    @Test
    public void processShowsTheChosenLayoutSwitchesAndFeedsPiecesRoundRobin() {
        ProcessActivity process = process(1);
        Bitmap column = draw(process.puzzleView);
        // Layout 1 stacks the photos top to bottom: a sixth of the way down is red (photo 0) and
        // five sixths down is blue (photo 2).
        assertEquals(Color.RED, column.getPixel(column.getWidth() / 6, column.getHeight() / 6));
        assertEquals(Color.BLUE, column.getPixel(column.getWidth() / 6, column.getHeight() * 5 / 6));
        RecyclerView layouts = process.findViewById(R.id.puzzleLayoutList);
        // Clicking layout 0 in the list switches the puzzle view to the one-row layout.
        layouts.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertColours(draw(process.puzzleView), Color.RED, Color.GREEN, Color.BLUE);
        // Two rows of two areas for three photos: the fourth area gets the first photo again.
        process.onPuzzleClick(new GridPuzzleLayout(0, 2, 2), 0);
        Bitmap grid = draw(process.puzzleView);
        // With four areas and three photos, area 3 gets photo 3 mod 3 = 0, so the bottom right is
        // red; the bottom left, area 2, is blue.
        assertEquals(Color.RED, grid.getPixel(grid.getWidth() * 3 / 4, grid.getHeight() * 3 / 4));
        assertEquals(Color.BLUE, grid.getPixel(grid.getWidth() / 4, grid.getHeight() * 3 / 4));
    }

    @Test
    public void doneShowsTheSquareCollageWithItsWatermarkOnTheShareScreen() {
        ProcessActivity process = process(0);
        process.findViewById(R.id.processDone).performClick();
        // Done leaves the snapshot in the static processedBitmap, as wide as the puzzle view and
        // square, and starts the share screen with SHARE_IMAGE_BOOLEAN true.
        Bitmap collage = ProcessActivity.processedBitmap;
        assertTrue(collage.getWidth() > 0);
        assertEquals(process.puzzleView.getWidth(), collage.getWidth());
        assertEquals(collage.getWidth(), collage.getHeight());
        Intent share = shadowOf(process).getNextStartedActivity();
        assertTrue(share.getBooleanExtra("SHARE_IMAGE_BOOLEAN", false));
        // The share screen squares its preview on every layout pass, so frames run one at a time.
        ShadowChoreographer.setPaused(true);
        FinalShareActivity shown = Robolectric.buildActivity(FinalShareActivity.class, share).setup().get();
        for (int frame = 0; frame < 2; frame++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Bitmap marked = shown.shareBitmap;
        int w = collage.getWidth();
        assertEquals(w, marked.getHeight());
        // The centre pixel of the shared picture matches the collage, while a pixel 5 in from the
        // bottom-right corner differs: that is where the watermark is drawn.
        assertEquals(collage.getPixel(w / 2, w / 2), marked.getPixel(w / 2, w / 2));
        assertNotEquals(collage.getPixel(w - 5, w - 5), marked.getPixel(w - 5, w - 5));
        assertTrue(shown.shareImage.getWidth() > 0);
        assertEquals(shown.shareImage.getWidth(), shown.shareImage.getHeight());
    }

    @Test
    public void layoutsWithNoPhotosBindEmptyAndStayClickable() {
        PuzzleGridAdapter adapter = new PuzzleGridAdapter();
        // Layouts for two photos are bound with an empty photo list, so a holder has no bitmaps to
        // show.
        adapter.setData(PuzzleLayouts.forCount(2), new ArrayList<>());
        int[] clicked = {-1};
        adapter.setListener((layout, index) -> clicked[0] = index);
        PuzzleGridAdapter.PuzzleGridViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Binding position 2 with no photos must not fail, and its click must report index 2 to
        // the listener.
        adapter.onBindViewHolder(holder, 2);
        holder.itemView.performClick();
        assertEquals(2, clicked[0]);
    }

    private ProcessActivity process(int index) {
        // Opens ProcessActivity the way PuzzleActivity does, with all three paths and the chosen
        // layout index, then idles so that the pieces are loaded and laid out.
        Intent open = new Intent().putStringArrayListExtra("paths", paths).putExtra("index", index);
        ProcessActivity process = Robolectric.buildActivity(ProcessActivity.class, open).setup().get();
        idle();
        return process;
    }

    /** A one-row layout of three: red, green and blue from left to right. */
    private static void assertColours(Bitmap drawn, int... colours) {
        for (int i = 0; i < colours.length; i++) {
            // Sample i sits at x = width × (2i + 1) / 6, half-way down. For i = 0, 1 and 2 that is
            // 1/6, 3/6 and 5/6 of the width, the centres of three equal columns. Multiplying
            // before dividing keeps the integer rounding to one step.
            assertEquals(colours[i], drawn.getPixel(drawn.getWidth() * (2 * i + 1) / 6, drawn.getHeight() / 2));
        }
    }

    private static Bitmap draw(View view) {
        // The view must already be laid out: a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn;
    }

    private static void idle() {
        // Runs every task due on the main looper now, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
