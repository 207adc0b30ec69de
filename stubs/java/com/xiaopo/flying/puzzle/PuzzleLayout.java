/* Stand-in for the puzzle library's layout type (the library is not served): the areas a
 * SquarePuzzleView splits itself into. */
package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

public interface PuzzleLayout {
    /** Number of areas. */
    int getAreaCount();

    /** Rectangle of area {@code index} in a view of the given size. */
    RectF getArea(int index, float width, float height);
}
