/*
 * Static holder of the banner and interstitial helpers, each created once at class load and never
 * reassigned. showBanner places a banner only when its helper is active and not already shown in
 * that container, passing the theme id ThemeResolver finds for the activity.
 * onInterstitialFinished unregisters the interstitial audio receiver.
 */
package com.mivorio.dev680484.app733907;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Holds the app's ad helpers: the banner helper and the interstitial helper that Navigator
 * hands its actions to.
 */
public final class AdManager {
    private static final AdsHelperBase bannerHelper = new NoOpAdsHelper();
    static final InterstitialHelperBase interstitialHelper = new NoOpInterstitialHelper();

    public static void showBanner(Activity activity, LinearLayout container,
                                  AdsConfig.AdPlacement placement) {
        if (bannerHelper.isActive() && !bannerHelper.isShownIn(activity, container)) {
            bannerHelper.showInto(activity, container, ThemeResolver.getThemeId(activity));
        }
    }

    /**
     * Ends an interstitial's flow.
     */
    static void onInterstitialFinished() {
        InterstitialHelperBase.unregisterAudioReceiver();
    }
}
