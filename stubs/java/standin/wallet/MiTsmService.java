/*
 * Stand-in for the Mi wallet's TSM app (package com.unionpay.tsmservice.mi, action com.unionpay.tsmservice.mi.UPTsmService),
 * an outside program the payment plug-in binds (tsmservice.mi.MiTsmClient). Its binder is an ITsmService.Stub that answers init,
 * the vendor pay status, the list of the wallet's cards on the secure element, the online payment verify, the PIN request
 * and the pay result notify from its own state: one card (system properties standin.mi.mpan, standin.mi.quota in fen,
 * standin.mi.pin). Each request must carry {"signature":..}, the caller's SHA256withRSA signature of "UnionPay", which is
 * checked against the public half of the test key pair below, which a test hands MiPaymentManager through the settings
 * mi.sign.modulus and mi.sign.privateExponent; an unsigned request is refused.
 */
package standin.wallet;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import com.unionpay.tsmservice.mi.ISafetyKeyboardCallback;
import com.unionpay.tsmservice.mi.ISafetyKeyboardListener;
import com.unionpay.tsmservice.mi.ITsmCallback;
import com.unionpay.tsmservice.mi.ITsmService;
import com.unionpay.tsmservice.mi.IVendorPayCallback;
import com.unionpay.tsmservice.mi.data.SeAppDetail;
import com.unionpay.tsmservice.mi.request.*;
import com.unionpay.tsmservice.mi.result.AcquireSeAppListResult;
import com.unionpay.tsmservice.mi.result.OnlinePaymentVerifyResult;
import com.unionpay.tsmservice.mi.result.PayResultNotifyResult;
import com.unionpay.tsmservice.mi.result.PinRequestResult;

import org.json.JSONObject;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;

public class MiTsmService extends Service {
    /** The plug-in's test signing key: its modulus and private exponent (the public exponent is 65537). */
    public static final String MODULUS = "20668704412799276249647262956989464722395578744143541719934399696281043543591370647792017216831882714368822262164367126232266036740498733074169244032181234538464398640932491672663118108618271575329688581302579944145945168497279001653440403338278046764836180144589383363907677059873216152686185810342185229269453206692944598858643791259179501267603047323301910296977943754926464236412977682787041991264709378076085842120814278107540081079916563745290655623129002784508920581820970310842169002837660997211664210884400766978519497355758957347098766054226445241523493625312755103735577608156191246355608172155434042269027";
    public static final String PRIVATE_EXPONENT = "3849146853811055840623538526176914062847521836096738127955190934786611173070672730767376751017488266610792006190641939296348733973446862645074318681245280796221340394167890822967992988932755612507420985623357618113451344759590616219543771041452668885741269491504240718319318835402178969796220422283997905354687424205681493573378046244579343491091628710722622453869632483300746275136210702598858348208405003936020826939039230898099888077389183085478539085267955496843846354334749381369074214490980595899814264778371676921403679479289059794317812572771979967176544798165089392316320615952519464012843286490887676805273";

    /** The outcome of the last pay result notify: its error code (0 = paid). */
    public static volatile String lastPayResult;

    @Override
    public IBinder onBind(Intent intent) {
        return new Tsm();
    }

    static String mpan() {
        return System.getProperty("standin.mi.mpan", "6231000000001234");
    }

    static long quota() {
        return Long.parseLong(System.getProperty("standin.mi.quota", "50000"));
    }

    static boolean signed(String header) {
        try {
            String sig = new JSONObject(header).optString("signature");
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new RSAPublicKeySpec(new BigInteger(MODULUS), BigInteger.valueOf(65537)));
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initVerify(key);
            s.update("UnionPay".getBytes("UTF-8"));
            return s.verify(Base64.decode(sig, Base64.NO_WRAP));
        } catch (Exception e) {
            return false;
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }

    static String digest(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static final class Tsm extends ITsmService.Stub {
        boolean initialized;
        // the order the last verify passed
        String verifiedOrder;

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** Refuses an unsigned request (or one before init) through the callback; true when refused. */
        private boolean refused(RequestParams params, ITsmCallback callback, boolean needsInit) throws RemoteException {
            if (!signed(params.getHeader())) {
                callback.onError("1003900030", "The caller's signature is not valid.");
                return true;
            }
            if (needsInit && !initialized) {
                callback.onError("1003700020", "Not initialized.");
                return true;
            }
            return false;
        }

        @Override
        public int init(InitRequestParams params, ITsmCallback callback) throws RemoteException {
            if (!refused(params, callback, false)) {
                initialized = true;
                callback.onResult(new Bundle());
            }
            return 0;
        }

        @Override
        public int getVendorPayStatus(GetVendorPayStatusRequestParams params, ITsmCallback callback)
                throws RemoteException {
            if (!refused(params, callback, true)) {
                Bundle b = new Bundle();
                b.putBoolean("KEY_SUCCESS_VENDOR", true);
                callback.onResult(b);
            }
            return 0;
        }

        @Override
        public int queryVendorPayStatus(QueryVendorPayStatusRequestParams params, ITsmCallback callback)
                throws RemoteException {
            return getVendorPayStatus(new GetVendorPayStatusRequestParams() {{ header = params.getHeader(); }},
                    callback);
        }

        @Override
        public int acquireSEAppList(AcquireSEAppListRequestParams params, ITsmCallback callback)
                throws RemoteException {
            if (!refused(params, callback, true)) {
                Bundle detail = new Bundle();
                detail.putString("appAid", "A0000003330101010000000000000001");
                detail.putString("mpan", mpan());
                detail.putString("quota", String.valueOf(quota()));
                SeAppDetail app = new SeAppDetail();
                app.setDetail(detail);
                AcquireSeAppListResult list = new AcquireSeAppListResult();
                list.mSeAppDetails = new SeAppDetail[] {app};
                list.mCountryCode = "CN";
                Bundle b = new Bundle();
                b.putParcelable("result", list);
                callback.onResult(b);
            }
            return 0;
        }

        @Override
        public int onlinePaymentVerify(OnlinePaymentVerifyRequestParams params, ITsmCallback callback)
                throws RemoteException {
            if (refused(params, callback, true)) {
                return 0;
            }
            Bundle req = params.getBundle();
            String order = req.getString("orderNumber");
            long amount = req.getLong("payAmount");
            if (order == null || order.isEmpty() || amount <= 0) {
                callback.onError("1003900029", "The order has no number or amount.");
                return 0;
            }
            if (amount > quota()) {
                callback.onError("1003100020", "The amount is above the card's limit.");
                return 0;
            }
            verifiedOrder = order;
            String mac = digest(mpan() + "|" + order + "|" + amount).substring(0, 16);
            Bundle data = new Bundle();
            data.putString("mpan", mpan());
            data.putString("mac", mac);
            data.putString("macKeyIndex", "1");
            data.putString("iccData", String.format("9F0206%012d5F2A02%s9F2608%s", amount,
                    String.format("%4s", req.getString("currencyCode", "156")).replace(' ', '0'), mac));
            data.putString("secretKey", req.getInt("signKeyIndex") + "");
            data.putInt("verifyMethod", 1);
            data.putString("signedData", digest(order + mac));
            data.putString("quota", String.valueOf(quota()));
            OnlinePaymentVerifyResult result = new OnlinePaymentVerifyResult();
            result.setResultData(data);
            Bundle b = new Bundle();
            b.putParcelable("result", result);
            callback.onResult(b);
            return 0;
        }

        @Override
        public int pinRequest(PinRequestRequestParams params, ITsmCallback callback) throws RemoteException {
            if (refused(params, callback, true)) {
                return 0;
            }
            if (verifiedOrder == null) {
                callback.onError("1003900029", "No verified order.");
                return 0;
            }
            // the PIN the user typed on the wallet's own pad, as a block bound to the card number
            String pin = System.getProperty("standin.mi.pin", "123456");
            Bundle data = new Bundle();
            data.putString("pin", digest(pin + mpan()).substring(0, 16));
            PinRequestResult result = new PinRequestResult();
            result.setResultData(data);
            Bundle b = new Bundle();
            b.putParcelable("result", result);
            callback.onResult(b);
            return 0;
        }

        @Override
        public int payResultNotify(PayResultNotifyRequestParams params, ITsmCallback callback)
                throws RemoteException {
            if (refused(params, callback, true)) {
                return 0;
            }
            Bundle req = params.bundle == null ? new Bundle() : params.bundle;
            lastPayResult = req.getString("errorCode", "");
            verifiedOrder = null;
            Bundle data = new Bundle();
            data.putString("errorCode", lastPayResult);
            PayResultNotifyResult result = new PayResultNotifyResult();
            result.setResultData(data);
            Bundle b = new Bundle();
            b.putParcelable("result", result);
            callback.onResult(b);
            return 0;
        }

        @Override
        public int cancelPay(CancelPayRequestParams params) {
            return -1;
        }
    
        @Override
        public int cardListStatusChanged(CardListStatusChangedRequestParams params, ITsmCallback callback) {
            return -1;
        }
    
        @Override
        public int checkVendorPayStatus(GetVendorPayStatusRequestParams params, ITsmCallback callback) {
            return -1;
        }
    
        @Override
        public int clearEncryptData(ClearEncryptDataRequestParams params, int type) {
            return -1;
        }
    
        @Override
        public int encryptData(EncryptDataRequestParams params, ITsmCallback callback) {
            return -1;
        }
    
        @Override
        public int getEncryptData(GetEncryptDataRequestParams params, ITsmCallback callback) {
            return -1;
        }
    
        @Override
        public int getSeId(GetSeIdRequestParams params, ITsmCallback callback) {
            return -1;
        }
    
        @Override
        public int getStatus(int type) {
            return -1;
        }
    
        @Override
        public int getVersion() {
            return -1;
        }
    
        @Override
        public int hideSafetyKeyboard(HideSafetyKeyboardRequestParams params) {
            return -1;
        }
    
        @Override
        public int queryAppIds(int type, String[] values) {
            return -1;
        }
    
        @Override
        public int queryAppInfo(String query, String[] values) {
            return -1;
        }
    
        @Override
        public int showSafetyKeyboard(SafetyKeyboardRequestParams params, int type, ISafetyKeyboardListener listener, ISafetyKeyboardCallback keyboardCallback) {
            return -1;
        }
    
        @Override
        public int updateSafetyKeyboard(SafetyKeyboardRequestParams params) {
            return -1;
        }
    
        @Override
        public int addCardToVendorPay(AddCardToVendorPayRequestParams params, ITsmCallback callback, IVendorPayCallback vendorPayCallback) {
            return -1;
        }
    }
}
