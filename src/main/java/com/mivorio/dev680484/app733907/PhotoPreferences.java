/*
 * Lazily created single instance, built on the first getInstance call; synchronized, so concurrent
 * first calls share one object.
 */
package com.mivorio.dev680484.app733907;

import android.content.Context;

/**
 * One shared instance, handed to each page of the viewer.
 */
public final class PhotoPreferences {
    private static PhotoPreferences instance;

    public static synchronized PhotoPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new PhotoPreferences();
        }
        return instance;
    }
}
