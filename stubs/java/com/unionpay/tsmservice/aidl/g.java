/*
 * Stand-in for the Mi TSM client SDK's service proxy (obfuscated name g): binds the Mi TSM app
 * (com.unionpay.tsmservice.mi, action com.unionpay.tsmservice.mi.UPTsmService), tells the listeners (c) when it is
 * connected or lost, and sends each request to the bound service as a binder transaction with the request and the
 * callback. A request while not connected answers -1 at once. Fields keep the SDK's names: a_3 the context, b the
 * connection, d_2 whether it is connected.
 */
package com.unionpay.tsmservice.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class g {

    /** Told when the Mi TSM app is bound or lost. */
    public interface c {
        void onTsmConnected();

        void onTsmDisconnected();
    }

    /** The connection to the Mi TSM app. */
    public static class b implements ServiceConnection {
        final g owner;

        public b(g owner) {
            this.owner = owner;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            owner.remote = service;
            owner.d_2 = true;
            for (c l : new ArrayList<c>(owner.listeners)) {
                l.onTsmConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            owner.remote = null;
            owner.d_2 = false;
            for (c l : new ArrayList<c>(owner.listeners)) {
                l.onTsmDisconnected();
            }
        }
    }

    static final String DESCRIPTOR = "com.unionpay.tsmservice.mi.ITsmService2";
    private static g instance;

    public final Context a_3;
    public b b;
    public boolean d_2;
    IBinder remote;
    final List<c> listeners = new ArrayList<c>();

    g(Context context) {
        a_3 = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized g a(Context context) {
        if (instance == null && context != null) {
            instance = new g(context);
        }
        return instance;
    }

    public void a(c listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void b(c listener) {
        listeners.remove(listener);
    }

    public void unbind() {
        if (b != null && d_2) {
            try {
                a_3.unbindService(b);
            } catch (IllegalArgumentException ignored) {
            }
        }
        d_2 = false;
        remote = null;
    }

    /** Sends the request (named by its class, e.g. InitRequestParams) with the callback; 0 when it was sent. */
    public int a(Parcelable params, com.unionpay.tsmservice.mi.ITsmCallback callback) {
        if (!d_2 || remote == null) {
            return -1;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(params.getClass().getSimpleName());
            data.writeParcelable(params, 0);
            data.writeStrongBinder(callback == null ? null : callback.asBinder());
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } catch (Exception e) {
            return -2;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
