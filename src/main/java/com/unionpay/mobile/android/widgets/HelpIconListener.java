/*
 * Receives the InputWidget whose help icon was tapped, so one listener can serve several rows.
 */
package com.unionpay.mobile.android.widgets;

/**
 * Told when the help icon of an input row is tapped.
 */
public interface HelpIconListener {
    void onSelected(InputWidget view);
}
