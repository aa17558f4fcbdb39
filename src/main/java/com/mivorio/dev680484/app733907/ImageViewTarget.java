/*
 * A loader callback that puts a loaded drawable into an ImageView only if the view's tag still
 * equals, ignoring case, the tag given at construction. It then clears the tag so later results no
 * longer match.
 */
package com.mivorio.dev680484.app733907;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewTarget implements ImageLoader.Callback {
    /**
     * A soft reference, so the view can be collected before the load ends; the result is then
     * dropped.
     */
    private final SoftReference<ImageView> imageViewRef;
    private final String expectedTag;

    public ImageViewTarget(ImageView imageView, String tag) {
        this.imageViewRef = new SoftReference<>(imageView);
        this.expectedTag = tag;
    }

    @Override
    public final void onDrawableLoaded(BitmapDrawable drawable) {
        ImageView imageView = imageViewRef.get();
        if (imageView != null) {
            Object tag = imageView.getTag();
            if (tag != null && tag instanceof String) {
                String tagStr = (String) tag;
                if (tagStr != null ? tagStr.equalsIgnoreCase(expectedTag) : true) {
                    imageView.setImageDrawable(drawable);
                    imageView.setTag(null);
                }
            }
        }
    }
}
