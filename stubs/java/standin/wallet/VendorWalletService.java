/*
 * Stand-in for a device maker's wallet app: the service it exports for action com.unionpay.tsm.VENDOR_SERVICE
 * (IVendorTsmService). It keeps its own state (version, activation, SSD, the cards added, pending OTPs) and answers each
 * call through the IVendorTsmCallback with the Bundle keys the library reads, or with an error code. The card's CPLC comes
 * from the simulated secure element. The host (launcher or test) registers it for the wallet package.
 */
package standin.wallet;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.unionpay.tsm.vendorservice.IVendorTsmCallback;
import com.unionpay.tsm.vendorservice.IVendorTsmProgressCallback;
import com.unionpay.tsm.vendorservice.IVendorTsmService;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.se.SimulatedSe;
import standin.tsm.TsmNativeStandIn;

/**
 * All bindings share the static state; reset() restores version, activation, SSD and the three
 * maps but leaves teeId, deviceModelAdditional and counter, so mpanIds and AIDs keep counting up
 * across resets. addCard puts a card straight into cards, while applyCardForCommon parks it in
 * applied until installCardForCommon moves it across. otpChallenge needs the mpanId in either map,
 * and otpVerify removes the code once it matches. Failures go to onError with a four-character
 * code; successes go to onResult with resultCode 0000 plus the listed keys.
 */
public class VendorWalletService extends Service {
    public static String version = "01.00.05";
    public static String deviceModelAdditional = "HUAWEI|SE|01|NXP|";
    public static String teeId = "";
    public static boolean activated;
    public static boolean ssdCreated;
    /** mpanId to PAN of the cards in the wallet; applied cards wait in {@link #applied}. */
    public static final Map<String, String> cards = new LinkedHashMap<>();
    public static final Map<String, String> applied = new LinkedHashMap<>();
    /** The one-time code last sent for each card, as the wallet's SMS would carry it. */
    public static final Map<String, String> otps = new LinkedHashMap<>();
    private static int counter;

    public static synchronized void reset() {
        version = "01.00.05";
        activated = false;
        ssdCreated = false;
        cards.clear();
        applied.clear();
        otps.clear();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    static Bundle ok(String... keyValues) {
        Bundle b = new Bundle();
        b.putString("resultCode", "0000");
        b.putString("errorDesc", "");
        for (int i = 0; i < keyValues.length; i += 2) {
            b.putString(keyValues[i], keyValues[i + 1]);
        }
        return b;
    }

    static String hash(String s) {
        return TsmNativeStandIn.hex(TsmNativeStandIn.sha256(s.getBytes(StandardCharsets.UTF_8)));
    }

    static String param(Bundle b, String key) {
        return b == null || b.getString(key) == null ? "" : b.getString(key);
    }

    final IVendorTsmService.Stub binder = new IVendorTsmService.Stub() {
        public void activateVendorPay(IVendorTsmCallback callback) throws RemoteException {
            activated = true;
            callback.onResult(ok());
        }

        public void getCardInfoByChannel(IVendorTsmCallback callback, int channel) throws RemoteException {
            if (cards.isEmpty()) {
                callback.onError("0011", "no card in the wallet");
                return;
            }
            callback.onResult(ok("pan", cards.values().iterator().next(), "expirationDate", "3112",
                    "getCardInfoChannels", String.valueOf(channel)));
        }

        public void activateVendorPayGuideView(IVendorTsmCallback callback, String value) throws RemoteException {
            callback.onResult(ok("guideType", value == null ? "" : value));
        }

        public void otpVerify(IVendorTsmCallback callback, Bundle params) throws RemoteException {
            String code = otps.get(param(params, "mpanId"));
            if (code == null || !code.equals(param(params, "otpValue"))) {
                callback.onError("0005", "one-time code does not match");
                return;
            }
            otps.remove(param(params, "mpanId"));
            callback.onResult(ok());
        }

        public void otpChallenge(IVendorTsmCallback callback, Bundle params) throws RemoteException {
            String mpanId = param(params, "mpanId");
            if (!applied.containsKey(mpanId) && !cards.containsKey(mpanId)) {
                callback.onError("0011", "card unknown");
                return;
            }
            otps.put(mpanId, String.valueOf(100000 + Integer.parseInt(hash(mpanId + (++counter)).substring(0, 5), 16) % 900000));
            callback.onResult(ok("otpMethod", param(params, "otpMethod")));
        }

        public void onlinePaymentVerify(IVendorTsmCallback callback, Bundle params) throws RemoteException {
            String aid = param(params, "appAid");
            if (!aid.isEmpty() && !SimulatedSe.get().hasApplet(aid)) {
                callback.onError("0011", "card not in the wallet");
                return;
            }
            String order = param(params, "orderNumber");
            Bundle b = ok("orderNumber", order, "appAid", aid,
                    "secretKey", hash("key|" + order).substring(0, 32), "signedData", hash(order + "|" + aid),
                    "scene", param(params, "scene"));
            b.putInt("verifyMethod", 1);
            callback.onResult(b);
        }

        public void addCard(IVendorTsmCallback callback, IVendorTsmProgressCallback progress, Bundle params) throws RemoteException {
            if (!activated) {
                callback.onError("0002", "wallet not activated");
                return;
            }
            String mpanId = "MP" + (++counter);
            // the card's payment applet goes onto the secure element under an AID of its own
            String aid = String.format("A0000003330101%02X", 0x10 + counter);
            progress.onProgress(50);
            cards.put(mpanId, param(params, "cardInfo"));
            SimulatedSe.get().addCard(aid, param(params, "cardInfo"), "3112", 0);
            progress.onProgress(100);
            callback.onResult(ok("appAid", aid, "cardType", param(params, "cardType"), "cardStatus", "01", "seID", SimulatedSe.get().seId));
        }

        public void applyCardForCommon(IVendorTsmCallback callback, Bundle params) throws RemoteException {
            if (!activated) {
                callback.onError("0002", "wallet not activated");
                return;
            }
            String mpanId = "MP" + (++counter);
            applied.put(mpanId, param(params, "cardInfo"));
            callback.onResult(ok("mpanId", mpanId, "cardType", param(params, "cardType")));
        }

        public void installCardForCommon(IVendorTsmCallback callback, IVendorTsmProgressCallback progress, Bundle params) throws RemoteException {
            String mpanId = param(params, "mpanId");
            if (!applied.containsKey(mpanId)) {
                callback.onError("0011", "card not applied");
                return;
            }
            progress.onProgress(50);
            cards.put(mpanId, applied.remove(mpanId));
            progress.onProgress(100);
            callback.onResult(ok("mpanId", mpanId, "cardStatus", "01"));
        }

        public void createSSD(IVendorTsmCallback callback) throws RemoteException {
            ssdCreated = true;
            callback.onResult(ok("isCreateSSD", "true"));
        }

        public void checkBin(IVendorTsmCallback callback, Bundle params) throws RemoteException {
            if (!param(params, "cipheredPan").startsWith("62")) {
                callback.onError("0007", "card BIN not supported");
                return;
            }
            callback.onResult(ok("cardType", "01"));
        }

        public void getSupportStatus(IVendorTsmCallback callback, Bundle params) throws RemoteException {
            callback.onResult(ok("vendorPayStatus", activated ? "0000" : "0002", "unionPayStatus", "0000",
                    "unionPayStatusDesc", "", "isSupportGoWallet", String.valueOf(activated), "unsupportedDesc", "",
                    "sign", hash("sign|" + param(params, "randomNumber")), "UID", hash(SimulatedSe.get().seId).substring(0, 16),
                    "deviceType", "phone"));
        }

        public void getCPLC(IVendorTsmCallback callback) throws RemoteException {
            callback.onResult(ok("cplcData", SimulatedSe.get().cplc));
        }

        public void getTrustId(IVendorTsmCallback callback) throws RemoteException {
            callback.onResult(ok("teeIdData", teeId, "deviceModelAdditional", deviceModelAdditional));
        }

        public void getStatus(IVendorTsmCallback callback) throws RemoteException {
            status(callback);
        }

        public void getStatusForAddingCard(IVendorTsmCallback callback) throws RemoteException {
            status(callback);
        }

        private void status(IVendorTsmCallback callback) throws RemoteException {
            if (!activated) {
                callback.onError("0002", "wallet not activated");
                return;
            }
            Bundle b = ok("vendorPayStatus", "0000", "vendorPayStatusDesc", "activated", "walletPackage", getPackageName(),
                    "nfcStatus", "1", "loginStatus", "1", "accountStatus", "1", "payWithNFCStatus", "1",
                    "passwordForPayStatus", "1", "isCreateSSD", String.valueOf(ssdCreated));
            b.putInt("cardNumber", cards.size());
            b.putBoolean("maxCardNumReached", cards.size() >= 8);
            callback.onResult(b);
        }

        public void getVersion(IVendorTsmCallback callback) throws RemoteException {
            callback.onResult(ok("version", version));
        }
    };
}
