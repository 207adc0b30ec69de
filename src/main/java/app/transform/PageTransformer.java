package app.transform;

import android.view.View;

/**
 * Transforms an item view according to its scroll position.
 */
public interface PageTransformer {
    /**
     * ScaleTransformer reads position 0 as full scale and ±1 as its minimum scale.
     */
    void transformPage(View view, float position);
}
