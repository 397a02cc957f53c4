/*
 * Implements the Binder encoding for result and progress callbacks once, parameterized by
 * descriptor, so each callback interface's Stub and Proxy only supply a descriptor string. A proxy
 * in the calling process writes that descriptor as the interface token, followed by the arguments,
 * and transacts. The matching stub in the receiving process checks the token against its own
 * descriptor and calls the abstract method. A parcel sent under one interface's descriptor is
 * therefore rejected by a stub built with another.
 */
package com.unionpay.tsmservice;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder halves the card service's callbacks share with their twins: ITsmCallback (in tsmservice, .mi and .mini)
 * and ITsmProgressCallback (in tsmservice and .mini) make the same calls, only their descriptors differ.
 */
public final class CallbackBinders {
    /**
     * Codes only need to be distinct within one stub, and ProgressStub handles onProgress alone,
     * so reusing FIRST_CALL_TRANSACTION + 0 for it doesn't clash with onResult.
     */
    static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_onProgress = IBinder.FIRST_CALL_TRANSACTION + 0;

    private CallbackBinders() {
    }

    /** The receiving side of a result callback: onResult gets the result Bundle, onError the code and description. */
    public abstract static class ResultStub extends Binder implements IInterface {
        private final String descriptor;

        protected ResultStub(String descriptor) {
            this.descriptor = descriptor;
            // Registering the descriptor lets queryLocalInterface return this object to callers in
            // the same process, so the subclasses' asInterface skips parceling.
            this.attachInterface(this, descriptor);
        }

        public abstract void onResult(Bundle result) throws RemoteException;

        public abstract void onError(String errorCode, String errorDesc) throws RemoteException;

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Descriptor queries are answered with whichever descriptor this instance was
                    // built with.
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_onResult: {
                    // Each call code checks the token first, and a token that doesn't match this
                    // instance's descriptor throws before any argument is read.
                    data.enforceInterface(descriptor);
                    // Reads the presence flag and then the Bundle: 0 gives onResult a null, and
                    // any other value a Bundle read from the rest of the parcel, as
                    // ResultProxy.onResult writes it.
                    Bundle _result = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    this.onResult(_result);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(descriptor);
                    String _errorCode = data.readString();
                    String _errorDesc = data.readString();
                    this.onError(_errorCode, _errorDesc);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /** The calling side of a result callback, over the remote binder. */
    public static class ResultProxy implements IInterface {
        private final IBinder mRemote;
        private final String descriptor;

        /**
         * The constructor is protected, so only subclasses that fix a descriptor create one. That
         * descriptor must equal the receiving stub's, or the stub rejects every call.
         */
        protected ResultProxy(IBinder remote, String descriptor) {
            this.mRemote = remote;
            this.descriptor = descriptor;
        }

        @Override
        public IBinder asBinder() {
            return mRemote;
        }

        public void onResult(Bundle result) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(descriptor);
                if (result != null) {
                    _data.writeInt(1);
                    result.writeToParcel(_data, 0);
                } else {
                    _data.writeInt(0);
                }
                // Flags 0 makes the call block until the remote onResult returns, and
                // readException then rethrows any exception the stub wrote.
                mRemote.transact(TRANSACTION_onResult, _data, _reply, 0);
                _reply.readException();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }

        public void onError(String errorCode, String errorDesc) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(descriptor);
                _data.writeString(errorCode);
                _data.writeString(errorDesc);
                mRemote.transact(TRANSACTION_onError, _data, _reply, 0);
                _reply.readException();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }
    }

    /** The receiving side of a progress callback (0 to 100). */
    public abstract static class ProgressStub extends Binder implements IInterface {
        private final String descriptor;

        protected ProgressStub(String descriptor) {
            this.descriptor = descriptor;
            this.attachInterface(this, descriptor);
        }

        public abstract void onProgress(int progress) throws RemoteException;

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_onProgress: {
                    data.enforceInterface(descriptor);
                    // The value is passed through as sent, and nothing here clamps it to 0 to 100.
                    int _progress = data.readInt();
                    this.onProgress(_progress);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /** The calling side of a progress callback, over the remote binder. */
    public static class ProgressProxy implements IInterface {
        private final IBinder mRemote;
        private final String descriptor;

        protected ProgressProxy(IBinder remote, String descriptor) {
            this.mRemote = remote;
            this.descriptor = descriptor;
        }

        @Override
        public IBinder asBinder() {
            return mRemote;
        }

        public void onProgress(int progress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(descriptor);
                _data.writeInt(progress);
                // Blocks like the result calls do, so each progress update waits for the
                // receiver's onProgress to return.
                mRemote.transact(TRANSACTION_onProgress, _data, _reply, 0);
                _reply.readException();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }
    }
}
