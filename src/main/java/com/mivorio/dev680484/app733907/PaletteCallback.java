package com.mivorio.dev680484.app733907;

import android.support.v7.graphics.Palette;

/**
 * Receives a palette.
 */
public interface PaletteCallback {
    /**
     * @param palette - The palette.
     */
    void onPaletteReady(Palette palette);
}
