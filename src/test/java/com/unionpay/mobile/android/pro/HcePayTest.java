/*
 * Checks that the HCE pay page collects its cards from a bank app. The bank's service is
 * registered with the package manager, and its binder is wired to a bind intent. The page is then
 * shown over a launched order, and the test waits first for MobileConfig.cardList and then for the
 * page's card rows. The server, the launch and the wait all come from MiPayTest.
 */
package com.unionpay.mobile.android.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.unionpay.mobile.android.hce.CardEntry;
import com.unionpay.mobile.android.hce.service.IHCEBankService;
import com.unionpay.mobile.android.model.CardInfo;
import com.unionpay.mobile.android.model.MobileConfig;
import com.unionpay.mobile.android.model.PayInfoDetail;
import com.unionpay.mobile.android.pro.views.HceCardPayView;
import com.unionpay.uppay.PayActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.wallet.HceBankService;

/** The HCE pay page asks each bank app offering the HCE service for its cards; with the phone's own, they become the page's cards. */
@RunWith(RobolectricTestRunner.class)
public class HcePayTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // MiPayTest.launch adds its order to MiPayTest's static server, so that server has to be
        // running before launch is called.
        MiPayTest.startServer();
    }

    @Test
    public void bankAppCardsReachTheHcePage() throws Exception {
        ComponentName bank = new ComponentName("com.example.bank", HceBankService.class.getName());
        // Registering the service together with a filter on the HCE service descriptor makes it
        // resolvable by that action.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(bank);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(bank,
                new IntentFilter(IHCEBankService.DESCRIPTOR));
        Intent bind = new Intent(IHCEBankService.DESCRIPTOR).setPackage(bank.getPackageName());
        // bindService with this intent then connects to the binder that HceBankService returns
        // from onBind.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, bank,
                Robolectric.setupService(HceBankService.class).onBind(bind));
        final PayActivity activity = MiPayTest.launch("1200");
        // the HCE page over the order page, with an order as init gives it
        HceCardPayView page = new HceCardPayView(activity, new PayInfoDetail(19, new JSONObject()));
        activity.showView(page);
        // MobileConfig.cardList is static; its first entry appears once the bank app's cards have
        // arrived.
        CardInfo card = MiPayTest.await(() -> MobileConfig.cardList == null || MobileConfig.cardList.isEmpty()
                ? null : MobileConfig.cardList.get(0));
        assertEquals("6225880000001234", ((CardEntry) card).getNum());
        assertEquals("0308", ((CardEntry) card).getInstNum());
        // with the phone's own cards read (none here), the page asks the server for its card rows (getcard)
        assertTrue(MiPayTest.await(() -> String.valueOf(page.config.jsonArrayItems).contains("6225880000001234")));
    }
}
