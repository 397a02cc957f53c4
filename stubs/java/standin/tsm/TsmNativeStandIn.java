/*
 * Stand-in for the natives of com.unionpay.tsm.utils.UPTsmMessageFactory in the native library libuptsmservice
 * (stubs/native/uptsmservice.c hands each call here). Plain and reversible; no real cryptography.
 */
package standin.tsm;

import android.content.Context;

public final class TsmNativeStandIn {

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
        throw new UnsupportedOperationException("addonGetTransMessageDetails");
    }

    public static String addonPushInit(String pushId, String pushType, String version) {
        throw new UnsupportedOperationException("addonPushInit");
    }

    public static String addonRequestAppealUrl(String appealUrl, String platformReserved) {
        throw new UnsupportedOperationException("addonRequestAppealUrl");
    }

    public static String addonExecuteCmdMessage(String sequenceNo, String oldIccSn, String expectAppletAid, String message, String sdkVersion, String platformReserved) {
        throw new UnsupportedOperationException("addonExecuteCmdMessage");
    }

    public static String addonPreDownloadMessage(String sequenceNo, String version, String sdkVersion, String deviceId, String platformReserved) {
        throw new UnsupportedOperationException("addonPreDownloadMessage");
    }

    public static String addonInit(String sequenceNo, String imei, String cplc, String deviceId, String handSetType, String seInfo, String reserved, String manufacturer, String os, String osVersion, String baseband, String version, String platformReserved) {
        throw new UnsupportedOperationException("addonInit");
    }

    public static String addonSeAppListMessage(String sequenceNo, String account, String cplc, String deviceId, String sdkVersion, String seid, String apps, String seInfo, String handSetType, String platformReserved) {
        throw new UnsupportedOperationException("addonSeAppListMessage");
    }

    public static String makeSessionKey() {
        throw new UnsupportedOperationException("makeSessionKey");
    }

    public static String sessionKeyExchange(String sequence, String version, String platformRes) {
        throw new UnsupportedOperationException("sessionKeyExchange");
    }

    public static boolean decryptSessionKey(String message) {
        throw new UnsupportedOperationException("decryptSessionKey");
    }

    public static String encryptRequest(String request, boolean typeFlag) {
        throw new UnsupportedOperationException("encryptRequest");
    }

    public static String decryptResponse(String response, boolean typeFlag) {
        throw new UnsupportedOperationException("decryptResponse");
    }

    public static String decryptPushResponse(String response) {
        throw new UnsupportedOperationException("decryptPushResponse");
    }

    public static boolean isSessionKeyInit() {
        throw new UnsupportedOperationException("isSessionKeyInit");
    }

    public static boolean initPushSessionKey(String key, String message) {
        throw new UnsupportedOperationException("initPushSessionKey");
    }

    public static String eDFLC(Context context, String data) {
        throw new UnsupportedOperationException("eDFLC");
    }

    public static String dDFLC(Context context, String data) {
        throw new UnsupportedOperationException("dDFLC");
    }

    public static String encryptTsmDomainInfo(String srcMsg) {
        throw new UnsupportedOperationException("encryptTsmDomainInfo");
    }

    public static String decryptTsmDomainInfo(String srcMsg) {
        throw new UnsupportedOperationException("decryptTsmDomainInfo");
    }

    public static boolean checkIssue(String srcData) {
        throw new UnsupportedOperationException("checkIssue");
    }

    public static boolean checkSubject(String srcData) {
        throw new UnsupportedOperationException("checkSubject");
    }

    public static boolean checkTsmUrlInfoSign(String signData, String srcData) {
        throw new UnsupportedOperationException("checkTsmUrlInfoSign");
    }

    public static boolean checkScaUrlInfoSign(String signData, String srcData) {
        throw new UnsupportedOperationException("checkScaUrlInfoSign");
    }

    public static boolean checkWalletUrlInfoSign(String signData, String srcData) {
        throw new UnsupportedOperationException("checkWalletUrlInfoSign");
    }

    public static int getFaceSDKMode() {
        throw new UnsupportedOperationException("getFaceSDKMode");
    }

    public static String remoteCallback(String invokeNo, String orderId, String taskId, String instanceAid, String instruction, String cmd, String cosVersion, String oldICCID, String newICCID, String appletPkg, String sdkVersion, String platformRes) {
        throw new UnsupportedOperationException("remoteCallback");
    }

    public static String apduTask(String handleTime, String sessionKey, String taskId, String seid, String[] apduList, String CosVersion, String sdkVersion, String platformRes) {
        throw new UnsupportedOperationException("apduTask");
    }

    public static String addonGetCheckPhoneNumberMessages(String ip, String phoneNumber, String packageName) {
        throw new UnsupportedOperationException("addonGetCheckPhoneNumberMessages");
    }

    public static String addonInfoCompareMessage(String sequenceNo, String handSetType, String seInfo, String hardwareInfo, String manufacturer, String osType, String osVersion, String baseband, String cardID, String imei, String sdkInfo, String requestContent, String pubKeyID, String sdkVersion, String platformReserved) {
        throw new UnsupportedOperationException("addonInfoCompareMessage");
    }

    public static String addonRequestFaceCheck(String cardID, String parentTransId, String transId, String sdkType, String sdkVersion, String sdkExtendInfo, String deviceSupplier, String handSetType, String manufacturer, String totalSize, String availSize, String deviceModel, String phoneNumber) {
        throw new UnsupportedOperationException("addonRequestFaceCheck");
    }

}
