package com.unionpay.mobile.android.upwidget.image;

/**
 * Where an image comes from (ImageRequest: a URL).
 */
public interface ImageSource {
}
