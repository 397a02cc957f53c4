/*
 * Checks rules of the TSM layer under Robolectric, against servers that StandInServers starts once
 * and whose base URL is kept in base. The tests cover downloading and storing the server-domain
 * configuration, reading the device profile from a global setting, mapping secure-element and
 * server status codes, APDU exchanges with a card that answers 61xx, local sealing, file logging
 * and amount formatting. Several tests set static configuration such as TsmConfig.tsmUrl,
 * WalletConfig.walletUrl, DeviceUtils.deviceProfile and LogConfig.fileLogEnabled, so later tests
 * see those values; the logging test restores its flag in a finally block.
 */
package com.unionpay.tsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.unionpay.tsm.data.io.UPTsmStatus;
import com.unionpay.tsm.data.param.UPAddonInitParam;
import com.unionpay.tsm.se.HexUtils;
import com.unionpay.tsm.se.MediaEngineListener;
import com.unionpay.tsm.se.PBOCManager;
import com.unionpay.tsm.se.SeChannel;
import com.unionpay.tsm.se.SecureElementManager;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.LogConfig;
import com.unionpay.tsm.utils.PreferenceUtils2;
import com.unionpay.tsm.utils.RespMessage;
import com.unionpay.tsm.utils.TsmConfig;
import com.unionpay.tsm.utils.TsmLogger;
import com.unionpay.tsm.utils.UPTsmMessageFactory;
import com.unionpay.tsm.utils.UPTsmUtils;
import com.unionpay.tsm.utils.WalletConfig;
import com.unionpay.tsm.utils.device.impl.DeviceInfoProvider;
import com.unionpay.tsmservice.utils.UPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import standin.server.StandInServers;

/** Domain configuration, the device profile, and the status and signature rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class TsmRulesTest {
    static String base;

    @BeforeClass
    public static void servers() throws Exception {
        base = StandInServers.start();
    }

    @Test
    public void aSignedDomainConfigIsStoredEncryptedAndAForgedOneRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // Starts from an address other than base, so the assertion after refreshTsmUrls shows that
        // the downloaded config took effect.
        TsmConfig.tsmUrl = "http://127.0.0.1:9/tsm/";
        UPTsmUtils.acquireTsmUrlConfigInfo();
        String stored = PreferenceUtils2.getString2(app, "tsmUrlConfigs", "");
        // The stored value must exist, yet it must not show "domains" in plain text, meaning it is
        // kept encrypted.
        assertFalse(stored, stored.isEmpty() || stored.contains("domains"));
        TsmConfig.refreshTsmUrls();
        assertEquals(base + "tsm/", TsmConfig.tsmUrl);

        String config = UPTsmMessageFactory.decryptTsmDomainInfo(stored);
        assertNotNull(UPTsmUtils.parseTsmServerInfo(config, "tsmUrlConfigs"));
        assertNotNull(UPTsmUtils.parseTsmServerInfo(config, "scaUrlConfigs"));
        // Changing the addresses inside the decrypted config makes parsing return null for both
        // sections, so an altered config is not accepted.
        assertNull(UPTsmUtils.parseTsmServerInfo(config.replace(base, "http://127.0.0.1:9/"), "tsmUrlConfigs"));
        assertNull(UPTsmUtils.parseTsmServerInfo(config.replace(base, "http://127.0.0.1:9/"), "scaUrlConfigs"));
        // a switch address answering 404 with no body gives way to the second one
        assertTrue(UPTsmUtils.getTsmServerUrlInfo(base + "switch/gone.json", base + "switch/tsm/cur_domain.json",
                TsmConfig.tsmSubjectRegex).contains("domains"));

        // Emptied so that the assertion below can only pass through the fetched wallet config.
        WalletConfig.walletUrl = "";
        UPTsmUtils.fetchWalletUrlConfigInfo();
        WalletConfig.refreshWalletUrls();
        assertEquals(base + "wallet/", WalletConfig.walletUrl);
    }

    @Test
    public void theDeviceProfileComesFromTheSystemSetting() {
        Application app = RuntimeEnvironment.getApplication();
        // The setting is pipe-separated; per the asserts, the first field is the vendor, the
        // fourth is the secure-element manufacturer, and the 80T field makes isSe80T true.
        Settings.Global.putString(app.getContentResolver(), "ro.product.cuptsm.online", "HUAWEI|SE|01|NXP|80T");
        // The profile is recreated after the setting is written, so it reads the new value.
        DeviceUtils.deviceProfile = new DeviceInfoProvider(app);
        assertEquals("HUAWEI", DeviceUtils.getDeviceVendor());
        assertEquals("Huawei Pay", DeviceUtils.getVendorName());
        assertTrue(DeviceUtils.isSe80T());
        assertEquals("NXP", DeviceUtils.getSeManufacturer());
        assertFalse(DeviceUtils.isQrProduct());
    }

    @Test
    public void statusCodesOfTheSecureElementAndTheServer() {
        Application app = RuntimeEnvironment.getApplication();
        // A local code such as 05 keeps its own type and gets the reader-failure text, while a
        // card status word such as 6A82 comes back as type 0000 with the word itself as the
        // description, leaving its meaning to the caller.
        RespMessage noReader = UPTsmStatus.getRespMsgForSendAPDU("05");
        assertEquals("05", noReader.respType);
        assertEquals(app.getString(R.string.error_find_ese_reader_fail), noReader.respDesc);
        RespMessage answer = UPTsmStatus.getRespMsgForSendAPDU("6A82");
        assertEquals("0000", answer.respType);
        assertEquals("6A82", answer.respDesc);
        // The local code 10001 maps to the network-failure text.
        assertEquals(app.getString(R.string.error_network_fail), UPTsmStatus.getLocalErrorMsg("10001"));

        UPAddonInitParam init = new UPAddonInitParam();
        init.setPackageName("com.example.wallet");
        // An empty host package makes the init request fail with 1001 and a message naming the
        // missing host package.
        init.setHostPacakageName("");
        Bundle bundle = TsmProvider.postAndParse(TsmProvider.buildRequest(3, init), 3, new AddonInitResponseType().getType());
        assertEquals("1001", bundle.getString("resp"));
        assertEquals("host package missing", bundle.getString("msg"));
        // The session is open now; a response not sealed with its key is refused.
        assertTrue(UPTsmMessageFactory.isSessionKeyInit());
        assertEquals("", UPTsmMessageFactory.decryptResponse(UPTsmMessageFactory.eDFLC(app, "{}"), false));
    }

    /** A card that answers 6110 and gives its 16 bytes with 9000 to GET RESPONSE. */
    static class SixtyOneCard implements SeChannel {
        /**
         * 32 hex digits, the 16 bytes that the 6110 status announces as waiting.
         */
        static final String DATA = "0123456789ABCDEF0123456789ABCDEF";

        public RespMessage transmitApdu(byte[] apdu, int channel) {
            // GET RESPONSE with Le 0x10 (00 C0 00 00 10) gets DATA plus 9000; any other command
            // gets 6110.
            return new RespMessage("0000", HexUtils.toHex(apdu).startsWith("00C0000010") ? DATA + "9000" : "6110");
        }

        public RespMessage transmitHexApdu(String apdu, int channel) {
            return transmitApdu(HexUtils.hexToBytes(apdu), channel);
        }

        public void init(MediaEngineListener listener, Context context) {
        }

        public boolean connect() {
            return true;
        }

        public void close() {
        }

        public boolean isConnected() {
            return true;
        }

        public void release() {
        }

        public void setPowerMode(int mode) {
        }
    }

    @Test
    public void aReplyOf61xxIsFetchedByGetResponse() {
        Application app = RuntimeEnvironment.getApplication();
        PBOCManager pboc = new PBOCManager(new SixtyOneCard(), app);
        // transmitHex follows the 6110 with GET RESPONSE and strips the trailing 9000.
        RespMessage parsed = pboc.transmitHex("80CA9F7F00");
        assertEquals("0000", parsed.respType);
        assertEquals(SixtyOneCard.DATA, parsed.respDesc);
        // transmitHexSecured fetches the same data but keeps the 9000 status word.
        assertEquals(SixtyOneCard.DATA + "9000", pboc.transmitHexSecured("80CA9F7F00").respDesc);
        SecureElementManager se = new SecureElementManager(app);
        se.mediaEngine = new SixtyOneCard();
        // SecureElementManager with the same card returns the data without the status word, as
        // transmitHex does.
        assertEquals(SixtyOneCard.DATA, se.transmitApdu("80CA9F7F00").respDesc);
    }

    @Test
    public void sealedDataOpensOnlyWithItsKey() {
        Application app = RuntimeEnvironment.getApplication();
        String sealed = UPTsmMessageFactory.eDFLC(app, "0123456789ABCDEF0123456789ABCDEF");
        assertEquals("0123456789ABCDEF0123456789ABCDEF", UPTsmMessageFactory.dDFLC(app, sealed));
        // Moving the first two characters to the end alters the sealed text, and opening it then
        // gives an empty string.
        assertEquals("", UPTsmMessageFactory.dDFLC(app, sealed.substring(2) + sealed.substring(0, 2)));
    }

    @Test
    public void fileLoggingWritesTheLogFileAndNotLogcat() throws Exception {
        LogConfig.fileLogEnabled = true;
        // The flag is reset in finally, so later tests log to logcat again even if debug throws.
        try {
            TsmLogger.debug("FILELOG", "to the file");
        } finally {
            LogConfig.fileLogEnabled = false;
        }
        assertTrue(ShadowLog.getLogsForTag("FILELOG").isEmpty());
        StringBuilder written = new StringBuilder();
        File[] files = new File(LogConfig.logDir).listFiles();
        // listFiles gives null when the directory is missing; that is read as no files, and the
        // final assertion then fails.
        for (File f : files == null ? new File[0] : files) {
            written.append(f.isFile() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "");
        }
        // Each entry is written as the tag, " --- ", then the message.
        assertTrue(written.toString().contains("FILELOG --- to the file"));
    }

    @Test
    public void anAmountIsFormattedWithItsUnit() {
        // 123456 units of 0.01 give 1234.56, printed with a thousands separator and the unit name.
        assertEquals("1,234.56 yuan", UPUtils.getFormatCurrency("123456", 0.01));
    }
}
