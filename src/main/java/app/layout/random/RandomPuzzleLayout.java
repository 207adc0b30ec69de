package app.layout.random;

import android.graphics.RectF;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Splits the largest area at a random point across its longer side until there are count areas.
 * The seed is the count, so the same count always gives the same layout.
 */
public class RandomPuzzleLayout implements PuzzleLayout {
    private final int index;
    private final List<RectF> areas = new ArrayList<>();

    public RandomPuzzleLayout(int index, int count) {
        this.index = index;
        Random random = new Random(count * 0x9E3779B97F4A7C15L);
        areas.add(new RectF(0, 0, 1, 1));
        while (areas.size() < count) {
            RectF largest = areas.get(0);
            for (RectF area : areas) {
                if (area.width() * area.height() > largest.width() * largest.height()) largest = area;
            }
            RectF other = new RectF(largest);
            float split = 0.3f + 0.4f * random.nextFloat();
            if (largest.width() >= largest.height()) {
                largest.right = other.left = largest.left + largest.width() * split;
            } else {
                largest.bottom = other.top = largest.top + largest.height() * split;
            }
            areas.add(other);
        }
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int getAreaCount() {
        return areas.size();
    }

    @Override
    public RectF getArea(int area, float width, float height) {
        RectF r = areas.get(area);
        return new RectF(r.left * width, r.top * height, r.right * width, r.bottom * height);
    }
}
