/*
 * Declares the progress callback, a single onProgress with an int. Stub passes DESCRIPTOR to
 * CallbackBinders.ProgressStub and Proxy passes the same constant to ProgressProxy, so both ends
 * are built from one interface string.
 */
package com.unionpay.tsmservice.mini;

/**
 * Progress callback of the mini service.
 */
public interface ITsmProgressCallback extends android.os.IInterface {
    /** Local-side IPC implementation stub class; the binder work is CallbackBinders.ProgressStub's. */
    public static abstract class Stub extends com.unionpay.tsmservice.CallbackBinders.ProgressStub implements ITsmProgressCallback {
        private static final java.lang.String DESCRIPTOR = "com.unionpay.tsmservice.mini.ITsmProgressCallback";

        public Stub() {
            super(DESCRIPTOR);
        }

        /**
         * Null in gives null out. A binder from this process is used directly, and a remote one is
         * wrapped in a Proxy.
         */
        public static ITsmProgressCallback asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ITsmProgressCallback) {
                return (ITsmProgressCallback) iin;
            }
            return new Proxy(obj);
        }

        private static class Proxy extends com.unionpay.tsmservice.CallbackBinders.ProgressProxy implements ITsmProgressCallback {
            Proxy(android.os.IBinder remote) {
                super(remote, DESCRIPTOR);
            }
        }
    }

    void onProgress(int progress) throws android.os.RemoteException;
}
