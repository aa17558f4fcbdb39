/*
 * Makes a Palette storable through Java serialization by writing its swatches and the keys of its
 * targets, then rebuilding a Palette from them on read. Each target is written as a string of its
 * settings and mapped back through a fixed table of fourteen known targets.
 */
package com.mivorio.dev680484.app733907;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializablePalette implements Serializable {

    /**
     * Transient, because writeObject and readObject store and restore it by hand.
     */
    transient Palette palette;
    /**
     * Only targets registered here can be restored. Two targets with identical settings would
     * share one key, and the later put would win.
     */
    private static final Map<String, Target> swatchKeys = new HashMap<>();

    static {
        swatchKeys.put(swatchKey(Target.VIBRANT), Target.VIBRANT);
        swatchKeys.put(swatchKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        swatchKeys.put(swatchKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        swatchKeys.put(swatchKey(Target.MUTED), Target.MUTED);
        swatchKeys.put(swatchKey(Target.DARK_MUTED), Target.DARK_MUTED);
        swatchKeys.put(swatchKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
        swatchKeys.put(swatchKey(CustomTargets.FIRST), CustomTargets.FIRST);
        swatchKeys.put(swatchKey(CustomTargets.SECOND), CustomTargets.SECOND);
        swatchKeys.put(swatchKey(CustomTargets.THIRD), CustomTargets.THIRD);
        swatchKeys.put(swatchKey(CustomTargets.FOURTH), CustomTargets.FOURTH);
        swatchKeys.put(swatchKey(CustomTargets.FIFTH), CustomTargets.FIFTH);
        swatchKeys.put(swatchKey(CustomTargets.SIXTH), CustomTargets.SIXTH);
        swatchKeys.put(swatchKey(CustomTargets.SEVENTH), CustomTargets.SEVENTH);
        swatchKeys.put(swatchKey(CustomTargets.EIGHTH), CustomTargets.EIGHTH);
    }

    public SerializablePalette(Palette palette) {
        this.palette = palette;
    }

    /**
     * Joins the exclusive flag and the nine weight, lightness and saturation values with
     * underscores, so targets with the same settings give the same key.
     */
    private static String swatchKey(Target swatch) {
        return swatch.isExclusive() + "_" + swatch.getPopulationWeight() + "_" + swatch.getLightnessWeight() + "_" + swatch.getMinimumLightness()
                + "_" + swatch.getTargetLightness() + "_" + swatch.getMaximumLightness() + "_" + swatch.getSaturationWeight() + "_"
                + swatch.getMinimumSaturation() + "_" + swatch.getTargetSaturation() + "_" + swatch.getMaximumSaturation();
    }

    /**
     * Palette is not Serializable, so the swatches (colour and population) and the key of each
     * target are written in order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        List<Palette.Swatch> swatches = palette.getSwatches();
        // The layout is the swatch count, then the rgb and population of each swatch, then the
        // target count and one UTF key per target. readObject must read in exactly this order.
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(swatchKey(target));
        }
    }

    /**
     * Rebuilds the palette from the written swatches and targets, so each target selects the
     * same swatch as before.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        int swatchCount = in.readInt();
        List<Palette.Swatch> swatches = new ArrayList<>();
        for (int i = 0; i < swatchCount; i++) {
            // Java evaluates arguments left to right, so the first int read is the rgb and the
            // second is the population, matching the write order.
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        // Building from swatches skips image quantisation, and generate then matches the restored
        // targets against these swatches again.
        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        int targetCount = in.readInt();
        for (int i = 0; i < targetCount; i++) {
            builder.addTarget(swatchKeys.get(in.readUTF()));
        }
        palette = builder.generate();
    }
}
