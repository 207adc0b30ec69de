/*
 * Static helpers that give an ImageView a color effect by setting a ColorMatrixColorFilter built
 * from a 4x5 matrix, then return the same view for chaining. Each row computes one output channel,
 * in R, G, B, A order, as a weighted sum of the input R, G, B, A plus the fifth value as an
 * offset, and results clamp to 0..255. Every call replaces the view's earlier filter, so effects
 * never stack, and applyIdentity serves as the reset. createDesaturatedMatrix returns a matrix
 * instead of applying one.
 */
package app.core;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public class ColorFilters {

    public static ImageView applyGrayscale(ImageView imageView) {
        // All three color rows use the same weights, which sum to 1, so each pixel becomes a gray
        // of its weighted brightness; e.g. (255, 0, 0) gives about 54 in every channel, and alpha
        // passes through.
        ColorMatrix grayscale = new ColorMatrix(new float[]{
                0.213f, 0.715f, 0.072f, 0, 0,
                0.213f, 0.715f, 0.072f, 0, 0,
                0.213f, 0.715f, 0.072f, 0, 0,
                0, 0, 0, 1, 0
        });
        imageView.setColorFilter(new ColorMatrixColorFilter(grayscale));
        return imageView;
    }

    public static ImageView applyNoir(ImageView imageView) {
        float brightness = -60;
        float contrast = 90;
        // Red and green drop by 60 and blue by 90, e.g. (100, 100, 100) becomes (40, 40, 10),
        // while the alpha row adds 255 to a nonnegative sum and so clamps every pixel to opaque.
        float[] matrix = {
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, -contrast,
                0.213f, 0.715f, 0.072f, 0, 255
        };

        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    public static ImageView applyNegativeGray(ImageView imageView) {
        float brightness = -60;
        float contrast = 90;
        // Colors shift as in applyNoir, but alpha is 255 minus the weighted brightness: white
        // gives 0 and turns transparent, black stays at 255.
        float[] matrix = {
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, -contrast,
                -0.213f, -0.715f, -0.072f, 0, 255
        };

        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    public static ImageView applyWarmRetro(ImageView imageView) {
        float vignetteBrightness = 0;
        float vignetteContrast = 90;
        // Blue gains 90 while red and green stay, e.g. (100, 100, 100) becomes (100, 100, 190),
        // and alpha is forced opaque as in applyNoir.
        float[] matrix = {
                1, 0, 0, 0, vignetteBrightness,
                0, 1, 0, 0, vignetteBrightness,
                0, 0, 1, 0, vignetteContrast,
                0.213f, 0.715f, 0.072f, 0, 255
        };

        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    public static ImageView applyAlphaOnly(ImageView imageView) {
        // All colors become 0 and output alpha copies input red, so a pure blue pixel vanishes.
        float[] matrix = {
                0, 0, 0, 0, 0,   // R
                0, 0, 0, 0, 0,    // G
                0, 0, 0, 0, 0,    // B
                1, 0, 0, 0, 0     // A
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    public static ImageView applyIdentity(ImageView imageView) {
        float[] matrix = {
                1.0f, 0.0f, 0.0f, 0.0f, 0.0f, // R
                0.0f, 1.0f, 0.0f, 0.0f, 0.0f, // G
                0.0f, 0.0f, 1.0f, 0.0f, 0.0f, // B
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f  // A
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    public static ImageView applyWarmTone(ImageView imageView) {
        // Diagonal matrices like this one scale each channel alone, alpha included; e.g. red 200 *
        // 1.375 = 275 clamps to 255, and an alpha factor above 1 only raises partly transparent
        // pixels.
        float[] matrix = {
                1.375f, 0f, 0f, 0f, 0,
                0f, 1.390625f, 0f, 0f, 0,
                0f, 0f, 1.1640625f, 0f, 0,
                0f, 0f, 0f, 1.6796875f, 0
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    public static ImageView applyBoostedWarm(ImageView imageView) {
        float[] matrix = {
                1.5234375f, 0f, 0f, 0f, 0,
                0f, 1.203125f, 0f, 0f, 0,
                0f, 0f, 1.015625f, 0f, 0,
                0f, 0f, 0f, 1.28125f, 0
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    public static ImageView applyCoolTone(ImageView imageView) {
        float[] matrix = {
                1.0390625f, 0f, 0f, 0f, 0,
                0f, 1.3671875f, 0f, 0f, 0,
                0f, 0f, 1.5f, 0f, 0,
                0f, 0f, 0f, 1.4921875f, 0
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    public static ImageView applyHighContrast(ImageView imageView) {
        float[] matrix = {
                1.5625f, 0f, 0f, 0f, 0,
                0f, 1.565625f, 0f, 0f, 0,
                0f, 0f, 1f, 0f, 0,
                0f, 0f, 0f, 1.5234375f, 0
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    public static ImageView applyFade(ImageView imageView) {
        // The alpha factor below 1 fades the view: an opaque pixel drops to about 205.
        float[] matrix = {
                0.9609375f, 0f, 0f, 0f, 0,
                0f, 1.6171875f, 0f, 0f, 0,
                0f, 0f, 1.40625f, 0f, 0,
                0f, 0f, 0f, 0.8046875f, 0
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    public static ImageView applySoftCool(ImageView imageView) {
        float[] matrix = {
                0.7109375f, 0f, 0f, 0f, 0,
                0f, 1.34375f, 0f, 0f, 0,
                0f, 0f, 1.35625f, 0f, 0,
                0f, 0f, 0f, 1.9921875f, 0
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    public static ImageView applyDesaturate(ImageView imageView) {
        imageView.setColorFilter(new ColorMatrixColorFilter(createDesaturatedMatrix()));
        return imageView;
    }

    public static ColorMatrix createDesaturatedMatrix() {
        // Saturate to 0 to remove color, then scale blue down slightly
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0); // remove color
        ColorMatrix blueTint = new ColorMatrix();
        blueTint.setScale(1f, 1f, 0.8f, 1f); // slightly reduce blue sensitivity
        // postConcat applies the blue scale after desaturation, so gray 100 becomes (100, 100,
        // 80).
        colorMatrix.postConcat(blueTint);
        return colorMatrix;
    }

    public static ImageView applyPale(ImageView imageView) {
        float[] matrix = {
                1.0703125f, 0f, 0f, 0f, 0,
                0f, 1.25f, 0f, 0f, 0,
                0f, 0f, 1.140625f, 0f, 0,
                0f, 0f, 0f, 1.4140625f, 0
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    public static ImageView applyDuotoneBlue(ImageView imageView) {
        float[] matrix = {
                1.1953125f, 0f, 0f, 0f, 0,
                0f, 0.671875f, 0f, 0f, 0,
                0f, 0f, 0.3984375f, 0f, 0,
                0f, 0f, 0f, 0.7265625f, 0
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    public static ImageView applyDuotoneDeep(ImageView imageView) {
        float[] matrix = {
                1.1953125f, 0f, 0f, 0f, 0,
                0f, 0.671875f, 0f, 0f, 0,
                0f, 0f, 0.3984375f, 0f, 0,
                0f, 0f, 0f, 1.8671875f, 0
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    public static ImageView applyDarkLowKey(ImageView imageView) {
        // The negative blue factor drives blue to 0 for any input, and alpha becomes input alpha
        // minus input red, so an opaque pixel with red 255 turns fully transparent.
        float[] matrix = {
                0.5f, 0, 0, 0, 0,
                0, 0.2f, 0, 0, 0,
                0, 0, -1.8f, 0, 0,
                -1, 0, 0, 1.0f, 0
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    public static ImageView applyOverexposed(ImageView imageView) {
        // A steep stretch: inputs at or below about 88 become 0, inputs above about 167 clamp to
        // 255, and 128 maps to 409.6 - 280.5, about 129.
        float[] matrix = {
                3.2f, 0, 0, 0, -280.5f,
                0, 3.2f, 0, 0, -280.5f,
                0, 0, 3.2f, 0, -280.5f,
                0, 0, 0, 1.0f, 0
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    public static ImageView applyBrightMid(ImageView imageView) {
        // Colors scale by 1.5 around mid-gray: 128 stays near 128, inputs below 42.5 become 0 and
        // inputs above 212.5 clamp to 255.
        float[] matrix = {
                1.5f, 0, 0, 0, -63.75f,
                0, 1.5f, 0, 0, -63.75f,
                0, 0, 1.5f, 0, -63.75f,
                0, 0, 0, 1.0f, 0
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    public static ImageView applyDoubleBright(ImageView imageView) {
        // Colors double and alpha halves, so an opaque pixel ends near 128 alpha.
        float[] matrix = {
                2.0f, 0, 0, 0, 0,
                0, 2.0f, 0, 0, 0,
                0, 0, 2.0f, 0, 0,
                0, 0, 0, 0.5f, 0
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    public static ImageView applyDoubleBrightTint(ImageView imageView) {
        // the trailing five values lie beyond the 4x5 matrix
        float[] matrix = {
                2.0f, 0, 0, 0, 0,
                0, 2.0f, 0, 0, 0,
                0, 0, 2.0f, 0, 0,
                0, 0, 0, 1.0f, 0,

                -0.1f, -0.1f, -0.1f, 0, 1
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    public static ImageView applyInvertedSepia(ImageView imageView) {
        float brightness = +60;
        float contrast = 90;
        // With every color factor 0, each pixel gets the fixed color (60, 60, 90), and only alpha
        // varies: 255 minus the weighted brightness.
        float[] matrix = {
                0, 0, 0, 0, brightness,
                0, 0, 0, 0, brightness,
                0, 0, 0, 0, contrast,
                -0.213f, -0.715f, -0.072f, 0, 255
        };

        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    public static ImageView applyDarkenRed(ImageView imageView) {
        float brightness = -60;
        float contrast = -90;
        // Only offsets act here and alpha is untouched; e.g. (50, 200, 80) becomes (0, 140, 0)
        // after clamping.
        float[] matrix = {
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, contrast,
                0, 0, 0, 1, 0
        };

        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

}
