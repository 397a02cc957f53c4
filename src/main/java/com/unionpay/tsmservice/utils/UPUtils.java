/*
 * Collects static helpers used across the service: ID-number and date checks, card, phone, amount
 * and URL formatting, digests of files, strings and package signatures, package and activity
 * lookups, storage paths and Gson conversion. The digest helpers turn their bytes into text
 * through either getHashString, which writes lowercase hex, or bytesToHexString, which writes
 * uppercase hex. The date helpers all parse with SimpleDateFormat in Locale.CHINA. Many failures
 * are caught and turned into null, 0, false or an empty string rather than thrown. The only shared
 * mutable state is singleThreadExecutor.
 */
package com.unionpay.tsmservice.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UPUtils {
  
  /**
   * Created on first use by singleThreadPoolExecute and then reused for every later task, so tasks
   * submitted there run one at a time in submission order.
   */
  public static ExecutorService singleThreadExecutor = null;
  /**
   * Selector values for getWorkFolder and getStorageFreeSize; both methods treat any value other
   * than PATH_DATA as external storage.
   */
  public static final int PATH_SDCARD = 0; // 存储卡
  public static final int PATH_DATA = 1; // data目录
  
  /**
   * 校验身份证合法性
   * 
   * @param IDNum
   * @return boolean
   * 
   */
  public static boolean verifyIDCard(String IDNum) {
    // A null IDNum throws NullPointerException at length(); any length other than 15 or 18 returns
    // false.
    boolean ret = false;
    int len = IDNum.length();
    if (15 == len) {
      // The 15-character form has a six-character date field at positions 6-11, which isValidDate
      // checks by position only; the whole string must then be digits.
      ret = isValidDate(IDNum.substring(6, 12)) && IDNum.matches("^[0-9]*$");
    } else if (18 == len) {
      // The 18-character form is checked in two stages: characters 6-13 must be a real yyyyMMdd
      // date not after now, then the last character must match the checksum of the first 17, which
      // must all be digits.
      ret = isValidDate(IDNum.substring(6, 14));
      if (ret) {
        String identifyCodeStr = IDNum.substring(0, 17);
        String lastIdentifyCharStr = IDNum.substring(17);
        ret = false;
        if (identifyCodeStr.matches("^[0-9]*$")) {
          // Each of the first 17 digits is multiplied by the weight at its position, and the sum
          // mod 11 indexes the expected last character; for example a sum of 100 gives 100 % 11 =
          // 1, so the last character must be "0".
          int weight[] = new int[] { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
          String lastIdentifyChar[] = new String[] { "1", "0", "X", "9", "8", "7", "6", "5", "4",
              "3", "2" };
          try {
            int result = 0;
            for (int i = 0; i < identifyCodeStr.length(); i++) {
              char c = identifyCodeStr.charAt(i);
              int curVal = Integer.parseInt(String.valueOf(c));
              curVal *= weight[i];
              result += curVal;
            }
            int convertJiaoYou = result % 11;
            // equalsIgnoreCase lets a lowercase "x" match the "X" entry.
            ret = lastIdentifyCharStr.equalsIgnoreCase(lastIdentifyChar[convertJiaoYou]);
          } catch (NumberFormatException e) {
            e.printStackTrace();
            ret = false;
          }
        }
      }
    }
    return ret;
  }
  
  /**
   * 把byte[]转化为字符串
   * 
   * @param msg
   * @return
   * 
   */
  public static String bytesToHexString(byte[] msg) {
    // Each byte is masked to 0-255 and left-padded to two hex digits, then the whole string is
    // uppercased: {0x0A, (byte) 0xFF} gives "0AFF". Null or empty input returns null, not an empty
    // string.
    StringBuilder sb = new StringBuilder();
    if (null != msg && msg.length > 0) {
      for (byte byteVal : msg) {
        int v = byteVal & 0xff;
        String hv = Integer.toHexString(v);
        if (hv.length() < 2) {
          sb.append(0);
        }
        sb.append(hv);
      }
      return sb.toString().toUpperCase();
    }
    return null;
  }
  
  /**
   * 判断日期是否合法
   * 
   * @param single
   * @return boolean
   * 
   */
  public static boolean isValidDate(String single) {
    // Two modes by length: exactly six characters are checked by position alone, anything else is
    // parsed as yyyyMMdd and must not be in the future; every failure is caught and reported as
    // false.
    boolean ret = false;
    try {
      if (6 != single.length()) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // SimpleDateFormat is lenient by default, so text with month 13 still parses into a
        // rolled-over date; the month and day ranges below reject it.
        Date date = sdf.parse(single);
        Date now = new Date();
        // A date later than the current moment fails here.
        ret = !now.before(date);
        if (ret) {
          GregorianCalendar gc = new GregorianCalendar();
          // Month and day are read from the raw text, not from the rolled-over Date, so they are
          // range-checked as written.
          int months = Integer.parseInt(single.substring(4, 6));
          int day = Integer.parseInt(single.substring(6));
          if (months >= 1 && months <= 12) {
            gc.setTime(date);
            switch (months) {
              case 1:
              case 3:
              case 5:
              case 7:
              case 8:
              case 10:
              case 12:
                ret = (day > 0 && day < 32);
                break;
              case 4:
              case 6:
              case 9:
              case 11:
                ret = (day > 0 && day < 31);
                break;
              case 2:
                // For example month 2 with day 29 passes only when the parsed year is a leap year,
                // and day 30 always fails, even though the lenient parse had rolled it into March
                // of the same year.
                ret = gc.isLeapYear(gc.get(Calendar.YEAR)) ? (day > 0 && day < 30) : (day > 0
                    && day < 29);
                break;
              default:
                ret = false;
            }
          } else {
            ret = false;
          }
        }
      } else {
        // Six-character form: characters 2-3 must be a month 1-12 and characters 4-5 a day 1-30;
        // there is no parse and no future-date check.
        int months = Integer.parseInt(single.substring(2, 4));
        int day = Integer.parseInt(single.substring(4));
        if (months > 0 && months < 13 && day > 0 && day < 31) {
          ret = true;
        } else {
          ret = false;
        }
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
      ret = false;
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
      ret = false;
    } catch (ParseException e) {
      e.printStackTrace();
      ret = false;
    }
    return ret;
  }
  
  /**
   * 将bundle类型转换为map类型
   * 
   * @param bundle
   * @return map
   * 
   */
  public static Map<String, String> bundle2Map(Bundle bundle) {
    // Bundle.getString gives null for a key whose value is not a String, so such keys appear in
    // the map with a null value.
    Map<String, String> map = new HashMap<String, String>();
    for (String key : bundle.keySet()) {
      map.put(key, bundle.getString(key));
    }
    return map;
  }
  
  /**
   * 计算过期时间
   * 
   * @param expiredTimeStr
   * @param format
   * @return 返回过期的时间
   */
  public static long calculateExpiredTime(String expiredTimeStr, String format) {
    // Formatting now and parsing it back truncates the current time to the precision of format, so
    // with "yyyyMMdd" both ends are midnights and the difference is whole days.
    String currentTimeStr = UPUtils.getCurrentTime(format);
    long currentTime = UPUtils.getTime(currentTimeStr, format);
    long expiredTime = UPUtils.getTime(expiredTimeStr, format);
    // Days are counted inclusively: expiry three days ahead gives 3 * 86400000 / 86400000 + 1 = 4,
    // expiry today gives 1 and yesterday gives 0. A parse failure makes getTime return 0, which
    // yields a large negative count.
    return (expiredTime - currentTime) / (1000 * 60 * 60 * 24) + 1;
  }
  
  /**
   * 卡号格式化
   * 
   * @param s
   * @return 格式化后的卡号
   */
  public static String cardFormat(CharSequence s) {
    // Drops existing spaces and regroups the rest in fours: "1234567890123" becomes "1234 5678
    // 9012 3".
    int len = s.length();
    char c;
    StringBuffer buf = new StringBuffer();
    for (int i = 0, blankcount = 0; i < len; i++) {
      c = s.charAt(i);
      if (c != ' ') {
        blankcount++;
        // blankcount & 0x3 is blankcount mod 4, so a space is inserted before the 5th, 9th, 13th
        // non-space character and so on.
        if (i != 0 && 1 == (blankcount & 0x3)) {
          buf.append(' ');
        }
      }
      if (c != ' ') {
        buf.append(c);
      }
    }
    return buf.toString();
  }
  
  /**
   * 服务器请求参数是如果不包括"/",则自动添加"/"
   * 
   * @param additionalUrl
   * @return 附加url
   */
  public static String checkAdditionalUrl(String additionalUrl) {
    // Null or empty input is returned unchanged; "api/x" becomes "/api/x", and "/api/x" is left as
    // is.
    String url = additionalUrl;
    if (!TextUtils.isEmpty(additionalUrl) && !additionalUrl.startsWith("/")) {
      url = "/" + additionalUrl;
    }
    return url;
  }
  
  /**
   * 检测wifi是否连接
   * 
   * @param context
   * @return
   */
  public static boolean checkWifiConnected(Context context) {
    // Asks only about the Wi-Fi network type, so a connection over mobile data still gives false;
    // a missing ConnectivityManager also gives false.
    boolean ret = false;
    ConnectivityManager connectivityManager = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (null != connectivityManager) {
      NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      if (networkInfo.isConnected()) {
        ret = true;
      }
    }
    return ret;
  }
  
  /**
   * 剔除字符中的所有非数字字符
   * 
   * @param str
   * @return 提取的数字str
   */
  public static String extractNum(String str) {
    // Removes every character outside 0-9: "a1-2b3" returns "123".
    Pattern p = Pattern.compile("[^0-9]");
    Matcher m = p.matcher(str);
    String digist = m.replaceAll("").trim();
    return digist;
  }
  
  /**
   * 日期字符串格式化
   * 
   * @param oldFormat
   * @param newFormat
   * @param oldDate
   * @return 格式化的日期字符串
   */
  public static String formatDate(String oldFormat, String newFormat, String oldDate) {
    // Parses oldDate with oldFormat and prints the same instant with newFormat, for example
    // "yyyyMMdd" text to "yyyy-MM-dd" text; a parse failure is printed and null is returned.
    SimpleDateFormat df = new SimpleDateFormat(oldFormat, Locale.CHINA);
    SimpleDateFormat sdf = new SimpleDateFormat(newFormat, Locale.CHINA);
    String formattedDate = null;
    Date date = null;
    try {
      date = df.parse(oldDate);
      formattedDate = sdf.format(date);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return formattedDate;
  }
  
  /**
   * 时间long转换为format格式的string
   * 
   * @param time
   * @param format
   * @return 时间字符串
   */
  public static String formatTime(long time, String format) {
    // Renders the epoch-millisecond time in the device's default time zone; the Calendar only
    // converts time into a Date for the formatter.
    SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(time);
    return sdf.format(c.getTime());
  }
  
  /**
   * 反序列化
   * 
   * @param json
   * @param clazz
   * @return 对应Class的对象
   */
  public static <T> T fromJson(String json, Class<T> clazz) {
    // Any Gson exception, including malformed JSON, is printed and null returned, so null can mean
    // either bad input or the JSON text "null".
    T obj = null;
    try {
      obj = new Gson().fromJson(json, clazz);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return obj;
  }
  
  /**
   * 获取当前时间
   * 
   * @param format
   * @return 时间字符串
   */
  public static String getCurrentTime(String format) {
    // calculateExpiredTime re-parses this text, which drops any precision finer than format.
    return formatTime(System.currentTimeMillis(), format);
  }
  
  /**
   * 将字符型时间转化为时间型
   * 
   * @param timeStr
   * @param format
   * @return 时间类型
   */
  public static Date getDate(String timeStr, String format) {
    // Returns null when timeStr does not match format, so callers must check before using the
    // Date.
    SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
    Date date = null;
    try {
      date = sdf.parse(timeStr);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return date;
  }
  
  /**
   * 从时间中取出一个field字段,返回该值 如time=20171123 format=yyyyMMdd field=Calendar.DAY_OF_MONTH
   * 返回day=23
   * 
   * @param time
   * @param format
   * @param field
   * @return 提取的时间中的一个field
   */
  public static int getFieldFromDate(String time, String format, int field) {
    // Returns 0 when parsing fails, which cannot be told apart from a field whose real value is 0,
    // such as Calendar.MONTH for January.
    SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
    Date date = null;
    try {
      date = sdf.parse(time);
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      return calendar.get(field);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return 0;
  }
  
  /**
   * 获取文件摘要
   * 
   * @param file
   * @param algorithm
   * @return 文件摘要
   * 
   */
  public static String getFileDigest(File file, String algorithm) {
    // Directories and missing paths return null before any reading.
    if (!file.isFile()) {
      return null;
    }
    MessageDigest digest = null;
    FileInputStream in = null;
    // The file is read in 1024-byte chunks, so memory use does not grow with file size; the result
    // is uppercase hex via bytesToHexString.
    byte buffer[] = new byte[1024];
    int len;
    try {
      digest = MessageDigest.getInstance(algorithm);
      in = new FileInputStream(file);
      while ((len = in.read(buffer, 0, 1024)) != -1) {
        digest.update(buffer, 0, len);
      }
      in.close();
    } catch (Exception e) {
      // An unknown algorithm name or an I/O error is printed and gives null.
      e.printStackTrace();
      return null;
    }
    return bytesToHexString(digest.digest());
  }
  
  /**
   * 获取安装包的SHA1值
   * 
   * @param file
   * @return 安装包的SHA1值
   * 
   */
  public static String getFileSHA1(File file) {
    // Same procedure as getFileDigest with the algorithm fixed to SHA-1, so getFileDigest(file,
    // "SHA-1") gives the same string.
    if (!file.isFile()) {
      return null;
    }
    MessageDigest digest = null;
    FileInputStream in = null;
    byte buffer[] = new byte[1024];
    int len;
    try {
      digest = MessageDigest.getInstance("SHA-1");
      in = new FileInputStream(file);
      while ((len = in.read(buffer, 0, 1024)) != -1) {
        digest.update(buffer, 0, len);
      }
      in.close();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
    return bytesToHexString(digest.digest());
  }
  
  /**
   * 获取格式化的卡号
   * 
   * @param cardNum
   * @return 格式化的卡号，前4后4，中间以" **** **** "遮盖
   */
  public static String getFormatCardNum(String cardNum) {
    // Uses the default spacer, so "1234567890123456" becomes "1234 **** **** 3456".
    return getFormatCardNum(cardNum, " **** **** ");
  }
  
  /**
   * 获取格式化的卡号
   * 
   * @param cardNum
   * @param spacer
   * @return 卡号
   */
  public static String getFormatCardNum(String cardNum, String spacer) {
    String formatCardNum = cardNum;
    int cardNumLen = formatCardNum.length();
    // Strings of eight characters or fewer come back unmasked; longer ones keep only the first
    // four and last four characters around spacer.
    if (cardNumLen > 8) {
      formatCardNum = cardNum.substring(0, 4) + spacer + cardNum.substring(cardNumLen - 4);
    }
    return formatCardNum;
  }
  
  /**
   * 我的订单页面格式化银行卡号
   * 
   * @param cardNum
   * @return 格式化的卡号
   */
  public static String getFormatCardNumForMyOrder(String cardNum) {
    // Once the number is longer than eight characters only the last four remain, behind "**** ":
    // "1234567890123456" gives "**** 3456". Shorter input is returned whole.
    String formatCardNum = cardNum;
    int cardNumLen = formatCardNum.length();
    if (cardNumLen > 8) {
      formatCardNum = "**** " + cardNum.substring(cardNumLen - 4);
    }
    return formatCardNum;
  }
  
  /**
   * 获取标准格式的金额
   * 
   * @param originalCurrency
   * @return 格式化的金额
   */
  public static String getFormatCurrency(String originalCurrency) {
    // Ratio 1.0 with the unit text appended, so "1234.5" gives "1,234.50" followed by the unit.
    return getFormatCurrency(originalCurrency, 1.0);
  }
  
  /**
   * Always appends the unit text; only the ratio is chosen by the caller.
   */
  public static String getFormatCurrency(String originalCurrency, double ratio) {
    return getFormatCurrency(originalCurrency, ratio, true);
  }
  
  /**
   * Scales by ratio and prints exactly two decimals with Chinese-locale grouping: "123456" with
   * ratio 0.01 gives "1,234.56", followed by the currency unit's text when unit is set. A
   * non-numeric string returns "".
   */
  public static String getFormatCurrency(String originalCurrency, double ratio, boolean unit) {
    try {
      // new BigDecimal(double) uses the exact binary value of ratio, so 0.01 is a hair above one
      // hundredth; converting the product back to double and rounding to two decimals hides that
      // difference.
      BigDecimal temp = new BigDecimal(originalCurrency).multiply(new BigDecimal(ratio));
      NumberFormat nf = NumberFormat.getNumberInstance(Locale.CHINA);
      nf.setMinimumFractionDigits(2);
      nf.setMaximumFractionDigits(2);
      return unit ? (nf.format(temp.doubleValue()) + com.android.tools.r8.b.a(2131296422))
          : nf.format(temp.doubleValue());
    } catch (NumberFormatException e) {
      // Only NumberFormatException is caught: text such as "12a" returns "", while other failures
      // propagate.
      return "";
    }
  }
  
  /**
   * Ratio 1.0 with the caller's choice of unit.
   */
  public static String getFormatCurrency(String originalCurrency, boolean unit) {
    return getFormatCurrency(originalCurrency, 1.0, unit);
  }
  
  /**
   * 合成full filename
   * 
   * @param fileName
   * @param param
   * @return 完整的url
   */
  public static String getFullUrl(String fileName, HashMap<String, String> param) {
    // Null or empty fileName returns null; a null or empty map leaves fileName unchanged.
    if (TextUtils.isEmpty(fileName)) {
      return null;
    }
    StringBuilder paramStr = new StringBuilder();
    // A "?" is added only if fileName has none, then each entry with a non-empty value is appended
    // as "&key=value"; nothing is URL-encoded, and the order follows HashMap iteration, which is
    // unspecified.
    if (null != param && 0 < param.size()) {
      if (!fileName.contains("?")) {
        paramStr.append("?");
      }
      for (Entry<String, String> entry : param.entrySet()) {
        String value = entry.getValue();
        if (!TextUtils.isEmpty(value)) {
          paramStr.append("&");
          paramStr.append(entry.getKey());
          paramStr.append("=");
          paramStr.append(value);
        }
      }
      if (paramStr.toString().endsWith("&")) {
        paramStr.deleteCharAt(paramStr.length() - 1);
      }
    }
    String simpleUrl = fileName;
    final StringBuilder url = new StringBuilder(simpleUrl).append(paramStr.toString());
    return url.toString();
  }
  
  /**
   * Finishes the digest, which digest() also resets, and writes each byte as two lowercase hex
   * digits, high nibble first: byte 0xA5 becomes "a5". Masking with 0xf after the shift keeps
   * negative bytes from sign-extending.
   */
  public static String getHashString(MessageDigest digest) {
    StringBuilder builder = new StringBuilder();
    for (byte b : digest.digest()) {
      builder.append(Integer.toHexString((b >> 4) & 0xf));
      builder.append(Integer.toHexString(b & 0xf));
    }
    return builder.toString();
  }
  
  /**
   * Uppercase SHA-1 hex of the first signature, or null when there is none; getSignature and the
   * digest run twice, once for the null test and once for the value.
   */
  public static String getHashString(PackageInfo packageInfo) {
    return null != getHashString(getSignature(packageInfo)) ? getHashString(
        getSignature(packageInfo)).toUpperCase() : null;
  }
  
  /**
   * "SHA" is the standard algorithm alias for SHA-1, so a present signature yields 40 lowercase
   * hex characters; a null signature returns null.
   */
  public static String getHashString(Signature sig) {
    if (null != sig) {
      try {
        MessageDigest digest = MessageDigest.getInstance("SHA");
        digest.update(sig.toByteArray());
        return getHashString(digest);
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
        return null;
      }
    } else {
      return null;
    }
  }
  
  /**
   * 十六进制字符串长度
   * 
   * @param params
   * @return 十六进制字符串长度
   * 
   */
  public static int getHexBytes(String params) {
    // Counts the bytes a hex string encodes: "A1b2" gives 2, while an odd length such as "A1B",
    // any non-hex character, null or empty gives 0.
    if (TextUtils.isEmpty(params)) {
      return 0;
    }
    int ret = 0;
    int len = params.length();
    if (len % 2 == 0 && params.matches("^[0-9A-Fa-f]*$")) {
      ret = (len >> 1);
    } else {
      ret = 0;
    }
    return ret;
  }
  
  /**
   * Inserts name as a new directory before the last path segment: basePath "img/icon.png" with
   * name "x" gives "img/x/icon.png". Empty arguments or a basePath with no "/" return basePath
   * unchanged.
   */
  public static String getImgUrl(String basePath, String name) {
    String url = basePath;
    if (TextUtils.isEmpty(basePath) || TextUtils.isEmpty(name)) {
      return url;
    }
    int index = basePath.lastIndexOf("/");
    if (-1 != index) {
      url = basePath.substring(0, index) + "/" + name + basePath.substring(index);
    }
    return url;
  }
  
  /**
   * 获取卡号后4位
   * 
   * @param cardNum
   * @return 卡号后4位
   */
  public static String getLastFourCardNum(String cardNum) {
    // Strings of eight characters or fewer are returned whole rather than cut to four; a null
    // cardNum throws at length().
    String lastFourCardNum = cardNum;
    int cardNumLen = lastFourCardNum.length();
    if (cardNumLen > 8) {
      lastFourCardNum = cardNum.substring(cardNumLen - 4);
    }
    return lastFourCardNum;
  }
  
  /**
   * Several packages can share one uid, and only the first name from getPackagesForUid is looked
   * up. GET_SIGNATURES is requested so getSignature and the hash helpers can read signatures; a
   * uid with no packages or an unknown name gives null.
   */
  public static PackageInfo getPackageInfo(Context context, int uid) {
    PackageManager packageManager = context.getPackageManager();
    String[] packages = packageManager.getPackagesForUid(uid);
    if (null != packages && packages.length > 0) {
      try {
        return packageManager.getPackageInfo(packages[0], PackageManager.GET_SIGNATURES);
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
    }
    return null;
  }
  
  /**
   * Looks pkgName up with its signatures; an unknown name is printed and gives null.
   */
  public static PackageInfo getPackageInfo(Context context, String pkgName) {
    PackageManager packageManager = context.getPackageManager();
    try {
      return packageManager.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return null;
  }
  
  public static String getPackageName(PackageInfo packageInfo) {
    return null != packageInfo ? packageInfo.packageName : null;
  }
  
  /**
   * 获取包名
   * 
   * @param context
   * @return Array[]
   * 
   */
  public static String[] getPackageNamesForUid(Context context, int uid) {
    // Returns null, never an empty array, when the uid has no packages, so callers need test only
    // for null.
    PackageManager packageManager = context.getPackageManager();
    if (packageManager != null) {
      String[] pkgs = packageManager.getPackagesForUid(uid);
      if (null != pkgs && pkgs.length > 0) {
        return pkgs;
      }
    }
    return null;
  }
  
  /**
   * 获取提醒日
   * 
   * @return 当前日期（大于28时返回28）
   */
  public static String getRemindDay() {
    // Caps the day of month at 28 so the result exists in every month: days 29, 30 and 31 give
    // "28", and day 15 gives "15".
    String strDay = "28";
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(System.currentTimeMillis());
    int day = c.get(Calendar.DAY_OF_MONTH);
    strDay = day <= 0 || day > 28 ? "28" : String.valueOf(day);
    return strDay;
  }
  
  /**
   * 获取SHA-256摘要字符串
   * 
   * @param strSrc
   *          string对象
   * @return SHA-256摘要字符串
   * 
   */
  /** MD5 digest of the string, lowercase hex (the id column of the local cache). */
  public static String getMD5(String strSrc) {
    try {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      // getBytes() uses the platform default charset, so non-ASCII input hashes according to that
      // charset; the result has 32 hex characters.
      digest.update(strSrc.getBytes());
      return getHashString(digest);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * SHA-256 of strSrc in the platform default charset, returned as 64 lowercase hex characters.
   */
  public static String getSHA256(String strSrc) {
    MessageDigest digest = null;
    try {
      digest = MessageDigest.getInstance("SHA-256");
      digest.update(strSrc.getBytes());
      return getHashString(digest);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      return null;
    }
  }
  
  /**
   * Uppercase form of getSHA256String for the first signature; null when the package has none.
   */
  public static String getSHA256HashString(PackageInfo packageInfo) {
    String sha256 = getSHA256String(getSignature(packageInfo));
    return null != sha256 ? sha256.toUpperCase() : null;
  }
  
  /**
   * Same as getHashString(Signature) but with SHA-256, giving 64 lowercase hex characters.
   */
  public static String getSHA256String(Signature sig) {
    if (null != sig) {
      try {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(sig.toByteArray());
        return getHashString(digest);
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
        return null;
      }
    } else {
      return null;
    }
  }
  
  /**
   * Returns the input itself when it already has the requested size; otherwise the input is
   * recycled once a distinct scaled copy exists, so callers must not draw the original afterwards.
   */
  public static Bitmap getScaledBitmap(Bitmap bitmap, int width, int height) {
    if (null == bitmap) {
      return null;
    }
    if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
      return bitmap;
    }
    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
    // The identity check keeps the method from recycling the bitmap it is about to return, should
    // createScaledBitmap give back its input.
    if (scaledBitmap != bitmap) {
      bitmap.recycle();
    }
    return scaledBitmap;
  }
  
  /**
   * Only the first entry of signatures is used; a null packageInfo, null array or empty array
   * returns null.
   */
  public static Signature getSignature(PackageInfo packageInfo) {
    if (null != packageInfo && null != packageInfo.signatures && packageInfo.signatures.length > 0) {
      return packageInfo.signatures[0];
    } else {
      return null;
    }
  }
  
  /**
   * 获取tsm目录存储空间
   * 
   * @param path
   *          UPUtils.PATH_SDCARD 存储卡 PATH_DATA data目录
   * @return 存储空间大小
   * 
   */
  public static long getStorageFreeSize(int path) {
    // Any path value other than PATH_DATA measures external storage; the byte count comes from the
    // String overload.
    File dir = null;
    if (UPUtils.PATH_DATA == path) {
      dir = Environment.getDataDirectory();
    } else {
      dir = Environment.getExternalStorageDirectory();
    }
    return getStorageFreeSize(dir.getPath());
  }
  
  public static long getStorageFreeSize(String dir) {
    long availableBlocks = 0L;
    File file = new File(dir);
    // A path that is not an existing directory reports 0 bytes free.
    if (file.isDirectory() && file.exists()) {
      StatFs stat = new StatFs(dir);
      long blocks = stat.getBlockSize();
      // 获取可供程序使用的Block数量
      availableBlocks = stat.getAvailableBlocks();
      // blocks is a long, so the product is computed in 64 bits: 1,000,000 blocks of 4096 bytes
      // give 4,096,000,000, which would overflow an int.
      availableBlocks *= blocks;
    }
    return availableBlocks;
  }
  
  /**
   * 时间字符串转成long
   * 
   * @param time
   * @param format
   * @return 时间
   * 
   */
  public static long getTime(String time, String format) {
    // Milliseconds since the epoch for time read with format, in the default time zone; a parse
    // failure gives 0, which callers cannot tell from a real epoch time.
    SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
    Date date = null;
    long timeLong = 0;
    try {
      date = sdf.parse(time);
      Calendar c = Calendar.getInstance();
      c.setTime(date);
      timeLong = c.getTimeInMillis();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return timeLong;
  }
  
  /**
   * 获取tsm数据目录
   * 
   * @param path
   *          UPUtils.PATH_SDCARD 存储卡 PATH_DATA data目录
   * @return 工作空间的路径
   * 
   */
  public static String getWorkFolder(int path) {
    // The path ends with "/" so AppConfig can append subfolder names: PATH_DATA gives the data
    // directory plus "/data/com.unionpay.tsmservice/", and any other value gives the external
    // storage root plus "/Android/data/com.unionpay.tsmservice/".
    String workFolder = "";
    String appPath = PATH_DATA == path ? "/data/com.unionpay.tsmservice/"
        : "/Android/data/com.unionpay.tsmservice/";
    if (PATH_DATA == path) {
      workFolder = Environment.getDataDirectory() + appPath;
    } else {
      workFolder = Environment.getExternalStorageDirectory() + appPath;
    }
    return workFolder;
  }
  
  /**
   * 指定包名是否存在
   * 
   * @param context
   *          上下文对象
   * @param pkgName
   *          包名
   * @return 存在返回true，不存在返回false
   */
  public static boolean isAppInstalled(Context context, String pkgName) {
    // Null context or empty name gives false without a lookup; otherwise an app counts as
    // installed when getPackageInfo does not throw NameNotFoundException.
    if (null == context || TextUtils.isEmpty(pkgName)) {
      return false;
    }
    try {
      context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }
  
  /**
   * 判断城市是否在列表中
   * 
   * @param cityId
   *          城市Id
   * @param cityName
   *          城市名
   * @return 城市Id和城市名均非空时返回true，否则返回false
   */
  public static boolean isInCityList(String cityId, String cityName) {
    if (TextUtils.isEmpty(cityId) || TextUtils.isEmpty(cityName)) {
      return false;
    }
    
    return true;
  }
  
  /**
   * Tests whether timeLong lies within expire units of Calendar field type on one side of now:
   * with before true it must be in the past but after now minus expire, and with before false in
   * the future but before now plus expire. For example DAY_OF_MONTH, 7 and true accept any time in
   * the last seven days. A time on the wrong side of now, or exactly now, returns false.
   */
  public static boolean isInPeroid(long timeLong, int type, int expire, boolean before) {
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(timeLong);
    Date targetDate = c.getTime();
    Calendar nowCalendar = Calendar.getInstance();
    nowCalendar.setTimeInMillis(System.currentTimeMillis());
    Date nowDate = nowCalendar.getTime();
    if (before && targetDate.before(nowDate)) {
      nowCalendar.add(type, -expire);
      Date boundDate = nowCalendar.getTime();
      return targetDate.after(boundDate);
    } else if (!before && targetDate.after(nowDate)) {
      nowCalendar.add(type, expire);
      Date boundDate = nowCalendar.getTime();
      return targetDate.before(boundDate);
    }
    
    return false;
  }
  
  /**
   * 判断经纬度是否合法
   * 
   * @param latitude
   * @param longitude
   * @return boolean
   * 
   */
  public static boolean isLatAndLngValid(String latitude, String longitude) {
    // Only emptiness is checked; the strings are neither parsed nor range-checked, so "abc"
    // passes.
    return !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude);
  }
  
  /**
   * 判断字符串是否为RSA的Hex字符串
   * 
   * @param params
   * @return boolean
   * 
   */
  public static boolean isRsaHexString(String params) {
    // Requires exactly 512 hex characters, that is 256 bytes or 2048 bits, in either case; a null
    // params throws at length().
    boolean ret = false;
    if (512 == params.length()) {
      ret = params.matches("^[0-9A-Fa-f]*$");
    } else {
      ret = false;
    }
    return ret;
  }
  
  /**
   * 检测activity是否在栈顶
   * 
   * @param context
   * @param packageName
   * @param className
   * @return 如果activity在栈顶，返回true,否则返回false
   */
  public static final boolean isTopActivity(Context context, String packageName, String className) {
    // Compares the top activity of the most recent task with packageName and className; both must
    // match exactly.
    ActivityManager activityManager = (ActivityManager) context
        .getSystemService(Context.ACTIVITY_SERVICE);
    // 获取栈列表
    List<ActivityManager.RunningTaskInfo> listTaskInfo = activityManager.getRunningTasks(1);
    if (listTaskInfo == null || listTaskInfo.isEmpty()) {
      return false;
    }
    // 获取栈顶组件信息
    ComponentName componentName = listTaskInfo.get(0).topActivity;
    return componentName.getPackageName().equals(packageName)
        && componentName.getClassName().equals(className);
  }
  
  /**
   * 将map类型转换为bundle类型
   * 
   * @param map
   * @return bundle
   * 
   */
  public static Bundle map2Bundle(Map<String, String> map) {
    // Every entry is stored with putString, so the Bundle holds only String values and a null map
    // value stays null.
    Iterator<String> keys = map.keySet().iterator();
    Bundle bundle = new Bundle();
    while (keys.hasNext()) {
      String key = keys.next();
      bundle.putString(key, map.get(key));
    }
    
    return bundle;
  }
  
  /**
   * 自适应布局
   * 
   * @param targetView
   */
  public static void measureView(View targetView) {
    // Measures a view that has not been laid out so its measured size can be read; a view without
    // LayoutParams is treated as MATCH_PARENT wide and WRAP_CONTENT high.
    LayoutParams pLP = targetView.getLayoutParams();
    if (pLP == null) {
      pLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
    // With a parent spec of 0 (UNSPECIFIED, size 0), a fixed width becomes an EXACTLY spec of that
    // width, while MATCH_PARENT or WRAP_CONTENT becomes UNSPECIFIED and lets the content choose
    // its width.
    int defaultWidth = ViewGroup.getChildMeasureSpec(0, 0, pLP.width);
    int defaultHeight = pLP.height;
    // Height follows the same rule by hand: a positive height is exact, and anything else is
    // UNSPECIFIED so the view reports its natural height.
    int hSpec = defaultHeight > 0 ? MeasureSpec.makeMeasureSpec(defaultHeight,
        MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    targetView.measure(defaultWidth, hSpec);
  }
  
  /**
   * 手机号码格式化
   * 
   * @param s
   * @return 格式化的手机号码
   */
  public static String phoneFormat(CharSequence s) {
    // Drops spaces and inserts one before the 4th and 8th non-space characters for a 3-4-4 split:
    // "12345678901" becomes "123 4567 8901", and characters after the 11th stay in the last group.
    int len = s.length();
    char c;
    StringBuffer buf = new StringBuffer();
    for (int i = 0, blankcount = 0; i < len; i++) {
      c = s.charAt(i);
      if (c != ' ') {
        blankcount++;
        if (4 == blankcount || 8 == blankcount)
          buf.append(' ');
      }
      if (c != ' ') {
        buf.append(c);
      }
    }
    return buf.toString();
  }
  
  /**
   * 单线程线程池
   * 
   * @param runnable
   */
  public static void singleThreadPoolExecute(Runnable runnable) {
    // The executor is created on the first call and never shut down, so its single worker thread
    // serves every later task in turn.
    if (null == singleThreadExecutor) {
      singleThreadExecutor = Executors.newSingleThreadExecutor();
    }
    singleThreadExecutor.execute(runnable);
  }
  
  /**
   * 序列化
   * 
   * @param src
   * @return 序列化后的数据
   */
  public static String toJson(Object src) {
    // Any Gson failure is printed and "" returned, so an empty string signals an error, while a
    // null src gives the text "null".
    String json = "";
    try {
      json = new Gson().toJson(src);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json;
  }
  
  /**
   * url的合法检测
   * 
   * @param url
   * @return 合法返回true,非法返回false
   */
  public static boolean verifyUrl(String url) {
    return !TextUtils.isEmpty(url)
        && (url.startsWith("http://") || url.startsWith("https://"));
  }
}
