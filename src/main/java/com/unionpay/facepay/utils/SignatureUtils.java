package com.unionpay.facepay.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Response signature check: the sign is the hex SHA-256 of the expected text.
 */
public class SignatureUtils {

    public static String sha256(String text) {
        try {
            return HexUtils.encode(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean verifySHA256(String expect, String sign) {
        return expect != null && sign != null && sha256(expect).equalsIgnoreCase(sign);
    }
}
