/*
 * Serves add-on requests to the push server for push init, message details and transaction
 * details, and decrypts pushed messages locally. Every result is a Bundle whose "resp" holds a
 * code ("0000" on success) and whose "msg" holds text or a parsed result. Each public request
 * method resolves the secure element id with resolveSeId and builds the body with
 * buildRequestMessage. It then passes that body to sendRequest with the same numeric tag, and the
 * tag picks the URL and how the reply is parsed. Encrypted requests and decryptPushMessage both
 * call UPTsmMessageFactory.initPushSessionKey before decrypting, and both methods that do so are
 * synchronized on this instance.
 */
package com.unionpay.tsm;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.unionpay.tsm.data.io.result.UPAddonGetMessageDetailsResult;
import com.unionpay.tsm.data.io.result.UPAddonGetTransDetailsResult;
import com.unionpay.tsm.data.io.result.UPAddonPushInitResult;
import com.unionpay.tsm.data.param.UPAddonDecryptPushMessageParam;
import com.unionpay.tsm.data.param.UPAddonGetMessageDetailsParam;
import com.unionpay.tsm.data.param.UPAddonGetTransDetailsParam;
import com.unionpay.tsm.data.param.UPAddonPushInitParam;
import com.unionpay.tsm.ese.VendorManager;
import com.unionpay.tsm.io.TsmHttpClient;
import com.unionpay.tsm.se.HexUtils;
import com.unionpay.tsm.se.SecureElementManager;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.UPTsmMessageFactory;
import com.unionpay.tsm.utils.VendorConfig;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

public class AddonService implements AddonApi {
    /**
     * One Gson instance parses every response body in sendRequest; it is public and not final, so
     * callers can replace it.
     */
    public Gson gson = new Gson();

    /**
     * <p>
     * Decrypt push message
     * </p>
     *
     * @param uPAddonDecryptPushMessageParam
     *            params to decrypt push message
     */
    public synchronized Bundle decryptPushMessage(UPAddonDecryptPushMessageParam uPAddonDecryptPushMessageParam,
                                                  Context context) {
        // Returns resp 10017 when no trust id resolves. Returns 0045 when base64 decoding or
        // decryption throws or gives empty text. Otherwise returns 0000 with the plain message in
        // msg; every exit puts both keys.
        Bundle bundle = new Bundle();
        String str = resolveSeId(context, uPAddonDecryptPushMessageParam.getSeId());
        if (TextUtils.isEmpty(str)) {
            bundle.putString("resp", "10017");
            bundle.putString("msg", context.getString(R.string.unknown_trust_id));
            return bundle;
        }
        Logger.debug("decrypt push message trustId = " + str);
        String deBase64Message;
        try {
            // The payload is turned from base64 into hex before decryption; a thrown exception and
            // an empty result are handled the same way.
            deBase64Message = HexUtils.base64ToHex(uPAddonDecryptPushMessageParam.getEncryptMessage());
        } catch (Exception e) {
            bundle.putString("resp", "0045");
            bundle.putString("msg", context.getString(R.string.decrypt_push_message_fail));
            return bundle;
        }
        if (TextUtils.isEmpty(deBase64Message)) {
            bundle.putString("resp", "0045");
            bundle.putString("msg", context.getString(R.string.decrypt_push_message_fail));
            return bundle;
        }
        Logger.debug("deBase64Message = " + deBase64Message);
        // The key seed is the resolved trust id followed by the token id, so "ab12" and "t9" give
        // "ab12t9", the same seed getTransDetails passes through sendRequest. Being synchronized,
        // this method does not interleave with getTransDetails on the same instance.
        UPTsmMessageFactory.initPushSessionKey(str + uPAddonDecryptPushMessageParam.getTokenId(),
                "0000000000000000000000");
        try {
            deBase64Message = UPTsmMessageFactory.decryptPushResponse(deBase64Message);
        } catch (Exception e) {
            bundle.putString("resp", "0045");
            bundle.putString("msg", context.getString(R.string.decrypt_push_message_fail));
            return bundle;
        }
        Logger.debug("decrypt push message is " + deBase64Message);
        if (TextUtils.isEmpty(deBase64Message)) {
            bundle.putString("resp", "0045");
            bundle.putString("msg", context.getString(R.string.decrypt_push_message_fail));
            return bundle;
        }
        bundle.putString("resp", "0000");
        bundle.putString("msg", deBase64Message);
        return bundle;
    }

    /**
     * Works in two stages over one Bundle. The transport stage posts the request and leaves the
     * raw or decrypted body in msg with resp 0000, or sets resp to 10001 or 10040. The parse stage
     * runs only while resp is still 0000 and turns msg into a result according to requestTag.
     * Apart from logging, content and tag are used only when encrypt is true, as the session key
     * seed.
     */
    public final <T extends Serializable> Bundle sendRequest(String request, int requestTag, String content, String tag,
                                                             Type responseType, boolean encrypt) {
        Bundle bundle = new Bundle();
        // Starts as success; each later failure overwrites this code, and the parse stage checks
        // for it.
        bundle.putString("resp", "0000");
        String host;
        HashMap<String, String> headers = new HashMap<String, String>();
        Logger.debug("content:" + content);
        Logger.debug("tag:" + tag);
        boolean initSessionKey = false;
        // If initPushSessionKey returns false, no request is sent and resp becomes 10001.
        if (encrypt) {
            initSessionKey = UPTsmMessageFactory.initPushSessionKey(content, tag);
        }
        if (!encrypt || initSessionKey) {
            // 14: transactions, 15: messages, 16: push init
            switch (requestTag) {
                case 16:
                    host = VendorConfig.pushServerUrl + "android/init";
                    break;
                case 15:
                    host = VendorConfig.pushServerUrl + "android/messages";
                    break;
                case 14:
                    host = VendorConfig.pushServerUrl + "android/transactions";
                    break;
                default:
                    host = "";
                    break;
            }
            // encrypt is forwarded to sendJsonMessage, and the reply is still decrypted below when
            // encrypt is true.
            try {
                request = (String) TsmHttpClient.sendJsonMessage(host, request, "POST", headers, false, encrypt);
                if (!TextUtils.isEmpty(request)) {
                    // A body of exactly "304" is not parsed and is reported as resp 10040 with no
                    // msg.
                    if (request.equals("304")) {
                        bundle.putString("resp", "10040");
                    } else {
                        if (!encrypt) {
                            bundle.putString("msg", request);
                        } else {
                            // An empty decryption result counts as failure 10001, the same as an
                            // empty body.
                            String responseContent = UPTsmMessageFactory.decryptPushResponse(request);
                            Logger.debug("decrypted response:" + responseContent);
                            if (!TextUtils.isEmpty(responseContent)) {
                                bundle.putString("msg", responseContent);
                            } else {
                                bundle.putString("resp", "10001");
                            }
                        }
                    }

                } else {
                    // A null or empty body and an IOException both end as 10001 with no msg.
                    bundle.putString("resp", "10001");
                }
            } catch (IOException e) {
                bundle.putString("resp", "10001");
                e.printStackTrace();
            }
        } else {
            bundle.putString("resp", "10001");
        }
        // Skipped on any transport failure, so a failing Bundle never carries a parsed object.
        if ("0000".equals(bundle.getString(
                "resp"))) {
            String resp;
            switch (requestTag) {
                case 16:
                    // For push init, the parsed result's own respCode and respMsg replace resp and
                    // msg, so the caller sees the server's code instead of 0000.
                    String push_init_jason = bundle.getString("msg");
                    UPAddonPushInitResult push_init_result = null;
                    try {
                        // A JsonParseException is swallowed and leaves the result null, which is
                        // reported as 10016 with an empty msg.
                        push_init_result = gson.fromJson(push_init_jason, responseType);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                    if (push_init_result != null) {
                        bundle.putString("resp", push_init_result.getRespCode());
                        bundle.putString("msg", push_init_result.getRespMsg());
                    } else {
                        bundle.putString("resp", "10016");
                        bundle.putString("msg", "");
                    }
                    break;
                case 15:
                    // For messages and transactions, putSerializable replaces the string in msg
                    // with the parsed object. On success callers read msg as a Serializable; on
                    // failure they read it as a String.
                    resp = bundle.getString("msg");
                    Serializable getMessageDetailsResult = null;
                    try {
                        getMessageDetailsResult = gson.fromJson(resp, responseType);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                    if (getMessageDetailsResult != null) {
                        bundle.putSerializable("msg", getMessageDetailsResult);
                    } else {
                        bundle.putString("resp", "10016");
                        bundle.putString("msg", "");
                    }
                    break;
                case 14:
                    resp = bundle.getString("msg");
                    Serializable getTransDetailsResult = null;
                    try {
                        getTransDetailsResult = gson.fromJson(resp, responseType);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                    if (getTransDetailsResult != null) {
                        bundle.putSerializable("msg", getTransDetailsResult);
                    } else {
                        bundle.putString("resp", "10016");
                        bundle.putString("msg", "");
                    }
                    break;
                default:
                    // A tag outside 14 to 16 that reaches this point ends as 10017 with an empty
                    // msg.
                    bundle.putString("resp", "10017");
                    bundle.putString("msg", "");
                    break;
            }
        }
        return bundle;
    }

    public static String buildRequestMessage(int tag, Object obj) {
        // obj must be the param class matching the tag, or the cast throws ClassCastException; an
        // unknown tag gives an empty body. Tags 15 and 14 call the same factory method, with the
        // token id, tag, host package name and host hash taken from their own param types.
        switch (tag) {
            case 16:
                UPAddonPushInitParam param = (UPAddonPushInitParam) obj;
                return UPTsmMessageFactory.requestAddonPushInit(param.getPackageName(),
                        param.getHostPackageName(),
                        param.getHostHash());
            case 15:
                UPAddonGetMessageDetailsParam messageParam = (UPAddonGetMessageDetailsParam) obj;
                return UPTsmMessageFactory.requestAddonGetTransMessageDetails(messageParam.getTokenId(),
                        messageParam.getTag(),
                        messageParam.getHostPackageName(),
                        messageParam.getHostHash());
            case 14:
                UPAddonGetTransDetailsParam transParam = (UPAddonGetTransDetailsParam) obj;
                return UPTsmMessageFactory.requestAddonGetTransMessageDetails(transParam.getTokenId(),
                        transParam.getTag(),
                        transParam.getHostPackageName(),
                        transParam.getHostHash());
            default:
                return "";
        }
    }

    /**
     * Resolves the SE id: the lower-cased TEE id on QR products, otherwise the
     * given id or, if empty, the one of the secure element manager.
     */
    public static String resolveSeId(Context context, String seId) {
        // On QR products the passed seId is ignored. The "VendorServiceConnectionError" reply
        // becomes empty, so callers answer 10017, and "AB12" would become "ab12".
        if (DeviceUtils.isQrProduct()) {
            String teeSeid = VendorManager.getInstance(context).getTeeId();
            seId = "VendorServiceConnectionError".equals(teeSeid) ? "" : teeSeid;
            if (!TextUtils.isEmpty(seId)) {
                seId = seId.toLowerCase();
            }
        } else {
            // Elsewhere a non-empty caller id wins; only an empty one falls back to the secure
            // element manager, whose id may itself be empty.
            if (TextUtils.isEmpty(seId)) {
                seId = SecureElementManager.getInstance(context).getSeId();
            }
        }
        return seId;
    }

    /**
     * <p>
     * Get message detail
     * </p>
     *
     * @param uPAddonGetMessageDetailsParam
     *            params to get message detail
     */
    public Bundle getMessageDetails(UPAddonGetMessageDetailsParam uPAddonGetMessageDetailsParam, Context context) {
        // Sent with encrypt false, so sendRequest sets no session key, and on success msg holds a
        // parsed UPAddonGetMessageDetailsResult.
        String str = resolveSeId(context, uPAddonGetMessageDetailsParam.getSeId());
        if (TextUtils.isEmpty(str)) {
            Bundle bundle = new Bundle();
            bundle.putString("resp", "10017");
            bundle.putString("msg", context.getString(R.string.unknown_trust_id));
            return bundle;
        }
        // The anonymous TypeToken subclass captures the result class as a Type for Gson.
        return sendRequest(buildRequestMessage(15,
                uPAddonGetMessageDetailsParam),
                15,
                str + uPAddonGetMessageDetailsParam.getTokenId(),
                uPAddonGetMessageDetailsParam.getTag(),
                new TypeToken<UPAddonGetMessageDetailsResult>() {
                }.getType(), false);
    }

    /**
     * <p>
     * Get trans detail
     * </p>
     *
     * @param uPAddonGetTransDetailsParam
     *            params to get trans detail
     */
    public synchronized Bundle getTransDetails(UPAddonGetTransDetailsParam uPAddonGetTransDetailsParam,
                                               Context context) {
        // The only caller that passes encrypt true: the trust id plus token id and the param's tag
        // seed the session key, and a failed seed returns 10001 without sending.
        String str = resolveSeId(context, uPAddonGetTransDetailsParam.getSeId());
        if (TextUtils.isEmpty(str)) {
            Bundle bundle = new Bundle();
            bundle.putString("resp", "10017");
            bundle.putString("msg", context.getString(R.string.unknown_trust_id));
            return bundle;
        }
        return sendRequest(buildRequestMessage(14,
                uPAddonGetTransDetailsParam),
                14,
                str + uPAddonGetTransDetailsParam.getTokenId(),
                uPAddonGetTransDetailsParam.getTag(),
                new TypeToken<UPAddonGetTransDetailsResult>() {
                }.getType(), true);
    }

    /**
     * <p>
     * Add-on push init
     * </p>
     *
     * @param uPAddonPushInitParam
     *            params to add-on push init
     */
    public Bundle pushInit(UPAddonPushInitParam uPAddonPushInitParam) {
        // Push init skips resolveSeId and the 10017 check. With encrypt false, the null content
        // and tag are never used as a key seed.
        return sendRequest(buildRequestMessage(16, uPAddonPushInitParam),
                16, null, null,
                new TypeToken<UPAddonPushInitResult>() {
                }.getType(), false);
    }
}
