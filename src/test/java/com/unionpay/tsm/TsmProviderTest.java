/*
 * Runs the TSM library's jobs against the servers started by StandInServers and a simulated secure
 * element. Before each test, the element is reset under the test method's name and the singletons
 * are rebuilt, so the server sees a new element holding the two starting cards; tearDown destroys
 * the provider and closes the PBOC reader. cards lists the element's applications with request 4,
 * compare registers the element through infoCompare, and executeCmd runs an issuer command by its
 * ssid. The tests that install cards call compare first, so the element is registered before
 * executeCmd.
 */
package com.unionpay.tsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.unionpay.tsm.data.UPAddonSeAppDetail;
import com.unionpay.tsm.data.io.result.UPAddonGetMessageDetailsResult;
import com.unionpay.tsm.data.io.result.UPAddonGetSeAppListResult;
import com.unionpay.tsm.data.io.result.UPAddonGetTransDetailsResult;
import com.unionpay.tsm.data.io.result.UPAddonInitResult;
import com.unionpay.tsm.data.io.result.UPInfoCompareResult;
import com.unionpay.tsm.data.param.UPAddonDecryptPushMessageParam;
import com.unionpay.tsm.data.param.UPAddonExecuteCmdParam;
import com.unionpay.tsm.data.param.UPAddonGetMessageDetailsParam;
import com.unionpay.tsm.data.param.UPAddonGetSeAppListParam;
import com.unionpay.tsm.data.param.UPAddonGetTransDetailsParam;
import com.unionpay.tsm.data.param.UPAddonInfoCompareParam;
import com.unionpay.tsm.data.param.UPAddonInitParam;
import com.unionpay.tsm.data.param.UPAddonPreDownloadParam;
import com.unionpay.tsm.data.param.UPAddonPushInitParam;
import com.unionpay.tsm.ese.EseTsmProvider;
import com.unionpay.tsm.se.PBOCManager;
import com.unionpay.tsm.se.SecureElementManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.se.SimulatedSe;
import standin.server.StandInServers;

/** The card-service library's jobs against the server stand-in and the simulated secure element. */
@RunWith(RobolectricTestRunner.class)
public class TsmProviderTest {
    /**
     * The host package name sent with every request.
     */
    static final String HOST = "com.example.wallet";
    Application app;
    TsmProvider provider;
    String seId;

    @BeforeClass
    public static void servers() throws Exception {
        // Started once per class; post calls start() again for its base URL.
        StandInServers.start();
    }

    @Rule
    public TestName name = new TestName();

    @Before
    public void setUp() {
        // A fresh card for each test, so the server sees a new secure element.
        SimulatedSe.reset(name.getMethodName());
        // Clearing the static singleton makes getInstance build a new manager on the reset
        // element; otherwise seId would be the previous test's.
        SecureElementManager.instance = null;
        // The previous test's provider is destroyed before getInstance is asked for one with this
        // host.
        if (EseTsmProvider.instance != null) {
            EseTsmProvider.instance.destroy();
        }
        app = RuntimeEnvironment.getApplication();
        // The order matters: the element is reset and the manager cleared before the provider and
        // seId are read.
        provider = EseTsmProvider.getInstance(app, HOST);
        seId = SecureElementManager.getInstance(app).getSeId();
    }

    @After
    public void tearDown() {
        // Destroying the provider and closing the PBOC reader end this test's use of the element
        // before the next reset.
        provider.destroy();
        PBOCManager.getInstance(app).close();
    }

    static UPAddonSeAppDetail[] cards(String seId) {
        UPAddonGetSeAppListParam list = new UPAddonGetSeAppListParam();
        list.setSeId(seId);
        list.setHostPackageName(HOST);
        // buildRequest and postAndParse take the same request code, 4 for the app list, and the
        // Type says how to parse msg into a UPAddonGetSeAppListResult. Any resp other than "0000"
        // fails the test.
        Bundle bundle = TsmProvider.postAndParse(TsmProvider.buildRequest(4, list), 4, new AddonSeAppListResponseType().getType());
        assertEquals("0000", bundle.getString("resp"));
        return ((UPAddonGetSeAppListResult) bundle.getSerializable("msg")).getAppList();
    }

    Bundle compare() {
        UPAddonInfoCompareParam compare = new UPAddonInfoCompareParam();
        compare.setSeID(seId);
        compare.setHostPackageName(HOST);
        // Returns the provider's bundle as it is; callers check resp or ignore it.
        return provider.infoCompare(compare);
    }

    Bundle executeCmd(String ssid) {
        UPAddonExecuteCmdParam cmd = new UPAddonExecuteCmdParam();
        cmd.setSsid(ssid);
        cmd.setSign("signed-by-issuer");
        cmd.setSeId(seId);
        cmd.setHostPackageName(HOST);
        // resp is "0000" on success; when the command loop stops, it is the server's code, as the
        // second install shows.
        return provider.executeCmd(cmd);
    }

    @Test
    public void initAndInfoCompareRegisterTheSecureElementWithItsCards() {
        // setUp has already connected the media engine and read seId from the simulated element.
        assertTrue(provider.mediaEngine.isConnected());
        assertEquals(SimulatedSe.get().seId, seId);
        assertTrue(SecureElementManager.getInstance(app).isSecureElementPresent());
        UPAddonInitParam init = new UPAddonInitParam();
        init.setPackageName(HOST);
        init.setHostPacakageName(HOST);
        init.setHostHash("ab12");
        // Request 3 is init; its result has to report update status "0".
        Bundle bundle = TsmProvider.postAndParse(TsmProvider.buildRequest(3, init), 3, new AddonInitResponseType().getType());
        assertEquals("0000", bundle.getString("resp"));
        assertEquals("0", ((UPAddonInitResult) bundle.getSerializable("msg")).getUpdateInfo().getUpdateStatus());

        bundle = compare();
        assertEquals("0000", bundle.getString("resp"));
        assertEquals(seId, ((UPInfoCompareResult) bundle.getSerializable("msg")).getSeId());
        // A new element starts with two cards, and the first has AID A000000333010101 with last
        // digits 0001.
        UPAddonSeAppDetail[] cards = cards(seId);
        assertEquals(2, cards.length);
        assertEquals("A000000333010101", cards[0].getAppAid());
        assertEquals("0001", cards[0].getLastDigits());
    }

    @Test
    public void closingOneSlotKeepsTheChannelOfAnother() {
        // transmitHexApdu takes a hex APDU and a slot number; a respDesc ending in 9000 is the
        // success status word. Slots 0 and 1 each select a different application.
        assertTrue(provider.mediaEngine.transmitHexApdu("00A4040008A000000333010101", 0).respDesc.endsWith("9000"));
        assertTrue(provider.mediaEngine.transmitHexApdu("00A4040008A000000333010102", 1).respDesc.endsWith("9000"));
        // setPowerMode(0) is the step that closes a slot; the command that follows on slot 1 still
        // has to succeed.
        provider.mediaEngine.setPowerMode(0);
        assertTrue(provider.mediaEngine.transmitHexApdu("00B2010C00", 1).respDesc.endsWith("9000"));
    }

    @Test
    public void executeCmdInstallsACardWithProgressAndAPreDownloadLoadsTheApplet() {
        compare();
        final List<String> progress = new ArrayList<>();
        // Each kind of callback appends a marker, so progress records the order of notifications:
        // "start", numeric progress codes, "done", or "fail" followed by the resp.
        provider.addListener(new ResultCallback() {
            public void notifyMessage(int type, String message) {
                progress.add("start");
            }

            public void notifyMessageWithTag(int type, String message, String tag) {
                progress.add("done");
            }

            public void notifyMessageWithCode(int type, String message, String tag, int code) {
                progress.add(String.valueOf(code));
            }

            public void notifyMessageDetail(int type, String message, String tag, String resp, String msg) {
                progress.add("fail " + resp);
            }
        });
        Bundle bundle = executeCmd("card-2001");
        // Runs the callbacks posted to the main looper, so the listener's entries are in the list
        // before it is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("0000", bundle.getString("resp"));
        // Progress passes 40 on the way, and the last two entries are 100 then done.
        assertTrue(progress.toString(), progress.contains("40"));
        assertEquals("[100, done]", progress.subList(progress.size() - 2, progress.size()).toString());
        // The install adds a third card to the element's list.
        assertEquals(3, cards(seId).length);
        // Installing it again: the card refuses the INSTALL, the APDU loop stops and the server's code comes back.
        assertEquals("1002", executeCmd("card-2001").getString("resp"));
        // The installed card reads back from the secure element through the PBOC reader.
        String aid = cards(seId)[2].getAppAid();
        // cards(seId)[2] is the card just installed; reading its card number from the element
        // through PBOC gives the same value as the server's mpan.
        assertEquals(cards(seId)[2].getMpan(), PBOCManager.getInstance(app).readCardInfo(aid).second.getCardNo());

        UPAddonPreDownloadParam preload = new UPAddonPreDownloadParam();
        preload.setSeId(seId);
        preload.setHostPackageName(HOST);
        // preDownload puts the applet with AID A000000333015052454C4F4144 onto the simulated
        // element.
        assertEquals("0000", provider.preDownload(preload).getString("resp"));
        assertTrue(SimulatedSe.get().hasApplet("A000000333015052454C4F4144"));
    }

    @Test
    public void pushHistoryAndPushMessagesOfAnInstalledCard() throws Exception {
        compare();
        executeCmd("card-3001");
        // The last entry in the list is the card that card-3001 just installed.
        UPAddonSeAppDetail card = cards(seId)[cards(seId).length - 1];
        AddonService push = new AddonService();
        UPAddonPushInitParam init = new UPAddonPushInitParam();
        init.setPackageName(app.getPackageName());
        init.setHostPackageName(HOST);
        // The push service is initialised with this app's package and the host before any query is
        // made.
        assertEquals("0000", push.pushInit(init).getString("resp"));

        UPAddonGetTransDetailsParam trans = new UPAddonGetTransDetailsParam();
        trans.setTokenId(card.getMpanId());
        // An empty tag asks for the history from the start; its first entry is the ISSUE of the
        // install.
        trans.setTag("");
        trans.setHostPackageName(HOST);
        Bundle bundle = push.getTransDetails(trans, app);
        assertEquals("0000", bundle.getString("resp"));
        UPAddonGetTransDetailsResult history = (UPAddonGetTransDetailsResult) bundle.getSerializable("msg");
        assertEquals("ISSUE", history.getTransDetails()[0].getTransactionType());
        // Asking again from the returned lastUpdatedTag yields resp 10040 instead of 0000.
        trans.setTag(history.getLastUpdatedTag());
        assertEquals("10040", push.getTransDetails(trans, app).getString("resp"));

        UPAddonGetMessageDetailsParam messages = new UPAddonGetMessageDetailsParam();
        messages.setTokenId(card.getMpanId());
        messages.setTag("");
        bundle = push.getMessageDetails(messages, app);
        String text = ((UPAddonGetMessageDetailsResult) bundle.getSerializable("msg")).getMessageDetails()[0].getContent();
        assertTrue(text, text.endsWith("is ready to pay"));

        UPAddonDecryptPushMessageParam pushed = new UPAddonDecryptPushMessageParam();
        pushed.setTokenId(card.getMpanId());
        // post returns the server's encrypted form of the content for this token, which becomes
        // the message to decrypt.
        pushed.setEncryptMessage(post("push/android/push", "{\"tokenId\":\"" + card.getMpanId() + "\",\"content\":\"paid 12.00\"}"));
        bundle = push.decryptPushMessage(pushed, app);
        assertEquals("0000", bundle.getString("resp"));
        // Decrypting with the same token gives back the posted content.
        assertTrue(bundle.getString("msg").contains("paid 12.00"));
        // Another card's key doesn't open it.
        pushed.setTokenId(cards(seId)[0].getMpanId());
        assertEquals("0045", push.decryptPushMessage(pushed, app).getString("resp"));
    }

    static String post(String path, String body) throws Exception {
        // start() supplies the base URL, and path is appended to it directly.
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServers.start() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole response as UTF-8; getInputStream throws on an HTTP error status, which
        // fails the test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
