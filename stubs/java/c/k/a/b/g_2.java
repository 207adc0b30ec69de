// Stands in for the unserved sticker library: the flip icon event.
package c.k.a.b;

import com.xiaopo.flying.sticker.StickerView;

public class g_2 implements IconEvent {
    @Override
    public void up(StickerView view) {
        view.flipCurrent();
    }
}
