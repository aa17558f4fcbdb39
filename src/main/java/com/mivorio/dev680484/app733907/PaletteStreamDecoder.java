/*
 * A Glide decoder that turns a stream into a Palette in one of two ways, chosen by peeking at the
 * first byte. A zero byte marks the format that PaletteEncoder writes: the byte is consumed and
 * the wrapped palette decoder reads the rest. Any other byte means image data, which the bitmap
 * decoder turns into a bitmap whose palette is generated against the eight custom targets.
 */
package com.mivorio.dev680484.app733907;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteStreamDecoder implements ResourceDecoder {
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder,
                                ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<Palette> decodePalette(InputStream source, int width, int height) throws IOException {
        // Peeking needs mark and reset, so a stream without them is wrapped in a buffer.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }

        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        source.mark(1);
        int firstByte = source.read();
        // End of stream reads as -1, which also counts as image data.
        boolean hasBitmap = firstByte != 0;

        source.reset();

        if (hasBitmap) {
            // The bitmap decoder receives the stream rewound to its first byte, along with the
            // requested width and height.
            Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height);
            try {
                Palette palette = new Palette.Builder(bitmapResource.get())
                        .clearTargets()
                        .addTarget(CustomTargets.FIRST)
                        .addTarget(CustomTargets.SECOND)
                        .addTarget(CustomTargets.THIRD)
                        .addTarget(CustomTargets.FOURTH)
                        .addTarget(CustomTargets.FIFTH)
                        .addTarget(CustomTargets.SIXTH)
                        .addTarget(CustomTargets.SEVENTH)
                        .addTarget(CustomTargets.EIGHTH)
                        .generate();
                // When no swatches come out, the same targets are tried again with the builder's
                // colour filters cleared, so colours those filters rejected can still form
                // swatches.
                if (palette.getSwatches().isEmpty()) {
                    Palette.Builder builder = new Palette.Builder(bitmapResource.get())
                            .clearTargets()
                            .addTarget(CustomTargets.FIRST)
                            .addTarget(CustomTargets.SECOND)
                            .addTarget(CustomTargets.THIRD)
                            .addTarget(CustomTargets.FOURTH)
                            .addTarget(CustomTargets.FIFTH)
                            .addTarget(CustomTargets.SIXTH)
                            .addTarget(CustomTargets.SEVENTH)
                            .addTarget(CustomTargets.EIGHTH);
                    builder.clearFilters();
                    palette = builder.generate();
                }
                return new SimpleResource<>(palette);
            } finally {
                // The bitmap resource is released whether or not palette generation throws.
                bitmapResource.recycle();
            }
        }

        // Consumes the zero marker so that the palette decoder starts at the data after it.
        firstByte = source.read();
        if (firstByte != 0) {
            throw new IOException("Cannot read palette magic.");
        }

        return paletteDecoder.decode(source, width, height);
    }

    @Override
    public final String getId() {
        return PaletteStreamDecoder.class.getSimpleName();
    }

    @Override
    public final Resource decode(Object source, int width, int height) throws IOException {
        return decodePalette((InputStream) source, width, height);
    }
}
