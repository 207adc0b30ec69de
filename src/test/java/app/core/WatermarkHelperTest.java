/*
 * A native-graphics test that addWatermark returns a new bitmap of the same size, leaves the
 * source blue, and paints in the bottom-right corner.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkHelperTest {

    @Test
    public void marksATenthOfTheHeightInTheBottomRightCornerOfACopy() {
        Bitmap source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);

        Bitmap marked = WatermarkHelper.addWatermark(RuntimeEnvironment.getApplication().getResources(), source);

        assertNotSame(source, marked);
        assertEquals(400, marked.getWidth());
        assertEquals(300, marked.getHeight());
        // Example: a tenth of 300 is 30, so the mark covers rows 270 to 299 and columns 300 to
        // 399. Pixel (350, 285) lies inside it, 265 is above row 270, and 295 is left of column
        // 300.
        assertEquals(Color.BLUE, source.getPixel(350, 285));
        assertNotEquals(Color.BLUE, marked.getPixel(350, 285));
        // The mark is 100 x 30 px: above it and left of it the picture is untouched.
        assertEquals(Color.BLUE, marked.getPixel(350, 265));
        assertEquals(Color.BLUE, marked.getPixel(295, 285));
    }
}
