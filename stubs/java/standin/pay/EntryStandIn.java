/*
 * Stand-in for the native library libentryexpro: the natives of
 * com.unionpay.mobile.android.nocard.utils.IJniInterface (stubs/native/entryexpro.c hands each call here).
 * It keeps one session per handle: the init key sent in the "secret" header of the init request, then the session
 * key the init reply gives. Messages are sealed with PayCipher (plain, reversible). The server URL comes from the
 * setting "uppay.server.url" (a system property), which names this machine.
 */
package standin.pay;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class EntryStandIn {

    /** The test key the signed domain settings (UPConfigs) are checked with: a sign is the digest sealed with it. */
    public static final String CONFIG_TEST_KEY = "uppay-config-test-key";

    static final class Session {
        String initKey = UUID.randomUUID().toString().replace("-", "");
        String sessionKey;
    }

    private static final Map<Long, Session> SESSIONS = new HashMap<Long, Session>();
    private static long nextHandle = 1;

    static synchronized Session session(long sid) {
        Session s = SESSIONS.get(sid);
        if (s == null) {
            s = new Session();
            SESSIONS.put(sid, s);
        }
        return s;
    }

    static String key(long sid) {
        Session s = session(sid);
        return s.sessionKey != null ? s.sessionKey : s.initKey;
    }

    public static synchronized long initJNIEnv(Activity context, int s, int t, boolean z, String applicationVersion,
            int userOSType, String userDeviceID) {
        long handle = nextHandle++;
        session(handle);
        return handle;
    }

    /** The payment server named by the setting uppay.server.url (this machine). */
    public static String getServerUrl(int businessType, int id, int cardType) {
        return System.getProperty("uppay.server.url", "http://127.0.0.1:8089/gateway/mobile/json");
    }

    public static String sm3Digest(String message) {
        return PayCipher.digest(message);
    }

    /** True only when alg is 1 and the sign is the digest sealed with the test key. */
    public static boolean sm2VerifySign(int alg, String digest, String sign) {
        return alg == 1 && digest != null && digest.equals(PayCipher.open(CONFIG_TEST_KEY, sign));
    }

    /** The init request body: {"cmd":"init","md5":..,"reqtm":..} sealed with the session's init key. */
    public static String initMessageSM(long sid, String md5, String time) {
        Session s = session(sid);
        s.sessionKey = null;
        String json = "{\"cmd\":\"init\",\"md5\":\"" + (md5 == null ? "" : md5) + "\",\"reqtm\":\"" + time + "\"}";
        return PayCipher.seal(s.initKey, json);
    }

    public static String retrieveInitializeKeySM(long sid) {
        return session(sid).initKey;
    }

    public static String encryptMessageSM(long sid, String message) {
        return PayCipher.seal(key(sid), message);
    }

    public static String decryptResponseSM(long sid, String message) {
        return PayCipher.open(key(sid), message);
    }

    public static void setSessionKeySM(long sid, String sessionKey) {
        session(sid).sessionKey = sessionKey;
    }

    public static String desEncryptMessageSM(long sid, String message, String key) {
        return PayCipher.seal(key, message);
    }

    /** The message sealed under oldKey, opened and sealed again under key. */
    public static String commonMessageSM(long sid, String key, String message, String oldKey) {
        String plain = PayCipher.open(oldKey, message);
        return plain == null ? null : PayCipher.seal(key, plain);
    }

    /** The extra data of a reply: the message opened with the session key. */
    public static String getMsgExtraSM(long sid, String message) {
        return PayCipher.open(key(sid), message);
    }

    /** Sealed with the init key, which the server holds for this session. */
    public static String rsaPrivateEncryptMessageSM(long sid, String message) {
        return PayCipher.seal(session(sid).initKey, message);
    }

    private static String unsupported(String name) {
        throw new UnsupportedOperationException(name + " is not used by the plug-in");
    }

    public static String retrieveInitializeKey(long sid) {
        return retrieveInitializeKeySM(sid);
    }

    public static String encryptMessage(long sid, String message) {
        return encryptMessageSM(sid, message);
    }

    public static void setSessionKey(long sid, String sessionKey) {
        setSessionKeySM(sid, sessionKey);
    }

    public static String initMessage(long sid, String message, String inner) {
        return initMessageSM(sid, message, inner);
    }

    public static String decryptResponse(long sid, String message) {
        return decryptResponseSM(sid, message);
    }

    public static String openupgradeMessage(long sid, String message, String inner) {
        return unsupported("openupgradeMessage");
    }

    public static String rsaPrivateEncryptMessage(long sid, String message) {
        return rsaPrivateEncryptMessageSM(sid, message);
    }

    public static String desEncryptMessage(long sid, String key, String message) {
        return desEncryptMessageSM(sid, message, key);
    }

    public static String commonMessage(long sid, String key, String message, String oldKey) {
        return commonMessageSM(sid, key, message, oldKey);
    }

    public static String rsaEncryptMessageForHFT(long sid, String message) {
        return unsupported("rsaEncryptMessageForHFT");
    }

    public static String getUserInfo(long sid, String userId, String cardNum) {
        return unsupported("getUserInfo");
    }

    public static String unBoundMessage(long sid, String key, String message) {
        return unsupported("unBoundMessage");
    }

    public static String ruleMessage(long sid, String key, String cardNum) {
        return unsupported("ruleMessage");
    }

    public static String followRulesMessage(long sid, String info, String cardNum) {
        return unsupported("followRulesMessage");
    }

    public static String payingMessage(long sid, String merId, String queryId, String orderAmount, String rcardNo,
            String phoneNum) {
        return unsupported("payingMessage");
    }
}
