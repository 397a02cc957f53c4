/*
 * Converts between byte arrays and uppercase hexadecimal text, including text decoded from Base64,
 * for building card commands and reading their replies. hexToBytes and toHex turn null or empty
 * input into the shared empty array or an empty string instead of failing.
 */
package com.unionpay.tsm.se;

import android.text.TextUtils;
import android.util.Base64;

import java.util.Locale;

/**
 * 二进制与十六进制的转换 为卡指令交互
 *
 */
public class HexUtils {

	public static final byte[] EMPTY_BYTES = new byte[0];

	public static final byte[] hexToBytes(String str) {
		if (TextUtils.isEmpty(str)) {
			return EMPTY_BYTES;
		}
		str = str.toUpperCase(Locale.CHINA);
		String hexDigits = "0123456789ABCDEF";
		// Two characters make one byte, so an odd trailing character is ignored; "0A1" gives the
		// single byte 0x0A.
		int bytes = str.length() / 2;
		byte[] tmpCmd = new byte[bytes];
		char[] hexChars = str.toCharArray();
		for (int i = 0; i < bytes; i++) {
			int pos = i * 2;
			// The even character gives the high nibble and the odd one the low nibble: "9F" gives
			// 9 << 4 | 15 = 0x9F.
			byte x = (byte) (hexDigits.indexOf(hexChars[pos]) << 4 | hexDigits.indexOf(hexChars[pos + 1]));
			tmpCmd[i] = x;
		}
		return tmpCmd;
	}
    
    public static final String base64ToHex(String base64String) {
    	return toHex(Base64.decode(base64String, Base64.DEFAULT));
    }
    
    public static final String toHex(byte[] sourceData) {
    	// This is an identity check, so only the shared EMPTY_BYTES instance is caught here; other
    	// zero-length arrays reach the len <= 0 check in the two-argument form.
    	if (sourceData == null || sourceData == EMPTY_BYTES) {
    		return "";
    	}
    	return toHex(sourceData, sourceData.length);
    }

	public static final String toHex(byte[] sourceData, int len) {
		if (sourceData == null || len <= 0 || sourceData == EMPTY_BYTES) {
			return "";
		}
		StringBuilder out = new StringBuilder("");
		String hex = "";
		for (int i = 0; i < len; i++) {
			hex = Integer.toHexString(sourceData[i] & 0xFF);
			// Integer.toHexString drops a leading zero, so 0x0A would come out as "a"; the padding
			// keeps two characters per byte before the result is uppercased to "0A".
			if (hex.length() < 2) {
				out.append(0);
			}
			out.append(hex);
		}

		return out.toString().toUpperCase(Locale.CHINA);
	}
}
