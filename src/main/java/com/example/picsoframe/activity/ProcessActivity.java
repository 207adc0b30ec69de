/*
 * Decodes the paths extra at up to 1024 px through PuzzleActivity.loadBitmaps and gets the layouts
 * for that photo count from PuzzleLayouts.forCount. The view starts with the layout at
 * EXTRA_INDEX, and the horizontal list offers the same layouts, sending taps back through
 * onPuzzleClick. Done renders the view's current pixels into the static bitmap before starting the
 * share screen.
 */
package com.example.picsoframe.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PuzzleGridAdapter;
import app.core.picker.fragment.PickFragment;
import app.layout.PuzzleLayouts;

import com.mobzmania.picsoframe.R;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

import java.util.List;

/**
 * Shows the picked photos in the chosen layout, with the other layouts below to switch to. Done
 * keeps the collage in processedBitmap, which FinalShareActivity shows.
 */
public class ProcessActivity extends AppCompatActivity implements PuzzleGridAdapter.OnPuzzleGridClickListener {
    /**
     * A position in the PuzzleLayouts.forCount list for the photo count; PuzzleActivity chose it
     * from the list it built for the same paths.
     */
    public static final String EXTRA_INDEX = "index";
    /**
     * Static, so the rendered collage outlives this activity and stays in memory until the next
     * Done replaces it.
     */
    public static Bitmap processedBitmap;

    public SquarePuzzleView puzzleView;
    public List<Bitmap> bitmaps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process);

        bitmaps = PuzzleActivity.loadBitmaps(this, getIntent().getStringArrayListExtra(PickFragment.EXTRA_PATHS), 1024);
        List<PuzzleLayout> layouts = PuzzleLayouts.forCount(bitmaps.size());

        puzzleView = findViewById(R.id.puzzleView);
        puzzleView.setNeedDrawLine(true);
        puzzleView.setNeedDrawOuterLine(true);
        puzzleView.setTouchEnable(true);
        // The index defaults to 0 and must be within the layouts list, or get throws
        // IndexOutOfBoundsException.
        onPuzzleClick(layouts.get(getIntent().getIntExtra(EXTRA_INDEX, 0)), 0);

        RecyclerView layoutList = findViewById(R.id.puzzleLayoutList);
        layoutList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        PuzzleGridAdapter gridAdapter = new PuzzleGridAdapter();
        gridAdapter.setData(layouts, bitmaps);
        gridAdapter.setListener(this);
        layoutList.setAdapter(gridAdapter);

        findViewById(R.id.processDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured at the view's laid-out pixel size, so the collage resolution follows
                // the screen rather than the 1024 px sources.
                processedBitmap = Bitmap.createBitmap(puzzleView.getWidth(), puzzleView.getHeight(), Bitmap.Config.ARGB_8888);
                puzzleView.draw(new Canvas(processedBitmap));
                startActivity(new Intent(ProcessActivity.this, FinalShareActivity.class).putExtra("SHARE_IMAGE_BOOLEAN", true));
            }
        });
    }

    /** Pieces go round-robin when the layout has more areas than photos. */
    @Override
    public void onPuzzleClick(PuzzleLayout newPuzzle, int position) {
        puzzleView.setPuzzleLayout(newPuzzle);
        for (int i = 0; i < newPuzzle.getAreaCount(); i++) {
            // Example: two photos in a three-area layout give pieces 0, 1, 0. The bitmaps list
            // must not be empty, since i % 0 throws ArithmeticException.
            puzzleView.addPiece(bitmaps.get(i % bitmaps.size()));
        }
    }
}
