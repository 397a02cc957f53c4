/*
 * Wraps the operators SDK manager for local phone-number authentication. getInstance builds one
 * shared helper, and its constructor initializes the manager with the given context.
 * localPhoneNumberAuth sets the manager's maximum token size to 1, then runs numberAuth on a new
 * thread while the caller waits on a latch. Results reach the caller only through the passed
 * callback.
 */
package com.solvodor.operators.sdk;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class UnionPayManageHelper {

    public static UnionPayManageHelper unionPayManageHelper;

    public Context context;

    public static Object lock = new Object();

    /**
     * Initializes the shared SDK manager with the given context, so getInstance must run before
     * any authentication call.
     */
    public UnionPayManageHelper(Context context) {
        OperatorsSDKManager.getInstance().init(context);
    }

    public UnionPayManageHelper() {
    }

    public static UnionPayManageHelper getInstance(Context context) {
        // The first call creates the instance; later calls return it and ignore the context
        // passed.
        if (unionPayManageHelper == null) {
            synchronized (UnionPayManageHelper.class) {
                unionPayManageHelper = new UnionPayManageHelper(context);
            }
        }
        return unionPayManageHelper;
    }

    private void setMaxTokenSize(int maxTokenSize) {
        OperatorsSDKManager.getInstance().setMaxTokenSize(maxTokenSize);
    }

    private void setTimeOut(long timeOut) {
        OperatorsSDKManager.getInstance().setAuthnHelpertimeOut(timeOut);
    }

    /**
     * 本机号码校验
     */
    private void verificationPhone(final String phoneNumber, final OperatorsCallback callback) {
        setMaxTokenSize(1);
        // A count of 1 means the single countDown in the worker's finally releases the await
        // below.
        final CountDownLatch done = new CountDownLatch(1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OperatorsSDKManager.getInstance().numberAuth(phoneNumber, callback);
                } finally {
                    done.countDown();
                }
            }
        }).start();

        // Blocks the calling thread until the worker's numberAuth returns or throws, even when it
        // returned first.
        try {
            done.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public Map<String, Object> getProCode() {
        return null;
    }

    public void localPhoneNumberAuth(String phoneNumber, OperatorsCallback callback) {
        verificationPhone(phoneNumber,callback);
    }
}
