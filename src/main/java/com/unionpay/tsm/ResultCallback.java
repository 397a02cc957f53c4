/*
 * Callback contract with four notify variants; each adds tag, code, or detail and extra to the
 * type and message it passes.
 */
package com.unionpay.tsm;

public interface ResultCallback {
    void notifyMessage(int type, String message);

    void notifyMessageWithTag(int type, String message, String tag);

    void notifyMessageWithCode(int type, String message, String tag, int code);

    void notifyMessageDetail(int type, String message, String tag, String detail, String extra);
}
