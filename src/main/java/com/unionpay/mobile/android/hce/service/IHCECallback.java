/*
 * onError and onResult each write the interface token and their strings; onTransact reads them in
 * the same order, calls the method and writes a no-exception header. asInterface returns the local
 * object in-process and a Proxy otherwise. Remote calls reach the Stub on a binder thread, not the
 * main thread.
 */
package com.unionpay.mobile.android.hce.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The callback a bank app's HCE service answers a card query with (AIDL form: the Stub is the plug-in's side, the
 * Proxy the bank app's).
 */
public interface IHCECallback extends IInterface {
    String DESCRIPTOR = "com.unionpay.mobile.android.hce.service.IHCECallback";

    void onError(String errCode) throws RemoteException;

    void onResult(String result, String reserved) throws RemoteException;

    abstract class Stub extends Binder implements IHCECallback {
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION;
        /**
         * The codes follow the method order, 1 for onError and 2 for onResult, and both sides must
         * agree on them.
         */
        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Lets queryLocalInterface find this object, so in-process calls skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IHCECallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IHCECallback ? (IHCECallback) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onError) {
                // Throws SecurityException if the token written is not this DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                onError(data.readString());
                reply.writeNoException();
                return true;
            } else if (code == TRANSACTION_onResult) {
                data.enforceInterface(DESCRIPTOR);
                // result is read into a local first, so it is taken before reserved, in the order
                // the Proxy wrote them.
                String result = data.readString();
                onResult(result, data.readString());
                reply.writeNoException();
                return true;
            }
            // Unknown codes, such as the interface query, go to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        static final class Proxy implements IHCECallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onError(String errCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(errCode);
                    // Flags 0 make the call wait until the other side's method has returned.
                    remote.transact(TRANSACTION_onError, data, reply, 0);
                    // Rethrows any exception the other side wrote with its reply.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onResult(String result, String reserved) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(result);
                    // reserved follows result, and the Stub reads them in that order, so swapping
                    // these writes would swap the values.
                    data.writeString(reserved);
                    remote.transact(TRANSACTION_onResult, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
