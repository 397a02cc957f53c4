/*
 * Binder callback that carries a progress value as a single int. Stub.asInterface hands back the
 * local object when the binder lives in this process and otherwise wraps it in Proxy. Proxy packs
 * the descriptor token and the int into a Parcel and sends transaction 1. On the receiving side,
 * Stub.onTransact checks the token, unpacks the int and calls onProgress. Default is a no-op
 * implementation with no binder.
 */
package com.unionpay.tsm.vendorservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IVendorTsmProgressCallback extends IInterface {
    /**
     * Proxy writes this token first and Stub enforces it. Both sides must use the same string, or
     * enforceInterface throws.
     */
    String DESCRIPTOR = "com.unionpay.tsm.vendorservice.IVendorTsmProgressCallback";

    void onProgress(int i) throws RemoteException;

    abstract class Stub extends Binder implements IVendorTsmProgressCallback {
        /**
         * Equals FIRST_CALL_TRANSACTION, so it lies in the range where the token is enforced;
         * Proxy and Stub must agree on it.
         */
        public static final int TRANSACTION_onProgress = 1;

        public Stub() {
            // Registers this object under DESCRIPTOR, which is what lets queryLocalInterface find
            // it within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IVendorTsmProgressCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Non-null only for a same-process binder registered under DESCRIPTOR; in that case
            // calls go straight to the object without parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IVendorTsmProgressCallback)) {
                return new Proxy(obj);
            }
            return (IVendorTsmProgressCallback) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Every user-defined transaction code must carry this interface's token
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // The framework's descriptor query lies outside the user code range, so it is
                    // answered without a token check.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onProgress:
                    // Reads the int in the order Proxy wrote it; writeNoException lets the
                    // caller's readException return normally.
                    onProgress(data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    // Binder handles its built-in codes and returns false for unknown ones.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IVendorTsmProgressCallback {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onProgress(int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status);
                    // Flags 0 make the call synchronous, so it waits for the reply; readException
                    // rethrows any exception the receiver reported.
                    this.mRemote.transact(TRANSACTION_onProgress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels come from a pool and are recycled even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * No-op fallback: onProgress ignores the value and asBinder returns null, so this object
     * cannot be sent across processes.
     */
    class Default implements IVendorTsmProgressCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onProgress(int status) throws RemoteException {

        }
    }
}
