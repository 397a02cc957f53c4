/*
 * Lets the other side ask this client to launch an activity, given a package name, a class name,
 * intent flags and an optional Bundle. The holder of a remote binder gets a Proxy from
 * asInterface, and the Proxy writes those four values in order. Stub.onTransact reads them back
 * and hands them to the local startActivity implementation. Unlike the result callbacks it does
 * not use CallbackBinders, so its whole parcel layout lives here.
 */
package com.unionpay.tsmservice;

import android.os.Bundle;

/**
 * Asks the client to start an activity of the card service (the safety keyboard) from its own task.
 */
public interface ITsmActivityCallback extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements ITsmActivityCallback {
        private static final java.lang.String DESCRIPTOR = "com.unionpay.tsmservice.ITsmActivityCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for null and the local Stub when it is in the same process. Otherwise it
         * returns the private Proxy, which code outside this file can only reach through here.
         */
        public static ITsmActivityCallback asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ITsmActivityCallback) {
                return (ITsmActivityCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_startActivity: {
                    // Rejects parcels whose interface token isn't this descriptor before reading
                    // the four arguments.
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    String _className = data.readString();
                    // flags is passed through unchanged as an int, and nothing here interprets it.
                    int _flags = data.readInt();
                    // Presence flag: 0 means no Bundle, and the implementation receives null.
                    Bundle _data = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    this.startActivity(_packageName, _className, _flags, _data);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ITsmActivityCallback {
            private final android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void startActivity(String packageName, String className, int flags, Bundle data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeString(className);
                    _data.writeInt(flags);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // This is a blocking call with flags 0: it returns after the client's
                    // startActivity returns, and readException rethrows anything it reported.
                    mRemote.transact(Stub.TRANSACTION_startActivity, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The single call code, FIRST_CALL_TRANSACTION, is used by both Proxy and onTransact, so
         * it is the wire contract with the other process.
         */
        static final int TRANSACTION_startActivity = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;
    }

    void startActivity(String packageName, String className, int flags, Bundle data) throws android.os.RemoteException;
}
