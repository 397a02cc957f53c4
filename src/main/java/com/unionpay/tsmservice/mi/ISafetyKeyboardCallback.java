/*
 * Lets a safety keyboard callback object be passed across processes as a binder. Stub registers
 * itself under DESCRIPTOR. asInterface returns the local object when the binder lives in this
 * process, and otherwise wraps it in a Proxy that only hands the binder back. The interface
 * declares no calls of its own.
 */
package com.unionpay.tsmservice.mi;

/**
 * Callback of the Mi TSM service's safety keyboard (showSafetyKeyboard).
 * It travels as a binder (asBinder), and the service side turns the binder back with Stub.asInterface.
 */
public interface ISafetyKeyboardCallback extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements ISafetyKeyboardCallback {
        /**
         * Both sides must use this exact string, because attachInterface registers under it and
         * queryLocalInterface looks it up.
         */
        private static final java.lang.String DESCRIPTOR = "com.unionpay.tsmservice.mi.ISafetyKeyboardCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISafetyKeyboardCallback asInterface(android.os.IBinder obj) {
            // A null binder gives null rather than a Proxy.
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISafetyKeyboardCallback) {
                return (ISafetyKeyboardCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ISafetyKeyboardCallback {
            private final android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
