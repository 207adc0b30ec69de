// Stands in for the unserved sticker library: a corner icon of the selected sticker and its event.
package c.k.a.b;

import android.graphics.drawable.Drawable;

public class b_2 {
    public final Drawable drawable;
    /** Corner: 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom. */
    public final int position;
    public IconEvent event;

    public b_2(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    public void a(IconEvent event) {
        this.event = event;
    }
}
