// Stand-in for the discrete scroll view library's view: a horizontal RecyclerView that centres and
// snaps one current item, scales items through a PageTransformer and reports the current item.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.transform.PageTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {
    private final List<OnItemChangedListener> listeners = new ArrayList<>();
    private final LinearSnapHelper snapHelper;
    private PageTransformer transformer;
    private int transitionMillis = 150;
    private int current = NO_POSITION;
    private int pending = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Built on a stock LinearLayoutManager here; the library lays items out with its own
        // layout manager.
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        snapHelper = new LinearSnapHelper() {
            @Override
            protected SmoothScroller createScroller(@NonNull LayoutManager layoutManager) {
                return new LinearSmoothScroller(getContext()) {
                    @Override
                    protected void onTargetFound(View targetView, State state, Action action) {
                        int[] distance = calculateDistanceToFinalSnap(layoutManager, targetView);
                        action.update(distance[0], distance[1], transitionMillis, mDecelerateInterpolator);
                    }
                };
            }
        };
        snapHelper.attachToRecyclerView(this);
    }

    public void setOrientation(DSVOrientation orientation) {
        ((LinearLayoutManager) getLayoutManager()).setOrientation(orientation.value);
    }

    /** Adds a listener told which item is current once scrolling settles. */
    public void addOnItemChangedListener(OnItemChangedListener listener) {
        listeners.add(listener);
    }

    public void setItemTransitionTimeMillis(int millis) {
        transitionMillis = millis;
    }

    public void setItemTransformer(PageTransformer transformer) {
        this.transformer = transformer;
        transformItems();
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        current = NO_POSITION;
        super.setAdapter(adapter);
    }

    /** The item scrolled to becomes the current one, centred at the next layout. */
    @Override
    public void scrollToPosition(int position) {
        pending = position;
        super.scrollToPosition(position);
    }

    @Override
    public void smoothScrollBy(int dx, int dy) {
        smoothScrollBy(dx, dy, null, transitionMillis);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        settle(true);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        transformItems();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        settle(false);
    }

    /**
     * Reports the item nearest the centre once it is centred. After a layout it is centred at once;
     * after a drag the snap helper's smooth scroll centres it and the next idle reports it.
     */
    private void settle(boolean centreNow) {
        if (getScrollState() != SCROLL_STATE_IDLE) {
            return;
        }
        View centre = centreNow ? getLayoutManager().findViewByPosition(pending) : null;
        if (centre == null) {
            centre = snapHelper.findSnapView(getLayoutManager());
        }
        if (centre == null) {
            return;
        }
        int[] distance = snapHelper.calculateDistanceToFinalSnap(getLayoutManager(), centre);
        if (distance[0] != 0 || distance[1] != 0) {
            if (!centreNow) {
                return;
            }
            scrollBy(distance[0], distance[1]);
        }
        if (centreNow) {
            pending = NO_POSITION;
        }
        transformItems();
        int position = getChildAdapterPosition(centre);
        if (position != current && position != NO_POSITION) {
            current = position;
            for (OnItemChangedListener listener : listeners) {
                listener.onCurrentItemChanged(getChildViewHolder(centre), position);
            }
        }
    }

    /** Gives each child its offset from the centre, in item widths. */
    private void transformItems() {
        if (transformer == null) {
            return;
        }
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float width = Math.max(child.getWidth(), 1);
            transformer.transformPage(child, ((child.getLeft() + child.getRight()) / 2f - centre) / width);
        }
    }

    /** Told the adapter position of the item that became current. */
    public interface OnItemChangedListener {
        void onCurrentItemChanged(@Nullable ViewHolder holder, int adapterPosition);
    }

    /**
     * No method here accepts this listener, so it is never called; the library's view takes it
     * through addScrollListener.
     */
    public interface ScrollListener<T extends ViewHolder> {
        void onScroll(float position, int currentIndex, int newIndex, @Nullable T currentHolder, @Nullable T newCurrent);
    }

    /**
     * Likewise never called here; the library's view takes it through
     * addScrollStateChangeListener.
     */
    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onItemAttached(@NonNull T viewHolder, int adapterPosition);

        void onItemDetached(@NonNull T viewHolder, int adapterPosition);

        void onScroll(float position, int currentIndex, int newIndex, @Nullable T currentHolder, @Nullable T newCurrent);
    }
}
