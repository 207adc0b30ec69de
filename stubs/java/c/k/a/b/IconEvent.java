// Stands in for the unserved sticker library: what a corner icon does when dragged or released.
package c.k.a.b;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

public interface IconEvent {
    default void move(StickerView view, MotionEvent event) {
    }

    void up(StickerView view);
}
