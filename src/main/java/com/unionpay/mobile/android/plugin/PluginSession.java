/*
 * Held for the whole run. Because status starts as "cancel", a session that ends before anything
 * sets it reports cancel.
 */
package com.unionpay.mobile.android.plugin;

/**
 * The state of one plug-in session: its mode, the order type the server gave ("00", "95", ...), and the result
 * status ("success", "fail" or "cancel") returned to the caller when it finishes.
 */
public class PluginSession {
    public int mode;
    public String type;
    public String status = "cancel";
    public String finished;
}
