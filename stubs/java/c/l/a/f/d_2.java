// Stand-in for the unserved photo-filter library's thumbnail manager (decompiled name kept).
package c.l.a.f;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import lib.imagefilters.util.ThumbnailItem;

public class d_2 {
    private static final List<ThumbnailItem> items = new ArrayList<>();

    /** Clears the queued items. */
    public static void a() {
        items.clear();
    }

    /** Queues an item. */
    public static void a(ThumbnailItem item) {
        items.add(item);
    }

    /** Runs each queued image through its filter (a null filter keeps it) and returns the items. */
    public static List<ThumbnailItem> a(Context context) {
        for (ThumbnailItem item : items) {
            if (item.filter != null) {
                item.image = item.filter.processFilter(item.image);
            }
        }
        return new ArrayList<>(items);
    }
}
