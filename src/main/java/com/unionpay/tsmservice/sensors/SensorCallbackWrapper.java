/*
 * Wraps a caller's ITsmCallback so that each reply first completes the sensor record stored under
 * sensorKey in UPSensorsDataRepo. It stamps the end time, result code and cached CPLC value, then
 * calls trackAndRemove, and only after that forwards the reply to the target.
 */
package com.unionpay.tsmservice.sensors;

import android.os.Bundle;
import android.os.RemoteException;

import com.unionpay.tsm.sensors.UPSensorsDataRepo;
import com.unionpay.tsm.sensors.data.InterfaceStandardData;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsmservice.ITsmCallback;

public class SensorCallbackWrapper extends ITsmCallback.Stub {
    
    public final String sensorKey;
    public final ITsmCallback target;
    
    @Override
    public void onError(String errorCode, String errorDesc) throws RemoteException {
        InterfaceStandardData data =
                UPSensorsDataRepo.INSTANCE.getSensorData(sensorKey);
        data.endTime = System.currentTimeMillis();
        data.resultCode = errorCode;
        data.resultMessage = errorDesc;
        // seType80TCache is filled on a background thread when UPServiceTsm is created, so a reply
        // that arrives before that task runs records whatever value the field held then.
        data.cplc = DeviceUtils.seType80TCache;
        UPSensorsDataRepo.INSTANCE.trackAndRemove(sensorKey);
        
        if (target != null) {
            target.onError(errorCode, errorDesc);
        }
    }
    
    @Override
    public void onResult(Bundle result) throws RemoteException {
        InterfaceStandardData data =
                UPSensorsDataRepo.INSTANCE.getSensorData(sensorKey);
        data.endTime = System.currentTimeMillis();
        // Success replies take their code from the errorCode key, "" when absent, and leave
        // resultMessage as it was.
        data.resultCode = result.getString("errorCode", "");
        data.cplc = DeviceUtils.seType80TCache;
        UPSensorsDataRepo.INSTANCE.trackAndRemove(sensorKey);
        
        if (target != null) {
            target.onResult(result);
        }
    }
    
    public SensorCallbackWrapper(ITsmCallback target,
            String key) {
        this.target = target;
        this.sensorKey = key;
    }
}
