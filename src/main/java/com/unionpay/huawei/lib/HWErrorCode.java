package com.unionpay.huawei.lib;

/**
 * 华为错误码
 */
public interface HWErrorCode {
    /**
     * 操作成功
     */
    public static final String HW_OK = "0";
    /**
     * 参数错误
     */
    public static final String HW_PARAMETER_ERROR = "1";

    /**
     * 调用者签名检查错误
     */
    public static final String HW_CALLER_SIGN_CHECK_ERROR = "2";
    /**
     * 设备网络错误
     */
    public static final String HW_NETWORK_ERROR = "3";
    /**
     * 网络连接不可用
     */
    public static final String HW_NETWORK_INVALID_ERROR = "4";
    /**
     * 服务器错误
     */
    public static final String HW_TSM_SERVER_ERROR = "5";
    /**
     * NFC未开
     */
    public static final String HW_NFC_OFF_ERROR = "6";
    /**
     * 其他错误
     */
    public static final String HW_OTHER_ERROR = "-99";
    /**
     * 未初始化
     */
    public static final String HW_UNINIT_ERROR = "-100";
}
