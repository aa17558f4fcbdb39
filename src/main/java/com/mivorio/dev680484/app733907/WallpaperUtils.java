/*
 * Static answers about wallpaper support: ATTACH_DATA is always reported as supported, no in-app
 * fallback is reported, and openFallback hands off to the system.
 */
package com.mivorio.dev680484.app733907;

import android.app.Activity;
import android.content.Intent;

/**
 * How a photo is set as the wallpaper: offered to "set as" handlers through ATTACH_DATA. The app
 * bundles no fallback screen, so where no handler takes it the photo goes to WallpaperManager.
 */
public final class WallpaperUtils {
    public static boolean supportsAttachData() {
        return true;
    }

    public static boolean hasFallback() {
        return false;
    }

    /**
     * Opens the system's wallpaper picker.
     */
    public static void openFallback(Activity activity) {
        // Wraps ACTION_SET_WALLPAPER in a chooser titled with set_as_chooser_title, so the user
        // picks the app that handles it.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
