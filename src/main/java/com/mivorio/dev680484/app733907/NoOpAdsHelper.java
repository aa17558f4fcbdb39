/*
 * An ad helper that does nothing: each override returns zero or false, so no ad is shown and none
 * is reported as shown.
 */
package com.mivorio.dev680484.app733907;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpAdsHelper extends AdsHelperBase {

    @Override
    protected final int getPriority() {
        return 0;
    }

    @Override
    protected final boolean isActive() {
        return false;
    }

    @Override
    public final boolean showInto(Activity activity, ViewGroup container, int theme) {
        return false;
    }

    @Override
    protected final boolean isShownIn(Activity activity, View container) {
        return false;
    }
}
