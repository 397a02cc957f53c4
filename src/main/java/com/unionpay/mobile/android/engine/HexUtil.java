/*
 * Static helpers for hex handling: they convert between bytes and uppercase hex strings, XOR two
 * hex strings byte by byte, left-pad or truncate to a fixed length and trim trailing F characters.
 */
package com.unionpay.mobile.android.engine;

import java.util.HashMap;

public class HexUtil
{
	// Currency code table; built once and not kept
	static
	{
		new HashMap<String, String>()
		{
			{
				put("0156", "CNY");
				put("0036", "AUD");
				put("0978", "EUR");
				put("0826", "GBP");
				put("0356", "INR");
				put("0392", "JPY");
				put("0410", "KRW");
				put("0840", "USD");
			}

		};
	}

	/**
	 * Always gives two uppercase hex characters, e.g. 10 gives "0A".
	 */
	public final static String byteToHex(byte b)
	{
		byte[] buf = new byte[] { b };

		return bytesToHex(buf);
	}

	/**
	 * Strings shorter than two characters come back unchanged. Longer ones lose every trailing F
	 * or f, so "12FF" gives "12" and "FF" gives "".
	 */
	public static String stripTrailingF(String extra)
	{
		if (extra != null && extra.length() > 1)
		{
			while (extra.length() > 0 && extra.substring(extra.length() - 1, extra.length()).equalsIgnoreCase("F"))
			{
				extra = extra.substring(0, extra.length() - 1);
			}
		}

		return extra;
	}

	/**
	 * Truncates to the first len characters or left-pads with zeros, e.g. ("123", 5) gives "00123"
	 * and ("12345", 3) gives "123". A null string or a len of 0 or less is returned unchanged.
	 */
	public final static String fixLength(String srcString, int len)
	{
		StringBuilder sb = new StringBuilder();
		if (srcString != null && len > 0)
		{
			if (len <= srcString.length())
				return srcString.substring(0, len);

			int offset = len - srcString.length();

			for (int i = 0; i < offset; i++)
				sb.append(0);

			srcString = sb.append(srcString).toString();
		}
		return srcString;
	}

	/**
	 * The result has a's byte length, and b must decode to at least as many bytes. For example,
	 * "0F" with "FF" gives "F0".
	 */
	public static String xorHex(String a, String b)
	{
		byte[] aBuffer = HexUtil.hexToBytes(a);
		byte[] bBuffer = HexUtil.hexToBytes(b);

		if (aBuffer != null)
		{
			for (int i = 0; i < aBuffer.length; i++)
				aBuffer[i] ^= bBuffer[i];
		}

		return HexUtil.bytesToHex(aBuffer);
	}

	public final static String bytesToHex(byte[] buf)
	{
		return bytesToHex(buf, (buf == null) ? 0 : buf.length);
	}

	/**
	 * Masking with 0xFF keeps negative bytes to two digits, so -1 gives "FF" rather than
	 * "ffffffff". Empty input gives null, not "".
	 */
	public final static String bytesToHex(byte[] buf, int len)
	{
		StringBuilder sb = new StringBuilder("");
		if (buf != null && len > 0)
		{
			for (int i = 0; i < len; i++)
			{
				String sTemp = Integer.toHexString(0xFF & buf[i]);
				if (sTemp.length() < 2)
				{
					sb.append(0);
				}
				sb.append(sTemp);
			}
			return sb.toString().toUpperCase();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Each pair of characters becomes one byte and an odd last character is dropped, so "ABC"
	 * gives the single byte 0xAB. Null or "" gives null.
	 */
	public final static byte[] hexToBytes(String hex)
	{
		if (hex == null || hex.equals(""))
		{
			return null;
		}
		hex = hex.toUpperCase();
		int len = hex.length() / 2;
		char[] hexBuffer = hex.toCharArray();
		byte[] buf = new byte[len];
		for (int i = 0; i < len; i++)
		{
			int pos = i * 2;
			buf[i] = (byte) ("0123456789ABCDEF".indexOf(hexBuffer[pos]) << 4 | "0123456789ABCDEF"
				.indexOf(hexBuffer[pos + 1]));
		}

		return buf;
	}
}
