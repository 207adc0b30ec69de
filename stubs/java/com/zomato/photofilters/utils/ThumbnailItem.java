// Stand-in for the unserved photo-filter library's ThumbnailItem: one entry of the filter strip.
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    public String filterName;
    public Bitmap image;
    /** Without a set filter the entry is the unfiltered one. */
    public Filter filter = new Filter(null, null);
}
