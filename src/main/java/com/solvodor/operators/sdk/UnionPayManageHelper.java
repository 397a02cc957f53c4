package com.solvodor.operators.sdk;

import android.content.Context;

import java.util.Map;

/**
 * Wraps OperatorsSDKManager for the local phone-number check. getInstance keeps one shared
 * instance.
 */
public class UnionPayManageHelper {

    public static UnionPayManageHelper unionPayManageHelper;

    public Context context;

    public static Object lock = new Object();

    public UnionPayManageHelper(Context context) {
        OperatorsSDKManager.getInstance().initWithDefaults(context);
    }

    public UnionPayManageHelper() {
    }

    public static UnionPayManageHelper getInstance(Context context) {
        if (unionPayManageHelper == null) {
            synchronized (UnionPayManageHelper.class) {
                // Only the first call builds the instance and initialises the SDK with defaults.
                // Later calls return it and ignore their context.
                unionPayManageHelper = new UnionPayManageHelper(context);
            }
        }
        return unionPayManageHelper;
    }

    private void setMaxTokenSize(int maxTokenSize) {
        OperatorsSDKManager.getInstance().setRetryCount(maxTokenSize);
    }

    private void setTimeOut(long timeOut) {
        OperatorsSDKManager.getInstance().setTimeoutMs(timeOut);
    }

    /**
     * 本机号码校验
     */
    private void verificationPhone(final String phoneNumber, final GetTokenCallback callback) {
        // The value goes to setRetryCount, so the token request is retried at most once.
        setMaxTokenSize(1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                OperatorsSDKManager.getInstance().getToken(phoneNumber, callback);
                if (callback != null) {
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }
            }
        }).start();

        // Blocks the calling thread until the worker calls notifyAll after getToken returns. The
        // worker notifies only when callback is non-null.
        synchronized (lock) {
            try {
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public Map<String, Object> getProCode() {
        return null;
    }

    /**
     * Blocks the caller; see verificationPhone.
     */
    public void localPhoneNumberAuth(String phoneNumber, GetTokenCallback callback) {
        verificationPhone(phoneNumber,callback);
    }
}
