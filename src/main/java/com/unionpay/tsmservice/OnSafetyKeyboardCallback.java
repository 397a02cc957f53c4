package com.unionpay.tsmservice;

/**
 * Events of the safety keyboard: shown, hidden, and the count of digits entered.
 */
public interface OnSafetyKeyboardCallback extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements OnSafetyKeyboardCallback {
        private static final java.lang.String DESCRIPTOR = "com.unionpay.tsmservice.OnSafetyKeyboardCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static OnSafetyKeyboardCallback asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof OnSafetyKeyboardCallback) {
                return (OnSafetyKeyboardCallback) iin;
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
                case TRANSACTION_onShow: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onShow();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onHide: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onHide();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEditorChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int _length = data.readInt();
                    this.onEditorChanged(_length);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements OnSafetyKeyboardCallback {
            private final android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onShow() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onShow, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onHide() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onHide, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onEditorChanged(int length) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(length);
                    mRemote.transact(Stub.TRANSACTION_onEditorChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        static final int TRANSACTION_onShow = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onHide = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onEditorChanged = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;
    }

    void onShow() throws android.os.RemoteException;

    void onHide() throws android.os.RemoteException;

    void onEditorChanged(int length) throws android.os.RemoteException;
}
