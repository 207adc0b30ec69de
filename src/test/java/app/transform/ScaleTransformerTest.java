/*
 * Checks how ScaleTransformer scales a 200 by 100 view and where it puts the pivot, with position
 * 0 as the centred page. By default the scale is 1 at 0, 0.9 at -0.5 and 0.8 at 1, with the pivot
 * at the view's centre. The Builder replaces that range and the horizontal pivot, and refuses a
 * pivot meant for the other axis.
 */
package app.transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScaleTransformerTest {

    private final View view = new View(RuntimeEnvironment.getApplication());

    @Test
    public void defaultsScaleByDistanceFromCentre() {
        view.layout(0, 0, 200, 100);
        ScaleTransformer transformer = new ScaleTransformer();
        transformer.transformPage(view, 0f);
        assertEquals(1f, view.getScaleX(), 1e-6);
        // The default pivot is the middle of the laid-out view: half of 200 wide and half of 100
        // high.
        assertEquals(100f, view.getPivotX(), 1e-6);
        assertEquals(50f, view.getPivotY(), 1e-6);
        // A negative position shrinks the page too: half a page off centre gives 0.9, between the
        // centre's 1 and the 0.8 at a full page.
        transformer.transformPage(view, -0.5f);
        assertEquals(0.9f, view.getScaleY(), 1e-6);
        transformer.transformPage(view, 1f);
        assertEquals(0.8f, view.getScaleX(), 1e-6);
    }

    @Test
    public void builtMinAndMaxSetTheRange() {
        // With max 1.05 and min 0.9, the centred page grows past its natural size, and a page one
        // position away drops to 0.9; LEFT puts the horizontal pivot at x 0.
        ScaleTransformer transformer = new ScaleTransformer.Builder()
                .setMaxScale(1.05f).setMinScale(0.9f)
                .setHorizontalPivot(Pivot.HorizontalPivot.LEFT).build();
        view.layout(0, 0, 200, 100);
        transformer.transformPage(view, 0f);
        assertEquals(1.05f, view.getScaleX(), 1e-6);
        assertEquals(0f, view.getPivotX(), 1e-6);
        transformer.transformPage(view, 1f);
        assertEquals(0.9f, view.getScaleX(), 1e-6);
    }

    @Test
    public void pivotOfTheWrongAxisIsRefused() {
        ScaleTransformer.Builder builder = new ScaleTransformer.Builder();
        // setPivotX accepts only horizontal pivots and setPivotY only vertical ones; the wrong
        // kind throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> builder.setPivotX(Pivot.VerticalPivot.TOP.create()));
        assertThrows(IllegalArgumentException.class, () -> builder.setPivotY(Pivot.HorizontalPivot.LEFT.create()));
    }
}
