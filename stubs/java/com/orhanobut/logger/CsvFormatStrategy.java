// Stand-in for the Orhanobut Logger library: appends each line as "time,priority,tag,message" to logs.csv in its folder.
package com.orhanobut.logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class CsvFormatStrategy implements FormatStrategy {
    private final String tag;
    private final String folder;

    private CsvFormatStrategy(Builder builder) {
        tag = builder.tag;
        folder = builder.folder;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String onceTag, String message) {
        File dir = new File(folder);
        dir.mkdirs();
        // Written synchronously to one logs.csv; the library hands lines to a background disk
        // strategy that rolls over to numbered files.
        try (FileWriter out = new FileWriter(new File(dir, "logs.csv"), true)) {
            out.write(System.currentTimeMillis() + "," + priority + "," + (onceTag != null ? onceTag : tag) + ","
                    + String.valueOf(message).replace('\n', ' ') + "\n");
        } catch (IOException ignored) {
        }
    }

    public static class Builder {
        String tag = "PRETTY_LOGGER";
        String folder = "logger";

        public Builder tag(String value) {
            tag = value;
            return this;
        }

        public Builder folder(String value) {
            folder = value;
            return this;
        }

        public CsvFormatStrategy build() {
            return new CsvFormatStrategy(this);
        }
    }
}
