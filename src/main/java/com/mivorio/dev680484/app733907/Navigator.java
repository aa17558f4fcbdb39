/*
 * Routes screen starts through the interstitial helper: start wraps the intent in a
 * StartActivityRunnable and leaves showWhenReady to decide when it runs.
 */
package com.mivorio.dev680484.app733907;

import android.content.Context;
import android.content.Intent;

public final class Navigator {
    /**
     * The activity starts when the interstitial helper lets the pending action run.
     */
    public static void start(Context context, Intent intent) {
        AdManager.interstitialHelper.showWhenReady(new StartActivityRunnable(context, intent));
    }
}
