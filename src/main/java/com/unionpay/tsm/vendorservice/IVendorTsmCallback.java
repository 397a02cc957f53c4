/*
 * Carries one answer from the vendor wallet service back to this process over Binder. A receiver
 * implements Stub, and the sending side gets a Proxy from asInterface and calls onResult or
 * onError. Proxy flattens the arguments into a Parcel that Stub.onTransact reads back in the same
 * order. Transaction codes 1 and 2 and the argument order form the wire contract, so both ends
 * must change together.
 */
package com.unionpay.tsm.vendorservice;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which the vendor wallet service answers one call: a result Bundle or an
 * error code with its description.
 */
public interface IVendorTsmCallback extends IInterface {
    String DESCRIPTOR = "com.unionpay.tsm.vendorservice.IVendorTsmCallback";

    void onResult(Bundle bundle) throws RemoteException;

    void onError(String errorCode, String errorDescription) throws RemoteException;

    abstract class Stub extends Binder implements IVendorTsmCallback {
        public static final int TRANSACTION_onResult = 1;
        public static final int TRANSACTION_onError = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local Stub itself when the binder lives in this
         * process, so those calls skip parceling. Otherwise it returns a Proxy over the remote
         * binder.
         */
        public static IVendorTsmCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVendorTsmCallback) {
                return (IVendorTsmCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes in the call range are checked for the interface token, and a parcel
            // written under another descriptor throws here before any argument is read.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onResult:
                    // A leading int marks presence: nonzero means Bundle data follows and 0 means
                    // null, matching what Proxy.onResult writes.
                    onResult(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    // Reads the code and then the description, the same order Proxy.onError writes
                    // them, so swapping either side swaps the two strings.
                    onError(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IVendorTsmCallback {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onResult(Bundle bundle) throws RemoteException {
                // This is a blocking call with flags 0: transact waits for the remote onTransact
                // to return, and readException rethrows any exception written to the reply. Both
                // parcels go back to the pool in finally, even when transact throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onResult, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError(String errorCode, String errorDescription) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(errorCode);
                    data.writeString(errorDescription);
                    mRemote.transact(TRANSACTION_onError, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
