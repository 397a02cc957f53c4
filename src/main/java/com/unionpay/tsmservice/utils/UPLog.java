/*
 * Static logging facade with two outputs. The v, d, i, w and e overloads fill in a default tag and
 * a priority, then pass to printLog, which forwards to logcat only under
 * AppConfig.nativeSecureMode. writeLogFile and writeCrashFile separately format entries with stack
 * traces and append them to files. prepareLogFile picks, rotates and caches those files in logFile
 * and crashFile, all under the UPLog class lock.
 */
package com.unionpay.tsmservice.utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class UPLog {
    /**
     * Current append targets, reused until they reach 2097152 bytes (2 MiB); read and replaced
     * under the UPLog class lock.
     */
    public static File logFile = null;
    public static File crashFile = null;

    /**
     * Overloads without a tag use UPTsmService; the levels map to android.util.Log priorities 2
     * verbose, 3 debug, 4 info, 5 warn and 6 error.
     */
    public static final void d(String msg) {
        d("UPTsmService", msg, null);
    }

    public static final void d(String tag, String msg) {
        printLog(3, tag, msg, null);
    }

    public static final void d(String tag, String msg, Throwable tr) {
        printLog(3, tag, msg, tr);
    }

    public static final void d(String msg, Throwable tr) {
        d("UPTsmService", msg, tr);
    }

    public static final void e(String msg) {
        e("UPTsmService", msg, null);
    }

    public static final void e(String tag, String msg) {
        printLog(6, tag, msg, null);
    }

    public static final void e(String tag, String msg, Throwable tr) {
        printLog(6, tag, msg, tr);
    }

    public static final void e(String msg, Throwable tr) {
        e("UPTsmService", msg, tr);
    }

    public static final void i(String msg) {
        i("UPTsmService", msg, null);
    }

    public static final void i(String tag, String msg) {
        printLog(4, tag, msg, null);
    }

    public static final void i(String tag, String msg, Throwable tr) {
        printLog(4, tag, msg, tr);
    }

    public static final void i(String msg, Throwable tr) {
        i("UPTsmService", msg, tr);
    }

    /**
     * Drops everything unless AppConfig.nativeSecureMode is true, and drops priorities outside 2
     * to 6 as well; it never writes to the log files.
     */
    public static final void printLog(int priority, String tag, String msg, Throwable tr) {
        if (AppConfig.nativeSecureMode) {
            switch (priority) {
                case 2:
                    Log.v(tag, msg, tr);
                    return;
                case 3:
                    Log.d(tag, msg, tr);
                    return;
                case 4:
                    Log.i(tag, msg, tr);
                    return;
                case 5:
                    Log.w(tag, msg, tr);
                    return;
                case 6:
                    Log.e(tag, msg, tr);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Returns true once logFile (fileKind 0) or crashFile (any other kind) points at a file to
     * append to. A cached file under the size limit is reused as is; otherwise the folder is
     * scanned and trimmed, and either its newest file or a new one is chosen. IOException from
     * createNewFile propagates to the writer methods.
     */
    public static synchronized boolean prepareLogFile(int fileKind) throws IOException {
        String dirPath;
        File target;
        synchronized (UPLog.class) {
            String str = "";
            if (fileKind == 0) {
                target = logFile;
                dirPath = AppConfig.logFolder;
            } else {
                target = crashFile;
                dirPath = AppConfig.crashFolder;
            }
            if (!(target != null && 2097152 > target.length())) {
                target = null;
                File dir = new File(dirPath);
                if (!dir.exists() && !dir.mkdirs()) {
                    return false;
                }
                // Only plain files count, whatever their names, so unrelated files in the folder
                // also take part in sorting and trimming.
                File[] listFiles = dir.listFiles();
                ArrayList arrayList = new ArrayList();
                if (!(listFiles == null || listFiles.length == 0)) {
                    for (File file : listFiles) {
                        if (!file.isDirectory()) {
                            arrayList.add(file);
                        }
                    }
                }
                listFiles = (File[]) arrayList.toArray(new File[arrayList.size()]);
                if (listFiles != null && listFiles.length != 0) {
                    // newest first, by file name
                    Arrays.sort(listFiles, new Comparator<File>() {
                        public int compare(File file, File file2) {
                            // Descending name order; the yyyyMMdd_HHmmss suffix makes this match
                            // time order only for names that share a prefix.
                            return file2.getName().compareTo(file.getName());
                        }
                    });
                    // With more than five files the oldest are deleted from the end of the array;
                    // for example seven files lose indices 6 and 5. A new file is then always
                    // created because target stays null.
                    if (5 < listFiles.length) {
                        int length = listFiles.length - 5;
                        for (int i2 = 0; i2 < length; i2++) {
                            listFiles[(listFiles.length - 1) - i2].delete();
                        }
                    } else if (2097152 > listFiles[0].length()) {
                        target = listFiles[0];
                    }
                }
                if (target == null) {
                    String currentTime = UPUtils.getCurrentTime("yyyyMMdd_HHmmss");
                    // A fileKind other than 0 or 1 creates nothing here, so the method returns
                    // false when no existing file was reusable.
                    if (fileKind == 0) {
                        target = new File(dir, new StringBuilder(str).append("uptsmservice_log_").append(currentTime).toString());
                        // The result of createNewFile is ignored; the later append stream creates
                        // the file anyway if it is missing.
                        target.createNewFile();
                    } else if (1 == fileKind) {
                        target = new File(dir, new StringBuilder(str).append("uptsmservice_crash_").append(currentTime).toString());
                        target.createNewFile();
                    }
                }
            }
            if (target == null) {
                return false;
            }
            if (fileKind == 0) {
                logFile = target;
            } else {
                crashFile = target;
            }
            return true;
        }
    }

    public static final void v(String msg) {
        v("UPTsmService", msg, null);
    }

    public static final void v(String tag, String msg) {
        printLog(2, tag, msg, null);
    }

    public static final void v(String tag, String msg, Throwable tr) {
        printLog(2, tag, msg, tr);
    }

    public static final void v(String msg, Throwable tr) {
        v("UPTsmService", msg, tr);
    }

    public static final void w(String msg) {
        w("UPTsmService", msg, null);
    }

    public static final void w(String tag, String msg) {
        printLog(5, tag, msg, null);
    }

    public static final void w(String tag, String msg, Throwable tr) {
        printLog(5, tag, msg, tr);
    }

    public static final void w(String msg, Throwable tr) {
        w("UPTsmService", msg, tr);
    }

    /**
     * Appends one entry: a timestamp line ending in CRLF, the throwable's class and message, one
     * line per stack frame, then the same for its direct cause only. A null throwable writes just
     * the timestamp, and any IOException is printed and swallowed.
     */
    public static void writeCrashFile(Throwable tr) {
        try {
            if (!prepareLogFile(1)) {
                return;
            }
            String currentTime = UPUtils.getCurrentTime("yyyyMMdd-HH:mm:ss");
            String entry = currentTime + "\r\n";
            if (tr != null) {
                entry = entry + tr.getClass().getName() + "(" + tr.getMessage() + ")\n";
                StackTraceElement[] stackTrace = tr.getStackTrace();
                int length = stackTrace.length;
                int i = 0;
                while (i < length) {
                    StackTraceElement stackTraceElement = stackTrace[i];
                    entry = new StringBuilder(entry).append(stackTraceElement.getClassName()).append(":").append(stackTraceElement.getMethodName()).append("(" + stackTraceElement.getLineNumber() + ") \n").toString();
                    i++;
                }
                Throwable cause = tr.getCause();
                if (cause != null) {
                    entry = entry + "Caused by:\r\n";
                    entry = entry + cause.getClass().getName() + "(" + cause.getMessage() + ")\n";
                    StackTraceElement[] stackTrace2 = cause.getStackTrace();
                    int length2 = stackTrace2.length;
                    int i2 = 0;
                    while (i2 < length2) {
                        StackTraceElement stackTraceElement2 = stackTrace2[i2];
                        i2++;
                        entry = new StringBuilder(entry).append(stackTraceElement2.getClassName()).append(":").append(stackTraceElement2.getMethodName()).append("(" + stackTraceElement2.getLineNumber() + ") \n").toString();
                    }
                }
            }
            // prepareLogFile releases the lock before this block, so crashFile is read again under
            // it; getBytes uses the platform default charset.
            synchronized (UPLog.class) {
                FileOutputStream fileOutputStream = new FileOutputStream(crashFile, true);
                fileOutputStream.write(entry.getBytes());
                fileOutputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one line of timestamp, tag and message separated by " --- ", followed by the
     * throwable's frames when one is given; its cause is not written.
     */
    public static void writeLogFile(String tag, String msg, Throwable tr) {
        try {
            if (!prepareLogFile(0)) {
                return;
            }
            String currentTime = UPUtils.getCurrentTime("yyyyMMdd-HH:mm:ss");
            String entry = currentTime + " --- " + tag + " --- " + msg + "\n";
            if (tr != null) {
                entry = entry + tr.getClass().getName() + "(" + tr.getMessage() + ")\n";
                StackTraceElement[] stackTrace = tr.getStackTrace();
                int length = stackTrace.length;
                for (int i = 0; i < length; i++) {
                    StackTraceElement stackTraceElement = stackTrace[i];
                    entry = new StringBuilder(entry).append(stackTraceElement.getClassName()).append(":").append(stackTraceElement.getMethodName()).append("(" + stackTraceElement.getLineNumber() + ") \n").toString();
                }
            }
            synchronized (UPLog.class) {
                FileOutputStream fileOutputStream = new FileOutputStream(logFile, true);
                fileOutputStream.write(entry.getBytes());
                fileOutputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
