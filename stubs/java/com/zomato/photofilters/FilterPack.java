// Stand-in for the unserved photo-filter library's filter pack.
package com.zomato.photofilters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * Ignores its context and returns six fixed colour-matrix filters, where the library's pack builds
 * its named filters from sub-filters.
 */
public class FilterPack {
    /** A few colour-matrix filters (4x5, rows R, G, B, A). */
    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();
        filters.add(new Filter("Grayscale", new float[]{
                0.3f, 0.59f, 0.11f, 0, 0, 0.3f, 0.59f, 0.11f, 0, 0, 0.3f, 0.59f, 0.11f, 0, 0, 0, 0, 0, 1, 0}));
        filters.add(new Filter("Sepia", new float[]{
                0.39f, 0.77f, 0.19f, 0, 0, 0.35f, 0.69f, 0.17f, 0, 0, 0.27f, 0.53f, 0.13f, 0, 0, 0, 0, 0, 1, 0}));
        filters.add(new Filter("Invert", new float[]{
                -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}));
        filters.add(new Filter("Warm", new float[]{
                1.2f, 0, 0, 0, 10, 0, 1.05f, 0, 0, 0, 0, 0, 0.85f, 0, 0, 0, 0, 0, 1, 0}));
        filters.add(new Filter("Cool", new float[]{
                0.85f, 0, 0, 0, 0, 0, 1.05f, 0, 0, 0, 0, 0, 1.2f, 0, 10, 0, 0, 0, 1, 0}));
        filters.add(new Filter("High contrast", new float[]{
                1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0}));
        return filters;
    }
}
