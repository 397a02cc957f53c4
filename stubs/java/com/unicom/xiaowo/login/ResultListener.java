/*
 * Stand-in for the China Unicom one-tap sign-in SDK's result listener (com.unicom.xiaowo.login.ResultListener).
 */
package com.unicom.xiaowo.login;

public interface ResultListener {
    void onResult(String resultJson);
}
