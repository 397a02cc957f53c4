/*
 * Stand-in for the China Telecom one-tap sign-in SDK's result listener (cn.com.chinatelecom.gateway.lib.PreCodeListener).
 */
package cn.com.chinatelecom.gateway.lib;

public interface PreCodeListener {
    void onResult(String result);
}
