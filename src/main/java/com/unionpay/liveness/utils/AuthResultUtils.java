/*
 * Holds one process-wide upRetry flag behind a singleton, and turns a comma-terminated buffer into
 * a comma-separated string; MotionUtils reuses trimSeparator for its own buffer.
 */
package com.unionpay.liveness.utils;

/**
 * Attempt results reported with the anti-hack upload.
 */
public class AuthResultUtils {
    private static final AuthResultUtils INSTANCE = new AuthResultUtils();
    /**
     * Set when the upload is the final report after the last allowed attempt.
     */
    private volatile boolean upRetry;

    public static AuthResultUtils getInstance() {
        return INSTANCE;
    }

    public boolean isUpRetry() {
        return upRetry;
    }

    public void setUpRetry(boolean upRetry) {
        this.upRetry = upRetry;
    }

    /**
     * @param authResult the result code of each attempt (0 passed), each ended by ','
     * @return the codes separated by ','
     */
    public static String getAuthResult(StringBuffer authResult) {
        return trimSeparator(authResult);
    }

    static String trimSeparator(StringBuffer buffer) {
        if (buffer == null) {
            return "";
        }
        String text = buffer.toString();
        // Only one trailing comma is dropped: "0,3,0," gives "0,3,0" and "1,," gives "1,", while a
        // null buffer gives an empty string.
        return text.endsWith(",") ? text.substring(0, text.length() - 1) : text;
    }
}
