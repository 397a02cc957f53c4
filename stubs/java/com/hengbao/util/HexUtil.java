// Stand-in for the TEE vendor's (Hengbao) hex helper used by the TA bridge: upper-case hex of a byte range.
package com.hengbao.util;

public final class HexUtil {
    private HexUtil() {
    }

    public static String toHex(byte[] data) {
        return data == null ? "" : toHexRange(data, 0, data.length);
    }

    public static String toHexPrefix(byte[] data, int length) {
        return toHexRange(data, 0, length);
    }

    public static String toHexRange(byte[] data, int offset, int length) {
        StringBuilder sb = new StringBuilder();
        if (data == null) {
            return "";
        }
        for (int i = offset; i < offset + length && i < data.length; i++) {
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }
}
