package com.unionpay.facepay.utils;

import java.security.SecureRandom;

/**
 * Random values for requests.
 */
public class RandomUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * @return n decimal digits
     */
    public static String getNumbericRandom(int n) {
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
