/*
 * Bound service that exposes a TsmServiceStub: it creates the stub in onCreate, returns it from
 * onBind and destroys it in onDestroy. Creation also starts a background task that fills
 * DeviceUtils.seType80TCache, which SensorCallbackWrapper copies into its records.
 */
package com.unionpay.tsmservice.service;

import android.content.Intent;
import android.os.IBinder;

import com.unionpay.tsm.sensors.UPTsmSensorsDataUtils;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsmservice.base.UPServiceBase;
import com.unionpay.tsmservice.utils.UPDataEngine;
import com.unionpay.tsmservice.utils.UPLog;
import com.unionpay.tsmservice.utils.UPUtils;

public class UPServiceTsm extends UPServiceBase {
    public TsmServiceStub binder;
    
    @Override
    public IBinder onBind(Intent intent) {
        UPLog.e("UPServiceTsm onBind");
        return binder;
    }
    
    @Override
    public void onCreate() {
        UPLog.e("UPServiceTsm onCreate");
        super.onCreate();
        
        UPTsmSensorsDataUtils.trackTsmDevData("service_on_create");
        
        binder = new TsmServiceStub(this);
        // fill the cached value off the main thread
        UPUtils.singleThreadPoolExecute(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.seType80TCache = DeviceUtils.getDeviceId();
            }
        });
    }
    
    
    @Override
    public void onDestroy() {
        UPLog.e("UPServiceTsm, onDestroy");
        UPTsmSensorsDataUtils.trackTsmDevData("service_on_destroy");
        // Keyboard data is cleared and the stub destroyed before super.onDestroy; the field is
        // nulled after destroy() so the stub is not destroyed a second time.
        UPDataEngine.getInstance(this).clearKeyboardData();
        if (binder != null) {
            binder.destroy();
            binder = null;
        }
        super.onDestroy();
    }
}
