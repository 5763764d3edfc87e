package com.cyvito.photolab.collagestory.ui.collage.nested.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

/**
 * Base of the collage layout fragments.
 */
public class RootFragment extends Fragment {

    /**
     * Puts a blurred copy of a photo behind it in its slot, so the parts of the slot that the
     * photo leaves free show its colours. Plain Java, no RenderScript.
     */
    public static class BlurBuilder {
        /**
         * The blur works on a copy one fifth the size, so 600 x 400 becomes 120 x 80.
         */
        private static final float BITMAP_SCALE = 0.2f;
        /**
         * Each pass averages up to 9 pixels: the pixel itself and 4 on each side.
         */
        private static final int BLUR_RADIUS = 4;

        public static void setBlur(Context context, Bitmap image, ImageView imageView) {
            imageView.setBackground(new BitmapDrawable(context.getResources(), blur(image)));
        }

        /**
         * Scales the image down and averages each pixel with its neighbours, first along the
         * rows, then along the columns.
         */
        static Bitmap blur(Bitmap image) {
            // At least 1 pixel a side, so even a tiny image gives a bitmap that is not empty.
            int width = Math.max(1, Math.round(image.getWidth() * BITMAP_SCALE));
            int height = Math.max(1, Math.round(image.getHeight() * BITMAP_SCALE));
            Bitmap small = Bitmap.createScaledBitmap(image, width, height, true);
            int[] pixels = new int[width * height];
            small.getPixels(pixels, 0, width, 0, 0, width, height);
            // First the rows: lines width long, starting width apart, with neighbours 1 apart.
            // Then the columns: lines height long, starting 1 apart, with neighbours width apart.
            pixels = boxBlur(pixels, height, width, width, 1);
            pixels = boxBlur(pixels, width, height, 1, width);
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        }

        /**
         * Blurs lines of pixels: line i starts at i * lineStep, and its pixels are pixelStep apart.
         */
        private static int[] boxBlur(int[] in, int lines, int length, int lineStep, int pixelStep) {
            int[] out = new int[in.length];
            for (int line = 0; line < lines; line++) {
                for (int i = 0; i < length; i++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    // Near an edge the window is cut short and n counts only the pixels used, so
                    // the edges are not darkened.
                    int last = Math.min(length - 1, i + BLUR_RADIUS);
                    for (int k = Math.max(0, i - BLUR_RADIUS); k <= last; k++, n++) {
                        int c = in[line * lineStep + k * pixelStep];
                        // The unsigned shift keeps alpha from turning negative through the sign
                        // bit.
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                    }
                    out[line * lineStep + i * pixelStep] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
                }
            }
            return out;
        }
    }
}
