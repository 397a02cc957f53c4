package com.unionpay.mobile.android.upwidget.image;

/**
 * An image to fetch by URL; the bitmaps fetched are kept in the shared cache.
 */
public class ImageRequest implements ImageSource {
    /**
     * One cache is shared by all requests, and ImageTask creates it on first use.
     */
    public static ImageCache cache;
    public final ImageSpec spec;

    public ImageRequest(ImageSpec spec) {
        this.spec = spec;
    }
}
