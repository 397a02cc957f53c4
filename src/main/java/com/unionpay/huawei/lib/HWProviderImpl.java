/*
 * Creates, deletes and probes a supplementary security domain (SSD) on the secure element, at a
 * fixed AID for one fixed key ID, and reports whether the device supports it. Before touching the
 * card, create and delete connect the SE channel adapter, get a TSM signature over
 * "CONTENT|timestamp" from MobileKeySignClient, and sync with the Huawei key service. They then
 * call IUKeyManager, or fall back to the NFC open service. Whether the SSD exists is found by
 * opening a logical channel to the AID, and that answer is cached in isLocalSSDExisted. Results
 * are Bundles holding a string "errorCode" and an "errorDesc" made by translateErrorMsg.
 * createUKey and isSSDExisted are synchronized on the instance, but deleteUKey is not.
 */
package com.unionpay.huawei.lib;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.nfc.sdk.service.IHwNFCOpenService;
import com.unionpay.base.utils.StringUtils;
import com.unionpay.base.utils.UPMobileKeyLog;
import com.unionpay.hw.lib.base.HuaweiKeyBase;
import com.unionpay.hw.lib.base.HuaweiKeyServices;
import com.unionpay.tsm.base.MobileKeySignClient;
import com.unionpay.tsm.base.data.io.result.UPAddonSignResult;
import com.unionpay.tsm.base.data.param.UPAddonSignParam;
import com.unionpay.tsm.base.utils.UPTsmUtils;
import com.unionpay.tsm.ese.oma.ESEMediaEngineManager;
import com.unionpay.tsm.se.SeChannelAdapter;
import com.unionpay.tsm.se.SeInitListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.ukey.android.manager.IUKeyManager;

public class HWProviderImpl implements IHWProvider {
    /**
     * Each sign content is joined to the 14-digit timestamp from getTimeStamp, as "ESEINFOSYNC|"
     * followed by the timestamp, and that string is what the TSM signs.
     */
    public static final String SIGN_CONTENT_SYNC = "ESEINFOSYNC";
    public static final String SIGN_CONTENT_CREATE_SSD = "CREATESSDACTION";
    public static final String SIGN_CONTENT_DELETE_SSD = "DELETESSDACTION";
    /**
     * Key ID passed first to every syncUKey, createUKey/createSSD and deleteUKey/deleteSSD call.
     */
    private static final String KEYID = "UPMKeyICBC";
    /**
     * The hex string is passed as-is to the create and delete calls, and converted to bytes to
     * select the applet in isSSDExisted.
     */
    private static final String AID = "A0000003330053440121561126241001";
    /**
     * Used only by createUKey; deleteUKey syncs exactly once.
     */
    public static final int SYNC_RETRY_TIMES = 3; // 同步尝试次数
    /**
     * Compared with HuaweiKeyBase.getUKeyVersion in the support checks, and with
     * IUKeyManager.getUKeyVersion in requestUKeyPermission.
     */
    public static final int MIN_SUPPORT_UKEY_VERSION = 2; // 支持Ukey权限的最低SDK版本

    public Context mContext;
    public HuaweiKeyBase mHWBase;
    public MobileKeySignClient mUPBase;
    public SeChannelAdapter mMediaEngine;
    /**
     * Result of the last probe. It is reset to false at the start of each isSSDExisted call, and
     * again when deleteUKey finds no SSD or deletes it.
     */
    public boolean isLocalSSDExisted = false;

    /**
     * The stored context and the HuaweiKeyBase singleton use the application context, while the
     * media engine is built from the context as passed.
     */
    public HWProviderImpl(Context context) {
        mContext = context.getApplicationContext();
        mHWBase = HuaweiKeyBase.getInstance(context.getApplicationContext());
        mUPBase = MobileKeySignClient.getInstance();
        mMediaEngine = new SeChannelAdapter(ESEMediaEngineManager.INSTANCE.getMediaEngine(context));
    }

    /**
     * 获取时间戳
     */
    private String getTimeStamp() {
        // The pattern yields 14 digits in the default time zone, with the locale fixed to China,
        // so digits do not depend on the device locale.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        return simpleDateFormat.format(date);
    }

    /**
     * 通过TSM获取签名数据
     */
    private String getSignData(String signContent) {
        // The CPLC from HuaweiKeyBase is sent as the SE ID alias, so the signature is bound to
        // this card. The signed string is returned only when "resp" is "0000" and "msg" is
        // non-null; otherwise "" is returned, and callers pass it on unchecked.
        UPAddonSignParam param = new UPAddonSignParam();
        param.setHostPackageName(mContext.getPackageName());
        param.setData(signContent);
        UPMobileKeyLog.d("cplc:" + mHWBase.getCplc());
        param.setSeIDAlias(mHWBase.getCplc());
        Bundle result = mUPBase.requestSignature(param);
        if ("0000".equals(result.getString("resp"))) {
            UPAddonSignResult msg = (UPAddonSignResult) result.getSerializable("msg");
            if (msg != null) {
                UPMobileKeyLog.d("SignData result = " + msg.getSigned());
                return msg.getSigned();
            } else {
                UPMobileKeyLog.e("SignData Response Error.");
                return "";
            }
        }
        UPMobileKeyLog.e("SignData Request Failed with Code :" + result.getString("resp"));
        return "";
    }

    @Override
    public synchronized Bundle createUKey() {
        UPMobileKeyLog.d("createUKey called, SPID=" + KEYID + " , SSD_AID=" + AID);
        Bundle result = new Bundle();
        // init reports only through the listener, which just logs, so after the 500 ms sleep the
        // connected check below is what decides whether to go on.
        if (!mMediaEngine.isConnected()) {
            mMediaEngine.init(new SeInitListener() {
                @Override
                public void initFailed() {
                    UPMobileKeyLog.e("mMediaEngine initFailed");
                }

                @Override
                public void initSucceed() {
                    UPMobileKeyLog.d("mMediaEngine initSucceed");
                }
            }, mContext);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // If the adapter is still not connected, the result is "-100" with "[HW]未初始化(-100)".
        if (mHWBase == null || !mMediaEngine.isConnected()) {
            result.putString("errorCode", HWErrorCode.HW_UNINIT_ERROR);
            result.putString("errorDesc", translateErrorMsg(HWErrorCode.HW_UNINIT_ERROR));
            return result;
        }
        // An SSD that already exists counts as success, with no signing or sync.
        if (isSSDExisted()) {
            result.putString("errorCode", HWErrorCode.HW_OK);
            result.putString("errorDesc", translateErrorMsg(HWErrorCode.HW_OK));
            return result;
        }
        // One timestamp is embedded in both signed contents and passed to syncUKey and createUKey,
        // so the signed data and the call parameters agree.
        String timeStamp = getTimeStamp();
        String signDataSync = getSignData(SIGN_CONTENT_SYNC + "|" + timeStamp);
        // 尝试执行同步操作，如果执行失败，反复重试
        boolean isSynced = false;
        int syncStatus = 0;
        // Up to three attempts are made, stopping at the first "0". If all fail, the last code is
        // returned; for example, returns 3, 3, 3 give errorCode "3" and "[HW]设备网络错误(3)".
        for (int i = 0; i < SYNC_RETRY_TIMES; i++) {
            syncStatus = mHWBase.services.syncUKey(KEYID, signDataSync, timeStamp);
            UPMobileKeyLog.d("sync operation, retry: [" + i + "/" + SYNC_RETRY_TIMES + "] rets: " + syncStatus);
            if (HWErrorCode.HW_OK.equalsIgnoreCase(String.valueOf(syncStatus))) {
                isSynced = true;
                break;
            }
        }
        if (!isSynced) {
            result.putString("errorCode", String.valueOf(syncStatus));
            result.putString("errorDesc", translateErrorMsg(String.valueOf(syncStatus)));
            return result;
        }
        String signData = getSignData(SIGN_CONTENT_CREATE_SSD + "|" + timeStamp);
        UPMobileKeyLog.d(" signData = " + signData);
        HuaweiKeyServices hwService = mHWBase.services;
        int status;
        // IUKeyManager is preferred. The NFC open service is tried only when the manager is null
        // and hasNfcOpenService() is true.
        if (hwService.hasKeyService()) {
            IUKeyManager manager = hwService.getUKeyManager();
            // -1001 remains when a call throws, and -1000 means no usable service. Neither is in
            // HWErrorCode, so -1000 becomes "[HW]未知错误(-1000)".
            status = -1001;
            if (manager != null) {
                try {
                    status = manager.createUKey(KEYID, AID, signData, timeStamp);
                } catch (Exception e) {
                    // 调用异常时状态保持为 -1001
                }
            } else if (!hwService.hasNfcOpenService()) {
                status = -1000;
            } else {
                // 回退到华为NFC开放服务
                hwService.connectNfcOpenService();
                IHwNFCOpenService nfcOpenService = hwService.nfcOpenService;
                if (nfcOpenService == null) {
                    status = -1000;
                } else {
                    try {
                        status = nfcOpenService.createSSD(KEYID, AID, signData, timeStamp);
                    } catch (Exception e) {
                        // 调用异常时状态保持为 -1001
                    }
                }
            }
        } else {
            status = -1000;
        }
        UPMobileKeyLog.e("create key status:" + status);
        // A status of "0" is checked by probing the card. If the probe finds no SSD, one more sync
        // is run with the earlier sync signature and timestamp, and that sync's code becomes the
        // result.
        if (HWErrorCode.HW_OK.equalsIgnoreCase(String.valueOf(status))) {
            if (isSSDExisted()) {
                UPMobileKeyLog.d(" local check ssd success.");
                result.putString("errorCode", HWErrorCode.HW_OK);
                result.putString("errorDesc", translateErrorMsg(HWErrorCode.HW_OK));
                return result;
            }
            UPMobileKeyLog.d(" local check ssd failed");
            int syncResult = mHWBase.services.syncUKey(KEYID, signDataSync, timeStamp);
            result.putString("errorCode", String.valueOf(syncResult));
            result.putString("errorDesc", translateErrorMsg(String.valueOf(syncResult)));
            return result;
        }
        UPMobileKeyLog.w("create ssd error.");
        result.putString("errorCode", String.valueOf(status));
        result.putString("errorDesc", translateErrorMsg(String.valueOf(status)));
        return result;
    }

    @Override
    public Bundle deleteUKey() {
        UPMobileKeyLog.d("deleteUKey called");
        Bundle result = new Bundle();
        // Same connect-and-wait step as createUKey, with the same "-100" result when the adapter
        // stays unconnected.
        if (!mMediaEngine.isConnected()) {
            mMediaEngine.init(new SeInitListener() {
                @Override
                public void initFailed() {
                    UPMobileKeyLog.e("mMediaEngine initFailed");
                }

                @Override
                public void initSucceed() {
                    UPMobileKeyLog.d("mMediaEngine initSucceed");
                }
            }, mContext);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (mHWBase == null || !mMediaEngine.isConnected()) {
            result.putString("errorCode", HWErrorCode.HW_UNINIT_ERROR);
            result.putString("errorDesc", translateErrorMsg(HWErrorCode.HW_UNINIT_ERROR));
            return result;
        }
        String timeStamp = getTimeStamp();
        String signDataSync = getSignData(SIGN_CONTENT_SYNC + "|" + timeStamp);
        // This single sync's code is only logged, and the flow goes on whatever it returns.
        int syncStatus = mHWBase.services.syncUKey(KEYID, signDataSync, timeStamp);
        UPMobileKeyLog.d("SSD SYNC ReturnCode = " + syncStatus);
        // Having no SSD on the card counts as a successful delete.
        if (!isSSDExisted()) {
            UPMobileKeyLog.d("本地没有辅助安全域");
            isLocalSSDExisted = false;
            result.putString("errorCode", HWErrorCode.HW_OK);
            result.putString("errorDesc", translateErrorMsg(HWErrorCode.HW_OK));
            return result;
        }
        // A fresh timestamp is used for the delete signature and the delete call, while the
        // earlier one was used only for the sync.
        String timeStamp2 = getTimeStamp();
        String signData = getSignData(SIGN_CONTENT_DELETE_SSD + "|" + timeStamp2);
        UPMobileKeyLog.d("signData = " + signData);
        HuaweiKeyServices hwService = mHWBase.services;
        int status;
        if (hwService.hasKeyService()) {
            IUKeyManager manager = hwService.getUKeyManager();
            status = -1001;
            if (manager != null) {
                try {
                    status = manager.deleteUKey(KEYID, AID, signData, timeStamp2);
                } catch (Exception e) {
                    // 调用异常时状态保持为 -1001
                }
            } else if (!hwService.hasNfcOpenService()) {
                status = -1000;
            } else {
                // 回退到华为NFC开放服务
                hwService.connectNfcOpenService();
                IHwNFCOpenService nfcOpenService = hwService.nfcOpenService;
                if (nfcOpenService == null) {
                    status = -1000;
                } else {
                    try {
                        status = nfcOpenService.deleteSSD(KEYID, AID, signData, timeStamp2);
                    } catch (Exception e) {
                        // 调用异常时状态保持为 -1001
                    }
                }
            }
        } else {
            status = -1000;
        }
        UPMobileKeyLog.e("status = " + status);
        // Any status other than "0", including -1000 and -1001, is returned as the errorCode.
        if (!HWErrorCode.HW_OK.equalsIgnoreCase(String.valueOf(status))) {
            UPMobileKeyLog.w("delete ssd error.");
            result.putString("errorCode", String.valueOf(status));
            result.putString("errorDesc", translateErrorMsg(String.valueOf(status)));
            return result;
        }
        isLocalSSDExisted = false;
        UPMobileKeyLog.d("delete ssd success.");
        result.putString("errorCode", HWErrorCode.HW_OK);
        result.putString("errorDesc", translateErrorMsg(HWErrorCode.HW_OK));
        return result;
    }


    @Override
    public Bundle getSupportMobileKeyType() {
        Bundle result = new Bundle();
        int keyType = 0; // 默认能力
        String brand = UPTsmUtils.detectSupportedBrandModel();
        // The brand must be HUAWEI, compared case-insensitively, and getUKeyVersion() must be at
        // least 2. Otherwise the type stays 0. errorCode is always "0".
        if ("HUAWEI".equalsIgnoreCase(brand)) {
            if (mHWBase != null && mHWBase.getUKeyVersion() >= MIN_SUPPORT_UKEY_VERSION) {
                keyType = 1; // 华为 Ukey
            }
        }

        // mobileKeyType is stored as an int, while errorCode is a string.
        result.putInt("mobileKeyType", keyType);
        result.putString("errorCode", HWErrorCode.HW_OK);
        return result;
    }

    @Override
    public boolean isMobileKeySupported() {
        // Same version test as getSupportMobileKeyType, but without the brand check.
        return mHWBase != null && mHWBase.getUKeyVersion() >= MIN_SUPPORT_UKEY_VERSION;
    }

    @Override
    public synchronized boolean isSSDExisted() {
        // The cache is cleared first, so it becomes false when the engine is null, and init runs
        // again with no listener on every call.
        isLocalSSDExisted = false;
        if (mMediaEngine != null) {
            mMediaEngine.init(null, mContext);
            byte[] aids = StringUtils.hexStringToBytes(AID);
            // Channel 0 is closed before opening so the open starts from a closed channel, and
            // closed again after, so the probe leaves no channel open. A non-empty open response
            // is taken to mean the AID was selected.
            mMediaEngine.closeChannel(0);
            String result = mMediaEngine.openChannel(aids, 0);
            mMediaEngine.closeChannel(0);
            UPMobileKeyLog.d(" OpenChannel Result = " + result);
            isLocalSSDExisted = !TextUtils.isEmpty(result);
        }
        return isLocalSSDExisted;
    }

    @Override
    public void onDestroy() {
        // Closes the SE channel adapter; a later call reconnects it through init.
        if (mMediaEngine != null) {
            mMediaEngine.close();
        }
    }

    @Override
    public String translateErrorMsg(String errorCode) {
        // Codes outside HWErrorCode keep "未知错误", so "-1001" becomes "[HW]未知错误(-1001)", while "6"
        // becomes "[HW]设备NFC未打开(6)". A null code throws NullPointerException from the string
        // switch.
        String msg = "未知错误";
        StringBuilder sb = new StringBuilder("[HW]");
        switch (errorCode) {
            case HWErrorCode.HW_OK:
                msg = "操作成功";
                break;
            case HWErrorCode.HW_PARAMETER_ERROR:
                msg = "参数错误";
                break;
            case HWErrorCode.HW_CALLER_SIGN_CHECK_ERROR:
                msg = "调用者签名检查错误";
                break;
            case HWErrorCode.HW_NETWORK_ERROR:
                msg = "设备网络错误";
                break;
            case HWErrorCode.HW_NETWORK_INVALID_ERROR:
                msg = "设备网络连接不可用";
                break;
            case HWErrorCode.HW_TSM_SERVER_ERROR:
                msg = "华为TSM服务器错误";
                break;
            case HWErrorCode.HW_NFC_OFF_ERROR:
                msg = "设备NFC未打开";
                break;
            case HWErrorCode.HW_OTHER_ERROR:
                msg = "其他错误";
                break;
            case HWErrorCode.HW_UNINIT_ERROR:
                msg = "未初始化";
                break;
        }
        sb.append(msg).append("(" + errorCode + ")");
        return sb.toString();
    }

    @Override
    public boolean requestUKeyPermission(Context context, int type) {
        // The request is made only when the manager exists and reports version 2 or higher. true
        // means the request was issued, and the call's own outcome is not examined.
        IUKeyManager iUKeyManager = mHWBase.services.getUKeyManager();
        if (iUKeyManager != null && iUKeyManager.getUKeyVersion() >= MIN_SUPPORT_UKEY_VERSION) {
            iUKeyManager.requestUKeyPermission(context, type);
            return true;
        }
        return false;
    }

}
