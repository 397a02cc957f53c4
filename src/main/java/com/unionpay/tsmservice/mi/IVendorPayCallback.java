/*
 * Lets a callback object cross process boundaries over Binder. The Stub registers itself under
 * DESCRIPTOR when it is built. asInterface then uses that tag to return a same-process object
 * directly and to wrap any other binder in a Proxy. The Proxy only holds the remote binder and
 * hands it back from asBinder.
 */
package com.unionpay.tsmservice.mi;

/**
 * Second callback of addCardToVendorPay in the Mi TSM service.
 * It travels as a binder (asBinder), and the service side turns the binder back with Stub.asInterface.
 */
public interface IVendorPayCallback extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IVendorPayCallback {
        private static final java.lang.String DESCRIPTOR = "com.unionpay.tsmservice.mi.IVendorPayCallback";

        public Stub() {
            // This registration is what lets queryLocalInterface in asInterface find this object;
            // without it, even local callers would get a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IVendorPayCallback asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null result means the binder lives in this process, so no Proxy is needed.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVendorPayCallback) {
                return (IVendorPayCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IVendorPayCallback {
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
