/*
 * Collects a snapshot of the device's SIM cards and data connection into a TelephonyInfo object
 * held by a lazily created singleton. updateTelephonyInfo builds a fresh TelephonyInfo and fills
 * the SIM fields. On API 22 and above it uses readSimInfo, which reads the active SubscriptionInfo
 * records; below that it uses readSimInfoForLowVersion. It then reads the default data slot and
 * the connection type, and any call within 5000 ms of the last completed refresh returns without
 * reading anything. Per-slot TelephonyManager values come through reflection in eval. Each value
 * is tried first under a standard method name, then under a "Gemini"-suffixed name, and in most
 * cases finally through a no-argument TelephonyManager call.
 */
package com.solvodor.operators.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

/**
 * The annotation only silences the lint check; the telephony and connectivity calls below still
 * depend on the host app holding the runtime permissions.
 */
@SuppressLint("MissingPermission")
public class UMCTelephonyManagement {

    /**
     * Values written to TelephonyInfo.networkState by readNetWorkState, which uses the literals 1,
     * 0 and -1 that match these constants.
     */
    public static final int TYPE_NETWORK_DISCONNECTING = -1;
    public static final int TYPE_NETWORK_DATACONNECTING = 0;
    public static final int TYPE_NETWORK_WIFI = 1;
    /**
     * TYPE_SIM_EMPTY shares the value -1 with TYPE_NETWORK_DISCONNECTING, so compare against the
     * constant group that belongs to the field being read.
     */
    public static final int TYPE_SIM_EMPTY = -1;
    public static final int TYPE_SIM_MAIN = 0;
    public static final int TYPE_SIM_ASSISTANT = 1;
    private static final String TAG = "UMCTelephonyManagement";
    /**
     * Created on the first getInstance call and kept afterwards; it is the only holder of
     * mTelephonyInfo.
     */
    private static UMCTelephonyManagement mInstance;
    /**
     * Time of the last completed refresh. It starts at 0, so the first updateTelephonyInfo call
     * always passes the 5000 ms check.
     */
    private static long updateTime = 0;
    /**
     * Null until the first refresh. getTelephonyInfo and updateNetWorkState treat null as the
     * signal to run a full updateTelephonyInfo.
     */
    private TelephonyInfo mTelephonyInfo = null;

    private UMCTelephonyManagement() {
    }

    /**
     * Looks up a public method by name on obj's runtime class. It uses the parameterized overload
     * when both args and types are given, and the no-argument method otherwise. Any failure is
     * printed and rethrown as GeminiMethodNotFoundException carrying the method name: a missing
     * method, an access error, an exception thrown by the target, or a null obj. Callers therefore
     * treat every failure alike, as the cue to try their next fallback.
     */
    private Object eval(Object obj, String action, Object[] args,
                        Class<?>[] types) throws GeminiMethodNotFoundException {
        try {
            Class<?> demo = Class.forName(obj.getClass().getName());
            // Both arrays must be non-null to reach the parameterized overload; passing only one
            // of them falls through to the no-argument lookup.
            if (args != null && types != null)
                return demo.getMethod(action, types).invoke(obj, args);
            else
                return demo.getMethod(action).invoke(obj);
        } catch (Exception e) {
            e.printStackTrace();
            throw new GeminiMethodNotFoundException(action);
        }
    }

    /**
     * Returns the last entry whose slot index equals slod, or the first entry when none match. The
     * list must be non-empty, because get(0) runs first. Example: slots [1, 0] with slod 0 give
     * the second entry; slots [1, 2] with slod 0 give the slot-1 entry.
     */
    @SuppressLint("NewApi")
    private SubscriptionInfo findSubInfo(List<SubscriptionInfo> infoList, int slod) {
        SubscriptionInfo sub = infoList.get(0);
        for (SubscriptionInfo tmp : infoList) {
            if (tmp.getSimSlotIndex() == slod) {
                sub = tmp;
            }
        }
        return sub;
    }

    /**
     * Reflectively calls getDataNetworkType(int), passing the cached default data slot.
     * getTelephonyInfo may itself trigger a full refresh when no snapshot exists yet. The method
     * returns -1 when there is no TelephonyManager, when the reflective call fails, or when the
     * result does not parse as an integer; a null result counts as not parsing, because
     * parseInt(null) throws and the catch absorbs it.
     */
    private int getDataNetworkType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return -1;
        }
        try {
            String result = getReflexData(telephonyManager, "getDataNetworkType", getTelephonyInfo(context).getDefaultDataSlotId());
            Log.d(TAG, "data dataNetworkType ---------" + result);
            int ns = Integer.parseInt(result);
            Log.d(TAG, "data dataNetworkType ---------" + ns);
            return ns;
        } catch (Exception e) {
            Log.e(TAG, "data dataNetworkType ----反射出错-----");
            e.printStackTrace();
        }
        return -1;
    }

    public static UMCTelephonyManagement getInstance() {
        if (mInstance == null) {
            mInstance = new UMCTelephonyManagement();
        }

        return mInstance;
    }

    /**
     * Invokes name(int) with slod and returns the result's toString(), or null when the method
     * returned null. Most TelephonyInfo string setters ignore that null and keep their previous
     * value.
     */
    private String getReflexData(TelephonyManager obj, String name, int slod)
            throws GeminiMethodNotFoundException {
        Object result = eval(obj, name, new Object[]{slod},
                new Class<?>[]{int.class});
        return result != null ? result.toString() : null;
    }

    /**
     * Same reflective call as getReflexData, read as a SIM state. It returns true only when the
     * returned value equals TelephonyManager.SIM_STATE_READY; a null result gives false.
     */
    private boolean getReflexState(TelephonyManager obj, String name, int slod)
            throws GeminiMethodNotFoundException {
        Object result = eval(obj, name, new Object[]{slod},
                new Class<?>[]{int.class});
        return result != null && Integer.parseInt(result.toString()) == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Because eval receives null types, this always calls the no-argument overload, whatever args
     * holds, and casts the result to SubscriptionInfo.
     */
    @SuppressLint("NewApi")
    private SubscriptionInfo getReflexSubscriptionInfo(Object obj,
                                                       String name, Object[] args) throws GeminiMethodNotFoundException {

        return (SubscriptionInfo) eval(obj, name, args, null);
    }

    /**
     * Returns the active subscriptions, or null when there is no SubscriptionManager or the
     * framework returns null. readSim1Info and readSim2Info treat null as an empty list.
     */
    @SuppressLint("NewApi")
    private List<SubscriptionInfo> getSubscriptionInfos(Context context) {
        List<SubscriptionInfo> result = null;
        SubscriptionManager scriptMan = SubscriptionManager.from(context
                .getApplicationContext());
        if (scriptMan != null) {
            result = scriptMan.getActiveSubscriptionInfoList();
        }
        return result;
    }

    /**
     * On API 22 and above it reflectively reads the default data subscription and stores that
     * subscription's slot index. A failure or a null result leaves defaultDataSlotId unchanged.
     * Below API 22 it sets -1, and because updateTelephonyInfo calls it after
     * readSimInfoForLowVersion, that -1 replaces any slot the low-version path chose.
     */
    @SuppressLint("NewApi")
    private void readDefaultDataSubId(Context context) {
        if (Build.VERSION.SDK_INT >= 22) {
            SubscriptionManager scriptMan = SubscriptionManager.from(context
                    .getApplicationContext());
            if (scriptMan != null) {
                try {
                    SubscriptionInfo subscriptionInfo = getReflexSubscriptionInfo(
                            scriptMan, "getDefaultDataSubscriptionInfo", null);
                    if (subscriptionInfo != null)
                        mTelephonyInfo.defaultDataSlotId = subscriptionInfo
                                .getSimSlotIndex();
                } catch (GeminiMethodNotFoundException e) {
                }

            }
        } else {
            mTelephonyInfo.defaultDataSlotId = -1;
        }
    }

    /**
     * Sets networkState to 1 for a connected Wi-Fi network, 0 for a connected mobile network and
     * -1 for any other active network. With no active network or no ConnectivityManager the field
     * keeps its current value. That value is -1 on a fresh snapshot, but on the updateNetWorkState
     * path it is the previous reading.
     */
    private void readNetWorkState(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                        && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    mTelephonyInfo.networkState = 1;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                        && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    mTelephonyInfo.networkState = 0;
                } else {
                    mTelephonyInfo.networkState = -1;
                }
            }
        }
    }

    /**
     * Fills the SIM1 fields from the subscription in slot 0, or from the only subscription; with
     * none it returns and the defaults remain. The IMEI and SIM-state lookups pass the slot index.
     * The IMSI and operator lookups first pass the subscription id, and then pass getImsiSIMSlotId
     * to their Gemini variants.
     */
    @SuppressLint("NewApi")
    private void readSim1Info(List<SubscriptionInfo> subInfoList,
                              TelephonyManager tm) {

        int size = subInfoList != null ? subInfoList.size() : 0;
        SubscriptionInfo subscriptionInfo = null;
        // A single subscription is used whatever its slot: with only one SIM, in slot 1, the SIM1
        // fields describe slot 1.
        if (size == 1) {
            subscriptionInfo = subInfoList.get(0);
        } else if (size > 1) {
            // findSubInfo returns the first entry when no subscription sits in slot 0, so SIM1 can
            // still describe another slot.
            subscriptionInfo = findSubInfo(subInfoList, 0);
        } else {
            return;
        }

        mTelephonyInfo.setSlotIdSIM1(subscriptionInfo.getSimSlotIndex());
        mTelephonyInfo.setSubIdSIM1(subscriptionInfo.getSubscriptionId());
        try {
            mTelephonyInfo.setImeiSIM1(getReflexData(tm, "getDeviceId",
                    subscriptionInfo.getSimSlotIndex()));
        } catch (GeminiMethodNotFoundException e) {
            try {
                mTelephonyInfo.setImeiSIM1(getReflexData(tm, "getDeviceIdGemini",
                        subscriptionInfo.getSimSlotIndex()));
            } catch (GeminiMethodNotFoundException e1) {
                // The no-argument call reads whichever subscription TelephonyManager uses by
                // default, not a chosen slot.
                mTelephonyInfo.setImeiSIM1(tm.getDeviceId());
            }
        }
        try {
            mTelephonyInfo.isSIM1Ready = getReflexState(tm, "getSimState",
                    subscriptionInfo.getSimSlotIndex());
        } catch (GeminiMethodNotFoundException e) {
            try {
                mTelephonyInfo.isSIM1Ready = getReflexState(tm, "getSimStateGemini",
                        subscriptionInfo.getSimSlotIndex());
            } catch (GeminiMethodNotFoundException e1) {
                mTelephonyInfo.setSIM1Ready(TelephonyManager.SIM_STATE_READY == tm.getSimState());
            }
        }

        // Argument for the Gemini IMSI and operator variants only: the slot index when
        // BrandUtil.classifyBrand() returns 0, otherwise the subscription id.
        int getImsiSIMSlotId = 0;
        if (BrandUtil.classifyBrand() == 0) {
            getImsiSIMSlotId = subscriptionInfo.getSimSlotIndex();
        } else {
            getImsiSIMSlotId = subscriptionInfo.getSubscriptionId();
        }

        try {
            mTelephonyInfo.setImsiSIM1(getReflexData(tm, "getSubscriberId",
                    subscriptionInfo.getSubscriptionId()));
        } catch (GeminiMethodNotFoundException e) {
            try {
                mTelephonyInfo.setImsiSIM1(getReflexData(tm, "getSubscriberIdGemini",
                        getImsiSIMSlotId));
            } catch (GeminiMethodNotFoundException e1) {
                mTelephonyInfo.setImsiSIM1(tm.getSubscriberId());
            }
        }

        try {
            mTelephonyInfo.setOperatorSIM1(getReflexData(tm, "getSimOperator",
                    subscriptionInfo.getSubscriptionId()));
        } catch (GeminiMethodNotFoundException e) {
            try {
                mTelephonyInfo.setOperatorSIM1(getReflexData(tm, "getSimOperatorGemini",
                        getImsiSIMSlotId));
            } catch (GeminiMethodNotFoundException e1) {
                mTelephonyInfo.setOperatorSIM1(tm.getSimOperator());
            }
        }
    }

    /**
     * Runs only when there are at least two active subscriptions. The IMEI and SIM-state lookups
     * use the fixed slot 1. When both of their reflective names fail, the fields keep "" and
     * false, because there is no no-argument fallback that would copy SIM1's values.
     */
    @SuppressLint("NewApi")
    private void readSim2Info(List<SubscriptionInfo> subInfoList,
                              TelephonyManager tm) {
        int size = subInfoList != null ? subInfoList.size() : 0;
        if (size > 1) {
            try {
                mTelephonyInfo.setImeiSIM2(getReflexData(tm, "getDeviceId", 1));
            } catch (GeminiMethodNotFoundException e) {
                try {
                    mTelephonyInfo.setImeiSIM2(getReflexData(tm, "getDeviceIdGemini", 1));
                } catch (GeminiMethodNotFoundException e1) {
                }
            }

            try {
                mTelephonyInfo.isSIM2Ready = getReflexState(tm, "getSimState", 1);
            } catch (GeminiMethodNotFoundException e) {
                try {
                    mTelephonyInfo.isSIM2Ready = getReflexState(tm, "getSimStateGemini", 1);
                } catch (GeminiMethodNotFoundException e1) {
                }
            }
            // When no subscription reports slot 1, findSubInfo falls back to the first entry.
            // Example: slots [0, 2] give SIM2 the slot-0 subscription, so SIM2's slot and
            // subscription ids equal SIM1's.
            SubscriptionInfo subscriptionInfo = findSubInfo(subInfoList, 1);
            mTelephonyInfo.setSlotIdSIM2(subscriptionInfo.getSimSlotIndex());
            mTelephonyInfo.setSubIdSIM2(subscriptionInfo.getSubscriptionId());

            // As in readSim1Info, the Gemini variants receive a slot number when
            // BrandUtil.classifyBrand() returns 0, here the literal 1, and the subscription id
            // otherwise.
            int getImsiSIMSlotId = 1;
            if (BrandUtil.classifyBrand() == 0) {
                getImsiSIMSlotId = 1;
            } else {
                getImsiSIMSlotId = subscriptionInfo.getSubscriptionId();
            }

            try {
                mTelephonyInfo.setImsiSIM2(getReflexData(tm, "getSubscriberId",
                        subscriptionInfo.getSubscriptionId()));
            } catch (GeminiMethodNotFoundException e) {
                try {
                    mTelephonyInfo.setImsiSIM2(getReflexData(tm, "getSubscriberIdGemini",
                            getImsiSIMSlotId));
                } catch (GeminiMethodNotFoundException e1) {
                }
            }

            try {
                // setOperatorSIM2 stores null unchanged, so a null reflective result here leaves
                // operatorSIM2 null rather than "".
                mTelephonyInfo.setOperatorSIM2(getReflexData(tm, "getSimOperator",
                        subscriptionInfo.getSubscriptionId()));
            } catch (GeminiMethodNotFoundException e) {
                try {
                    mTelephonyInfo.setOperatorSIM2(getReflexData(tm, "getSimOperatorGemini",
                            getImsiSIMSlotId));
                } catch (GeminiMethodNotFoundException e1) {
                }
            }
        }
    }

    /**
     * Path for API 22 and above. Without a TelephonyManager every SIM field keeps its default.
     * SIM1 is read before SIM2, but neither read depends on the other's results.
     */
    @SuppressLint("NewApi")
    private void readSimInfo(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return;
        }
        List<SubscriptionInfo> subInfoList = getSubscriptionInfos(context);
        readSim1Info(subInfoList, telephonyManager);
        readSim2Info(subInfoList, telephonyManager);
    }

    /**
     * Path below API 22. It assumes physical slots 0 and 1 and reads each value for both slots
     * inside one try. If the slot-1 call fails after slot 0 succeeded, the Gemini pair runs and
     * rewrites slot 0 too. The final no-argument fallback fills only SIM1. The block at the end
     * then moves a lone SIM into the SIM1 fields. Subscription ids stay -1 on this path.
     */
    private void readSimInfoForLowVersion(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(
                Context.TELEPHONY_SERVICE);

        mTelephonyInfo.setSlotIdSIM1(0);
        mTelephonyInfo.setSlotIdSIM2(1);

        mTelephonyInfo.setDefaultDataSlotId(-1);
        try {
            mTelephonyInfo.setImeiSIM1(getReflexData(telephonyManager, "getDeviceId", 0));
            mTelephonyInfo.setImeiSIM2(getReflexData(telephonyManager, "getDeviceId", 1));
        } catch (GeminiMethodNotFoundException e) {
            try {
                mTelephonyInfo.setImeiSIM1(getReflexData(telephonyManager, "getDeviceIdGemini", 0));
                mTelephonyInfo.setImeiSIM2(getReflexData(telephonyManager, "getDeviceIdGemini", 1));
            } catch (GeminiMethodNotFoundException e1) {
                mTelephonyInfo.setImeiSIM1(telephonyManager.getDeviceId());
            }
        }
        try {
            mTelephonyInfo.setImsiSIM1(getReflexData(telephonyManager, "getSubscriberId", 0));
            mTelephonyInfo.setImsiSIM2(getReflexData(telephonyManager, "getSubscriberId", 1));
        } catch (GeminiMethodNotFoundException e) {
            try {
                mTelephonyInfo.setImsiSIM1(getReflexData(telephonyManager, "getSubscriberIdGemini", 0));
                mTelephonyInfo.setImsiSIM2(getReflexData(telephonyManager, "getSubscriberIdGemini", 1));
            } catch (GeminiMethodNotFoundException e1) {
                mTelephonyInfo.setImsiSIM1(telephonyManager.getSubscriberId());
            }
        }
        try {
            mTelephonyInfo.setSIM1Ready(getReflexState(telephonyManager, "getSimState", 0));
            mTelephonyInfo.setSIM2Ready(getReflexState(telephonyManager, "getSimState", 1));
        } catch (GeminiMethodNotFoundException e) {
            try {
                mTelephonyInfo.setSIM1Ready(getReflexState(telephonyManager, "getSimStateGemini", 0));
                mTelephonyInfo.setSIM2Ready(getReflexState(telephonyManager, "getSimStateGemini", 1));
            } catch (GeminiMethodNotFoundException e1) {
                mTelephonyInfo.setSIM1Ready(TelephonyManager.SIM_STATE_READY == telephonyManager.getSimState());
            }
        }
        try {
            mTelephonyInfo.setOperatorSIM1(getReflexData(telephonyManager, "getSimOperator", 0));
            mTelephonyInfo.setOperatorSIM2(getReflexData(telephonyManager, "getSimOperator", 1));
        } catch (GeminiMethodNotFoundException e) {
            try {
                mTelephonyInfo.setOperatorSIM1(getReflexData(telephonyManager, "getSimOperatorGemini", 0));
                mTelephonyInfo.setOperatorSIM2(getReflexData(telephonyManager, "getSimOperatorGemini", 1));
            } catch (GeminiMethodNotFoundException e1) {
                mTelephonyInfo.setOperatorSIM1(telephonyManager.getSimOperator());
            }
        }

        // Both IMSIs present: both slots stay as set and defaultDataSlotId keeps the -1 set above.
        if (!TextUtils.isEmpty(mTelephonyInfo.getImsiSIM1()) && !TextUtils.isEmpty(mTelephonyInfo.getImsiSIM2())) {
            return;
        } else if (TextUtils.isEmpty(mTelephonyInfo.getImsiSIM1()) && !TextUtils.isEmpty(mTelephonyInfo.getImsiSIM2())) {
            mTelephonyInfo.setImeiSIM1(mTelephonyInfo.getImeiSIM2());
            mTelephonyInfo.setImeiSIM2("");

            mTelephonyInfo.setImsiSIM1(mTelephonyInfo.getImsiSIM2());
            mTelephonyInfo.setImsiSIM2("");

            mTelephonyInfo.setSlotIdSIM1(mTelephonyInfo.getSlotIdSIM2());
            mTelephonyInfo.setSlotIdSIM2(-1);

            mTelephonyInfo.setSIM1Ready(mTelephonyInfo.isSIM2Ready());
            mTelephonyInfo.setSIM2Ready(false);

            mTelephonyInfo.setOperatorSIM1(mTelephonyInfo.getOperatorSIM2());
            mTelephonyInfo.setOperatorSIM2("");

            mTelephonyInfo.setDefaultDataSlotId(mTelephonyInfo.getSlotIdSIM1());
        } else if (!TextUtils.isEmpty(mTelephonyInfo.getImsiSIM1()) && TextUtils.isEmpty(mTelephonyInfo.getImsiSIM2())) {
            mTelephonyInfo.setImeiSIM2("");

            mTelephonyInfo.setSIM2Ready(false);

            mTelephonyInfo.setSlotIdSIM2(-1);

            mTelephonyInfo.setDefaultDataSlotId(mTelephonyInfo.getSlotIdSIM1());
        } else if (TextUtils.isEmpty(mTelephonyInfo.getImsiSIM1()) && TextUtils.isEmpty(mTelephonyInfo.getImsiSIM2())) {
            mTelephonyInfo.setImeiSIM1("");
            mTelephonyInfo.setImeiSIM2("");

            mTelephonyInfo.setSlotIdSIM1(-1);
            mTelephonyInfo.setSlotIdSIM2(-1);

            mTelephonyInfo.setSIM1Ready(false);
            mTelephonyInfo.setSIM2Ready(false);

            mTelephonyInfo.setDefaultDataSlotId(-1);
        }
    }

    /**
     * Maps the default data slot's network type to a class code: "1" for 2G, "2" for 3G, "3" for
     * 4G and "0" for anything else, including the -1 returned on failure. Example:
     * NETWORK_TYPE_LTE gives "3", NETWORK_TYPE_UMTS gives "2".
     */
    public String getNetworkClass(Context context) {

        String result = "0";
        int networkType = getDataNetworkType(context);
        switch (networkType) {
            //2G
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                result = "1";//"2G";
                break;

            //3G
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                result = "2";//"3G";
                break;
            //4G
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN is counted with the 4G codes here.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case 19: // LTE carrier aggregation
                result = "3";//"4G";
                break;
            // TD_SCDMA sits outside the 3G group above but yields the same "2".
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                result = "2";//"3G";
                break;
            default:
                result = "0";//"NULL";
        }
        return result;
    }

    /**
     * Refreshes only when no snapshot exists. Later calls return the same cached object, so
     * callers that need current values call updateTelephonyInfo first, which is still subject to
     * the 5000 ms limit.
     */
    public TelephonyInfo getTelephonyInfo(Context context) {
        if (mTelephonyInfo == null) {
            updateTelephonyInfo(context);
        }
        return mTelephonyInfo;
    }

    /**
     * With an existing snapshot this re-reads only the connection type, skips the SIM reads and
     * ignores the 5000 ms limit. Without a snapshot it runs a full refresh.
     */
    public UMCTelephonyManagement updateNetWorkState(Context ct) {
        if (mTelephonyInfo == null) {
            updateTelephonyInfo(ct);
        } else {
            readNetWorkState(ct);
        }
        return this;
    }

    /**
     * Example: a refresh that completes at 10000 ms makes calls at 13000 ms return the old
     * snapshot, while a call at 15000 ms or later reads again. updateTime is set only after every
     * read step, so a refresh counts from its end.
     */
    public UMCTelephonyManagement updateTelephonyInfo(Context ct) {
        if (System.currentTimeMillis() - updateTime < 5000) {
            return this;
        }
        // A new object is created rather than the old one cleared. A TelephonyInfo already handed
        // to a caller keeps its old values, and every field starts from the constructor's
        // defaults.
        mTelephonyInfo = new TelephonyInfo();
        // Order matters: the SIM read sets slots first, readDefaultDataSubId may then overwrite
        // defaultDataSlotId, and the connection type comes last.
        if (Build.VERSION.SDK_INT >= 22) {
            readSimInfo(ct);
        } else {
            readSimInfoForLowVersion(ct);
        }
        readDefaultDataSubId(ct);
        readNetWorkState(ct);
        updateTime = System.currentTimeMillis();

        return this;
    }

    /**
     * The message is the name of the method that could not be invoked.
     */
    public static class GeminiMethodNotFoundException extends Exception {

        private static final long serialVersionUID = -996812356902545308L;

        public GeminiMethodNotFoundException(String info) {
            super(info);
        }
    }

    /**
     * Per-device snapshot for up to two SIMs. Ints start at -1, strings at "" and flags at false,
     * and these defaults stand for "not read". The setters are protected, so values are filled by
     * the reading code above, and most string setters skip null so that the defaults survive
     * failed reads.
     */
    public static class TelephonyInfo {
        private String imeiSIM1;
        private String imeiSIM2;
        private String imsiSIM1;
        private String imsiSIM2;
        private boolean isSIM1Ready;
        private boolean isSIM2Ready;
        private int slotIdSIM1;
        private int slotIdSIM2;
        private int subIdSIM1;
        private int subIdSIM2;
        private String operatorSIM1;
        private String operatorSIM2;
        private int defaultDataSlotId;

        private int networkState;

        public TelephonyInfo() {
            isSIM1Ready = false;
            isSIM2Ready = false;

            slotIdSIM1 = -1;
            slotIdSIM2 = -1;
            subIdSIM1 = -1;
            subIdSIM2 = -1;
            defaultDataSlotId = -1;

            imeiSIM1 = "";
            imeiSIM2 = "";

            imsiSIM1 = "";
            imsiSIM2 = "";

            operatorSIM1 = "";
            operatorSIM2 = "";

            networkState = -1;
        }

        /**
         * Returns slotIdSIM1 when both IMSIs are present or exactly one SIM is counted, and -1
         * otherwise. Example: IMSI1 set, IMSI2 empty and both operators set gives getSIMCount() ==
         * 2 but isDualSIM() false, so the result is -1.
         */
        public int getConfigDefaultSlotId() {
            return isDualSIM() || getSIMCount() == 1 ? getSlotIdSIM1() : -1;
        }

        public int getDefaultDataSlotId() {
            return this.defaultDataSlotId;
        }

        /**
         * Matches SIM1's slot before SIM2's, so when both hold the same slot id SIM1's IMEI wins.
         * An unmatched slot gives "".
         */
        public String getDeviceIdBySlotId(int slotId) {
            String result = "";
            if (slotIdSIM1 == slotId) {
                result = imeiSIM1;
            } else if (slotIdSIM2 == slotId) {
                result = imeiSIM2;
            }
            return result;
        }

        public String getImeiSIM1() {
            return this.imeiSIM1;
        }

        public String getImeiSIM2() {
            return this.imeiSIM2;
        }

        public String getImsiSIM1() {
            return this.imsiSIM1;
        }

        public String getImsiSIM2() {
            return this.imsiSIM2;
        }

        public int getNetworkState() {
            return this.networkState;
        }

        public String getOperatorBySlotId(int slotId) {
            String result = "";
            if (slotIdSIM1 == slotId) {
                result = operatorSIM1;
            } else if (slotIdSIM2 == slotId) {
                result = operatorSIM2;
            }
            return result;
        }

        public String getOperatorSIM1() {
            return this.operatorSIM1;
        }

        public String getOperatorSIM2() {
            return this.operatorSIM2;
        }

        /**
         * Returns 2 when both IMSIs or both operators are non-empty, 0 when all four are empty,
         * and 1 otherwise. Example: only imsiSIM1 and operatorSIM1 set gives 1.
         */
        public int getSIMCount() {
            int result = 0;

            if ((!TextUtils.isEmpty(imsiSIM2) && !TextUtils
                    .isEmpty(imsiSIM1))
                    || (!TextUtils.isEmpty(operatorSIM1) && !TextUtils
                    .isEmpty(operatorSIM2))) {
                result = 2;
            } else if (TextUtils.isEmpty(imsiSIM1)
                    && TextUtils.isEmpty(imsiSIM2)
                    && TextUtils.isEmpty(operatorSIM1)
                    && TextUtils.isEmpty(operatorSIM2)) {
                result = 0;
            } else {
                result = 1;
            }

            return result;
        }

        public int getSlotIdSIM1() {
            return this.slotIdSIM1;
        }

        public int getSlotIdSIM2() {
            return this.slotIdSIM2;
        }

        /**
         * Returns the subscription id of the SIM whose slot matches, checking SIM1 first, and -1
         * when neither matches. On the low-version path both ids remain -1.
         */
        public int getSubId(int simSlot) {
            int subId = -1;
            if (slotIdSIM1 == simSlot) {
                return subIdSIM1;
            } else if (slotIdSIM2 == simSlot) {
                return subIdSIM2;
            }
            return subId;
        }

        public int getSubIdSIM1() {
            return this.subIdSIM1;
        }

        public int getSubIdSIM2() {
            return this.subIdSIM2;
        }

        public String getSubscriberIdBySlotId(int slotId) {
            String result = "";
            if (slotIdSIM1 == slotId) {
                result = imsiSIM1;
            } else if (slotIdSIM2 == slotId) {
                result = imsiSIM2;
            }
            return result;
        }

        /**
         * Looks only at the IMSIs, unlike getSIMCount, which also counts SIMs by their operator
         * strings.
         */
        public boolean isDualSIM() {
            return !TextUtils.isEmpty(imsiSIM2)
                    && !TextUtils.isEmpty(imsiSIM1);
        }

        public boolean isSIM1Ready() {
            return this.isSIM1Ready;
        }

        public boolean isSIM2Ready() {
            return this.isSIM2Ready;
        }

        protected void setDefaultDataSlotId(int defaultDataSlotId) {
            this.defaultDataSlotId = defaultDataSlotId;
        }

        /**
         * A null argument is ignored, so a reflective call that returned null leaves the previous
         * value, usually "".
         */
        protected void setImeiSIM1(String imeiSIM1) {
            if (imeiSIM1 != null) {
                this.imeiSIM1 = imeiSIM1;
            }
        }

        protected void setImeiSIM2(String imeiSIM2) {
            if (imeiSIM2 != null) {
                this.imeiSIM2 = imeiSIM2;
            }

        }

        protected void setImsiSIM1(String imsiSIM1) {
            if (imsiSIM1 != null) {
                this.imsiSIM1 = imsiSIM1;
            }

        }

        protected void setImsiSIM2(String imsiSIM2) {
            if (imsiSIM2 != null) {
                this.imsiSIM2 = imsiSIM2;
            }
        }

        protected void setNetworkState(int state) {
            this.networkState = state;
        }

        protected void setOperatorSIM1(String operatorSIM1) {
            if (operatorSIM1 != null) {
                this.operatorSIM1 = operatorSIM1;
            }
        }

        /**
         * Unlike the other string setters, this stores null as given, so getOperatorSIM2 can
         * return null.
         */
        protected void setOperatorSIM2(String operatorSIM2) {
            this.operatorSIM2 = operatorSIM2;
        }

        protected void setSIM1Ready(boolean ready) {
            this.isSIM1Ready = ready;
        }

        protected void setSIM2Ready(boolean ready) {
            this.isSIM2Ready = ready;
        }

        protected void setSlotIdSIM1(int slotIdSIM1) {
            this.slotIdSIM1 = slotIdSIM1;
        }

        protected void setSlotIdSIM2(int slotIdSIM2) {
            this.slotIdSIM2 = slotIdSIM2;
        }

        protected void setSubIdSIM1(int subIdSIM1) {
            this.subIdSIM1 = subIdSIM1;
        }

        protected void setSubIdSIM2(int subIdSIM2) {
            this.subIdSIM2 = subIdSIM2;
        }
    }
}
