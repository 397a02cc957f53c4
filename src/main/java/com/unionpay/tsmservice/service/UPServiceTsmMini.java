/*
 * Bound service that creates a MiniServiceImpl in onCreate and returns it from every onBind.
 */
package com.unionpay.tsmservice.service;

import android.content.Intent;
import android.os.IBinder;

import com.unionpay.tsmservice.base.UPServiceBase;
import com.unionpay.tsmservice.utils.UPLog;

public class UPServiceTsmMini extends UPServiceBase {
    public MiniServiceImpl binder;
    
    @Override
    public IBinder onBind(Intent intent) {
        UPLog.e("UPServiceTsmMini onBind");
        return binder;
    }
    
    @Override
    public void onCreate() {
        UPLog.e("UPServiceTsmMini onCreate");
        super.onCreate();
        
        // Created after super.onCreate, with the service itself as the context used to resolve
        // callers' packages.
        binder = new MiniServiceImpl(this);
    }
    
    
    @Override
    public void onDestroy() {
    
    }
}
