/*
 * Checks that ItemListenerAdapter passes the first three values of each onScroll call unchanged to
 * the ScrollListener it wraps. It also checks that two adapters are equal when they wrap the same
 * listener instance and unequal when they wrap a different one.
 */
package app.scroll;

import static org.junit.Assert.*;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.yarolegovich.discretescrollview.DiscreteScrollView.ScrollListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemListenerAdapterTest {
    @Test
    public void forwardsScrollAndEqualsByDelegate() {
        // The lambda records into this array because a lambda can only capture effectively final
        // locals, while the array's elements can still change.
        float[] seen = new float[3];
        ScrollListener<ViewHolder> delegate = (p, c, n, a, b) -> {
            seen[0] = p; seen[1] = c; seen[2] = n;
        };
        ItemListenerAdapter<ViewHolder> adapter = new ItemListenerAdapter<>(delegate);
        adapter.onScroll(0.5f, 1, 2, null, null);
        assertArrayEquals(new float[]{0.5f, 1, 2}, seen, 0);
        assertEquals(adapter, new ItemListenerAdapter<>(delegate));
        assertNotEquals(adapter, new ItemListenerAdapter<ViewHolder>((p, c, n, a, b) -> { }));
    }
}
