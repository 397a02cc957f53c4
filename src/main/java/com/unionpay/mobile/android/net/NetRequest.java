/*
 * Holds one HTTP request (base URL, query string, text body, headers and a flag) and builds its
 * query string. buildQuery fills query, and toUrl appends it to baseUrl. The three-argument
 * constructor keeps only the URL and headers and ignores its byte array. The flag constructor also
 * decodes those bytes as UTF-8 into body.
 */
package com.unionpay.mobile.android.net;

import android.text.TextUtils;

import com.unionpay.mobile.android.utils.CommonUtils;

import java.net.URL;
import java.util.HashMap;

/**
 * 网络请求类
 * @file NetRequest.java
 *
 */
public final class NetRequest {
	/**
	 * toUrl joins baseUrl and query directly, so query must carry its own leading "?", as
	 * buildQuery provides.
	 */
	public String baseUrl;
	public String query;
	public String body;
	public HashMap<String, String> headers;
	/**
	 * Stays 1 unless the flag constructor sets it.
	 */
	public int flag = 1;

	//构造函数
	public NetRequest(String str, byte[] data,
			HashMap<String, String> hashMap) {
		baseUrl = str;
		headers = hashMap;
	}

	/** A request with its flag and its body bytes (UTF-8 text). */
	public NetRequest(int flag, String str, byte[] data) {
		this(str, data, null);
		this.flag = flag;
		if (data != null) {
			setBody(new String(data, java.nio.charset.StandardCharsets.UTF_8));
		}
	}

	/**
	 * Exceptions are swallowed, so a string that is not a valid URL yields null; a null or empty
	 * query leaves baseUrl unchanged.
	 */
	public URL toUrl() {
		URL url = null;
		try {
			String str = baseUrl;
			if (!TextUtils.isEmpty(query)) {
				str += query;
			}
			url = new URL(str);
		} catch (Exception e) {
		}

		return url;
	}

	/**
	 * A null argument keeps the previous body.
	 */
	public void setBody(String data) {
		if (data != null) {
			body = data;
			body.getBytes();
		}
	}

	/**
	 * 生成查询串：cmd与"cmd"循环异或后转成十六进制，再附加编码后的secret
	 */
	public void buildQuery(String cmd, String secret) {
		StringBuilder builder = new StringBuilder();
		builder.append("?");
		byte[] plain_array = cmd.getBytes();
		// The key repeats "cmd" to the command's length; for "init" (4 chars) that is one whole
		// "cmd" plus its first char, "cmdc", then each command byte is XORed with the key byte at
		// the same index.
		StringBuilder xor_key = new StringBuilder();
		for (int i = 0; i < cmd.length() / "cmd".length(); i++)
			xor_key.append("cmd");
		for (int i = 0; i < cmd.length() % "cmd".length(); i++)
			xor_key.append("cmd".charAt(i));
		byte[] xor_array = xor_key.toString().getBytes();
		byte[] key_array = new byte[cmd.length()];
		for (int i = 0; i < plain_array.length; i++)
			key_array[i] = (byte) (plain_array[i] ^ xor_array[i]);

		final char[] tmp = "0123456789abcdef".toCharArray();
		final StringBuilder sb = new StringBuilder(key_array.length * 2);
		// Each byte becomes two lowercase hex digits, high nibble first; masking with 0x0F keeps
		// negative bytes in 0..15, so 0x0A gives "0a".
		for (final byte b : key_array)
			sb.append(tmp[(b >> 4) & 0x0F]).append(tmp[b & 0x0F]);
		String encrypted_cmd = sb.toString();

		// Final shape is "?<hex>&0,3&<encoded secret>".
		builder.append(encrypted_cmd);
		builder.append("&");
		builder.append("0,");
		builder.append("3");
		builder.append("&");
		String encode = CommonUtils.encode(secret);
		builder.append(encode);
		query = builder.toString();
	}
}
