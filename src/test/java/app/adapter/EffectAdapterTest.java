package app.adapter;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.ColorFilters;
import app.model.Effect;

import com.mobzmania.picsoframe.R;

import java.util.ArrayList;
import java.util.function.UnaryOperator;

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
        for (int i = 0; i < 20; i++) effects.add(new Effect("e" + i, i == 2 ? R.drawable.frame : R.drawable.photo));
        EffectAdapter adapter = new EffectAdapter(context, effects);
        View row = adapter.getView(2, null, null);
        ImageView img = row.findViewById(R.id.effect_img);
        assertEquals("e2", ((TextView) row.findViewById(R.id.effect_name)).getText().toString());
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.frame);
        assertTrue(icon.sameAs(((BitmapDrawable) img.getDrawable()).getBitmap()));
        assertArrayEquals(ColorFilters.createDesaturatedMatrix().getArray(), matrix(img), 0);
        ImageView alpha = adapter.getView(18, null, null).findViewById(R.id.effect_img);
        assertEquals(1f, matrix(alpha)[15], 0);
        assertNull(((ImageView) adapter.getView(19, null, null).findViewById(R.id.effect_img)).getColorFilter());
    }

    @Test
    public void filtersGiveTheirStatedPixels() {
        assertEquals(Color.WHITE, draw(ColorFilters::applyGrayscale, Color.WHITE));
        assertEquals(255, Color.alpha(draw(ColorFilters::applyNoir, Color.TRANSPARENT)));
        assertEquals(255, Color.alpha(draw(ColorFilters::applyNoir, 0x40FFFFFF)));
        assertEquals(Color.rgb(200, 200, 160), draw(ColorFilters::applyDesaturate, Color.rgb(200, 200, 200)));
    }

    private static float[] matrix(ImageView img) {
        ColorMatrix m = new ColorMatrix();
        ((ColorMatrixColorFilter) img.getColorFilter()).getColorMatrix(m);
        return m.getArray();
    }

    private int draw(UnaryOperator<ImageView> filter, int color) {
        Paint paint = new Paint();
        paint.setColorFilter(filter.apply(new ImageView(context)).getColorFilter());
        Bitmap out = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(Bitmap.createBitmap(new int[]{color}, 1, 1, Bitmap.Config.ARGB_8888), 0, 0, paint);
        return out.getPixel(0, 0);
    }
}
