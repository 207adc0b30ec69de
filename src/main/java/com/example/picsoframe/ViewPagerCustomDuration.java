/*
 * Through reflection, the pager's private scroller field is replaced with a FixedScroller.
 * FixedScroller ignores the duration the pager requests and animates every page change over
 * SCROLL_DURATION with deceleration. Both constructors install it right after super, so smooth
 * page changes made later use it.
 */
package com.example.picsoframe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager whose page changes scroll over a fixed duration.
 */
public class ViewPagerCustomDuration extends ViewPager {
    /**
     * In milliseconds; the same for every page change, whatever the distance scrolled.
     */
    public static final int SCROLL_DURATION = 1000;

    public ViewPagerCustomDuration(Context context) {
        super(context);
        setScroller();
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScroller();
    }

    private void setScroller() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new FixedScroller(getContext()));
        } catch (Exception e) {
            // If the field lookup or write fails, the error is only printed and the pager keeps
            // its own scroller and timing.
            e.printStackTrace();
        }
    }

    public static class FixedScroller extends Scroller {
        public FixedScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration the pager computed is dropped in favour of the constant.
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
        }
    }
}
