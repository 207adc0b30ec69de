/*
 * Lays out its children like a FrameLayout, then trims its own measured size to a square whose
 * side is the smaller of the measured width and height.
 */
package com.example.picsoframe.poiphoto.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

    public final String tag = SquareFrameLayout.class.getSimpleName();

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SquareFrameLayout(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
    }
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // For example, 1080 wide by 720 high gives 720 by 720. Children keep the sizes that
        // super.onMeasure gave them before the trim.
        int size = width > height ? height: width;

        setMeasuredDimension(size, size);
    }
}
