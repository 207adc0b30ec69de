// Stands in for the unserved sticker library: the drawable (image) sticker.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {
    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int width() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int height() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, width(), height());
        drawable.draw(canvas);
    }
}
