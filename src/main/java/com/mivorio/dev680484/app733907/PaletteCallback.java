package com.mivorio.dev680484.app733907;

/**
 * Receives a palette.
 */
public interface PaletteCallback {
    /**
     * @param palette - The palette.
     */
    void onPaletteReady(android.support.v7.d.b palette);
}
