/* Stand-in for the puzzle library's SquarePuzzleView (the library is not served): a square view
 * that splits itself into its layout's areas and draws one piece, centre-cropped, in each; with
 * touch on, a drag pans the piece under the finger. */
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SquarePuzzleView extends View {
    private final List<Bitmap> pieces = new ArrayList<>();
    private final List<PointF> offsets = new ArrayList<>();
    private final Paint piecePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PuzzleLayout puzzleLayout;
    private boolean needDrawLine, needDrawOuterLine, touchEnable = true;
    private int touched = -1;
    private float lastX, lastY;

    public SquarePuzzleView(Context context) {
        this(context, null);
    }

    public SquarePuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) width = height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) height = width;
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    /** Sets the layout and drops the pieces of the previous one. */
    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
        pieces.clear();
        offsets.clear();
        invalidate();
    }

    /** Adds a piece to the next empty area. */
    public void addPiece(Bitmap piece) {
        pieces.add(piece);
        offsets.add(new PointF());
        invalidate();
    }

    public void addPieces(List<Bitmap> pieces) {
        for (Bitmap piece : pieces) {
            addPiece(piece);
        }
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (puzzleLayout == null) return;
        float width = getWidth(), height = getHeight();
        for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
            RectF area = puzzleLayout.getArea(i, width, height);
            if (i < pieces.size()) {
                canvas.drawBitmap(pieces.get(i), crop(i, area), area, piecePaint);
            }
            // Every inner edge is the left or top edge of some area.
            if (needDrawLine && area.left > 0) canvas.drawLine(area.left, area.top, area.left, area.bottom, linePaint);
            if (needDrawLine && area.top > 0) canvas.drawLine(area.left, area.top, area.right, area.top, linePaint);
        }
        if (needDrawOuterLine) {
            float inset = linePaint.getStrokeWidth() / 2;
            canvas.drawRect(inset, inset, width - inset, height - inset, linePaint);
        }
    }

    /** The part of piece i that fills its area, centred and moved by the piece's pan offset. */
    private Rect crop(int i, RectF area) {
        Bitmap piece = pieces.get(i);
        float scale = Math.max(area.width() / piece.getWidth(), area.height() / piece.getHeight());
        float maxX = (piece.getWidth() * scale - area.width()) / 2;
        float maxY = (piece.getHeight() * scale - area.height()) / 2;
        PointF offset = offsets.get(i);
        offset.set(Math.max(-maxX, Math.min(maxX, offset.x)), Math.max(-maxY, Math.min(maxY, offset.y)));
        float left = (maxX - offset.x) / scale, top = (maxY - offset.y) / scale;
        return new Rect(Math.round(left), Math.round(top),
                Math.round(left + area.width() / scale), Math.round(top + area.height() / scale));
    }

    /**
     * A one-finger drag only pans the touched piece here; the library's view also zooms pieces
     * with two fingers, swaps pieces between areas and drags the lines between areas to resize
     * them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || puzzleLayout == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touched = -1;
            for (int i = 0; i < Math.min(puzzleLayout.getAreaCount(), pieces.size()); i++) {
                if (puzzleLayout.getArea(i, getWidth(), getHeight()).contains(event.getX(), event.getY())) touched = i;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && touched >= 0) {
            offsets.get(touched).offset(event.getX() - lastX, event.getY() - lastY);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
