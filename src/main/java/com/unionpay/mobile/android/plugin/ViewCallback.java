/*
 * What getSharedObject gives for an unknown key is up to the host.
 */
package com.unionpay.mobile.android.plugin;

/**
 * What the plug-in's pages ask of their host activity: close the plug-in, start the user's login, and the objects
 * it shares by key.
 */
public interface ViewCallback {
    void closePlugin();

    void startLogin();

    Object getSharedObject(String key);
}
