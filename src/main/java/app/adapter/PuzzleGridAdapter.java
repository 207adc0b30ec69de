/*
 * Lists puzzle layouts as square, touch-disabled previews, each filled with pieces from one shared
 * bitmap list. The caller provides data through setData, which replaces both lists and redraws
 * every item. Tapping a preview passes its layout and the index that layout reports to the
 * registered listener. The click handler is attached on each bind before any pieces are added.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.layout.grid.GridPuzzleLayout;
import app.layout.random.RandomPuzzleLayout;


import com.mobzmania.picsoframe.R;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

import java.util.ArrayList;
import java.util.List;

public class PuzzleGridAdapter extends RecyclerView.Adapter<PuzzleGridAdapter.PuzzleGridViewHolder> {
    /**
     * Both lists start empty. setData can later set either one to null, which getItemCount and
     * onBindViewHolder both handle.
     */
    public List<PuzzleLayout> puzzleLayouts = new ArrayList<>();
    public List<Bitmap> bitmaps = new ArrayList<>();
    public OnPuzzleGridClickListener listener;

    @Override
    public PuzzleGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_puzzle, parent, false);
        return new PuzzleGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PuzzleGridViewHolder holder, int position) {
        final PuzzleLayout layout = puzzleLayouts.get(position);
        // Cell borders and the outer border are both drawn in the preview.
        holder.puzzleView.setNeedDrawLine(true);
        holder.puzzleView.setNeedDrawOuterLine(true);
        // Touch is off, so the preview only shows the layout and cannot be rearranged.
        holder.puzzleView.setTouchEnable(false);
        // The layout is set before the click handler and pieces, so the pieces are added to this
        // item's layout.
        holder.puzzleView.setPuzzleLayout(layout);

        // A new handler is attached on every bind, so it always holds the layout at this position.
        // The null check on listener happens when the tap occurs.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Falls back to 0 for any other PuzzleLayout type.
                    int currentIndex = 0;
                    if (layout instanceof GridPuzzleLayout) {
                        currentIndex = ((GridPuzzleLayout) layout).getIndex();
                    } else if (layout instanceof RandomPuzzleLayout) {
                        currentIndex = ((RandomPuzzleLayout) layout).getIndex();
                    }
                    // The second argument is the layout's own index, not the adapter position.
                    listener.onPuzzleClick(layout, currentIndex);
                }
            }
        });

        // Returns after the listener is attached, so a null or empty bitmap list leaves clickable,
        // empty layouts.
        if (bitmaps == null || bitmaps.isEmpty()) {
            return;
        }

        // load puzzle item
        final int size = bitmaps.size();
        // Short lists wrap with i % size: 2 bitmaps for 4 areas give indexes 0,1,0,1.
        if (layout.getAreaCount() > size) { // need more bitmaps
            for (int i = 0; i < layout.getAreaCount(); i++) {
                holder.puzzleView.addPiece(bitmaps.get(i % size));
            }
        } else {
            // With at least as many bitmaps as areas, e.g. 4 bitmaps for 3 areas, the full list is
            // passed in one call.
            holder.puzzleView.addPieces(bitmaps);
        }
    }

    @Override
    public int getItemCount() {
        // A null layout list reports zero items.
        return puzzleLayouts == null ? 0 : puzzleLayouts.size();
    }

    public void setData(List<PuzzleLayout> puzzleLayouts, List<Bitmap> bitmaps) {
        this.puzzleLayouts = puzzleLayouts;
        this.bitmaps = bitmaps;
        // Every item is rebound so that the new layouts and bitmaps both show.
        notifyDataSetChanged();
    }

    public void setListener(OnPuzzleGridClickListener listener) {
        this.listener = listener;
    }

    public interface OnPuzzleGridClickListener {
        /**
         * position receives the value chosen in the click handler: getIndex for grid or random
         * layouts, otherwise 0.
         */
        void onPuzzleClick(PuzzleLayout newPuzzle, int position);
    }

    public static class PuzzleGridViewHolder extends RecyclerView.ViewHolder {
        public SquarePuzzleView puzzleView;

        public PuzzleGridViewHolder(View view) {
            super(view);
            // This preview view is configured and filled on every bind.
            puzzleView = view.findViewById(R.id.puzzle);
        }
    }
}
