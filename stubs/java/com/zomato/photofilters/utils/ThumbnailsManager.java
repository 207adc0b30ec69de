// Stand-in for the unserved photo-filter library's thumbnail manager.
package com.zomato.photofilters.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailsManager {
    private static final List<ThumbnailItem> items = new ArrayList<>();

    /** Clears the queued items. */
    public static void clearThumbs() {
        items.clear();
    }

    /** Queues an item. */
    public static void addThumb(ThumbnailItem item) {
        items.add(item);
    }

    /** Runs each queued image through its filter (a null filter keeps it) and returns the items. */
    public static List<ThumbnailItem> processThumbs(Context context) {
        for (ThumbnailItem item : items) {
            if (item.filter != null) {
                item.image = item.filter.processFilter(item.image);
            }
        }
        return new ArrayList<>(items);
    }
}
