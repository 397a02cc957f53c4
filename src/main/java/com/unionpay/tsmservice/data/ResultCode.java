/*
 * Turns raw result codes into five-character codes, and an empty code becomes UNKNOWN for the
 * service category.
 */
package com.unionpay.tsmservice.data;

import android.text.TextUtils;

/**
 * Maps the codes of the card-service library and its servers to the five-character code a
 * client receives after the interface prefix: a category digit ("0" for the service, "1" for
 * the phone-number SDK) and a four-digit code.
 */
public class ResultCode {
    public static final String UNKNOWN = "00001";

    public static String getResultCode(String code) {
        return toResultCode("0", code);
    }

    public static String getCheckPhoneNumberSDKResultCode(String code) {
        // An empty code returns an empty string here, never UNKNOWN, because the method returns
        // before it reaches toResultCode.
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        return toResultCode("1", code);
    }

    private static String toResultCode(String category, String code) {
        if (TextUtils.isEmpty(code)) {
            return UNKNOWN;
        }
        // A code of five or more characters keeps only its last five and ignores the category,
        // e.g. "123456" becomes "23456".
        if (code.length() >= 5) {
            return code.substring(code.length() - 5);
        }
        // A shorter code gets the category plus zero padding to four digits: category "0" and code
        // "12" give "0" + "00" + "12" = "00012".
        StringBuilder builder = new StringBuilder(category);
        for (int i = code.length(); i < 4; i++) {
            builder.append('0');
        }
        return builder.append(code).toString();
    }
}
