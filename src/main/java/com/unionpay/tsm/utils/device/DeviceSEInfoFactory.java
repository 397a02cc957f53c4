/*
 * Chooses a DeviceSEInfo implementation from Build.MANUFACTURER. The manufacturer string is
 * upper-cased and matched against four fixed names, each mapped to a vendor subclass. An empty
 * string or an unmatched name gets DefaultDeviceSEInfo. Every branch builds a new instance, so
 * each call returns an object with empty caches.
 */
package com.unionpay.tsm.utils.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.unionpay.tsm.utils.TsmLogger;
import com.unionpay.tsm.utils.device.impl.DefaultDeviceSEInfo;
import com.unionpay.tsm.utils.device.impl.OnePlusDeviceSEInfo;
import com.unionpay.tsm.utils.device.impl.OppoDeviceSEInfo;
import com.unionpay.tsm.utils.device.impl.RealMeDeviceSEInfo;
import com.unionpay.tsm.utils.device.impl.SamsungDeviceSEInfo;

/**
 * 工厂类，根据设备厂商获取对应厂商适配类
 */
public class DeviceSEInfoFactory {

    /**
     * 根据设备厂商返回一个IDeviceSEInfo
     */
    public static DeviceSEInfo createSEInfo(Context context) {
        String devcieVendor = Build.MANUFACTURER;
        // Declared as the default class because every vendor class chosen below extends it.
        DefaultDeviceSEInfo deviceSEInfo;

        // TextUtils.isEmpty also catches null, which the string switch below could not handle.
        if (TextUtils.isEmpty(devcieVendor)) {
            //没有从Build.MANUFACTURER获取到厂商信息，使用默认适配类
            TsmLogger.warn("devcieVendor is empty, use default DefaultDeviceSEInfo");
            deviceSEInfo = new DefaultDeviceSEInfo(context);

        } else {
            TsmLogger.debug("DeviceVendor to get IDeviceSEInfo is" + devcieVendor);
            // Upper-casing in the default locale makes the match ignore case, so a mixed-case
            // manufacturer string still reaches its upper-case label.
            switch (devcieVendor.toUpperCase()) {
                case "OPPO":
                    TsmLogger.debug("use OPPODeviceSEInfo");
                    deviceSEInfo = new OppoDeviceSEInfo(context);
                    break;
                case "ONEPLUS":
                    TsmLogger.debug("use OnePlusDeviceSEInfo");
                    deviceSEInfo = new OnePlusDeviceSEInfo(context);
                    break;
                case "REALME":
                    TsmLogger.debug("use RealMeDeviceSEInfo");
                    deviceSEInfo = new RealMeDeviceSEInfo(context);
                    break;
                case "SAMSUNG":
                    TsmLogger.debug("use SamSungDeviceSEInfo");
                    deviceSEInfo = new SamsungDeviceSEInfo(context);
                    break;
                default:
                    /**
                     * 其他厂商，都使用不确定可以依赖Build.MANUFACTURER 去获取se信息，走用户态系统取se信息的方式
                     */
                    TsmLogger.debug("use DefaultDeviceSEInfo");
                    deviceSEInfo = new DefaultDeviceSEInfo(context);
                    break;
            }
        }


        return deviceSEInfo;
    }

}
