/*
 * Holds the attributes of one analytics tracking event as public fields and turns them into a
 * JSONObject with snake_case keys for upload. Callers set the fields directly and add any further
 * key/value pairs to extras. toJsonObject writes the fixed keys first, then derives handle_time
 * from startTime and endTime, and writes extras last. Because extras come last, an extra whose key
 * matches a fixed key replaces that value in the output.
 */
package com.unionpay.tsm.sensors.data;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InterfaceStandardData {

    /**
     * Not written by toJsonObject; it appears only in toString.
     */
    public String eventName; // 埋点事件名称

    public String clientCcn = ""; // 调用方公司名称

    public String callerCcn = ""; // 封装方公司简称

    public String callerHash = ""; // 封装方插件包哈希值

    public String clientVersion = ""; // 调用方插件版本

    public String osVersion = ""; // 手机系统版本

    public String deviceModel = ""; // 手机制造商型号

    public String manufacturer = ""; // 手机厂商

    public String cplc = ""; // 手机CPLC

    public String seid = ""; // 手机SEID

    public String isWifi = ""; // 手机联网方式

    public String invokeNo = ""; // 单次行为唯一标识

    /**
     * toJsonObject never reads this field, because handle_time is computed from startTime and
     * endTime; only toString shows it.
     */
    public String handleTime = ""; // function/livedata方法执行时长

    public String resultCode = ""; // function/livedata错误码（箱子类别）

    public String serverResultCode = ""; // 服务器错误码

    public String resultMessage = ""; // 唯一错误code

    public String exception = ""; // 异常数据

    /**
     * Milliseconds in the same unit as endTime; 0 means unset, and then handle_time becomes an
     * empty string.
     */
    public long startTime = 0; // 调用开始时间

    public long endTime = 0; // 调用结束时间

    // 额外属性上传对应此成员
    public final Map<String, String> extras = new HashMap<>();

    /**
     * Returns the live map, not a copy, so entries added through it appear in the next
     * toJsonObject output.
     */
    public Map<String, String> getExtras() {
        return extras;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    /**
     * Builds a new object on each call; put can throw JSONException, which is passed on to the
     * caller.
     */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("client_ccn", clientCcn);
        jsonObject.put("caller_ccn", callerCcn);
        jsonObject.put("caller_hash", callerHash);
        jsonObject.put("client_version", clientVersion);
        jsonObject.put("os_version", osVersion);
        jsonObject.put("device_model", deviceModel);
        jsonObject.put("manufacturer", manufacturer);
        jsonObject.put("cplc", cplc);
        jsonObject.put("seid", seid);
        jsonObject.put("invoke_no", invokeNo);
        jsonObject.put("is_wifi", isWifi);

        // 非0则可以计算出耗时，否则耗时为空字符串
        // 本服务认耗时为0的无意义仅结束数据
        String durationTime = startTime != 0 && endTime != 0 && startTime <= endTime ?
                 String.valueOf(endTime - startTime) : "";
        // Example: startTime 1000 and endTime 1250 give "250"; equal nonzero times give "0";
        // endTime 0 or endTime before startTime gives "".
        jsonObject.put("handle_time", durationTime);

        jsonObject.put("result_code", resultCode);
        jsonObject.put("server_result_code", serverResultCode);
        jsonObject.put("result_message", resultMessage);
        jsonObject.put("exception", exception);

        // 额外属性
        if (extras != null) {
            // Entries are added after the fixed keys, so an extra keyed "cplc" overwrites the cplc
            // value written above.
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        }

        return jsonObject;
    }

    public void setServerResultCode(String serverResultCode) {
        this.serverResultCode = serverResultCode;
    }

    @Override
    public String toString() {
        return "InterfaceStandardData{" +
                "mEventName='" + eventName + '\'' +
                ", clientCcn='" + clientCcn + '\'' +
                ", callerCcn='" + callerCcn + '\'' +
                ", callerHash='" + callerHash + '\'' +
                ", clientVersion='" + clientVersion + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", cplc='" + cplc + '\'' +
                ", seid='" + seid + '\'' +
                ", isWifi='" + isWifi + '\'' +
                ", invokeNo='" + invokeNo + '\'' +
                ", handleTime='" + handleTime + '\'' +
                ", resultCode='" + resultCode + '\'' +
                ", serverResultCode='" + serverResultCode + '\'' +
                ", resultMessage='" + resultMessage + '\'' +
                ", exception='" + exception + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }

}
