/*
 * Every callback takes the operation type and the applet AID, so one listener can follow several
 * operations at once. onStart gets no app name.
 */
package com.unionpay.tsm;

/**
 * Hears how a TSM operation runs: its start, its progress (0-100), its failure with the server's code and text, and its end.
 */
public interface ProgressListener {
    void onStart(int type, String appAid);

    void onProgress(int type, String appAid, String appName, int progress);

    void onError(int type, String appAid, String appName, String resp, String msg);

    void onComplete(int type, String appAid, String appName);
}
