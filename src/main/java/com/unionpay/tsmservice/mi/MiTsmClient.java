/*
 * The Mi TSM client's second service proxy, used by the Mi card reader (pboctransaction.mi.MiPaymentManager): binds
 * the Mi TSM app (com.unionpay.tsmservice.mi, action com.unionpay.tsmservice.mi.UPTsmService), tells the listeners
 * (ConnectionListener) when it is connected or lost, and hands each request to the bound app's ITsmService.
 * isConnected() tells whether it is connected, bind() binds, unbind() unbinds; a request while not
 * connected answers -1.
 */
package com.unionpay.tsmservice.mi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class MiTsmClient {

    /** Told when the Mi TSM app is bound or lost. */
    public interface ConnectionListener {
        void onTsmConnected();

        void onTsmDisconnected();
    }

    private static MiTsmClient instance;

    final Context context;
    /**
     * addListener keeps this list free of duplicates; both callbacks loop over a copy, so a
     * listener may add or remove listeners while it is being notified.
     */
    final List<ConnectionListener> listeners = new ArrayList<ConnectionListener>();
    /**
     * The ServiceConnection sets remote and connected together, and unbind clears them together;
     * send needs both.
     */
    IBinder remote;
    boolean connected;

    final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            remote = service;
            connected = true;
            for (ConnectionListener l : new ArrayList<ConnectionListener>(listeners)) {
                l.onTsmConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            remote = null;
            connected = false;
            for (ConnectionListener l : new ArrayList<ConnectionListener>(listeners)) {
                l.onTsmDisconnected();
            }
        }
    };

    MiTsmClient(Context context) {
        // Keeping the application context stops the singleton from holding on to a short-lived
        // context; the given context is the fallback when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized MiTsmClient getInstance(Context context) {
        // The first non-null context creates the instance and later contexts are ignored; a null
        // context before that returns null.
        if (instance == null && context != null) {
            instance = new MiTsmClient(context);
        }
        return instance;
    }

    public void addListener(ConnectionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConnectionListener listener) {
        listeners.remove(listener);
    }

    public boolean isConnected() {
        return connected;
    }

    /** Binds the Mi TSM app; false when it is not there. */
    public boolean bind() {
        Intent intent = new Intent("com.unionpay.tsmservice.mi.UPTsmService").setPackage("com.unionpay.tsmservice.mi");
        try {
            // A true result only means the bind request was accepted; connected stays false until
            // onServiceConnected runs, so callers should wait for onTsmConnected before calling
            // send.
            return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            return false;
        }
    }

    public void unbind() {
        // unbindService is only called once a connection was reported, and an
        // IllegalArgumentException for an unregistered connection is swallowed; the fields below
        // are reset in every case.
        if (connected) {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException ignored) {
            }
        }
        connected = false;
        remote = null;
    }

    /** Sends the request with the callback; the service's answer, or -1 while not connected. */
    public int send(Parcelable params, ITsmCallback callback) throws RemoteException {
        // When not connected it returns -1 before any remote call, so no RemoteException can come
        // from this path.
        if (!connected || remote == null) {
            return -1;
        }
        return com.unionpay.tsmservice.aidl.MiTsmServiceProxy.send(remote, params, callback);
    }
}
