/*
 * Abstract banner helper adding the checks AdManager.showBanner makes before showInto: whether it
 * is active and already shown in a container.
 */
package com.mivorio.dev680484.app733907;

import android.app.Activity;
import android.view.View;

public abstract class AdsHelperBase implements AdHelper {
    protected abstract int getPriority();

    protected abstract boolean isActive();

    protected abstract boolean isShownIn(Activity activity, View container);
}
