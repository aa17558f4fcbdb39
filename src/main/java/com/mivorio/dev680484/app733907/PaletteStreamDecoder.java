package com.mivorio.dev680484.app733907;

import android.graphics.Bitmap;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Decodes a cache stream that holds either an image or a palette written by PaletteEncoder. A
 * leading 0 byte marks a palette; any other first byte means an image to build a palette from.
 */
public class PaletteStreamDecoder implements ResourceDecoder {
    private final ResourceDecoder<InputStream, android.support.v7.d.b> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(ResourceDecoder<InputStream, android.support.v7.d.b> paletteDecoder,
                                ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<android.support.v7.d.b> decodePalette(InputStream source, int width, int height) throws IOException {
        // Peeking at the first byte needs mark/reset, so unmarkable streams are wrapped.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }

        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        source.mark(1);
        int firstByte = source.read();
        // An empty stream reads -1, which is not 0, so it goes down the bitmap path.
        boolean hasBitmap = firstByte != 0;

        // Rewind so the bitmap decoder sees the image from its first byte.
        source.reset();

        if (hasBitmap) {
            Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height);
            try {
                android.support.v7.d.b palette = new android.support.v7.d.b.a(bitmapResource.get())
                        .a()
                        .a(CustomTargets.FIRST)
                        .a(CustomTargets.SECOND)
                        .a(CustomTargets.THIRD)
                        .a(CustomTargets.FOURTH)
                        .a(CustomTargets.FIFTH)
                        .a(CustomTargets.SIXTH)
                        .a(CustomTargets.SEVENTH)
                        .a(CustomTargets.EIGHTH)
                        .b();
                if (Collections.unmodifiableList(palette.a).isEmpty()) {
                    android.support.v7.d.b.a builder = new android.support.v7.d.b.a(bitmapResource.get())
                            .a()
                            .a(CustomTargets.FIRST)
                            .a(CustomTargets.SECOND)
                            .a(CustomTargets.THIRD)
                            .a(CustomTargets.FOURTH)
                            .a(CustomTargets.FIFTH)
                            .a(CustomTargets.SIXTH)
                            .a(CustomTargets.SEVENTH)
                            .a(CustomTargets.EIGHTH);
                    builder.a.clear();
                    palette = builder.b();
                }
                return new SimpleResource<>(palette);
            } finally {
                // The bitmap is recycled whether building the palette succeeds or throws.
                bitmapResource.recycle();
            }
        }

        // The byte was already peeked as 0. Reading it again consumes the marker so paletteDecoder
        // starts right after it.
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
        // The source must be an InputStream, or the cast throws.
        return decodePalette((InputStream) source, width, height);
    }
}
