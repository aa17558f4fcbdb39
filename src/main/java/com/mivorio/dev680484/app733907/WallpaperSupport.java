/*
 * Package-visible static flag, false by default, read through isDisabled.
 */
package com.mivorio.dev680484.app733907;

/**
 * Whether the wallpaper actions are turned off; they are on unless this is set.
 */
public final class WallpaperSupport {
    static boolean disabled;

    public static boolean isDisabled() {
        return disabled;
    }
}
