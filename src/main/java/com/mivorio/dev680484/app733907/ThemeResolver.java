/*
 * Finds a theme resource id for a context: an activity's manifest theme when the package manager
 * knows the component, otherwise the application's theme.
 */
package com.mivorio.dev680484.app733907;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public final class ThemeResolver {
    /**
     * The theme the given activity runs with: its own, else the application's.
     */
    public static int getThemeId(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                return activity.getPackageManager()
                        .getActivityInfo(activity.getComponentName(), 0).getThemeResource();
            } catch (PackageManager.NameNotFoundException ignore) {
            }
        }
        return context.getApplicationInfo().theme;
    }
}
