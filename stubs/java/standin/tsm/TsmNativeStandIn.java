/*
 * Stand-in for the natives of com.unionpay.tsm.utils.UPTsmMessageFactory in the native library libuptsmservice
 * (stubs/native/uptsmservice.c hands each call here). Plain and reversible; no real cryptography.
 */
package standin.tsm;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.regex.Pattern;

/*
 * Messages are JSON objects whose keys carry the meaning each Java caller gives the positional arguments. Session
 * encryption: makeSessionKey draws a 16-byte key; sessionKeyExchange sends it wrapped with a stream derived from the shared
 * secret and the sequence number; the server answers an 8-byte session id sealed with that key, which decryptSessionKey
 * opens and checks. Sealing = UTF-8 text plus a 4-byte check (SHA-256 of key and text), XORed with a SHA-256 counter stream
 * of the key, in hex; a wrong key fails the check. A request goes out as hex(session id + sealed JSON).
 */
public final class TsmNativeStandIn {

    /** Known only to this class and the server stand-ins (standin.server); signs the URL configs and wraps the session key. */
    public static final String SECRET = "up-standin-shared-secret-7c1e";

    /** The issuer of the stand-in servers' certificates. */
    public static final String ISSUER = "CN=UP Stand-in Root CA, O=UP Stand-in, C=CN";

    private static final SecureRandom RANDOM = new SecureRandom();
    private static byte[] pendingKey;
    private static byte[] sessionKey;
    private static byte[] sessionId;
    private static byte[] pushKey;

    /** The base address of the local server stand-ins; the launcher and the tests point it at this machine. */
    static String base() {
        return System.getProperty("upstandin.url", "http://127.0.0.1:18080/");
    }

    static Context context;

    /** The environment is usable when the app that loads the library is the card service and its files are reachable. */
    public static boolean initJNIEnv(Context context) {
        if (context == null || !"com.unionpay.tsmservice".equals(context.getPackageName()) || context.getFilesDir() == null) {
            return false;
        }
        TsmNativeStandIn.context = context.getApplicationContext();
        return true;
    }

    public static String getTsmServerUrl() {
        return base() + "tsm/";
    }

    /** The mobile-key side talks to the same TSM server. */
    public static String getTsmServerUrlForMK() {
        return getTsmServerUrl();
    }

    public static String getTsmUrlSuffix() {
        return "tsm/";
    }

    public static String getTsmResourceUrl() {
        return base() + "res/";
    }

    public static String getTsmResUrlSuffix() {
        return "res/";
    }

    public static String getTsmServerSwitchUrl() {
        return base() + "switch/tsm/";
    }

    public static String getTsmSwitchUrlSuffix() {
        return "switch/tsm/";
    }

    public static String getUPSCAUrl() {
        return base() + "sca/";
    }

    public static String getScaUrlSuffix() {
        return "sca/";
    }

    public static String getScaServerSwitchUrl() {
        return base() + "switch/sca/";
    }

    public static String getScaSwitchUrlSuffix() {
        return "switch/sca/";
    }

    public static String getWalletServerUrl() {
        return base() + "wallet/";
    }

    public static String getWalletUrlSuffix() {
        return "wallet/";
    }

    public static String getWalletServerSwitchUrl() {
        return base() + "switch/wallet/";
    }

    public static String getWalletSwitchUrlSuffix() {
        return "switch/wallet/";
    }

    public static String getPushServerUrl() {
        return base() + "push/";
    }

    public static String getRealNameProtocolUrl() {
        return base() + "res/realname/protocol.html";
    }

    public static String getSAServerUrl() {
        return base() + "sa/";
    }

    public static String getSAConfigureUrl() {
        return base() + "sa/config";
    }

    /** The certificate subjects the stand-in servers' names match. */
    public static String getSubjectRegex() {
        return ".*CN=127\\.0\\.0\\.1.*";
    }

    public static String addonGetTransMessageDetails(String respCode, String respMsg, String platformReserved, String message) {
        return json("tokenId", respCode, "tag", respMsg, "hostPackageName", platformReserved, "hostHash", message);
    }

    public static String addonPushInit(String pushId, String pushType, String version) {
        return json("packageName", pushId, "hostPackageName", pushType, "hostHash", version);
    }

    public static String addonRequestAppealUrl(String appealUrl, String platformReserved) {
        return json("sessionCode", appealUrl, "backUrl", platformReserved);
    }

    public static String addonExecuteCmdMessage(String sequenceNo, String oldIccSn, String expectAppletAid, String message, String sdkVersion, String platformReserved) {
        return json("transType", "executeCmd", "seq", sequenceNo, "ssid", oldIccSn, "sign", expectAppletAid,
                "hostPackageName", message, "sdkVersion", sdkVersion, "platformReserved", platformReserved);
    }

    public static String addonPreDownloadMessage(String sequenceNo, String version, String sdkVersion, String deviceId, String platformReserved) {
        return json("transType", "preDownload", "seq", sequenceNo, "seId", version, "sdkVersion", sdkVersion,
                "hostPackageName", deviceId, "platformReserved", platformReserved);
    }

    public static String addonInit(String sequenceNo, String imei, String cplc, String deviceId, String handSetType, String seInfo, String reserved, String manufacturer, String os, String osVersion, String baseband, String version, String platformReserved) {
        return json("transType", "init", "seq", sequenceNo, "packageName", imei, "hostPackageName", cplc, "hostHash", deviceId,
                "handSetType", handSetType, "seInfo", seInfo, "hardwareInfo", reserved, "manufacturer", manufacturer, "os", os,
                "osVersion", osVersion, "baseband", baseband, "sdkVersion", version, "platformReserved", platformReserved);
    }

    public static String addonSeAppListMessage(String sequenceNo, String account, String cplc, String deviceId, String sdkVersion, String seid, String apps, String seInfo, String handSetType, String platformReserved) {
        return json("transType", "seAppList", "seq", sequenceNo, "packageName", account, "hostPackageName", cplc, "seId", deviceId,
                "sdkVersion", sdkVersion, "teeId", seid, "deviceWalletCcn", apps, "seInfo", seInfo, "handSetType", handSetType,
                "platformReserved", platformReserved);
    }

    /** Draws the key for the next exchange; the running session stays until the exchange answers. */
    public static String makeSessionKey() {
        synchronized (TsmNativeStandIn.class) {
            pendingKey = new byte[16];
            RANDOM.nextBytes(pendingKey);
            return hex(sha256(pendingKey)).substring(0, 16);
        }
    }

    public static String sessionKeyExchange(String sequence, String version, String platformRes) {
        synchronized (TsmNativeStandIn.class) {
            if (pendingKey == null) {
                makeSessionKey();
            }
            return json("transType", "keyExchange", "seq", sequence, "sdkVersion", version, "platformReserved", platformRes,
                    "clientKey", hex(xor(pendingKey, wrapStream(sequence, pendingKey.length))));
        }
    }

    /** The server's answer is the session id sealed with the key just sent; it fails for any other key. */
    public static boolean decryptSessionKey(String message) {
        if (pendingKey == null) {
            return false;
        }
        byte[] id = open(pendingKey, message);
        if (id == null || id.length != 8) {
            return false;
        }
        sessionKey = pendingKey;
        sessionId = id;
        pendingKey = null;
        return true;
    }

    public static String encryptRequest(String request, boolean typeFlag) {
        if (sessionKey == null || request == null) {
            return "";
        }
        return hex(sessionId) + seal(sessionKey, request.getBytes(StandardCharsets.UTF_8));
    }

    public static String decryptResponse(String response, boolean typeFlag) {
        if (sessionKey == null) {
            return "";
        }
        byte[] plain = open(sessionKey, response);
        return plain == null ? "" : new String(plain, StandardCharsets.UTF_8);
    }

    public static String decryptPushResponse(String response) {
        if (pushKey == null) {
            return "";
        }
        byte[] plain = open(pushKey, response);
        return plain == null ? "" : new String(plain, StandardCharsets.UTF_8);
    }

    public static boolean isSessionKeyInit() {
        return sessionKey != null;
    }

    /** The push key belongs to one card of one SE (seId + tokenId) and one tag; the push server derives the same. */
    public static boolean initPushSessionKey(String key, String message) {
        if (key == null || key.isEmpty()) {
            pushKey = null;
            return false;
        }
        pushKey = pushKey(key, message);
        return true;
    }

    public static byte[] pushKey(String key, String tag) {
        return Arrays.copyOf(sha256(("push|" + key + "|" + tag + "|" + SECRET).getBytes(StandardCharsets.UTF_8)), 16);
    }

    /** Bound to this app and device: a copy read by another app or on another device doesn't open. */
    public static String eDFLC(Context context, String data) {
        if (context == null || data == null || data.isEmpty()) {
            return "";
        }
        return seal(deviceKey(context), data.getBytes(StandardCharsets.UTF_8));
    }

    public static String dDFLC(Context context, String data) {
        if (context == null || data == null || data.isEmpty()) {
            return "";
        }
        byte[] plain = open(deviceKey(context), data);
        return plain == null ? "" : new String(plain, StandardCharsets.UTF_8);
    }

    public static String encryptTsmDomainInfo(String srcMsg) {
        if (srcMsg == null || srcMsg.isEmpty()) {
            return "";
        }
        return seal(domainKey(), srcMsg.getBytes(StandardCharsets.UTF_8));
    }

    public static String decryptTsmDomainInfo(String srcMsg) {
        if (srcMsg == null || srcMsg.isEmpty()) {
            return "";
        }
        byte[] plain = open(domainKey(), srcMsg);
        return plain == null ? "" : new String(plain, StandardCharsets.UTF_8);
    }

    /** Only certificates issued by the stand-in root pass. */
    public static boolean checkIssue(String srcData) {
        return srcData != null && normalizeDn(ISSUER).equals(normalizeDn(srcData));
    }

    public static boolean checkSubject(String srcData) {
        return srcData != null && Pattern.matches(getSubjectRegex(), srcData);
    }

    /** signData is the SHA-256 hex of the config; the sign is the switch server's. */
    public static boolean checkTsmUrlInfoSign(String signData, String srcData) {
        return verify("tsm", signData, srcData);
    }

    /** signData is the hex of the config's bytes. */
    public static boolean checkScaUrlInfoSign(String signData, String srcData) {
        return verify("sca", signData, srcData);
    }

    /** signData is the lower-case hex of the domain infos. */
    public static boolean checkWalletUrlInfoSign(String signData, String srcData) {
        return verify("wallet", signData, srcData);
    }

    /** How the config servers sign: SHA-256 hex over the kind, the data and the shared secret. */
    public static String sign(String kind, String signData) {
        return hex(sha256((kind + "|" + signData + "|" + SECRET).getBytes(StandardCharsets.UTF_8)));
    }

    /** The face SDK configuration the library hands the liveness SDK: 0 is its default mode. */
    public static int getFaceSDKMode() {
        return 0;
    }

    public static String remoteCallback(String invokeNo, String orderId, String taskId, String instanceAid, String instruction, String cmd, String cosVersion, String oldICCID, String newICCID, String appletPkg, String sdkVersion, String platformRes) {
        return json("transType", "remoteCallback", "seId", invokeNo, "taskId", orderId, "agentRspCode", taskId,
                "agentRspMsg", instanceAid, "serviceId", instruction, "functionCallIdentifier", cmd, "transNoSource", cosVersion,
                "transNoDestination", oldICCID, "transTimeSource", newICCID, "transTimeDestination", appletPkg,
                "sdkVersion", sdkVersion, "platformReserved", platformRes);
    }

    public static String apduTask(String handleTime, String sessionKey, String taskId, String seid, String[] apduList, String CosVersion, String sdkVersion, String platformRes) {
        try {
            JSONObject o = new JSONObject(json("transType", "apduTask", "transNoSource", handleTime, "transNoDestination", sessionKey,
                    "transTimeSource", taskId, "transTimeDestination", seid, "taskId", CosVersion, "sdkVersion", sdkVersion,
                    "platformReserved", platformRes));
            JSONArray apdus = new JSONArray();
            if (apduList != null) {
                for (String apdu : apduList) {
                    apdus.put(apdu == null ? JSONObject.NULL : apdu);
                }
            }
            o.put("apdu", apdus);
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String addonGetCheckPhoneNumberMessages(String ip, String phoneNumber, String packageName) {
        try {
            JSONObject o = new JSONObject();
            o.put("head", new JSONObject(json("transType", "9002", "ip", ip)));
            o.put("body", new JSONObject(json("phoneNumber", phoneNumber, "hostPackageName", packageName)));
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String addonInfoCompareMessage(String sequenceNo, String handSetType, String seInfo, String hardwareInfo, String manufacturer, String osType, String osVersion, String baseband, String cardID, String imei, String sdkInfo, String requestContent, String pubKeyID, String sdkVersion, String platformReserved) {
        return json("transType", "infoCompare", "seq", sequenceNo, "handSetType", handSetType, "seInfo", seInfo,
                "hardwareInfo", hardwareInfo, "manufacturer", manufacturer, "os", osType, "osVersion", osVersion, "baseband", baseband,
                "seId", cardID, "seIdAlias", imei, "seIdAliasType", sdkInfo, "hostPackageName", requestContent, "teeId", pubKeyID,
                "sdkVersion", sdkVersion, "platformReserved", platformReserved);
    }

    public static String addonRequestFaceCheck(String cardID, String parentTransId, String transId, String sdkType, String sdkVersion, String sdkExtendInfo, String deviceSupplier, String handSetType, String manufacturer, String totalSize, String availSize, String deviceModel, String phoneNumber) {
        return json("bioSn", cardID, "encryptData", parentTransId, "sessionId", transId, "walletPhoneNo", sdkType, "simNum", sdkVersion,
                "simPhoneNo", sdkExtendInfo, "simPhoneNo2", deviceSupplier, "handSetType", handSetType, "manufacturer", manufacturer,
                "totalSize", totalSize, "availSize", availSize, "rootFlag", deviceModel, "scope", phoneNumber);
    }

    // ---- the plain, reversible sealing both sides use ----

    /** hex(XOR(text + 4-byte check, key stream)). */
    public static String seal(byte[] key, byte[] plain) {
        byte[] check = Arrays.copyOf(sha256(concat(key, plain)), 4);
        return hex(xor(concat(plain, check), stream(key, plain.length + 4)));
    }

    /** The text, or null when the hex is broken or the check fails (a wrong key). */
    public static byte[] open(byte[] key, String hexText) {
        byte[] sealed = unhex(hexText);
        if (key == null || sealed == null || sealed.length < 4) {
            return null;
        }
        byte[] both = xor(sealed, stream(key, sealed.length));
        byte[] plain = Arrays.copyOf(both, both.length - 4);
        byte[] check = Arrays.copyOfRange(both, both.length - 4, both.length);
        return Arrays.equals(check, Arrays.copyOf(sha256(concat(key, plain)), 4)) ? plain : null;
    }

    public static byte[] stream(byte[] key, int length) {
        byte[] out = new byte[length];
        for (int block = 0; block * 32 < length; block++) {
            byte[] part = sha256(concat(key, new byte[]{(byte) (block >> 8), (byte) block}));
            System.arraycopy(part, 0, out, block * 32, Math.min(32, length - block * 32));
        }
        return out;
    }

    /** Wraps the client's session key for the key exchange. */
    public static byte[] wrapStream(String sequence, int length) {
        return stream(sha256((SECRET + "|" + sequence).getBytes(StandardCharsets.UTF_8)), length);
    }

    private static byte[] deviceKey(Context context) {
        String androidId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        return sha256(("dflc|" + context.getPackageName() + "|" + androidId + "|" + SECRET).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] domainKey() {
        return sha256(("domain|" + SECRET).getBytes(StandardCharsets.UTF_8));
    }

    private static boolean verify(String kind, String signData, String sign) {
        return signData != null && sign != null && sign(kind, signData).equalsIgnoreCase(sign);
    }

    private static String normalizeDn(String dn) {
        return dn.replaceAll("\\s*,\\s*", ",").trim();
    }

    private static String json(String... keyValues) {
        try {
            JSONObject o = new JSONObject();
            for (int i = 0; i < keyValues.length; i += 2) {
                o.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
            }
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    public static byte[] xor(byte[] a, byte[] b) {
        byte[] out = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            out[i] = (byte) (a[i] ^ b[i]);
        }
        return out;
    }

    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /** Null for text that isn't hex. */
    public static byte[] unhex(String s) {
        if (s == null || s.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16);
            int lo = Character.digit(s.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            out[i] = (byte) (hi << 4 | lo);
        }
        return out;
    }
}
