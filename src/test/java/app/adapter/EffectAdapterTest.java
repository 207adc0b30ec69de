/*
 * A native-graphics Robolectric test of EffectAdapter and ColorFilters. It inflates rows through
 * getView and pushes one known pixel through each ImageView's color filter with draw, then
 * compares exact ARGB results. NATIVE mode is what makes bitmaps and color filters compute real
 * pixels.
 */
package app.adapter;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.*;

import app.core.ColorFilters;
import app.model.Effect;

import com.mobzmania.picsoframe.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void rowShowsOwnIconAndNameWithThePositionsFilter() {
        ArrayList<Effect> effects = new ArrayList<>();
        // Only position 2 uses the frame drawable, so a frame icon in row 2 shows that the row
        // takes its own effect's icon.
        for (int i = 0; i < 20; i++) effects.add(new Effect("e" + i, i == 2 ? R.drawable.frame : R.drawable.photo));
        EffectAdapter adapter = new EffectAdapter(context, effects);
        View row = adapter.getView(2, null, null);
        ImageView img = row.findViewById(R.id.effect_img);
        assertEquals("e2", ((TextView) row.findViewById(R.id.effect_name)).getText().toString());
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.frame);
        assertTrue(icon.sameAs(((BitmapDrawable) img.getDrawable()).getBitmap()));
        // Under position 2's filter, grey 200 keeps red and green and drops blue to 160.
        assertEquals(Color.rgb(200, 200, 160), draw(img, Color.rgb(200, 200, 200)));
        // Position 18 maps the colour to alpha 100 black and position 19 has no filter, so the
        // filter is picked by position.
        assertEquals(0x64000000, draw(image(adapter, 18), Color.rgb(100, 9, 9)));
        assertNull(image(adapter, 19).getColorFilter());
    }

    @Test
    public void filtersGiveTheirStatedPixels() {
        // Grayscale leaves white unchanged.
        assertEquals(Color.WHITE, draw(ColorFilters.applyGrayscale(new ImageView(context)), Color.WHITE));
        ImageView noir = ColorFilters.applyNoir(new ImageView(context));
        // Noir gives full alpha even for fully transparent or quarter-alpha input.
        assertEquals(255, Color.alpha(draw(noir, Color.TRANSPARENT)));
        assertEquals(255, Color.alpha(draw(noir, 0x40FFFFFF)));
    }

    private static ImageView image(EffectAdapter adapter, int position) {
        return adapter.getView(position, null, null).findViewById(R.id.effect_img);
    }

    /**
     * Draws a 1x1 bitmap of the given colour through a Paint carrying the view's filter onto a
     * fresh transparent 1x1 bitmap, and returns the pixel. A null filter leaves the colour
     * unchanged.
     */
    private static int draw(ImageView filtered, int color) {
        Paint paint = new Paint();
        paint.setColorFilter(filtered.getColorFilter());
        Bitmap out = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(Bitmap.createBitmap(new int[]{color}, 1, 1, Bitmap.Config.ARGB_8888), 0, 0, paint);
        return out.getPixel(0, 0);
    }
}
