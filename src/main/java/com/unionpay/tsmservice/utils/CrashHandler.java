/*
 * Handles uncaught exceptions: prints the trace, writes a crash file once
 * AppConfig.nativeCheckPassed is set, records a tracked event, shows a connect-error toast, and
 * after three seconds passes the exception to previousHandler if one is set. Fill context and
 * previousHandler on the shared instance before it handles anything.
 */
package com.unionpay.tsmservice.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.unionpay.tsm.sensors.UPTsmSensorsDataUtils;
import com.unionpay.tsm.utils.UPTsmUtils;
import com.unionpay.tsmservice.R;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public Context context;
    public Thread.UncaughtExceptionHandler previousHandler;

    public static final CrashHandler instance = new CrashHandler();

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
        if (AppConfig.nativeCheckPassed) {
            UPLog.writeCrashFile(e);
        }
        UPTsmSensorsDataUtils.trackTsmDevData("uncaughtException",
                UPTsmUtils.getErrorMsgFromException(e));

        new Thread() {
            @Override
            public void run() {
                // Toast needs a Looper on its thread, and the crashing thread may have none, so a
                // new thread prepares one and loops so the toast can show.
                Looper.prepare();
                Toast.makeText(context, R.string.upwallet_connect_error, Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();

        try {
            Thread.sleep(3000);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }

        if (null != previousHandler) {
            previousHandler.uncaughtException(t, e);
        }
    }
}
