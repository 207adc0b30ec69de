// Stands in for the unserved sticker library: a corner icon of the selected sticker and its event.
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

public class BitmapStickerIcon {
    // Corners, spelt as in the library.
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTOM = 3;

    public final Drawable drawable;
    /** Corner: LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM or RIGHT_BOTOM. */
    public final int position;
    public StickerIconEvent event;

    public BitmapStickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    public void setIconEvent(StickerIconEvent event) {
        this.event = event;
    }
}
