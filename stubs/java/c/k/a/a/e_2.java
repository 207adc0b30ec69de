/* Stand-in for the puzzle library's layout type (the library is not served): the areas a
 * SquarePuzzleView splits itself into. */
package c.k.a.a;

import android.graphics.RectF;

public interface e_2 {
    /** Number of areas. */
    int l();

    /** Rectangle of area {@code index} in a view of the given size. */
    RectF a(int index, float width, float height);
}
