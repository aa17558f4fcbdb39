/*
 * Contract for placing a banner into a container view, given the activity and a theme resource id.
 */
package com.mivorio.dev680484.app733907;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Shows a banner ad into a container.
 */
public interface AdHelper {
    boolean showInto(Activity activity, ViewGroup container, int theme);
}
