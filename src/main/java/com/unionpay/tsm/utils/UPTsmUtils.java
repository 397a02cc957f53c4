/*
 * Static helpers for a client that talks to TSM, SCA and wallet servers. They fetch signed domain
 * configurations over HTTPS from a primary switch URL, falling back to a second URL, check each
 * signature, and keep the raw response encrypted in preferences so it can be checked again when
 * loaded. They also cache an SE identifier under a salted SHA-256 integrity check and answer
 * questions about the network, installed packages and NFC. Shared state is the static mContext,
 * which only getWorkFolder assigns and which the config methods pass to preference reads and
 * writes, plus a single-thread executor and two volatile one-shot flags that control background
 * fetching.
 */
package com.unionpay.tsm.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.unionpay.tsm.io.TsmHttpClient;
import com.unionpay.tsm.io.TsmTrustManager;
import com.unionpay.tsm.utils.device.DefaultDevice;
import com.unionpay.tsm.utils.device.impl.HonorDevice;
import com.unionpay.tsm.utils.device.impl.HuaweiDevice;
import com.unionpay.tsm.utils.device.impl.VivoDevice;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class UPTsmUtils {

	public static Context mContext = null;
	/**
	 * One worker thread runs every background config fetch, so the TSM/SCA task and the wallet
	 * task run in queue order and never at the same time.
	 */
	public static ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Both flags are cleared before their task is queued, so each fetch runs at most once per
	 * process, even when the download or the signature check fails.
	 */
	public volatile static boolean shouldAcquireUrlConfig = true;
	public volatile static boolean shouldAcquireWalletUrlConfig = true;

	//采集数据保存路径类型
	public static final int PATH_SDCARD = 0;
	/**
	 * Only PATH_DATA is tested in getWorkFolder; any other value, PATH_SDCARD included, selects
	 * the external-storage path.
	 */
	public static final int PATH_DATA = 1;

	/**
	 * Reports whether a secure-element service class can be loaded: below API 28 the SIM Alliance
	 * Open Mobile API class, from API 28 on the platform's android.se.omapi class; a missing class
	 * prints its trace and gives false.
	 */
	public static boolean checkOMAImpl() {
		boolean result = false;
		if (Build.VERSION.SDK_INT < 28) {
			try {
				Class.forName("org.simalliance.openmobileapi.SEService");
				result = true;
			} catch (ClassNotFoundException e0) {
				e0.printStackTrace();
			}
		} else {
			try {
				Class.forName("android.se.omapi.SEService");
				result = true;
			} catch (ClassNotFoundException e0) {
				e0.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * A non-numeric amount gives "" rather than throwing; the string must still be non-null for
	 * the BigDecimal constructor.
	 */
	public static String getFormatCurrency(String amount, double fen2YuanTime) {
		try {
			return getFormatCurrency(new BigDecimal(amount), fen2YuanTime);
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/**
	 * Scales the amount by the factor, then formats with Chinese-locale grouping and exactly two
	 * decimals; for example "1234567" with 0.01 becomes 12345.67 and prints as "12,345.67".
	 */
	public static String getFormatCurrency(BigDecimal amount, double fen2YuanTime) {
		amount = amount.multiply(new BigDecimal(fen2YuanTime));
		NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.CHINA);
		numberFormat.setMinimumFractionDigits(2);
		numberFormat.setMaximumFractionDigits(2);
		return numberFormat.format(amount.doubleValue());
	}

	public static String replaceIPv4To12Number(String ipFormat) {
		if (TextUtils.isEmpty(ipFormat))
			return "";
		String newIp = "";
		String[] ips = ipFormat.split("\\.");
		StringBuilder fillIp = new StringBuilder();
		for (int i = 0; i < ips.length; ++i) {
			StringBuilder item = new StringBuilder(ips[i]);
			while (item.length() < 3)
				item.insert(0, "0");
			fillIp.append(item);
		}
		newIp = fillIp.toString();
		return newIp;
	}

	/**
	 * Hashes data followed by salt, using the platform default charset, and returns uppercase hex
	 * through bytesToHexString. Empty data gives "" whatever the salt, and a null salt is appended
	 * as the text "null".
	 */
	public static String getStringSHA256WithSalt(String data, String salt) {
		if (TextUtils.isEmpty(data))
			return "";
		String retSH256 = "";
		String lastData = data + salt;
		try {
			MessageDigest mDigestTool = MessageDigest.getInstance("SHA-256");
			mDigestTool.update(lastData.getBytes());
			retSH256 = bytesToHexString(mDigestTool.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return retSH256;
	}

	public static String getSha256String(String str) {
		return getStringSHA256WithSalt(str, "");
	}

	/**
	 * Queues one background task that first refreshes the TSM config and then, if asked, the SCA
	 * config. The raw response is stored only when it verifies and carries a non-empty Android
	 * subject regex; otherwise the previously stored value stays as it is.
	 */
	public static void acquireUrlConfigInfo(final boolean isAcquireScaUrlInfo) {
		if (shouldAcquireUrlConfig) {
			shouldAcquireUrlConfig = false;
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					Logger.error("acquireUrlConfigInfo run");
					acquireTsmUrlConfigInfo();
					Logger.error("isAcquireScaUrlInfo: " + isAcquireScaUrlInfo);

					if (isAcquireScaUrlInfo) {
						Logger.error("run acquireScaUrlConfigInfo");
						// The SCA file is fetched from the ScaConfig switch URL first and from the
						// UPTsmMessageFactory URL only when that gives nothing; the SCA subject
						// regex decides which server certificates are accepted.
						String tsmServerUrl = getTsmServerUrlInfo(
								ScaConfig.scaSwitchUrl + "domain.json",
								UPTsmMessageFactory.getScaServerSwitchUrl() + "domain.json",
								ScaConfig.scaSubjectRegex);
						Logger.error("tsmServerUrl" + tsmServerUrl);
						UPTsmServerInfo querySdkUrlInfo = parseTsmServerInfo(tsmServerUrl, "scaUrlConfigs");
						if (querySdkUrlInfo != null && !TextUtils.isEmpty(querySdkUrlInfo.getSubjectRegexForAndroid())) {
							Logger.error("keepStringValue");
							// The whole signed response is stored rather than the parsed object,
							// so tsmServerInfo can verify the signature again each time it loads
							// it.
							PrefsHelper.putString(mContext, "scaUrlConfigs", UPTsmMessageFactory.encryptTsmDomainInfo(tsmServerUrl));
						}
					}
				}
			};
			executor.execute(runnable);
		}
	}

	public static void acquireWalletUrlConfigInfo() {
		if (shouldAcquireWalletUrlConfig) {
			shouldAcquireWalletUrlConfig = false;
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					Logger.error("acquireWalletUrlConfigInfo run");
					fetchWalletUrlConfigInfo();
				}
			};
			executor.execute(runnable);
		}
	}

	/**
	 * Runs on the calling thread and does the same fetch, verify and store steps as the SCA branch
	 * above, using the TSM URLs and regex and the "tsmUrlConfigs" key, which also selects the
	 * SHA-256 signature scheme.
	 */
	public static void acquireTsmUrlConfigInfo() {
		Logger.error("run acquireTsmUrlConfigInfo");
		String tsmServerUrl = getTsmServerUrlInfo(
				TsmConfig.tsmSwitchUrl + "cur_domain.json",
				UPTsmMessageFactory.getTsmServerSwitchUrl() + "cur_domain.json",
				TsmConfig.tsmSubjectRegex);
		Logger.error("tsmServerUrl" + tsmServerUrl);

		UPTsmServerInfo upTsmServerInfo = parseTsmServerInfo(tsmServerUrl, "tsmUrlConfigs");
		if (upTsmServerInfo != null && !TextUtils.isEmpty(upTsmServerInfo.getSubjectRegexForAndroid())) {
			Logger.error("keepStringValue");
			PrefsHelper.putString(mContext, "tsmUrlConfigs", UPTsmMessageFactory.encryptTsmDomainInfo(tsmServerUrl));
		}
	}

	/**
	 * The wallet response must parse as WalletUrlInfo, have respStatus "00" and carry urlParams
	 * that pass getWalletServerInfo's signature check. Only then is the raw response stored
	 * encrypted under "walletUrlConfigs"; any earlier exit keeps the old stored value.
	 */
	public static void fetchWalletUrlConfigInfo() {
		Logger.error("getWalletUrlConfigInfo run");
		String walletServerUrl = getTsmServerUrlInfo(
				WalletConfig.walletSwitchUrl + "sjson",
				UPTsmMessageFactory.getWalletServerSwitchUrl() + "sjson",
				WalletConfig.walletSubjectRegex);
		Logger.error("walletServerUrl" + walletServerUrl);

		Gson gson = new Gson();
		WalletUrlInfo upTsmUrlInfo = null;
		try {
			upTsmUrlInfo = gson.fromJson(walletServerUrl, WalletUrlInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (upTsmUrlInfo == null || !"00".equals(upTsmUrlInfo.respStatus))
			return;

		UPTsmWalletUrlParamInfo upTsmWalletUrlInfo = upTsmUrlInfo.urlParams;
		if (upTsmWalletUrlInfo == null)
			return;
		Logger.error("upTsmWalletUrlInfo: " + upTsmWalletUrlInfo.toString());

		UPTsmWalletServerInfo tsmServerInfo = getWalletServerInfo(upTsmWalletUrlInfo);

		if (tsmServerInfo != null && !TextUtils.isEmpty(tsmServerInfo.getWalletSubjectRegexForAndroid())) {
			Logger.error("walletKeepStringValue tsmServerInfo: " + tsmServerInfo);
			PrefsHelper.putString(mContext, "walletUrlConfigs",
					UPTsmMessageFactory.encryptTsmDomainInfo(walletServerUrl));
		}
	}

	/**
	 * Loads, decrypts, re-verifies and parses the stored config; configName is both the preference
	 * key and the selector of the signature scheme in parseTsmServerInfo.
	 */
	public static UPTsmServerInfo tsmServerInfo(String configName) {
		String tsmUrlConfigs = loadStoredDomainInfo(configName);
		return parseTsmServerInfo(tsmUrlConfigs, configName);
	}

	/**
	 * Loading checks only the signature, through getWalletServerInfo; respStatus is not looked at
	 * here, and null urlParams makes that call return null.
	 */
	public static UPTsmWalletServerInfo walletServerInfo() {
		String walletUrlConfigs = loadStoredDomainInfo("walletUrlConfigs");

		Gson gson = new Gson();
		WalletUrlInfo upTsmUrlInfo = null;
		try {
			upTsmUrlInfo = gson.fromJson(walletUrlConfigs, WalletUrlInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (upTsmUrlInfo == null) {
			return null;
		}

		UPTsmWalletServerInfo tsmServerInfo = getWalletServerInfo(upTsmUrlInfo.urlParams);
		return tsmServerInfo;
	}

	/**
	 * The response is a wrapper whose config field holds the real settings as a nested JSON
	 * string. Any exception is caught and gives null: malformed JSON, a null wrapper whose
	 * toString is called, or a null config. The same happens for an unparsable string.
	 */
	public static UPTsmServerInfo parseTsmServerInfo(final String tsmServerUrl, final String tsmScaUrlConfigs) {
		if (TextUtils.isEmpty(tsmServerUrl)) {
			return null;
		}
		Gson gson = new Gson();
		UPTsmServerInfo tsmServerInfo = null;
		try {
			TsmUrlInfo upTsmUrlInfo = gson.fromJson(tsmServerUrl, TsmUrlInfo.class);
			Logger.error("getTsmServerInfo upTsmUrlInfo: " + upTsmUrlInfo.toString());
			// "tsmUrlConfigs" checks the SHA-256 hex of config against sign; every other name
			// checks the uppercase hex of config's raw bytes against signNsa.
			if ("tsmUrlConfigs".equals(tsmScaUrlConfigs)) {
				if (!UPTsmMessageFactory.checkTsmUrlInfoSign(getSha256String(upTsmUrlInfo.config), upTsmUrlInfo.sign))
					return null;
			} else {
				if (!UPTsmMessageFactory.checkScaUrlInfoSign(bytesToHexString(upTsmUrlInfo.config.getBytes()), upTsmUrlInfo.signNsa))
					return null;
			}
			Logger.error("checkUrlInfoSign success: " + upTsmUrlInfo);
			// The nested config is parsed only after its signature has passed.
			tsmServerInfo = gson.fromJson(upTsmUrlInfo.config, UPTsmServerInfo.class);
			Logger.error("serverInfo: " + tsmServerInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tsmServerInfo;
	}

	/**
	 * Reads with a null default and returns whatever decryption yields; parseTsmServerInfo treats
	 * an empty result as no stored config.
	 */
	public static String loadStoredDomainInfo(final String tsmScaUrlConfigs) {
		String encryptTsmUrlInfo = PreferenceUtils2.getString2(mContext, tsmScaUrlConfigs, null);
		String decryptTsmUrlInfo = UPTsmMessageFactory.decryptTsmDomainInfo(encryptTsmUrlInfo);
		Logger.error("tsmServerInfo: " + "encryptTsmUrlInfo: " + encryptTsmUrlInfo);
		Logger.error("tsmServerInfo: " + "decryptTsmUrlInfo: " + decryptTsmUrlInfo);
		return decryptTsmUrlInfo;
	}

	/**
	 * The fallback URL is tried only when the first attempt gives an empty or null result, whether
	 * from an IOException, a 401 or a TLS setup failure. If both attempts fail the result is "",
	 * or null if the second httpGet returned null.
	 */
	public static String getTsmServerUrlInfo(String tsmSwitchUrl, String tsmSwitchSrcUrl, String subjectRegex) {
		String tsmServerUrlInfo = "";
		Logger.error("getTsmServerUrlInfo");
		try {
			tsmServerUrlInfo = httpGet(tsmSwitchUrl, subjectRegex);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TsmHttpClient.UnauthorizedException e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(tsmServerUrlInfo)) {
			Logger.error("getTsmServerUrlInfo: default");
			tsmServerUrlInfo = "";
			try {
				tsmServerUrlInfo = httpGet(tsmSwitchSrcUrl, subjectRegex);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (TsmHttpClient.UnauthorizedException e) {
				e.printStackTrace();
			}
		}
		return tsmServerUrlInfo;
	}

	/**
	 * Null params or a failed signature check give null before anything is parsed; a domain-info
	 * string that does not parse also gives null.
	 */
	public static UPTsmWalletServerInfo getWalletServerInfo(UPTsmWalletUrlParamInfo tsmUrlParam) {
		Logger.error("getWalletServerInfo");
		UPTsmWalletServerInfo tsmServerInfo = null;
		if (tsmUrlParam == null || !tsmUrlParam.checkWalletUrlInfoSign()) {
			return null;
		}
		Logger.error("getDomainInfos: " + tsmUrlParam.getDomainInfos());
		Gson gson = new Gson();
		try {
			tsmServerInfo = gson.fromJson(tsmUrlParam.getDomainInfos(), UPTsmWalletServerInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tsmServerInfo;
	}

	/**
	 * Only the exception and its direct cause are included; deeper causes in the chain are left
	 * out.
	 */
	public static String getErrorMsgFromException(Throwable e) {
		if (e == null)
			return "";
		return getStackTraceString(e) + getStackTraceString(e.getCause());
	}

	/**
	 * Writes "Class(message)" and then one "class:method(line)" line per frame; the line number is
	 * negative when the JVM does not know it.
	 */
	public static String getStackTraceString(Throwable t) {
		StringBuilder buf = new StringBuilder();
		if (t != null) {
			buf.append(t.getClass().getName());
			buf.append("(");
			buf.append(t.getMessage());
			buf.append(")\n");
			StackTraceElement[] stacks = t.getStackTrace();
			for (StackTraceElement stack : stacks) {
				buf.append(stack.getClassName());
				buf.append(":");
				buf.append(stack.getMethodName());
				buf.append("(");
				buf.append(stack.getLineNumber());
				buf.append(")\n");
			}
		}
		return buf.toString();
	}

	/**
	 * Issues a GET whose TLS trust is decided only by a TsmTrustManager built with subjectRegex. A
	 * 200 returns the body, 401 throws UnauthorizedException, any other code throws IOException
	 * with the code and the first line of the error body, and TLS setup exceptions return null.
	 * Connect and read timeouts are 60 seconds each.
	 */
	public static String httpGet(String strUrl, String subjectRegex) throws IOException, TsmHttpClient.UnauthorizedException {
		Logger.debug("getUrlResponse sendMessage:" + strUrl);
		URL url = null;
		String result = "";
		HttpURLConnection connection = null;
		InputStream is = null;
		BufferedReader reader = null;
		try {
			// The TLS context is built before the URL is parsed, so a setup failure returns null
			// even for an http URL, which never uses the custom socket factory.
			final SSLContext httpsContext = SSLContext.getInstance("TLS");
			httpsContext.init(null, new TrustManager[] { new TsmTrustManager(null, subjectRegex) }, null);
			final SSLSocketFactory sslSocketFactory = httpsContext.getSocketFactory();
			url = new URL(strUrl);
			if ("https".equals(url.getProtocol().toLowerCase())) {
				HttpsURLConnection conn =  (HttpsURLConnection) url.openConnection();
				conn.setSSLSocketFactory(sslSocketFactory);
				connection = conn;
			} else {
				connection = (HttpURLConnection) url.openConnection();
			}
			connection.setRequestMethod("GET");
			connection.setReadTimeout(60000);
			connection.setConnectTimeout(60000);
			connection.setInstanceFollowRedirects(true);
			connection.setUseCaches(false);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			connection.setDoInput(true);
			connection.connect();
			Logger.debug("GET END");
			int responseCode = connection.getResponseCode();
			Logger.error("http status code:" +  connection.getResponseCode());
			if (responseCode == 200) {
				is = connection.getInputStream();
				if (null != is) {
					result = readStreamToString(is);
				}
				Logger.debug("response:" + result);
			} else if (responseCode == 401) {
				throw new TsmHttpClient.UnauthorizedException();
			} else {
				Logger.error("HTTP connection failed:" + responseCode);
				is = connection.getErrorStream();
				reader = is == null ? null : new BufferedReader(new InputStreamReader(is));
				throw new IOException("Error response code:" + responseCode + "." + (reader == null ? "" : reader.readLine()));
			}
		} catch (final KeyManagementException e) {
			e.printStackTrace();
			return null;
		} catch (final NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		} catch (final KeyStoreException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on success and on every exception path, so the connection is dropped and the
			// body or error stream is closed.
			if (connection != null) {
				connection.disconnect();
			}

			if (is != null) {
				try {
					is.close();
				} catch (final Exception e) {
				} finally {
					is = null;
				}
			}
		}
		return result;
	}

	/**
	 * Joins lines without separators, so line breaks are lost, which JSON tolerates. It decodes
	 * with the default charset and leaves closing the stream to the caller. An IOException
	 * mid-read returns the text read so far.
	 */
	public static String readStreamToString(InputStream in) {
		if (in == null) return null;
		StringBuffer sb = new StringBuffer();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(in));
			String line = "";
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * On mobile data it returns the first non-loopback, non-link-local IPv4 address found on any
	 * network interface. On any other connected type it converts the Wi-Fi manager's address. With
	 * no connection, or no Wi-Fi info, it returns "".
	 */
	public static String getIPv4Address(Context context) {
		if (context == null) {
			return "";
		}
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				try {
					for (Enumeration<NetworkInterface> en = NetworkInterface
							.getNetworkInterfaces(); en.hasMoreElements();) {
						NetworkInterface intf = en.nextElement();
						for (Enumeration<InetAddress> enumIpAddr = intf
								.getInetAddresses(); enumIpAddr.hasMoreElements();) {
							InetAddress inetAddress = enumIpAddr
									.nextElement();
							if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress() && inetAddress instanceof Inet4Address) {
								return inetAddress.getHostAddress();
							}
						}
					}
				} catch (SocketException e) {
					e.printStackTrace();
				}
			} else {
				WifiManager wifiManager = (WifiManager) context
						.getApplicationContext().getSystemService(
								Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if (wifiInfo == null) {
					return "";
				}
				int ipAddress = wifiInfo.getIpAddress();
				return intToStringIP(ipAddress);
			}
		}
		return "";
	}

	public static String intToStringIP(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
	}

	/**
	 * Each byte becomes two uppercase hex digits, so {0x0A, 0xFF} gives "0AFF"; a null or empty
	 * array gives null, not "".
	 */
	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder();
		if (src != null && src.length > 0) {
			for (byte mSrc : src) {
				int v = mSrc & 0xFF;
				String hv = Integer.toHexString(v);
				if (hv.length() < 2) {
					stringBuilder.append(0);
				}
				stringBuilder.append(hv);
			}
			return stringBuilder.toString().toUpperCase();
		}
		return null;
	}

	/**
	 * Synchronized on the class together with save and clear, so a read-verify-rewrite pass cannot
	 * interleave with another cache change. Any missing, undecryptable, wrong-length or
	 * hash-mismatched entry wipes all three keys and gives "".
	 */
	public synchronized static String getSeIdFromLocalCache(Context context) {
		if (context == null) {
			return "";
		}

		String lastSeId = "";
		String seId_v2_cached = PreferenceUtils2.getString2(context.getApplicationContext(),
				"seId_v2", "");
		String seId_v2_salt = PreferenceUtils2.getString2(context.getApplicationContext(),
				"salt_v2", "");
		String seId_v2_SHA256 = PreferenceUtils2.getString2(context.getApplicationContext(),
				"hash_v2", "");
		Logger.debug("Get SEID from " + "localCache");

		if (TextUtils.isEmpty(seId_v2_cached) ||
				TextUtils.isEmpty(seId_v2_salt) ||
				TextUtils.isEmpty(seId_v2_SHA256)) {
			clearSeIdFromLocalCache(context);
			return lastSeId;
		}

		String seidcache_malphone = UPTsmMessageFactory.dDFLC(context, seId_v2_cached);
		if (TextUtils.isEmpty(seidcache_malphone)) {
			clearSeIdFromLocalCache(context);
			return "";
		} else if (seidcache_malphone.length() != 32) {
			clearSeIdFromLocalCache(context);
			return "";
		}

		String lastSalt = UPTsmMessageFactory.dDFLC(context, seId_v2_salt);
		if (TextUtils.isEmpty(lastSalt)) {
			clearSeIdFromLocalCache(context);
			return lastSeId;
		}
		String calculateLastSeidHash = getStringSHA256WithSalt(seidcache_malphone, lastSalt);
//		判断最新的seId hash是否一致
		if (!calculateLastSeidHash.equalsIgnoreCase(seId_v2_SHA256)) {
			clearSeIdFromLocalCache(context);
			return lastSeId;
		}
//		没有问题，返回最后的seId
		lastSeId = seidcache_malphone;
		// The save below re-enters the same class lock and rewrites the entry with a new random
		// salt, so every successful read changes the stored salt and hash.
		Logger.debug("get seId from localCache, seId is: " + lastSeId);
		// 更新缓存，保存 V2 版本
		saveSeIdToLocalCache(context, lastSeId);

		return lastSeId;
	}

	/**
	 * The hash covers the plaintext id plus the plaintext salt. The salt is stored encrypted with
	 * eDFLC and the hash is stored as is. If any step yields an empty value, the method returns
	 * before clearing, so the old cache survives.
	 */
	public synchronized static void saveSeIdToLocalCache(Context context, String seIdValue) {
		Logger.debug("save seId to localCache, seId is: " + seIdValue);

		if (TextUtils.isEmpty(seIdValue) || context == null)
			return;

		String seIdValue_malphone = UPTsmMessageFactory.eDFLC(context, seIdValue);

		if (TextUtils.isEmpty(seIdValue_malphone))
			return;

		// A random UUID with its dashes removed gives a 32-character hex salt.
		String salt = UUID.randomUUID().toString().replace("-", "");
		String retSH256 = getStringSHA256WithSalt(seIdValue, salt);
		String salt_res = UPTsmMessageFactory.eDFLC(context, salt);

		if (TextUtils.isEmpty(retSH256) || TextUtils.isEmpty(salt_res)) {
			return;
		}

		// The old keys are cleared before the three new ones are written.
		clearSeIdFromLocalCache(context);

		PrefsHelper.putString(context.getApplicationContext(),
				"seId_v2", seIdValue_malphone);
		PrefsHelper.putString(context.getApplicationContext(),
				"salt_v2", salt_res);
		PrefsHelper.putString(context.getApplicationContext(),
				"hash_v2", retSH256);
		Logger.debug("save salt is " + retSH256);
		Logger.debug("save SHA256 is " + salt_res);
		Logger.debug("save encrypt seId is " + seIdValue_malphone);
	}

	/**
	 * Writes empty strings instead of removing the keys; getSeIdFromLocalCache treats an empty
	 * value as absent.
	 */
	public synchronized static void clearSeIdFromLocalCache(Context context) {
		if (context == null)
			return;
		PrefsHelper.putString(context.getApplicationContext(),
				"seId_v2", "");
		PrefsHelper.putString(context.getApplicationContext(),
				"salt_v2", "");
		PrefsHelper.putString(context.getApplicationContext(),
				"hash_v2", "");
	}

	/**
	 * Produces lowercase hex, unlike bytesToHexString, and calling digest() resets the
	 * MessageDigest.
	 */
	public static String getHashString(MessageDigest digest) {
		StringBuilder builder = new StringBuilder();
		for (byte b : digest.digest()) {
			builder.append(Integer.toHexString((b >> 4) & 0xf));
			builder.append(Integer.toHexString(b & 0xf));
		}
		return builder.toString();
	}

	public static <T> String toJson(T src) {
		Gson gson = new Gson();
		return gson.toJson(src);
	}

	/**
	 * Any parse failure gives null; T is not checked against typeOfT, so a mismatch surfaces as a
	 * ClassCastException where the caller assigns the result.
	 */
	public static <T> T fromJson(String json, Type typeOfT) {
		Gson gson = new Gson();
		T result = null;
		try {
			result = gson.fromJson(json, typeOfT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Gives "" for a null context, an empty name or a package that is not installed; versionName
	 * itself can be null.
	 */
	public static String getVersionNameForPackage(Context mContext, String packageName) {
		if (mContext == null || TextUtils.isEmpty(packageName))
			return "";
		PackageInfo packageInfo = null;
		PackageManager pm = mContext.getPackageManager();
		try {
			packageInfo = pm.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo == null)
			return "";
		return packageInfo.versionName;
	}

	public static String getSystemSettingValue(Context context, String name) {
		if (context == null || TextUtils.isEmpty(name))
			return "";
		// Settings.Global returns null when the setting does not exist.
		return Settings.Global.getString(context.getContentResolver(), name);
	}

	/**
	 * The only place mContext is set, so config storage depends on this having run once; context
	 * must be non-null. For example PATH_DATA gives "/data/data/<package>/", and any other value
	 * gives "<external>/Android/data/<package>/".
	 */
	public static String getWorkFolder(Context context, int intval) {
		mContext = context.getApplicationContext();
		return (PATH_DATA == intval ? Environment.getDataDirectory() + "/data/"
				: Environment.getExternalStorageDirectory() + "/Android/data/")
				+ context.getPackageName() + "/";
	}

	public static boolean checkVendorPaySupport() {
		String deviceVendor = DeviceUtils.getDeviceVendor();
		return VendorConfig.hasVendor(deviceVendor);
	}

	public static boolean checkVendorWalletIsInstalled(Context context) {
		String packageName = getVendorInstalledWalletPackageName(context);
		return !TextUtils.isEmpty(packageName);
	}

	public static String getVendorInstalledWalletPackageName(Context context) {
		// The list is looked up by the raw vendor string; a vendor with no entry gives a null list
		// and therefore "".
		List<String> packageNames = VendorConfig.vendorPackages.get(DeviceUtils.getDeviceVendor());
		return getFirstMatchInstalledPackageName(context, packageNames);
	}

	/**
	 * Any package the package manager can resolve counts as installed; NameNotFoundException is
	 * the only way to get false once the inputs are valid.
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		if (context == null || TextUtils.isEmpty(packageName)) {
			return false;
		}
		PackageInfo pi = null;
		try {
			pi = context.getPackageManager().getPackageInfo(
					packageName,
					PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}

	/**
	 * List order matters: the earliest installed package wins.
	 */
	public static String getFirstMatchInstalledPackageName(Context context, List<String> packageNames) {
		if (context == null || packageNames == null || packageNames.isEmpty()) {
			return "";
		}
		for (int i = 0; i < packageNames.size(); i++) {
			if (isAppInstalled(context, packageNames.get(i))) {
				return packageNames.get(i);
			}
		}
		return "";
	}

	/**
	 * 判断是否可以忽略NFC状态，或NFC是否已开启（按厂商选择判断方式）
	 */
	@SuppressLint("NewApi")
	public static boolean shouldIgnoreNfcStatusOrIsNfcEnable(Context context) {
		// The uppercased vendor string picks one of three brand-specific DefaultDevice subclasses,
		// or DefaultDevice itself for any other or empty vendor. Shortcuts are tried in order
		// before the adapter is queried: the strategy's ignore rule, a QR product, SE manufacturer
		// "07", then the strategy's secure-element check.
		DefaultDevice judgeNFCStatus;
		String deviceVendor = DeviceUtils.getDeviceVendor();
		String brand = (!TextUtils.isEmpty(deviceVendor)) ? deviceVendor.toUpperCase() : "";
		switch (brand) {
			case "HUAWEI":
				Logger.debug("use HuaWeiJudgeNFCStatus");
				judgeNFCStatus = new HuaweiDevice();
				break;
			case "HONOR":
				Logger.debug("use HonorJudgeNFCStatus");
				judgeNFCStatus = new HonorDevice();
			break;
			case "VIVO":
				Logger.debug("use VIVOJudgeNFCStatus");
				judgeNFCStatus = new VivoDevice();
				break;
			default:
				Logger.debug("use DefaultJudgeNFCStatus");
				judgeNFCStatus = new DefaultDevice();
				break;
		}
		Logger.debug("start judgeNFCStatus");
		if (judgeNFCStatus.directlyIgnoreNFCStatus()) {
			return true;
		}

		Logger.debug("start Default checkQRProduct");
		if (DeviceUtils.isQrProduct()) {
			return true;
		}

		Logger.debug("start Default checkSEManufacturer");
		if ("07".equals(DeviceUtils.getSeManufacturer())) {
			return true;
		}

		// 检测是否包含SE
		if (judgeNFCStatus.checkSecureElementPresent(context)) {
			//不需要进行nfc管理状态查询
			return true;
		}
		Logger.debug("start Default checkNfcEnable");
		// Only reached after every shortcut has failed, so a null context can still give true
		// earlier on.
		if (context == null) {
			return false;
		}
		NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
		// getAdapterState returns -1 on failure, so the comparison with 5 then fails and isEnabled
		// alone decides.
		return nfcAdapter != null && (nfcAdapter.isEnabled() || getAdapterState(nfcAdapter) == 5);
	}

	/**
	 * Calls the hidden getAdapterState method by reflection on the adapter's runtime class.
	 * getDeclaredMethod only sees methods declared on that exact class, and any failure is printed
	 * and gives -1.
	 */
	public static int getAdapterState(NfcAdapter nfcAdapter) {
		try {
			@SuppressLint("PrivateApi")
			Method method = Class.forName(nfcAdapter.getClass().getName())
					.getDeclaredMethod("getAdapterState");
			method.setAccessible(true);
			return (int) method.invoke(nfcAdapter);
		} catch (NullPointerException ignored) {
			ignored.printStackTrace();
		} catch (ClassNotFoundException ignored) {
			ignored.printStackTrace();
		} catch (NoSuchMethodException ignored) {
			ignored.printStackTrace();
		} catch (InvocationTargetException ignored) {
			ignored.printStackTrace();
		} catch (IllegalAccessException ignored) {
			ignored.printStackTrace();
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
		return -1;
	}


    /**
     * The pattern goes straight to SimpleDateFormat, so an invalid pattern throws
     * IllegalArgumentException.
     */
    public static String getCurrentTime(String format) {
        return new java.text.SimpleDateFormat(format, java.util.Locale.CHINA).format(new java.util.Date());
    }

    /**
     * Passes "" as the default, to be used when the property is not set.
     */
    public static String getSystemProperty(String key) {
        return SystemProperties.get(key, "");
    }
}
