/*
 * Holds the shared constants: the log tag, key-exchange timing limits, result code and message
 * pairs, server endpoint URLs, JSON field names and an intent action. The URL strings are built
 * once, when the URL interface is first initialized, from UPBioJNIBridge.getServerUrl(), so that
 * value must be ready before any URL is first used.
 */
package com.unionpay.bioidentifylib.base;

import com.unionpay.facepay.utils.UPBioJNIBridge;

public interface Constants {

    String LOG_TAG = "BioIdentify";

    /**
     * 超时提前量
     */
    long TOKEN_EXCHANGE_LEAD = 30 * 1000L;

    /**
     * 密钥交换最小间隔
     */
    int MIN_EXCHANGE_INTERVAL = 30 * 1000;

    /**
     * 密钥交换等待时间
     */
    int MAX_EXCHANGE_WAIT = 15000;

    /**
     * 最大密钥交换次数
     */
    int MAX_EXCHANGE_TIMES = 1;

    /**
     * Codes are not unique: five entries share "999", so callers that need the exact cause must
     * compare the enum constant, not the code string.
     */
    enum ResPair {
        TAMPERRED("5000", "报文被篡改"),
        EXCEED_EXCHANGE_TIMES("6000", "密钥交换超过最大重试次数：" + MAX_EXCHANGE_TIMES),
        NETWORK_TIME_OUT("999", "网络超时"),
        NETWORK_ERROR("999", "网络错误"),
        KEY_EXCHANGE_ERROR("999", "交换密钥失败"),
        NETWORK_MAIN_ERROR("999", "网络不给力"),
        INTERNAL_ERROR("999", "内部错误"),
        AUTHORIZATION_CODE_EXPIRE("998", "初始化失败,授权码无效"),
        EXCEED_RETRY_TIMES("995", "超出重试次数"),
        DO_IT_LATER("997", "稍后再说"),
        USER_CANCEL("996", "用户取消");

        public final String code;
        public final String msg;

        private ResPair(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }



    interface CODE {
        /**
         * Success code expected from the server; it differs from every ResPair code.
         */
        String SUCCESS = "0000";
        /**
         * An HTTP status compared as an int, unlike the string result codes above.
         */
        int HTTP_SK_TIMEOUT = 403;
    }

    interface MEDIA_TYPE {
        String JSON = "application/json";
    }

    interface URL {
        String BASE_URL =  UPBioJNIBridge.getServerUrl() + "/bioauth/open/sdk/";
        String KEY_EXCHANGE = BASE_URL + "getkey";
        String ANTI_HACK = BASE_URL + "hackInspect";
        String BIO_VIDEO_CHECK = BASE_URL + "sdkUploadVideo";
    }

    interface FIELDS {
        String CODE = "code";
        String MSG = "msg";

        String TRANS_RANDOM = "transSeq";
        String TRANS_TIME = "transDtTm";
        String SIGNATURE = "sign";

        String TOKEN = "token";
        String VERSION = "version";

        String DATA = "data";
    }

    interface INTENT {
        String ACTION_KEYEXCHANGE_FAIL = "action_key_exchange_fail";
    }
}
