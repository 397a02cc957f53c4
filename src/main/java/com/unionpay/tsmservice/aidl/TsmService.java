/*
 * Client-side binder plumbing for a remote service, addressed by the descriptor string written at
 * the head of every call. asInterface turns an IBinder into a TsmService: it hands back the
 * service object itself when that object lives in the same process, and otherwise wraps the binder
 * in a Proxy. Each Proxy method obtains two Parcels and writes the descriptor token, then its
 * arguments in a fixed order. It then runs a blocking transact with its own code from 1 to 25,
 * rethrows any exception the service reported and returns the int the service wrote first in the
 * reply; two methods also read back a string array. If transact reports the call unhandled and
 * sDefaultImpl is set, the same call is repeated on that object, and both Parcels are recycled in
 * a finally block on every path.
 */
package com.unionpay.tsmservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.unionpay.tsmservice.mi.ISafetyKeyboardCallback;
import com.unionpay.tsmservice.mi.ISafetyKeyboardListener;
import com.unionpay.tsmservice.mi.ITsmCallback;
import com.unionpay.tsmservice.mi.IVendorPayCallback;
import com.unionpay.tsmservice.mi.request.AcquireSEAppListRequestParams;
import com.unionpay.tsmservice.mi.request.AddCardToVendorPayRequestParams;
import com.unionpay.tsmservice.mi.request.CancelPayRequestParams;
import com.unionpay.tsmservice.mi.request.CardListStatusChangedRequestParams;
import com.unionpay.tsmservice.mi.request.ClearEncryptDataRequestParams;
import com.unionpay.tsmservice.mi.request.EncryptDataRequestParams;
import com.unionpay.tsmservice.mi.request.GetEncryptDataRequestParams;
import com.unionpay.tsmservice.mi.request.GetMessageDetailsRequestParams;
import com.unionpay.tsmservice.mi.request.GetSeIdRequestParams;
import com.unionpay.tsmservice.mi.request.GetTransactionDetailsRequestParams;
import com.unionpay.tsmservice.mi.request.GetVendorPayStatusRequestParams;
import com.unionpay.tsmservice.mi.request.HideSafetyKeyboardRequestParams;
import com.unionpay.tsmservice.mi.request.InitRequestParams;
import com.unionpay.tsmservice.mi.request.OnlinePaymentVerifyRequestParams;
import com.unionpay.tsmservice.mi.request.PayResultNotifyRequestParams;
import com.unionpay.tsmservice.mi.request.PinRequestRequestParams;
import com.unionpay.tsmservice.mi.request.QueryVendorPayStatusRequestParams;
import com.unionpay.tsmservice.mi.request.SafetyKeyboardRequestParams;

/**
 * Marker contract for the remote service: it extends IInterface, so every implementation, local or
 * proxied, must be able to hand out the IBinder that carries its calls, and asInterface returns
 * values of this type.
 */
public interface TsmService extends IInterface {

    /**
     * Abstract binder-side base for the service; the shown code supplies the static entry points
     * asInterface and getDefaultImpl, while the Proxy nested inside it is what a client in another
     * process actually talks to.
     */
    public static abstract class Stub extends Binder implements TsmService {

        /**
         * Client stub that turns each Java call into one binder transaction on remote. Each method
         * keeps the same write order, the same reply read order and the same transaction code that
         * the receiving side expects; changing any of them breaks the wire format with no
         * compile-time error.
         */
        public static final class Proxy implements TsmService {

            // Used instead of the remote binder when a transaction is not handled
            public static TsmService sDefaultImpl;

            /**
             * Binder handle of the service, set once by the constructor; every transact call goes
             * through it, and asBinder exposes it so the proxy can itself be passed across
             * processes.
             */
            public IBinder remote;

            /**
             * Returns the wrapped remote binder rather than a new object, so passing this proxy to
             * another binder call sends the same underlying service reference.
             */
            @Override
            public final IBinder asBinder() {
                return remote;
            }

            /**
             * Sends transaction code 1 with an optional request parcelable and an optional
             * callback binder, then returns the int the service wrote into the reply. The callback
             * is passed by reference, so the service can later call back into this process after
             * the blocking call itself has returned.
             */
            public final int init(InitRequestParams requestParams, ITsmCallback tsmInitCallback)
                    throws RemoteException {
                // Parcels come from a process-wide pool; both must be handed back by recycle in
                // the finally block or the pool is drained and buffers leak.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The descriptor token goes first so the receiving side can check that the
                    // call is meant for this interface before it reads any arguments.
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    // A leading 1 or 0 tells the receiver whether a parcelable follows; without
                    // the 0 marker for null, the receiver would try to read the callback binder
                    // slot as request data.
                    if (requestParams != null) {
                        data.writeInt(1);
                        requestParams.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    // Null callbacks still take a slot through writeStrongBinder(null), so later
                    // reads on the receiving side stay aligned with the order the values were
                    // written in.
                    if (tsmInitCallback != null) {
                        IBinder binder = tsmInitCallback.asBinder();
                        data.writeStrongBinder(binder);
                    }
                    else {
                        data.writeStrongBinder(null);
                    }
                    // Flags 0 make this a two-way call: the thread blocks until the service fills
                    // reply. A false return means the receiving binder did not handle code 1.
                    boolean rt = remote.transact(1, data, reply, 0);
                    // Fallback path: with the call unhandled and a default implementation
                    // installed, the same arguments go to that object. The finally block still
                    // recycles both local Parcels after the delegated call returns.
                    if (!rt && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).init(requestParams, tsmInitCallback);
                    }
                    // Rethrows any exception the service wrote into the reply header; it must run
                    // before readInt, because the int sits after that header.
                    reply.readException();
                    // The service's int result is the first value after the exception header; no
                    // other reply data is read for this call.
                    int ret = reply.readInt();
                    return ret;
                }
                finally {
                    // Reply is recycled before data; both happen even when transact, readException
                    // or the fallback throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction code 2. Only cardType and the length of cardIds go out, not its
             * contents; the service fills the array, which is then copied into cardIds from the
             * reply after the int result. For example, a three-element array sends length 3 and
             * gets three strings written back into it.
             */
            public final int queryCardInfo(int cardType, String cardIds[])
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    data.writeInt(cardType);
                    // A length of -1 is the usual binder marker for a null array; otherwise the
                    // length lets the receiving side allocate an array of the same size to fill.
                    if (cardIds == null) {
                        data.writeInt(-1);
                    }
                    else {
                        data.writeInt(cardIds.length);
                    }
                    boolean rt = remote.transact(2, data, reply, 0);
                    if (!rt && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).queryCardInfo(cardType, cardIds);
                    }
                    reply.readException();
                    int ret = reply.readInt();
                    // Parcel.readStringArray fills the caller's array in place and throws if the
                    // length in the reply differs from cardIds.length, so the caller must pass an
                    // array sized to what the service writes back.
                    reply.readStringArray(cardIds);
                    return ret;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction code 3, built like queryCardInfo: cplc is written as a string, then only
             * the length of appId (-1 for null), and the reply's string array is copied back into
             * appId after the int result.
             */
            public final int queryAppInfo(String cplc, String appId[])
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    // writeString accepts null, so a null cplc reaches the service as a null
                    // string rather than failing here.
                    data.writeString(cplc);
                    if (appId == null) {
                        data.writeInt(-1);
                    }
                    else {
                        data.writeInt(appId.length);
                    }
                    boolean rt = remote.transact(3, data, reply, 0);
                    if (!rt && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).queryAppInfo(cplc, appId);
                    }
                    reply.readException();
                    int ret = reply.readInt();
                    // Same in-place fill as in queryCardInfo: the reply's array length must match
                    // appId.length or the read throws.
                    reply.readStringArray(appId);
                    return ret;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction code 4: request parcelable with its presence flag, then the tType
             * callback binder. Only the int result is read back synchronously; anything else would
             * have to come through the callback.
             */
            public final int encryptData(EncryptDataRequestParams requestParams, ITsmCallback tType)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (requestParams != null) {
                        data.writeInt(1);
                        requestParams.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    if (tType != null) {
                        IBinder retbinder = tType.asBinder();
                        data.writeStrongBinder(retbinder);
                    }
                    else {
                        data.writeStrongBinder(null);
                    }
                    boolean rt = remote.transact(4, data, reply, 0);
                    if (!rt && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).encryptData(requestParams, tType);
                    }
                    reply.readException();
                    int ret = reply.readInt();
                    return ret;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction code 5, with four values in a fixed order: request flag and parcelable,
             * the appId int, the listener binder and then the callback binder. Because both
             * binders are position-dependent, swapping the listener and callback arguments would
             * deliver each to the other's slot.
             */
            public final int showSafetyKeyboard(SafetyKeyboardRequestParams requestParams, int appId, ISafetyKeyboardListener safetyKeyboardStatusListner, ISafetyKeyboardCallback tqrCallback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (requestParams != null) {
                        data.writeInt(1);
                        requestParams.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    // appId is written between the parcelable and the two binders, matching the
                    // order in which the receiving side reads it.
                    data.writeInt(appId);
                    if (safetyKeyboardStatusListner != null) {
                        IBinder tBlankINT = safetyKeyboardStatusListner.asBinder();
                        data.writeStrongBinder(tBlankINT);
                    }
                    else {
                        data.writeStrongBinder(null);
                    }
                    if (tqrCallback != null) {
                        IBinder AckBinder = tqrCallback.asBinder();
                        data.writeStrongBinder(AckBinder);
                    }
                    else {
                        data.writeStrongBinder(null);
                    }
                    // Code 5 is fixed for this call; the service picks the method to run by this
                    // number alone, not by the Java method name.
                    boolean rt = remote.transact(5, data, reply, 0);
                    if (!rt && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).showSafetyKeyboard(requestParams, appId, safetyKeyboardStatusListner, tqrCallback);
                    }
                    reply.readException();
                    int ret = reply.readInt();
                    return ret;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction code 6 carries only the optional request parcelable, the same request
             * type as showSafetyKeyboard but with no appId and no listener or callback binders.
             */
            public final int safetyKeyboard(SafetyKeyboardRequestParams requestParams)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (requestParams != null) {
                        data.writeInt(1);
                        requestParams.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    boolean rt = remote.transact(6, data, reply, 0);
                    if (!rt && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).safetyKeyboard(requestParams);
                    }
                    reply.readException();
                    int ret = reply.readInt();
                    return ret;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction code 7, with the same layout as encryptData (request flag and
             * parcelable, then the tType callback binder), but a distinct code and request type.
             */
            public final int getEncryptData(GetEncryptDataRequestParams requestParams, ITsmCallback tType)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (requestParams != null) {
                        data.writeInt(1);
                        requestParams.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    if (tType != null) {
                        IBinder sousuoBinder = tType.asBinder();
                        data.writeStrongBinder(sousuoBinder);
                    }
                    else {
                        data.writeStrongBinder(null);
                    }
                    boolean rt = remote.transact(7, data, reply, 0);
                    if (!rt && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).getEncryptData(requestParams, tType);
                    }
                    reply.readException();
                    int ret = reply.readInt();
                    return ret;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction code 8, whose only argument is a plain int; with no parcelable or binder
             * there is no presence flag, and the reply holds just the int result after the
             * exception header.
             */
            public final int queryStatus(int appId)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    data.writeInt(appId);
                    boolean rt = remote.transact(8, data, reply, 0);
                    if (!rt && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).queryStatus(appId);
                    }
                    reply.readException();
                    int ret = reply.readInt();
                    return ret;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction code 9 sends only the descriptor token; the returned int is whatever the
             * service writes first in its reply.
             */
            public final int getVersion()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    boolean rt = remote.transact(9, data, reply, 0);
                    if (!rt && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).getVersion();
                    }
                    reply.readException();
                    int ret = reply.readInt();
                    return ret;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction code 11, not 10: codes are tied to each method individually rather than
             * to source order, so clearEncryptData below uses 10. Only the optional request
             * parcelable is sent.
             */
            public final int hideSafetyKeyboard(HideSafetyKeyboardRequestParams requestParams)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (requestParams != null) {
                        data.writeInt(1);
                        requestParams.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    // Keep 11 here; reusing code 10 would make the service run its clear-data
                    // handler on this request.
                    boolean rt = remote.transact(11, data, reply, 0);
                    if (!rt && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).hideSafetyKeyboard(requestParams);
                    }
                    reply.readException();
                    int ret = reply.readInt();
                    return ret;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction code 10: the optional request parcelable first, then appId as a plain
             * int, with no callback binder. The int reply is the only result.
             */
            public final int clearEncryptData(ClearEncryptDataRequestParams requestParams, int appId)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (requestParams != null) {
                        data.writeInt(1);
                        requestParams.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    data.writeInt(appId);
                    // Code 10 must stay paired with this argument layout of flag, parcelable and
                    // int, since the receiver reads exactly that sequence for it.
                    boolean rt = remote.transact(10, data, reply, 0);
                    if (!rt && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).clearEncryptData(requestParams, appId);
                    }
                    reply.readException();
                    int ret = reply.readInt();
                    return ret;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction code 12: optional request parcelable followed by the tType callback
             * binder, returning the synchronous int from the reply.
             */
            public final int acquireSeAppList(AcquireSEAppListRequestParams requestParams, ITsmCallback tType)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (requestParams != null) {
                        data.writeInt(1);
                        requestParams.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    if (tType != null) {
                        IBinder binder = tType.asBinder();
                        data.writeStrongBinder(binder);
                    }
                    else {
                        data.writeStrongBinder(null);
                    }
                    boolean rt = remote.transact(12, data, reply, 0);
                    if (!rt && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).acquireSeAppList(requestParams, tType);
                    }
                    reply.readException();
                    int ret = reply.readInt();
                    return ret;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction code 13 follows the same request-plus-callback layout; the local
             * variable name for the binder has no effect on the data sent.
             */
            public final int cardListStatusChanged(CardListStatusChangedRequestParams requestParams, ITsmCallback tType)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (requestParams != null) {
                        data.writeInt(1);
                        requestParams.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    if (tType != null) {
                        IBinder ytpeBinder = tType.asBinder();
                        data.writeStrongBinder(ytpeBinder);
                    }
                    else {
                        data.writeStrongBinder(null);
                    }
                    boolean rt = remote.transact(13, data, reply, 0);
                    if (!rt && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).cardListStatusChanged(requestParams, tType);
                    }
                    reply.readException();
                    int ret = reply.readInt();
                    return ret;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction code 14: request parcelable and tType callback binder, with the int
             * result read after the exception header.
             */
            public final int queryVendorPayStatus(QueryVendorPayStatusRequestParams requestParams, ITsmCallback tType)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (requestParams != null) {
                        data.writeInt(1);
                        requestParams.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    if (tType != null) {
                        IBinder typeBinder = tType.asBinder();
                        data.writeStrongBinder(typeBinder);
                    }
                    else {
                        data.writeStrongBinder(null);
                    }
                    boolean rt = remote.transact(14, data, reply, 0);
                    if (!rt && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).queryVendorPayStatus(requestParams, tType);
                    }
                    reply.readException();
                    int ret = reply.readInt();
                    return ret;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction code 15 writes exactly the same argument layout as
             * getVendorPayStatusAlt; the two calls differ on the wire only by their code, 15 here
             * and 20 there.
             */
            public final int getVendorPayStatus(GetVendorPayStatusRequestParams requestParams, ITsmCallback tType)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (requestParams != null) {
                        data.writeInt(1);
                        requestParams.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    if (tType != null) {
                        IBinder typeBinder = tType.asBinder();
                        data.writeStrongBinder(typeBinder);
                    }
                    else {
                        data.writeStrongBinder(null);
                    }
                    // Code 15 selects this handler; pointing it at 20 would silently call the
                    // other handler with an identical payload.
                    boolean rt = remote.transact(15, data, reply, 0);
                    if (!rt && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).getVendorPayStatus(requestParams, tType);
                    }
                    reply.readException();
                    int ret = reply.readInt();
                    return ret;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction code 16: request parcelable, then tqrPosCallback as a binder the service
             * can call back through. The int return reflects only the synchronous reply.
             */
            public final int onlinePaymentVerify(OnlinePaymentVerifyRequestParams requestParams, ITsmCallback tqrPosCallback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (requestParams != null) {
                        data.writeInt(1);
                        requestParams.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    if (tqrPosCallback != null) {
                        IBinder onlineBinder = tqrPosCallback.asBinder();
                        data.writeStrongBinder(onlineBinder);
                    }
                    else {
                        data.writeStrongBinder(null);
                    }
                    boolean rt = remote.transact(16, data, reply, 0);
                    if (!rt && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).onlinePaymentVerify(requestParams, tqrPosCallback);
                    }
                    reply.readException();
                    int ret = reply.readInt();
                    return ret;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction code 17: request parcelable, then the pinBinder callback written as a
             * strong binder, so the service gets a live reference into this process.
             */
            public final int pinRequest(PinRequestRequestParams requestParams, ITsmCallback pinBinder)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (requestParams != null) {
                        data.writeInt(1);
                        requestParams.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    if (pinBinder != null) {
                        IBinder binder = pinBinder.asBinder();
                        data.writeStrongBinder(binder);
                    }
                    else {
                        data.writeStrongBinder(null);
                    }
                    boolean rt = remote.transact(17, data, reply, 0);
                    if (!rt && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).pinRequest(requestParams, pinBinder);
                    }
                    reply.readException();
                    int ret = reply.readInt();
                    return ret;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction code 18 sends only the optional request parcelable, with no callback, so
             * the int from the reply is the only outcome this call reports.
             */
            public final int cancelPay(CancelPayRequestParams requestParams)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (requestParams != null) {
                        data.writeInt(1);
                        requestParams.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    boolean rt = remote.transact(18, data, reply, 0);
                    if (!rt && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).cancelPay(requestParams);
                    }
                    reply.readException();
                    int ret = reply.readInt();
                    return ret;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction code 19: request parcelable and payResultNotifyCallback binder, with the
             * same presence-flag and null-binder handling as the other callback calls.
             */
            public final int payResultNotify(PayResultNotifyRequestParams requestParams, ITsmCallback payResultNotifyCallback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (requestParams != null) {
                        data.writeInt(1);
                        requestParams.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    if (payResultNotifyCallback != null) {
                        IBinder binder = payResultNotifyCallback.asBinder();
                        data.writeStrongBinder(binder);
                    }
                    else {
                        data.writeStrongBinder(null);
                    }
                    boolean rt = remote.transact(19, data, reply, 0);
                    if (!rt && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).payResultNotify(requestParams, payResultNotifyCallback);
                    }
                    reply.readException();
                    int ret = reply.readInt();
                    return ret;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction code 20, with the same data as getVendorPayStatus (code 15); the result
             * is again the single int read after readException.
             */
            public final int getVendorPayStatusAlt(GetVendorPayStatusRequestParams requestParams, ITsmCallback tType)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (requestParams != null) {
                        data.writeInt(1);
                        requestParams.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    if (tType != null) {
                        IBinder binder = tType.asBinder();
                        data.writeStrongBinder(binder);
                    }
                    else {
                        data.writeStrongBinder(null);
                    }
                    boolean rt = remote.transact(20, data, reply, 0);
                    if (!rt && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).getVendorPayStatusAlt(requestParams, tType);
                    }
                    reply.readException();
                    int i = reply.readInt();
                    return i;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction code 21: request parcelable and tgetSESNCallback binder; a null callback
             * still occupies its binder slot.
             */
            public final int getSeId(GetSeIdRequestParams requestParams, ITsmCallback tgetSESNCallback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (requestParams != null) {
                        data.writeInt(1);
                        requestParams.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    if (tgetSESNCallback != null) {
                        IBinder binder = tgetSESNCallback.asBinder();
                        data.writeStrongBinder(binder);
                    }
                    else {
                        data.writeStrongBinder(null);
                    }
                    boolean rt = remote.transact(21, data, reply, 0);
                    if (!rt && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).getSeId(requestParams, tgetSESNCallback);
                    }
                    reply.readException();
                    int ret = reply.readInt();
                    return ret;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction code 22 writes three values: the request flag and parcelable, then an
             * ITsmCallback binder, then an IVendorPayCallback binder. The two callbacks have
             * different interface types but travel as plain binders, so their order is what tells
             * the receiver which is which.
             */
            public final int addCardToVendorPay(AddCardToVendorPayRequestParams requestParams, ITsmCallback addCardToVendorPayDrawableCallback, IVendorPayCallback addCardToVendorPayStringCallback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (requestParams != null) {
                        data.writeInt(1);
                        requestParams.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    if (addCardToVendorPayDrawableCallback != null) {
                        IBinder binder = addCardToVendorPayDrawableCallback.asBinder();
                        data.writeStrongBinder(binder);
                    }
                    else {
                        data.writeStrongBinder(null);
                    }
                    // This second binder is written after the ITsmCallback; null is still written
                    // with writeStrongBinder(null) so the slot count stays at two.
                    if (addCardToVendorPayStringCallback != null) {
                        IBinder retbinder = addCardToVendorPayStringCallback.asBinder();
                        data.writeStrongBinder(retbinder);
                    }
                    else {
                        data.writeStrongBinder(null);
                    }
                    boolean rt = remote.transact(22, data, reply, 0);
                    if (!rt && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).addCardToVendorPay(requestParams, addCardToVendorPayDrawableCallback, addCardToVendorPayStringCallback);
                    }
                    reply.readException();
                    int ret = reply.readInt();
                    return ret;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction code 23: request parcelable and getTransactionCallback binder; only the
             * int status-like reply value is read synchronously.
             */
            public final int getTransactionDetails(GetTransactionDetailsRequestParams requestParams, ITsmCallback getTransactionCallback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (requestParams != null) {
                        data.writeInt(1);
                        requestParams.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    if (getTransactionCallback != null) {
                        IBinder binder = getTransactionCallback.asBinder();
                        data.writeStrongBinder(binder);
                    }
                    else {
                        data.writeStrongBinder(null);
                    }
                    boolean rt = remote.transact(23, data, reply, 0);
                    if (!rt && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).getTransactionDetails(requestParams, getTransactionCallback);
                    }
                    reply.readException();
                    int ret = reply.readInt();
                    return ret;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction code 24: request parcelable and getMessageCallback binder, in the same
             * layout as getTransactionDetails.
             */
            public final int getMessageDetails(GetMessageDetailsRequestParams requestParams, ITsmCallback getMessageCallback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (requestParams != null) {
                        data.writeInt(1);
                        requestParams.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    if (getMessageCallback != null) {
                        IBinder namebinder = getMessageCallback.asBinder();
                        data.writeStrongBinder(namebinder);
                    }
                    else {
                        data.writeStrongBinder(null);
                    }
                    boolean rt = remote.transact(24, data, reply, 0);
                    if (!rt && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).getMessageDetails(requestParams, getMessageCallback);
                    }
                    reply.readException();
                    int ret = reply.readInt();
                    return ret;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction code 25, the only call whose leading arguments are bare strings rather
             * than a parcelable. messageSign and extra go out first, and either may be null, since
             * writeString accepts null; then come the ITsmCallback binder and the
             * IVendorPayCallback binder, in that order.
             */
            public final int postMessage(String messageSign, String extra, ITsmCallback getMessageCallback, IVendorPayCallback getMessageStringCallback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    // No presence flag is needed for strings: Parcel encodes null strings itself,
                    // so the receiver reads two strings directly.
                    data.writeString(messageSign);
                    data.writeString(extra);
                    if (getMessageCallback != null) {
                        IBinder spp = getMessageCallback.asBinder();
                        data.writeStrongBinder(spp);
                    }
                    else {
                        data.writeStrongBinder(null);
                    }
                    if (getMessageStringCallback != null) {
                        IBinder nbinder = getMessageStringCallback.asBinder();
                        data.writeStrongBinder(nbinder);
                    }
                    else {
                        data.writeStrongBinder(null);
                    }
                    // Code 25 is the highest code used here; the codes 1 to 25 are each used by
                    // exactly one method of this proxy.
                    boolean rt = remote.transact(25, data, reply, 0);
                    if (!rt && Stub.getDefaultImpl() != null) {
                        return ((Proxy) Stub.getDefaultImpl()).postMessage(messageSign, extra, getMessageCallback, getMessageStringCallback);
                    }
                    reply.readException();
                    int ret = reply.readInt();
                    return ret;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Wraps the given binder without checking it; asInterface only calls this for a
             * non-null binder with no same-process implementation, so a direct caller passing null
             * would fail at the first transact.
             */
            public Proxy(IBinder impl) {
                remote = impl;
            }
        }


        /**
         * Returns the fallback object that every Proxy method tries when transact returns false;
         * null means no fallback, and the call then goes on to read the reply as usual.
         */
        public static TsmService getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Converts a raw binder into a TsmService for callers; a null binder gives null. A
         * same-process service is returned as itself, so calls skip parceling; any other binder
         * gets a new Proxy on each call.
         */
        public static TsmService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns the object attached under this descriptor only when the
            // service lives in this process; for a binder from another process it returns null.
            IInterface local = binder.queryLocalInterface("com.unionpay.tsmservice.mi.ITsmService");
            // The instanceof check guards the cast; a local object registered under the same
            // descriptor but of another type falls through to the proxy path instead of throwing.
            if ((local != null) && ((local instanceof TsmService))) {
                return (TsmService) local;
            }
            else {
                // A fresh Proxy is built each time, so two calls with the same binder give
                // distinct proxies that share the one remote binder.
                return new Stub.Proxy(binder);
            }
        }

    }
}
