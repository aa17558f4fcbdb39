/*
 * Builds eight fixed Palette targets at class load through one factory, splitting lightness into
 * quarters and saturation into halves.
 */
package com.mivorio.dev680484.app733907;

import android.support.v7.graphics.Target;

/**
 * Eight palette targets: four lightness bands, each in a low and a high saturation band. Each
 * aims at the middle of its bands.
 */
public final class CustomTargets {
    public static final Target FIRST = target(0.0f, 0.25f, 0.0f, 0.5f);
    public static final Target SECOND = target(0.0f, 0.25f, 0.5f, 1.0f);
    public static final Target THIRD = target(0.25f, 0.5f, 0.0f, 0.5f);
    public static final Target FOURTH = target(0.25f, 0.5f, 0.5f, 1.0f);
    public static final Target FIFTH = target(0.5f, 0.75f, 0.0f, 0.5f);
    public static final Target SIXTH = target(0.5f, 0.75f, 0.5f, 1.0f);
    public static final Target SEVENTH = target(0.75f, 1.0f, 0.0f, 0.5f);
    public static final Target EIGHTH = target(0.75f, 1.0f, 0.5f, 1.0f);

    private static Target target(float minLightness, float maxLightness,
                                 float minSaturation, float maxSaturation) {
        // Each target value is the midpoint of its band, e.g. THIRD (lightness 0.25 to 0.5,
        // saturation 0 to 0.5) aims at lightness 0.375 and saturation 0.25; neighbouring targets
        // share their edge values.
        return new Target.Builder()
                .setMinimumLightness(minLightness)
                .setTargetLightness((minLightness + maxLightness) / 2)
                .setMaximumLightness(maxLightness)
                .setMinimumSaturation(minSaturation)
                .setTargetSaturation((minSaturation + maxSaturation) / 2)
                .setMaximumSaturation(maxSaturation)
                .build();
    }
}
