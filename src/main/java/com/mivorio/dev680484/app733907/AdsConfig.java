/*
 * Namespace for ad settings; AdPlacement offers only the content placement.
 */
package com.mivorio.dev680484.app733907;

public final class AdsConfig {
    public enum AdPlacement {
        CONTENT
    }
}
