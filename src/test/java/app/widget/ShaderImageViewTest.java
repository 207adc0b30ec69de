/*
 * Checks that ShaderImageView, given a mask through the siTintMask attribute, paints its picture
 * only where that mask covers the view. A one-pixel red bitmap stretched by FIT_XY fills the 100
 * by 100 view. The centre pixel must come out red, while a pixel two in from the top-left corner,
 * outside the mask's shape, stays transparent. Native graphics mode is what makes drawing into a
 * Bitmap yield real pixels for these checks.
 */
package app.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.mobzmania.picsoframe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShaderImageViewTest {
    @Test
    public void drawsThePictureOnlyInsideTheMask() {
        ShaderImageView view = new ShaderImageView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.siTintMask, "@drawable/ppurple_round").build());
        view.setImageBitmap(Bitmap.createBitmap(new int[]{Color.RED}, 1, 1, Bitmap.Config.ARGB_8888));
        view.setScaleType(ShaderImageView.ScaleType.FIT_XY);
        view.layout(0, 0, 100, 100);
        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        assertEquals(Color.RED, out.getPixel(50, 50));
        assertEquals(Color.TRANSPARENT, out.getPixel(2, 2));
    }
}
