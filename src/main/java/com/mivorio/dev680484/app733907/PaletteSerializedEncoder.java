/*
 * A Glide encoder that stores a Palette by wrapping it in SerializablePalette and writing it with
 * Java serialization, in the format PaletteSerializedDecoder reads back.
 */
package com.mivorio.dev680484.app733907;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteSerializedEncoder implements ResourceEncoder {

    private static boolean writePalette(Resource<Palette> resource,
                                        OutputStream os) {
        SerializablePalette serializablePalette = new SerializablePalette(resource.get());
        try {
            // A new ObjectOutputStream writes a stream header, and flush pushes its buffered data
            // into os before success is reported. Any IOException makes the method return false.
            ObjectOutputStream osw = new ObjectOutputStream(os);
            osw.writeObject(serializablePalette);
            osw.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final String getId() {
        return PaletteSerializedEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object resource, OutputStream os) {
        return writePalette((Resource<Palette>) resource, os);
    }
}
