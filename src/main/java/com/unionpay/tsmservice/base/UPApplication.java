/*
 * Brings up the app process: it installs a crash handler chained after the previous default
 * handler and runs two native initialisation checks, aborting startup if either fails. It then
 * sets logging and the work folder, refreshes the service URLs and picks a device SE info provider
 * from Build.MANUFACTURER, storing it in DeviceUtils.deviceProfile. Last, it starts sensor
 * tracking and, at most once per 24 hours, stamps the time and tracks a white-list request.
 */
package com.unionpay.tsmservice.base;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.unionpay.tsm.sensors.UPTsmSensorsDataUtils;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.LogConfig;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.PrefsHelper;
import com.unionpay.tsm.utils.ScaConfig;
import com.unionpay.tsm.utils.TsmConfig;
import com.unionpay.tsm.utils.UPTsmMessageFactory;
import com.unionpay.tsm.utils.UPTsmUtils;
import com.unionpay.tsm.utils.WalletConfig;
import com.unionpay.tsm.utils.device.impl.AltVendorWalletDevice;
import com.unionpay.tsm.utils.device.impl.DefaultVendorWalletDevice;
import com.unionpay.tsm.utils.device.impl.DeviceInfoProvider;
import com.unionpay.tsm.utils.device.impl.NoSeInfoDevice;
import com.unionpay.tsm.utils.device.impl.VendorSeInfoDevice;
import com.unionpay.tsmservice.utils.AppConfig;
import com.unionpay.tsmservice.utils.CrashHandler;
import com.unionpay.tsmservice.utils.IJniInterface;
import com.unionpay.tsmservice.utils.UPLog;

public class UPApplication extends Application {

    static {
        // Runs when the class is initialised, before onCreate, so the native code used by the
        // checks below is loaded first.
        System.loadLibrary("uptsmservice");
    }

    @Override // android.app.Application
    public void onCreate() {
        DeviceInfoProvider defaultDeviceSEInfo;
        super.onCreate();
        CrashHandler crashHandler = CrashHandler.instance;
        crashHandler.context = this;
        // The earlier default handler is saved before being replaced, so crashHandler keeps a
        // reference to it once it becomes the default.
        crashHandler.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        // Each check must return true; a false result throws an unchecked exception out of
        // onCreate, so none of the setup below runs.
        if (!IJniInterface.iJE(this)) {
            throw new RuntimeException();
        } else if (!UPTsmMessageFactory.initJNIEnv(this)) {
            throw new RuntimeException();
        } else {
            // The same AppConfig.nativeSecureMode flag also goes to sensor initialisation below.
            LogConfig.enabled = AppConfig.nativeSecureMode;
            UPTsmUtils.getWorkFolder(this, 1);
            TsmConfig.refreshTsmUrls();
            ScaConfig.refreshScaUrls();
            WalletConfig.refreshWalletUrls();
            DeviceUtils.appContext = this;
            String str = Build.MANUFACTURER;
            if (TextUtils.isEmpty(str)) {
                Logger.warn("devcieVendor is empty, use default DefaultDeviceSEInfo");
                defaultDeviceSEInfo = new DeviceInfoProvider(this);
            } else {
                Logger.debug("DeviceVendor to get IDeviceSEInfo is" + str);
                // Matching is on the upper-cased name, so "samsung" and "Samsung" both give 3. Any
                // unlisted name keeps -1 and gets DeviceInfoProvider, the same as an empty
                // manufacturer.
                int c = -1;
                switch (str.toUpperCase()) {
                    case "REALME":
                        c = 2;
                        break;
                    case "SAMSUNG":
                        c = 3;
                        break;
                    case "ONEPLUS":
                        c = 1;
                        break;
                    case "OPPO":
                        c = 0;
                        break;
                    default:
                        break;
                }
                // The codes map as follows: 0 to VendorSeInfoDevice, 1 to
                // DefaultVendorWalletDevice, 2 to AltVendorWalletDevice and 3 to NoSeInfoDevice.
                if (c != 0) {
                    if (c == 1) {
                        Logger.debug("use OnePlusDeviceSEInfo");
                        defaultDeviceSEInfo = new DefaultVendorWalletDevice(this);
                    } else if (c != 2) {
                        if (c != 3) {
                            Logger.debug("use DefaultDeviceSEInfo");
                            defaultDeviceSEInfo = new DeviceInfoProvider(this);
                        } else {
                            Logger.debug("use SamSungDeviceSEInfo");
                            defaultDeviceSEInfo = new NoSeInfoDevice(this);
                        }
                    } else {
                        Logger.debug("use RealMeDeviceSEInfo");
                        defaultDeviceSEInfo = new AltVendorWalletDevice(this);
                    }
                } else {
                    Logger.debug("use OPPODeviceSEInfo");
                    defaultDeviceSEInfo = new VendorSeInfoDevice(this);
                }
            }
            DeviceUtils.deviceProfile = defaultDeviceSEInfo;
            com.android.tools.r8.b.a_3 = this;
            UPTsmSensorsDataUtils.init(this, AppConfig.nativeSecureMode, "standard");
            // Refresh the white list at most once a day
            if (!getSharedPreferences("uppreference_tsm", 0).contains("current_time") || 86400000L < System.currentTimeMillis() - getSharedPreferences("uppreference_tsm", 0).getLong("current_time", 0L)) {
                // This runs when no "current_time" is stored or more than 86,400,000 ms have
                // passed since it. For example, a stamp at t followed by a start at t+90,000,000
                // qualifies. The new stamp is written before tracking, so another start within the
                // day skips the branch.
                PrefsHelper.putLong(this, "current_time", System.currentTimeMillis());
                UPTsmSensorsDataUtils.track("getWhiteList", null);
            }
            UPLog.e("UPApplication, onCreate");
        }
    }
}
