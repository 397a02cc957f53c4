/*
 * Represents a status as a code plus a description, and maps status codes to display text. The
 * two-argument constructor keeps a given description, while the one-argument constructor looks one
 * up through getLocalErrorMsg. That method picks a string resource for a short list of local error
 * codes and returns the value of b.a for it. A separate mapping, getRespMsgForSendAPDU, turns the
 * two-digit codes grouped under the SE send errors into RespMessage objects. It treats any other
 * non-empty code as a success that carries the code itself as its text.
 */
package com.unionpay.tsm.data.io;

import android.text.TextUtils;

import com.android.tools.r8.b;
import com.unionpay.tsm.R;
import com.unionpay.tsm.utils.RespMessage;

import java.io.Serializable;

/**
 * equals is not overridden, so two statuses with the same code are different objects. Compare
 * statusCode strings instead, as UPResponseBody does.
 */
public class UPTsmStatus implements Serializable {

    /**
     * These codes are what UPResponseBody.isSuccess, isTaskSuccess and isContinue compare against
     * with String.equals, so leading zeros count: "000" matches none of them.
     */
    public static final String SUCCESS = "0000";
    public static final String SUCCESS_TASK = "0090";
    public static final String CONTINUE = "0099";
    public static final String REMOTE_TASK_FAIL = "0001";
    public static final String SERVER_NOT_SUPPORT = "1207";

    /**
     * Kept constant so serialized statuses stay readable across builds. Changing it breaks
     * deserialization of earlier streams.
     */
    public static final long serialVersionUID = 8986407313430498674L;

    /**
     * Compared with String.equals by the predicates in UPResponseBody. Null is allowed and simply
     * matches no constant.
     */
    public String statusCode;

    /**
     * Either supplied by the caller or resolved from statusCode at construction. It is not
     * recomputed if the public statusCode field is reassigned later.
     */
    public String statusDescription;

    /**
     * Stores both values exactly as given, including nulls, and performs no lookup, so a
     * description received from elsewhere is kept unchanged.
     */
    public UPTsmStatus(String statusCode, String statusDescription) {
        this.statusCode = statusCode;
        this.statusDescription = statusDescription;
    }

    /**
     * Fills the description from getLocalErrorMsg. For example, new UPTsmStatus("10001") gets the
     * text for R.string.error_network_fail, while "0000" or any code outside that method's list
     * gets the error_server_unrecognized text.
     */
    public UPTsmStatus(String statusCode) {
        this.statusCode = statusCode;
        this.statusDescription = getLocalErrorMsg(statusCode);
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    @Override
    public String toString() {
        return "UPTsmStatus{" +
                "statusCode='" + statusCode + '\'' +
                ", statusDescription='" + statusDescription + '\'' +
                '}';
    }


    //------- Local Error -------  外围接入方通信错误
    /**
     * 网络通信异常
     */
    public static final String ERROR_NETWORK = "10001";
    /**
     * 密钥失效
     */
    public static final String ERROR_ENCRYPTION_KEY_TIMEOUT = "10004";
    /**
     * 解密会话密钥异常
     */
    public static final String ERROR_DECRYPT_SESSION_KEY_FAIL = "10005";
    /**
     * 密钥缺失
     */
    public static final String ERROR_ENCRYPTION_KEY_MISSING = "10006";

    //------- Local Error -------  系统时间错误。
    /**
     * 系统时间错误。
     */
    public static final String ERROR_HTTPS_TIME_SETTINGS = "10010";

    //------- Local Error -------  JSON解析失败
    public static final String ERROR_JSON_PARSE_FAILED = "10016";

    //------- Local Error -------  不支持的能力
    public static final String ERROR_NOT_SUPPORT = "10017";

    //------- Local Error -------  远程代理流程失败
    public static final String ERROR_REMOTE_AGENT = "10018";

    //------- Local Error -------  代理未安装
    public static final String ERROR_AGENT_NOT_INSTALLED = "10019";

    //------- Local Error -------  apdu写入se报错
    public static final String ERROR_WRITE_SE = "10020";

    //------- Local Error -------  远程代理连接服务端异常
    public static final String ERROR_SERVICE_CONNECTION = "10021";

    //------- Local Error -------  代理需要更新
    public static final String ERROR_AGENT_NEED_UPDATE = "10022";

    //------- Local Error -------  代理必须更新
    public static final String ERROR_AGENT_MUST_UPDATE = "10023";

    //------- Local Error -------  nfc没有开启
    public static final String ERROR_NFC_NOT_ENABLE = "10024";

    //------- Local Error -------  无效的AID
    public static final String ERROR_AID_NOT_FOUND = "10025";

    //------- Local Error -------  TSM未初始化
    public static final String ERROR_TSM_NOT_INITED = "10026";

    //------- Local Error -------  预下载错误
    public static final String ERROR_PRE_DOWNLOAD = "10027";

    //------- Local Error -------  安全单元正在执行操作
    public static final String ERROR_SE_BUSY = "10028";

    //------- Local Error -------  组件状态未就绪
    public static final String ERROR_VENDOR_STATUS_NOT_READY = "10029";

    //------- Local Error -------  组件状态不支持
    public static final String ERROR_VENDOR_STATUS_NOT_SUPPORT = "10030";

    //------- Local Error -------  组件状态未安装
    public static final String ERROR_VENDOR_STATUS_NOT_INSTALL = "10031";

    //------- Local Error -------  组件状态其他错误
    public static final String ERROR_VENDOR_STATUS_OTHER_FAIL = "10032";

    //------- Local Error -------  激活厂商支付失败
    public static final String ERROR_ACTIVATE_VENDOR_PAY_FAIL = "10033";

    //------- Local Error -------  用户取消付款
    public static final String ERROR_ONLINE_PAYMENT_CANCEL = "10034";

    //------- Local Error -------  支付超时
    public static final String ERROR_ONLINE_PAYMENT_TIMEOUT = "10035";

    //------- Local Error -------  支付失败
    public static final String ERROR_ONLINE_PAYMENT_OTHER_FAIL = "10036";

    //------- Local Error -------  调用申请发卡接口失败
    public static final String ERROR_ADD_CARD_APPLY_FAIL = "10037";

    //------- Local Error -------  发卡TSM端异常
    public static final String ERROR_ADD_CARD_TSM_FAIL = "10038";

    //------- Local Error -------  发卡其它异常
    public static final String ERROR_ADD_CARD_OTHER_FAIL = "10039";

    /**
     * Neither lookup method below matches this code, so new UPTsmStatus with this code gets the
     * error_server_unrecognized text.
     */
    public static final String ERROR_TRANS_MESSAGE_NOT_MODIFIED = "10040";

    //------- Local Error -------  厂商服务未连接
    public static final String ERROR_VENDOR_SERVICE_NOT_CONNECT = "10041";

    //------- Local Error -------  TSM内部错误
    public static final String ERROR_TSM_APK_INTERNAL_ERROR = "10042";

    //------- Local Error -------  三方SDK内部异常
    public static final String ERROR_THIRD_PARTY_SDK_INTERNAL_EXCEPTION = "0044";

    //------- Local Error -------  调用厂商SDK发生异常
    public static final String ERROR_VENDOR_INTERFACE_CALL = "0043";

    //------- Local Error -------  安全单元组件未获取到teeId
    public static final String ERROR_VENDOR_NOT_GET_TEEID = "0042";

    //------- Local Error -------  解密推送消息失败
    public static final String ERROR_DECRYPT_PUSH_MESSAGE_FAILED = "0045";

    //------- Local Error -------  参数校验不通过
    public static final String ERROR_CODE_PARAMS_ERROR = "10051";

    //------- Local Error -------  其他错误
    public static final String ERROR_CODE_OTHER_FAIL = "10052";

    //------- 终端请求SE发送错误码 -------
    //emptyAPDU
    public static final String ERROR_EMPTY_APDU = "01";
    //emptyChannel
    public static final String ERROR_EMPTY_CHANNEL = "02";
    //emptyService
    public static final String ERROR_EMPTY_SERVICE = "03";
    //seServiceConnectFail
    public static final String ERROR_SE_SERVICE_CONNECT_FAIL = "04";
    //findEseReaderFail
    public static final String ERROR_FIND_ESE_READER_FAIL = "05";
    //seSessionOpenFail
    public static final String ERROR_SE_SESSION_OPEN_FAIL = "06";
    //openChannelReturnNull
    public static final String ERROR_OPEN_CHANNEL_RETURN_NULL = "07";
    //openChannelMeetException
    public static final String ERROR_OPEN_CHANNEL_MEET_EXCEPTION = "08";
    //emptyAPDURequest
    public static final String ERROR_EMPTY_APDU_REQUEST = "09";
    //transmitApduChannelNull
    public static final String ERROR_TRANSMIT_APDU_CHANNEL_NULL = "10";
    //transmitApduMeetException
    public static final String ERROR_TRANSMIT_APDU_MEET_EXCEPTION = "11";
    //writeSEMeetInterruptedException
    public static final String ERROR_WRITE_SE_MEET_INTERRUPTED_EXCEPTION = "12";
    //writeSEMeetExecutionException
    public static final String ERROR_WRITE_SE_MEET_EXECUTION_EXCEPTION = "13";
    //acquireApduResponseFail
    public static final String ERROR_ACQUIRE_APDU_RESPONSE_FAIL = "14";
    //acquireApduResponseReturnNull
    public static final String ERROR_ACQUIRE_APDU_RESPONSE_RETURN_NULL = "15";
    //mediaEngine null
    public static final String ERROR_EMPTY_MEDIAENGINE = "16";
    //-------------------------------------------

    //------- Local Error -------  读卡超时
    public static final String ERROR_READ_CARD_TIME_OUT = "10048";

    //------- Local Error -------  用户取消读卡
    public static final String ERROR_READ_CARD_USER_CANCEL = "10047";

    //------- Local Error -------  不支持传入渠道的读卡
    public static final String ERROR_READ_CARD_NOT_SUPPORT_CHANNEL = "10046";

    //------- Local Error -------  TSM操作失败
    public static final String ERROR_TSM_FAIL = "10049";

    //------- Local Error -------  安全单元服务操作失败
    public static final String ERROR_VENDOR_FAIL = "10050";

    /**
     * Returns a String, namely the value b.a gives for one chosen resource id. The chained
     * conditionals test statusCode against twelve constants in order and take the first match.
     * Each test calls equals on the constant, so a null statusCode raises no error and falls
     * through to R.string.error_server_unrecognized. Every other code does the same, including
     * constants of this class that are not tested, such as ERROR_AGENT_MUST_UPDATE or
     * ERROR_NFC_NOT_ENABLE.
     */
    public static String getLocalErrorMsgId(String statusCode) {
        // Worked example: "10017" fails the first four tests and matches ERROR_NOT_SUPPORT, so
        // R.string.error_not_support is passed to b.a. To give another code its own text, add a
        // branch before the final fallback. Since the tested constants are all distinct, the
        // position of the new branch does not change other results.
        return b.a(ERROR_NETWORK.equals(statusCode) ? R.string.error_network_fail
                : ERROR_ENCRYPTION_KEY_TIMEOUT.equals(statusCode) ? R.string.error_key_time_out
                : ERROR_HTTPS_TIME_SETTINGS.equals(statusCode) ? R.string.error_https_time
                : ERROR_JSON_PARSE_FAILED.equals(statusCode) ? R.string.error_json_parse_failed
                : ERROR_NOT_SUPPORT.equals(statusCode) ? R.string.error_not_support
                : ERROR_REMOTE_AGENT.equals(statusCode) ? R.string.error_remote_agent
                : ERROR_AGENT_NOT_INSTALLED.equals(statusCode) ? R.string.error_agent_not_installed
                : ERROR_WRITE_SE.equals(statusCode) ? R.string.error_write_se
                : ERROR_SERVICE_CONNECTION.equals(statusCode) ? R.string.error_service_connection
                : ERROR_AGENT_NEED_UPDATE.equals(statusCode) ? R.string.error_agent_need_update
                : ERROR_TSM_NOT_INITED.equals(statusCode) ? R.string.error_tsm_not_inited
                : ERROR_TSM_APK_INTERNAL_ERROR.equals(statusCode) ? R.string.tsm_apk_internal_error
                : R.string.error_server_unrecognized);
    }

    /**
     * Plain delegate used by the one-argument constructor. It returns the same value as
     * getLocalErrorMsgId for every input, null included.
     */
    public static String getLocalErrorMsg(String statusCode) {
        return getLocalErrorMsgId(statusCode);
    }

    /**
     * Maps an error code from sending a command into a RespMessage that holds a code and its text.
     * The branches compare only against the two-digit constants. A five-digit local code such as
     * "10001" matches none of them and reaches the final branch.
     */
    public static RespMessage getRespMsgForSendAPDU(String errorCode) {
        // Each test calls equals on the constant, so a null errorCode passes through every
        // equality test without error until it reaches the isEmpty check.
        if (ERROR_EMPTY_APDU.equals(errorCode)) {
            // Each branch pairs the constant it matched with b.a of its own string resource, so
            // the returned code and text always come from the same branch.
            return new RespMessage(ERROR_EMPTY_APDU, b.a(R.string.error_empty_apdu));
        } else if (ERROR_EMPTY_CHANNEL.equals(errorCode)) {
            return new RespMessage(ERROR_EMPTY_CHANNEL, b.a(R.string.error_empty_channel));
        } else if (ERROR_EMPTY_SERVICE.equals(errorCode)) {
            return new RespMessage(ERROR_EMPTY_SERVICE, b.a(R.string.error_empty_service));
        } else if (ERROR_SE_SERVICE_CONNECT_FAIL.equals(errorCode)) {
            return new RespMessage(ERROR_SE_SERVICE_CONNECT_FAIL, b.a(R.string.error_se_service_connect_fail));
        } else if (ERROR_FIND_ESE_READER_FAIL.equals(errorCode)) {
            return new RespMessage(ERROR_FIND_ESE_READER_FAIL, b.a(R.string.error_find_ese_reader_fail));
        } else if (ERROR_SE_SESSION_OPEN_FAIL.equals(errorCode)) {
            return new RespMessage(ERROR_SE_SESSION_OPEN_FAIL, b.a(R.string.error_se_session_open_fail));
        } else if (ERROR_OPEN_CHANNEL_RETURN_NULL.equals(errorCode)) {
            return new RespMessage(ERROR_OPEN_CHANNEL_RETURN_NULL, b.a(R.string.error_open_channel_return_null));
        } else if (ERROR_OPEN_CHANNEL_MEET_EXCEPTION.equals(errorCode)) {
            return new RespMessage(ERROR_OPEN_CHANNEL_MEET_EXCEPTION, b.a(R.string.error_open_channel_meet_exception));
        } else if (ERROR_EMPTY_APDU_REQUEST.equals(errorCode)) {
            return new RespMessage(ERROR_EMPTY_APDU_REQUEST, b.a(R.string.error_empty_apdu_request));
        } else if (ERROR_TRANSMIT_APDU_CHANNEL_NULL.equals(errorCode)) {
            return new RespMessage(ERROR_TRANSMIT_APDU_CHANNEL_NULL, b.a(R.string.error_transmit_apdu_channel_null));
        } else if (ERROR_TRANSMIT_APDU_MEET_EXCEPTION.equals(errorCode)) {
            return new RespMessage(ERROR_TRANSMIT_APDU_MEET_EXCEPTION, b.a(R.string.error_transmit_apdu_meet_exception));
        } else if (ERROR_WRITE_SE_MEET_INTERRUPTED_EXCEPTION.equals(errorCode)) {
            return new RespMessage(ERROR_WRITE_SE_MEET_INTERRUPTED_EXCEPTION, b.a(R.string.error_write_se_meet_interrupted_exception));
        } else if (ERROR_WRITE_SE_MEET_EXECUTION_EXCEPTION.equals(errorCode)) {
            return new RespMessage(ERROR_WRITE_SE_MEET_EXECUTION_EXCEPTION, b.a(R.string.error_write_se_meet_execution_exception));
        } else if (ERROR_ACQUIRE_APDU_RESPONSE_FAIL.equals(errorCode)) {
            return new RespMessage(ERROR_ACQUIRE_APDU_RESPONSE_FAIL, b.a(R.string.error_acquire_apdu_response_fail));
        } else if (TextUtils.isEmpty(errorCode)) {
            return new RespMessage(ERROR_ACQUIRE_APDU_RESPONSE_RETURN_NULL, b.a(R.string.error_acquire_apdu_response_return_null));
        } else if (ERROR_EMPTY_MEDIAENGINE.equals(errorCode)) {
            return new RespMessage(ERROR_EMPTY_MEDIAENGINE, b.a(R.string.error_empty_mediaengine));
        } else {
            // Any other non-empty code is not reported as an error. The result is built from
            // SUCCESS with the input itself as its text; for example, "9000" becomes a RespMessage
            // of SUCCESS and "9000".
            return new RespMessage(UPTsmStatus.SUCCESS, errorCode);
        }
    }
}
