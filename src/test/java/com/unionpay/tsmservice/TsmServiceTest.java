/*
 * Exercises the card service as a bound client would, through TsmCalls.Client: install a package
 * with a uid and certificate, exchange keys, then init before any other call. device() prepares
 * the device through TsmCalls before each test, while the servers start once per class. call
 * asserts that the service accepted a request (return 0) and waits for its callback. Refusals are
 * checked instead as negative codes returned straight from Client.call or from the service method.
 * Results are read with client.result and cast to the result type of each call.
 */
package com.unionpay.tsmservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.unionpay.launch.TsmCalls;
import com.unionpay.launch.TsmCalls.Callback;
import com.unionpay.launch.TsmCalls.Client;
import com.unionpay.tsmservice.mini.result.QueryVendorPayStatusResult;
import com.unionpay.tsmservice.request.EncryptDataRequestParams;
import com.unionpay.tsmservice.request.InitRequestParams;
import com.unionpay.tsmservice.result.AcquireSeAppListResult;
import com.unionpay.tsmservice.result.AddCardResult;
import com.unionpay.tsmservice.result.EncryptDataResult;
import com.unionpay.tsmservice.result.GetSeAppListResult;
import com.unionpay.tsmservice.result.GetSeIdResult;
import com.unionpay.tsmservice.result.InitResult;
import com.unionpay.tsmservice.result.MessageDetailsResult;
import com.unionpay.tsmservice.result.OpenChannelResult;
import com.unionpay.tsmservice.result.SendApduResult;
import com.unionpay.tsmservice.result.UniteResult;
import com.unionpay.tsmservice.result.VendorPayStatusResult;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.se.SimulatedSe;
import standin.server.StandInServers;

/** The card service bound by its intent, as a client app calls it. */
@RunWith(RobolectricTestRunner.class)
public class TsmServiceTest {
    private Application app;

    @BeforeClass
    public static void servers() throws Exception {
        StandInServers.start();
    }

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        TsmCalls.device(app);
    }

    private static Callback call(Client client, String... args) throws Exception {
        Callback cb = new Callback();
        // The joined arguments, such as "common:2012", label a failed assertion.
        assertEquals(String.join(":", args), 0, client.call(args, cb));
        return cb.await();
    }

    private Client initialized(String pkg) throws Exception {
        // The uid is 10123 plus the package length; for example, com.example.wallet (18
        // characters) gets 10141.
        Client client = Client.install(app, pkg, 10123 + pkg.length(), "cert:" + pkg);
        client.exchangeKeys();
        Callback cb = call(client, "init");
        assertEquals("10000", cb.code());
        assertTrue(client.result(cb.result) instanceof InitResult);
        return client;
    }

    @Test
    public void initRegistersTheCallerThenListsTheCardsOfTheSecureElement() throws Exception {
        Client client = Client.install(app, "com.example.pay", 10400, "cert:com.example.pay");
        client.exchangeKeys();
        // an unregistered caller is refused until its init succeeds
        assertEquals(-4, client.call(new String[]{"getSEAppList"}, new Callback()));
        assertEquals("10000", call(client, "init").code());

        GetSeAppListResult list = (GetSeAppListResult) client.result(call(client, "getSEAppList").result);
        // Two cards are on the secure element: the first with this AID, the second ending 0002.
        assertEquals(2, list.getSeAppList().length);
        assertEquals("A000000333010101", list.getSeAppList()[0].getAppDetail().getAppID().getAppAid());
        assertEquals("0002", list.getSeAppList()[1].getAppDetail().getLastDigits());

        GetSeIdResult seId = (GetSeIdResult) client.result(call(client, "getSEId").result);
        // The SE id matches the one SimulatedSe holds.
        assertEquals(SimulatedSe.get().seId, seId.getSeId());

        // the second list comes from the local cache the first one wrote
        AcquireSeAppListResult cached = (AcquireSeAppListResult) client.result(call(client, "acquireSEAppList").result);
        assertEquals(2, cached.getSeAppDetails().length);
        assertEquals("6212345678900001", cached.getSeAppDetails()[0].getDetail().getString("mpan"));
        assertEquals("10000", call(client, "preDownload").code());
    }

    @Test
    public void callerChecks() throws Exception {
        Client noKey = Client.install(app, "com.example.nokey", 10301, "cert:nokey");
        InitRequestParams params = new InitRequestParams();
        // asCaller without exchangeKeys: init gives -2 with params and -3 with null params.
        noKey.asCaller();
        assertEquals(-2, noKey.service.init(params, new Callback()));
        assertEquals(-3, noKey.service.init(null, new Callback()));

        Client wallet = initialized("com.example.wallet");
        // raw channels and the QuickPass interface belong to the UnionPay app alone
        assertEquals(-5, wallet.call(new String[]{"openChannel", "A000000333010101"}, new Callback()));
        assertEquals(-5, wallet.call(new String[]{"common", "2012"}, new Callback()));
        // An unknown interface such as 2999 gives -6, while 2005 and a null params object both
        // give -3.
        assertEquals(-6, wallet.call(new String[]{"common", "2999"}, new Callback()));
        assertEquals(-3, wallet.call(new String[]{"common", "2005"}, new Callback()));
        assertEquals(-3, wallet.service.getSEAppList(null, new Callback()));
        // a caller whose key is not the one the reserve was sealed with is taken for another session
        wallet.sessionKey = new byte[wallet.sessionKey.length];
        // A zeroed key of the same length makes getSEId fail with -2, the code a caller with no
        // key got above.
        assertEquals(-2, wallet.call(new String[]{"getSEId"}, new Callback()));
    }

    /** encryptData: each item comes back encrypted; one too long to encrypt comes back empty, never as plain text. */
    @Test
    public void encryptDataNeverHandsBackPlainText() throws Exception {
        Client client = initialized("com.example.enc");
        // 25 copies of a 10-digit string make 250 characters.
        String tooLong = String.join("", java.util.Collections.nCopies(25, "6212345678"));
        EncryptDataRequestParams params = new EncryptDataRequestParams();
        // The reserve and each item are sealed with this client's session key before the call.
        params.setReserve(client.reserve());
        params.setData(new java.util.ArrayList<>(Arrays.asList(client.seal("6212345678900001"), client.seal(tooLong))));
        client.asCaller();
        Callback cb = new Callback();
        assertEquals(0, client.service.encryptData(params, cb));
        java.util.List<String> out = ((EncryptDataResult) client.result(cb.await().result)).getEncryptData();
        // The first item comes back non-empty and without the card number in it, and the too-long
        // item comes back as an empty string.
        assertTrue(out.get(0).length() > 0 && !out.get(0).contains("6212345678900001"));
        assertEquals("", out.get(1));
    }

    @Test
    public void channelApdusAndHistory() throws Exception {
        Client up = initialized("com.unionpay");
        OpenChannelResult open = (OpenChannelResult) up.result(call(up, "openChannel", "A000000333010101").result);
        // 6F is the FCI template tag that starts a SELECT reply.
        assertTrue(open.getOutHexApdu().startsWith("6F"));
        String channel = open.getChannel();
        // READ RECORD 1 of SFI 1: the track-2 data of the card
        SendApduResult apdu = (SendApduResult) up.result(call(up, "sendApdu", channel, "00B2010C00").result);
        assertTrue(apdu.getOutHexApdu(), apdu.getOutHexApdu().contains("6212345678900001") && apdu.getOutHexApdu().endsWith("9000"));
        assertEquals("10000", call(up, "closeChannel", channel).code());
        // The same APDU on the closed channel is refused with 1002800013.
        assertEquals("1002800013", call(up, "sendApdu", channel, "00B2010C00").code());

        MessageDetailsResult messages = (MessageDetailsResult) up.result(call(up, "getMessageDetails", "TKA99000E7FF80A1").result);
        assertTrue(messages.getMessageDetails()[0].getDetail().getString("content").contains("0001"));
        // a push message made by the push server for the card, decrypted by commonInterface 2001
        Callback push = call(up, "push", "TKA99000E7FF80A1", "hello");
        assertTrue(String.valueOf(up.result(push.result)).contains("hello"));
    }

    @Test
    public void walletActivationCardsAndOtp() throws Exception {
        // installWallet runs first here; vendorWalletStatus, which skips it, sees no wallet app.
        TsmCalls.installWallet(app);
        Client wallet = initialized("com.example.shop");
        Bundle before = ((VendorPayStatusResult) wallet.result(call(wallet, "getVendorPayStatus").result)).getVendorPayStatusResult();
        assertEquals("10000", call(wallet, "activateVendorPay").code());
        Bundle after = ((VendorPayStatusResult) wallet.result(call(wallet, "getVendorPayStatus").result)).getVendorPayStatusResult();
        // The status is 1 before activation and 10000 after it.
        assertEquals(1, before.getInt("vendorPayStatus"));
        assertEquals(10000, after.getInt("vendorPayStatus"));

        Callback add = call(wallet, "addCardToVendorPay", "DEBIT", "ISS01", "6212340000005678");
        assertEquals("10000", add.code());
        // Progress is reported as 50 and then 100 before the result.
        assertEquals(Arrays.asList(50, 100), add.steps);
        Bundle card = ((AddCardResult) wallet.result(add.result)).getBankCardInfo();
        assertEquals("DEBIT", card.getString("cardType"));
        // the added card verifies an online payment, an AID the wallet lacks does not
        assertEquals("10000", call(wallet, "onlinePaymentVerify", "ORDER1", card.getString("appAid")).code());
        // An AID the wallet lacks fails with 1003910039.
        assertEquals("1003910039", call(wallet, "onlinePaymentVerify", "ORDER2", "A000000333019999").code());
        // createSSD answers with resp 0000 inside its result.
        assertEquals("0000", ((UniteResult) wallet.result(call(wallet, "createSSD").result)).getResult().getString("resp"));
        // commonInterface 2002: the wallet's status for adding a card is answered
        assertEquals("10000", call(wallet, "common", "2002").code());
        // a wrong one-time code: interface 10059, code 0034
        assertEquals("1005910034", call(wallet, "common", "2009", "mpanId=TKA99000E7FF80A1", "otpValue=000000").code());
    }

    @Test
    public void vendorWalletStatus() throws Exception {
        Client wallet = initialized("com.example.wallet");
        // no wallet app on the device: the code for "not installed"
        assertEquals("1003710035", call(wallet, "getVendorPayStatus").code());
        // mini still answers 10000 with a QueryVendorPayStatusResult when there is no wallet app.
        Callback mini = call(wallet, "mini");
        assertEquals("10000", mini.code());
        assertTrue(wallet.result(mini.result) instanceof QueryVendorPayStatusResult);
    }
}
