/*
 * Adapts a plain DiscreteScrollView.ScrollListener to the ScrollStateChangeListener interface,
 * passing only scroll progress through.
 */
package app.scroll;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Forwards scroll progress to a wrapped scroll listener; attach and detach events are ignored.
 *
 * @param <T> view holder type
 */
public class ItemListenerAdapter<T extends RecyclerView.ViewHolder> implements DiscreteScrollView.ScrollStateChangeListener<T> {
    public DiscreteScrollView.ScrollListener<T> delegate;

    public ItemListenerAdapter(@NonNull DiscreteScrollView.ScrollListener<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onItemAttached(@NonNull T viewHolder, int adapterPosition) {
    }

    @Override
    public void onItemDetached(@NonNull T viewHolder, int adapterPosition) {
    }

    @Override
    public void onScroll(float position, int currentIndex, int newIndex, @Nullable T currentHolder, @Nullable T newCurrent) {
        delegate.onScroll(position, currentIndex, newIndex, currentHolder, newCurrent);
    }

    /**
     * Two adapters are equal when their delegates are equal, so a new wrapper around the same
     * listener matches an earlier wrapper in equals-based lookups such as List.remove.
     */
    @Override
    public boolean equals(Object object) {
        return object instanceof ItemListenerAdapter ? this.delegate.equals(((ItemListenerAdapter) object).delegate)
                : super.equals(object);
    }
}
