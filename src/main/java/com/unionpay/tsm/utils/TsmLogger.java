/*
 * Sends log messages to the Android console, to an append-only file in a rotating directory, or
 * both, as the LogConfig flags allow. Every public debug, warn and error overload funnels into
 * printLog, which may print to Log and then calls writeLog. writeLog asks ensureLogFile to pick or
 * create the current file and then appends to it. The static file fields remember the chosen files
 * between calls, and choosing a file and writing to it both lock on the class.
 */
package com.unionpay.tsm.utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class TsmLogger {

    /**
     * Current log file; null until ensureLogFile(0) first picks one, so the first call always
     * scans the directory.
     */
    private static File logFile = null;

    /**
     * Plays the same role for type 1, under LogConfig.crashDir.
     */
    private static File crashFile = null;

    private static final void printLog(int priority, String tag, String msg,
            Throwable throwable) {
        // Unknown priorities print nothing to the console but still reach the file branch below.
        if (LogConfig.consoleLogEnabled) {
            switch (priority) {
                case android.util.Log.VERBOSE:
                    Log.v(tag, msg, throwable);
                    break;
                case android.util.Log.DEBUG:
                    Log.d(tag, msg, throwable);
                    break;
                case android.util.Log.INFO:
                    Log.i(tag, msg, throwable);
                    break;
                case android.util.Log.WARN:
                    Log.w(tag, msg, throwable);
                    break;
                case android.util.Log.ERROR:
                    Log.e(tag, msg, throwable);
                    break;
                default:
                    break;
            }
        }
        // File output ignores priority, so debug and error lines alike go to the file when it is
        // enabled.
        if (LogConfig.fileLogEnabled) {
            writeLog(tag, msg, throwable);
        }
    }

    public static final void debug(String msg) {
        debug("UPTSM", msg, null);
    }

    public static final void debug(String tag, String msg) {
        printLog(Log.DEBUG, tag, msg, null);
    }

    public static final void debug(String tag, String msg, Throwable throwable) {
        printLog(Log.DEBUG, tag, msg, throwable);
    }

    public static final void error(String msg, Throwable throwable) {
        error("UPTSM", msg, throwable);
    }

    /**
     * 确保当前日志文件可用：超过大小上限时轮转，目录中最多保留5个文件
     */
    private static synchronized boolean ensureLogFile(int type)
            throws IOException {
        File file = null;
        String dirPath = null;
        // Type 0 selects the log file and directory; any other value selects the crash pair.
        if (type == 0) {
            file = logFile;
            dirPath = LogConfig.logDir;
        } else {
            file = crashFile;
            dirPath = LogConfig.crashDir;
        }

        // A rescan happens only on first use or once the cached file reaches 2097152 bytes;
        // otherwise the cached file is used as is.
        if (file == null || 2097152L <= file.length()) {
            File logDir = new File(dirPath);
            if (logDir != null && !logDir.exists()) {
                if (!logDir.mkdirs()) {
                    return false;
                }
            }
            File[] logFiles = logDir.listFiles();
            ArrayList<File> newLogFiles = new ArrayList<File>();
            // Subdirectories are skipped, so only plain files count toward retention.
            if (logFiles != null && 0 != logFiles.length) {
                for (File logFile : logFiles) {
                    if (!logFile.isDirectory()) {
                        newLogFiles.add(logFile);
                    }
                }
            }

            logFiles = newLogFiles.toArray(new File[newLogFiles.size()]);
            if (logFiles != null && 0 != logFiles.length) {
                // newest file name first
                Arrays.sort(logFiles, new Comparator<Object>() {

                    // Sorts names in descending order; because new names end in a yyyyMMdd_HHmmss
                    // stamp, files sharing a prefix come out newest first.
                    public int compareFiles(File f1, File f2) {
                        return f2.getName().compareTo(f1.getName());
                    }

                    @Override
                    public int compare(Object f1, Object f2) {
                        return compareFiles((File) f1, (File) f2);
                    }

                });

                // Example: with 7 files sorted newest first, deleteLength is 2, so indexes 6 and 5
                // (the two smallest names) are deleted and a fresh file is started instead of
                // reusing one.
                if (5 < logFiles.length) {
                    int deleteLength = logFiles.length - 5;
                    for (int i = 0; i < deleteLength; i++) {
                        logFiles[logFiles.length - 1 - i].delete();
                    }
                    file = null;
                } else {
                    // With five or fewer files the newest one is reused unless it is already full,
                    // so logging continues in the same file across process restarts.
                    file = logFiles[0];
                    if (2097152L <= file.length()) {
                        file = null;
                    }
                }
            } else {
                file = null;
            }
            if (null == file) {
                // The stamp in the name is what the descending sort relies on to find the newest
                // file.
                String timeStr = UPTsmUtils.getCurrentTime("yyyyMMdd_HHmmss");
                if (type == 0) {
                    file = new File(logDir, "uptsm_log_" + timeStr);
                    if (file != null) {
                        file.createNewFile();
                    }
                } else if (1 == type) {
                    file = new File(logDir, "uptsm_crash_"
                            + timeStr);

                    if (file != null) {
                        file.createNewFile();

                    }
                }
            }
        }

        // False means no file could be chosen or created, and writeLog then drops the message.
        if (null == file) {
            return false;
        } else {
            if (type == 0) {
                logFile = file;
            } else {
                crashFile = file;
            }
            return true;
        }

    }

    public static final void error(String msg) {
        error("UPTSM", msg, null);
    }

    public static final void error(String tag, String msg) {
        printLog(Log.ERROR, tag, msg, null);
    }

    public static final void error(String tag, String msg, Throwable throwable) {
        printLog(Log.ERROR, tag, msg, throwable);
    }

    public static final void warn(String msg) {
        warn("UPTSM", msg, null);
    }

    public static final void warn(String tag, String msg, Throwable throwable) {
        printLog(Log.WARN, tag, msg, throwable);
    }

    public static void writeLog(String tag, String msg, Throwable throwable) {
        FileOutputStream fos = null;
        try {
            if (ensureLogFile(0)) {
                // The whole entry is built in memory first, so the file is opened only once, for a
                // single append.
                StringBuilder sb = new StringBuilder();

                sb.append(UPTsmUtils.getCurrentTime("yyyyMMdd-HH:mm:ss"));
                sb.append(" --- ");
                sb.append(tag);
                sb.append(" --- ");
                sb.append(msg);
                sb.append("\n");
                if (throwable != null) {
                    sb.append(throwable.getClass().getName())
                            .append("(").append(throwable.getMessage())
                            .append(")").append("\n");
                    for (StackTraceElement stackTraceElement : throwable
                            .getStackTrace()) {
                        // Each stack frame becomes its own line in the form class:method(line).
                        sb.append(stackTraceElement.getClassName())
                                .append(":")
                                .append(stackTraceElement.getMethodName())
                                .append("(")
                                .append(stackTraceElement.getLineNumber())
                                .append(") \n");
                    }
                }

                // This lock is the same class lock that ensureLogFile holds. The stream opens in
                // append mode, and getBytes uses the platform default charset.
                synchronized (TsmLogger.class) {
                    fos = new FileOutputStream(logFile, true);
                    fos.write(sb.toString().getBytes());
                    fos.close();
                }
            }

        } catch (IOException e) {
            // IO failures are only printed with printStackTrace and are not rethrown to the
            // caller.
            e.printStackTrace();
        }
    }

}
