// Stand-in for the colour picker library's dialog builder: a dialog with rows of colour swatches,
// `density` per row.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerDialogBuilder {
    private final Context context;
    private final AlertDialog.Builder builder;
    private final List<Integer> picked = new ArrayList<>();
    private final List<View> swatches = new ArrayList<>();
    private int selected = Color.WHITE;
    private int density = 10;
    private OnColorSelectedListener liveListener;
    private boolean preview;
    private int markColor = Color.BLACK;
    private View previewView;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        selected = color;
        return this;
    }

    /** Wheel type; the swatch rows serve every type. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        return this;
    }

    /** Swatches per row. */
    public ColorPickerDialogBuilder density(int density) {
        this.density = Math.max(density, 2);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        liveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(dialog, selected, picked.toArray(new Integer[0]));
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** The library shows the chosen colour in an editable field; here a strip shows it. */
    public ColorPickerDialogBuilder showColorEdit(boolean preview) {
        this.preview = preview;
        return this;
    }

    /** The library colours the text of that field; here the mark around the chosen swatch. */
    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        markColor = color;
        return this;
    }

    /**
     * Unlike the library, whose dialog holds a ColorPickerView wheel, this stub fills the dialog
     * with plain swatch views: four rows of density swatches each.
     */
    public AlertDialog build() {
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
                    liveListener.onColorSelected(color);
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
