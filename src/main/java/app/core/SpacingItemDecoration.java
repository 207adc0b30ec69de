/*
 * Gives each RecyclerView item space pixels on all four sides, so two neighbouring items end up 2
 * × space apart.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the given space in px around each item.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int space;

    public SpacingItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
