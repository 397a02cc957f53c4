/*
 * Per-session state of the host activity, plus two static fields shared by every plug-in activity
 * in the process.
 */
package com.unionpay.mobile.android.model;

/**
 * The session of the plug-in host activity (plugin.BaseActivity): its session id, load state and the pay method
 * chosen on the order page.
 */
public class CardModel {
    /** True while a plug-in activity is running. */
    public static boolean pluginRunning = false;
    /** Data the running plug-in shares with its caller. */
    public static Object pluginData = null;

    public String sessionId;
    /**
     * Both state flags start false, so a new CardModel counts as neither loaded nor initialized
     * until they are set.
     */
    public boolean stateLoaded = false;
    public boolean stateInitialized = false;
    /** One of views.order.MethodType. */
    public int payMethod;
    public String linkPayUrl;
    public String linkPayParams;
}
