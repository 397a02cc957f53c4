/*
 * Carries TSM service calls between processes over Binder. A client wraps the binder with
 * Stub.asInterface. Each Proxy method writes the token and its arguments into a Parcel, makes a
 * blocking transact under a fixed code, and returns the int it reads back. On the service side,
 * Stub.onTransact checks the token, rebuilds the same arguments in the same order, calls the
 * subclass's method, and replies with a no-exception header and that int. Nullable params travel
 * behind a 1 or 0 marker, and callbacks travel as binders that may be null. Two calls also return
 * strings in a caller-sized array.
 */
package com.unionpay.tsmservice.mi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.unionpay.tsmservice.mi.request.AcquireSEAppListRequestParams;
import com.unionpay.tsmservice.mi.request.AddCardToVendorPayRequestParams;
import com.unionpay.tsmservice.mi.request.CancelPayRequestParams;
import com.unionpay.tsmservice.mi.request.CardListStatusChangedRequestParams;
import com.unionpay.tsmservice.mi.request.ClearEncryptDataRequestParams;
import com.unionpay.tsmservice.mi.request.EncryptDataRequestParams;
import com.unionpay.tsmservice.mi.request.GetEncryptDataRequestParams;
import com.unionpay.tsmservice.mi.request.GetSeIdRequestParams;
import com.unionpay.tsmservice.mi.request.GetVendorPayStatusRequestParams;
import com.unionpay.tsmservice.mi.request.HideSafetyKeyboardRequestParams;
import com.unionpay.tsmservice.mi.request.InitRequestParams;
import com.unionpay.tsmservice.mi.request.OnlinePaymentVerifyRequestParams;
import com.unionpay.tsmservice.mi.request.PayResultNotifyRequestParams;
import com.unionpay.tsmservice.mi.request.PinRequestRequestParams;
import com.unionpay.tsmservice.mi.request.QueryVendorPayStatusRequestParams;
import com.unionpay.tsmservice.mi.request.SafetyKeyboardRequestParams;

/**
 * Binder contract for the TSM service. Every call returns an int status from the remote side.
 * Callbacks are passed as binders, so results can also come back asynchronously through them. The
 * Stub and Proxy below must agree on the transaction code and the exact order of fields for each
 * method.
 */
public interface ITsmService extends IInterface {
    /**
     * Sent as transaction 18. Carries only the optional params, with no callback.
     */
    int cancelPay(CancelPayRequestParams params) throws RemoteException;

    /**
     * Sent as transaction 13: optional params, then the callback binder.
     */
    int cardListStatusChanged(CardListStatusChangedRequestParams params, ITsmCallback callback) throws RemoteException;

    /**
     * Sent as transaction 20. It shares its params type with getVendorPayStatus but uses a
     * different code.
     */
    int checkVendorPayStatus(GetVendorPayStatusRequestParams params, ITsmCallback callback) throws RemoteException;

    /**
     * Sent as transaction 10: optional params, then the int type.
     */
    int clearEncryptData(ClearEncryptDataRequestParams params, int type) throws RemoteException;

    /**
     * Sent as transaction 4: optional params, then the callback binder.
     */
    int encryptData(EncryptDataRequestParams params, ITsmCallback callback) throws RemoteException;

    /**
     * Sent as transaction 7: optional params, then the callback binder.
     */
    int getEncryptData(GetEncryptDataRequestParams params, ITsmCallback callback) throws RemoteException;

    /**
     * Sent as transaction 21: optional params, then the callback binder.
     */
    int getSeId(GetSeIdRequestParams params, ITsmCallback callback) throws RemoteException;

    /**
     * Sent as transaction 8. The only payload is the int type.
     */
    int getStatus(int type) throws RemoteException;

    /**
     * Sent as transaction 15. It shares its params type with checkVendorPayStatus but uses a
     * different code.
     */
    int getVendorPayStatus(GetVendorPayStatusRequestParams params, ITsmCallback callback) throws RemoteException;

    /**
     * Sent as transaction 9 with no payload beyond the interface token.
     */
    int getVersion() throws RemoteException;

    /**
     * Sent as transaction 11. Carries only the optional params.
     */
    int hideSafetyKeyboard(HideSafetyKeyboardRequestParams params) throws RemoteException;

    /**
     * Sent as transaction 1: optional params, then the callback binder.
     */
    int init(InitRequestParams params, ITsmCallback callback) throws RemoteException;

    /**
     * Sent as transaction 16: optional params, then the callback binder.
     */
    int onlinePaymentVerify(OnlinePaymentVerifyRequestParams params, ITsmCallback callback) throws RemoteException;

    /**
     * Sent as transaction 19: optional params, then the callback binder.
     */
    int payResultNotify(PayResultNotifyRequestParams params, ITsmCallback callback) throws RemoteException;

    /**
     * Sent as transaction 17: optional params, then the callback binder.
     */
    int pinRequest(PinRequestRequestParams params, ITsmCallback callback) throws RemoteException;

    /**
     * Sent as transaction 2. values is an in/out array: only its length is sent, and the remote
     * side's strings are copied back into it.
     */
    int queryAppIds(int type, String[] values) throws RemoteException;

    /**
     * Sent as transaction 3. The query string goes out, and values is filled in place like
     * queryAppIds.
     */
    int queryAppInfo(String query, String[] values) throws RemoteException;

    /**
     * Sent as transaction 14: optional params, then the callback binder.
     */
    int queryVendorPayStatus(QueryVendorPayStatusRequestParams params, ITsmCallback callback) throws RemoteException;

    /**
     * Sent as transaction 5. Wire order is params, type, listener binder, then keyboard callback
     * binder.
     */
    int showSafetyKeyboard(SafetyKeyboardRequestParams params, int type, ISafetyKeyboardListener listener, ISafetyKeyboardCallback keyboardCallback) throws RemoteException;

    /**
     * Sent as transaction 6. Carries only the optional params.
     */
    int updateSafetyKeyboard(SafetyKeyboardRequestParams params) throws RemoteException;

    /**
     * Sent as transaction 22. Two binders follow the params: the TSM callback first, then the
     * vendor pay callback.
     */
    int addCardToVendorPay(AddCardToVendorPayRequestParams params, ITsmCallback callback, IVendorPayCallback vendorPayCallback) throws RemoteException;

    /**
     * Sent as transaction 12: optional params, then the callback binder.
     */
    int acquireSEAppList(AcquireSEAppListRequestParams params, ITsmCallback callback) throws RemoteException;

    /**
     * Server-side base class. A service subclasses it and implements the methods, and onTransact
     * unpacks incoming parcels into those calls.
     */
    public abstract static class Stub extends Binder implements ITsmService {

        /**
         * Returns null for a null binder. Otherwise it returns either the in-process object or a
         * Proxy that marshals each call.
         */
        public static ITsmService asInterface(IBinder binder) {
            // A null binder gives null rather than a Proxy around nothing, so a caller must check
            // the result before making any call.
            if (binder == null) {
                return null;
            } else {
                // Looks up the object under the descriptor string, not the Java interface name.
                // Both sides must use this exact string, or the lookup and the token checks will
                // not match.
                IInterface local = binder.queryLocalInterface("com.unionpay.tsmservice.mi.ITsmService");
                // A same-process object is called directly with no parceling. Anything else,
                // including a local object of another type, is wrapped in a Proxy.
                return (ITsmService) (local != null && local instanceof ITsmService ? (ITsmService) local : new Proxy(binder));
            }
        }

        /**
         * Dispatches one incoming transaction. Each case must read fields in the same order the
         * matching Proxy method writes them. Any change to one side has to be mirrored on the
         * other.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each params variable stays null unless the caller wrote the non-zero presence
            // marker. In that case the implementation receives null.
            CancelPayRequestParams cancelPayParams = null;
            // Each case assigns at most the one variable of its own params type, so in any single
            // call every other variable here stays null and unused. Cases 5 and 6 share the
            // SafetyKeyboardRequestParams variable.
            CardListStatusChangedRequestParams cardListParams = null;
            ClearEncryptDataRequestParams clearEncryptDataParams = null;
            EncryptDataRequestParams encryptDataParams = null;
            GetEncryptDataRequestParams getEncryptDataParams = null;
            HideSafetyKeyboardRequestParams hideKeyboardParams = null;
            InitRequestParams initParams = null;
            OnlinePaymentVerifyRequestParams onlinePaymentVerifyParams = null;
            PayResultNotifyRequestParams payResultNotifyParams = null;
            PinRequestRequestParams pinRequestParams = null;
            QueryVendorPayStatusRequestParams queryVendorPayStatusParams = null;
            SafetyKeyboardRequestParams safetyKeyboardParams = null;
            GetVendorPayStatusRequestParams vendorPayStatusParams = null;
            GetSeIdRequestParams getSeIdParams = null;
            AddCardToVendorPayRequestParams addCardParams = null;
            AcquireSEAppListRequestParams acquireSEAppListParams = null;
            // True when this class handled the code. Binder's own result is used for codes not
            // listed here.
            boolean handled;
            // Holds the array for the two in/out string array calls, or null when the caller sent
            // a negative length.
            Object values;
            // Numbers must match the constants passed to transact in Proxy. Reusing or renumbering
            // one would route calls to the wrong method.
            switch (code) {
                // Case 1 serves init exactly as Proxy.init writes it: the token, the optional
                // InitRequestParams, then one callback binder. The reply holds only the header and
                // the status.
                case 1:
                    // Rejects a parcel whose interface token differs from this descriptor. It must
                    // come before any field is read.
                    data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                    // Presence marker. Zero means the caller passed null and no parcelable body
                    // follows, so nothing else is read for it.
                    if (data.readInt() != 0) {
                        // createFromParcel reads the params body from the current position. Its
                        // size must match what the params' writeToParcel produced, or the callback
                        // binder read next comes from the wrong offset.
                        initParams = InitRequestParams.CREATOR.createFromParcel(data);
                    }

                    // The callback binder is read after the params. That matches the Proxy, which
                    // writes the params body first.
                    code = this.init(initParams, ITsmCallback.Stub.asInterface(data.readStrongBinder()));
                    // The no-exception header must precede the result. The Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    // The value written is exactly what the implementation's init returned, and
                    // Proxy.init hands it back unchanged. The meaning of each status is therefore
                    // defined by the implementation, not by this class.
                    reply.writeInt(code);
                    handled = true;
                    break;
                // Case 2 serves queryAppIds, the first of the two calls whose reply carries data
                // after the status int.
                case 2:
                    data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                    // code is reused here for the int type argument, and later for the result. The
                    // switch has already picked the branch, so overwriting it is harmless.
                    code = data.readInt();
                    // Only the array length travels. The strings themselves are produced by the
                    // implementation and returned in the reply.
                    int idsLength = data.readInt();
                    // A negative length stands for a null array. The Proxy writes -1 for null.
                    if (idsLength < 0) {
                        // values is typed Object and cast at each use. This null is passed to the
                        // implementation as a null array, and the reply then carries a null array
                        // too.
                        values = null;
                    } else {
                        // Allocated at the caller's length, so the array written back has that
                        // same length. For example, a caller array of 3 gives new String[3] here.
                        values = new String[idsLength];
                    }

                    // The implementation fills the array in place. The same array object is then
                    // written to the reply.
                    code = this.queryAppIds(code, (String[]) values);
                    reply.writeNoException();
                    reply.writeInt(code);
                    // Written after the status int, because the Proxy reads the status first and
                    // the strings second.
                    reply.writeStringArray((String[]) values);
                    handled = true;
                    break;
                // Case 3 serves queryAppInfo with the same layout as case 2, except that a String
                // query takes the place of the int type.
                case 3:
                    data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                    // The query string is read before the array length, matching the Proxy's write
                    // order.
                    String query = data.readString();
                    // Example: a caller passing new String[4] sends 4, so a four-slot array is
                    // built here. The reply carries those same four slots back, each still null
                    // unless the implementation set it.
                    int infoLength = data.readInt();
                    if (infoLength < 0) {
                        values = null;
                    } else {
                        // Same in/out rule as case 2: sized from the caller, filled by the
                        // implementation, sent back.
                        values = new String[infoLength];
                    }

                    // As in case 2, the implementation receives the array by reference and cannot
                    // replace it for the reply. The length written back therefore always equals
                    // the length the caller sent.
                    code = this.queryAppInfo(query, (String[]) values);
                    reply.writeNoException();
                    reply.writeInt(code);
                    reply.writeStringArray((String[]) values);
                    handled = true;
                    break;
                // Case 4 serves encryptData. A null callback binder reaches the implementation as
                // null, because ITsmCallback.Stub.asInterface returns null for a null binder.
                case 4:
                    data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                    if (data.readInt() != 0) {
                        encryptDataParams = EncryptDataRequestParams.CREATOR.createFromParcel(data);
                    }

                    code = this.encryptData(encryptDataParams, ITsmCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(code);
                    handled = true;
                    break;
                // Case 5 serves showSafetyKeyboard, the only call with three fields after the
                // params: the int type and then two binders, as Proxy.showSafetyKeyboard writes
                // them.
                case 5:
                    data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                    if (data.readInt() != 0) {
                        safetyKeyboardParams = SafetyKeyboardRequestParams.CREATOR.createFromParcel(data);
                    }

                    // Arguments are evaluated left to right, so the int, listener and keyboard
                    // callback are read in wire order. Reordering these reads would misparse the
                    // parcel.
                    code = this.showSafetyKeyboard(safetyKeyboardParams, data.readInt(), ISafetyKeyboardListener.Stub.asInterface(data.readStrongBinder()), ISafetyKeyboardCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(code);
                    handled = true;
                    break;
                // Case 6 serves updateSafetyKeyboard. It reads the same params type into the same
                // variable as case 5, but nothing follows the params body, so no type and no
                // binders reach the implementation.
                case 6:
                    data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                    if (data.readInt() != 0) {
                        safetyKeyboardParams = SafetyKeyboardRequestParams.CREATOR.createFromParcel(data);
                    }

                    code = this.updateSafetyKeyboard(safetyKeyboardParams);
                    reply.writeNoException();
                    reply.writeInt(code);
                    handled = true;
                    break;
                // Case 7 serves getEncryptData. It uses the common params-then-callback layout,
                // which cases 1, 4, 12 to 17 and 19 to 21 also use.
                case 7:
                    data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                    if (data.readInt() != 0) {
                        getEncryptDataParams = GetEncryptDataRequestParams.CREATOR.createFromParcel(data);
                    }

                    code = this.getEncryptData(getEncryptDataParams, ITsmCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(code);
                    handled = true;
                    break;
                // Case 8 serves getStatus. A bare int needs no presence marker because it cannot
                // be null, and the reply after the header is just the returned status.
                case 8:
                    data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                    code = this.getStatus(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(code);
                    handled = true;
                    break;
                // Case 9 serves getVersion. enforceInterface still runs although nothing follows
                // the token, so a parcel meant for another interface is refused before getVersion
                // is called.
                case 9:
                    data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                    code = this.getVersion();
                    reply.writeNoException();
                    reply.writeInt(code);
                    handled = true;
                    break;
                // Case 10 serves clearEncryptData, the only call in which an int rather than a
                // binder follows the params.
                case 10:
                    data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                    if (data.readInt() != 0) {
                        clearEncryptDataParams = ClearEncryptDataRequestParams.CREATOR.createFromParcel(data);
                    }

                    // The int type follows the params body, so it must be read after the optional
                    // params.
                    code = this.clearEncryptData(clearEncryptDataParams, data.readInt());
                    reply.writeNoException();
                    reply.writeInt(code);
                    handled = true;
                    break;
                // Case 11 serves hideSafetyKeyboard. Like cases 6 and 18 it takes no callback, so
                // its outcome reaches the caller only through the returned int.
                case 11:
                    data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                    if (data.readInt() != 0) {
                        hideKeyboardParams = HideSafetyKeyboardRequestParams.CREATOR.createFromParcel(data);
                    }

                    code = this.hideSafetyKeyboard(hideKeyboardParams);
                    reply.writeNoException();
                    reply.writeInt(code);
                    handled = true;
                    break;
                // Case 12 serves acquireSEAppList. The callback passed on stays usable after this
                // reply is sent, so the implementation may keep it and report through it once the
                // transaction has returned.
                case 12:
                    data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                    if (data.readInt() != 0) {
                        acquireSEAppListParams = AcquireSEAppListRequestParams.CREATOR.createFromParcel(data);
                    }

                    code = this.acquireSEAppList(acquireSEAppListParams, ITsmCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(code);
                    handled = true;
                    break;
                // Case 13 serves cardListStatusChanged with the common params-then-callback
                // layout. A zero marker gives the implementation null params, not an empty object.
                case 13:
                    data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                    if (data.readInt() != 0) {
                        cardListParams = CardListStatusChangedRequestParams.CREATOR.createFromParcel(data);
                    }

                    code = this.cardListStatusChanged(cardListParams, ITsmCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(code);
                    handled = true;
                    break;
                // Case 14 serves queryVendorPayStatus. Its params type is
                // QueryVendorPayStatusRequestParams, not the GetVendorPayStatusRequestParams that
                // cases 15 and 20 read.
                case 14:
                    data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                    if (data.readInt() != 0) {
                        queryVendorPayStatusParams = QueryVendorPayStatusRequestParams.CREATOR.createFromParcel(data);
                    }

                    code = this.queryVendorPayStatus(queryVendorPayStatusParams, ITsmCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(code);
                    handled = true;
                    break;
                // Case 15 serves getVendorPayStatus. Its parcel layout is identical to case 20's,
                // so a parcel sent under the wrong one of these two codes reaches the other method
                // without any parse error.
                case 15:
                    data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                    if (data.readInt() != 0) {
                        // The same variable and params type serve cases 15 and 20. Only the code
                        // decides which method runs.
                        vendorPayStatusParams = GetVendorPayStatusRequestParams.CREATOR.createFromParcel(data);
                    }

                    code = this.getVendorPayStatus(vendorPayStatusParams, ITsmCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(code);
                    handled = true;
                    break;
                // Case 16 serves onlinePaymentVerify with the common params-then-callback layout,
                // and answers with the implementation's status.
                case 16:
                    data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                    if (data.readInt() != 0) {
                        onlinePaymentVerifyParams = OnlinePaymentVerifyRequestParams.CREATOR.createFromParcel(data);
                    }

                    code = this.onlinePaymentVerify(onlinePaymentVerifyParams, ITsmCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(code);
                    handled = true;
                    break;
                // Case 17 serves pinRequest with the common params-then-callback layout. Both the
                // params and the callback may arrive as null.
                case 17:
                    data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                    if (data.readInt() != 0) {
                        pinRequestParams = PinRequestRequestParams.CREATOR.createFromParcel(data);
                    }

                    code = this.pinRequest(pinRequestParams, ITsmCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(code);
                    handled = true;
                    break;
                // Case 18 serves cancelPay. Together with cases 6 and 11 it is one of the three
                // params-only calls, so no binder is read and none is passed on.
                case 18:
                    data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                    if (data.readInt() != 0) {
                        cancelPayParams = CancelPayRequestParams.CREATOR.createFromParcel(data);
                    }

                    code = this.cancelPay(cancelPayParams);
                    reply.writeNoException();
                    reply.writeInt(code);
                    handled = true;
                    break;
                // Case 19 serves payResultNotify with the common params-then-callback layout.
                case 19:
                    data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                    if (data.readInt() != 0) {
                        payResultNotifyParams = PayResultNotifyRequestParams.CREATOR.createFromParcel(data);
                    }

                    code = this.payResultNotify(payResultNotifyParams, ITsmCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(code);
                    handled = true;
                    break;
                // Case 20 serves checkVendorPayStatus. It reads field for field what case 15
                // reads, and only the method called afterwards differs.
                case 20:
                    data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                    if (data.readInt() != 0) {
                        // Reuses the case 15 params type. The code alone selects
                        // checkVendorPayStatus over getVendorPayStatus.
                        vendorPayStatusParams = GetVendorPayStatusRequestParams.CREATOR.createFromParcel(data);
                    }

                    code = this.checkVendorPayStatus(vendorPayStatusParams, ITsmCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(code);
                    handled = true;
                    break;
                // Case 21 serves getSeId with the common params-then-callback layout.
                case 21:
                    data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                    if (data.readInt() != 0) {
                        getSeIdParams = GetSeIdRequestParams.CREATOR.createFromParcel(data);
                    }

                    code = this.getSeId(getSeIdParams, ITsmCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(code);
                    handled = true;
                    break;
                // Case 22 serves addCardToVendorPay, the one call carrying two callback binders.
                // Either binder may be null, independently of the other.
                case 22:
                    data.enforceInterface("com.unionpay.tsmservice.mi.ITsmService");
                    if (data.readInt() != 0) {
                        addCardParams = AddCardToVendorPayRequestParams.CREATOR.createFromParcel(data);
                    }

                    // The TSM callback binder comes first and the vendor pay callback second,
                    // matching the Proxy's write order.
                    code = this.addCardToVendorPay(addCardParams, ITsmCallback.Stub.asInterface(data.readStrongBinder()), IVendorPayCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(code);
                    handled = true;
                    break;
                // Replies with the descriptor without checking an interface token, so any caller
                // can ask which interface this binder serves.
                case 1598968902:
                    // Interface descriptor query
                    reply.writeString("com.unionpay.tsmservice.mi.ITsmService");
                    // 1598968902 is the value of IBinder.INTERFACE_TRANSACTION, which a remote
                    // getInterfaceDescriptor call sends. Because it is handled here, Binder's
                    // default handler never sees this code.
                    handled = true;
                    break;
                // Binder's handler returns false for a code it does not recognise, and that false
                // becomes this method's result, so the caller's transact reports failure.
                default:
                    // Codes not listed above are left to Binder's default handling.
                    handled = super.onTransact(code, data, reply, flags);
            }

            // true tells the framework that the reply was filled. For cases 1 to 22 that reply
            // starts with the no-exception header followed by the status int.
            return handled;
        }

        /**
         * Client-side marshaller. Each method writes the token and fields, makes a blocking
         * transact, and reads back a status.
         */
        private static final class Proxy implements ITsmService {
            /**
             * The remote binder every call is sent through. asBinder also returns it.
             */
            private IBinder remote;

            /**
             * Only Stub.asInterface creates a Proxy, and only with a non-null binder, so remote is
             * never null.
             */
            Proxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Writes the token, the params marker and body, the ITsmCallback binder and then the
             * IVendorPayCallback binder, and sends them under code 22. It returns the int that the
             * service's addCardToVendorPay produced.
             */
            @Override
            public final int addCardToVendorPay(AddCardToVendorPayRequestParams params, ITsmCallback callback, IVendorPayCallback vendorPayCallback) throws RemoteException {
                // Stays null when no vendor pay callback is given, so a null binder is written in
                // that slot.
                IBinder vendorPayBinder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                // result is assigned only inside the try. If transact or readException throws, the
                // exception leaves this method after the finally block and no value is returned.
                int result;
                try {
                    // Must be the first field. The stub's enforceInterface checks it against the
                    // same descriptor.
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    // A 1 means a params body follows, and 0 stands for null. The stub tests the
                    // marker for non-zero.
                    if (params != null) {
                        data.writeInt(1);
                        // Flags 0 mark the params as an outgoing argument rather than a return
                        // value. The body written here is what the stub's CREATOR reads back.
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    IBinder callbackBinder;
                    if (callback != null) {
                        // asBinder supplies the binder through which the service can call back
                        // later. The service side turns it back into an ITsmCallback with
                        // ITsmCallback.Stub.asInterface.
                        callbackBinder = callback.asBinder();
                    } else {
                        callbackBinder = null;
                    }

                    // A null callback is written as a null binder, so the slot is always present
                    // and the next field's position stays fixed.
                    data.writeStrongBinder(callbackBinder);
                    if (vendorPayCallback != null) {
                        vendorPayBinder = vendorPayCallback.asBinder();
                    }

                    data.writeStrongBinder(vendorPayBinder);
                    // Flags 0 make this a two-way call, so transact blocks until the reply parcel
                    // is filled.
                    this.remote.transact(22, data, reply, 0);
                    // Rethrows any exception the remote side wrote. It must come before reading
                    // the result, because the exception header is first in the reply.
                    reply.readException();
                    // Example: if the service's addCardToVendorPay returns 0, the reply holds the
                    // no-exception header and then 0, so 0 is what this method returns.
                    result = reply.readInt();
                } finally {
                    // Both parcels go back to the pool even if transact or readException throws.
                    // Neither may be used after this.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Sends code 18 with only the token and the optional params. With no callback passed,
             * the returned int is the only answer the caller gets.
             */
            @Override
            public final int cancelPay(CancelPayRequestParams params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (params != null) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Transaction 18 has no callback, so the params are the whole payload after
                    // the token.
                    this.remote.transact(18, data, reply, 0);
                    // If the service's method threw a RuntimeException, Binder's dispatch wrote it
                    // into the reply in place of a result. readException then rethrows it here on
                    // the caller's thread.
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Sends code 13: the token, the params marker and body, then the callback binder. It
             * returns the service's status.
             */
            @Override
            public final int cardListStatusChanged(CardListStatusChangedRequestParams params, ITsmCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (params != null) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    IBinder callbackBinder;
                    // A null callback becomes a null binder, and ITsmCallback.Stub.asInterface
                    // turns that back into null on the service side.
                    if (callback != null) {
                        callbackBinder = callback.asBinder();
                    } else {
                        callbackBinder = null;
                    }

                    data.writeStrongBinder(callbackBinder);
                    this.remote.transact(13, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Sends code 10 with the params followed by type and no callback, so the result comes
             * back only as the returned int.
             */
            @Override
            public final int clearEncryptData(ClearEncryptDataRequestParams params, int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (params != null) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // The type is written after the params body. The stub reads it in that order.
                    data.writeInt(type);
                    this.remote.transact(10, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Sends code 4 with params and callback. The call blocks until the service's
             * encryptData has returned its status.
             */
            @Override
            public final int encryptData(EncryptDataRequestParams params, ITsmCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (params != null) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    IBinder callbackBinder;
                    if (callback != null) {
                        callbackBinder = callback.asBinder();
                    } else {
                        callbackBinder = null;
                    }

                    data.writeStrongBinder(callbackBinder);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Sends code 7 in the common params-then-callback layout and returns the service's
             * status.
             */
            @Override
            public final int getEncryptData(GetEncryptDataRequestParams params, ITsmCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (params != null) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    IBinder callbackBinder;
                    if (callback != null) {
                        callbackBinder = callback.asBinder();
                    } else {
                        callbackBinder = null;
                    }

                    data.writeStrongBinder(callbackBinder);
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Sends code 21 in the params-then-callback layout and returns the int the service's
             * getSeId produced.
             */
            @Override
            public final int getSeId(GetSeIdRequestParams params, ITsmCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (params != null) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    IBinder callbackBinder;
                    if (callback != null) {
                        callbackBinder = callback.asBinder();
                    } else {
                        callbackBinder = null;
                    }

                    data.writeStrongBinder(callbackBinder);
                    this.remote.transact(21, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Sends code 8 with only the type, and returns the service's getStatus value for that
             * type.
             */
            @Override
            public final int getStatus(int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    // The type is the only argument after the token. There is no presence marker.
                    data.writeInt(type);
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Sends code 15. checkVendorPayStatus writes a byte-identical parcel under code 20, so
             * only this constant tells the two calls apart.
             */
            @Override
            public final int getVendorPayStatus(GetVendorPayStatusRequestParams params, ITsmCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (params != null) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    IBinder callbackBinder;
                    if (callback != null) {
                        callbackBinder = callback.asBinder();
                    } else {
                        callbackBinder = null;
                    }

                    data.writeStrongBinder(callbackBinder);
                    this.remote.transact(15, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public final int getVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    // Only the token is sent. The reply holds just the exception header and the
                    // version int.
                    this.remote.transact(9, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Sends code 11 with only the optional params. A null params object is sent as the 0
             * marker alone.
             */
            @Override
            public final int hideSafetyKeyboard(HideSafetyKeyboardRequestParams params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (params != null) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.remote.transact(11, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Sends code 1. As in every method here, a null params object is sent as the 0 marker
             * alone, and the service then receives null.
             */
            @Override
            public final int init(InitRequestParams params, ITsmCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (params != null) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    IBinder callbackBinder;
                    if (callback != null) {
                        callbackBinder = callback.asBinder();
                    } else {
                        callbackBinder = null;
                    }

                    data.writeStrongBinder(callbackBinder);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Sends code 16 in the params-then-callback layout and returns the service's
             * onlinePaymentVerify status.
             */
            @Override
            public final int onlinePaymentVerify(OnlinePaymentVerifyRequestParams params, ITsmCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (params != null) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    IBinder callbackBinder;
                    if (callback != null) {
                        callbackBinder = callback.asBinder();
                    } else {
                        callbackBinder = null;
                    }

                    data.writeStrongBinder(callbackBinder);
                    this.remote.transact(16, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Sends code 19 in the params-then-callback layout and returns the service's
             * payResultNotify status.
             */
            @Override
            public final int payResultNotify(PayResultNotifyRequestParams params, ITsmCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (params != null) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    IBinder callbackBinder;
                    if (callback != null) {
                        callbackBinder = callback.asBinder();
                    } else {
                        callbackBinder = null;
                    }

                    data.writeStrongBinder(callbackBinder);
                    this.remote.transact(19, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Sends code 17 in the params-then-callback layout and returns the service's
             * pinRequest status.
             */
            @Override
            public final int pinRequest(PinRequestRequestParams params, ITsmCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (params != null) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    IBinder callbackBinder;
                    if (callback != null) {
                        callbackBinder = callback.asBinder();
                    } else {
                        callbackBinder = null;
                    }

                    data.writeStrongBinder(callbackBinder);
                    this.remote.transact(17, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Sends code 2 with type and the array's length, then fills values from the reply.
             * Example: with values of length 3, 3 is sent, the stub fills a new String[3], and its
             * three strings are copied into values[0] to values[2].
             */
            @Override
            public final int queryAppIds(int type, String[] values) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    // type is written before the length, because the stub reads type first.
                    data.writeInt(type);
                    // Sends -1 for a null array and the length otherwise. The stub allocates an
                    // empty array of that size.
                    if (values == null) {
                        data.writeInt(-1);
                    } else {
                        // Example: an array of length 0 sends 0. The stub passes an empty array
                        // and an empty array comes back, so only the status carries information.
                        data.writeInt(values.length);
                    }

                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                    // Copies the returned strings into the caller's own array rather than
                    // returning a new one. The result is visible through values after the call.
                    reply.readStringArray(values);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Sends code 3. The returned length equals the sent one because the stub writes back
             * the very array it sized from it, which Parcel.readStringArray into an existing array
             * requires.
             */
            @Override
            public final int queryAppInfo(String query, String[] values) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    // The query string is written before the array length. The stub reads them in
                    // that order.
                    data.writeString(query);
                    if (values == null) {
                        data.writeInt(-1);
                    } else {
                        // The length sent is the capacity the service can fill. The service cannot
                        // return more strings than this.
                        data.writeInt(values.length);
                    }

                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                    // Fills the caller's values array in place, as in queryAppIds.
                    reply.readStringArray(values);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Sends code 14 in the params-then-callback layout. Its params type differs from the
             * one used by codes 15 and 20.
             */
            @Override
            public final int queryVendorPayStatus(QueryVendorPayStatusRequestParams params, ITsmCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (params != null) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    IBinder callbackBinder;
                    if (callback != null) {
                        callbackBinder = callback.asBinder();
                    } else {
                        callbackBinder = null;
                    }

                    data.writeStrongBinder(callbackBinder);
                    this.remote.transact(14, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Sends code 6 with only the params. It shares its params type with
             * showSafetyKeyboard, which also sends type and two binders under code 5.
             */
            @Override
            public final int updateSafetyKeyboard(SafetyKeyboardRequestParams params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (params != null) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Sends code 5 with the largest payload here: the params marker and body, type, the
             * listener binder and the keyboard callback binder.
             */
            @Override
            public final int showSafetyKeyboard(SafetyKeyboardRequestParams params, int type, ISafetyKeyboardListener listener, ISafetyKeyboardCallback keyboardCallback) throws RemoteException {
                // Stays null when no keyboard callback is given, so the last binder slot is still
                // written.
                IBinder keyboardCallbackBinder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (params != null) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // The int type sits between the params body and the two binders.
                    data.writeInt(type);
                    IBinder listenerBinder;
                    if (listener != null) {
                        // A null listener is still written, as a null binder, so the keyboard
                        // callback binder stays the fourth field.
                        listenerBinder = listener.asBinder();
                    } else {
                        listenerBinder = null;
                    }

                    // The listener binder goes before the keyboard callback binder. The stub reads
                    // them in that order.
                    data.writeStrongBinder(listenerBinder);
                    if (keyboardCallback != null) {
                        keyboardCallbackBinder = keyboardCallback.asBinder();
                    }

                    data.writeStrongBinder(keyboardCallbackBinder);
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Returns the wrapped remote binder, so callers can re-wrap it or watch it for death.
             */
            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            /**
             * Sends code 12 in the params-then-callback layout and returns the service's
             * acquireSEAppList status.
             */
            @Override
            public final int acquireSEAppList(AcquireSEAppListRequestParams params, ITsmCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (params != null) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    IBinder callbackBinder;
                    if (callback != null) {
                        callbackBinder = callback.asBinder();
                    } else {
                        callbackBinder = null;
                    }

                    data.writeStrongBinder(callbackBinder);
                    this.remote.transact(12, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Returns the status from the service's checkVendorPayStatus, which stub case 20 calls
             * with these same params and callback.
             */
            @Override
            public final int checkVendorPayStatus(GetVendorPayStatusRequestParams params, ITsmCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.unionpay.tsmservice.mi.ITsmService");
                    if (params != null) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    IBinder callbackBinder;
                    if (callback != null) {
                        callbackBinder = callback.asBinder();
                    } else {
                        callbackBinder = null;
                    }

                    data.writeStrongBinder(callbackBinder);
                    // Transaction 20, not 15, even though the params type is the same as
                    // getVendorPayStatus.
                    this.remote.transact(20, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
