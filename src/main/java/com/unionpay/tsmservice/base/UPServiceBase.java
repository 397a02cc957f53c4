/*
 * A plain Android Service base whose onBind returns null, so a bind request gets no binder unless
 * a subclass overrides onBind.
 */
package com.unionpay.tsmservice.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 业务处理需要的service
 *
 */
public class UPServiceBase extends Service {

    /*
     * (non-Javadoc)
     *
     * @see android.app.Service#onBind(android.content.Intent)
     */

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
