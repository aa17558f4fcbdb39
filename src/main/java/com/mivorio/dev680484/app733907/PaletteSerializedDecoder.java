/*
 * A Glide decoder that reads one SerializablePalette object with Java serialization and returns
 * its rebuilt Palette. The requested width and height play no part.
 */
package com.mivorio.dev680484.app733907;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteSerializedDecoder implements ResourceDecoder {
    /**
     * Any failure, including a class mismatch in the cast or a class that cannot be found, is
     * rethrown as IOException with the cause attached, so callers deal with a single decode error
     * type.
     */
    private static Resource<Palette> readPalette(InputStream stream) throws IOException {
        try {
            ObjectInputStream is = new ObjectInputStream(stream);
            SerializablePalette serializablePalette = (SerializablePalette) is.readObject();
            return new SimpleResource<>(serializablePalette.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final String getId() {
        return PaletteSerializedDecoder.class.getSimpleName();
    }

    @Override
    public final Resource decode(Object source, int width, int height) throws IOException {
        return readPalette((InputStream) source);
    }
}
