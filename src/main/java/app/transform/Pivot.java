/*
 * A pivot for one axis of a view: axis picks X or Y, and value is either a pixel offset or one of
 * the negative sentinels PIVOT_CENTER and PIVOT_END. applyPivot turns it into setPivotX or
 * setPivotY using the view's current size. The HorizontalPivot and VerticalPivot enums create a
 * new preset pivot at the start, center or end of their axis on each call.
 */
package app.transform;

import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Pivot {
    public @PivotType
    int axis;
    public int value;

    public Pivot(@PivotType int axis, int value) {
        this.axis = axis;
        this.value = value;
    }

    /**
     * Sentinels are resolved against the size at call time; e.g. width 300 gives 150 for center
     * and 300 for end, while a view not yet laid out, with width 0, gets 0 for both. An axis other
     * than AXIS_X or AXIS_Y sets nothing.
     */
    public void applyPivot(View view) {
        if (axis == AXIS_X) {
            switch (value) {
                case PIVOT_CENTER:
                    view.setPivotX(view.getWidth() * 0.5f);
                    break;
                case PIVOT_END:
                    view.setPivotX(view.getWidth());
                    break;
                default:
                    view.setPivotX(value);
                    break;
            }
        } else if (axis == AXIS_Y) {
            switch (value) {
                case PIVOT_CENTER:
                    view.setPivotY(view.getHeight() * 0.5f);
                    break;
                case PIVOT_END:
                    view.setPivotY(view.getHeight());
                    break;
                default:
                    view.setPivotY(value);
                    break;
            }
        }
    }

    public int getAxis() {
        return axis;
    }

    // Some predefined values
    public static final int PIVOT_CENTER = -1;
    public static final int PIVOT_END = -2;

    public static final int AXIS_X = 0;
    public static final int AXIS_Y = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PivotType {}

    public enum HorizontalPivot {
        LEFT {
            @Override public Pivot create() {
                return new Pivot(AXIS_X, 0);
            }
        },
        CENTER {
            @Override public Pivot create() {
                return new Pivot(AXIS_X, PIVOT_CENTER);
            }
        },
        RIGHT {
            @Override public Pivot create() {
                return new Pivot(AXIS_X, PIVOT_END);
            }
        };

        public abstract Pivot create();
    }

    public enum VerticalPivot {
        TOP {
            @Override public Pivot create() {
                return new Pivot(AXIS_Y, 0);
            }
        },
        CENTER {
            @Override public Pivot create() {
                return new Pivot(AXIS_Y, PIVOT_CENTER);
            }
        },
        BOTTOM {
            @Override public Pivot create() {
                return new Pivot(AXIS_Y, PIVOT_END);
            }
        };

        public abstract Pivot create();
    }
}
