// Stand-in for the unserved photo-filter library's ThumbnailItem: one entry of the filter strip.
package lib.imagefilters.util;

import android.graphics.Bitmap;

import lib.imagefilters.processors.Filter;

public class ThumbnailItem {
    public String filterName;
    public Bitmap image;
    /** Without a set filter the entry is the unfiltered one. */
    public Filter filter = new Filter(null, null);
}
