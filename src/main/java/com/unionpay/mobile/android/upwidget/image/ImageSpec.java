/*
 * Describes an image to fetch: its URL and target size. A zero width or height means the decoded
 * image is not scaled.
 */
package com.unionpay.mobile.android.upwidget.image;

/**
 * An image URL and the size it is wanted in (0 for its own size).
 */
public class ImageSpec {
    public final String url;
    public final int width;
    public final int height;

    public ImageSpec(String url) {
        this(url, 0, 0);
    }

    public ImageSpec(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
