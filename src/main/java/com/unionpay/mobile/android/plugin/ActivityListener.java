/*
 * A single factory method through which the host supplies its NoCardUtils.
 */
package com.unionpay.mobile.android.plugin;

import com.unionpay.mobile.android.nocard.utils.NoCardUtils;

/**
 * The plug-in host activity makes the helper its pages share.
 */
public interface ActivityListener {
    NoCardUtils createUtils();
}
