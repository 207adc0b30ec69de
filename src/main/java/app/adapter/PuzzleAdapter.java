/*
 * Shows puzzle layouts as small, non-editable previews, each filled with pieces from one shared
 * bitmap list. setData swaps in both the layout and bitmap lists and then redraws everything. A
 * tap on a preview sends its layout and the layout's own index to the listener, if one is set.
 * onBindViewHolder draws the preview and attaches a new click handler for that position.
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

public class PuzzleAdapter extends RecyclerView.Adapter<PuzzleAdapter.PuzzleViewHolder> {
    /**
     * Both lists start empty. setData replaces the references, and getItemCount treats a null
     * layout list as zero items.
     */
    public List<PuzzleLayout> puzzleLayouts = new ArrayList<>();
    public List<Bitmap> bitmaps = new ArrayList<>();
    public OnPuzzleClickListener listener;

    @Override
    public PuzzleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_puzzle, parent, false);
        return new PuzzleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PuzzleViewHolder holder, int position) {
        final PuzzleLayout layout = puzzleLayouts.get(position);
        // The inner and outer lines are drawn, so each preview shows its cell borders.
        holder.puzzleView.setNeedDrawLine(true);
        holder.puzzleView.setNeedDrawOuterLine(true);
        // Touch is turned off, so a preview cannot be dragged or edited.
        holder.puzzleView.setTouchEnable(false);
        holder.puzzleView.setPuzzleLayout(layout);

        // The handler captures the layout being bound here. The listener is read at tap time, so
        // setListener can be called after the items are bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // A layout that is neither GridPuzzleLayout nor RandomPuzzleLayout reports
                    // index 0.
                    int currentIndex = 0;
                    if (layout instanceof GridPuzzleLayout) {
                        currentIndex = ((GridPuzzleLayout) layout).getIndex();
                    } else if (layout instanceof RandomPuzzleLayout) {
                        currentIndex = ((RandomPuzzleLayout) layout).getIndex();
                    }
                    listener.onPuzzleClick(layout, currentIndex);
                }
            }
        });

        // With a null bitmap list, the layout is shown and can be clicked, but it gets no pieces.
        if (bitmaps == null) {
            return;
        }

        // load puzzle item
        final int size = bitmaps.size();
        // Bitmaps repeat in round-robin when layout.getAreaCount() is larger: with 3 bitmaps and 5 areas,
        // indexes 0,1,2,0,1.
        if (layout.getAreaCount() > size) { // need more bitmaps
            for (int i = 0; i < layout.getAreaCount(); i++) {
                holder.puzzleView.addPiece(bitmaps.get(i % size));
            }
        } else {
            // With as many bitmaps as areas or more, the whole list is passed at once, e.g. 5
            // bitmaps for a 3-area layout.
            holder.puzzleView.addPieces(bitmaps);
        }
    }

    @Override
    public int getItemCount() {
        // A null layout list counts as zero items.
        return puzzleLayouts == null ? 0 : puzzleLayouts.size();
    }

    public void setData(List<PuzzleLayout> puzzleLayouts, List<Bitmap> bitmaps) {
        this.puzzleLayouts = puzzleLayouts;
        this.bitmaps = bitmaps;
        // Every item is redrawn, because both the layouts and the bitmaps may have changed.
        notifyDataSetChanged();
    }

    public void setListener(OnPuzzleClickListener listener) {
        this.listener = listener;
    }

    public interface OnPuzzleClickListener {
        /**
         * position holds the layout's getIndex value, or 0, and not the adapter position.
         */
        void onPuzzleClick(PuzzleLayout newPuzzle, int position);
    }

    public static class PuzzleViewHolder extends RecyclerView.ViewHolder {
        public SquarePuzzleView puzzleView;

        public PuzzleViewHolder(View view) {
            super(view);
            // This is the square preview view that onBindViewHolder sets up and fills.
            puzzleView = view.findViewById(R.id.puzzle);
        }
    }
}
