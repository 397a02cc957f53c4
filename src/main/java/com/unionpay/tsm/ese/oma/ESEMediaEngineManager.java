package com.unionpay.tsm.ese.oma;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.unionpay.tsm.se.SeChannel;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.VendorConfig;

/**
 * Process-wide holder of the shared SeChannel. It is created on first request and reused until
 * destroy.
 */
public enum ESEMediaEngineManager {
    INSTANCE;

    private ESEMediaEngineManager() {
    }

    public SeChannel mediaEngine;

    public synchronized SeChannel getMediaEngine(Context context) {
        if (null == mediaEngine) {
            mediaEngine = createEngine(context);
        }
        return mediaEngine;
    }

    /**
     * The platform android.se.omapi engine where the device declares it (API 28 on), else the SIMalliance Open Mobile API.
     * A vendor with a named eSE reader gets that reader, others the first reader named "eSE...". Both engines are wrapped
     * so they reconnect on demand.
     */
    static SeChannel createEngine(Context context) {
        String vendor = DeviceUtils.getDeviceVendor();
        String readerName = TextUtils.isEmpty(vendor) ? null : VendorConfig.vendorSeNames.get(vendor.toUpperCase());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SE_OMAPI_ESE)) {
            return new EseConnectionWrappers.ReconnectingSeConnection(new AndroidOmaMediaEngine(
                    readerName == null ? new DefaultReaderFinder() : new NamedEseReaderFinder(readerName)), context);
        }
        return new EseConnectionWrappers.ReconnectingSeConnection(new SimAllianceOMAMediaEngine(
                readerName == null ? new DefaultEseReaderFinder() : new NamedSimEseReaderFinder(readerName)), context);
    }

    /**
     * Only drops the reference. The engine itself is neither closed nor released here.
     */
    public synchronized void destroy() {
        if (null != mediaEngine) {
            mediaEngine = null;
        }
    }

}
