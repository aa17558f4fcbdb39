/*
 * Converts density-independent pixels to whole pixels with the display metrics, truncating toward
 * zero, e.g. 4 dp at density 3 gives 12 px.
 */
package com.mivorio.dev680484.app733907;

import android.content.Context;
import android.util.TypedValue;

public final class DisplayUtils {
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
