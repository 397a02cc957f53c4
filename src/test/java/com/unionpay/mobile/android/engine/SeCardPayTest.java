package com.unionpay.mobile.android.engine;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.unionpay.launch.TsmCalls;
import com.unionpay.mobile.android.interfc.ResultListener2;
import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.tsmservice.service.UPServiceTsm;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class SeCardPayTest {
    final List<String> log = new ArrayList<>();

    void await(int n) {
        for (int i = 0; i < 200 && log.size() < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { }
        }
    }

    @Test
    public void scratch() throws Exception {
        StandInServers.start();
        TsmCalls.device(RuntimeEnvironment.getApplication());
        Intent bind = new Intent("com.unionpay.tsmservice.UPTsmService").setPackage("com.unionpay.tsmservice");
        IBinder binder = Robolectric.setupService(UPServiceTsm.class).onBind(bind);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.unionpay.tsmservice", UPServiceTsm.class.getName()), binder);
        final PayActivity activity = Robolectric.buildActivity(PayActivity.class, new Intent()).create().get();
        activity.paymentEngine.baseEngine.defaultListener = new ResultListener2() {
            public void onSuccess(PayInfo info, Bundle bundle) { log.add("fail " + info.code + " " + bundle); }
            public void onCancel(PayInfo info, Bundle bundle) { log.add("ok " + info.code + " " + bundle); }
        };
        activity.paymentEngine.callback = activity.paymentEngine.baseEngine.defaultListener;
        Bundle order = new Bundle();
        order.putString("tn", "T1001");
        activity.paymentEngine.bindAndVerify(new PayInfo(1), order);
        await(1);
        activity.paymentEngine.acquireSeAppList(new PayInfo(2));
        await(2);
        System.out.println("tokens " + activity.paymentData.tokenCards + " state " + activity.paymentData.pendingState);
        Bundle v = new Bundle();
        v.putString("tn", "T1001");
        v.putString("aid", "A000000333010101");
        activity.paymentEngine.verifyOnlinePayment(new PayInfo(3), v);
        await(3);
        final String[] ch = new String[2];
        Thread t = new Thread() { public void run() {
            ch[0] = activity.paymentEngine.baseEngine.openChannel("A000000333010101");
            byte[] r = activity.paymentEngine.baseEngine.sendApdu(HexUtil.hexToBytes("00A4040008A000000333010101"), (byte) 0);
            ch[1] = r == null ? null : HexUtil.bytesToHex(r);
            log.add("apdu");
        }};
        t.start();
        await(4);
        System.out.println("LOG " + log + " channel " + ch[0] + " resp " + ch[1]);
    }
}
