/*
 * ViewPager subclass with one extra package-visible Object field; the two constructors serve
 * creation in code and inflation from XML.
 */
package com.mivorio.dev680484.app733907;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager. Gallery214731_Content clears e when a page is selected.
 */
public final class PhotoViewPager extends ViewPager {
    Object e;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
