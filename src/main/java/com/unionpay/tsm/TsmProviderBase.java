/*
 * Runs secure-element card operations by exchanging JSON messages with a remote server and passing
 * the server's APDU commands to the local media engine. Static helpers build a request for a
 * numbered provider type, resolve its URL, send it (encrypted with a session key that is exchanged
 * on first use or on an authorization failure) and parse the reply with Gson into a Bundle whose
 * "resp" is "0000" on success. Instance methods take server task lists and run each task round by
 * round: they transmit APDUs, return the responses and recurse while the server asks to continue.
 * Progress, error and completion are posted as Messages to a main-thread Handler, which fans them
 * out to the registered listener lists. Wallet-facing calls check the vendor service version first
 * and then delegate to it.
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
import com.unionpay.tsm.data.io.UPResponseBody;
import com.unionpay.tsm.data.io.UPResponseHead;
import com.unionpay.tsm.data.io.result.UPAddonExchangeSessionKeyResult;
import com.unionpay.tsm.data.io.result.UPAddonGetSeAppListResult;
import com.unionpay.tsm.data.io.result.UPAddonInitResult;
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
import com.unionpay.tsm.data.param.UPApduTaskParam;
import com.unionpay.tsm.data.param.UPRemoteCallbackParam;
import com.unionpay.tsm.ese.VendorPayManager;
import com.unionpay.tsm.ese.oma.ESEMediaEngineManager;
import com.unionpay.tsm.io.HttpClient;
import com.unionpay.tsm.se.MediaEngine;
import com.unionpay.tsm.utils.TsmLogger;
import com.unionpay.tsm.utils.UPTsmMessageFactory;
import com.unionpay.tsm.utils.VendorRegistry;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.SSLHandshakeException;

/**
 * Base for providers: subclasses supply getVendorInfo and a MediaEngine, and may set
 * walletService, which the wallet-gated methods need.
 */
public abstract class TsmProviderBase {
    /**
     * One empty APDU: executeApduTasks copies an empty input through without transmitting it, so
     * each task's first round only reports the task id to the server and receives the real
     * commands in reply.
     */
    protected static final String[] EMPTY_ARGS = {""};
    /**
     * Shared by every instance through parseJson.
     */
    protected static Gson gson = new Gson();

    protected Context context;
    protected MediaEngine seEngine;
    protected VendorPayManager walletService;
    /**
     * Set for the whole of executeTaskList and read by destroy, which leaves the engine open while
     * it is true.
     */
    protected boolean busy = false;
    /**
     * Set by preDownload and cleared only by an error or complete message with arg1 6; while it is
     * true, progress with arg1 6 is remapped into the 80-100 band.
     */
    protected boolean preloading = false;
    /**
     * Monitor that keeps task lists from two callers from running at the same time.
     */
    protected Object lock = new Object();
    /**
     * Gets every start, error and complete event, plus progress for both arg1 6 and arg1 8, the
     * latter scaled to 80%.
     */
    protected ArrayList<ProgressListener> listeners = new ArrayList<ProgressListener>();
    /**
     * Gets start, error and complete events, and raw progress only for arg1 8.
     */
    protected ArrayList<ProgressListener> progressListeners = new ArrayList<ProgressListener>();
    /**
     * Not notified by the handler; it is only handed to walletService.addCard.
     */
    protected ArrayList<ProgressListener> cardListeners = new ArrayList<ProgressListener>();
    /**
     * Runs on the main looper. The value of what selects the callback: 1 start, 2 progress, 3
     * error, 4 complete. arg1 carries the provider type and arg2 the progress value.
     */
    protected Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Locks the same monitor as destroy and the add/remove listener methods, so no list
            // changes during iteration; the null checks cover lists that destroy has already
            // dropped.
            synchronized (TsmProviderBase.this) {
                String appAid;
                String appName;
                Bundle b;
                String resp;
                String message;
                switch (msg.what) {
                case 1:
                    appAid = msg.getData()
                            .getString("appAid");
                    if (listeners != null) {
                        for (ProgressListener l : listeners) {
                            l.onStart(msg.arg1, appAid);
                        }
                    }
                    if (progressListeners != null) {
                        for (ProgressListener l : progressListeners) {
                            l.onStart(msg.arg1, appAid);
                        }
                    }
                    break;
                case 2:
                    b = msg.getData();
                    appAid = b.getString("appAid");
                    appName = b.getString("appName");
                    // after a preload (reported as 0-80) the command progress is mapped to 80-100
                    if (msg.arg1 == 6) {
                        if (listeners != null) {
                            // Example: arg2 50 during a preload gives 80 + (int)(50 * 0.2) = 90;
                            // without a preload it stays 50.
                            int progress = msg.arg2;
                            if (preloading)
                                progress = 80 + (int) (msg.arg2 * 0.2);
                            for (ProgressListener l : listeners) {
                                l.onProgress(msg.arg1, appAid, appName, progress);
                            }
                        }
                    } else if (msg.arg1 == 8) {
                        if (progressListeners != null) {
                            for (ProgressListener l : progressListeners) {
                                l.onProgress(msg.arg1, appAid, appName, msg.arg2);
                            }
                        }
                        if (listeners != null) {
                            int progress = (int) (msg.arg2 * 0.8);
                            for (ProgressListener l : listeners) {
                                l.onProgress(msg.arg1, appAid, appName, progress);
                            }
                        }
                    }
                    break;
                case 3:
                    // Only a command run (arg1 6) ends the preload band; a preload error (arg1 8)
                    // leaves the flag set.
                    if (msg.arg1 == 6)
                        preloading = false;
                    b = msg.getData();
                    appAid = b.getString("appAid");
                    appName = b.getString("appName");
                    resp = b.getString("resp");
                    message = b.getString("msg");
                    if (listeners != null) {
                        for (ProgressListener l : listeners) {
                            l.onError(msg.arg1, appAid, appName, resp, message);
                        }
                    }
                    if (progressListeners != null) {
                        for (ProgressListener l : progressListeners) {
                            l.onError(msg.arg1, appAid, appName, resp, message);
                        }
                    }
                    break;
                case 4:
                    if (msg.arg1 == 6)
                        preloading = false;
                    b = msg.getData();
                    appAid = b.getString("appAid");
                    appName = b.getString("appName");
                    if (listeners != null) {
                        for (ProgressListener l : listeners) {
                            l.onComplete(msg.arg1, appAid, appName);
                        }
                    }
                    if (progressListeners != null) {
                        for (ProgressListener l : progressListeners) {
                            l.onComplete(msg.arg1, appAid, appName);
                        }
                    }
                    break;
                default:
                    // Returning false for an unknown what lets Handler fall back to its own
                    // handleMessage.
                    return false;
                }
            }
            return true;
        }
    });

    public TsmProviderBase(final Context context, final MediaEngine engine) {
        this.context = context;
        this.seEngine = engine;
    }

    /**
     * Default form: POST, session encryption and request mode on.
     */
    protected static Bundle sendRequest(int providerType, String msg) {
        return sendRequest(providerType, "POST", true, msg, true);
    }

    protected static Bundle sendRequest(int providerType, boolean useSession, String msg) {
        return sendRequest(providerType, "POST", useSession, msg, true);
    }

    /**
     * Static synchronized, so all requests from every instance go one at a time and the session
     * key exchange never overlaps a send. The result starts as resp "0000" and gets msg set to the
     * plain response text, or resp set to an error code.
     */
    protected static synchronized Bundle sendRequest(int providerType, String method, boolean useSession, String msg, boolean requestType) {
        Bundle res = newSuccessBundle();

        String url = getUrl(providerType);
        HashMap<String, String> header = new HashMap<String, String>();

        TsmLogger.debug("src msg:" + msg);
        boolean sessionKeyInited = UPTsmMessageFactory.isSessionKeyInit();
        // No session key yet, so the key exchange runs first and carries the message itself.
        if (useSession && !sessionKeyInited) { // exchange sessionkey & send msg
            res = exchangeSessionKeyAndSend(url, method, msg, requestType, header);
        } else { // send request msg
            String tmp = msg;
            // Only session requests are encrypted; the plain text in msg is kept for a possible
            // resend after a new exchange.
            if (useSession)
                tmp = UPTsmMessageFactory.encryptRequest(msg, false);
            try {
                tmp = (String) HttpClient.sendForm(url, tmp, method, header, useSession);
                if (!TextUtils.isEmpty(tmp)) {
                    if (useSession) {
                        tmp = UPTsmMessageFactory.decryptResponse(tmp, false);
                        TsmLogger.debug("decrypted response:" + tmp);
                        // A reply that decrypts to nothing is treated the same as an empty reply.
                        if (TextUtils.isEmpty(tmp))
                            res.putString("resp", "10001");
                        else
                            // decrypt success
                            res.putString("msg", tmp);
                    } else
                        res.putString("msg", tmp);
                } else {
                    // response is empty
                    res.putString("resp", "10001");
                }
            } catch (IOException e) {
                e.printStackTrace();
                String err = e.getMessage();
                // An authentication challenge reported inside an IOException triggers a fresh key
                // exchange and a resend, but only for session requests; any other I/O failure
                // gives 10001.
                if (!TextUtils.isEmpty(err) && err.contains("authentication challenge") && useSession) {
                    // server asks for authentication: exchange the session key and resend
                    res = exchangeSessionKeyAndSend(url, method, msg, requestType, header);
                } else {
                    res.putString("resp", "10001");
                }
            } catch (HttpClient.UnauthorizedException e) {
                // exchange the session key and resend
                e.printStackTrace();
                // A rejected session request is resent under a new key; for a request without a
                // session this branch leaves res as it was.
                if (useSession) {
                    res = exchangeSessionKeyAndSend(url, method, msg, requestType, header);
                }
            }
        }
        return res;
    }

    /**
     * Server app list query for type 4; on success msg holds the parsed result body.
     */
    public static Bundle getSeAppList(UPAddonGetSeAppListParam param) {
        String msg = buildRequestMessage(4, param);
        // The anonymous TypeToken subclass keeps the generic UPResponse type so Gson can fill the
        // typed body.
        Type t = new TypeToken<UPResponse<UPAddonGetSeAppListResult>>() {
        }.getType();
        return requestAndParse(msg, 4, t);
    }

    public static Bundle init(UPAddonInitParam param) {
        String msg = buildRequestMessage(3, param);
        Type t = new TypeToken<UPResponse<UPAddonInitResult>>() {
        }.getType();
        return requestAndParse(msg, 3, t);
    }

    /**
     * Parses only when the send gave "0000". On server success msg is replaced by the body as a
     * Serializable instead of a String, so callers must read it with the matching type. A server
     * failure copies its status code and description, and unparsable text gives 10016 with an
     * empty msg.
     */
    protected static <T extends UPResponseBody> Bundle requestAndParse(String msg, int providerType, Type t) {
        Bundle res = sendRequest(providerType, msg);
        if ("0000".equals(res.getString("resp"))) {
            UPResponse<T> p = parseJson(res.getString("msg"), t);
            if (p != null) {
                if (p.isSuccess()) {
                    res.putSerializable("msg", p.getBody());
                } else {
                    res.putString("resp", p.getStatus().getStatusCode());
                    res.putString("msg", p.getStatus().getStatusDescription());
                }
            } else {
                res.putString("resp", "10016");
                res.putString("msg", "");
            }
        }
        return res;
    }

    /**
     * Makes a new session key, sends the type-7 exchange request unencrypted to its own URL,
     * decrypts the returned key, and then, if useReqMode is true, encrypts and sends the original
     * message. Each failure stage sets its own code: 10001 for an empty reply or I/O error, 10016
     * for unparsable JSON, 10006 for a missing key, 10005 for a failed decrypt, 10010 for an SSL
     * handshake error and 10004 for an unauthorized reply.
     */
    private static Bundle exchangeSessionKeyAndSend(String url, String method, String msg, boolean useReqMode, HashMap<String, String> header)  {
        Bundle res = newSuccessBundle();

        UPTsmMessageFactory.makeSessionKey();
        String req = buildRequestMessage(7, null);
        try {
            String tmp = (String) HttpClient.sendForm(getUrl(7), req, method, header, false);
            if (!TextUtils.isEmpty(tmp)) {
                Type t = new TypeToken<UPResponse<UPAddonExchangeSessionKeyResult>>() {
                }.getType();
                UPResponse<UPAddonExchangeSessionKeyResult> response = parseJson(tmp, t);

                if (response != null) {
                    if (response.isSuccess()) {
                        UPAddonExchangeSessionKeyResult body = response.getBody();
                        String sessionKey = body.getSessionKey();
                        if (!TextUtils.isEmpty(sessionKey)) {
                            boolean decryptSessionKeyRes = UPTsmMessageFactory.decryptSessionKey(sessionKey);
                            if (decryptSessionKeyRes) {
                                if (useReqMode) {
                                    // msg is encrypted only here, after decryptSessionKey has
                                    // succeeded, because the key used for encryption must be the
                                    // one just exchanged.
                                    msg = UPTsmMessageFactory.encryptRequest(msg, false);
                                    tmp = (String) HttpClient.sendForm(url, msg, method, header, true);
                                    if (!TextUtils.isEmpty(tmp)) {
                                        tmp = UPTsmMessageFactory.decryptResponse(tmp, false);
                                        TsmLogger.debug("decrypted response:" + tmp);
                                        if (TextUtils.isEmpty(tmp))
                                            res.putString("resp", "10001");
                                        else
                                            res.putString("msg", tmp);
                                    } else
                                        res.putString("resp", "10001");
                                } else {
                                    // The key exchange succeeded but, with request mode off, the
                                    // original message is not sent.
                                    res.putString("resp", "10004");
                                }
                            } else {
                                //decrypt session key fail
                                res.putString("resp", "10005");
                                res.putString("msg", "decrypt session key fail");
                            }
                        } else {
                            //sessionkey area is missing
                            res.putString("resp", "10006");
                            res.putString("msg", "sessionkey area is missing");
                        }
                    } else {
                        res.putString("resp", response.getStatus().getStatusCode());
                        res.putString("msg", response.getStatus().getStatusDescription());
                    }
                } else {
                    res.putString("resp", "10016");
                }
            } else {
                // response is empty
                res.putString("resp", "10001");
            }
        } catch (SSLHandshakeException e) {
            e.printStackTrace();
            res.putString("resp", "10010");
        } catch (IOException e) {
            res.putString("resp", "10001");
        } catch (HttpClient.UnauthorizedException e) {
            res.putString("resp", "10004");
        }
        return res;
    }

    /**
     * Returns null when Gson throws JsonParseException, and Gson also returns null for null or
     * empty input; every caller maps that null to 10016.
     */
    protected static <T> T parseJson(String json, Type type) {
        T body = null;
        try {
            body = gson.fromJson(json, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            //Parse JSON Exception
        }
        return body;
    }

    /**
     * The same type numbers are used by buildRequestMessage and as the handler's arg1. Types 1-8
     * use tsmServerUrl and 14-16 use pushServerUrl; any other value returns null.
     */
    protected static String getUrl(int providerType) {
        String url = null;
        switch (providerType) {
        case 1:
            url = VendorRegistry.tsmServerUrl + "ese/widget/apdutaskexecute";
            break;
        case 2:
            url = VendorRegistry.tsmServerUrl + "ese/widget/remoteapdutaskcallback";
            break;
        case 3:
            url = VendorRegistry.tsmServerUrl + "ese/widget/init";
            break;
        case 4:
            url = VendorRegistry.tsmServerUrl + "unite/widget/querympanlist";
            break;
        case 5:
            url = VendorRegistry.tsmServerUrl + "ese/widget/seinfocompare";
            break;
        case 6:
            url = VendorRegistry.tsmServerUrl + "ese/widget/tsmlibexcecute";
            break;
        case 7:
            url = VendorRegistry.tsmServerUrl + "fullkeyexchange";
            break;
        case 8:
            url = VendorRegistry.tsmServerUrl + "ese/widget/apppreload";
            break;
        case 14:
            url = VendorRegistry.pushServerUrl + "android/transactions";
            break;
        case 15:
            url = VendorRegistry.pushServerUrl + "android/messages";
            break;
        case 16:
            url = VendorRegistry.pushServerUrl + "android/init";
            break;
        }
        return url;
    }

    /**
     * Casts param to the class that matches the type, so a mismatched param throws
     * ClassCastException. Type 7 ignores param, and types not listed here give a null message.
     */
    protected static String buildRequestMessage(int providerType, Object param) {
        String message = null;
        switch (providerType) {
        case 1:
            UPApduTaskParam p1 = (UPApduTaskParam) param;
            message = UPTsmMessageFactory.requestApduTask(p1.getApdu(), p1.getTaskId(), p1.getTransNoSrc(), p1.getTransNoDest(), p1.getTransTimeSrc(), p1.getTransTimeDest());
            break;
        case 2:
            UPRemoteCallbackParam p2 = (UPRemoteCallbackParam) param;
            message = UPTsmMessageFactory.remoteApduTaskCallback(p2.getSeID(), p2.getTaskID(), p2.getAgentRspCode(), p2.getAgentRspMsg(), p2.getServiceID(), p2.getFunctionCallIdentifier(), p2.getTransNoSrc(), p2.getTransNoDest(), p2.getTransTimeSrc(), p2.getTransTimeDest());
            break;
        case 3:
            UPAddonInitParam p3 = (UPAddonInitParam) param;
            message = UPTsmMessageFactory.requestAddonInit(p3.getPackageName(), p3.getHostPacakageName(), p3.getHostHash());
            break;
        case 4:
            UPAddonGetSeAppListParam p4 = (UPAddonGetSeAppListParam) param;
            message = UPTsmMessageFactory.requestAddonSeAppListInquiry(p4.getPackageName(), p4.getHostPackageName(), p4.getSeId(), p4.getTeeId(), p4.getDeviceWalletCcn());
            break;
        case 5:
            UPAddonInfoCompareParam p5 = (UPAddonInfoCompareParam) param;
            // With no SE id, the alias, alias type and TEE id are sent; with an SE id, only it and
            // the host package are sent and the other fields are null.
            if (TextUtils.isEmpty(p5.getSeID()))
                message = UPTsmMessageFactory.requestAddonInfoCompare(null, p5.getSeIDAlias(), p5.getSeIDAliasType(), p5.getHostPackageName(), p5.getTEEID());
            else
                message = UPTsmMessageFactory.requestAddonInfoCompare(p5.getSeID(), null, null, p5.getHostPackageName(), null);
            break;
        case 6:
            UPAddonExecuteCmdParam p6 = (UPAddonExecuteCmdParam) param;
            message = UPTsmMessageFactory.requestAddonExecuteCmd(p6.getSsid(), p6.getSign(), p6.getHostPackageName());
            break;
        case 7:
            message = UPTsmMessageFactory.reqKeyExchange();
            break;
        case 8:
            UPAddonPreDownloadParam p8 = (UPAddonPreDownloadParam) param;
            message = UPTsmMessageFactory.requestAddonPreDownload(p8.getSeId(), p8.getHostPackageName());
            break;
        }
        return message;
    }

    /**
     * Every result starts as success, so later steps only need to overwrite resp when something
     * fails.
     */
    protected static Bundle newSuccessBundle() {
        Bundle res = new Bundle();
        res.putString("resp", "0000");
        return res;
    }

    /**
     * A missing walletService gives null, which fails the isEmpty test in callers and so falls to
     * the 10031 branch.
     */
    private String getWalletVersion() {
        return walletService != null ? walletService.getVersion() : null;
    }

    /**
     * One round of a task. Each APDU goes to the engine and its response is collected, the
     * responses are posted back to the server as type 1, and if the server returns another batch
     * the method calls itself with it. The recursion depth equals the number of rounds the server
     * asks for. The final bundle is from the deepest round.
     */
    protected Bundle executeApduTasks(int providerType, String seId, String appAid, String appName, int progressStart, int progressRange, int percent, String taskId, boolean blocked, String[] apdu, UPExpectResultListItem[] expectResultList, String transNoSrc, String transNoDest, String transTimeSrc, String transTimeDest) {
        Bundle res = newSuccessBundle();
        String[] apduRes = new String[apdu.length];

        for (int i = 0; i < apdu.length; i++) {
            String tmp = null;
            String input = apdu[i];
            // Empty entries, such as the EMPTY_ARGS start round, are passed back unchanged and
            // never reach the engine.
            if (TextUtils.isEmpty(input)) {
                apduRes[i] = input;
                continue;
            }
            try {
                // No engine, an exception or an empty reply all leave tmp empty and end the round
                // at once with 10020, before anything is sent to the server.
                if (seEngine != null)
                    tmp = seEngine.transmitHex(input, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(tmp)) {
                res.putString("resp", "10020");
                return res;
            } else {
                boolean isExpectCorrect = true;
                // Every non-empty expected value other than "0000" must be a suffix of the
                // response, e.g. expect "9000" matches "6F109000". On the first mismatch the
                // response is still stored, the loop stops, later slots stay null, and the partial
                // array is still sent.
                if (expectResultList != null && i < expectResultList.length) {
                    String[] expect = expectResultList[i].getExpectResult();
                    for (String str : expect) {
                        if (!TextUtils.isEmpty(str) && !"0000".equalsIgnoreCase(str) && !tmp.endsWith(str)) {
                            isExpectCorrect = false;
                            break;
                        }
                    }
                }

                apduRes[i] = tmp;
                if (!isExpectCorrect)
                    break;
            }
        }

        // Example: progressStart 20, progressRange 30, percent 50 gives 20 + 1500/100 = 35. The
        // start round passes percent 0 and posts nothing here.
        if (progressRange != 0 && percent != 0)
            sendMessage(2, providerType, progressStart + progressRange * percent / 100, appAid, appName, "", "");
        UPApduTaskParam param = new UPApduTaskParam();
        param.setApdu(apduRes);
        param.setTaskId(taskId);
        param.setTransNoDest(transNoDest);
        param.setTransNoSrc(transNoSrc);
        param.setTransTimeDest(transTimeDest);
        param.setTransTimeSrc(transTimeSrc);

        String msg = buildRequestMessage(1, param);
        res = sendRequest(1, msg);
        if ("0000".equals(res.getString("resp"))) {
            String content = res.getString("msg");
            Type t = new TypeToken<UPResponse<UPApduTaskResult>>() {
            }.getType();
            UPResponse<UPApduTaskResult> response = parseJson(content, t);
            if (response != null) {
                // Continue with APDUs starts the next round, keeping the task's start and range
                // but using the server's new percent. Continue without APDUs gives 10016.
                if (response.isContinue()) {
                    UPApduTaskResult apduTaskResult = response.getBody();
                    String[] nextApdu = apduTaskResult.getApdu();

                    if (nextApdu != null) {
                        int nextPercent = apduTaskResult.getProgress();
                        UPExpectResultListItem[] nextExpectList = apduTaskResult.getExpectResultList();
                        res = executeApduTasks(providerType, seId, appAid, appName, progressStart, progressRange, nextPercent, taskId, blocked, nextApdu, nextExpectList, transNoSrc, transNoDest, transTimeSrc, transTimeDest);
                    } else {
                        res.putString("resp", "10016");
                        res.putString("msg", "");
                    }
                } else if (!response.isTaskSuccess()) {
                    // Task failure status is read from the body here, whereas requestAndParse
                    // reads it from response.getStatus().
                    res.putString("resp", response.getBody().getStatus().getStatusCode());
                    res.putString("msg", response.getBody().getStatus().getStatusDescription());
                } else {
                    // Task done: progress jumps to the end of this task's band, start + range.
                    sendMessage(2, providerType, progressStart + progressRange, appAid, appName, "", "");
                }
            } else {
                res.putString("resp", "10016");
                res.putString("msg", "");
            }
        }
        return res;
    }

    /**
     * Runs tasks in order, each given a progress band of its own percent starting where the
     * previous band ended; e.g. percents 30 and 70 give bands 0-30 and 30-100. A failed blocked
     * task stops the list and returns its code. A failed unblocked task is ignored and its band
     * still counts.
     */
    protected Bundle executeTaskList(int providerType, String seId, String appAid, String appName, UPApduTaskListItem[] taskList, UPResponseHead header) {
        synchronized (lock) {
            busy = true;
            Bundle res = newSuccessBundle();
            int progress = 0;
            for (UPApduTaskListItem item : taskList) {
                // Each task begins with the EMPTY_ARGS round and percent 0, so the server drives
                // its APDUs from the first reply.
                Bundle taskRes = executeApduTasks(providerType, seId, appAid, appName, progress, item.getPercent(), 0, item.getId(), item.getBlocked(), EMPTY_ARGS, null, header.getTransNoDestination(), header.getTransNoSource(), header.getTransTimeDestination(), header.getTransTimeSource());
                String resp = taskRes.getString("resp");
                if (!"0000".equals(resp) && item.getBlocked()) {
                    // taskId blocked & execute fail
                    String msg = taskRes.getString("msg");
                    res.putString("resp", resp);
                    res.putString("msg", msg);
                    break;
                }
                progress += item.getPercent();
                // Posts the running total after every task that did not stop the list, which can
                // repeat the value executeApduTasks already posted.
                sendMessage(2, providerType, progress, appAid, appName, "", "");
            }
            busy = false;
            return res;
        }
    }

    /**
     * version is compared as a String, so the check against "01.00.00" orders correctly only for
     * versions with the same zero-padded fields. connectionError is tested first and gives
     * 10041.
     */
    public Bundle addCard(UPAddonAddCardParam param) {
        Bundle res = new Bundle();
        String version = getWalletVersion();
        if (VendorPayManager.connectionError.equals(version)) {
            res.putString("resp", "10041");
            res.putString("msg", "vendor service connection failed.");
        } else if (!TextUtils.isEmpty(version) && version.compareTo("01.00.00") >= 0) {
            // cardListeners is passed to the wallet service, which reports through it rather than
            // through the handler.
            res = walletService.addCard(param.getCardType(), param.getIssuerId(), param.getCardInfo(), cardListeners);
        } else {
            res.putString("resp", "10031");
            res.putString("msg", "wallet version too low");
        }
        return res;
    }

    /**
     * Command flow for type 6: posts progress 0, sends the encrypted request, runs the returned
     * task list, then posts complete or error. Without a preload, progress goes to listeners as
     * is; after a preload it fills the 80-100 band.
     */
    public Bundle executeCommand(UPAddonExecuteCmdParam param) {
        sendMessage(2, 6, 0, "", "", "", "");
        String msg = buildRequestMessage(6, param);
        Bundle res = sendRequest(6, true, msg);

        if ("0000".equals(res.getString("resp"))) {
            String content = res.getString("msg");
            Type t = new TypeToken<UPResponse<UPAppDownloadFirstResult>>() {
            }.getType();
            UPResponse<UPAppDownloadFirstResult> response = parseJson(content, t);
            if (response != null) {
                if (response.isContinue()) {
                    UPAppDownloadFirstResult body = response.getBody();
                    UPApduTaskListItem[] list = body.getApduTasks();
                    // appAid and appName are empty, so every event in this flow carries empty
                    // strings.
                    Bundle tmp = executeTaskList(6, param.getSeId(), "", "", list, response.getHead());
                    String resp = tmp.getString("resp");
                    // On success res keeps the server's decrypted text as msg; only a task failure
                    // replaces it.
                    if (!"0000".equals(resp)) {
                        res.putString("resp", resp);
                        res.putString("msg", tmp.getString("msg"));
                    }
                } else {
                    res.putString("resp", response.getBody().getStatus().getStatusCode());
                    res.putString("msg", response.getBody().getStatus().getStatusDescription());
                }
            } else {
                res.putString("resp", "10016");
                res.putString("msg", "");
            }
        }
        // A complete (what 4) or error (what 3) with arg1 6 also ends the preload band.
        String resp = res.getString("resp");
        if ("0000".equals(resp))
            sendMessage(4, 6, 100, "", "", "", "");
        else
            sendMessage(3, 6, 0, "", "", resp, res.getString("msg"));
        return res;
    }

    /**
     * Compares SE info with the server and, when it asks to continue, runs the returned tasks
     * under the resolved SE id. On success msg holds the result body as a Serializable. Continue
     * with a null or empty task list leaves msg as the raw response text.
     */
    public Bundle compareInfo(UPAddonInfoCompareParam param) {
        String msg = buildRequestMessage(5, param);
        Bundle res = sendRequest(5, "POST", true, msg, true);

        if ("0000".equals(res.getString("resp"))) {
            String content = res.getString("msg");
            Type t = new TypeToken<UPResponse<UPInfoCompareResult>>() {
            }.getType();
            UPResponse<UPInfoCompareResult> response = parseJson(content, t);
            if (response != null) {
                UPInfoCompareResult body = response.getBody();
                String id = param.getSeID();
                String realId = body.getSeId();
                // Example: the server returns no seId while the param has one, so the param's id
                // is written into the body and used for the task list.
                if (TextUtils.isEmpty(realId))
                    realId = id;
                body.setSeId(realId);
                if (response.isContinue()) {
                    UPApduTaskListItem[] list = body.getApduTasks();
                    if (list != null && list.length > 0) {
                        Bundle tmp = executeTaskList(5, realId, null, null, list, response.getHead());
                        if ("0000".equals(tmp.getString("resp")))
                            res.putSerializable("msg", body);
                        else
                            res = tmp;
                    }
                } else if (response.isSuccess()) {
                    res.putSerializable("msg", response.getBody());
                } else {
                    res.putString("resp", response.getStatus().getStatusCode());
                    res.putString("msg", response.getStatus().getStatusDescription());
                }
            } else {
                res.putString("resp", "10016");
                res.putString("msg", "");
            }
        }
        return res;
    }

    /**
     * Same version gate as addCard, then delegates the aid and order number to the wallet service.
     */
    public Bundle verifyOnlinePayment(UPAddonOnlinePaymentVerifyParam param) {
        Bundle res = new Bundle();
        String version = getWalletVersion();
        if (VendorPayManager.connectionError.equals(version)) {
            res.putString("resp", "10041");
            res.putString("msg", "vendor service connection failed.");
        } else if (!TextUtils.isEmpty(version) && version.compareTo("01.00.00") >= 0) {
            String aid = param.getAId();
            String orderNumber = param.getOrderNumber();
            res = walletService.onlinePaymentVerify(aid, orderNumber);
        } else {
            res.putString("resp", "10031");
            res.putString("msg", "wallet version too low");
        }
        return res;
    }

    /**
     * Preload flow for type 8: raises preloading, posts start, runs the server's task list and
     * ends with a progress message of 100 instead of complete. progressListeners see 100 and
     * listeners see 80, and preloading stays set so a following executeCommand continues in
     * 80-100.
     */
    public Bundle preDownload(UPAddonPreDownloadParam param) {
        preloading = true;
        sendMessage(1, 8, 0, "", "", "", "");
        String msg = buildRequestMessage(8, param);
        Bundle res = sendRequest(8, true, msg);

        if ("0000".equals(res.getString("resp"))) {
            String content = res.getString("msg");
            Type t = new TypeToken<UPResponse<UPAppDownloadFirstResult>>() {
            }.getType();
            UPResponse<UPAppDownloadFirstResult> response = parseJson(content, t);
            if (response != null) {
                if (response.isContinue()) {
                    UPAppDownloadFirstResult body = response.getBody();
                    UPApduTaskListItem[] list = body.getApduTasks();
                    Bundle tmp = executeTaskList(8, param.getSeId(), "", "", list, response.getHead());
                    String resp = tmp.getString("resp");
                    if (!"0000".equals(resp)) {
                        res.putString("resp", resp);
                        res.putString("msg", tmp.getString("msg"));
                    }
                } else {
                    res.putString("resp", response.getBody().getStatus().getStatusCode());
                    res.putString("msg", response.getBody().getStatus().getStatusDescription());
                }
            } else {
                res.putString("resp", "10016");
                res.putString("msg", "");
            }
        }
        String resp = res.getString("resp");
        if ("0000".equals(resp))
            sendMessage(2, 8, 100, "", "", "", "");
        else
            sendMessage(3, 8, 0, "", "", resp, res.getString("msg"));
        return res;
    }

    /**
     * Clears and drops the listener lists, so later events and add calls are ignored. The engine
     * is closed and released only if no task list is running; otherwise the engine reference is
     * kept.
     */
    public synchronized void destroy() {
        TsmLogger.error("UPTsmProvider, destroy");
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
        if (progressListeners != null) {
            progressListeners.clear();
            progressListeners = null;
        }
        if (cardListeners != null) {
            cardListeners.clear();
            cardListeners = null;
        }
        context = null;
        // While busy is true the engine stays open and referenced.
        if (seEngine != null && !isBusy()) {
            TsmLogger.error("UPTsmProvider, mediaEngine close");
            seEngine.close2();
            seEngine = null;
            ESEMediaEngineManager.INSTANCE.destroy();
        }
    }

    /**
     * Posts to the main-thread handler, so listeners are called later on the main thread, not
     * during this call. The bundle keys match what handleMessage reads.
     */
    protected void sendMessage(int what, int arg1, int arg2, String appAid, String appName, String resp, String message) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        Bundle b = new Bundle();
        b.putString("appAid", appAid);
        b.putString("appName", appName);
        b.putString("resp", resp);
        b.putString("msg", message);
        msg.setData(b);
        if (handler != null)
            handler.sendMessage(msg);
    }

    /**
     * Synchronized on the same monitor as the handler's dispatch, so adding a listener never
     * overlaps an iteration.
     */
    public synchronized void addListener(ProgressListener listener) {
        if (listeners != null)
            listeners.add(listener);
    }

    public synchronized void removeListener(ProgressListener listener) {
        if (listeners != null)
            listeners.remove(listener);
    }

    /**
     * Read without locking, so the value may be stale while executeTaskList runs on another
     * thread.
     */
    public boolean isBusy() {
        return busy;
    }

    /**
     * Removes the oldest registered progress listener, whatever it is, and does nothing when the
     * list is empty.
     */
    public synchronized void removeProgressListener() {
        if (progressListeners != null && progressListeners.size() > 0)
            progressListeners.remove(0);
    }

    public synchronized void addProgressListener(ProgressListener listener) {
        if (progressListeners != null)
            progressListeners.add(listener);
    }

    /**
     * Same connection and version gate as addCard; on pass the result comes from
     * getVendorPayStatus.
     */
    public Bundle getVersion() {
        Bundle res = new Bundle();
        String version = getWalletVersion();
        if (VendorPayManager.connectionError.equals(version)) {
            res.putString("resp", "10041");
            res.putString("msg", "vendor service connection failed.");
        } else {
            TsmLogger.debug("getVersion:" + version);
            if (!TextUtils.isEmpty(version) && version.compareTo("01.00.00") >= 0) {
                res = walletService.getVendorPayStatus();
            } else {
                res.putString("resp", "10031");
                res.putString("msg", "wallet version too low");
            }
        }
        return res;
    }

    public synchronized void addCardListener(ProgressListener listener) {
        if (cardListeners != null)
            cardListeners.add(listener);
    }

    /**
     * Same version gate; on pass the result comes from activateVendorPay.
     */
    public Bundle getWalletInfo() {
        Bundle res = new Bundle();
        String version = getWalletVersion();
        if (VendorPayManager.connectionError.equals(version)) {
            res.putString("resp", "10041");
            res.putString("msg", "vendor service connection failed.");
        } else if (!TextUtils.isEmpty(version) && version.compareTo("01.00.00") >= 0) {
            res = walletService.activateVendorPay();
        } else {
            res.putString("resp", "10031");
            res.putString("msg", "wallet version too low");
        }
        return res;
    }

    /**
     * Supplied by each subclass.
     */
    public abstract Bundle getVendorInfo();

    /**
     * Does nothing once destroy has dropped the list.
     */
    public synchronized void removeCardListener(ProgressListener listener) {
        if (cardListeners != null)
            cardListeners.remove(listener);
    }
}
