/*
 * Converts between byte arrays, uppercase hexadecimal strings and Base64 text; hexToBytes and
 * toHexString undo each other for even-length hex strings.
 */
package com.unionpay.tsm.se;

import android.text.TextUtils;
import android.util.Base64;

import java.util.Locale;

public class ByteUtils {
	public static final byte[] EMPTY_BYTES = new byte[0];

	/**
	 * Returns -1 for any character outside uppercase 0-9A-F, so callers must uppercase the input
	 * first.
	 */
	public static final byte charToNibble(char hexChar) {
		return (byte) "0123456789ABCDEF".indexOf(hexChar);
	}

	public static final String toHexString(byte[] bytes) {
		if ((bytes == null) || (bytes == EMPTY_BYTES))
			return "";
		return toHexString(bytes, bytes.length);
	}

	public static final String toHexString(byte[] bytes, int length) {
		if ((bytes == null) || (length <= 0) || (bytes == EMPTY_BYTES)) {
			return "";
		}
		StringBuilder builder = new StringBuilder("");
		for (int i = 0; i < length; i++) {
			// Masking with 0xFF keeps negative bytes positive; 0x0A gives "a", which is padded to
			// "0A".
			String hex = Integer.toHexString(0xFF & bytes[i]);
			if (hex.length() < 2)
				builder.append(0);
			builder.append(hex);
		}
		return builder.toString().toUpperCase(Locale.CHINA);
	}

	public static final byte[] hexToBytes(String hex) {
		if (TextUtils.isEmpty(hex)) {
			return EMPTY_BYTES;
		}
		String upper = hex.toUpperCase(Locale.CHINA);
		// Two characters make one byte, so an odd trailing character is ignored.
		int count = upper.length() / 2;
		char[] chars = upper.toCharArray();
		byte[] result = new byte[count];
		for (int j = 0; j < count; j++)
			result[j] = ((byte) (charToNibble(chars[(j * 2)]) << 4 | charToNibble(chars[(j * 2 + 1)])));
		return result;
	}

	public static final String base64ToHex(String base64) {
		// Flag 0 is Base64.DEFAULT.
		return toHexString(Base64.decode(base64, 0));
	}
}
