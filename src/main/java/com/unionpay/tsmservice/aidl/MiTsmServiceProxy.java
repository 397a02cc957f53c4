/*
 * The Mi TSM client's service proxy: binds the Mi TSM app (com.unionpay.tsmservice.mi, action
 * com.unionpay.tsmservice.mi.UPTsmService), tells the listeners (ConnectionListener) when it is connected or lost, and
 * hands each request to the bound app's mi.ITsmService. A request while not connected answers -1 at once.
 * The callers use its fields directly: context, connection, and connected (whether it is connected).
 */
package com.unionpay.tsmservice.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.ITsmService;
import com.unionpay.tsmservice.mi.request.AcquireSEAppListRequestParams;
import com.unionpay.tsmservice.mi.request.GetVendorPayStatusRequestParams;
import com.unionpay.tsmservice.mi.request.InitRequestParams;
import com.unionpay.tsmservice.mi.request.OnlinePaymentVerifyRequestParams;
import com.unionpay.tsmservice.mi.request.PayResultNotifyRequestParams;
import com.unionpay.tsmservice.mi.request.PinRequestRequestParams;
import com.unionpay.tsmservice.mi.request.QueryVendorPayStatusRequestParams;

import java.util.ArrayList;
import java.util.List;

public class MiTsmServiceProxy {

    /** Told when the Mi TSM app is bound or lost. */
    public interface ConnectionListener {
        void onTsmConnected();

        void onTsmDisconnected();
    }

    /** The connection to the Mi TSM app. */
    public static class TsmConnection implements ServiceConnection {
        /**
         * Back reference through which the binder and the connected flag reach the proxy that owns
         * this connection.
         */
        final MiTsmServiceProxy owner;

        public TsmConnection(MiTsmServiceProxy owner) {
            this.owner = owner;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is stored before connected is set and before any listener runs, so a
            // listener may call send at once from onTsmConnected.
            owner.remote = service;
            owner.connected = true;
            // Loops over a copy, so a listener that adds or removes itself during the callback
            // does not disturb the iteration.
            for (ConnectionListener l : new ArrayList<ConnectionListener>(owner.listeners)) {
                l.onTsmConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing both remote and connected makes every later send return -1 until the
            // service connects again.
            owner.remote = null;
            owner.connected = false;
            for (ConnectionListener l : new ArrayList<ConnectionListener>(owner.listeners)) {
                l.onTsmDisconnected();
            }
        }
    }

    /**
     * Process-wide single proxy, created by the first getInstance call that passes a non-null
     * context.
     */
    private static MiTsmServiceProxy instance;

    public final Context context;
    public TsmConnection connection;
    public boolean connected;
    IBinder remote;
    final List<ConnectionListener> listeners = new ArrayList<ConnectionListener>();

    MiTsmServiceProxy(Context context) {
        // Keeps the application context when there is one, so the singleton holds no activity;
        // otherwise it keeps the context it was given.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized MiTsmServiceProxy getInstance(Context context) {
        // A null context before any instance exists returns null; once created, later calls ignore
        // their context and return the first instance.
        if (instance == null && context != null) {
            instance = new MiTsmServiceProxy(context);
        }
        return instance;
    }

    public void addListener(ConnectionListener listener) {
        // Skips duplicates, so each listener hears each event only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConnectionListener listener) {
        listeners.remove(listener);
    }

    public void unbind() {
        // Unbinds only while a connection is set and connected; the IllegalArgumentException that
        // unbindService throws for an unregistered connection is swallowed.
        if (connection != null && connected) {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException ignored) {
            }
        }
        // State is reset even when no unbind happened, so send returns -1 afterwards; listeners
        // are not told here.
        connected = false;
        remote = null;
    }

    /** Sends the request with the callback; the service's answer, -1 while not connected, -2 when the call fails. */
    public int send(Parcelable params, com.unionpay.tsmservice.mi.ITsmCallback callback) {
        // Both are checked because remote is cleared on disconnect and in unbind; -1 means no call
        // was attempted.
        if (!connected || remote == null) {
            return -1;
        }
        try {
            return send(remote, params, callback);
        } catch (Exception e) {
            return -2;
        }
    }

    /** Hands the request to the Mi TSM app's ITsmService method that takes its type. */
    public static int send(IBinder remote, Parcelable params, com.unionpay.tsmservice.mi.ITsmCallback callback)
            throws RemoteException {
        // asInterface wraps the raw binder in an ITsmService proxy, or returns the local object
        // when the service lives in the same process.
        ITsmService service = ITsmService.Stub.asInterface(remote);
        // Dispatches on the request's runtime type; the first matching check wins, which matters
        // only if one params class extends another.
        if (params instanceof InitRequestParams) {
            return service.init((InitRequestParams) params, callback);
        } else if (params instanceof OnlinePaymentVerifyRequestParams) {
            return service.onlinePaymentVerify((OnlinePaymentVerifyRequestParams) params, callback);
        } else if (params instanceof QueryVendorPayStatusRequestParams) {
            return service.queryVendorPayStatus((QueryVendorPayStatusRequestParams) params, callback);
        } else if (params instanceof PayResultNotifyRequestParams) {
            return service.payResultNotify((PayResultNotifyRequestParams) params, callback);
        } else if (params instanceof PinRequestRequestParams) {
            return service.pinRequest((PinRequestRequestParams) params, callback);
        } else if (params instanceof GetVendorPayStatusRequestParams) {
            return service.getVendorPayStatus((GetVendorPayStatusRequestParams) params, callback);
        } else if (params instanceof AcquireSEAppListRequestParams) {
            return service.acquireSEAppList((AcquireSEAppListRequestParams) params, callback);
        }
        // Unsupported types are rejected with their class name; a null params matches no branch
        // and makes getClass throw a NullPointerException.
        throw new IllegalArgumentException(params.getClass().getName());
    }
}
