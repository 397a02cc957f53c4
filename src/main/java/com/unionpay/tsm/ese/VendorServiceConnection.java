package com.unionpay.tsm.ese;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.unionpay.tsm.R;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.vendorservice.IVendorTsmService;

/**
 * Ties one VendorTask to the vendor TSM service. As soon as the service connects, the task's call
 * runs on the callback thread.
 */
public class VendorServiceConnection implements ServiceConnection {
    public final VendorManager.VendorTask owner;

    public VendorServiceConnection(VendorManager.VendorTask owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        Logger.errorWithTag("com.unionpay.tsm.ese.g","vendor tsm service connect");
        // service and bound are both set before invokeService runs.
        this.owner.service = IVendorTsmService.Stub.asInterface(binder);
        this.owner.bound = true;

        try {
            Logger.debug("begin to call vendor service");
            this.owner.invokeService();
        } catch (RemoteException e) {
            // The call failed, so no callback will come: the task ends as when the service can't
            // be reached.
            Bundle err = new Bundle();
            err.putString("resp", "10041");
            err.putString("msg", com.android.tools.r8.b.a(R.string.vendor_service_not_connect));
            this.owner.set(err);
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.errorWithTag("com.unionpay.tsm.ese.g","vendor tsm service disconnect");
        // A task still waiting gets no callback any more: it ends as when the service can't be
        // reached (a task already done keeps its result). Then it has no service and bound is
        // false until a new connection arrives.
        Bundle err = new Bundle();
        err.putString("resp", "10041");
        err.putString("msg", com.android.tools.r8.b.a(R.string.vendor_service_not_connect));
        this.owner.set(err);
        this.owner.service = null;
        this.owner.bound = false;
    }
}
