/*
 * Pairs a status code string with a description and defines the code constants that callers
 * compare replies against. The one-argument constructor fills the description from
 * getLocalErrorMsg, which maps a subset of error codes to message keys; the two-argument
 * constructor stores the description as given. Codes are compared as exact strings, so "0000" and
 * "000" are different codes.
 */
package com.unionpay.tsm.base.data.io;

import java.io.Serializable;

public class UPTsmStatus implements Serializable {

    /**
     * Returns the same key as getLocalErrorMsgId rather than resolved text, and the
     * single-argument constructor stores that key as the description.
     */
    public static String getLocalErrorMsg(String statusCode) {
        return getLocalErrorMsgId(statusCode);
    }

    // Maps a status code to the key of its local error message.
    public static String getLocalErrorMsgId(String statusCode) {
        // Each test calls equals on the known value, so a null statusCode falls through to
        // error_unrecognized instead of throwing. Only eleven codes get their own key; every other
        // constant, for example ERROR_SE_BUSY "10028" or SUCCESS "0000", also yields
        // error_unrecognized. The literal "10001" is the same value as ERROR_NETWORK.
        if ("10001".equals(statusCode)) {
            return "error_network";
        }
        if (ERROR_ENCRYPTION_KEY_TIMEOUT.equals(statusCode)) {
            return "error_key_time_out";
        }
        if (ERROR_HTTPS_TIME_SETTINGS.equals(statusCode)) {
            return "error_https_time";
        }
        if (ERROR_JSON_PARSE_FAILED.equals(statusCode)) {
            return "error_json_parse_failed";
        }
        if (ERROR_NOT_SUPPORT.equals(statusCode)) {
            return "error_not_support";
        }
        if (ERROR_REMOTE_AGENT.equals(statusCode)) {
            return "error_remote_agent";
        }
        if (ERROR_AGENT_NOT_INSTALLED.equals(statusCode)) {
            return "error_agent_not_installed";
        }
        if (ERROR_WRITE_SE.equals(statusCode)) {
            return "error_write_se";
        }
        if (ERROR_SERVICE_CONNECTION.equals(statusCode)) {
            return "error_service_connection";
        }
        if (ERROR_AGENT_NEED_UPDATE.equals(statusCode)) {
            return "error_agent_need_update";
        }
        if (ERROR_TSM_NOT_INITED.equals(statusCode)) {
            return "error_tsm_not_inited";
        } else {
            return "error_unrecognized";
        }
    }

    /**
     * UPResponseBody checks the same values as CONTINUE, SUCCESS and SUCCESS_TASK through its own
     * string literals, so changing one of these constants does not change those checks.
     */
    public static final String CONTINUE = "0099";
    public static final String ERROR_ACTIVATE_VENDOR_PAY_FAIL = "10033";
    public static final String ERROR_ADD_CARD_APPLY_FAIL = "10037";
    public static final String ERROR_ADD_CARD_OTHER_FAIL = "10039";
    public static final String ERROR_ADD_CARD_TSM_FAIL = "10038";
    public static final String ERROR_AGENT_MUST_UPDATE = "10023";
    public static final String ERROR_AGENT_NEED_UPDATE = "10022";
    public static final String ERROR_AGENT_NOT_INSTALLED = "10019";
    public static final String ERROR_AID_NOT_FOUND = "10025";
    public static final String ERROR_DECRYPT_SESSION_KEY_FAIL = "10005";
    public static final String ERROR_DETAIL_INVALID_CPLC = "10013";
    public static final String ERROR_ENCRYPTION_KEY_MISSING = "10006";
    public static final String ERROR_ENCRYPTION_KEY_TIMEOUT = "10004";
    public static final String ERROR_HTTPS_TIME_SETTINGS = "10010";
    public static final String ERROR_JSON_PARSE_FAILED = "10016";
    public static final String ERROR_NETWORK = "10001";
    public static final String ERROR_NFC_NOT_ENABLE = "10024";
    public static final String ERROR_NOT_SUPPORT = "10017";
    public static final String ERROR_NOT_SUPPORT_RELATE_ACCOUNT = "1608";
    public static final String ERROR_ONLINE_PAYMENT_CANCEL = "10034";
    public static final String ERROR_ONLINE_PAYMENT_OTHER_FAIL = "10036";
    public static final String ERROR_ONLINE_PAYMENT_TIMEOUT = "10035";
    public static final String ERROR_PRE_DOWNLOAD = "10027";
    public static final String ERROR_REMOTE_AGENT = "10018";
    public static final String ERROR_SERVICE_CONNECTION = "10021";
    public static final String ERROR_SE_BUSY = "10028";
    public static final String ERROR_TRANS_MESSAGE_NOT_MODIFIED = "10040";
    public static final String ERROR_TSM_NOT_INITED = "10026";
    public static final String ERROR_VENDOR_STATUS_NOT_INSTALL = "10031";
    public static final String ERROR_VENDOR_STATUS_NOT_READY = "10029";
    public static final String ERROR_VENDOR_STATUS_NOT_SUPPORT = "10030";
    public static final String ERROR_VENDOR_STATUS_OTHER_FAIL = "10032";
    public static final String ERROR_WRITE_SE = "10020";
    public static final String REMOTE_TASK_FAIL = "0001";
    public static final String SERVER_NOT_SUPPORT = "1207";
    public static final String SUCCESS = "0000";
    public static final String SUCCESS_TASK = "0090";
    public static final long serialVersionUID = 8986407313430498674L;
    /**
     * Public and mutable; getStatusCode returns it without checks, so it is null when the object
     * was built with a null code.
     */
    public String statusCode;
    public String statusDescription;

    /**
     * Stores both values unchanged with no lookup, so a null description stays null.
     */
    public UPTsmStatus(String statusCode, String statusDescription) {
        this.statusCode = statusCode;
        this.statusDescription = statusDescription;
    }

    /**
     * For example, new UPTsmStatus("10020") gets the description "error_write_se", while new
     * UPTsmStatus("10028") gets "error_unrecognized".
     */
    public UPTsmStatus(String statusCode) {
        this.statusCode = statusCode;
        statusDescription = getLocalErrorMsg(statusCode);
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

}
