/*
 * Tints a menu item's icon, doing nothing for a null item or icon.
 */
package com.mivorio.dev680484.app733907;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIcons {
    public static void tintMenuIcon(MenuItem item, int color) {
        if (item != null) {
            Drawable d = item.getIcon();
            if (d != null) {
                d = DrawableCompat.wrap(d);
                // mutate keeps the tint from reaching other users of the same drawable state.
                DrawableCompat.setTint(d.mutate(), color);
                item.setIcon(d);
            }
        }
    }
}
