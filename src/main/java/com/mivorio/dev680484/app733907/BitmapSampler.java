/*
 * Decodes a bitmap from a stream, scaled down by a power of two so neither side exceeds the
 * requested size. The requested size is itself capped by static limits that fall back to 2048
 * pixels when unset. decodeSampledBitmap reads only the bounds first, picks the sample size, then
 * rewinds the stream and decodes the pixels, so the stream must support reset.
 */
package com.mivorio.dev680484.app733907;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapSampler {
    /**
     * Zero or negative means no limit is set, and the getters then report 2048.
     */
    static int maxWidth;
    static int maxHeight;

    public static int getMaxWidth() {
        return (maxWidth > 0 ? maxWidth : 2048);
    }

    public static int getMaxHeight() {
        return (maxHeight > 0 ? maxHeight : 2048);
    }

    public static boolean hasLimits() {
        return (maxWidth > 0 && maxHeight > 0);
    }

    private static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Limit the requested size
        reqWidth = Math.min(reqWidth, getMaxWidth());
        reqHeight = Math.min(reqHeight, getMaxHeight());

        if (height > reqHeight || width > reqWidth) {
            // Doubles the sample size until both sides fit. For example, 5000x3000 requested at
            // 1000x1000 goes 1, 2, 4, 8 and gives 625x375.
            while ((height / inSampleSize) > reqHeight
                    || (width / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(InputStream inputStream, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        try {
            // If reset fails, the exception is ignored and the second decode reads on from where
            // the bounds pass stopped.
            inputStream.reset();
        } catch (IOException ignore) {
        }

        return BitmapFactory.decodeStream(inputStream, null, options);
    }
}
