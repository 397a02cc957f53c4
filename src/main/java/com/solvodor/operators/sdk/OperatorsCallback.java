package com.solvodor.operators.sdk;

/**
 * <pre>
 *     desc   :运营商token回调接口
 * </pre>
 */
public interface OperatorsCallback {
    /**
     * 获取运营商token
     */
    void onSuccess(String token);

    /**
     * 获取运营商token 错误信息
     */
    void onFailed(String error);
}
