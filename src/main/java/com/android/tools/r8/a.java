package com.android.tools.r8;

import android.os.Bundle;

/** The string helpers the code shares. */
public class a {

    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }

    public static void a(StringBuilder builder, String value, char end, String next) {
        builder.append(value).append(end).append(next);
    }

    /** Puts prefix, type and code joined under the key, e.g. "10007" "0" "0000" as "1000700000". */
    public static void a(String prefix, String type, String code, Bundle bundle, String key) {
        bundle.putString(key, prefix + type + code);
    }
}
