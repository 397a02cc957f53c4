package com.unionpay.tsm.ese;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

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
            // ignored: the vendor call failure is not reported here
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.errorWithTag("com.unionpay.tsm.ese.g","vendor tsm service disconnect");
        // After a disconnect the task has no service and bound is false until a new connection
        // arrives.
        this.owner.service = null;
        this.owner.bound = false;
    }
}
