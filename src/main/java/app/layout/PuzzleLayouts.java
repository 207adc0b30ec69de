/*
 * Builds the grid layouts for count photos: one row, one per row, then two-row splits, with a
 * seeded random layout last when count is above 1. Each layout's index is read from layouts.size()
 * just before it is added. For example, 5 gives [5], [1,1,1,1,1], [2,3], [3,2] and then the random
 * one at index 4, while 1 gives only [1].
 */
package app.layout;

import app.layout.grid.GridPuzzleLayout;
import app.layout.random.RandomPuzzleLayout;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The layouts offered for a number of photos; each layout's index is its place in the list.
 */
public class PuzzleLayouts {

    public static List<PuzzleLayout> forCount(int count) {
        List<int[]> grids = new ArrayList<>();
        grids.add(new int[]{count});
        if (count > 1) {
            int[] column = new int[count];
            Arrays.fill(column, 1);
            grids.add(column);
        }
        if (count > 2) {
            grids.add(new int[]{count / 2, count - count / 2});
            if (count % 2 == 1) grids.add(new int[]{count - count / 2, count / 2});
        }
        List<PuzzleLayout> layouts = new ArrayList<>();
        for (int[] rows : grids) {
            layouts.add(new GridPuzzleLayout(layouts.size(), rows));
        }
        if (count > 1) layouts.add(new RandomPuzzleLayout(layouts.size(), count));
        return layouts;
    }
}
