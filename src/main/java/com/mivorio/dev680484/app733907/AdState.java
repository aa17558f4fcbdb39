/*
 * Holds the integer code, zero, for an ad that has not been loaded.
 */
package com.mivorio.dev680484.app733907;

public final class AdState {
    public static final int STATE_NOT_LOADED = 0;
}
