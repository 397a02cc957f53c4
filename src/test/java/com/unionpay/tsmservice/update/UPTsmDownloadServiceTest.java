/*
 * Publishes a known file through UpdateFileHost and runs UPTsmDownloadService with an UpdateInfo
 * that names its URL and an expected SHA-1 digest. download starts the service and polls while
 * downloadStatus is 1. The tests read status 2 as accepted, with an ACTION_VIEW install of
 * update.apk in AppConfig.updateFolder started, and status 3 as refused, with nothing started and
 * the file deleted.
 */
package com.unionpay.tsmservice.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.unionpay.tsmservice.data.UpdateInfo;
import com.unionpay.tsmservice.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import standin.server.StandInServers;
import standin.server.UpdateFileHost;

@RunWith(RobolectricTestRunner.class)
public class UPTsmDownloadServiceTest {

    static final byte[] APK = "update file of the card service".getBytes(StandardCharsets.UTF_8);

    String base;

    @Before
    public void publish() throws Exception {
        // start returns the servers' base URL; the update path is appended directly to it, so it
        // ends in a slash.
        base = StandInServers.start();
        UpdateFileHost.publish("tsm.apk", APK);
        // The device has room on its external storage, where the update file goes.
        File storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        // Gives the storage path nonzero block counts, so the free space the service reads is not
        // zero.
        ShadowStatFs.registerStats(storage, 1000, 1000, 1000);
    }

    UPTsmDownloadService download(String digest) throws Exception {
        UpdateInfo info = new UpdateInfo();
        info.setDownloadUrl(base + "update/tsm.apk");
        info.setClientDigest(digest);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UPTsmDownloadService.class).putExtra("info", info);
        // startCommand(0, 1) delivers the intent with flags 0 and start id 1.
        UPTsmDownloadService service = Robolectric.buildService(UPTsmDownloadService.class, intent).create().startCommand(0, 1).get();
        // Up to 500 rounds of 10 ms, about five seconds; status 1 means the download is still
        // running.
        for (int i = 0; i < 500 && service.downloadStatus == 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return service;
    }

    /**
     * Gives the digest as lowercase hex, two characters per byte, 40 in all.
     */
    static String sha1(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void fileWithTheExpectedDigestIsHandedToTheInstaller() throws Exception {
        // The digest is sent in uppercase and is still accepted, so the comparison ignores case.
        UPTsmDownloadService service = download(sha1(APK).toUpperCase());
        assertEquals(2, service.downloadStatus);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(new File(AppConfig.updateFolder, "update.apk").getPath(), install.getData().getPath());
    }

    @Test
    public void fileWithAnotherDigestIsRefusedAndDeleted() throws Exception {
        // The digest of different bytes can't match the published file's digest.
        UPTsmDownloadService service = download(sha1("another file".getBytes(StandardCharsets.UTF_8)));
        assertEquals(3, service.downloadStatus);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(new File(AppConfig.updateFolder, "update.apk").exists());
    }
}
