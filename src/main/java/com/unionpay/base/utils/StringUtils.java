/*
 * Converts between byte arrays and uppercase hexadecimal text, two characters per byte. Null or
 * empty input returns the shared empty constants.
 */
package com.unionpay.base.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 提供对字符串转换的简单的公共功能
 */
public class StringUtils {
    /*
     * 空字符串
     */
    public static final String EMPTY_STRING = "";

    /*
     * 空的字节数组
     */
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[] {};

    /**
     * 字节数组转换为Hex字符串
     *
     * @param bStr       字节数组
     * @param nChunkSize 数组长度
     * @return Hex字符串
     */
    public static final String bytesToHexString(byte[] bStr, int nChunkSize) {
        // Only the shared empty array is matched here, by identity; other zero-length arrays go on
        // to the loop.
        if (bStr == null || nChunkSize <= 0 || bStr == EMPTY_BYTE_ARRAY) {
            return EMPTY_STRING;
        }

        StringBuilder buffer = new StringBuilder(EMPTY_STRING);
        // Reads the first nChunkSize bytes, so nChunkSize must not exceed the array length.
        for (int i = 0; i < nChunkSize; i++) {
            int char21 = bStr[i] & 0xFF;
            String strChar = Integer.toHexString(char21);
            // Pads single-digit values: byte 0x0A gives "a", which is written as "0a" and later
            // uppercased to "0A".
            if (strChar.length() < 2) {
                buffer.append(0);
            }
            buffer.append(strChar);
        }
        return buffer.toString().toUpperCase(Locale.CHINA);
    }

    /**
     * Hex字符串转换成字节对象
     *
     * @param cHex Hex字符
     * @return 字节
     */
    public static final byte charToByte(char cHex) {
        // Returns the digit's value 0 to 15; a character not in the uppercase set gives -1.
        return (byte) "0123456789ABCDEF".indexOf(cHex);
    }

    /**
     * Hex字符串转换成字节数组
     *
     * @param hexStr Hex字符串
     * @return 字节数组
     */
    public static final byte[] hexStringToBytes(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return EMPTY_BYTE_ARRAY;
        }

        // Uppercasing first lets lowercase digits match the lookup in charToByte.
        hexStr = hexStr.toUpperCase(Locale.CHINA);

        // Each byte takes two characters, so with an odd length the last character is ignored.
        byte[] bArray = new byte[hexStr.length() / 2];
        char[] hexChars = hexStr.toCharArray();

        for (int i = 0; i < bArray.length; i++) {
            // The high nibble is shifted left four bits and ORed with the low one: "3F" gives 0x30
            // | 0x0F = 0x3F.
            bArray[i] = (byte) (charToByte(hexChars[2 * i]) << 4 | charToByte(hexChars[2 * i + 1]));
        }
        return bArray;
    }
}
