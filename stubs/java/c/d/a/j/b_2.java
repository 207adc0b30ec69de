// Stand-in for the colour picker library's dialog builder (decompiled name c.d.a.j.b_2): a dialog
// with rows of colour swatches, `density` per row.
package c.d.a.j;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import c.d.a.e_2;
import c.d.a.g_2;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private final Context context;
    private final AlertDialog.Builder builder;
    private final List<Integer> picked = new ArrayList<>();
    private final List<View> swatches = new ArrayList<>();
    private int selected = Color.WHITE;
    private int density = 10;
    private g_2 liveListener;
    private boolean preview;
    private int markColor = Color.BLACK;
    private View previewView;

    private b_2(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    public b_2 a(String title) {
        builder.setTitle(title);
        return this;
    }

    /** Initial colour. */
    public b_2 b(int color) {
        selected = color;
        return this;
    }

    /** Wheel type; the swatch rows serve every type. */
    public b_2 a(e_2.c_2 type) {
        return this;
    }

    /** Swatches per row. */
    public b_2 a(int density) {
        this.density = Math.max(density, 2);
        return this;
    }

    public b_2 a(g_2 listener) {
        liveListener = listener;
        return this;
    }

    public b_2 a(String text, final a_2 listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.a(dialog, selected, picked.toArray(new Integer[0]));
            }
        });
        return this;
    }

    public b_2 a(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** Shows a strip with the chosen colour. */
    public b_2 b(boolean preview) {
        this.preview = preview;
        return this;
    }

    /** Colour of the mark around the chosen swatch. */
    public b_2 c(int color) {
        markColor = color;
        return this;
    }

    public AlertDialog b() {
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // One grey row, then the hues full, lighter and darker.
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int i = 0; i < density; i++) {
                float[] hsv = {360f * i / density, row == 2 ? 0.4f : 1f, row == 3 ? 0.6f : 1f};
                int color = row == 0 ? Color.HSVToColor(new float[]{0f, 0f, 1f - i / (density - 1f)})
                        : Color.HSVToColor(hsv);
                line.addView(swatch(color), new LinearLayout.LayoutParams(0, size, 1f));
            }
            root.addView(line);
        }
        if (preview) {
            previewView = new View(context);
            root.addView(previewView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size));
        }
        mark();
        return builder.setView(root).create();
    }

    private View swatch(final int color) {
        View view = new View(context);
        view.setTag(color);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = color;
                picked.add(color);
                mark();
                if (liveListener != null) {
                    liveListener.a(color);
                }
            }
        });
        swatches.add(view);
        return view;
    }

    private void mark() {
        for (View view : swatches) {
            int color = (Integer) view.getTag();
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            drawable.setStroke(color == selected ? 6 : 1, color == selected ? markColor : Color.LTGRAY);
            view.setBackground(drawable);
        }
        if (previewView != null) {
            previewView.setBackgroundColor(selected);
        }
    }
}
