/*
 * Drives TSM work on a secure element: buildRequest makes a message for a numbered request kind,
 * getUrl picks the URL for that kind, and sendRequest encrypts it with a session key, running
 * exchangeSessionKey when no key is set or the server refuses it. Results are Bundles whose "resp"
 * is "0000" on success. When the server answers "continue", preDownload, executeCmd and
 * infoCompare pass its task list to executeApduTaskList, which loops executeApduTasks: APDUs go to
 * mediaEngine, responses go back to the server, and new batches come until it stops. Progress and
 * results reach the listener lists as Messages through mainHandler; wallet calls check the vendor
 * version, then delegate to vendorManager.
 */
package com.unionpay.tsm;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.unionpay.tsm.data.UPApduTaskListItem;
import com.unionpay.tsm.data.UPExpectResultListItem;
import com.unionpay.tsm.data.io.UPResponse;
import com.unionpay.tsm.data.io.UPResponseHead;
import com.unionpay.tsm.data.io.UPTsmStatus;
import com.unionpay.tsm.data.io.result.UPAddonExchangeSessionKeyResult;
import com.unionpay.tsm.data.io.result.UPApduTaskResult;
import com.unionpay.tsm.data.io.result.UPAppDownloadFirstResult;
import com.unionpay.tsm.data.io.result.UPInfoCompareResult;
import com.unionpay.tsm.data.param.UPAddonAddCardParam;
import com.unionpay.tsm.data.param.UPAddonExecuteCmdParam;
import com.unionpay.tsm.data.param.UPAddonGetSeAppListParam;
import com.unionpay.tsm.data.param.UPAddonInfoCompareParam;
import com.unionpay.tsm.data.param.UPAddonInitParam;
import com.unionpay.tsm.data.param.UPAddonOnlinePaymentVerifyParam;
import com.unionpay.tsm.data.param.UPAddonPreDownloadParam;
import com.unionpay.tsm.data.param.UPAddonQueryVendorPayStatusForUPPayParam;
import com.unionpay.tsm.data.param.UPApduTaskParam;
import com.unionpay.tsm.data.param.UPRemoteCallbackParam;
import com.unionpay.tsm.ese.VendorManager;
import com.unionpay.tsm.ese.oma.ESEMediaEngineManager;
import com.unionpay.tsm.io.TsmHttpClient;
import com.unionpay.tsm.se.SeChannel;
import com.unionpay.tsm.sensors.UPSensorsDataRepo;
import com.unionpay.tsm.sensors.data.InterfaceStandardData;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.RespMessage;
import com.unionpay.tsm.utils.TsmConfig;
import com.unionpay.tsm.utils.UPTsmMessageFactory;
import com.unionpay.tsm.utils.UPTsmUtils;
import com.unionpay.tsm.utils.VendorConfig;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

public abstract class TsmProvider implements TsmMarker {
    /**
     * Passed to UPTsmUtils.acquireUrlConfigInfo at the start of every session key exchange; set to
     * true in the static block and not changed by this class.
     */
    public static boolean urlConfigAcquired;
    /**
     * One empty APDU. executeApduTaskList starts each task with it, so executeApduTasks transmits
     * nothing, copies the empty entry into its result array and posts straight to the server,
     * whose reply carries the task's first real batch.
     */
    public static final String[] emptyStringArray;
    /**
     * Shared by all parsing and by the JSON copies of response heads stored under
     * "sensorDataResponseHeader".
     */
    public static Gson gson;
    /**
     * Static, so executeApduTaskList runs one task list at a time across all provider instances in
     * the process.
     */
    public static final Object apduLock;
    /**
     * True while executeApduTaskList holds apduLock; destroy reads it and leaves mediaEngine open
     * while a list is still running.
     */
    public boolean taskRunning;
    /**
     * Set by preDownload and cleared by the handler only when a what 3 or 4 message with arg1 6 is
     * handled, so it stays set after the pre-download itself ends, until the next executeCmd
     * reports its end.
     */
    public boolean preDownloading;
    public Context context;
    /**
     * Notified of starts, progress for arg1 6 and 8, failures and completions; arg1 8 progress
     * reaches it scaled by 0.8. destroy sets it to null, after which add and remove calls do
     * nothing.
     */
    public ArrayList<ResultCallback> listeners;
    /**
     * Gets the same messages as listeners except that arg1 6 progress is never sent to it and arg1
     * 8 progress arrives unscaled.
     */
    public ArrayList<ResultCallback> globalListeners;
    /**
     * Handed to vendorManager.addCard; this class itself only adds to and removes from it.
     */
    public ArrayList<ResultCallback> cardListeners;
    public ArrayList<ResultCallback> initListener;
    /**
     * Bound to the main looper so every callback fires on the main thread; its callback takes the
     * provider's monitor, the same one the synchronized add and remove methods use, so another
     * thread can't change a list mid-dispatch.
     */
    public Handler mainHandler;
    public VendorManager vendorManager;
    /**
     * Channel that executeApduTasks transmits through; when null, every APDU gets the response
     * UPTsmStatus builds for "16" instead.
     */
    public SeChannel mediaEngine;

    static {
        TsmProvider.urlConfigAcquired = true;
        emptyStringArray = new String[] { "" };
        TsmProvider.gson = new Gson();
        apduLock = new Object();
    }

    public TsmProvider(final Context context, final SeChannel mediaEngine) {
        this.taskRunning = false;
        this.preDownloading = false;
        this.listeners = new ArrayList<ResultCallback>();
        this.globalListeners = new ArrayList<ResultCallback>();
        this.cardListeners = new ArrayList<ResultCallback>();
        this.initListener = new ArrayList<ResultCallback>();
        this.mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(final Message message) {
                // Dispatch by message.what: 1 is a start (notifyMessage), 2 progress
                // (notifyMessageWithCode), 3 failure details (notifyMessageDetail), 4 completion
                // (notifyMessageWithTag); arg1 carries the request kind and arg2 the percent. Any
                // other what returns false, leaving the message to the Handler's own
                // handleMessage.
                synchronized (TsmProvider.this) {
                    if (message.what == 1) {
                        final String string = message.getData().getString("appAid");
                        if (TsmProvider.this.listeners != null) {
                            final Iterator<ResultCallback> iterator = TsmProvider.this.listeners.iterator();
                            while (iterator.hasNext()) {
                                iterator.next().notifyMessage(message.arg1, string);
                            }
                        }
                        if (TsmProvider.this.globalListeners != null) {
                            final Iterator<ResultCallback> iterator2 = TsmProvider.this.globalListeners.iterator();
                            while (iterator2.hasNext()) {
                                iterator2.next().notifyMessage(message.arg1, string);
                            }
                        }
                        return true;
                    }
                    if (message.what == 2) {
                        final Bundle data = message.getData();
                        final String string2 = data.getString("appAid");
                        final String string3 = data.getString("appName");
                        // while a pre-download runs, its progress fills 0-80 and the following command 80-100
                        if (message.arg1 == 6) {
                            if (TsmProvider.this.listeners != null) {
                                final Iterator<ResultCallback> iterator3 = TsmProvider.this.listeners.iterator();
                                // Scaled once, so every listener gets the same value.
                                if (TsmProvider.this.preDownloading) {
                                    final double n = message.arg2;
                                    // Example: arg2 50 becomes (int)(50 * 0.2) + 80 = 90, and 100
                                    // becomes 100.
                                    message.arg2 = (int)(n * 0.2) + 80;
                                }
                                while (iterator3.hasNext()) {
                                    iterator3.next().notifyMessageWithCode(message.arg1, string2, string3, message.arg2);
                                }
                            }
                        }
                        else if (message.arg1 == 8) {
                            // Pre-download progress: globalListeners get arg2 first, unscaled, and
                            // only then is arg2 cut to 80 percent for listeners, so this order
                            // matters. Example: arg2 50 gives 50 to global listeners and (int)(50
                            // * 0.8) = 40 to listeners; the final 100 shows to listeners as 80.
                            if (TsmProvider.this.globalListeners != null) {
                                final Iterator<ResultCallback> iterator4 = TsmProvider.this.globalListeners.iterator();
                                while (iterator4.hasNext()) {
                                    iterator4.next().notifyMessageWithCode(message.arg1, string2, string3, message.arg2);
                                }
                            }
                            if (TsmProvider.this.listeners != null) {
                                final Iterator<ResultCallback> iterator5 = TsmProvider.this.listeners.iterator();
                                final double n2 = message.arg2;
                                message.arg2 = (int)(n2 * 0.8);
                                while (iterator5.hasNext()) {
                                    iterator5.next().notifyMessageWithCode(message.arg1, string2, string3, message.arg2);
                                }
                            }
                        }
                        // Progress with any other arg1, such as 5 from infoCompare, reaches no
                        // listener but is still reported as handled.
                        return true;
                    }
                    if (message.what == 3) {
                        // A command's end, failure (what 3) or success (what 4), closes the
                        // pre-download window; ends with arg1 8 leave preDownloading set.
                        if (message.arg1 == 6) {
                            TsmProvider.this.preDownloading = false;
                        }
                        final Bundle data2 = message.getData();
                        final String string4 = data2.getString("appAid");
                        final String string5 = data2.getString("appName");
                        // "resp" and "msg" here are the failure code and text that preDownload and
                        // executeCmd pass to sendMessage.
                        final String string6 = data2.getString("resp");
                        final String string7 = data2.getString("msg");
                        if (TsmProvider.this.listeners != null) {
                            final Iterator<ResultCallback> iterator6 = TsmProvider.this.listeners.iterator();
                            while (iterator6.hasNext()) {
                                iterator6.next().notifyMessageDetail(message.arg1, string4, string5, string6, string7);
                            }
                        }
                        if (TsmProvider.this.globalListeners != null) {
                            final Iterator<ResultCallback> iterator7 = TsmProvider.this.globalListeners.iterator();
                            while (iterator7.hasNext()) {
                                iterator7.next().notifyMessageDetail(message.arg1, string4, string5, string6, string7);
                            }
                        }
                        return true;
                    }
                    if (message.what == 4) {
                        if (message.arg1 == 6) {
                            TsmProvider.this.preDownloading = false;
                        }
                        final Bundle data3 = message.getData();
                        final String string8 = data3.getString("appAid");
                        final String string9 = data3.getString("appName");
                        if (TsmProvider.this.listeners != null) {
                            final Iterator<ResultCallback> iterator8 = TsmProvider.this.listeners.iterator();
                            while (iterator8.hasNext()) {
                                iterator8.next().notifyMessageWithTag(message.arg1, string8, string9);
                            }
                        }
                        if (TsmProvider.this.globalListeners != null) {
                            final Iterator<ResultCallback> iterator9 = TsmProvider.this.globalListeners.iterator();
                            while (iterator9.hasNext()) {
                                iterator9.next().notifyMessageWithTag(message.arg1, string8, string9);
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        this.context = context;
        this.mediaEngine = mediaEngine;
    }
    
    /**
     * Clears and nulls every listener list, so later add calls and handler dispatches do nothing.
     * mediaEngine is closed and ESEMediaEngineManager torn down only when no task list is running;
     * otherwise both are left as they are. The vendorManager loses its context and the static
     * VendorManager.instance is cleared along with this provider's reference.
     */
    public synchronized void destroy() {
        Logger.error("UPTsmProvider, destroy");
        if (this.listeners != null) {
            this.listeners.clear();
            this.listeners = null;
        }
        if (this.globalListeners != null) {
            this.globalListeners.clear();
            this.globalListeners = null;
        }
        if (this.cardListeners != null) {
            this.cardListeners.clear();
            this.cardListeners = null;
        }
        if (this.initListener != null) {
            this.initListener.clear();
            this.initListener = null;
        }
        this.context = null;
        // Skipping the close while taskRunning keeps a task list under apduLock from losing its
        // channel mid-exchange.
        if (this.mediaEngine != null && !this.taskRunning) {
            Logger.error("UPTsmProvider, mediaEngine close");
            this.mediaEngine.close();
            this.mediaEngine = null;
            ESEMediaEngineManager.INSTANCE.destroy();
        }
        if (this.vendorManager != null) {
            this.vendorManager.context = null;
            VendorManager.instance = null;
            this.vendorManager = null;
        }
    }
    
    public abstract Bundle buildBundle();
    
    /**
     * Returns null when the wallet is usable, otherwise a Bundle with the failure. Checks run in
     * order: wallet not installed gives "10031" plus the vendor name, an unreachable vendor
     * service "10041", and a missing or older version "10031". Versions compare as strings,
     * character by character, so "01.00.10" passes a minimum of "01.00.05" because at index 6 '1'
     * beats '0'.
     */
    public final Bundle checkWalletVersion(final String minVersion) {
        DeviceUtils.initVendorInfo();
        if (!UPTsmUtils.checkVendorWalletIsInstalled(this.context)) {
            final Bundle bundle = new Bundle();
            bundle.putString("resp", "10031");
            bundle.putString("msg", com.android.tools.r8.b.a(R.string.vendor_wallet_in_not_installed));
            bundle.putString("vendor", DeviceUtils.getVendorName());
            return bundle;
        }
        if ("VendorServiceConnectionError".equals(this.getVendorVersion())) {
            final Bundle bundle = new Bundle();
            bundle.putString("resp", "10041");
            bundle.putString("msg", com.android.tools.r8.b.a(R.string.vendor_service_connection_failed));
            return bundle;
        }
        final String version_id = this.getVendorVersion();
        if (TextUtils.isEmpty(version_id) || version_id.compareTo(minVersion) < 0) {
            final Bundle bundle = new Bundle();
            bundle.putString("resp", "10031");
            bundle.putString("msg", com.android.tools.r8.b.a(R.string.wallet_version_too_low));
            return bundle;
        }
        return null;
    }
    
    /**
     * Shorthand for the common case: POST, encrypted, and resent once after a session key exchange
     * if needed.
     */
    public static Bundle postRequest(final int n, final String s) {
        return sendRequest(n, "POST", true, s, true);
    }
    
    /**
     * n picks the URL through getUrl, s is the HTTP method, b turns on session key encryption and
     * decryption, src_msg is the plain request and b2 says whether exchangeSessionKey resends it.
     * Class-wide synchronized, so sendRequest calls, key exchanges included, run one at a time.
     * Starts from "0000"; an empty reply or an empty decryption becomes "10001", and a decrypted
     * success puts the plain text under "msg".
     */
    public static synchronized Bundle sendRequest(final int n, final String s, final boolean b, final String src_msg, final boolean b2) {
        final Bundle successBundle = successBundle();
        final String url = getUrl(n);
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        Logger.debug("src msg:" + src_msg);
        final boolean isSessionKeyInit = UPTsmMessageFactory.isSessionKeyInit();
        // Without a session key nothing can be encrypted, so the key exchange runs first and does
        // the send itself.
        if (b && !isSessionKeyInit) {
            return exchangeSessionKey(url, s, src_msg, b2, hashMap);
        }
        else {
            final String encrypt_msg = b ? UPTsmMessageFactory.encryptRequest(src_msg, false) : src_msg;
            try {
                final String res_string = (String)TsmHttpClient.sendFlowMessage(url, encrypt_msg, s, hashMap, b, TsmConfig.tsmSubjectRegex);
                if (!TextUtils.isEmpty(res_string)) {
                    if (b) {
                        final String decrypt_msg = UPTsmMessageFactory.decryptResponse(res_string, false);
                        Logger.debug("decrypted response:" + decrypt_msg);
                        if (!TextUtils.isEmpty(decrypt_msg)) {
                            successBundle.putString("msg", decrypt_msg);
                            return successBundle;
                        }
                    }
                    else {
                        successBundle.putString("msg", res_string);
                        return successBundle;
                    }
                }
                successBundle.putString("resp", "10001");
            }
            catch (IOException ex) {
                ex.printStackTrace();
                final String message = ex.getMessage();
                // An IOException whose message mentions an authentication challenge is treated
                // like a rejected key: with encryption on, a new key is exchanged and the request
                // resent. The retry happens at most once per call, because exchangeSessionKey
                // sends directly and does not come back here.
                if (!TextUtils.isEmpty(message) && message.contains("authentication challenge") && b) {
                    return exchangeSessionKey(url, s, src_msg, b2, hashMap);
                }
                successBundle.putString("resp", "10001");
                successBundle.putString("exception", UPTsmUtils.getErrorMsgFromException(ex));
            }
            catch (TsmHttpClient.UnauthorizedException ex2) {
                ex2.printStackTrace();
                // With encryption on, the server's refusal triggers the same key exchange and
                // resend.
                if (b) {
                    return exchangeSessionKey(url, s, src_msg, b2, hashMap);
                }
            }
        }
        return successBundle;
    }
    
    /**
     * Posts request kind n and parses "msg" into the given type, which must be a UPResponse type
     * for the cast to hold. On success "msg" becomes the Serializable body, so callers read it
     * with getSerializable; on a server failure "resp" and "msg" take the status code and
     * description; unparsable text gives "10016" with an empty "msg". The response head is saved
     * as JSON for reportSensorData.
     */
    public static <T> Bundle postAndParse(final String s, final int n, final Type type) {
        final Bundle post_bundle = postRequest(n, s);
        if ("0000".equals(post_bundle.getString("resp"))) {
            final T from_json = fromJson(post_bundle.getString("msg"), type);
            if (from_json != null) {
                final UPResponse up_repsonse = (UPResponse)from_json;
                if (up_repsonse.isSuccess()) {
                    post_bundle.putSerializable("msg", up_repsonse.getBody());
                }
                else {
                    post_bundle.putString("resp", up_repsonse.getStatus().getStatusCode());
                    post_bundle.putString("msg", up_repsonse.getStatus().getStatusDescription());
                }
                post_bundle.putString("sensorDataResponseHeader", TsmProvider.gson.toJson(up_repsonse.getHead()));
            }
            else {
                post_bundle.putString("resp", "10016");
                post_bundle.putString("msg", "");
            }
        }
        return post_bundle;
    }
    
    // exchanges a fresh session key, then sends the request again when asked to
    public static Bundle exchangeSessionKey(final String s, final String s2, final String s3, final boolean b, final HashMap<String, String> hashMap) {
        // s is the original URL, s2 the HTTP method, s3 the plain request and b the resend flag.
        // The key from makeSessionKey goes out in a kind 7 request, sent unencrypted, and the
        // server's sessionKey must decrypt for the new key to count. Codes: "10016" unparsable
        // reply, "10006" no key field, "10005" decryption fails, "10004" key set but no resend
        // asked or an UnauthorizedException, "10001" empty reply or I/O error, "10010" TLS
        // handshake failure.
        String s4 = "10004";
        UPTsmUtils.acquireUrlConfigInfo(TsmProvider.urlConfigAcquired);
        final Bundle successBundle = successBundle();
        UPTsmMessageFactory.makeSessionKey();
        final String url = buildRequest(7, null);
        Exception exception;
        try {
            final String res_string = (String)TsmHttpClient.sendFlowMessage(getUrl(7), url, s2, hashMap, false, TsmConfig.tsmSubjectRegex);
            if (!TextUtils.isEmpty(res_string)) {
                final UPResponse<UPAddonExchangeSessionKeyResult> key_exchange_response = (UPResponse<UPAddonExchangeSessionKeyResult>)fromJson(res_string, new TypeToken<UPResponse<UPAddonExchangeSessionKeyResult>>() {}.getType());
                if (key_exchange_response != null) {
                    if (key_exchange_response.isSuccess()) {
                        final String session_key = key_exchange_response.getBody().getSessionKey();
                        if (!TextUtils.isEmpty(session_key)) {
                            if (UPTsmMessageFactory.decryptSessionKey(session_key)) {
                                // The resend uses the key just set; if its reply or its decryption
                                // is empty, control falls through to the "10001" below.
                                if (b) {
                                    final String resp_string = (String)TsmHttpClient.sendFlowMessage(s, UPTsmMessageFactory.encryptRequest(s3, false), s2, hashMap, true, TsmConfig.tsmSubjectRegex);
                                    if (!TextUtils.isEmpty(resp_string)) {
                                        final String decrypt_msg = UPTsmMessageFactory.decryptResponse(resp_string, false);
                                        Logger.debug("decrypted response:" + decrypt_msg);
                                        if (!TextUtils.isEmpty(decrypt_msg)) {
                                            successBundle.putString("msg", decrypt_msg);
                                            return successBundle;
                                        }
                                    }
                                }
                                else {
                                    successBundle.putString("resp", "10004");
                                    return successBundle;
                                }
                            }
                            else {
                                successBundle.putString("resp", "10005");
                                successBundle.putString("msg", com.android.tools.r8.b.a(R.string.decrypt_session_key_fail));
                                return successBundle;
                            }
                        }
                        else {
                            successBundle.putString("resp", "10006");
                            successBundle.putString("msg", com.android.tools.r8.b.a(R.string.sessionkey_area_is_missing));
                            return successBundle;
                        }
                    }
                    else {
                        successBundle.putString("resp", key_exchange_response.getStatus().getStatusCode());
                        successBundle.putString("msg", key_exchange_response.getStatus().getStatusDescription());
                        return successBundle;
                    }
                }
                else {
                    successBundle.putString("resp", "10016");
                    return successBundle;
                }
            }
            successBundle.putString("resp", "10001");
            return successBundle;
        }
        catch (SSLHandshakeException ex) {
            // This catch must stay ahead of the IOException one, since SSLHandshakeException is a
            // subclass of IOException and would otherwise be caught there.
            exception = ex;
            ex.printStackTrace();
            s4 = "10010";
        }
        catch (IOException ex2) {
            successBundle.putString("resp", "10001");
            successBundle.putString("exception", UPTsmUtils.getErrorMsgFromException(ex2));
            return successBundle;
        }
        catch (TsmHttpClient.UnauthorizedException ex3) {
            exception = ex3;
        }
        successBundle.putString("resp", s4);
        successBundle.putString("exception", UPTsmUtils.getErrorMsgFromException(exception));
        return successBundle;
    }
    
    /**
     * Returns null rather than throwing when the text isn't valid JSON for the type; T is whatever
     * the caller assigns and is not checked here.
     */
    public static <T> T fromJson(final String s, final Type type) {
        try {
            return TsmProvider.gson.fromJson(s, type);
        }
        catch (JsonParseException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Kinds 1 to 8 are paths under TsmConfig.tsmUrl, 14 to 16 under VendorConfig.pushServerUrl,
     * and any other kind, 9 to 13 included, gives null. The bases are read at call time, so a
     * changed config applies to the next request. The same numbers select the message in
     * buildRequest, so a new kind needs a case in both.
     */
    public static String getUrl(final int n) {
        switch (n) {
            // The outer default falls into a second switch for the push server kinds.
            default: {
                switch (n) {
                    default: {
                        return null;
                    }
                    case 16: {
                        return VendorConfig.pushServerUrl + "android/init";
                    }
                    case 15: {
                        return VendorConfig.pushServerUrl + "android/messages";
                    }
                    case 14: {
                        return VendorConfig.pushServerUrl + "android/transactions";
                    }
                }
            }
            case 8: {
                return TsmConfig.tsmUrl + "ese/widget/apppreload";
            }
            case 7: {
                return TsmConfig.tsmUrl + "fullkeyexchange";
            }
            case 6: {
                return TsmConfig.tsmUrl + "ese/widget/tsmlibexcecute";
            }
            case 5: {
                return TsmConfig.tsmUrl + "ese/widget/seinfocompare";
            }
            case 4: {
                return TsmConfig.tsmUrl + "unite/widget/queryseparatempanlist";
            }
            case 3: {
                return TsmConfig.tsmUrl + "ese/widget/init";
            }
            case 2: {
                return TsmConfig.tsmUrl + "ese/widget/remoteapdutaskcallback";
            }
            case 1: {
                return TsmConfig.tsmUrl + "ese/widget/apdutaskexecute";
            }
        }
    }
    
    /**
     * o must be the param class for that kind, or the cast throws; kind 7 ignores o and any kind
     * without a case returns null.
     */
    public static String buildRequest(final int n, final Object o) {
        switch (n) {
            default: {
                return null;
            }
            case 8: {
                final UPAddonPreDownloadParam up_addon_pre_download_param = (UPAddonPreDownloadParam)o;
                return UPTsmMessageFactory.requestAddonPreDownload(up_addon_pre_download_param.getSeId(), up_addon_pre_download_param.getHostPackageName());
            }
            case 7: {
                return UPTsmMessageFactory.reqKeyExchange();
            }
            case 6: {
                final UPAddonExecuteCmdParam up_addon_execute_cmd_param = (UPAddonExecuteCmdParam)o;
                return UPTsmMessageFactory.requestAddonExecuteCmd(up_addon_execute_cmd_param.getSsid(), up_addon_execute_cmd_param.getSign(), up_addon_execute_cmd_param.getHostPackageName());
            }
            case 5: {
                final UPAddonInfoCompareParam up_addon_info_compare_param = (UPAddonInfoCompareParam)o;
                // An info compare sends either the SE ID alone or, when it is empty, the alias,
                // alias type and TEE ID instead; the host package name goes in both forms.
                if (TextUtils.isEmpty(up_addon_info_compare_param.getSeID())) {
                    return UPTsmMessageFactory.requestAddonInfoCompare(null, up_addon_info_compare_param.getSeIDAlias(), up_addon_info_compare_param.getSeIDAliasType(), up_addon_info_compare_param.getHostPackageName(), up_addon_info_compare_param.getTEEID());
                }
                return UPTsmMessageFactory.requestAddonInfoCompare(up_addon_info_compare_param.getSeID(), null, null, up_addon_info_compare_param.getHostPackageName(), null);
            }
            case 4: {
                final UPAddonGetSeAppListParam up_addon_get_se_app_list_param = (UPAddonGetSeAppListParam)o;
                return UPTsmMessageFactory.requestAddonSeAppListInquiry(up_addon_get_se_app_list_param.getPackageName(), up_addon_get_se_app_list_param.getHostPackageName(), up_addon_get_se_app_list_param.getSeId(), up_addon_get_se_app_list_param.getTeeId(), up_addon_get_se_app_list_param.getDeviceWalletCcn());
            }
            case 3: {
                final UPAddonInitParam up_addon_init_param = (UPAddonInitParam)o;
                return UPTsmMessageFactory.requestAddonInit(up_addon_init_param.getPackageName(), up_addon_init_param.getHostPacakageName(), up_addon_init_param.getHostHash());
            }
            case 2: {
                final UPRemoteCallbackParam up_remote_callback_param = (UPRemoteCallbackParam)o;
                return UPTsmMessageFactory.remoteApduTaskCallback(up_remote_callback_param.getSeID(), up_remote_callback_param.getTaskID(), up_remote_callback_param.getAgentRspCode(), up_remote_callback_param.getAgentRspMsg(), up_remote_callback_param.getServiceID(), up_remote_callback_param.getFunctionCallIdentifier(), up_remote_callback_param.getTransNoSrc(), up_remote_callback_param.getTransNoDest(), up_remote_callback_param.getTransTimeSrc(), up_remote_callback_param.getTransTimeDest());
            }
            case 1: {
                final UPApduTaskParam up_apdu_task_param = (UPApduTaskParam)o;
                return UPTsmMessageFactory.requestApduTask(up_apdu_task_param.getApdu(), up_apdu_task_param.getTaskId(), up_apdu_task_param.getTransNoSrc(), up_apdu_task_param.getTransNoDest(), up_apdu_task_param.getTransTimeSrc(), up_apdu_task_param.getTransTimeDest());
            }
        }
    }
    
    /**
     * Fills the pay-status keys with status 4 and the local "10042" message, for the case without
     * a vendorManager; a null bundle is ignored.
     */
    public static void fillLocalError(final Bundle bundle) {
        if (bundle == null) {
            return;
        }
        bundle.putInt("vendorPayStatus", 4);
        bundle.putString("msg", UPTsmStatus.getLocalErrorMsg("10042"));
        bundle.putInt("unionPayStatus", 4);
        bundle.putString("unionPayStatusDesc", UPTsmStatus.getLocalErrorMsg("10042"));
        bundle.putString("isSupportGoWallet", "false");
    }
    
    /**
     * Every result starts as "0000" and is overwritten only on failure, so each failure path must
     * set "resp" for callers to see it.
     */
    public static Bundle successBundle() {
        final Bundle bundle = new Bundle();
        bundle.putString("resp", "0000");
        return bundle;
    }
    
    /**
     * Returns "10041" if the vendor service can't be reached, "10031" for a missing version or one
     * below "01.00.00", and otherwise what vendorManager.activateVendorPay returns.
     */
    public Bundle queryProviderInfo() {
        final Bundle bundle = new Bundle();
        final String version_id = this.getVendorVersion();
        if ("VendorServiceConnectionError".equals(version_id)) {
            bundle.putString("resp", "10041");
            bundle.putString("msg", com.android.tools.r8.b.a(R.string.vendor_service_connection_failed));
            return bundle;
        }
        if (TextUtils.isEmpty(version_id) || version_id.compareTo("01.00.00") < 0) {
            bundle.putString("resp", "10031");
            bundle.putString("msg", com.android.tools.r8.b.a(R.string.wallet_version_too_low));
            return bundle;
        }
        // A non-empty version comes only from a set vendorManager, because getVendorVersion returns
        // null without one.
        return this.vendorManager.activateVendorPay();
    }
    
    // sends each APDU to the SE, stopping at the first response that misses its expected result
    public Bundle executeApduTasks(final int n, final String s, final String s2, final String s3, final int n2, final int n3, final int n4, final String s4, final boolean b, final String[] array, final UPExpectResultListItem[] array2, final String s5, final String s6, final String s7, final String s8, final String s9) {
        // n is the arg1 of progress messages, s2 and s3 their appAid and appName, n2 the percent
        // finished before this task, n3 the task's share and n4 the server's progress within it;
        // s4 is the task ID, s5 to s8 the transaction numbers and times, s9 the sensor invoke
        // number. s and b are only passed on to the next round. Each round posts its responses as
        // kind 1 and, while the server says continue, calls itself with the new batch.
        final Bundle success_bundle = successBundle();
        // Same length as the input; if a response misses its expectation, entries after it stay
        // null in what goes to the server.
        final String[] array3 = new String[array.length];
        for (int n5 = 0; n5 < array.length; ++n5) {
            // Empty entries are copied through unsent; this is how the opening emptyStringArray
            // round posts to the server with nothing transmitted.
            if (TextUtils.isEmpty(array[n5])) {
                array3[n5] = array[n5];
                continue;
            }
            RespMessage resp_msg;
            try {
                if (this.mediaEngine != null) {
                    resp_msg = this.mediaEngine.transmitHexApdu(array[n5], 0);
                }
                else {
                    resp_msg = UPTsmStatus.getRespMsgForSendAPDU("16");
                }
            }
            catch (Exception ex) {
                // A throw from the channel is recorded for sensors and replaced by the "13"
                // response, so it ends the task like any other failed transmission.
                UPSensorsDataRepo.INSTANCE.putAdditionalData(s9, "exception", UPTsmUtils.getErrorMsgFromException(ex));
                ex.printStackTrace();
                resp_msg = UPTsmStatus.getRespMsgForSendAPDU("13");
            }
            // A transmission that isn't "0000" ends the task here with its code, before anything
            // is posted to the server and without reportSensorData; the batch is kept in the
            // sensor record.
            if (!"0000".equals(resp_msg.respType)) {
                success_bundle.putString("resp", resp_msg.respType);
                success_bundle.putString("msg", resp_msg.respDesc);
                UPSensorsDataRepo.INSTANCE.putAdditionalData(s9, "apduTasks", Arrays.asList(array).toString());
                return success_bundle;
            }
            final String resp_result = resp_msg.respDesc;
            boolean success = true;
            // Each APDU may have a list of expected endings; empty ones and "0000" in any case are
            // ignored, and any other must be a suffix of the response. Example: response
            // "6F109000" passes for "9000" but fails for "6A82". A shorter expectation list leaves
            // later APDUs unchecked.
            if (array2 != null && n5 < array2.length) {
                final String[] expect_result = array2[n5].getExpectResult();
                for (int i = 0; i != expect_result.length; ++i) {
                    if (!TextUtils.isEmpty(expect_result[i]) && !"0000".equalsIgnoreCase(expect_result[i]) && !resp_result.endsWith(expect_result[i])) {
                        success = false;
                        break;
                    }
                }
            }
            // The failing response is still stored before the loop stops, so the server sees it
            // and decides what follows.
            array3[n5] = resp_result;
            if (!success) {
                break;
            }
        }
        // Overall percent is n2 + n3 * n4 / 100 in integer math. Example: offset 30, share 40,
        // server progress 50 gives 30 + 2000 / 100 = 50. The opening round has n4 = 0 and sends
        // nothing.
        if (n3 != 0 && n4 != 0) {
            this.sendMessage(2, n, n2 + n3 * n4 / 100, s2, s3, "", "");
        }
        // executeApduTaskList passes the head's destination number as s5 and its source as s6, so
        // the server's destination number goes back as this request's source and the reverse; the
        // times are crossed the same way.
        final UPApduTaskParam up_apdu_task_param = new UPApduTaskParam();
        up_apdu_task_param.setApdu(array3);
        up_apdu_task_param.setTaskId(s4);
        up_apdu_task_param.setTransNoDest(s6);
        up_apdu_task_param.setTransNoSrc(s5);
        up_apdu_task_param.setTransTimeDest(s8);
        up_apdu_task_param.setTransTimeSrc(s7);
        final String req_string = buildRequest(1, up_apdu_task_param);
        final Bundle bundle = postRequest(1, req_string);
        if ("0000".equals(bundle.getString("resp"))) {
            final UPResponse<UPApduTaskResult> apdu_task_result_response = (UPResponse<UPApduTaskResult>)fromJson(bundle.getString("msg"), new TypeToken<UPResponse<UPApduTaskResult>>() {}.getType());
            if (apdu_task_result_response != null) {
                bundle.putString("sensorDataResponseHeader", TsmProvider.gson.toJson(apdu_task_result_response.getHead()));
                // Continue means the body holds the next batch: its APDUs, expectations and
                // progress feed a recursive call, one level deeper per round, after this round's
                // sensor data is reported.
                if (apdu_task_result_response.isContinue()) {
                    final UPApduTaskResult body = apdu_task_result_response.getBody();
                    final String[] apdu = body.getApdu();
                    final UPExpectResultListItem[] expect_result_list = body.getExpectResultList();
                    // A continue reply without APDUs is treated as unparsable: "10016".
                    if (apdu == null) {
                        bundle.putString("resp", "10016");
                        bundle.putString("msg", "");
                    }
                    else {
                        UPSensorsDataRepo.INSTANCE.putAdditionalData(s9, "progress", String.valueOf(body.getProgress()));
                        reportSensorData(bundle, s9);
                        return this.executeApduTasks(n, s, s2, s3, n2, n3, body.getProgress(), s4, b, apdu, expect_result_list, s5, s6, s7, s8, s9);
                    }
                }
                else if (apdu_task_result_response.isTaskSuccess()) {
                    // Task finished: progress jumps to the end of this task's share, n2 + n3.
                    this.sendMessage(2, n, n2 + n3, s2, s3, "", "");
                    reportSensorData(bundle, s9);
                    return bundle;
                }
                else {
                    // This failure takes its code and text from the body's status, not from the
                    // response's own status.
                    bundle.putString("resp", ((UPApduTaskResult)apdu_task_result_response.getBody()).getStatus().getStatusCode());
                    bundle.putString("msg", ((UPApduTaskResult)apdu_task_result_response.getBody()).getStatus().getStatusDescription());
                }
            }
            else {
                bundle.putString("resp", "10016");
                bundle.putString("msg", "");
            }
        }
        reportSensorData(bundle, s9);
        return bundle;
    }
    
    /**
     * Runs the server's task list in order under apduLock, each task starting from
     * emptyStringArray so its first post fetches the APDUs for that task ID, with the same head
     * transaction fields for every task. A failed task stops the list only when marked blocked,
     * returning its code and text; otherwise the list goes on and the result stays "0000".
     * Percents add up: tasks of 30, 50 and 20 start at offsets 0, 30 and 80, and progress messages
     * 30, 80 and 100 follow them.
     */
    public Bundle executeApduTaskList(final int n, final String s, final String s2, final String s3, final UPApduTaskListItem[] array, final UPResponseHead up_response_head, final String s4) {
        synchronized (apduLock) {
            // Cleared again on both returns so destroy may close the channel afterwards.
            this.taskRunning = true;
            final Bundle bundle = successBundle();
            UPSensorsDataRepo.INSTANCE.putAdditionalData(s4, "progress", "0");
            int i = 0;
            int percent_offset = 0;
            while (i < array.length) {
                final UPApduTaskListItem up_apdu_task_list_item = array[i];
                final int percent = up_apdu_task_list_item.getPercent();
                final Bundle list_item_bundle = this.executeApduTasks(n, s, s2, s3, percent_offset, percent, 0, up_apdu_task_list_item.getId(), up_apdu_task_list_item.getBlocked(), TsmProvider.emptyStringArray, null, up_response_head.getTransNoDestination(), up_response_head.getTransNoSource(), up_response_head.getTransTimeDestination(), up_response_head.getTransTimeSource(), s4);
                final String resp_string = list_item_bundle.getString("resp");
                if (!"0000".equals(resp_string) && up_apdu_task_list_item.getBlocked()) {
                    final String msg_string = list_item_bundle.getString("msg");
                    bundle.putString("resp", resp_string);
                    bundle.putString("msg", msg_string);
                    this.taskRunning = false;
                    return bundle;
                }
                percent_offset += up_apdu_task_list_item.getPercent();
                this.sendMessage(2, n, percent_offset, s2, s3, "", "");
                ++i;
            }
            this.taskRunning = false;
            return bundle;
        }
    }
    
    /**
     * Sets preDownloading and sends a start message (what 1, arg1 8) before posting kind 8. A
     * continue reply runs its task list with arg1 8; any other reply takes its code from the body
     * status. The end message is what 2 at 100 on success, which listeners see as 80 after
     * scaling, or what 3 with the code and text. Sensor data is reported at the end only if it
     * wasn't already reported before the task list ran.
     */
    public Bundle preDownload(final UPAddonPreDownloadParam up_addon_pre_download_param) {
        this.preDownloading = true;
        this.sendMessage(1, 8, 0, "", "", "", "");
        boolean b = true;
        // invoke_no keys every sensor record for this call; when it is empty, reportSensorData
        // returns without doing anything.
        final String s = up_addon_pre_download_param.getExtraDataOrDefault("invoke_no", "");
        UPSensorsDataRepo.INSTANCE.putAdditionalData(s, "deviceModelAdditional", DeviceUtils.getSeInfo());
        final String req_string = buildRequest(8, up_addon_pre_download_param);
        final Bundle bundle = sendRequest(8, "POST", true, req_string, true);
        if ("0000".equals(bundle.getString("resp"))) {
            final UPResponse<UPAppDownloadFirstResult> app_predownload_response = (UPResponse<UPAppDownloadFirstResult>)fromJson(bundle.getString("msg"), new TypeToken<UPResponse<UPAppDownloadFirstResult>>() {}.getType());
            if (app_predownload_response != null) {
                bundle.putString("sensorDataResponseHeader", TsmProvider.gson.toJson(app_predownload_response.getHead()));
                if (app_predownload_response.isContinue()) {
                    final UPApduTaskListItem[] apdu_tasks = app_predownload_response.getBody().getApduTasks();
                    reportSensorData(bundle, s);
                    final Bundle exec_bundle = this.executeApduTaskList(8, up_addon_pre_download_param.getSeId(), "", "", apdu_tasks, app_predownload_response.getHead(), s);
                    final String resp_string = exec_bundle.getString("resp");
                    if ("0000".equals(resp_string)) {
                        b = false;
                        UPSensorsDataRepo.INSTANCE.putAdditionalData(s, "progress", String.valueOf(100));
                    }
                    else {
                        bundle.putString("resp", resp_string);
                        final String msg_string = exec_bundle.getString("msg");
                        b = false;
                        bundle.putString("msg", msg_string);
                    }
                }
                else {
                    bundle.putString("resp", app_predownload_response.getBody().getStatus().getStatusCode());
                    final String status_desc = app_predownload_response.getBody().getStatus().getStatusDescription();
                    bundle.putString("msg", status_desc);
                }
            }
            else {
                bundle.putString("resp", "10016");
                final String msg_empty = "";
                bundle.putString("msg", msg_empty);
            }
        }
        String resp_string2 = bundle.getString("resp");
        String msg_string2;
        int what;
        int arg2;
        // On success the end message carries empty resp and msg; only a failure passes them on.
        if ("0000".equals(resp_string2)) {
            what = 2;
            arg2 = 100;
            msg_string2 = "";
            resp_string2 = "";
        }
        else {
            what = 3;
            arg2 = 0;
            msg_string2 = bundle.getString("msg");
        }
        this.sendMessage(what, 8, arg2, "", "", resp_string2, msg_string2);
        if (b) {
            reportSensorData(bundle, s);
        }
        return bundle;
    }
    
    /**
     * Decides by vendor version before delegating to vendorManager: scene "1" needs at least
     * "01.00.05", an empty verify mode at least "01.00.00" and a set verify mode at least
     * "01.00.04". Example: version "01.00.04" with a verify mode passes for scene "2" but gets
     * "10031" for scene "1". A null version fails every check.
     */
    public Bundle onlinePaymentVerify(final UPAddonOnlinePaymentVerifyParam up_addon_online_payment_verify_param) {
        final Bundle bundle = new Bundle();
        final String version_id = this.getVendorVersion();
        if ("VendorServiceConnectionError".equals(version_id)) {
            bundle.putString("resp", "10041");
            bundle.putString("msg", com.android.tools.r8.b.a(R.string.vendor_service_connection_failed));
            return bundle;
        }
        final String verify_mode = up_addon_online_payment_verify_param.getVerifyMode();
        boolean b = false;
        if ((!"1".equals(up_addon_online_payment_verify_param.getScene()) || this.isVersionAtLeast(version_id, "01.00.05")) && ((TextUtils.isEmpty(verify_mode) && this.isVersionAtLeast(version_id, "01.00.00")) || (!TextUtils.isEmpty(verify_mode) && this.isVersionAtLeast(version_id, "01.00.04")))) {
            b = true;
        }
        if (b) {
            return this.vendorManager.onlinePaymentVerify(up_addon_online_payment_verify_param.getAId(), up_addon_online_payment_verify_param.getOrderNumber(), up_addon_online_payment_verify_param.getVerifyMode(), up_addon_online_payment_verify_param.getScene());
        }
        bundle.putString("resp", "10031");
        bundle.putString("msg", com.android.tools.r8.b.a(R.string.wallet_version_too_low));
        return bundle;
    }
    
    /**
     * Same flow as preDownload for kind 6, with two differences: it opens with a progress message
     * at 0 rather than a start message, and success ends with what 4 instead of what 2. While
     * preDownloading is set, that opening 0 reaches listeners as 80. Either end message carries
     * arg1 6 and clears preDownloading when the handler runs.
     */
    public Bundle executeCmd(final UPAddonExecuteCmdParam up_addon_execute_cmd_param) {
        this.sendMessage(2, 6, 0, "", "", "", "");
        boolean b = true;
        final String s = up_addon_execute_cmd_param.getExtraDataOrDefault("invoke_no", "");
        final String req_string = buildRequest(6, up_addon_execute_cmd_param);
        final Bundle bundle = sendRequest(6, "POST", true, req_string, true);
        if ("0000".equals(bundle.getString("resp"))) {
            // The command reply has the same shape as the pre-download reply, so the same result
            // class parses it.
            final UPResponse<UPAppDownloadFirstResult> execute_cmd_response = (UPResponse<UPAppDownloadFirstResult>)fromJson(bundle.getString("msg"), new TypeToken<UPResponse<UPAppDownloadFirstResult>>() {}.getType());
            if (execute_cmd_response != null) {
                bundle.putString("sensorDataResponseHeader", TsmProvider.gson.toJson(execute_cmd_response.getHead()));
                if (execute_cmd_response.isContinue()) {
                    final UPApduTaskListItem[] apdu_tasks = execute_cmd_response.getBody().getApduTasks();
                    reportSensorData(bundle, s);
                    final Bundle exec_bundle = this.executeApduTaskList(6, up_addon_execute_cmd_param.getSeId(), "", "", apdu_tasks, execute_cmd_response.getHead(), s);
                    final String resp_string = exec_bundle.getString("resp");
                    if ("0000".equals(resp_string)) {
                        b = false;
                        UPSensorsDataRepo.INSTANCE.putAdditionalData(s, "progress", String.valueOf(100));
                    }
                    else {
                        bundle.putString("resp", resp_string);
                        final String msg_string = exec_bundle.getString("msg");
                        b = false;
                        bundle.putString("msg", msg_string);
                    }
                }
                else {
                    bundle.putString("resp", execute_cmd_response.getBody().getStatus().getStatusCode());
                    final String status_desc = execute_cmd_response.getBody().getStatus().getStatusDescription();
                    bundle.putString("msg", status_desc);
                }
            }
            else {
                bundle.putString("resp", "10016");
                final String msg_empty = "";
                bundle.putString("msg", msg_empty);
            }
        }
        String resp_string2 = bundle.getString("resp");
        String msg_string2;
        int what;
        int arg2;
        if ("0000".equals(resp_string2)) {
            what = 4;
            arg2 = 100;
            msg_string2 = "";
            resp_string2 = "";
        }
        else {
            what = 3;
            arg2 = 0;
            msg_string2 = bundle.getString("msg");
        }
        this.sendMessage(what, 6, arg2, "", "", resp_string2, msg_string2);
        if (b) {
            reportSensorData(bundle, s);
        }
        return bundle;
    }
    
    /**
     * Fills the sensor record for invoke number s from a result Bundle and sends it: the
     * "exception" text always, the code and "result_message" only when "resp" isn't "0000", then
     * transaction numbers and times from the stored head JSON, plus DeviceUtils.seType80TCache
     * under "cplc". Returns early without a bundle, an invoke number or a record.
     */
    public static void reportSensorData(final Bundle bundle, final String s) {
        if (bundle == null || TextUtils.isEmpty(s)) {
            return;
        }
        final InterfaceStandardData sensor_data = UPSensorsDataRepo.INSTANCE.getSensorData(s);
        if (sensor_data == null) {
            return;
        }
        sensor_data.setException(bundle.getString("exception", ""));
        if (!"0000".equals(bundle.getString("resp", ""))) {
            sensor_data.setServerResultCode(bundle.getString("resp", ""));
            sensor_data.resultMessage = bundle.getString("result_message", "");
        }
        // With no stored head the JSON text is empty, Gson gives null, and no transaction fields
        // are added.
        final UPResponseHead response_head = (UPResponseHead)fromJson(bundle.getString("sensorDataResponseHeader", ""), new ResponseHeadType().getType());
        final Map properties = new HashMap();
        if (response_head != null) {
            properties.put("transNoSource", response_head.getTransNoSource());
            properties.put("transTimeSource", response_head.getTransTimeSource());
            properties.put("transNoDestination", response_head.getTransNoDestination());
            properties.put("transTimeDestination", response_head.getTransTimeDestination());
        }
        final Map<String, String> extra_data = new HashMap<String, String>();
        extra_data.putAll(properties);
        extra_data.put("cplc", DeviceUtils.seType80TCache);
        UPSensorsDataRepo.INSTANCE.trackWithExtraData(s, extra_data);
    }
    
    /**
     * Uses int statuses: 4 when the vendor service is unreachable, 3 when the version is missing
     * or below "01.00.00". From "01.00.05" on, the manager's support status for the TN is
     * returned; between the two, the vendor's own status is returned with unionPayStatus forced to
     * 3, the too-low text and isSupportGoWallet "false".
     */
    public Bundle queryVendorPayStatus(final UPAddonQueryVendorPayStatusForUPPayParam up_addon_query_vendor_pay_status_for_UPPay_param) {
        final Bundle bundle = new Bundle();
        final String version_id = this.getVendorVersion();
        if ("VendorServiceConnectionError".equals(version_id)) {
            bundle.putInt("vendorPayStatus", 4);
            bundle.putInt("unionPayStatus", 4);
            bundle.putString("unionPayStatusDesc", com.android.tools.r8.b.a(R.string.vendor_service_connection_failed));
            bundle.putString("isSupportGoWallet", "false");
            bundle.putString("msg", com.android.tools.r8.b.a(R.string.vendor_service_connection_failed));
            return bundle;
        }
        Logger.debug("getVersion:" + version_id);
        if (TextUtils.isEmpty(version_id) || version_id.compareTo("01.00.00") < 0) {
            bundle.putInt("vendorPayStatus", 3);
            bundle.putInt("unionPayStatus", 3);
            bundle.putString("unionPayStatusDesc", com.android.tools.r8.b.a(R.string.wallet_version_too_low));
            bundle.putString("isSupportGoWallet", "false");
            bundle.putString("msg", com.android.tools.r8.b.a(R.string.wallet_version_too_low));
            return bundle;
        }
        if (this.vendorManager != null) {
            // Example: "01.00.03" is at least "01.00.00" but below "01.00.05", so it takes the
            // fallback below.
            if (version_id.compareTo("01.00.05") >= 0) {
                return this.vendorManager.getSupportStatus(up_addon_query_vendor_pay_status_for_UPPay_param.getTN());
            }
            final Bundle vendor_pay_status_bundle = this.vendorManager.getVendorPayStatus();
            vendor_pay_status_bundle.putInt("unionPayStatus", 3);
            vendor_pay_status_bundle.putString("isSupportGoWallet", "false");
            vendor_pay_status_bundle.putString("unionPayStatusDesc", com.android.tools.r8.b.a(R.string.wallet_version_too_low));
            return vendor_pay_status_bundle;
        }
        else {
            fillLocalError(bundle);
            return bundle;
        }
    }
    
    /**
     * The wallet's status for adding a card, behind the same version checks as queryVendorPayStatus.
     */
    public Bundle getVendorPayStatusForAddingCard() {
        final Bundle bundle = new Bundle();
        final String version_id = this.getVendorVersion();
        if ("VendorServiceConnectionError".equals(version_id)) {
            // Only vendorPayStatus and msg are set here, with the same 4 and 3 codes
            // queryVendorPayStatus uses.
            bundle.putInt("vendorPayStatus", 4);
            bundle.putString("msg", com.android.tools.r8.b.a(R.string.vendor_service_connection_failed));
            return bundle;
        }
        if (TextUtils.isEmpty(version_id) || version_id.compareTo("01.00.00") < 0) {
            bundle.putInt("vendorPayStatus", 3);
            bundle.putString("msg", com.android.tools.r8.b.a(R.string.wallet_version_too_low));
            return bundle;
        }
        if (this.vendorManager != null) {
            return this.vendorManager.getVendorPayStatusForAddingCard();
        }
        fillLocalError(bundle);
        return bundle;
    }
    
    /**
     * Same version gate as queryProviderInfo, then hands the card details and the cardListeners
     * field itself, not a copy, to vendorManager.addCard.
     */
    public Bundle addCard(final UPAddonAddCardParam up_addon_add_card_param) {
        final Bundle bundle = new Bundle();
        final String version_id = this.getVendorVersion();
        if ("VendorServiceConnectionError".equals(version_id)) {
            bundle.putString("resp", "10041");
            bundle.putString("msg", com.android.tools.r8.b.a(R.string.vendor_service_connection_failed));
            return bundle;
        }
        if (TextUtils.isEmpty(version_id) || version_id.compareTo("01.00.00") < 0) {
            bundle.putString("resp", "10031");
            bundle.putString("msg", com.android.tools.r8.b.a(R.string.wallet_version_too_low));
            return bundle;
        }
        return this.vendorManager.addCard(up_addon_add_card_param.getCardType(), up_addon_add_card_param.getIssuerId(), up_addon_add_card_param.getCardInfo(), this.cardListeners);
    }
    
    /**
     * Posts kind 5 and, when the server asks to continue with a non-empty task list, runs it with
     * arg1 5 under the resolved SE ID. On success "msg" becomes the compare result, whose SE ID is
     * the server's when it sends one and the caller's otherwise; a failed task list replaces the
     * whole bundle with its result. A reply that doesn't continue puts the body under "msg" on
     * success, or its status otherwise.
     */
    public Bundle infoCompare(final UPAddonInfoCompareParam up_addon_info_compare_param) {
        final String s = up_addon_info_compare_param.getExtraDataOrDefault("invoke_no", "");
        final String req_string = buildRequest(5, up_addon_info_compare_param);
        Bundle bundle = sendRequest(5, "POST", true, req_string, true);
        boolean b = true;
        if ("0000".equals(bundle.getString("resp"))) {
            final UPResponse<UPInfoCompareResult> compare_response = (UPResponse<UPInfoCompareResult>)fromJson(bundle.getString("msg"), new TypeToken<UPResponse<UPInfoCompareResult>>() {}.getType());
            if (compare_response != null) {
                bundle.putString("sensorDataResponseHeader", TsmProvider.gson.toJson(compare_response.getHead()));
                final UPInfoCompareResult compare_result = compare_response.getBody();
                String se_id = up_addon_info_compare_param.getSeID();
                final String se_id_body = compare_result.getSeId();
                if (!TextUtils.isEmpty(se_id_body)) {
                    se_id = se_id_body;
                }
                compare_result.setSeId(se_id);
                if (compare_response.isContinue()) {
                    final UPApduTaskListItem[] apdu_tasks = compare_result.getApduTasks();
                    if (apdu_tasks != null && apdu_tasks.length > 0) {
                        // initPhase tells the sensor record which stage it was reported at:
                        // "tsmlibexcecute" before the task list runs, "seinfocompare" when only
                        // the compare stage ran.
                        UPSensorsDataRepo.INSTANCE.putAdditionalData(s, "initPhase", "tsmlibexcecute");
                        reportSensorData(bundle, s);
                        final Bundle exec_bundle = this.executeApduTaskList(5, se_id, null, null, apdu_tasks, compare_response.getHead(), s);
                        if ("0000".equals(exec_bundle.getString("resp"))) {
                            bundle.putSerializable("msg", compare_result);
                            b = false;
                            UPSensorsDataRepo.INSTANCE.putAdditionalData(s, "progress", String.valueOf(100));
                        }
                        else {
                            b = false;
                            bundle = exec_bundle;
                        }
                    }
                }
                else if (compare_response.isSuccess()) {
                    bundle.putSerializable("msg", compare_response.getBody());
                }
                else {
                    bundle.putString("resp", compare_response.getStatus().getStatusCode());
                    bundle.putString("msg", compare_response.getStatus().getStatusDescription());
                }
            }
            else {
                bundle.putString("resp", "10016");
                bundle.putString("msg", "");
            }
        }
        if (b) {
            UPSensorsDataRepo.INSTANCE.putAdditionalData(s, "initPhase", "seinfocompare");
            reportSensorData(bundle, s);
        }
        return bundle;
    }
    
    /**
     * Null without a vendorManager; callers treat null like a version too low, and
     * "VendorServiceConnectionError" as an unreachable service.
     */
    public String getVendorVersion() {
        final VendorManager vendorManager = this.vendorManager;
        if (vendorManager != null) {
            return vendorManager.getVersion();
        }
        return null;
    }
    
    /**
     * Packs what, the request kind as arg1, the percent as arg2 and four strings under "appAid",
     * "appName", "resp" and "msg" into a pooled Message and queues it for the main thread, so a
     * worker-thread caller returns at once. Skipped when mainHandler is null.
     */
    public void sendMessage(final int what, final int arg1, final int arg2, final String s, final String s2, final String s3, final String s4) {
        final Message obtain = Message.obtain();
        obtain.what = what;
        obtain.arg1 = arg1;
        obtain.arg2 = arg2;
        final Bundle data = new Bundle();
        data.putString("appAid", s);
        data.putString("appName", s2);
        data.putString("resp", s3);
        data.putString("msg", s4);
        obtain.setData(data);
        final Handler mainHandler = this.mainHandler;
        if (mainHandler != null) {
            mainHandler.sendMessage(obtain);
        }
    }
    
    /**
     * Shares the provider's monitor with the handler's dispatch; after destroy the list is null
     * and the call does nothing.
     */
    public synchronized void addListener(final ResultCallback resultCallback) {
        if (this.listeners != null) {
            this.listeners.add(resultCallback);
        }
    }
    
    public synchronized void addGlobalListener(final ResultCallback resultCallback) {
        if (this.globalListeners != null) {
            this.globalListeners.add(resultCallback);
        }
    }
    
    /**
     * Removes the oldest registered global listener rather than a given one; does nothing when
     * none are left.
     */
    public synchronized void removeGlobalListener() {
        if (this.globalListeners != null && this.globalListeners.size() > 0) {
            this.globalListeners.remove(0);
        }
    }
    
    public synchronized void addCardListener(final ResultCallback resultCallback) {
        if (this.cardListeners != null) {
            this.cardListeners.add(resultCallback);
        }
    }
    
    public synchronized void removeCardListener(final ResultCallback resultCallback) {
        if (this.cardListeners != null) {
            this.cardListeners.remove(resultCallback);
        }
    }
    
    public synchronized void removeListener(final ResultCallback resultCallback) {
        if (this.listeners != null) {
            this.listeners.remove(resultCallback);
        }
    }
    
    public synchronized void addInitListener(final ResultCallback resultCallback) {
        if (this.initListener != null) {
            this.initListener.add(resultCallback);
        }
    }
    
    /**
     * Plain string order, so both versions need the same zero-padded form: "01.01.00" is at least
     * "01.00.05" because '1' beats '0' at index 4. An empty or null value on either side gives
     * false.
     */
    public final boolean isVersionAtLeast(final String s, final String s2) {
        return !TextUtils.isEmpty(s) && !TextUtils.isEmpty(s2) && s.compareTo(s2) >= 0;
    }
}
