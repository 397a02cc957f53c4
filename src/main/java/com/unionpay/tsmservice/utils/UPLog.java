package com.unionpay.tsmservice.utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class UPLog {
    public static File logFile = null;
    public static File crashFile = null;

    public static final void d(String str) {
        d("UPTsmService", str, null);
    }

    public static final void d(String str, String str2) {
        printLog(3, str, str2, null);
    }

    public static final void d(String str, String str2, Throwable th) {
        printLog(3, str, str2, th);
    }

    public static final void d(String str, Throwable th) {
        d("UPTsmService", str, th);
    }

    public static final void e(String str) {
        e("UPTsmService", str, null);
    }

    public static final void e(String str, String str2) {
        printLog(6, str, str2, null);
    }

    public static final void e(String str, String str2, Throwable th) {
        printLog(6, str, str2, th);
    }

    public static final void e(String str, Throwable th) {
        e("UPTsmService", str, th);
    }

    public static final void i(String str) {
        i("UPTsmService", str, null);
    }

    public static final void i(String str, String str2) {
        printLog(4, str, str2, null);
    }

    public static final void i(String str, String str2, Throwable th) {
        printLog(4, str, str2, th);
    }

    public static final void i(String str, Throwable th) {
        i("UPTsmService", str, th);
    }

    public static final void printLog(int i, String str, String str2, Throwable th) {
        if (AppConfig.nativeSecureMode) {
            switch (i) {
                case 2:
                    Log.v(str, str2, th);
                    return;
                case 3:
                    Log.d(str, str2, th);
                    return;
                case 4:
                    Log.i(str, str2, th);
                    return;
                case 5:
                    Log.w(str, str2, th);
                    return;
                case 6:
                    Log.e(str, str2, th);
                    return;
                default:
                    return;
            }
        }
    }

    public static synchronized boolean prepareLogFile(int i) throws IOException {
        String dirPath;
        File target;
        synchronized (UPLog.class) {
            String str = "";
            if (i == 0) {
                target = logFile;
                dirPath = AppConfig.logFolder;
            } else {
                target = crashFile;
                dirPath = AppConfig.crashFolder;
            }
            if (!(target != null && 2097152 > target.length())) {
                target = null;
                File file2 = new File(dirPath);
                if (!file2.exists() && !file2.mkdirs()) {
                    return false;
                }
                File[] listFiles = file2.listFiles();
                ArrayList arrayList = new ArrayList();
                if (!(listFiles == null || listFiles.length == 0)) {
                    for (File file3 : listFiles) {
                        if (!file3.isDirectory()) {
                            arrayList.add(file3);
                        }
                    }
                }
                listFiles = (File[]) arrayList.toArray(new File[arrayList.size()]);
                if (listFiles != null && listFiles.length != 0) {
                    // newest first, by file name
                    Arrays.sort(listFiles, new Comparator<File>() {
                        public int compare(File file, File file2) {
                            return file2.getName().compareTo(file.getName());
                        }
                    });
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
                    if (i == 0) {
                        target = new File(file2, new StringBuilder(str).append("uptsmservice_log_").append(currentTime).toString());
                        target.createNewFile();
                    } else if (1 == i) {
                        target = new File(file2, new StringBuilder(str).append("uptsmservice_crash_").append(currentTime).toString());
                        target.createNewFile();
                    }
                }
            }
            if (target == null) {
                return false;
            }
            if (i == 0) {
                logFile = target;
            } else {
                crashFile = target;
            }
            return true;
        }
    }

    public static final void v(String str) {
        v("UPTsmService", str, null);
    }

    public static final void v(String str, String str2) {
        printLog(2, str, str2, null);
    }

    public static final void v(String str, String str2, Throwable th) {
        printLog(2, str, str2, th);
    }

    public static final void v(String str, Throwable th) {
        v("UPTsmService", str, th);
    }

    public static final void w(String str) {
        w("UPTsmService", str, null);
    }

    public static final void w(String str, String str2) {
        printLog(5, str, str2, null);
    }

    public static final void w(String str, String str2, Throwable th) {
        printLog(5, str, str2, th);
    }

    public static final void w(String str, Throwable th) {
        w("UPTsmService", str, th);
    }

    public static void writeCrashFile(Throwable th) {
        try {
            if (!prepareLogFile(1)) {
                return;
            }
            String currentTime = UPUtils.getCurrentTime("yyyyMMdd-HH:mm:ss");
            String str = currentTime + "\r\n";
            if (th != null) {
                str = str + th.getClass().getName() + "(" + th.getMessage() + ")\n";
                StackTraceElement[] stackTrace = th.getStackTrace();
                int length = stackTrace.length;
                int i = 0;
                while (i < length) {
                    StackTraceElement stackTraceElement = stackTrace[i];
                    str = new StringBuilder(str).append(stackTraceElement.getClassName()).append(":").append(stackTraceElement.getMethodName()).append("(" + stackTraceElement.getLineNumber() + ") \n").toString();
                    i++;
                }
                Throwable cause = th.getCause();
                if (cause != null) {
                    str = str + "Caused by:\r\n";
                    str = str + cause.getClass().getName() + "(" + cause.getMessage() + ")\n";
                    StackTraceElement[] stackTrace2 = cause.getStackTrace();
                    int length2 = stackTrace2.length;
                    int i2 = 0;
                    while (i2 < length2) {
                        StackTraceElement stackTraceElement2 = stackTrace2[i2];
                        i2++;
                        str = new StringBuilder(str).append(stackTraceElement2.getClassName()).append(":").append(stackTraceElement2.getMethodName()).append("(" + stackTraceElement2.getLineNumber() + ") \n").toString();
                    }
                }
            }
            synchronized (UPLog.class) {
                FileOutputStream fileOutputStream = new FileOutputStream(crashFile, true);
                fileOutputStream.write(str.getBytes());
                fileOutputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void writeLogFile(String str, String str2, Throwable th) {
        try {
            if (!prepareLogFile(0)) {
                return;
            }
            String currentTime = UPUtils.getCurrentTime("yyyyMMdd-HH:mm:ss");
            String str3 = currentTime + " --- " + str + " --- " + str2 + "\n";
            if (th != null) {
                str3 = str3 + th.getClass().getName() + "(" + th.getMessage() + ")\n";
                StackTraceElement[] stackTrace = th.getStackTrace();
                int length = stackTrace.length;
                for (int i = 0; i < length; i++) {
                    StackTraceElement stackTraceElement = stackTrace[i];
                    str3 = new StringBuilder(str3).append(stackTraceElement.getClassName()).append(":").append(stackTraceElement.getMethodName()).append("(" + stackTraceElement.getLineNumber() + ") \n").toString();
                }
            }
            synchronized (UPLog.class) {
                FileOutputStream fileOutputStream = new FileOutputStream(logFile, true);
                fileOutputStream.write(str3.getBytes());
                fileOutputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
