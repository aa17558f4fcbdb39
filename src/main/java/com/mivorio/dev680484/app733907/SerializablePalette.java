package com.mivorio.dev680484.app733907;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

final class SerializablePalette implements Serializable {

    android.support.v7.d.b palette;
    /**
     * Maps key strings back to the fourteen target instances registered below.
     */
    private static final Map<String, android.support.v7.d.c> swatchKeys = new HashMap<>();

    static {
        swatchKeys.put(swatchKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
        swatchKeys.put(swatchKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
        swatchKeys.put(swatchKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
        swatchKeys.put(swatchKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
        swatchKeys.put(swatchKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
        swatchKeys.put(swatchKey(android.support.v7.d.c.d), android.support.v7.d.c.d);
        swatchKeys.put(swatchKey(CustomTargets.FIRST), CustomTargets.FIRST);
        swatchKeys.put(swatchKey(CustomTargets.SECOND), CustomTargets.SECOND);
        swatchKeys.put(swatchKey(CustomTargets.THIRD), CustomTargets.THIRD);
        swatchKeys.put(swatchKey(CustomTargets.FOURTH), CustomTargets.FOURTH);
        swatchKeys.put(swatchKey(CustomTargets.FIFTH), CustomTargets.FIFTH);
        swatchKeys.put(swatchKey(CustomTargets.SIXTH), CustomTargets.SIXTH);
        swatchKeys.put(swatchKey(CustomTargets.SEVENTH), CustomTargets.SEVENTH);
        swatchKeys.put(swatchKey(CustomTargets.EIGHTH), CustomTargets.EIGHTH);
    }

    public SerializablePalette(android.support.v7.d.b palette) {
        this.palette = palette;
    }

    /**
     * Key joins these ten fields with "_". Targets with identical values share a key, and the
     * later put replaces the earlier one.
     */
    private static String swatchKey(android.support.v7.d.c swatch) {
        return swatch.j + "_" + swatch.i[2] + "_" + swatch.i[1] + "_" + swatch.h[0]
                + "_" + swatch.h[1] + "_" + swatch.h[2] + "_" + swatch.i[0] + "_"
                + swatch.g[0] + "_" + swatch.g[1] + "_" + swatch.g[2];
    }
}
