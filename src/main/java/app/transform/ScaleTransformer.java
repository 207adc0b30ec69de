package app.transform;

import android.view.View;

import androidx.annotation.FloatRange;

/**
 * Transformer that controls items scale on scroll.
 * <ul>
 * <li>Sets pivotX and pivotY that affect scale.</li>
 * </ul>
 */
@SuppressWarnings("UnusedDeclaration")
public class ScaleTransformer implements PageTransformer {
    public Pivot pivotX;
    public Pivot pivotY;

    public float minScale;
    public float scaleDiff;

    public ScaleTransformer() {
        pivotX = Pivot.HorizontalPivot.CENTER.create();
        pivotY = Pivot.VerticalPivot.CENTER.create();
        minScale = 0.8f;
        scaleDiff = 0.2f;
    }

    @Override
    public void transformPage(View view, float position) {
        // Pivots are reapplied on every call because center and end depend on the view's current
        // size.
        pivotX.applyPivot(view);
        pivotY.applyPivot(view);
        // With the defaults 0.8 and 0.2, position 0 gives 1.0, ±0.5 gives 0.9 and ±1 gives 0.8.
        // Past ±1 the scale keeps falling below minScale and reaches 0 at ±5.
        final float scale = minScale + scaleDiff * (1 - Math.abs(position));
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * scaleDiff is derived only in build(), so min and max scale can be set in any order. Every
     * build() returns the same instance, so later setters also change transformers already built.
     */
    public static class Builder {
        public ScaleTransformer transformer;

        public float maxScale = 1f;

        public Builder() {
            transformer = new ScaleTransformer();
        }

        /**
         * Sets maximum scale for viewHolder to be scaled. Can be more than 1.
         *
         * @param maxScale should be more than 0 and more than minScale set.
         * @return This Builder object to allow for chaining of calls to set methods.
         */
        public Builder setMaxScale(@FloatRange(from = 0.01) float maxScale) {
            this.maxScale = maxScale;
            return this;
        }

        /**
         * Sets minimum scale for viewHolder to be scaled.
         *
         * @param minScale should be at least 0.01 and less than maxScale set.
         * @return This Builder object to allow for chaining of calls to set methods.
         */
        public Builder setMinScale(@FloatRange(from = 0.01) float minScale) {
            transformer.minScale = minScale;
            return this;
        }

        /**
         * @param pivotX Horizontal pivot definition. Used to apply scale.
         * @return This Builder object to allow for chaining of calls to set methods.
         */
        public Builder setPivotX(Pivot pivotX) {
            checkAxis(pivotX, Pivot.AXIS_X);
            transformer.pivotX = pivotX;
            return this;
        }

        /**
         * @param pivotY Vertical pivot definition. Used to apply scale.
         * @return This Builder object to allow for chaining of calls to set methods.
         */
        public Builder setPivotY(Pivot pivotY) {
            checkAxis(pivotY, Pivot.AXIS_Y);
            transformer.pivotY = pivotY;
            return this;
        }

        /**
         * Sets Horizontal pivot. See {@link Pivot.HorizontalPivot}.
         *
         * @return This Builder object to allow for chaining of calls to set methods.
         */
        public Builder setHorizontalPivot(Pivot.HorizontalPivot horizontalPivot) {
            this.setPivotX(horizontalPivot.create());
            return this;
        }

        /**
         * Sets Vertical pivot. See {@link Pivot.VerticalPivot}.
         *
         * @return This Builder object to allow for chaining of calls to set methods.
         */
        public Builder setVerticalPivot(Pivot.VerticalPivot verticalPivot) {
            this.setPivotY(verticalPivot.create());
            return this;
        }

        public ScaleTransformer build() {
            // For example, minScale 0.6 and maxScale 1.2 give scaleDiff 0.6, and the centered item
            // draws at 1.2. If minScale exceeds maxScale, scaleDiff is negative and off-center
            // items grow instead of shrinking.
            transformer.scaleDiff = maxScale - transformer.minScale;
            return transformer;
        }

        /**
         * This check stops, for example, a VerticalPivot being passed to setPivotX.
         */
        private void checkAxis(Pivot pivot, int axis) {
            if (pivot.getAxis() != axis) {
                throw new IllegalArgumentException("You passed a Pivot for wrong axis.");
            }
        }
    }
}
