package com.unionpay.tsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.unionpay.tsm.data.UPAddonSeAppDetail;
import com.unionpay.tsm.data.io.result.UPAddonGetSeAppListResult;
import com.unionpay.tsm.data.io.result.UPAddonInitResult;
import com.unionpay.tsm.data.io.result.UPInfoCompareResult;
import com.unionpay.tsm.data.param.UPAddonGetSeAppListParam;
import com.unionpay.tsm.data.param.UPAddonInfoCompareParam;
import com.unionpay.tsm.data.param.UPAddonInitParam;
import com.unionpay.tsm.ese.EseTsmProvider;
import com.unionpay.tsm.se.SecureElementManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.se.SimulatedSe;
import standin.server.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class TsmProviderTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandInServers.start();
    }

    @Test
    public void initRegistersTheSecureElementAndListsItsCards() {
        Application app = RuntimeEnvironment.getApplication();
        TsmProvider provider = EseTsmProvider.getInstance(app, "com.example.wallet");
        System.out.println("ENGINE " + ((com.unionpay.tsm.ese.oma.EseConnectionWrappers.ReconnectingSeConnection) provider.mediaEngine).delegate);
        assertTrue(provider.mediaEngine.isConnected());

        UPAddonInitParam init = new UPAddonInitParam();
        init.setPackageName("com.example.wallet");
        init.setHostPacakageName("com.example.wallet");
        init.setHostHash("ab12");
        Bundle bundle = TsmProvider.postAndParse(TsmProvider.buildRequest(3, init), 3, new AddonInitResponseType().getType());
        assertEquals("0000", bundle.getString("resp"));
        assertEquals("0", ((UPAddonInitResult) bundle.getSerializable("msg")).getUpdateInfo().getUpdateStatus());

        String seId = SecureElementManager.getInstance(app).getSeId();
        assertEquals(SimulatedSe.get().seId, seId);
        UPAddonInfoCompareParam compare = new UPAddonInfoCompareParam();
        compare.setSeID(seId);
        compare.setHostPackageName("com.example.wallet");
        bundle = provider.infoCompare(compare);
        assertEquals(bundle.toString(), "0000", bundle.getString("resp"));
        assertEquals(seId, ((UPInfoCompareResult) bundle.getSerializable("msg")).getSeId());

        UPAddonGetSeAppListParam list = new UPAddonGetSeAppListParam();
        list.setSeId(seId);
        list.setHostPackageName("com.example.wallet");
        bundle = TsmProvider.postAndParse(TsmProvider.buildRequest(4, list), 4, new AddonSeAppListResponseType().getType());
        assertEquals("0000", bundle.getString("resp"));
        UPAddonSeAppDetail[] cards = ((UPAddonGetSeAppListResult) bundle.getSerializable("msg")).getAppList();
        assertEquals(2, cards.length);
        assertEquals("A000000333010101", cards[0].getAppAid());
        assertEquals("0001", cards[0].getLastDigits());
    }
}
