/*
 * Lets the TSM service report outcomes back to a client across processes. The client subclasses
 * Stub to receive onResult or onError, and asInterface turns a received binder into either the
 * matching local object or a Proxy built on CallbackBinders.ResultProxy under the same DESCRIPTOR.
 */
package com.unionpay.tsmservice.mi;

import android.os.Bundle;

/**
 * Result callback of the Mi TSM service (ITsmService): onResult gets the result Bundle, onError the error code and description.
 */
public interface ITsmCallback extends android.os.IInterface {
    /** Local-side IPC implementation stub class; the binder work is CallbackBinders.ResultStub's. */
    public static abstract class Stub extends com.unionpay.tsmservice.CallbackBinders.ResultStub implements ITsmCallback {
        private static final java.lang.String DESCRIPTOR = "com.unionpay.tsmservice.mi.ITsmCallback";

        public Stub() {
            super(DESCRIPTOR);
        }

        public static ITsmCallback asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ITsmCallback) {
                return (ITsmCallback) iin;
            }
            // Any other binder, including one from another process, is wrapped here. A null binder
            // already gave null above, so ITsmService's stub passes a null callback on as null.
            return new Proxy(obj);
        }

        private static class Proxy extends com.unionpay.tsmservice.CallbackBinders.ResultProxy implements ITsmCallback {
            Proxy(android.os.IBinder remote) {
                super(remote, DESCRIPTOR);
            }
        }
    }

    void onResult(Bundle result) throws android.os.RemoteException;

    void onError(String errorCode, String errorDesc) throws android.os.RemoteException;
}
