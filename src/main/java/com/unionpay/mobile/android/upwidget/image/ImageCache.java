/*
 * Keeps fetched bitmaps in memory under a key made of the URL and the wanted size, so one URL at
 * two sizes gives two entries. For example, a.png at 80 by 60 has the key a.png@80x60.
 */
package com.unionpay.mobile.android.upwidget.image;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The images fetched in this process, by URL and size; the oldest go when more than 32 are kept.
 */
public class ImageCache {
    /**
     * Access order makes each get move its entry to the end, so removing the eldest once there are
     * more than 32 drops the least recently used. Because even get reorders the map, the methods
     * are synchronized.
     */
    private final Map<String, Bitmap> bitmaps = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            return size() > 32;
        }
    };

    public ImageCache(Context context) {
    }

    static String key(ImageSpec spec) {
        return spec.url + "@" + spec.width + "x" + spec.height;
    }

    public synchronized Bitmap getBitmap(ImageSpec spec) {
        return spec == null || spec.url == null ? null : bitmaps.get(key(spec));
    }

    public synchronized void put(ImageSpec spec, Bitmap bitmap) {
        if (spec != null && spec.url != null && bitmap != null) {
            bitmaps.put(key(spec), bitmap);
        }
    }
}
