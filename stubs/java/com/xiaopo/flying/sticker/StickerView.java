// Stands in for the unserved sticker library: a view that keeps, draws, selects, moves, zooms,
// flips and deletes stickers, and reports it to its listener.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    /** Operation listener. */
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        /** Tapped without moving. */
        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        /** Touched down (selected). */
        void onStickerTouchedDown(Sticker sticker);
    }

    private static final int[] BORDER = {BitmapStickerIcon.LEFT_TOP, BitmapStickerIcon.RIGHT_TOP,
            BitmapStickerIcon.RIGHT_BOTOM, BitmapStickerIcon.LEFT_BOTTOM};
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix startMatrix = new Matrix();
    private final float radius;
    private final int touchSlop;
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private OnStickerOperationListener listener;
    private Sticker current;
    private BitmapStickerIcon touchedIcon;
    private boolean locked;
    private boolean constrained;
    private boolean moved;
    private float downX, downY, startDistance, startAngle;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 15 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(2 * density);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /** Locked: touches pass through and no border or icons are drawn. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public boolean isLocked() {
        return locked;
    }

    /** Constrained: a dragged sticker keeps its centre inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    /** Adds a sticker in the middle, shrunk to at most half the view, and selects it. */
    public void addSticker(Sticker sticker) {
        float w = getWidth(), h = getHeight();
        // Before the view is laid out, the sticker keeps its own size and sits at the top-left
        // corner here, while the library waits until layout to place it.
        if (w > 0 && h > 0) {
            float scale = Math.min(1f, Math.min(w / 2 / sticker.width(), h / 2 / sticker.height()));
            sticker.matrix.setScale(scale, scale);
            sticker.matrix.postTranslate((w - sticker.width() * scale) / 2, (h - sticker.height() * scale) / 2);
        }
        stickers.add(sticker);
        current = sticker;
        if (listener != null) listener.onStickerAdded(sticker);
        invalidate();
    }

    /** Puts sticker in place of the selected one, centred where that one was. */
    public void replace(Sticker sticker) {
        if (current == null) return;
        PointF old = centre(current);
        sticker.matrix.set(current.matrix);
        PointF now = centre(sticker);
        sticker.matrix.postTranslate(old.x - now.x, old.y - now.y);
        stickers.set(stickers.indexOf(current), sticker);
        current = sticker;
        invalidate();
    }

    /**
     * Called directly, this asks for no redraw and tells the listener even when nothing is
     * selected or the sticker is not in the list; the library's removal checks that the sticker is
     * held and then redraws.
     */
    public void deleteCurrent() {
        stickers.remove(current);
        if (listener != null) listener.onStickerDeleted(current);
        current = null;
    }

    /**
     * With nothing selected this throws here, and no redraw is asked for; the library's flip skips
     * a missing sticker and redraws.
     */
    public void flipCurrent() {
        current.flipped = !current.flipped;
        if (listener != null) listener.onStickerFlipped(current);
    }

    /** Scales and turns the selected sticker about its centre as the touch moves from where it went down. */
    public void zoomCurrent(float x, float y) {
        PointF c = centre(current);
        float scale = (float) Math.hypot(x - c.x, y - c.y) / startDistance;
        current.matrix.set(startMatrix);
        current.matrix.postScale(scale, scale, c.x, c.y);
        current.matrix.postRotate(angle(c, x, y) - startAngle, c.x, c.y);
    }

    public void zoomFinished() {
        if (listener != null) listener.onStickerZoomFinished(current);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (current == null || locked) return;
        float[] c = corners(current);
        for (int i = 0; i < 4; i++) {
            int from = BORDER[i], to = BORDER[(i + 1) % 4];
            canvas.drawLine(c[2 * from], c[2 * from + 1], c[2 * to], c[2 * to + 1], paint);
        }
        for (BitmapStickerIcon icon : icons) {
            float x = c[2 * icon.position], y = c[2 * icon.position + 1];
            canvas.drawCircle(x, y, radius, paint);
            icon.drawable.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
            icon.drawable.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && (iconAt(ev.getX(), ev.getY()) != null || stickerAt(ev.getX(), ev.getY()) != null);
    }

    /**
     * Only single-finger touches are handled here; the library's view also scales and turns the
     * selected sticker with a two-finger pinch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (locked) return super.onTouchEvent(ev);
        float x = ev.getX(), y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedIcon = iconAt(x, y);
                if (touchedIcon == null) {
                    current = stickerAt(x, y);
                    invalidate();
                    if (current == null) return false;
                    if (listener != null) listener.onStickerTouchedDown(current);
                }
                downX = x;
                downY = y;
                moved = false;
                startMatrix.set(current.matrix);
                PointF c = centre(current);
                startDistance = (float) Math.hypot(x - c.x, y - c.y);
                startAngle = angle(c, x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current == null) break;
                moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                if (touchedIcon != null) {
                    if (touchedIcon.event != null) touchedIcon.event.onActionMove(this, ev);
                } else if (moved) {
                    current.matrix.set(startMatrix);
                    current.matrix.postTranslate(x - downX, y - downY);
                    if (constrained) keepInside(current);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (current == null) break;
                if (touchedIcon != null) {
                    if (touchedIcon.event != null) touchedIcon.event.onActionUp(this, ev);
                } else if (listener != null) {
                    if (moved) listener.onStickerDragFinished(current);
                    else listener.onStickerClicked(current);
                }
                touchedIcon = null;
                invalidate();
                break;
        }
        return true;
    }

    private void keepInside(Sticker sticker) {
        PointF c = centre(sticker);
        sticker.matrix.postTranslate(Math.max(0, Math.min(getWidth(), c.x)) - c.x,
                Math.max(0, Math.min(getHeight(), c.y)) - c.y);
    }

    private BitmapStickerIcon iconAt(float x, float y) {
        if (current == null) return null;
        float[] c = corners(current);
        for (BitmapStickerIcon icon : icons) {
            if (Math.hypot(x - c[2 * icon.position], y - c[2 * icon.position + 1]) <= radius) return icon;
        }
        return null;
    }

    private Sticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) return stickers.get(i);
        }
        return null;
    }

    private static float[] corners(Sticker sticker) {
        float[] c = {0, 0, sticker.width(), 0, 0, sticker.height(), sticker.width(), sticker.height()};
        sticker.matrix.mapPoints(c);
        return c;
    }

    private static PointF centre(Sticker sticker) {
        return sticker.map(sticker.width() / 2f, sticker.height() / 2f);
    }

    private static float angle(PointF c, float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - c.y, x - c.x));
    }
}
