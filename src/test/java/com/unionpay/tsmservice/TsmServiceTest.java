package com.unionpay.tsmservice;

import static org.junit.Assert.assertEquals;

import com.unionpay.launch.TsmCalls;
import com.unionpay.tsmservice.result.InitResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class TsmServiceTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandInServers.start();
    }

    @Test
    public void initReachesTheCallbackWithInitResult() throws Exception {
        TsmCalls.device(RuntimeEnvironment.getApplication());
        TsmCalls.Client client = TsmCalls.Client.install(RuntimeEnvironment.getApplication(), "com.example.wallet", 10123, "wallet cert");
        client.exchangeKeys();
        TsmCalls.Callback cb = new TsmCalls.Callback();
        assertEquals(0, client.call(new String[]{"init"}, cb));
        cb.await();
        System.out.println("INIT " + cb.result + " " + cb.errorCode + " " + cb.errorDesc);
        assertEquals("10000", cb.code());
        System.out.println(TsmCalls.describe(client.result(cb.result), 0));
    }
}
