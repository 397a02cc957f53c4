/*
 * Loads one image. run looks in the shared cache, fetches over HTTP on a miss and stores the
 * result, then posts delivery to the main thread. Because run does network I/O, it must be
 * executed off the main thread. Setting cancelled before the posted delivery runs suppresses the
 * callback.
 */
package com.unionpay.mobile.android.upwidget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches an image over HTTP (GET), decodes it (scaled to the wanted size), keeps it in the cache and hands it to
 * the callback on the main thread; null when it could not be had. A cancelled task reports nothing.
 */
public class ImageTask implements Runnable {

    public interface LoadCallback {
        void onLoaded(Bitmap bitmap);
    }

    public final Context context;
    public final ImageSource source;
    public volatile boolean cancelled;
    public LoadCallback callback;

    public ImageTask(Context context, ImageSource source) {
        this.context = context;
        this.source = source;
    }

    @Override
    public void run() {
        // A source other than ImageRequest, or one with no URL, still reports, with a null bitmap.
        ImageSpec spec = source instanceof ImageRequest ? ((ImageRequest) source).spec : null;
        Bitmap bitmap = null;
        if (spec != null && spec.url != null) {
            if (ImageRequest.cache == null) {
                ImageRequest.cache = new ImageCache(context);
            }
            bitmap = ImageRequest.cache.getBitmap(spec);
            if (bitmap == null) {
                bitmap = fetch(spec);
                // put ignores a null bitmap, so failed fetches are not cached and are tried again
                // next time.
                ImageRequest.cache.put(spec, bitmap);
            }
        }
        final Bitmap result = bitmap;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // cancelled and callback are read on the main thread at delivery time, not when
                // the fetch finished.
                if (!cancelled && callback != null) {
                    callback.onLoaded(result);
                }
            }
        });
    }

    static Bitmap fetch(ImageSpec spec) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(spec.url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            Bitmap b = BitmapFactory.decodeStream(in);
            in.close();
            // Scales only when both width and height are positive, so a size of 80 by 0 keeps the
            // decoded size.
            if (b != null && spec.width > 0 && spec.height > 0) {
                b = Bitmap.createScaledBitmap(b, spec.width, spec.height, true);
            }
            return b;
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
