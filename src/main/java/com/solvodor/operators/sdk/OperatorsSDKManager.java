/*
 * Keeps one shared manager that gets a mobile-number access token from whichever carrier SDK
 * matches the SIM (AuthnHelper, UniAuthHelper or CtAuth) and exchanges it with a backend over
 * HttpUtils. numberAuth checks the SIM, reads the operator type from AuthnHelper.getNetworkType
 * and sends the call to numberCMAuth, numberCUAuth or numberCTAuth; each of these then calls
 * authByServer, which posts the token and passes the reply to the caller's OperatorsCallback.
 * getPreCode runs on its own: it fetches tokens ahead of time into a bounded list and calls itself
 * again from each SDK callback until a stop condition is met. init(Context) must run before
 * numberAuth or getPreCode, because both read the context and helper fields that init sets. The
 * flags numberAuthing and preCodeing stop a second run from overlapping one already in flight.
 */
package com.solvodor.operators.sdk;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import cn.com.chinatelecom.gateway.lib.CtAuth;
import cn.com.chinatelecom.gateway.lib.PreCodeListener;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.solvodor.operators.sdk.utils.HttpUtils;
import com.unicom.xiaowo.login.ResultListener;
import com.unicom.xiaowo.login.UniAuthHelper;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class OperatorsSDKManager {
    /**
     * The single instance created lazily by getInstance; every SDK callback reaches the
     * credentials through it.
     */
    private static OperatorsSDKManager manager;

    private static int MAX_ATTEMPT_FAIL_TIMES = 5;  //预取号重试次数

    private Context context;

    /**
     * OPERATOR_TYPE and NETWORK_TYPE select which field getNetworkTypeOrOperatorType reads from
     * the AuthnHelper network JSON.
     */
    private static final String OPERATOR_TYPE = "OPERATORTYPE";
    private static final String NETWORK_TYPE = "NETWORKTYPE";
    /**
     * Credentials filled only by the private init; the CM pair goes to AuthnHelper.mobileAuth, the
     * CU pair to UniAuthHelper.getAccessCode and the CT pair to CtAuth.requestPreAuth.
     */
    private String CTAppKey, CTAppSecret, CMAppID, CMAppKey, CUAppID, CUAppSecret;

    public String https_certificate_bks_pwd;
    public String https_certificate_p12_pwd;

    private AuthnHelper authnHelper;
    private UniAuthHelper uniAuthHelper;
    /**
     * Passed to authnHelper.setOverTime just before each CM pre-fetch, so a change made through
     * setAuthnHelpertimeOut takes effect on the next getPreCode round.
     */
    private long authnHelpertimeOut = 10000;

    private int attemptTimes = 0; //预取号失败次数
    /**
     * Tokens fetched ahead of time by getPreCode; CM and CU tokens are pushed at the head, CT
     * tokens are appended at the tail, and getToken takes from the tail.
     */
    private LinkedList<OperatorToken> tokenList = new LinkedList<>();
    /**
     * getPreCode stops fetching once tokenList holds this many entries; with the default of 2, a
     * run with no failures fetches until the list holds two tokens.
     */
    private int maxTokenSize = 2;
    /**
     * Set while a pre-fetch SDK request is outstanding; getPreCode returns at once while it is
     * true, and each callback's finally clears it before the next round.
     */
    private boolean preCodeing = false;
    /**
     * Counts consecutive pre-fetch failures; getPreCode stops its loop and resets the count once
     * it reaches 3, and any successful fetch sets it back to 0.
     */
    private int errorCount = 0;
    /**
     * Set by numberAuth and cleared when an authentication flow ends, either in authByServer's
     * HTTP callbacks or in one of the failure branches, so that only one flow runs at a time.
     */
    private boolean numberAuthing = false;

    /**
     * startTime is stamped on every getPreCode entry; endTime is written only by the CM pre-fetch
     * path, when a round ends with the token list still empty.
     */
    private long startTime;
    private long endTime;


    private OperatorsSDKManager() {
    }

    /**
     * The token must be non-empty, and jsonParam must hold "head" and "body" objects; a missing
     * object throws from getJSONObject and ends in the catch below as respCode 151119. Example:
     * {"head":{},"body":{}} with type "CM" and token t is posted as {"head":{"packageName":<app
     * package>},"body":{"operatorType":"CM","accessCode":t,"token":t}}.
     */
    private synchronized void authByServer(final Context context, String operatorType, String token, String jsonParam, HttpUtils httpUtils, final OperatorsCallback operatorsCallback) {
        try {
            if (TextUtils.isEmpty(token)) {
                if (operatorsCallback != null) {
                    operatorsCallback.onFailed("{\"respCode\":151119,\"respMsg\":\"SDK异常[Token 为空]\",\"operatorType\":\"" + operatorType + "\",\"data\":{}}");
                }
                numberAuthing = false;
                return;
            }
            JSONObject jsonObject = new JSONObject(jsonParam);
            JSONObject head = jsonObject.getJSONObject("head");
            head.put("packageName", context.getPackageName());
            JSONObject body = jsonObject.getJSONObject("body");
            body.put("operatorType", operatorType);
            body.put("accessCode", token);
            body.put("token", token);
            Log.d("threadName", "authByServer: 主线程1" + Thread.currentThread().getName());
            // The reply is sent to the callback as it is, without being parsed; either HTTP
            // outcome clears numberAuthing so the next numberAuth call can proceed.
            httpUtils.httpPostJson(HttpUtils.BaseUrl + "/9002", jsonObject.toString(), new HttpUtils.Callback() {
                @Override
                public void complete(String result) {
                    if (operatorsCallback != null) {
                        operatorsCallback.onSuccess(result);
                    }
                    numberAuthing = false;
                }

                @Override
                public void failure(String msg) {
                    if (operatorsCallback != null) {
                        operatorsCallback.onFailed(msg);
                    }
                    numberAuthing = false;
                }
            });
        } catch (Exception e) {
            if (operatorsCallback != null) {
                operatorsCallback.onFailed("{\"respCode\":151119,\"respMsg\":\"SDK异常[" + e.getMessage() + "]\",\"operatorType\":\"" + operatorType + "\",\"data\":{}}");
            }
            numberAuthing = false;
        }
    }

    private String getCMAppID() {
        return CMAppID;
    }

    private String getCMAppKey() {
        return CMAppKey;
    }

    private String getCTAppKey() {
        return CTAppKey;
    }

    private String getCTAppSecret() {
        return CTAppSecret;
    }

    public String getCUAppID() {
        return CUAppID;
    }

    public String getCUAppSecret() {
        return CUAppSecret;
    }

    /**
     * The null check is done outside the synchronized block, and the lock only wraps the
     * assignment.
     */
    public static OperatorsSDKManager getInstance() {
        if (manager == null) {
            synchronized (OperatorsSDKManager.class) {
                manager = new OperatorsSDKManager();
            }
        }
        return manager;
    }

    /**
     * Both lookups go through the CM SDK's getNetworkType, whatever the SIM's carrier is.
     * optString returns "" for a missing field, and an unrecognised type key also gives "", so
     * callers see "" as an unknown operator or network.
     */
    private String getNetworkTypeOrOperatorType(Context context, String type) {
        JSONObject network = AuthnHelper.getInstance(context).getNetworkType(context);
        String typeResult = "";
        if (OPERATOR_TYPE.equals(type)) {
            typeResult = network.optString("operatortype");
        } else if (NETWORK_TYPE.equals(type)) {
            typeResult = network.optString("networktype");
        }

        return typeResult;
    }

    /**
     * Pops entries from the tail until one is fresh and of the requested type; each expired or
     * other-type entry it passes over is thrown away, and the one returned is also removed.
     * Example: with [CU fresh, CM expired] and type "CU", CM is dropped, CU is returned and the
     * list is left empty; null is returned when nothing matches.
     */
    private synchronized OperatorToken getToken(String type) {
        if (tokenList.size() > 0) {

            OperatorToken token = tokenList.getLast();
            if (token.isTimeOut() || !token.getOperatorType().equals(type)){
                tokenList.removeLast();
                return getToken(type);
            }else{
                tokenList.removeLast();
                return token;
            }

        }
        return null;
    }

    /**
     * 判断SimCard
     */
    private boolean hasSimCard(Context context) {
        // Only SIM_STATE_ABSENT and SIM_STATE_UNKNOWN count as no card; every other state,
        // including locked ones, is treated as a card being present.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        boolean result = true;
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false; // 没有SIM卡
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Stores the credentials and context and gets the two helper singletons; UniAuthHelper and
     * CtAuth are both initialised here with the same timeout arguments, before any token request
     * is made.
     */
    private void init(Context context, String ct_app_key, String ct_app_secret, String cm_app_id, String cm_app_key, String cu_app_id, String cu_app_secret) {
        this.CTAppKey = ct_app_key;
        this.CTAppSecret = ct_app_secret;
        this.CMAppID = cm_app_id;
        this.CMAppKey = cm_app_key;
        this.CUAppID = cu_app_id;
        this.CUAppSecret = cu_app_secret;
        this.context = context;
        authnHelper = AuthnHelper.getInstance(context);
        uniAuthHelper = UniAuthHelper.getInstance(context);
        uniAuthHelper.init(10000, 30000, 10000, null);
        CtAuth.init(10000, 30000, 10000, null);
    }

    /**
     * Authentication path for operator type "1": asks AuthnHelper for a token and, on resultCode
     * "103000", hands it to authByServer as "CM". Any other code is reported as 151119 with the
     * code and resultDesc when present, and numberAuthing is cleared.
     */
    private synchronized void numberCMAuth(final Context context, final HttpUtils httpUtils, final String jsonParam, final OperatorsCallback operatorsCallback) {
        String type = getNetworkTypeOrOperatorType(context, NETWORK_TYPE);
        // Network type "0" or "2" ends the flow at once with respCode 151116, without contacting
        // the SDK.
        if ("0".equals(type) || "2".equals(type)) {
            operatorsCallback.onFailed("{\"respCode\":151116,\"respMsg\":\"未开数据网络\", \"operatorType\":\"\", \"data\":{}}");
            numberAuthing = false;
            return;
        }
        AuthnHelper.getInstance(context)
                .mobileAuth(OperatorsSDKManager.getInstance().getCMAppID(), OperatorsSDKManager.getInstance().getCMAppKey(), new TokenListener() {
                    @Override
                    public void onGetTokenComplete(JSONObject json) {
                        String token = "";
                        Log.d("OperatorsSDKManager", json.toString());

                        try {
                            if ("103000".equals(json.getString("resultCode"))) {
                                token = json.getString("token");
                                authByServer(context, "CM", token, jsonParam, httpUtils, operatorsCallback);
                            } else {
                                if (operatorsCallback != null) {
                                    String resultCode = json.getString("resultCode");
                                    String resultDesc = json.getString("resultDesc");
                                    if (resultDesc == null || "".equals(resultDesc)) {
                                        operatorsCallback.onFailed("{\"respCode\":151119,\"respMsg\":\"SDK异常[" + resultCode + "]\",\"operatorType\":\"CM\",\"data\":\"{}\"}");
                                    } else {
                                        operatorsCallback.onFailed("{\"respCode\":151119,\"respMsg\":\"SDK异常[" + resultCode + ":" + resultDesc + "]\",\"operatorType\":\"CM\",\"data\":\"{}\"}");
                                    }
                                }
                                numberAuthing = false;
                            }

                        } catch (JSONException e) {
                            if (operatorsCallback != null) {
                                operatorsCallback.onFailed("{\"respCode\":151119,\"respMsg\":\"SDK异常[" + e.getMessage() + "]\",\"operatorType\":\"CM\",\"data\":{}}");
                            }
                            numberAuthing = false;
                        }


                    }
                });
    }

    /**
     * Authentication path for operator type "3". A success has "result" 0 and a "data" field that
     * is itself a JSON string, so it is parsed a second time to read operatorType and accessCode.
     * Only an operatorType of "CT" leads on to authByServer.
     */
    private synchronized void numberCTAuth(final Context context, final HttpUtils httpUtils, final String jsonParam, final OperatorsCallback operatorsCallback) {
        String type = getNetworkTypeOrOperatorType(context, NETWORK_TYPE);
        if ("0".equals(type) || "2".equals(type)) {
            operatorsCallback.onFailed("{\"respCode\":151116,\"respMsg\":\"未开数据网络\", \"operatorType\":\"\", \"data\":{}}");
            numberAuthing = false;
            return;
        }
        CtAuth.requestPreAuth(context, OperatorsSDKManager.getInstance().CTAppKey, OperatorsSDKManager.getInstance().CTAppSecret, new PreCodeListener() {
            @Override
            public void onResult(String result) {

                Log.d("OperatorsSDKManager","getPreCodeOnResult----->" + result);
                JSONObject json;
                int resultCode;
                String msg;
                try {
                    json = new JSONObject(result);
                    resultCode = json.getInt("result"); // 0获取成功，1获取失败
                    msg = json.getString("msg");
                    if (resultCode == 0) {
                        JSONObject jsonObject = new JSONObject(json.optString("data"));// 返回的token数据
                        String op = jsonObject.optString("operatorType");// 本机号码的运营商

                        // A successful pre-auth that reports an operator other than "CT" is turned
                        // into a 151119 failure, using the result code and msg.
                        if ("CT".equals(op)) {
                            // 成功获取到token后的操作
                            String token = jsonObject.optString("accessCode");
                            Log.d("OperatorsSDKManager","result: " + result + ", accessCode: " + token + ", msg: " + msg + ", op: " + op);
                            if (!TextUtils.isEmpty(token)) {
                                authByServer(context, "CT", token, jsonParam, httpUtils, operatorsCallback);
                            }
                        } else {
                            if (operatorsCallback != null) {
                                if (msg == null || "".equals(msg)) {
                                    operatorsCallback.onFailed("{\"respCode\":151119, \"operatorType\":\"CT\", \"respMsg\":\"SDK异常[" + resultCode + "]\",\"data\":{}}");
                                } else {
                                    operatorsCallback.onFailed("{\"respCode\":151119, \"operatorType\":\"CT\", \"respMsg\":\"SDK异常[" + resultCode + ":" + msg + "]\",\"data\":{}}");
                                }
                            }
                            numberAuthing = false;
                        }
                    }
                    errorCount++;
                } catch (Exception e) {
                    Log.d("OperatorsSDKManager","getPreCodeOnResult----->" + e.getMessage());
                    errorCount++;
                } finally {
                    preCodeing = false;
                }
            }
        });
    }

    /**
     * Authentication path for operator type "2": on resultCode "0", the accessCode from resultData
     * goes to authByServer as "CU". resultMsg and resultData are read with getString and
     * getJSONObject before the code is checked, so a reply missing either one goes to the
     * JSONException branch and is reported with the parse message.
     */
    private synchronized void numberCUAuth(final Context context, final HttpUtils httpUtils, final String jsonParam, final OperatorsCallback operatorsCallback) {
        String type = getNetworkTypeOrOperatorType(context, NETWORK_TYPE);
        if ("0".equals(type) || "2".equals(type)) {
            operatorsCallback.onFailed("{\"respCode\":151116,\"respMsg\":\"未开数据网络\", \"operatorType\":\"\", \"data\":{}}");
            numberAuthing = false;
            return;
        }
        UniAuthHelper.getInstance(context)
                .getAccessCode(getInstance().getCUAppID(), OperatorsSDKManager.getInstance().getCUAppSecret(),
                        new ResultListener() {
                            @Override
                            public void onResult(String resultJson) {
                                Log.d("OperatorsSDKManager", resultJson);
                                String accessCode = "";
                                try {
                                    JSONObject json = new JSONObject(resultJson);
                                    String resultCode = json.getString("resultCode");
                                    String resultMsg = json.getString("resultMsg");
                                    JSONObject resultData = json.getJSONObject("resultData");
                                    if (resultData instanceof JSONObject) {
                                        accessCode = resultData.getString("accessCode");
                                    }
                                    if ("0".equals(resultCode)) {
                                        String token = accessCode;
                                        authByServer(context, "CU", token, jsonParam, httpUtils, operatorsCallback);
                                    } else {
                                        if (operatorsCallback != null) {
                                            if (resultMsg == null || "".equals(resultMsg)) {
                                                operatorsCallback.onFailed("{\"respCode\":151119,\"respMsg\":\"SDK异常[" + resultCode + "]\",\"operatorType\":\"CU\",\"data\":{}}");
                                            } else {
                                                operatorsCallback.onFailed("{\"respCode\":151119,\"respMsg\":\"SDK异常[" + resultCode + ":" + resultMsg + "]\",\"operatorType\":\"CU\",\"data\":{}}");
                                            }
                                        }
                                        numberAuthing = false;
                                    }
                                } catch (JSONException e) {
                                    if (operatorsCallback != null) {
                                        operatorsCallback.onFailed("{\"respCode\":151119,  \"operatorType\":\"CU\", \"respMsg\":\"SDK异常[" + e.getMessage() + "]\",\"data\":{}}");
                                    }
                                    numberAuthing = false;
                                }

                            }
                        });
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Token pre-fetch loop. Each pass selects an SDK by operator type and makes one request; the
     * callback's finally clears preCodeing and calls getPreCode again, so the loop goes on until
     * the list reaches maxTokenSize, errorCount reaches 3, or a SIM, network or operator check
     * fails.
     */
    public void getPreCode(final Context context) {
        OperatorsSDKManager.getInstance().setStartTime(System.currentTimeMillis());
        try {
            // A second call made while a request is outstanding is dropped rather than queued; the
            // loop picks up again from the pending callback.
            if (preCodeing) {
                return;
            }
            preCodeing = true;
            // Example: starting from 0, three failed rounds raise errorCount to 3, and the fourth
            // entry resets it and stops, so a failing carrier is tried three times per run.
            if (errorCount >= 3) {
                errorCount = 0;
                preCodeing = false;
                return;
            }
            // Every stop below also resets errorCount, so the next outside call begins with a
            // fresh failure budget.
            if (tokenList.size() >= maxTokenSize) {
                preCodeing = false;
                errorCount = 0;
                return;
            }
            boolean hasSimCard = hasSimCard(context);

            if(!hasSimCard){
                preCodeing = false;
                errorCount = 0;
                return;
            }

            String type = getNetworkTypeOrOperatorType(context, NETWORK_TYPE);
            if ("0".equals(type) || "2".equals(type)) {
                preCodeing = false;
                errorCount = 0;
                return;
            }
            String operatorType = getNetworkTypeOrOperatorType(context, OPERATOR_TYPE);

            // Operator type "1": CM pre-fetch through the authnHelper field, using the configured
            // timeout.
            if ("1".equals(operatorType)) {
                authnHelper.setOverTime(authnHelpertimeOut);
                authnHelper.mobileAuth(OperatorsSDKManager.getInstance().getCMAppID(), OperatorsSDKManager.getInstance().getCMAppKey(), new TokenListener() {
                    @Override
                    public void onGetTokenComplete(JSONObject json) {
                        Log.d("OperatorsSDKManager","getPreCode---" + json.toString());
                        String token = "";
                        try {
                            if ("103000".equals(json.getString("resultCode"))) {
                                token = json.getString("token");
                                if (!TextUtils.isEmpty(token)) {
                                    // The return inside try still runs the finally block, so a
                                    // success also triggers the next getPreCode round, which stops
                                    // once the list is full.
                                    tokenList.addFirst(new OperatorToken(token, System.currentTimeMillis(), "CM"));
                                    errorCount = 0;
                                    return;
                                }
                            } else {
                                attemptTimes++;
                            }
                            // The end time is stamped only when this failed round leaves no token
                            // at all to use.
                            if (tokenList.size() == 0) {
                                OperatorsSDKManager.getInstance().setEndTime(System.currentTimeMillis());
                            }
                            errorCount++;
                        } catch (Exception e) {
                            Log.e("OperatorsSDKManager","getPreCode---" + e.getMessage(), e);
                            errorCount++;
                        } finally {
                            preCodeing = false;
                            getPreCode(context);
                        }
                    }
                });
            } else if ("2".equals(operatorType)) {
                // An existing CU token ends the CU loop, so this path keeps at most one CU token
                // even when maxTokenSize is larger.
                if (tokenList.size() > 0) {
                    for (OperatorToken t : tokenList) {
                        if ("CU".equals(t.getOperatorType())) {
                            errorCount = 0;
                            preCodeing = false;
                            return;
                        }
                    }
                }
                uniAuthHelper.getAccessCode(OperatorsSDKManager.getInstance().getCUAppID(), OperatorsSDKManager.getInstance().getCUAppSecret(),
                        new ResultListener() {
                            @Override
                            public void onResult(String resultJson) {
                                Log.d("OperatorsSDKManager","getPreCode---" + resultJson);
                                String accessCode = "";
                                try {
                                    JSONObject json = new JSONObject(resultJson);
                                    String resultCode;
                                    resultCode = json.getString("resultCode");
                                    if ("0".equals(resultCode)) {
                                        JSONObject resultData = json.getJSONObject("resultData");
                                        if (resultData instanceof JSONObject) {
                                            accessCode = resultData.getString("accessCode");
                                        }
                                        if (!TextUtils.isEmpty(accessCode)) {
                                            // The CU token goes in at the head; as in the CM path,
                                            // the return still runs the finally block and its next
                                            // round.
                                            tokenList.addFirst(new OperatorToken(accessCode, System.currentTimeMillis(), "CU"));
                                            errorCount = 0;
                                            return;
                                        }
                                    }

                                    errorCount++;
                                } catch (Exception e) {
                                    Log.e("OperatorsSDKManager","getPreCode---" + e.getMessage(), e);
                                    errorCount++;
                                } finally {
                                    preCodeing = false;
                                    getPreCode(context);
                                }

                            }
                        });
            } else if ("3".equals(operatorType)) {

                /**
                 * 天翼账号预取号
                 */
                CtAuth.requestPreAuth(context, OperatorsSDKManager.getInstance().CTAppKey, OperatorsSDKManager.getInstance().CTAppSecret, new PreCodeListener() {
                    @Override
                    public void onResult(String result) {

                        Log.d("OperatorsSDKManager","getPreCodeOnResult----->" + result);
                        JSONObject json;
                        int resultCode;
                        try {
                            // Same two-level parse as numberCTAuth: "result" 0 means success, and
                            // "data" is a JSON string that holds operatorType and accessCode.
                            json = new JSONObject(result);
                            resultCode = json.getInt("result"); // 0获取成功，1获取失败
                            if (resultCode == 0) {
                                JSONObject jsonObject = new JSONObject(json.optString("data"));// 返回的token数据
                                String op = jsonObject.optString("operatorType");// 本机号码的运营商

                                if ("CT".equals(op)) {
                                    // 成功获取到token后的操作
                                    String token = jsonObject.optString("accessCode");
                                    if (!TextUtils.isEmpty(token)) {
                                        // add puts the CT token at the tail, where getToken takes
                                        // from first, unlike the addFirst used for CM and CU.
                                        tokenList.add(new OperatorToken(token, System.currentTimeMillis(), "CT"));
                                        errorCount = 0;
                                        return;
                                    }
                                }
                            }
                          errorCount++;
                        } catch (Exception e) {
                            Log.d("OperatorsSDKManager","getPreCodeOnResult----->" + e.getMessage());
                            errorCount++;
                        } finally {
                            preCodeing = false;
                            getPreCode(context);
                        }
                    }
                });
            } else {
                // An empty or unrecognised operator type ends the loop without a request and
                // without counting as a failure.
                Log.e("OperatorsSDKManager","getPreCode---未知运营商");
                preCodeing = false;
                errorCount = 0;
            }
        } catch (Exception e) {
            // An exception thrown before any SDK request is sent, for example a null context or an
            // uninitialised helper, stops the loop and resets both flags.
            Log.e("OperatorsSDKManager","getPreCode---" + e.getMessage(), e);
            errorCount = 0;
            preCodeing = false;
        }

    }

    public long getStartTime() {
        return startTime;
    }

    public void init(Context context) {

        // Uses the application context so that the long-lived singleton does not hold on to the
        // caller's own context; the credential strings are passed as fixed values.
        init(context.getApplicationContext(), "YOUR_CT_APP_KEY", "YOUR_CT_APP_SECRET", "YOUR_CM_APP_ID", "YOUR_CM_APP_KEY",
                "YOUR_CU_APP_ID", "YOUR_CU_APP_SECRET");
    }

    /**
     * Entry point for number authentication. The result arrives later through operatorsCallback as
     * a JSON string with respCode, respMsg, operatorType and data, whether from the backend or
     * built here on failure.
     */
    public synchronized void numberAuth(final String jsonParams, final OperatorsCallback operatorsCallback) {
        // A call made while another flow is running is rejected through the callback, and the flag
        // is left as it is for the running flow to clear.
        if (numberAuthing) {  //验证执行中，请稍后重试
            if (operatorsCallback != null) {
                operatorsCallback.onFailed("{\"respCode\":151119,\"respMsg\":\"SDK异常[验证执行中，请稍后重试]\", \"operatorType\":\"\", \"data\":{}}");
            }
            return;
        }
        // The flag is set before validation, so every early return below has to clear it again.
        numberAuthing = true;
        if (TextUtils.isEmpty(jsonParams)) {
            if (operatorsCallback != null) {
                operatorsCallback.onFailed("{\"respCode\":151119,\"respMsg\":\"SDK异常[参数为空]\", \"operatorType\":\"\", \"data\":{}}");
            }
            numberAuthing = false;
            return;
        }
        try {
            // Uses the context stored by init; if init has not run, the resulting exception is
            // reported by the catch below as 151119.
            if (!hasSimCard(context)) {
                operatorsCallback.onFailed("{\"respCode\":151117,\"respMsg\":\"sim卡检测不到\", \"operatorType\":\"\", \"data\":{}}");
                numberAuthing = false;
                return;
            }
            // A fresh HttpUtils is built for each call and passed down to authByServer.
            HttpUtils httpUtils = new HttpUtils(context.getApplicationContext());
            String operatorType = getNetworkTypeOrOperatorType(context, OPERATOR_TYPE);
            // Operator type "1" goes to the CM path, "2" to CU and "3" to CT; anything else,
            // including "", is reported as an unknown operator.
            if ("1".equals(operatorType)) {
                numberCMAuth(context, httpUtils, jsonParams, operatorsCallback);
            } else if ("2".equals(operatorType)) {
                numberCUAuth(context, httpUtils, jsonParams, operatorsCallback);
            } else if ("3".equals(operatorType)) {
                numberCTAuth(context, httpUtils, jsonParams, operatorsCallback);
            } else {
                if (operatorsCallback != null) {
                    operatorsCallback.onFailed("{\"respCode\":151119,\"respMsg\":\"SDK异常[未知运营商]\", \"operatorType\":\"\",\"data\":{}}");
                }
                numberAuthing = false;
            }
        } catch (Exception e) {
            if (operatorsCallback != null) {
                operatorsCallback.onFailed("{\"respCode\":151119,\"respMsg\":\"SDK异常[" + e.getMessage() + "]\",\"operatorType\":\"\",\"data\":{}}");
            }
            numberAuthing = false;
        }
    }

    /**
     * Read only when getPreCode starts a CM request; numberCMAuth does not call setOverTime.
     */
    public void setAuthnHelpertimeOut(long authnHelpertimeOut) {
        this.authnHelpertimeOut = authnHelpertimeOut;
    }

    /**
     * Called from the CM pre-fetch path; callers can read the value back with getEndTime,
     * alongside getStartTime, to time a pre-fetch run.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Changing this while a pre-fetch loop is running affects that loop's next size check, since
     * the field is read on every pass.
     */
    public void setMaxTokenSize(int maxTokenSize) {
        this.maxTokenSize = maxTokenSize;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
