/*
 * Exercises the palette path used with Glide. PaletteStreamDecoder turns image bytes into a
 * Palette built for the eight CustomTargets, and PaletteEncoder writes a palette that the same
 * decoder reads back. png draws one 40-pixel stripe per colour, so every test image has known,
 * exact colours. decode builds a fresh decoder for each call, asks for a 100×100 result and
 * unwraps the Glide Resource.
 */
package com.mivorio.dev680484.app733907;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {
    /**
     * The order matters, because getTargets is compared with this list by equals.
     */
    private static final List<Target> CUSTOM = Arrays.asList(CustomTargets.FIRST, CustomTargets.SECOND,
            CustomTargets.THIRD, CustomTargets.FOURTH, CustomTargets.FIFTH, CustomTargets.SIXTH,
            CustomTargets.SEVENTH, CustomTargets.EIGHTH);

    private static PaletteStreamDecoder decoder() {
        // Both plain images and cached palettes go through this decoder, as the tests below show.
        return new PaletteStreamDecoder(new PaletteSerializedDecoder(),
                new StreamBitmapDecoder(RuntimeEnvironment.getApplication()));
    }

    /** A PNG of the given colours, one stripe each. */
    private static byte[] png(int... colors) {
        // Five colours give a 200×40 bitmap, and stripe i spans x from 40i up to 40(i+1).
        Bitmap bitmap = Bitmap.createBitmap(40 * colors.length, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(40 * i, 0, 40 * (i + 1), 40, paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the stripe colours survive exactly, and the quality argument has no
        // effect for this format.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private static Palette decode(byte[] bytes) throws IOException {
        return ((Resource<Palette>) decoder().decode(new ByteArrayInputStream(bytes), 100, 100)).get();
    }

    @Test
    public void imageGivesAPaletteForTheCustomTargets() throws Exception {
        Palette palette = decode(png(0xFFD32F2F, 0xFF1976D2, 0xFFFFF59D, 0xFF33691E, 0xFF9E9E9E));
        assertEquals(CUSTOM, palette.getTargets());
        assertFalse(palette.getSwatches().isEmpty());

        // The default filter drops black, so the palette is built again without filters.
        Palette black = decode(png(Color.BLACK));
        // A single black stripe must come back as the first swatch and also as the swatch chosen
        // for the first custom target.
        assertEquals(Color.BLACK, black.getSwatches().get(0).getRgb());
        assertEquals(Color.BLACK, black.getSwatchForTarget(CustomTargets.FIRST).getRgb());
    }

    @Test
    public void paletteRoundTripsThroughTheCache() throws Exception {
        Palette palette = decode(png(0xFFD32F2F, 0xFF1976D2, 0xFFFFF59D, 0xFF33691E, 0xFF9E9E9E, 0xFF4A148C));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(new PaletteEncoder(new PaletteSerializedEncoder()).encode(new SimpleResource<>(palette), out));
        byte[] cached = out.toByteArray();
        // Pins the first byte of the cached form at 0, whereas PNG data begins with 0x89.
        assertEquals(0, cached[0]);

        Palette read = decode(cached);
        // Swatches, targets and each target's chosen swatch must all match, so the cache keeps the
        // target selection as well as the colours.
        assertEquals(palette.getSwatches(), read.getSwatches());
        assertEquals(CUSTOM, read.getTargets());
        for (Target target : CUSTOM) {
            assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));
        }

        try {
            // Four bytes that begin with 0 but are not a full cached palette must raise
            // IOException rather than yield a palette.
            decode(new byte[]{0, 1, 2, 3});
            fail();
        } catch (IOException expected) {
        }
    }
}
