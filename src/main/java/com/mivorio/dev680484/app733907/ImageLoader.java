/*
 * Process-wide loader that serves asset images from an LRU memory cache or decodes them on one
 * background thread and posts the result to the main looper. getInstance creates the single
 * instance from the application context. load checks the cache and, on a miss, queues a decode;
 * the callback fires on the main thread only after a successful decode. Decoded drawables enter
 * the cache on the worker thread before the callback is posted, so a later load of the same path
 * returns at once.
 */
package com.mivorio.dev680484.app733907;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads asset images off the main thread, sampled by BitmapSampler, and keeps them in a memory
 * cache.
 */
public final class ImageLoader {
    /**
     * Created on the first getInstance call and guarded by that method's lock.
     */
    private static ImageLoader instance;

    private final Context context;
    private final LruCache<String, BitmapDrawable> cache;
    /**
     * A single worker thread, so decodes run one at a time in request order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onDrawableLoaded(BitmapDrawable drawable);
    }

    private ImageLoader(Context context) {
        this.context = context;
        // An eighth of the heap, counted in kilobytes.
        this.cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8192)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Measured in kilobytes to match the capacity's unit, e.g. a 360x360 ARGB_8888
                // bitmap is 518400 bytes, which counts as 506.
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the static instance does not hold on to an
            // activity.
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns a cached drawable at once. Otherwise returns null and hands the decoded drawable to
     * the callback on the main thread.
     */
    public BitmapDrawable load(final String assetPath, final Callback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Two loads of the same uncached path made before the first decode ends both queue a
        // decode; the later put replaces the earlier entry.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                // A failed decode posts nothing, so the callback is never called for that request.
                if (drawable != null) {
                    cache.put(assetPath, drawable);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDrawableLoaded(drawable);
                        }
                    });
                }
            }
        });
        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        InputStream inputStream = null;
        try {
            // Open or decode failures are logged and yield null, and the stream is closed in
            // finally on every path.
            inputStream = context.getAssets().open(assetPath);
            Bitmap bitmap = BitmapSampler.decodeSampledBitmap(inputStream,
                    BitmapSampler.getMaxWidth(), BitmapSampler.getMaxHeight());
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            Log.e("ImageLoader", "Cannot load " + assetPath, e);
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
