/*
 * Binder plumbing for one call: the Proxy writes the interface token, key, params and callback
 * binder, and the Stub's onTransact reads them back in the same order. It then calls getCardInfo
 * and returns its string after a no-exception header. asInterface gives the local object when
 * caller and service share a process, and a Proxy otherwise.
 */
package com.unionpay.mobile.android.hce.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The service a bank app offers the plug-in for its HCE cards (AIDL form), bound by the intent action DESCRIPTOR in
 * the bank app's package: getCardInfo returns the cards at once, or null and answers later through the callback.
 */
public interface IHCEBankService extends IInterface {
    String DESCRIPTOR = "com.unionpay.mobile.android.hce.service.IHCEBankService";

    String getCardInfo(String key, String params, IHCECallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IHCEBankService {
        /**
         * Both sides must use the same code; FIRST_CALL_TRANSACTION is the lowest code allowed for
         * user calls.
         */
        static final int TRANSACTION_getCardInfo = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface finds it and
            // in-process calls skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IHCEBankService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IHCEBankService ? (IHCEBankService) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_getCardInfo) {
                // Throws SecurityException when the caller wrote another interface token.
                data.enforceInterface(DESCRIPTOR);
                String key = data.readString();
                String params = data.readString();
                // A null binder yields a null callback, which getCardInfo receives as it is.
                IHCECallback cb = IHCECallback.Stub.asInterface(data.readStrongBinder());
                String result = getCardInfo(key, params, cb);
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static final class Proxy implements IHCEBankService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getCardInfo(String key, String params, IHCECallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    data.writeString(params);
                    data.writeStrongBinder(callback == null ? null : callback.asBinder());
                    // Flags 0 make the call synchronous, so it blocks until the service returns.
                    remote.transact(TRANSACTION_getCardInfo, data, reply, 0);
                    // Rethrows an exception the service reported, before the result is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Parcels come from a pool and go back even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
