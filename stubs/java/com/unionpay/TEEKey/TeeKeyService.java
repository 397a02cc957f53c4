// Stand-in for the TEE device's key service (the trusted application holding the mobile key). This machine has
// no TEE: every call answers its callback at once with "XXXX20" (the secure element service can't be reached)
// and no result object, and openChannel gives no channel. Only the members UPTaProviderImpl calls.
package com.unionpay.TEEKey;

import android.content.Context;

import com.unionpay.impl.SecureChannel;

public class TeeKeyService {
    public static final String NO_SERVICE = "XXXX20";

    public interface TeeCallback {
        void onResult(String errorCode, Object result);
    }

    public static class DeviceInfo {
        public String cplc;
        public String seid;
        public String teid;
    }

    public static class InstallRequest {
        public String randomPassword;
        public String certData;
        public String serialData;
    }

    public static class CertificateInfo {
        public String serialNumber;
        public String certCn;
        public String certDn;
        public String certExp;
    }

    public static class CertRequest {
        public String subjectCn;
        public String certOrg;
        public String certCountry;
        public String subjectProvince;
        public String subjectUnit;
        public String subjectLoc;
        public String subjectTel;
    }

    public static class CertRequestResult {
        public String extraData;
        public String pkcs10Info;
        public String serialNumber;
    }

    public static class IdentityRequest {
        public String imei;
        public String location;
        public String marketName;
    }

    public static class SignRequest {
        public String kid;
        public String sessionId;
        public String digestData;
        public String tranData;
        public String sessionKeyExp;
        public String attachments;
        public String randomData;
    }

    public static class SignResult {
        public String extraData;
        public String signPkcs7Info;
    }

    public final Context context;

    public TeeKeyService(Context context) {
        this.context = context;
    }

    private static void noService(TeeCallback callback) {
        callback.onResult(NO_SERVICE, null);
    }

    public SecureChannel openChannel(String callerId, byte[] sharedData) {
        return null;
    }

    public void getDeviceInfo(String appId, String aid, TeeCallback callback) {
        noService(callback);
    }

    public void updateTa(String taId, TeeCallback callback) {
        noService(callback);
    }

    public void getMobileKeySerialNumber(String appId, String aid, TeeCallback callback) {
        noService(callback);
    }

    public void installCertificate(String appId, String aid, String authData, InstallRequest request, TeeCallback callback) {
        noService(callback);
    }

    public void setPin(String appId, String aid, String authData, TeeCallback callback) {
        noService(callback);
    }

    public void modifyPin(String appId, String aid, String authData, TeeCallback callback) {
        noService(callback);
    }

    public void getCertificate(String appId, String aid, String authData, TeeCallback callback) {
        noService(callback);
    }

    public void certificateRequest(String appId, String aid, String authData, CertRequest request, TeeCallback callback) {
        noService(callback);
    }

    public void certificateRequest2(String appId, String aid, String authData, CertRequest request, TeeCallback callback) {
        noService(callback);
    }

    public void showDeviceIdentity(String appId, String aid, String authData, IdentityRequest request, TeeCallback callback) {
        noService(callback);
    }

    public void sign(String appId, String aid, String authData, String signType, SignRequest request, TeeCallback callback) {
        noService(callback);
    }
}
