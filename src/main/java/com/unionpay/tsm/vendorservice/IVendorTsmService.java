/*
 * Defines the calls this process makes into the vendor wallet service and their Binder encoding. A
 * caller obtains a Proxy through asInterface, and every Proxy method funnels through call().
 * call() writes the interface token, the callback binder, an optional progress binder and at most
 * one argument. Stub.onTransact on the service side reads them back in that order and dispatches
 * by code. The reply holds only the exception marker, and codes 1 to 17 with their per-code
 * argument layouts must match on both ends.
 */
package com.unionpay.tsm.vendorservice;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the vendor wallet service (bound with action com.unionpay.tsm.VENDOR_SERVICE in the wallet's
 * package). Every call answers later through its IVendorTsmCallback.
 */
public interface IVendorTsmService extends IInterface {
    String DESCRIPTOR = "com.unionpay.tsm.vendorservice.IVendorTsmService";
    void activateVendorPay(IVendorTsmCallback callback) throws RemoteException;
    void getCardInfoByChannel(IVendorTsmCallback callback, int channel) throws RemoteException;
    void activateVendorPayGuideView(IVendorTsmCallback callback, String value) throws RemoteException;
    void otpVerify(IVendorTsmCallback callback, Bundle params) throws RemoteException;
    void otpChallenge(IVendorTsmCallback callback, Bundle params) throws RemoteException;
    void onlinePaymentVerify(IVendorTsmCallback callback, Bundle params) throws RemoteException;
    void addCard(IVendorTsmCallback callback, IVendorTsmProgressCallback progressCallback, Bundle params) throws RemoteException;
    void applyCardForCommon(IVendorTsmCallback callback, Bundle params) throws RemoteException;
    void installCardForCommon(IVendorTsmCallback callback, IVendorTsmProgressCallback progressCallback, Bundle params) throws RemoteException;
    void createSSD(IVendorTsmCallback callback) throws RemoteException;
    void checkBin(IVendorTsmCallback callback, Bundle params) throws RemoteException;
    void getSupportStatus(IVendorTsmCallback callback, Bundle params) throws RemoteException;
    void getCPLC(IVendorTsmCallback callback) throws RemoteException;
    void getTrustId(IVendorTsmCallback callback) throws RemoteException;
    void getStatus(IVendorTsmCallback callback) throws RemoteException;
    void getStatusForAddingCard(IVendorTsmCallback callback) throws RemoteException;
    void getVersion(IVendorTsmCallback callback) throws RemoteException;

    /**
     * Service-side base class: subclasses implement the seventeen methods, and this class turns
     * incoming transactions into calls to them.
     */
    abstract class Stub extends Binder implements IVendorTsmService {
        /**
         * Codes run contiguously from 1 to 17, and onTransact uses TRANSACTION_getVersion as the
         * upper bound of the range it handles. A new call must therefore take the next number and
         * move that bound.
         */
        public static final int TRANSACTION_activateVendorPay = 1;
        public static final int TRANSACTION_getCardInfoByChannel = 2;
        public static final int TRANSACTION_activateVendorPayGuideView = 3;
        public static final int TRANSACTION_otpVerify = 4;
        public static final int TRANSACTION_otpChallenge = 5;
        public static final int TRANSACTION_onlinePaymentVerify = 6;
        public static final int TRANSACTION_addCard = 7;
        public static final int TRANSACTION_applyCardForCommon = 8;
        public static final int TRANSACTION_installCardForCommon = 9;
        public static final int TRANSACTION_createSSD = 10;
        public static final int TRANSACTION_checkBin = 11;
        public static final int TRANSACTION_getSupportStatus = 12;
        public static final int TRANSACTION_getCPLC = 13;
        public static final int TRANSACTION_getTrustId = 14;
        public static final int TRANSACTION_getStatus = 15;
        public static final int TRANSACTION_getStatusForAddingCard = 16;
        public static final int TRANSACTION_getVersion = 17;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for null and the local implementation when the service lives in this
         * process. Otherwise it returns a Proxy that parcels each call.
         */
        public static IVendorTsmService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IVendorTsmService) {
                return (IVendorTsmService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Descriptor queries are answered first, before any token check or argument read.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside 1 to 17 go to Binder's default handling, so the switch below always
            // matches exactly one case; code 18, for example, never reaches it.
            if (code < FIRST_CALL_TRANSACTION || code > TRANSACTION_getVersion) {
                return super.onTransact(code, data, reply, flags);
            }
            // Every call starts with the token and then the callback binder, so both are read once
            // here, ahead of the per-code arguments, and a wrong descriptor throws before
            // dispatch.
            data.enforceInterface(DESCRIPTOR);
            // asInterface yields null when the caller sent a null binder, and the implementation
            // receives that null.
            IVendorTsmCallback callback = IVendorTsmCallback.Stub.asInterface(data.readStrongBinder());
            switch (code) {
                case TRANSACTION_activateVendorPay:
                    activateVendorPay(callback);
                    break;
                case TRANSACTION_getCardInfoByChannel:
                    // The channel arrives as a bare int with no presence flag, matching call()'s
                    // writeInt for this code.
                    getCardInfoByChannel(callback, data.readInt());
                    break;
                case TRANSACTION_activateVendorPayGuideView:
                    activateVendorPayGuideView(callback, data.readString());
                    break;
                case TRANSACTION_otpVerify:
                    otpVerify(callback, readBundle(data));
                    break;
                case TRANSACTION_otpChallenge:
                    otpChallenge(callback, readBundle(data));
                    break;
                case TRANSACTION_onlinePaymentVerify:
                    onlinePaymentVerify(callback, readBundle(data));
                    break;
                case TRANSACTION_addCard:
                    // The progress binder is read before the Bundle, the same order call() writes
                    // them for addCard and installCardForCommon.
                    addCard(callback, IVendorTsmProgressCallback.Stub.asInterface(data.readStrongBinder()), readBundle(data));
                    break;
                case TRANSACTION_applyCardForCommon:
                    applyCardForCommon(callback, readBundle(data));
                    break;
                case TRANSACTION_installCardForCommon:
                    installCardForCommon(callback, IVendorTsmProgressCallback.Stub.asInterface(data.readStrongBinder()), readBundle(data));
                    break;
                case TRANSACTION_createSSD:
                    createSSD(callback);
                    break;
                case TRANSACTION_checkBin:
                    checkBin(callback, readBundle(data));
                    break;
                case TRANSACTION_getSupportStatus:
                    getSupportStatus(callback, readBundle(data));
                    break;
                case TRANSACTION_getCPLC:
                    getCPLC(callback);
                    break;
                case TRANSACTION_getTrustId:
                    getTrustId(callback);
                    break;
                case TRANSACTION_getStatus:
                    getStatus(callback);
                    break;
                case TRANSACTION_getStatusForAddingCard:
                    getStatusForAddingCard(callback);
                    break;
                case TRANSACTION_getVersion:
                    getVersion(callback);
                    break;
            }
            // Nothing but the no-exception marker goes into the reply, so the caller's transact
            // returns as soon as the dispatched method returns.
            reply.writeNoException();
            return true;
        }

        /**
         * Decodes a presence-flagged Bundle: an int of 0 gives null, and any other value means
         * Bundle data follows. For Bundle-taking calls the int is always present, because call()
         * writes 0 for a null Bundle.
         */
        static Bundle readBundle(Parcel data) {
            return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        }

        public static class Proxy implements IVendorTsmService {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /** Writes the token, the callback and the call's other arguments in order, then makes the blocking call. */
            private void call(int code, IVendorTsmCallback callback, IVendorTsmProgressCallback progress, Object arg)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is written as a null binder, and the Stub side turns it back
                    // into a null callback.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Only the two card-installing calls carry a progress binder, placed right
                    // after the callback. Other codes write none, even when progress is non-null.
                    if (code == TRANSACTION_addCard || code == TRANSACTION_installCardForCommon) {
                        data.writeStrongBinder(progress != null ? progress.asBinder() : null);
                    }
                    // The argument encoding is chosen by code: getCardInfoByChannel sends a bare
                    // int, activateVendorPayGuideView a string, and the Bundle calls a presence
                    // flag followed by the Bundle.
                    if (code == TRANSACTION_getCardInfoByChannel) {
                        // Unboxes the channel, which getCardInfoByChannel always passes as a boxed
                        // int, so arg is never null on this path.
                        data.writeInt((Integer) arg);
                    } else if (code == TRANSACTION_activateVendorPayGuideView) {
                        // Parcel strings carry null themselves, so a null value goes out with no
                        // separate flag and comes back as null from readString.
                        data.writeString((String) arg);
                    } else if (arg instanceof Bundle) {
                        // Flag 1 tells Stub.readBundle that Bundle data follows.
                        data.writeInt(1);
                        ((Bundle) arg).writeToParcel(data, 0);
                    } else if (code != TRANSACTION_activateVendorPay && code != TRANSACTION_createSSD && code < TRANSACTION_getCPLC) {
                        // A null Bundle still needs its 0 flag so readBundle stays aligned. The
                        // condition picks out the Bundle-taking codes 4 to 9, 11 and 12, while
                        // codes 1, 10 and 13 to 17 take no argument and write nothing. For
                        // example, checkBin (11) with null params writes the token, the callback
                        // and 0.
                        data.writeInt(0);
                    }
                    // Flags 0 makes this a blocking call: the thread waits until the service's
                    // onTransact returns, then readException rethrows any exception it reported.
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void activateVendorPay(IVendorTsmCallback callback) throws RemoteException {
                call(TRANSACTION_activateVendorPay, callback, null, null);
            }

            @Override
            public void getCardInfoByChannel(IVendorTsmCallback callback, int channel) throws RemoteException {
                // The int channel is boxed into arg here and unboxed again inside call().
                call(TRANSACTION_getCardInfoByChannel, callback, null, channel);
            }

            @Override
            public void activateVendorPayGuideView(IVendorTsmCallback callback, String value) throws RemoteException {
                call(TRANSACTION_activateVendorPayGuideView, callback, null, value);
            }

            @Override
            public void otpVerify(IVendorTsmCallback callback, Bundle params) throws RemoteException {
                call(TRANSACTION_otpVerify, callback, null, params);
            }

            @Override
            public void otpChallenge(IVendorTsmCallback callback, Bundle params) throws RemoteException {
                call(TRANSACTION_otpChallenge, callback, null, params);
            }

            @Override
            public void onlinePaymentVerify(IVendorTsmCallback callback, Bundle params) throws RemoteException {
                call(TRANSACTION_onlinePaymentVerify, callback, null, params);
            }

            @Override
            public void addCard(IVendorTsmCallback callback, IVendorTsmProgressCallback progressCallback, Bundle params) throws RemoteException {
                // progressCallback may be null, in which case it is sent as a null binder and
                // arrives as null on the service side.
                call(TRANSACTION_addCard, callback, progressCallback, params);
            }

            @Override
            public void applyCardForCommon(IVendorTsmCallback callback, Bundle params) throws RemoteException {
                call(TRANSACTION_applyCardForCommon, callback, null, params);
            }

            @Override
            public void installCardForCommon(IVendorTsmCallback callback, IVendorTsmProgressCallback progressCallback, Bundle params) throws RemoteException {
                call(TRANSACTION_installCardForCommon, callback, progressCallback, params);
            }

            @Override
            public void createSSD(IVendorTsmCallback callback) throws RemoteException {
                call(TRANSACTION_createSSD, callback, null, null);
            }

            @Override
            public void checkBin(IVendorTsmCallback callback, Bundle params) throws RemoteException {
                call(TRANSACTION_checkBin, callback, null, params);
            }

            @Override
            public void getSupportStatus(IVendorTsmCallback callback, Bundle params) throws RemoteException {
                call(TRANSACTION_getSupportStatus, callback, null, params);
            }

            @Override
            public void getCPLC(IVendorTsmCallback callback) throws RemoteException {
                call(TRANSACTION_getCPLC, callback, null, null);
            }

            @Override
            public void getTrustId(IVendorTsmCallback callback) throws RemoteException {
                call(TRANSACTION_getTrustId, callback, null, null);
            }

            @Override
            public void getStatus(IVendorTsmCallback callback) throws RemoteException {
                call(TRANSACTION_getStatus, callback, null, null);
            }

            @Override
            public void getStatusForAddingCard(IVendorTsmCallback callback) throws RemoteException {
                call(TRANSACTION_getStatusForAddingCard, callback, null, null);
            }

            @Override
            public void getVersion(IVendorTsmCallback callback) throws RemoteException {
                call(TRANSACTION_getVersion, callback, null, null);
            }
        }
    }
}
