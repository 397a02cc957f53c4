package com.unionpay.tsmservice.service;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import com.unionpay.tsm.data.param.UPOpenChannelParam;
import com.unionpay.tsm.data.param.UPSendApduParam;
import com.unionpay.tsm.sensors.UPSensorsDataRepo;
import com.unionpay.tsmservice.ITsmActivityCallback;
import com.unionpay.tsmservice.ITsmCallback;
import com.unionpay.tsmservice.ITsmProgressCallback;
import com.unionpay.tsmservice.OnSafetyKeyboardCallback;
import com.unionpay.tsmservice.data.NinePatchInfo;
import com.unionpay.tsmservice.data.UpdateInfo;
import com.unionpay.tsmservice.keyboard.KeyboardActivity;
import com.unionpay.tsmservice.keyboard.KeyboardManager;
import com.unionpay.tsmservice.request.SafetyKeyboardRequestParams;
import com.unionpay.tsmservice.sensors.SensorCallbackWrapper;
import com.unionpay.tsmservice.utils.IJniInterface;
import com.unionpay.tsmservice.utils.TokenSlots;
import com.unionpay.tsmservice.utils.UPDataEngine;
import com.unionpay.tsmservice.utils.UPLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * Central dispatcher for TSM requests. It keeps per-caller callback maps and keyboard styling
 * state, and it forwards requests to the dispatcher. The maps are plain HashMaps and are not
 * thread-safe, so the mutating entry points here are synchronized on this instance.
 */
public class TsmManager {

    // 存放更新信息
    public final HashMap<String, UpdateInfo> updateInfos = new HashMap<>();
    /**
     * Most callback registries are two-level: the outer key is a host package name and the inner
     * map goes from a callback key to the callback.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> bindCallbacks2 = new HashMap<>();
    // hostPackageName为key, value为callback的Map
    public final HashMap<String, HashMap<String, ITsmCallback>> apduCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> applyCardCallbackMap = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> transElementCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> authCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> accountInfoCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> balanceCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> appDetailCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> appStatusQueryCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> seAppListCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> defaultCardCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> listCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> cardCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmProgressCallback>> addCardProgressCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> challengeCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> downloadCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> refreshCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> cancelCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> cancelCallbacks2 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> cancelCallbacks3 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> activateCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> activateCallbacks2 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> addCardCallbacks3 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> addCardCallbacksByHost = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> addCardCallbacks4 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> infoCompareCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> unbindCallbacks = new HashMap<>();
    /**
     * The maps from here down are single-level, keyed directly by a string key with no host
     * package level.
     */
    public final HashMap<String, ITsmCallback> activityCallbacks = new HashMap<>();
    public final HashMap<String, ITsmCallback> addCardCallbacks = new HashMap<>();
    // 以包装后callback的hash为key, value为callback的Map
    public final HashMap<String, ITsmCallback> apduCallbacksByHash = new HashMap<>();

    public final Context context;
    public final UPDataEngine dataEngine;
    /**
     * Not final, unlike the other collaborators, so it can be assigned after construction. It must
     * be set before openChannel or sendApdu runs, or those calls fail with a NullPointerException.
     */
    public TsmDataFetcher dispatcher;
    public final TokenSlots channelRegistry;
    public final KeyboardManager keyboardManager;


    /**
     * Applies a caller's keyboard styling, keyed by packageName. For each background slot, a color
     * other than -1 takes priority over a bitmap. When a bitmap is stored instead, the color is
     * set to -1 to mark bitmap mode. Every incoming bitmap is copied into a mutable bitmap and the
     * caller's original is recycled, so the caller must not use those bitmaps after this call.
     */
    public synchronized void updateKeyboardStyle(String packageName,
                                                 SafetyKeyboardRequestParams params) {
        // 键盘背景, -1 表示未设置颜色
        int kbgColor = params.getKeyboardBgColor();
        // Choosing a color drops any bitmap and drawable stored earlier for this package and
        // recycles the old bitmap, so only one background source stays active.
        if (kbgColor != -1) {
            keyboardManager.keyboardBgDrawables.remove(packageName);
            Bitmap bitmapRef = keyboardManager.keyboardBgBitmaps.remove(packageName);
            if (bitmapRef != null && !bitmapRef.isRecycled()) {
                bitmapRef.recycle();  // 手动回收Bitmap
            }
            keyboardManager.keyboardBgColors.put(packageName, kbgColor);  // 更新颜色
        } else {
            Bitmap kbgBitmap = params.getKeyboardBgBitmap();
            if (kbgBitmap != null) {
                // The copy is taken before the source is recycled further down. Reversing these
                // two steps would copy a recycled bitmap.
                Bitmap keyboardBgBitmap = kbgBitmap.copy(kbgBitmap.getConfig(), true);
                keyboardManager.keyboardBgDrawables.remove(packageName);
                keyboardManager.keyboardBgColors.put(packageName, -1);
                keyboardManager.keyboardBgBitmaps.put(packageName, keyboardBgBitmap);
                // If no color and no bitmap are supplied, the previous color or bitmap for this
                // package is kept unchanged.
                kbgBitmap.recycle();
            }
        }
        // The nine-patch is stored after the color and bitmap branch because both branches remove
        // the drawable entry. Moving this block above them would erase it straight away.
        NinePatchInfo kbgNinePatchInfo = params.getKeyboardBgNinePatch();
        if (kbgNinePatchInfo != null) {
            NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(kbgNinePatchInfo.getBitmap(), kbgNinePatchInfo.getChunk(), kbgNinePatchInfo.getPadding(), "background");
            keyboardManager.keyboardBgDrawables.put(packageName, ninePatchDrawable);
        }

        // 标题栏背景颜色
        int tbgColor = params.getTitleBgColor();
        if (tbgColor != -1) {
            keyboardManager.titleBgDrawables.remove(packageName);
            Bitmap bitmapRef = keyboardManager.titleBgBitmaps.remove(packageName);
            if (bitmapRef != null && !bitmapRef.isRecycled()) {
                bitmapRef.recycle();  // 手动回收Bitmap
            }
            keyboardManager.titleBgColors.put(packageName, tbgColor);
        } else {
            Bitmap ttbgBitmap = params.getTitleBgBitmap();
            if (ttbgBitmap != null) {
                Bitmap titleBgBitmap = ttbgBitmap.copy(ttbgBitmap.getConfig(), true);
                keyboardManager.titleBgDrawables.remove(packageName);
                keyboardManager.titleBgColors.put(packageName, -1);
                keyboardManager.titleBgBitmaps.put(packageName, titleBgBitmap);
                ttbgBitmap.recycle();
            }
        }
        NinePatchInfo ttbgNinePatchInfo = params.getTitleBgNinePatch();
        if (ttbgNinePatchInfo != null) {
            NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(ttbgNinePatchInfo.getBitmap(), ttbgNinePatchInfo.getChunk(), ttbgNinePatchInfo.getPadding(), "background");
            keyboardManager.titleBgDrawables.put(packageName, ninePatchDrawable);
        }
        // 标题栏前景图标
        Bitmap ticonBitmap = params.getTitleIconBitmap();
        // The icon, drop and foreground slots have no color alternative. A new bitmap replaces the
        // map entry, and the bitmap it replaces is not recycled here.
        if (ticonBitmap != null) {
            Bitmap titleIconBitmap = ticonBitmap.copy(ticonBitmap.getConfig(), true);
            keyboardManager.titleIconBitmaps.put(packageName, titleIconBitmap);
            ticonBitmap.recycle();
        }
        // 标题栏dropbitmap
        Bitmap tdropBitmap = params.getTitleDropBitmap();
        if (tdropBitmap != null) {
            Bitmap titleDropBitmap = tdropBitmap.copy(tdropBitmap.getConfig(), true);
            keyboardManager.titleDropBitmaps.put(packageName, titleDropBitmap);
            tdropBitmap.recycle();
        }
        // done前景
        Bitmap dneForeBmp = params.getDoneForeBitmap();
        if (dneForeBmp != null) {
            Bitmap doneForeBitmap = dneForeBmp.copy(dneForeBmp.getConfig(), true);
            keyboardManager.doneForeBitmaps.put(packageName, doneForeBitmap);
            dneForeBmp.recycle();
        }

        // done背景颜色
        int doneBgColor = params.getDoneBgColor();
        if (doneBgColor != -1) {
            keyboardManager.doneBgDrawables.remove(packageName);
            Bitmap bitmapRef = keyboardManager.doneBgBitmaps.remove(packageName);
            if (bitmapRef != null && !bitmapRef.isRecycled()) {
                bitmapRef.recycle();  // 手动回收Bitmap
            }
            keyboardManager.doneBgColors.put(packageName, doneBgColor);
        } else {
            Bitmap doneBBmp = params.getDoneBgBitmap();
            if (doneBBmp != null) {
                Bitmap doneBgBitmap = doneBBmp.copy(doneBBmp.getConfig(), true);
                keyboardManager.doneBgDrawables.remove(packageName);
                keyboardManager.doneBgColors.put(packageName, -1);
                keyboardManager.doneBgBitmaps.put(packageName, doneBgBitmap);
                doneBBmp.recycle();
            }
        }
        NinePatchInfo doneBgNinePatchInfo = params.getDoneKeyBgNinePatch();
        if (doneBgNinePatchInfo != null) {
            NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(doneBgNinePatchInfo.getBitmap(), doneBgNinePatchInfo.getChunk(), doneBgNinePatchInfo.getPadding(), "background");
            keyboardManager.doneBgDrawables.put(packageName, ninePatchDrawable);
        }

        // del前景
        Bitmap delForeBmp = params.getDelForeBitmap();
        if (delForeBmp != null) {
            Bitmap delForeBitmap = delForeBmp.copy(delForeBmp.getConfig(), true);
            keyboardManager.delForeBitmaps.put(packageName, delForeBitmap);
            delForeBmp.recycle();
        }

        // del底色
        int delbgcolor = params.getDelBgColor();
        if (delbgcolor != -1) {
            keyboardManager.delBgDrawables.remove(packageName);
            Bitmap bitmapRef = keyboardManager.delBgBitmaps.remove(packageName);
            if (bitmapRef != null && !bitmapRef.isRecycled()) {
                bitmapRef.recycle();  // 手动回收Bitmap
            }
            keyboardManager.delBgColors.put(packageName, delbgcolor);
        } else {
            Bitmap delbgBMp = params.getDelBgBitmap();
            if (delbgBMp != null) {
                Bitmap delbgBitmap = delbgBMp.copy(delbgBMp.getConfig(), true);
                keyboardManager.delBgDrawables.remove(packageName);
                keyboardManager.delBgColors.put(packageName, -1);
                keyboardManager.delBgBitmaps.put(packageName, delbgBitmap);
                delbgBMp.recycle();
            }
        }
        NinePatchInfo delbgNinePatchInfo = params.getDelKeyBgNinePatch();
        if (delbgNinePatchInfo != null) {
            NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(delbgNinePatchInfo.getBitmap(), delbgNinePatchInfo.getChunk(), delbgNinePatchInfo.getPadding(), "background");
            keyboardManager.delBgDrawables.put(packageName, ninePatchDrawable);
        }

        // numkey的底色
        int numbgcolor = params.getNumBgColor();
        if (numbgcolor != -1) {
            keyboardManager.numBgDrawables.remove(packageName);
            Bitmap bitmapRef = keyboardManager.numBgBitmaps.remove(packageName);
            if (bitmapRef != null && !bitmapRef.isRecycled()) {
                bitmapRef.recycle();  // 手动回收Bitmap
            }
            keyboardManager.numBgColors.put(packageName, numbgcolor);
        } else {
            Bitmap numBgBMp = params.getNumBgBitmap();
            if (numBgBMp != null) {
                Bitmap numBgBitmap = numBgBMp.copy(numBgBMp.getConfig(), true);
                keyboardManager.numBgDrawables.remove(packageName);
                keyboardManager.numBgColors.put(packageName, -1);
                keyboardManager.numBgBitmaps.put(packageName, numBgBitmap);
                numBgBMp.recycle();
            }
        }
        NinePatchInfo numbgNinePatchInfo = params.getNumKeyBgNinePatch();
        if (numbgNinePatchInfo != null) {
            NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(numbgNinePatchInfo.getBitmap(), numbgNinePatchInfo.getChunk(), numbgNinePatchInfo.getPadding(), "background");
            keyboardManager.numBgDrawables.put(packageName, ninePatchDrawable);
        }

        // num
        ArrayList<Bitmap> numForeBmpList = params.getNumForeBitmaps();
        // A fresh list is built so that the stored list never shares Bitmap objects with the
        // caller's list.
        ArrayList<Bitmap> copyList = new ArrayList<>();
        // A null or empty list leaves the stored number bitmaps for this package unchanged.
        if (numForeBmpList != null && numForeBmpList.size() > 0) {
            for (Bitmap bitmap : numForeBmpList) {
                // Null entries are skipped, which shifts the positions of later entries. For
                // example, an input of [a, null, c] is stored as [a', c'], so c' sits at index 1.
                if (bitmap != null) {
                    Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
                    copyList.add(copy);
                    bitmap.recycle();
                }
            }
            keyboardManager.numForeBitmapLists.put(packageName, copyList);
        }
    }
    /**
     * 打开通道
     */
    public synchronized void openChannel(String packageName, String callerPackageName, String callback, String appAid) {
        // The channel is allocated before the request is sent, so the number in the bundle is the
        // same as the one in the param.
        int channel = channelRegistry.allocateChannel();
        UPLog.e("UPTsmManager, openChannel, aid:" + appAid + ", channel:" + channel + ", hostPackageName:" + callerPackageName);
        UPOpenChannelParam param = new UPOpenChannelParam();
        param.setChannel(channel);
        param.setAid(appAid);
        Bundle data = new Bundle();
        data.putString("srcPackageName", packageName);
        data.putString("hostPackageName", callerPackageName);
        data.putString("callback", callback);
        data.putString("appAid", appAid);
        data.putInt("channel", channel);
        dispatcher.execute(new RequestId(1005, data), param);
    }

    /**
     * 拿sdk的callback和uuid组装成新的callback，以新callback的hash为key存入callbackMap(callback内部存入sensors埋点信息)
     */
    public synchronized void sendApdu(String packageName, String hostPackage, String aid, int channel, String apdu, ITsmCallback callback) {
        // 处理callback
        String uuid = UUID.randomUUID().toString();
        // The sensor data is stored under the uuid, and the wrapper holds the same uuid, which
        // links that data to this call.
        UPSensorsDataRepo.INSTANCE.putSensorData(uuid, createSensorData(hostPackage, aid, uuid, "sendApdu"));
        SensorCallbackWrapper newCallback = new SensorCallbackWrapper(callback, uuid);
        // The key is the wrapper's hashCode as a decimal string. Every call creates a new wrapper,
        // so each call gets its own entry.
        String par = String.valueOf(newCallback.hashCode());
        apduCallbacksByHash.put(par, newCallback);
        // Every host package is mapped to the same apduCallbacksByHash instance, so entries from
        // all hosts share one inner map.
        apduCallbacks.put(hostPackage, apduCallbacksByHash);
        // Only the package that owns the channel may send APDUs on it. Any other caller gets
        // result type 4 with an error code and a null description, and nothing is sent.
        if (!channelRegistry.isChannelOwner(hostPackage, channel)) {
            Bundle bundle = new Bundle();
            // The three literals join into the single string "1002800013".
            bundle.putString("errorCode", "10028" + "0" + "0013");
            bundle.putString("errorDesc", null);
            sendResultMessage(4, hostPackage, par, bundle);
            return;
        }
        UPSendApduParam param = new UPSendApduParam();
        param.setChannel(channel);
        // The APDU is passed through dMWPN together with packageName, and only the result goes
        // into the request as the hex APDU.
        String enApdu = IJniInterface.dMWPN(packageName, apdu);
        param.setHexApdu(enApdu);
        Bundle data = new Bundle();
        data.putString("srcPackageName", packageName);
        data.putString("hostPackageName", hostPackage);
        data.putString("callback", par);
        // The bundle keeps the host package and the callback key so that the 1006 result can be
        // routed back to the callback registered above.
        dispatcher.execute(new RequestId(1006, data), param);
    }

    /**
     * 启动软键盘
     */
    public synchronized void showSafetyKeyboard(String callerPackageName, SafetyKeyboardRequestParams params, int priority, int pid,
                                                OnSafetyKeyboardCallback onSafetyKeyboardCallback, ITsmActivityCallback activityCallback) {
        UPLog.e("manager, showSaftyKeyboard");
        try {
            // 处理键盘启动参数
            Bundle data = buildKeyboardBundle(params, pid);
            // 初始化packageName和pid的对应关系
            keyboardManager.sessionKeysByPid.put(pid, callerPackageName);
            keyboardManager.keyboardIds.put(callerPackageName, priority);
            // 存储键盘完成时的callback
            keyboardManager.keyboardCallbacks.put(callerPackageName, onSafetyKeyboardCallback);
            // This only adds a placeholder key. An activity callback that is already registered
            // for this package is never overwritten with null.
            if (!keyboardManager.keyboardActivityCallbacks.containsKey(callerPackageName)) {
                keyboardManager.keyboardActivityCallbacks.put(callerPackageName, null);
            }
            // 启动键盘Activity
            activityCallback.startActivity(context.getPackageName(), KeyboardActivity.class.getName(), -1, data);
        } catch (RemoteException e) {
            // Only RemoteException is caught. Any runtime exception propagates to the caller.
            e.printStackTrace();
        }
    }

    /**
     * The static relay methods below forward to the matching instance method with no extra logic.
     * They are not synchronized themselves, so any locking depends on the target method.
     */
    public static void relayAssociatedAppResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onAssociatedAppResult(request, bundle);
    }

    public static void relayTransElementsResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onTransElementsResult(request, bundle);
    }

    public static void relayAccountInfoResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onAccountInfoResult(request, bundle);
    }

    public static void relayAccountBalanceResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onAccountBalanceResult(request, bundle);
    }

    public static void relayAppDetailResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onAppDetailResult(request, bundle);
    }

    public static void relayAppStatusResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onAppStatusResult(request, bundle);
    }

    public static void relaySeAppListResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onSeAppListResult(request, bundle);
    }

    public static void relayCardInfoResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onCardInfoResult(request, bundle);
    }

    public static void relayVendorPayActivateResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onVendorPayActivateResult(request, bundle);
    }

    public static void relayVendorPayStatusResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onVendorPayStatusResult(request, bundle);
    }

    public static void relayPaymentVerifyResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onPaymentVerifyResult(request, bundle);
    }

    public static String relayEncodeParcelable(TsmManager manager, String key, Parcelable parcelable) {
        return manager.encodeParcelable(key, parcelable);
    }

    public static HashMap relayGetCallbackMap(TsmManager manager, int type) {
        return manager.getCallbackMap(type);
    }

    public static void relayCloseChannelResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onCloseChannelResult(request, bundle);
    }

    public static void relayStartRequest(TsmManager manager, String packageName, String hostPackageName, String aid,
            String param, String data, ITsmCallback callback, Bundle bundle) {
        manager.startRequest(packageName, hostPackageName, aid, param, data, callback, bundle);
    }

    public static void relayDefaultCardResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onDefaultCardResult(request, bundle);
    }

    public static void relaySmsAuthCodeResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onSmsAuthCodeResult(request, bundle);
    }

    public static void relayEncryptDataResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onEncryptDataResult(request, bundle);
    }

    public static void relayPubKeyResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onPubKeyResult(request, bundle);
    }

    public static void relayKeyExchangeResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onKeyExchangeResult(request, bundle);
    }

    public static void relayPreDownloadResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onPreDownloadResult(request, bundle);
    }

    public static void relayDownloadResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onDownloadResult(request, bundle);
    }

    public static void relayDeleteResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onDeleteResult(request, bundle);
    }

    public static void relayTopUpResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onTopUpResult(request, bundle);
    }

    public static void relayTransRecordResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onTransRecordResult(request, bundle);
    }

    public static void relayInitResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onInitResult(request, bundle);
    }

    public static void relayHideAppApplyResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onHideAppApplyResult(request, bundle);
    }

    public static void relayExecuteCmdResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onExecuteCmdResult(request, bundle);
    }

    public static void relayCancelPayResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onCancelPayResult(request, bundle);
    }

    public static void relayAddCardResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onAddCardResult(request, bundle);
    }

    public static void relaySeIdResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onSeIdResult(request, bundle);
    }

    public static void relayCplcResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onCplcResult(request, bundle);
    }

    public static void relayCardListResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onCardListResult(request, bundle);
    }

    public static void relayBindResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onBindResult(request, bundle);
    }

    public static void relayUnbindResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onUnbindResult(request, bundle);
    }

    public static void relayInfoCompareResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onInfoCompareResult(request, bundle);
    }

    public static void relayApplyCardResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onApplyCardResult(request, bundle);
    }

    public static void relayAuthResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onAuthResult(request, bundle);
    }

    public static void relayChallengeResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onChallengeResult(request, bundle);
    }

    public static void relayRefreshResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onRefreshResult(request, bundle);
    }

    // 将错误码 10052~10059 映射为 18~25, 其余返回 -1
    public final int resolveCodeType(String code) {
        int type = -1;
        switch (code) {
            case "10052":
                type = 18;
                break;
            case "10053":
                type = 19;
                break;
            case "10054":
                type = 20;
                break;
            case "10055":
                type = 21;
                break;
            case "10056":
                type = 22;
                break;
            case "10057":
                type = 23;
                break;
            case "10058":
                type = 24;
                break;
            case "10059":
                type = 25;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Flattens the keyboard parameters into the extras that the keyboard activity receives. Each
     * key string must match exactly what the reader side looks up; renaming a key here silently
     * drops that value on the other side.
     */
    public final Bundle buildKeyboardBundle(SafetyKeyboardRequestParams params, int pid) {
        Bundle data = new Bundle();
        // The pid passed in is carried in the extras next to the layout values.
        data.putInt("pid", pid);
        data.putString("title", params.getTitle());
        data.putInt("width", params.getKeyboardWidth());
        data.putInt("height", params.getKeyboardHeight());
        data.putInt("titleHeight", params.getTitleHeight());
        data.putInt("row", params.getMarginRow());
        data.putInt("col", params.getMarginCol());
        data.putInt("outPaddingLeft", params.getOutPaddingLeft());
        data.putInt("outPaddingTop", params.getOutPaddingTop());
        data.putInt("outPaddingRight", params.getOutPaddingRight());
        data.putInt("outPaddingBottom", params.getOutPaddingBottom());
        data.putInt("innerPaddingLeft", params.getInnerPaddingLeft());
        data.putInt("innerPaadingTop", params.getInnerPaddingTop());
        data.putInt("innerPaddingRight", params.getInnerPaddingRight());
        data.putInt("innerPaddingBottom", params.getInnerPaddingBottom());
        data.putInt("confirmBtnOutPaddingRight", params.getConfirmBtnOutPaddingRight());
        data.putInt("confirmBtnWidth", params.getConfirmBtnWidth());
        data.putInt("confirmBtnHeight", params.getConfirmBtnWidth());
        data.putInt("numSize", params.getNumSize());
        data.putInt("startX", params.getStartX());
        data.putInt("startY", params.getStartY());
        data.putInt("isDefaultPosition", params.getDefaultPosition());
        data.putInt("isAudio", params.getIsAudio());
        data.putInt("isVibrate", params.getIsVibrate());
        data.putInt("enableOKBtn", params.getEnableOKBtn());
        data.putInt("doneRight", params.getDoneRight());
        data.putInt("secureWidth", params.getSecureWidth());
        data.putInt("secureHeight", params.getSecureHeight());
        data.putInt("titleDrawablePadding", params.getTitleDrawablePadding());
        data.putInt("titleColor", params.getTitleColor());
        data.putInt("titleSize", params.getTitleSize());
        data.putInt("numberKeyColor", params.getNumberKeyColor());
        data.putInt("titleFont", params.getTitleFont());
        // 是否开启状态栏的高亮模式（亮色模式）
        data.putBoolean("enableLightStatusBar", params.isEnableLightStatusBar());
        // seAliasType is added only when SE info is available, so readers must handle a bundle
        // that lacks this key.
        UPSeInfo in = dataEngine.getSeInfo();
        if (in != null) {
            data.putString("seAliasType", in.getSeAliasType());
        }
        return data;
    }
}
