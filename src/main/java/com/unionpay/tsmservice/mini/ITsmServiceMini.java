/*
 * Declares a one-method binder service and implements both ends by hand. A client calls
 * asInterface on the service binder and then commonInterface. The Proxy writes a token, two
 * strings and two callback binders, then blocks on transact; onTransact reads them in the same
 * order, calls the implementation, and writes back an exception marker and the int result.
 */
package com.unionpay.tsmservice.mini;

/**
 * Binder interface of the mini service (UPServiceTsmMini): one JSON entry point keyed by interfaceId.
 */
public interface ITsmServiceMini extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements ITsmServiceMini {
        private static final java.lang.String DESCRIPTOR = "com.unionpay.tsmservice.mini.ITsmServiceMini";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and returns the service object itself when it lives in
         * this process, so in-process calls skip marshalling.
         */
        public static ITsmServiceMini asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ITsmServiceMini) {
                return (ITsmServiceMini) iin;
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
                // Replies with the descriptor so a caller can check what kind of binder it holds.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_commonInterface: {
                    // Throws SecurityException if the caller's token is not DESCRIPTOR. It must
                    // come before any read, since the token is the first thing the Proxy writes.
                    data.enforceInterface(DESCRIPTOR);
                    String _requestParams = data.readString();
                    String _reserve = data.readString();
                    // A null binder written by the Proxy comes out as a null callback, so the
                    // implementation can receive null for either callback.
                    ITsmCallback _callback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    ITsmProgressCallback _progressCallback = ITsmProgressCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.commonInterface(_requestParams, _reserve, _callback, _progressCallback);
                    // Written before the result so that the Proxy's readException finds no error
                    // and then reads the int.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ITsmServiceMini {
            private final android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int commonInterface(String requestParams, String reserve, ITsmCallback callback, ITsmProgressCallback progressCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(requestParams);
                    _data.writeString(reserve);
                    // Null callbacks are sent as null binders rather than failing here.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeStrongBinder(progressCallback != null ? progressCallback.asBinder() : null);
                    // Flag 0 makes the call synchronous: it waits until onTransact has filled
                    // _reply.
                    mRemote.transact(Stub.TRANSACTION_commonInterface, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    // Both Parcels go back to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * The Proxy and onTransact both use this code, so it must be the same on each side of the
         * process boundary.
         */
        static final int TRANSACTION_commonInterface = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;
    }

    int commonInterface(String requestParams, String reserve, ITsmCallback callback, ITsmProgressCallback progressCallback) throws android.os.RemoteException;
}
