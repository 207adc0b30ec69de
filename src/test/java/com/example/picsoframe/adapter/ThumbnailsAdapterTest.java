/*
 * A Robolectric test of ThumbnailsAdapter, driven without a RecyclerView. Two holders are created
 * and bound by hand to the first two filters of FilterPack. A tap on the second thumbnail must
 * report its Filter to the listener and, after both rows are rebound, colour only that row's label
 * as selected.
 */
package com.example.picsoframe.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import com.mobzmania.picsoframe.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailsAdapterTest {

    @Test
    public void tapReportsTheFilterAndColoursOnlyItsLabel() {
        Context context = RuntimeEnvironment.getApplication();
        List<ThumbnailItem> items = new ArrayList<>();
        // subList(0, 2) keeps the test to two rows, which is enough to tell the selected row from
        // the rest.
        for (Filter filter : FilterPack.getFilterPack(context).subList(0, 2)) {
            ThumbnailItem item = new ThumbnailItem();
            item.filter = filter;
            item.filterName = filter.getName();
            items.add(item);
        }
        List<Filter> picked = new ArrayList<>();
        // picked::add records each reported filter in order, so duplicate or extra callbacks would
        // show up in the list.
        ThumbnailsAdapter adapter = new ThumbnailsAdapter(context, items, picked::add);
        FrameLayout parent = new FrameLayout(context);
        ThumbnailsAdapter.MyViewHolder first = adapter.onCreateViewHolder(parent, 0);
        ThumbnailsAdapter.MyViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        adapter.onBindViewHolder(second, 1);

        second.thumbnail.performClick();
        // notifyDataSetChanged rebinds the rows in a RecyclerView; here they are rebound by hand.
        adapter.onBindViewHolder(first, 0);
        adapter.onBindViewHolder(second, 1);

        // Exactly one callback, carrying the second row's filter.
        assertEquals(Collections.singletonList(items.get(1).filter), picked);
        assertEquals(items.get(1).filterName, second.filterName.getText().toString());
        assertEquals(context.getColor(R.color.filter_label_selected), second.filterName.getCurrentTextColor());
        // The first row keeps the normal colour after rebinding, so the selection is held by the
        // adapter, not by a view.
        assertEquals(context.getColor(R.color.filter_label_normal), first.filterName.getCurrentTextColor());
    }
}
