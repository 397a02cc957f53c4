/*
 * Builds request messages for the TSM server and exposes session key, encryption and server URL
 * helpers, almost all of them native methods in the "uptsmservice" library. The library is loaded
 * by the static initializer when the class is first initialized. The Java wrappers add device
 * details such as Build.MODEL, SE info, the manufacturer string, SDK level, radio version and app
 * version, along with the value from b.c(). Most wrappers also add a sequence number from
 * nextSequenceNo, which reads and bumps the shared static counter. The synchronized static methods
 * share the class lock, so they run one at a time across threads.
 */
package com.unionpay.tsm.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.android.tools.r8.b;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Describe: product request message including cmd by this SDK.
 */
public class UPTsmMessageFactory {

	/**
	 * Native builders take plain strings and return the finished message string; the wrappers
	 * below fill their sequence, version and reserved arguments.
	 */
	public static native String addonGetTransMessageDetails(String respCode, String respMsg, String platformReserved,
                                                            String message);

	public static native String addonPushInit(String pushId, String pushType, String version);

	public static native String addonRequestAppealUrl(String appealUrl, String platformReserved);

	/**
	 * The argument order is sequenceNo first, then the caller's values, then sdkVersion and
	 * platformReserved last.
	 */
	public static native String addonExecuteCmdMessage(String sequenceNo, String oldIccSn, String expectAppletAid, String message, String sdkVersion, String platformReserved);
	
   	public static native String addonPreDownloadMessage(String sequenceNo, String version, String sdkVersion, String deviceId, String platformReserved);

    public static native String addonInit(String sequenceNo,
                                          String imei,
                                          String cplc,
                                          String deviceId,
                                          String handSetType,
                                          String seInfo,
                                          String reserved, // String hardWareInfo
                                          String manufacturer,
                                          String os, // 操作系统
                                          String osVersion, // 操作系统版本号
                                          String baseband, // 基带版本
                                          String version,
                                          String platformReserved);

    public static native String addonSeAppListMessage(String sequenceNo,
                                                      String account,
                                                      String cplc,
                                                      String deviceId,
                                                      String sdkVersion,
                                                      String seid,
                                                      String apps,
                                                      String seInfo,
                                                      String handSetType,
                                                      String platformReserved);

    /**
     * makeSessionKey, sessionKeyExchange, isSessionKeyInit and initPushSessionKey are not
     * synchronized, unlike the decrypt and encrypt calls that follow.
     */
    public static native String makeSessionKey();
    public static native String sessionKeyExchange(String sequence, String version, String platformRes);
    /**
     * The synchronized native calls here and below hold the class monitor, so a slow decrypt
     * blocks every other synchronized static call, including nextSequenceNo's callers that go
     * through them.
     */
    public static synchronized native boolean decryptSessionKey(String message);
    public static synchronized native String encryptRequest(String request, boolean typeFlag);
    public static synchronized native String decryptResponse(String response, boolean typeFlag);
    public static synchronized native String decryptPushResponse(String response);
    public static native boolean isSessionKeyInit();
    public static native boolean initPushSessionKey(String key, String message);

	/**
	 * Derivative DispData
	 * @param data
	 * @return encrypted data
	 */
	public static final synchronized native String eDFLC(Context context, String data);

	/**
	 * Derive DecrypData
	 *
	 * @param data
	 * @return decrypted data
	 */
	public static final synchronized native String dDFLC(Context context, String data);

	/**
	 * object description：Encrypt the communication data between the SDK and the server
	 *
	 * @param srcMsg
	 * @return encryptedMsg
	 */
	public static final synchronized native String encryptTsmDomainInfo(String srcMsg);

	/**
	 * object description：Decrypt the communication data between the SDK and the server
	 *
	 * @param srcMsg
	 * @return decryptedMsg
	 */
	public static final synchronized native String decryptTsmDomainInfo(String srcMsg);


    /**
     * URL and suffix getters return strings straight from native code; nothing is cached on the
     * Java side.
     */
    public static native String getTsmServerUrl();

    public static native String getTsmServerUrlForMK();

	public static native String getSubjectRegex();

	public static native String getUPSCAUrl();

    public static native String getRealNameProtocolUrl();

    public static native String getTsmSwitchUrlSuffix();

    public static native String getScaSwitchUrlSuffix();

    public static native String getWalletSwitchUrlSuffix();

    /**
     * Boolean checks run in native code. UPTsmWalletUrlParamInfo calls checkWalletUrlInfoSign.
     */
    public static native boolean checkIssue(String srcData);

    public static native boolean checkSubject(String srcData);

    public static native boolean checkTsmUrlInfoSign(String signData, String srcData);

    public static native boolean checkScaUrlInfoSign(String signData, String srcData);

    public static native boolean checkWalletUrlInfoSign(String signData, String srcData);

    public static native String getTsmUrlSuffix();

    public static native String getScaUrlSuffix();

    public static native String getWalletUrlSuffix();

    public static native String getTsmServerSwitchUrl();

    public static native String getScaServerSwitchUrl();

    public static native String getWalletServerSwitchUrl();

    public static native String getWalletServerUrl();

    public static native int getFaceSDKMode();

    public static native String getTsmResUrlSuffix();

    public static native String getTsmResourceUrl();

    public static native String getPushServerUrl();

    public static native String getSAServerUrl();

    public static native String getSAConfigureUrl();

    public static native boolean initJNIEnv(Context context);

	/**
	 * Process-wide counter, starting at 0 on each class load and advanced only by nextSequenceNo.
	 */
	public static int sequence = 0;

	static {
		// A missing library throws UnsatisfiedLinkError here, which fails class initialization, so
		// no method of this class can run.
		System.loadLibrary("uptsmservice");
	}

	/**
     *  function to get sequenceNo: running counter followed by day and time
     *
     */
	public static String nextSequenceNo() {
		// Uses the device's default time zone; "ddHHmmss" gives day of month, 24-hour time and
		// seconds.
		SimpleDateFormat format = new SimpleDateFormat("ddHHmmss", Locale.CHINA);
		String date = format.format(new Date(System.currentTimeMillis()));
		DecimalFormat dFormat = new DecimalFormat("0000");

		// Post-increment means the first call uses 0. Example: counter 7 on day 14 at 09:05:03
		// gives "0007" + "14090503" = "000714090503". Values above 9999 print with five digits,
		// making the result longer than 12 characters.
		return dFormat.format(sequence++) + date;
	}

    /**
     *  function to get response msg about session key
     *
     */
    public static String reqKeyExchange() {
        // Consumes one sequence number, as do the other wrappers that call nextSequenceNo.
        return sessionKeyExchange(nextSequenceNo(), DeviceUtils.getAppVersion(), b.c());
    }

	/**
     *  function to execute the cmd
     *
	 * @param oldIccSn can be empty
	 * @param expectAppletAid vendor appvalue
     * @param msg vendor value
     */
	public static final String requestAddonExecuteCmd(String oldIccSn, String expectAppletAid, String msg) {
        // The app version is passed as sdkVersion.
        return addonExecuteCmdMessage(nextSequenceNo(), oldIccSn, expectAppletAid, msg, DeviceUtils.getAppVersion(), b.c());
	}

	/**
     * function to get vendor appList
	 */
	public static final String requestAddonSeAppListInquiry(String account, String cplc, String deviceId, String seid, String apps) {

        String sequenceNo = nextSequenceNo();

        String sdkVersion = DeviceUtils.getAppVersion();

        // Build.MODEL is passed as handSetType, after the SE info.
        return addonSeAppListMessage(sequenceNo, account, cplc, deviceId, sdkVersion, seid, apps,
                DeviceUtils.getSeInfo(), Build.MODEL, b.c());
    }

	public static String requestAppealUrl(String appealType, String cmd) {
		// appealType fills the native appealUrl slot and cmd fills platformReserved; no sequence
		// number or b.c() value is added.
		return addonRequestAppealUrl(appealType, cmd);
	}

    /**
     * function to preDownload
     *
     * @param version should be empty
     * @param deviceId it can be empty
     */
	public static final String requestAddonPreDownload(String version, String deviceId) {
        String sequenceNo = nextSequenceNo();

        String sdkVersion = DeviceUtils.getAppVersion();

        String platformRes = b.c();

        // version and deviceId are passed through unchanged, even when empty.
        return addonPreDownloadMessage(sequenceNo, version, sdkVersion, deviceId, platformRes);
	}

    /**
     * function to get trans message details
     *
     */
    public static final String requestAddonGetTransMessageDetails(String respCode, String respMsg, String platformRes, String message) {
        return addonGetTransMessageDetails(respCode, respMsg, platformRes, message);
    }

    /**
     * function to init vendor info.
     *
     *
     */
    public static final String requestAddonInit(String imei, String cplc, String deviceId) {
        String sequenceNo = nextSequenceNo();

        // The reserved hardware slot is always "", os is "android", and Build.VERSION.SDK is the
        // API level as a string. Build.getRadioVersion can return null when the radio version is
        // unknown.
        return addonInit(sequenceNo, imei, cplc, deviceId, Build.MODEL,
                         DeviceUtils.getSeInfo(),
                         "",
                         DeviceUtils.getManufacturerProduct(),
                         "android",
                         Build.VERSION.SDK,
                         Build.getRadioVersion(),
                         DeviceUtils.getAppVersion(),
                         b.c());
    }

    /**
     * function to init push.
     *
     *
     */
    public static final String requestAddonPushInit(String pushID, String pushType, String para) {
        // para fills the native version slot.
        return addonPushInit(pushID, pushType, para);
    }

    public static final String remoteApduTaskCallback(String invokeNo, String orderId, String taskId, String instanceAid, String instruction, String cmd,
                                                      String cosVersion, String oldICCID, String newICCID, String appletPkg) {
        // Appends the app version and the b.c() value after the caller's ten arguments; no
        // sequence number is used.
        return remoteCallback(invokeNo, orderId, taskId, instanceAid, instruction, cmd, cosVersion, oldICCID, newICCID, appletPkg,
                DeviceUtils.getAppVersion(), b.c());
    }
    public static native String remoteCallback(String invokeNo,
                                               String orderId,
                                               String taskId,
                                               String instanceAid,
                                               String instruction,
                                               String cmd,
                                               String cosVersion,
                                               String oldICCID,
                                               String newICCID,
                                               String appletPkg,
                                               String sdkVersion,
                                               String platformRes
    );

    public static native String apduTask(String handleTime,
                                         String sessionKey,
                                         String taskId,
                                         String seid,
                                         String[] apduList,
                                         String CosVersion,
                                         String sdkVersion,
                                         String platformRes);

    public static final String requestApduTask(String[] apduList, String cosVersion, String handleTime, String sessionKey,
                                               String taskId, String seid) {
        // Reorders arguments for the native call: handleTime comes first, and apduList moves after
        // seid.
        return apduTask(handleTime, sessionKey, taskId, seid, apduList, cosVersion, DeviceUtils.getAppVersion(), b.c());
    }

	/**
	 * construct check number message.
	 * param phoneNumber: phone number
	 *
	 */
	public static final String requestCheckPhoneNumber(String ip, String phoneNumber, String packageName) {
		// ThirdPartyServiceProvider passes ip as a 12-character string, with "000000000000" as its
		// fallback.
		return addonGetCheckPhoneNumberMessages(ip, phoneNumber, packageName);
	}

	/**
	 * construct check number message.
	 * param phoneNumber: phone number
	 *
	 */

	public static final native String addonGetCheckPhoneNumberMessages(String ip, String phoneNumber, String packageName);

	/**
	 * construct info compare message request message
	 * sequenceNo: sequence number
	 * handSetType: Build.MODEL
	 * seInfo: seinfo
	 * operatingSystemPlatform: system, setting "android"
     * operatingSystemVersion
     * baseband: radio version
     * sdkVersion: sdk version
     * platformReserved: comes form b.c()
	 */

    public static native String addonInfoCompareMessage(String sequenceNo,
                                                        String handSetType,
                                                        String seInfo,
                                                        String hardwareInfo,
                                                        String manufacturer,
                                                        String osType,   //操作系统
                                                        String osVersion,
                                                        String baseband,
                                                        String cardID,
                                                        String imei,
                                                        String sdkInfo,
                                                        String requestContent,
                                                        String pubKeyID,
                                                        String sdkVersion, // sdk版本号
                                                        String platformReserved
    );

    public static final String requestAddonInfoCompare(String cardID,
                                                       String imei,
                                                       String sdkInfo,
                                                       String requestContent,
                                                       String pubKeyID) {

        // hardwareInfo is always "", and the app version fills sdkVersion.
        return addonInfoCompareMessage(nextSequenceNo(),
                Build.MODEL,
                DeviceUtils.getSeInfo(),
                "",
                DeviceUtils.getManufacturerProduct(),
                "android",
                Build.VERSION.SDK,
                Build.getRadioVersion(),
                cardID,
                imei,
                sdkInfo,
                requestContent,
                pubKeyID,
                DeviceUtils.getAppVersion() /* ccn version */,
                b.c()
        );
    }

    /**
     * construct facecheck message.
     */
    public static final native String addonRequestFaceCheck(String cardID,
                                                            String parentTransId,
                                                            String transId,
                                                            String sdkType,
                                                            String sdkVersion,
                                                            String sdkExtendInfo,
                                                            String deviceSupplier,
                                                            String handSetType,
                                                            String manufacturer,
                                                            String totalSize,
                                                            String availSize,
                                                            String deviceModel,
                                                            String phoneNumber);



    public static final String requestFaceCheck(String cardID,
                                                String parentTransId,
                                                String transId,
                                                String sdkType,
                                                String sdkVersion,
                                                String sdkExtendInfo,
                                                String deviceSupplier,
                                                String deviceModel,
                                                String phoneNumber) {
        // Build.MODEL fills handSetType, while the caller's deviceModel goes to its own slot.
        String handSetType = Build.MODEL;
        String manufacturer = DeviceUtils.getManufacturerProduct();
        String mem = Environment.getDataDirectory().getPath(); // 内存空间
        StatFs sf = new StatFs(mem);
        // Casting to long before multiplying avoids int overflow. Example: 4096-byte blocks ×
        // 16,000,000 blocks = 65,536,000,000 bytes, and dividing by 1024 twice gives "62500" MiB.
        String totalSize = "" + (int) ((long) sf.getBlockSize() * sf.getBlockCount() / 1024L / 1024L); // 总内存
        StatFs availSf = new StatFs(Environment.getDataDirectory().getPath());
        // A second StatFs on the same data path; available blocks are those usable by the app,
        // converted to MiB the same way.
        String availSize = "" + (int) ((long) availSf.getBlockSize() * availSf.getAvailableBlocks() / 1024L / 1024L); // 剩余内存

        return addonRequestFaceCheck(cardID,
                parentTransId,
                transId,
                sdkType,
                sdkVersion,
                sdkExtendInfo,
                deviceSupplier,
                handSetType,
                manufacturer,
                totalSize,
                availSize,
                deviceModel,
                phoneNumber);
    }
}
