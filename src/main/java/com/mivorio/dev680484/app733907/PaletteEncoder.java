/*
 * A Glide resource encoder that writes a single zero byte and then lets the wrapped Palette
 * encoder write the rest. PaletteStreamDecoder reads that zero byte as the sign that a stored
 * palette, not image data, follows.
 */
package com.mivorio.dev680484.app733907;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements ResourceEncoder {

    private final ResourceEncoder<Palette> encoder;

    public PaletteEncoder(ResourceEncoder<Palette> encoder) {
        this.encoder = encoder;
    }

    private boolean encodePalette(Resource<Palette> paletteResource,
                                  OutputStream os) {
        try {
            // If writing the marker fails, the wrapped encoder is not called and encode returns
            // false.
            os.write(0x0);
            return encoder.encode(paletteResource, os);
        } catch (IOException ignore) {
        }
        return false;
    }

    @Override
    public final String getId() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object value, OutputStream os) {
        return encodePalette((Resource<Palette>) value, os);
    }
}
