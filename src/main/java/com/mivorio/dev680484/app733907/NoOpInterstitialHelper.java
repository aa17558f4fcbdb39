/*
 * An interstitial helper that never loads or shows. Its state stays not-loaded, every readiness,
 * failure and show check is false, show does nothing, and loadAd returns false at once.
 */
package com.mivorio.dev680484.app733907;

import android.app.Activity;

public final class NoOpInterstitialHelper extends InterstitialHelperBase {

    @Override
    protected final int getState() {
        return AdState.STATE_NOT_LOADED;
    }

    @Override
    protected final boolean isReady() {
        return false;
    }

    @Override
    protected final boolean isFailed() {
        return false;
    }

    @Override
    protected final boolean canShow() {
        return false;
    }

    @Override
    protected final void show() {
    }

    @Override
    protected final boolean loadAd(Activity activity) {
        return false;
    }
}
