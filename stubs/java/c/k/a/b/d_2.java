// Stands in for the unserved sticker library: the delete icon event.
package c.k.a.b;

import com.xiaopo.flying.sticker.StickerView;

public class d_2 implements IconEvent {
    @Override
    public void up(StickerView view) {
        view.deleteCurrent();
    }
}
