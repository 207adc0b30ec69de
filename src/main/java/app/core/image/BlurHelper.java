/*
 * Blurs a bitmap with a box filter, done as two one-way passes over an ARGB int array: rows go
 * from pixels into temp, then columns go from temp back into pixels. It returns a new ARGB_8888
 * bitmap. pass serves both directions, since step and lineStep say how far apart neighbours and
 * lines sit in the array.
 */
package app.core.image;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Box blur in plain Java: one horizontal and one vertical pass of a sliding window.
 */
public class BlurHelper {

    public static Bitmap blur(Context context, Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        // Rows: w pixels each, h lines, neighbours 1 apart, lines w apart.
        pass(pixels, temp, w, h, radius, 1, w);
        pass(temp, pixels, h, w, radius, w, 1);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Averages each pixel of every line with its radius neighbours; edges repeat the end pixel.
     */
    private static void pass(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        int div = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            // The first window is centred on pixel 0, and positions outside the line are clamped
            // to the end pixel. With radius 2, pixel 0 is counted three times.
            for (int i = -radius; i <= radius; i++) {
                int p = in[base + clamp(i, length) * step];
                // Alpha uses the unsigned shift so an opaque pixel, whose top bit is set, adds 255
                // instead of a negative number.
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[base + i * step] = (a / div) << 24 | (r / div) << 16 | (g / div) << 8 | (b / div);
                // After writing pixel i, the window slides one step: it drops pixel i-radius and
                // adds pixel i+radius+1, so each pixel costs a fixed amount of work whatever the
                // radius.
                int p = in[base + clamp(i - radius, length) * step];
                int q = in[base + clamp(i + radius + 1, length) * step];
                a += (q >>> 24) - (p >>> 24);
                r += ((q >> 16) & 0xff) - ((p >> 16) & 0xff);
                g += ((q >> 8) & 0xff) - ((p >> 8) & 0xff);
                b += (q & 0xff) - (p & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
