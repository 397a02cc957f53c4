/*
 * Static helpers with no shared state: NFC and device-brand checks through public and reflected
 * platform calls, date formatting and parsing, two-decimal amount strings, MD5 and SHA-256
 * hashing, a card-type key lookup, work-folder paths and an installed-package check. Each call
 * builds its own formatter or digest. The string overloads of getFormatCurrency end in the
 * BigDecimal overload, and getMD5 turns its digest into hex through getHashString.
 */
package com.unionpay.tsm.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.unionpay.base.utils.UPMobileKeyLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Util
 */
public class UPTsmUtils {
    /**
     * Flags for getWorkFolder: PATH_DATA selects the app's internal data path, and any other
     * value, PATH_SDCARD included, selects external storage.
     */
    public static final int PATH_SDCARD = 0;
    public static final int PATH_DATA = 1;

    /**
     * Returns true when the adapter reports enabled, or else when the reflected getAdapterState
     * returns 5; a null context, no NFC adapter or any reflection error gives false.
     */
    @SuppressLint("NewApi")
    public static boolean isNfcEnable(Context context) {

        if (null != context) {

            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
            if (null != nfcAdapter) {

                // 判断 NFC 是否开启
                if (nfcAdapter.isEnabled()) {
                    return true;
                } else {
                    // Starts at -1 so that if any reflection step throws, ret stays unequal to 5
                    // and the method returns false.
                    int ret = -1;
                    try {

                        // 反射调用hide API
                        Method getAdapterState = Class.forName(nfcAdapter.getClass().getName())
                                .getDeclaredMethod("getAdapterState");

                        getAdapterState.setAccessible(true);
                        // If the call returns null, unboxing throws NullPointerException, which
                        // the catch blocks below absorb.
                        ret = (Integer) getAdapterState.invoke(nfcAdapter);

                    } catch (ClassNotFoundException e) {

                        e.printStackTrace();

                    } catch (NoSuchMethodException e) {

                        e.printStackTrace();

                    } catch (InvocationTargetException e) {

                        e.printStackTrace();

                    } catch (IllegalAccessException e) {

                        e.printStackTrace();

                    } catch (NullPointerException e) {

                        e.printStackTrace();

                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    // 适配器状态为 5 时也视为已开启
                    if (5 == ret) {

                        return true;
                    }
                }

            }
        }

        return false;
    }

    /**
     * 检测SDK支持的equipmentBrandModel
     * 这里只实现Xiaomi/Huawei等厂商定制
     *
     * @return 如果检测到支持直接返回指定的BRANDMODEL
     * 没有检测到支持的equipmentBrandModel，返回UNSUPPORTED
     */
    public static String detectSupportedBrandModel() {
        final String XIAOMI = "XIAOMI";
        final String HUAWEI = "HUAWEI";
        final String HONOR = "HONOR";
        final String UNSUPPORTED = "UNSUPPORTED";

        String brand = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;
        UPMobileKeyLog.d("Brand:[" + brand + "] Manufacturer:[" + manufacturer + "]");

        // Huawei and Honor devices are decided here and never reach the Xiaomi check: they count
        // as HUAWEI only if the UKeyManager class exists and its static getInstance returns
        // non-null, so brand "honor" without that class gives UNSUPPORTED.
        if (HUAWEI.equalsIgnoreCase(brand) || HONOR.equalsIgnoreCase(brand) || HUAWEI.equalsIgnoreCase(manufacturer)) {
            try {
                Class<?> aClass = Class.forName("org.ukey.android.manager.UKeyManager");
                Method getInstance = aClass.getDeclaredMethod("getInstance");
                if (getInstance.invoke(null) == null) {
                    return UNSUPPORTED;
                }

                return HUAWEI;
            } catch (Exception e) {
                UPMobileKeyLog.d(e.getMessage());
                return UNSUPPORTED;
            }
        }

        // Either field is enough, so a device with another brand but manufacturer "xiaomi" still
        // returns XIAOMI.
        if (XIAOMI.equalsIgnoreCase(brand) || XIAOMI.equalsIgnoreCase(manufacturer)) {
            return XIAOMI;
        }

        return UNSUPPORTED;
    }


    /**
     * Locale.CHINA only affects locale-sensitive pattern text such as month or weekday names; the
     * time zone is the device default, as in formatTimeWithOutTimeZoneFixed, which differs only in
     * using the default locale.
     */
    public static String formatTime(long millliseconds, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millliseconds);

        return simpleDateFormat.format(c.getTime());
    }

    public static String formatTimeWithOutTimeZoneFixed(long milliSeconds, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(milliSeconds);
    }

    public static String getCurrentTime(String format) {
        return formatTime(System.currentTimeMillis(), format);
    }

    /**
     * 以单位元显示金额，保留两位小数
     */
    public static String getFormatCurrency(final String amount) {
        return getFormatCurrency(amount, 1);
    }

    /**
     * A string that is not a valid decimal yields an empty string, not an error; a null amount
     * makes BigDecimal throw NullPointerException, which is not caught.
     */
    public static String getFormatCurrency(final String amount, final double rate) {
        String returnContent = "";
        try {
            BigDecimal formatCurrency = new BigDecimal(amount);
            returnContent = getFormatCurrency(formatCurrency, rate);
        } catch (NumberFormatException nfex) {
        }

        return returnContent;
    }

    public static String getFormatCurrency(final BigDecimal bigDecimalAmount, final double rate) {
        // new BigDecimal(double) keeps rate's exact binary value, and the product becomes a double
        // before formatting, rounded to two decimals with the format's default half-even mode;
        // "1234.5" at rate 1 gives "1,234.50".
        BigDecimal formatCurrency = bigDecimalAmount.multiply(new BigDecimal(rate));
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.CHINA);
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        return nf.format(formatCurrency.doubleValue());
    }

    /**
     * 获取MessageDigest摘要中的散列值
     */
    public static String getHashString(MessageDigest digest) {
        StringBuilder builder = new StringBuilder();
        for (byte b : digest.digest()) {
            // Each byte gives two lowercase hex digits, high nibble first; masking with 0xf drops
            // sign extension, so byte -1 gives "ff" and a 16-byte MD5 digest gives 32 characters.
            builder.append(Integer.toHexString((b >> 4) & 0xf));
            builder.append(Integer.toHexString(b & 0xf));
        }
        return builder.toString();
    }

    /**
     * 获取MD5哈希值
     */
    public static String getMD5(String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the hash depends on it; null
            // content throws NullPointerException.
            digest.update(content.getBytes());
            String md5 = getHashString(digest);
            UPMobileKeyLog.e("getMD5 contentLength:" + content.length() + ", md5 = " + md5);
            return md5;

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取SHA256哈希值
     */
    public static byte[] getSHA256(String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(content.getBytes());
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static long getTimeWithOutTimeZoneFixed(String timeString, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        try {
            // Parsing starts at the beginning and may ignore trailing text; an unparseable start
            // returns 0, which looks the same as the epoch itself.
            Date date = sdf.parse(timeString);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Any code other than "02" or "06", null included, falls back to the key used for "01".
     */
    public static String getValueCardType(String cardType) {
        if ("01".equals(cardType)) {
            return "text_card_type_jieji";
        } else if ("02".equals(cardType)) {
            return "text_card_type_daiji";
        } else if ("06".equals(cardType)) {
            return "text_card_type_ebill";
        } else {
            return "text_card_type_jieji";
        }
    }

    public static String getWorkFolder(Context context, int pathFlag) {
        // Example: PATH_DATA with package a.b gives the data directory plus "/data/a.b/"; every
        // other flag builds the path under external storage's "Android/data".
        if (PATH_DATA == pathFlag) {
            return Environment.getDataDirectory() + "/data/" + context.getPackageName() + "/";
        } else {
            return Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/";
        }
    }

    /**
     * @param packageName Application Package Name
     * @return Whether apk exist
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // A null context or empty package name returns false without asking the PackageManager.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        } else {
            try {
                PackageManager packageManager = context.getPackageManager();
                // Only whether this throws matters: the returned PackageInfo is discarded, and
                // NameNotFoundException means not installed.
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
