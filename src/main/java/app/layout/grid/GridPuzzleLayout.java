/*
 * Divides the canvas into rows.length rows of equal height, row r holding rows[r] cells of equal
 * width. Areas are numbered left to right, top row first, up to getAreaCount().
 */
package app.layout.grid;

import android.graphics.RectF;

import com.xiaopo.flying.puzzle.PuzzleLayout;

/**
 * Rows of equal height, each split into equal cells: rows[r] is the cell count of row r.
 */
public class GridPuzzleLayout implements PuzzleLayout {
    private final int index;
    private final int[] rows;

    public GridPuzzleLayout(int index, int... rows) {
        this.index = index;
        this.rows = rows;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int getAreaCount() {
        int count = 0;
        for (int cells : rows) {
            count += cells;
        }
        return count;
    }

    @Override
    public RectF getArea(int area, float width, float height) {
        float rowHeight = height / rows.length;
        int row = 0;
        // Subtracts whole rows until the index falls inside one. For rows {2,3}, area 3 gives row
        // 1, cell 1, spanning width/3 to 2·width/3 of the bottom half. area must be below
        // getAreaCount().
        while (area >= rows[row]) {
            area -= rows[row++];
        }
        float cellWidth = width / rows[row];
        return new RectF(area * cellWidth, row * rowHeight, (area + 1) * cellWidth, (row + 1) * rowHeight);
    }
}
