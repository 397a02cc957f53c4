// Stand-in for the Orhanobut Logger library: writes each line to Logcat under its tag, with the thread name when asked.
package com.orhanobut.logger;

import android.util.Log;

public class PrettyFormatStrategy implements FormatStrategy {
    private final boolean showThreadInfo;
    private final String tag;

    private PrettyFormatStrategy(Builder builder) {
        showThreadInfo = builder.showThreadInfo;
        tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String onceTag, String message) {
        // One plain line; the library draws a bordered box with thread and method-frame rows and
        // splits long messages into chunks.
        String line = showThreadInfo ? "Thread: " + Thread.currentThread().getName() + " " + message : message;
        Log.println(priority, onceTag != null ? onceTag : tag, line);
    }

    public static class Builder {
        boolean showThreadInfo = true;
        String tag = "PRETTY_LOGGER";

        public Builder showThreadInfo(boolean value) {
            showThreadInfo = value;
            return this;
        }

        /** The number of stack frames shown; Logcat lines here carry none. */
        public Builder methodCount(int value) {
            return this;
        }

        public Builder tag(String value) {
            tag = value;
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
