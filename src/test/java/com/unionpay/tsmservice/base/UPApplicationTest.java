/*
 * Checks that the manifest's application class is UPApplication and what its onCreate sets up: the
 * app context in DeviceUtils, a current_time entry in the uppreference_tsm preferences, and a
 * device profile class chosen from Build.MANUFACTURER. The second test calls onCreate again after
 * each manufacturer change because the profile is chosen there.
 */
package com.unionpay.tsmservice.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.device.impl.AltVendorWalletDevice;
import com.unionpay.tsm.utils.device.impl.DefaultVendorWalletDevice;
import com.unionpay.tsm.utils.device.impl.DeviceInfoProvider;
import com.unionpay.tsm.utils.device.impl.NoSeInfoDevice;
import com.unionpay.tsm.utils.device.impl.VendorSeInfoDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class UPApplicationTest {

    @Test
    public void startsFromTheManifest() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof UPApplication);
        assertSame(app, DeviceUtils.appContext);
        assertSame(app, com.android.tools.r8.b.a_3);
        assertSame(DeviceInfoProvider.class, DeviceUtils.deviceProfile.getClass());
        assertTrue(app.getSharedPreferences("uppreference_tsm", 0).contains("current_time"));
    }

    @Test
    public void picksTheDeviceProfileByManufacturer() {
        Application app = RuntimeEnvironment.getApplication();
        // A maker that is not listed and the empty string both fall back to DeviceInfoProvider,
        // the class a plain Robolectric build also gets.
        String[] makers = {"OPPO", "OnePlus", "realme", "Samsung", "Acme", ""};
        Class<?>[] profiles = {VendorSeInfoDevice.class, DefaultVendorWalletDevice.class, AltVendorWalletDevice.class,
                NoSeInfoDevice.class, DeviceInfoProvider.class, DeviceInfoProvider.class};
        for (int i = 0; i < makers.length; i++) {
            ShadowBuild.setManufacturer(makers[i]);
            app.onCreate();
            // The maker is the assertion message, so a failure names the maker that got the wrong
            // profile.
            assertEquals(makers[i], profiles[i], DeviceUtils.deviceProfile.getClass());
        }
    }
}
