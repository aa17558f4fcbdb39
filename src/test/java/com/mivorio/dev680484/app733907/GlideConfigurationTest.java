/*
 * Checks that Glide, started from the application context, decodes an opaque JPEG from the bundled
 * gallery assets into an ARGB_8888 bitmap under Robolectric's native graphics.
 */
package com.mivorio.dev680484.app733907;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideConfigurationTest {
    @Test
    public void appGlideDecodesOpaqueImagesAsArgb8888() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        byte[] jpeg = GalleryIndexTest.read(app.getAssets().open("Gallery214731/gallery_733907_680484_214731/thumb1.jpg"));
        // A one-element array lets the anonymous target pass the bitmap back; it stays null until
        // Glide delivers one.
        final Bitmap[] decoded = new Bitmap[1];
        // Disk caching is off, so every run decodes the asset bytes afresh instead of reading a
        // stored result.
        Glide.with(app).load(jpeg).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Bitmap>(150, 150) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        decoded[0] = bitmap;
                    }
                });
        // Glide delivers asynchronously, so the test calls AppHost.settle up to ten times and
        // stops as soon as a bitmap arrives; if none comes, the assertion below fails with a
        // NullPointerException.
        for (int i = 0; i < 10 && decoded[0] == null; i++) {
            AppHost.settle();
        }
        assertEquals(Bitmap.Config.ARGB_8888, decoded[0].getConfig());
    }
}
