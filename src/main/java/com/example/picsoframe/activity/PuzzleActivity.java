/*
 * On first start this opens PickActivity with a Config holding the theme color and a cap of nine
 * photos. The returned path list is kept in paths and saved in the instance state, so a recreated
 * activity rebuilds the grid without picking again. showLayouts decodes small 400 px previews and
 * passes the layouts for that count to the adapter. A tap forwards only the paths and the tapped
 * position, so ProcessActivity decodes its own larger copies with the shared static loadBitmaps.
 */
package com.example.picsoframe.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PuzzleAdapter;
import app.core.picker.Config;
import app.core.picker.fragment.PickFragment;
import app.layout.PuzzleLayouts;

import com.example.picsoframe.poiphoto.ui.PickActivity;
import com.mobzmania.picsoframe.R;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the picker, then shows the layouts for the picked photos with the photos in them; a tap
 * opens ProcessActivity with that layout. Picking nothing or backing out of the picker finishes.
 */
public class PuzzleActivity extends AppCompatActivity implements PuzzleAdapter.OnPuzzleClickListener {
    public static final int REQUEST_PICK = 1;
    /**
     * Passed to the picker as the most photos the user may choose.
     */
    public static final int MAX_PHOTOS = 9;

    public ArrayList<String> paths;
    public PuzzleAdapter puzzleAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);

        RecyclerView puzzleList = findViewById(R.id.puzzleList);
        puzzleList.setLayoutManager(new GridLayoutManager(this, 3));
        puzzleAdapter = new PuzzleAdapter();
        puzzleAdapter.setListener(this);
        puzzleList.setAdapter(puzzleAdapter);

        if (savedInstanceState == null) {
            Config config = new Config(ContextCompat.getColor(this, R.color.colorPrimaryDark), MAX_PHOTOS);
            startActivityForResult(new Intent(this, PickActivity.class).putExtra("configure", config), REQUEST_PICK);
        } else if ((paths = savedInstanceState.getStringArrayList(PickFragment.EXTRA_PATHS)) != null) {
            showLayouts();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored.
        if (requestCode != REQUEST_PICK) return;
        // A cancel or a missing result intent makes paths null, which finishes the activity just
        // as an empty list does.
        paths = resultCode == RESULT_OK && data != null ? data.getStringArrayListExtra(PickFragment.EXTRA_PATHS) : null;
        if (paths == null || paths.isEmpty()) {
            finish();
            return;
        }
        showLayouts();
    }

    private void showLayouts() {
        // The layout count follows the bitmaps that decoded, not the paths, so unreadable photos
        // lower it.
        List<Bitmap> bitmaps = loadBitmaps(this, paths, 400);
        puzzleAdapter.setData(PuzzleLayouts.forCount(bitmaps.size()), bitmaps);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // May store null; the restore branch in onCreate checks for that.
        outState.putStringArrayList(PickFragment.EXTRA_PATHS, paths);
    }

    @Override
    public void onPuzzleClick(PuzzleLayout newPuzzle, int position) {
        // The position indexes the forCount list, which ProcessActivity rebuilds from the same
        // paths.
        startActivity(new Intent(this, ProcessActivity.class)
                .putStringArrayListExtra(PickFragment.EXTRA_PATHS, paths)
                .putExtra(ProcessActivity.EXTRA_INDEX, position));
    }

    /**
     * Decodes each uri, halving the size until its longer side is at most maxSide; photos that
     * can't be read are left out.
     */
    public static List<Bitmap> loadBitmaps(Context context, List<String> uris, int maxSide) {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (String uri : uris) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only pass: it fills outWidth and outHeight without allocating pixels,
                // which is why each uri is opened twice.
                options.inJustDecodeBounds = true;
                decode(context, uri, options);
                options.inSampleSize = 1;
                // Integer halving. Example: 4000x3000 with maxSide 400 tries 4000, 2000, 1000 and
                // 500, stops at inSampleSize 16 (250), and decodes about 250x188. When bounds
                // can't be read, the sizes are -1 and the loop does not run.
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                Bitmap bitmap = decode(context, uri, options);
                // Undecodable data gives null and is skipped. Only IOException is caught, so other
                // exceptions from a uri propagate to the caller.
                if (bitmap != null) bitmaps.add(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmaps;
    }

    private static Bitmap decode(Context context, String uri, BitmapFactory.Options options) throws IOException {
        // Each decode opens and closes its own stream; a uri that can't be opened throws
        // FileNotFoundException, an IOException.
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri))) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
