// Stands in for the unserved sticker library: the text sticker (text, colour, alignment, typeface).
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    private final int maxWidth;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private Drawable background;
    private StaticLayout layout;

    public TextSticker(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, metrics));
        padding = (int) (8 * metrics.density);
        maxWidth = metrics.widthPixels;
    }

    public void setDrawable(Drawable drawable) {
        background = drawable;
    }

    public void setText(String text) {
        this.text = text;
        layout = null;
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        layout = null;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        layout = null;
    }

    /** Lays the text out again; the sticker takes the size of the text. */
    public void resizeText() {
        // Here the sticker grows to fit the text at a fixed 28sp size, up to the screen width; the
        // library's TextSticker keeps the size of its drawable and shrinks the text until it fits.
        int width = (int) Math.ceil(Math.min(StaticLayout.getDesiredWidth(text, paint), maxWidth));
        layout = new StaticLayout(text, paint, width, alignment, 1f, 0f, false);
    }

    private StaticLayout layout() {
        if (layout == null) {
            resizeText();
        }
        return layout;
    }

    @Override
    public int width() {
        return layout().getWidth() + 2 * padding;
    }

    @Override
    public int height() {
        return layout().getHeight() + 2 * padding;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (background != null) {
            background.setBounds(0, 0, width(), height());
            background.draw(canvas);
        }
        canvas.translate(padding, padding);
        layout().draw(canvas);
    }
}
