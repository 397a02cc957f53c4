/*
 * Defines the Binder contract for a card service: 57 calls that each return an int, received in
 * the service by Stub and sent from a client by Proxy. A client turns an IBinder into this
 * interface with Stub.asInterface, which returns the local Stub for an in-process service and a
 * new Proxy otherwise. Each Proxy method writes the interface token, a 1/0 presence flag with the
 * request Parcelable, any extra values and the callback binders, then calls transact with its
 * TRANSACTION_ code. Stub.onTransact checks the token, reads the same fields in the same order,
 * calls the implementation and replies with the no-exception header and the int. Proxy write
 * order, Stub read order and the code table must agree on both sides.
 */
package com.unionpay.tsmservice;

import android.os.Bundle;
import com.unionpay.tsmservice.request.AcquireSEAppListRequestParams;
import com.unionpay.tsmservice.request.ActivateVendorPayRequestParams;
import com.unionpay.tsmservice.request.AddCardToVendorPayRequestParams;
import com.unionpay.tsmservice.request.AppDataUpdateRequestParams;
import com.unionpay.tsmservice.request.AppDeleteRequestParams;
import com.unionpay.tsmservice.request.AppDownloadApplyRequestParams;
import com.unionpay.tsmservice.request.AppDownloadRequestParams;
import com.unionpay.tsmservice.request.AppLockRequestParams;
import com.unionpay.tsmservice.request.AppUnlockRequestParams;
import com.unionpay.tsmservice.request.CardListStatusChangedRequestParams;
import com.unionpay.tsmservice.request.CheckSSamsungPayRequestParams;
import com.unionpay.tsmservice.request.CheckSupportCardApplyRequestParams;
import com.unionpay.tsmservice.request.ClearEncryptDataRequestParams;
import com.unionpay.tsmservice.request.CloseChannelRequestParams;
import com.unionpay.tsmservice.request.ECashTopUpRequestParams;
import com.unionpay.tsmservice.request.EncryptDataRequestParams;
import com.unionpay.tsmservice.request.ExecuteCmdRequestParams;
import com.unionpay.tsmservice.request.GetAccountBalanceRequestParams;
import com.unionpay.tsmservice.request.GetAccountInfoRequestParams;
import com.unionpay.tsmservice.request.GetAppDetailRequestParams;
import com.unionpay.tsmservice.request.GetAppListRequestParams;
import com.unionpay.tsmservice.request.GetAppStatusRequestParams;
import com.unionpay.tsmservice.request.GetAssociatedAppRequestParams;
import com.unionpay.tsmservice.request.GetCardInfoBySpayRequestParams;
import com.unionpay.tsmservice.request.GetCardInfoRequestParams;
import com.unionpay.tsmservice.request.GetCurrentWalletClientRequestParams;
import com.unionpay.tsmservice.request.GetDefaultCardRequestParams;
import com.unionpay.tsmservice.request.GetEncryptDataRequestParams;
import com.unionpay.tsmservice.request.GetMessageDetailsRequestParams;
import com.unionpay.tsmservice.request.GetSMSAuthCodeRequestParams;
import com.unionpay.tsmservice.request.GetSeAppListRequestParams;
import com.unionpay.tsmservice.request.GetSeIdRequestParams;
import com.unionpay.tsmservice.request.GetTransElementsRequestParams;
import com.unionpay.tsmservice.request.GetTransRecordRequestParams;
import com.unionpay.tsmservice.request.GetTransactionDetailsRequestParams;
import com.unionpay.tsmservice.request.GetVendorPayStatusRequestParams;
import com.unionpay.tsmservice.request.HideAppApplyRequestParams;
import com.unionpay.tsmservice.request.HideSafetyKeyboardRequestParams;
import com.unionpay.tsmservice.request.InitRequestParams;
import com.unionpay.tsmservice.request.OnlinePaymentVerifyRequestParams;
import com.unionpay.tsmservice.request.OpenChannelRequestParams;
import com.unionpay.tsmservice.request.PreDownloadRequestParams;
import com.unionpay.tsmservice.request.QueryVendorPayStatusForUPPayRequestParams;
import com.unionpay.tsmservice.request.QueryVendorPayStatusRequestParams;
import com.unionpay.tsmservice.request.SafetyKeyboardRequestParams;
import com.unionpay.tsmservice.request.SendApduRequestParams;
import com.unionpay.tsmservice.request.SendCustomDataRequestParams;
import com.unionpay.tsmservice.request.SetDefaultCardRequestParams;
import com.unionpay.tsmservice.request.SetSamsungDefWalletRequestParams;
import com.unionpay.tsmservice.request.StartCardApplyRequestParams;
import com.unionpay.tsmservice.request.UniteRequestParams;

/**
 * Binder interface of the card service (UPServiceTsm), written as the AIDL tool would generate it.
 */
public interface ITsmService extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements ITsmService {
        /**
         * Interface token that Proxy.writeInterfaceToken puts at the head of every request and
         * that enforceInterface checks in each onTransact method case. attachInterface and
         * queryLocalInterface also key on this string. The client and the service must use the
         * identical string, or every call is rejected.
         */
        private static final java.lang.String DESCRIPTOR = "com.unionpay.tsmservice.ITsmService";

        /**
         * Registering this object under DESCRIPTOR makes queryLocalInterface on this same binder
         * return it. That is how asInterface recognises a service in the same process and skips
         * parceling entirely.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a raw binder, such as the one a client receives when it binds the service, into a
         * usable interface. A binder from another process has no local interface, so the caller
         * gets a new Proxy around it. A binder that is this Stub itself is cast and returned, so
         * calls become plain Java calls: no Parcel copy, no token check and no transport
         * RemoteException.
         */
        public static ITsmService asInterface(android.os.IBinder obj) {
            // A null binder yields null rather than a Proxy, so callers must check the result
            // before calling through it.
            if (obj == null) {
                return null;
            }
            // Non-null only when the binder is a local object that attached an interface under
            // exactly this descriptor. For a binder from another process it is null, and the code
            // falls through to creating a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ITsmService) {
                return (ITsmService) iin;
            }
            // A new Proxy is built on every call and nothing is cached. Two asInterface calls on
            // the same remote binder give distinct but equivalent wrappers that share the one
            // underlying binder.
            return new Proxy(obj);
        }

        /**
         * On the service side the Stub is its own binder. This is the object the service hands out
         * when a client binds it, and what a local caller gets back.
         */
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Runs on a binder thread of the service process for each incoming request. It picks the
         * method by code, reads the arguments in exactly the order the matching Proxy method wrote
         * them, calls the implementation on this object and writes the reply. Returning true marks
         * the code as handled. For these two-way calls, an exception from enforceInterface or the
         * implementation is written into the reply by the Binder framework, and Proxy's
         * readException re-throws it.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers the framework's descriptor query, as used by
                // IBinder.getInterfaceDescriptor. No token is checked here, because the asker may
                // not know the descriptor yet.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Code FIRST_CALL_TRANSACTION + 0. Request layout: token, presence flag, optional
                // parcelable, one callback binder. Most cases below share this two-argument
                // layout, so their comments mention only how they differ or what depends on them.
                case TRANSACTION_acquireSEAppList: {
                    // Throws SecurityException when the token Proxy wrote differs from DESCRIPTOR.
                    // A caller speaking another interface that happens to use the same code number
                    // therefore cannot reach this implementation.
                    data.enforceInterface(DESCRIPTOR);
                    // A flag of 0 means the caller passed null, so the implementation receives
                    // null rather than an empty object. Any non-zero value, normally 1, means a
                    // parcelable follows and is rebuilt through its CREATOR. That CREATOR must
                    // read exactly the fields its writeToParcel wrote, or the callback binder read
                    // next would be misaligned.
                    AcquireSEAppListRequestParams _acquireSEAppListRequestParams = data.readInt() != 0 ? AcquireSEAppListRequestParams.CREATOR.createFromParcel(data) : null;
                    // The callback arrives as a binder owned by the client process. The wrapper
                    // built around it sends each invocation back across the process boundary, so
                    // the implementation can keep it and report through it after this method has
                    // returned.
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.acquireSEAppList(_acquireSEAppListRequestParams, _iTsmCallback);
                    // The no-exception header has to come before the result. Proxy calls
                    // readException before readInt, so writing the int first would make the client
                    // read the result as an exception header.
                    reply.writeNoException();
                    // The int is whatever the implementation returned synchronously; this dispatch
                    // layer attaches no meaning to it.
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 1, same token, flag, parcelable and callback layout as acquireSEAppList.
                // The request is rebuilt with ActivateVendorPayRequestParams.CREATOR.
                case TRANSACTION_activateVendorPay: {
                    data.enforceInterface(DESCRIPTOR);
                    ActivateVendorPayRequestParams _activateVendorPayRequestParams = data.readInt() != 0 ? ActivateVendorPayRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.activateVendorPay(_activateVendorPayRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 2, three-argument layout. After the request and the result callback, a
                // second binder carries an ITsmProgressCallback. The two binders are read in the
                // order Proxy wrote them; swapping them on either side would hand each wrapper a
                // binder of the wrong interface.
                case TRANSACTION_addCardToVendorPay: {
                    data.enforceInterface(DESCRIPTOR);
                    AddCardToVendorPayRequestParams _addCardToVendorPayRequestParams = data.readInt() != 0 ? AddCardToVendorPayRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    ITsmProgressCallback _iTsmProgressCallback = ITsmProgressCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.addCardToVendorPay(_addCardToVendorPayRequestParams, _iTsmCallback, _iTsmProgressCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 3, the same three-argument layout as addCardToVendorPay: request, result
                // callback, then progress callback.
                case TRANSACTION_appDataUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    AppDataUpdateRequestParams _appDataUpdateRequestParams = data.readInt() != 0 ? AppDataUpdateRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    ITsmProgressCallback _iTsmProgressCallback = ITsmProgressCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.appDataUpdate(_appDataUpdateRequestParams, _iTsmCallback, _iTsmProgressCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 4, the progress-callback layout again. The implementation gets both
                // wrappers and may call either one while the delete runs or after it returns.
                case TRANSACTION_appDelete: {
                    data.enforceInterface(DESCRIPTOR);
                    AppDeleteRequestParams _appDeleteRequestParams = data.readInt() != 0 ? AppDeleteRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    ITsmProgressCallback _iTsmProgressCallback = ITsmProgressCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.appDelete(_appDeleteRequestParams, _iTsmCallback, _iTsmProgressCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 5, the progress-callback layout, with AppDownloadRequestParams as the
                // request type.
                case TRANSACTION_appDownload: {
                    data.enforceInterface(DESCRIPTOR);
                    AppDownloadRequestParams _appDownloadRequestParams = data.readInt() != 0 ? AppDownloadRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    ITsmProgressCallback _iTsmProgressCallback = ITsmProgressCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.appDownload(_appDownloadRequestParams, _iTsmCallback, _iTsmProgressCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 6, back to the two-argument layout with no progress binder, even though
                // the name is close to appDownload. Adding a progress binder here would need a
                // matching write at the same position in Proxy.appDownloadApply.
                case TRANSACTION_appDownloadApply: {
                    data.enforceInterface(DESCRIPTOR);
                    AppDownloadApplyRequestParams _appDownloadApplyRequestParams = data.readInt() != 0 ? AppDownloadApplyRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.appDownloadApply(_appDownloadApplyRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 7, two-argument layout built on AppLockRequestParams. The separate code
                // keeps lock and unlock requests apart even if their parcelables serialise alike.
                case TRANSACTION_appLock: {
                    data.enforceInterface(DESCRIPTOR);
                    AppLockRequestParams _appLockRequestParams = data.readInt() != 0 ? AppLockRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.appLock(_appLockRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 8, two-argument layout mirroring appLock with its own request class.
                case TRANSACTION_appUnlock: {
                    data.enforceInterface(DESCRIPTOR);
                    AppUnlockRequestParams _appUnlockRequestParams = data.readInt() != 0 ? AppUnlockRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.appUnlock(_appUnlockRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 9, two-argument layout. The request is rebuilt through
                // CardListStatusChangedRequestParams.CREATOR before the callback binder is read.
                case TRANSACTION_cardListStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    CardListStatusChangedRequestParams _cardListStatusChangedRequestParams = data.readInt() != 0 ? CardListStatusChangedRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.cardListStatusChanged(_cardListStatusChangedRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 10, plain two-argument layout with its own request class and handler.
                case TRANSACTION_checkSSamsungPay: {
                    data.enforceInterface(DESCRIPTOR);
                    CheckSSamsungPayRequestParams _checkSSamsungPayRequestParams = data.readInt() != 0 ? CheckSSamsungPayRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.checkSSamsungPay(_checkSSamsungPayRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 11, two-argument layout. As everywhere, a null request crosses as flag 0
                // and reaches the implementation as null.
                case TRANSACTION_checkSupportCardApply: {
                    data.enforceInterface(DESCRIPTOR);
                    CheckSupportCardApplyRequestParams _checkSupportCardApplyRequestParams = data.readInt() != 0 ? CheckSupportCardApplyRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.checkSupportCardApply(_checkSupportCardApplyRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 12, two-argument layout for closeChannel. Opening uses a different code,
                // + 44, further down.
                case TRANSACTION_closeChannel: {
                    data.enforceInterface(DESCRIPTOR);
                    CloseChannelRequestParams _closeChannelRequestParams = data.readInt() != 0 ? CloseChannelRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.closeChannel(_closeChannelRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 13. There is no parcelable and no presence flag: two strings are read
                // with readString, which yields null when the client wrote null, then the result
                // and progress binders. Proxy.commonInterface must write exactly two strings
                // before the binders, or the binder reads would land on string data.
                case TRANSACTION_commonInterface: {
                    data.enforceInterface(DESCRIPTOR);
                    String _encryptedParams = data.readString();
                    String _reserve = data.readString();
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    ITsmProgressCallback _iTsmProgressCallback = ITsmProgressCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.commonInterface(_encryptedParams, _reserve, _iTsmCallback, _iTsmProgressCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 14. The request type is UniteRequestParams rather than a class named
                // after this method; otherwise it uses the two-argument layout.
                case TRANSACTION_createSSD: {
                    data.enforceInterface(DESCRIPTOR);
                    UniteRequestParams _uniteRequestParams = data.readInt() != 0 ? UniteRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.createSSD(_uniteRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 15, two-argument layout with ECashTopUpRequestParams.
                case TRANSACTION_eCashTopUp: {
                    data.enforceInterface(DESCRIPTOR);
                    ECashTopUpRequestParams _eCashTopUpRequestParams = data.readInt() != 0 ? ECashTopUpRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.eCashTopUp(_eCashTopUpRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 16, two-argument layout with EncryptDataRequestParams. The separate
                // getEncryptData case at + 29 takes its own request type.
                case TRANSACTION_encryptData: {
                    data.enforceInterface(DESCRIPTOR);
                    EncryptDataRequestParams _encryptDataRequestParams = data.readInt() != 0 ? EncryptDataRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.encryptData(_encryptDataRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 17. This case carries an out-style String array: only its length crosses
                // in the request. The implementation fills a fresh array, which travels back in
                // the reply after the int result.
                case TRANSACTION_exchangeKey: {
                    data.enforceInterface(DESCRIPTOR);
                    // The plain string argument, read first because Proxy.exchangeKey writes it
                    // right after the token. readString returns null when the client sent null.
                    String _str = data.readString();
                    // The client sends the array length it wants filled, or -1 for a null array.
                    // No element contents come in with the request.
                    int _strArr_length = data.readInt();
                    // A length of 2 gives new String[2] holding two nulls for the implementation
                    // to fill. A length of -1 gives null.
                    String[] _strArr = _strArr_length < 0 ? null : new String[_strArr_length];
                    // The implementation must store its output in the array's slots. Only this
                    // local array object is written back, so pointing a parameter at a new array
                    // inside the implementation would not reach the client.
                    int _result = this.exchangeKey(_str, _strArr);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // Written after the int because Proxy reads readInt first and then
                    // readStringArray. writeStringArray writes the length followed by each
                    // element, or -1 for a null array.
                    reply.writeStringArray(_strArr);
                    return true;
                }
                // Code + 18, the progress-callback layout: request, result callback, progress
                // callback, read in that order.
                case TRANSACTION_executeCmd: {
                    data.enforceInterface(DESCRIPTOR);
                    ExecuteCmdRequestParams _executeCmdRequestParams = data.readInt() != 0 ? ExecuteCmdRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    ITsmProgressCallback _iTsmProgressCallback = ITsmProgressCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.executeCmd(_executeCmdRequestParams, _iTsmCallback, _iTsmProgressCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 19, two-argument layout with GetAccountBalanceRequestParams.
                case TRANSACTION_getAccountBalance: {
                    data.enforceInterface(DESCRIPTOR);
                    GetAccountBalanceRequestParams _getAccountBalanceRequestParams = data.readInt() != 0 ? GetAccountBalanceRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getAccountBalance(_getAccountBalanceRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 20, two-argument layout. Each getXxx query has its own request class and
                // code, so none of them can be mistaken for another at dispatch.
                case TRANSACTION_getAccountInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    GetAccountInfoRequestParams _getAccountInfoRequestParams = data.readInt() != 0 ? GetAccountInfoRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getAccountInfo(_getAccountInfoRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 21, two-argument layout with GetAppDetailRequestParams.
                case TRANSACTION_getAppDetail: {
                    data.enforceInterface(DESCRIPTOR);
                    GetAppDetailRequestParams _getAppDetailRequestParams = data.readInt() != 0 ? GetAppDetailRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getAppDetail(_getAppDetailRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 22, two-argument layout. The request type is GetAppListRequestParams,
                // distinct from the types used by getSEAppList (+ 32) and acquireSEAppList (+ 0).
                case TRANSACTION_getAppList: {
                    data.enforceInterface(DESCRIPTOR);
                    GetAppListRequestParams _getAppListRequestParams = data.readInt() != 0 ? GetAppListRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getAppList(_getAppListRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 23, two-argument layout with GetAppStatusRequestParams.
                case TRANSACTION_getAppStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    GetAppStatusRequestParams _getAppStatusRequestParams = data.readInt() != 0 ? GetAppStatusRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getAppStatus(_getAppStatusRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 24, two-argument layout with GetAssociatedAppRequestParams.
                case TRANSACTION_getAssociatedApp: {
                    data.enforceInterface(DESCRIPTOR);
                    GetAssociatedAppRequestParams _getAssociatedAppRequestParams = data.readInt() != 0 ? GetAssociatedAppRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getAssociatedApp(_getAssociatedAppRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 25, two-argument layout. The neighbouring code + 26 handles a related
                // query with a different request class.
                case TRANSACTION_getCardInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    GetCardInfoRequestParams _getCardInfoRequestParams = data.readInt() != 0 ? GetCardInfoRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getCardInfo(_getCardInfoRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 26, two-argument layout. The request is rebuilt through
                // GetCardInfoBySpayRequestParams.CREATOR.
                case TRANSACTION_getCardInfoBySamsungPay: {
                    data.enforceInterface(DESCRIPTOR);
                    GetCardInfoBySpayRequestParams _getCardInfoBySpayRequestParams = data.readInt() != 0 ? GetCardInfoBySpayRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getCardInfoBySamsungPay(_getCardInfoBySpayRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 27, two-argument layout with GetCurrentWalletClientRequestParams.
                case TRANSACTION_getCurrentWalletClient: {
                    data.enforceInterface(DESCRIPTOR);
                    GetCurrentWalletClientRequestParams _getCurrentWalletClientRequestParams = data.readInt() != 0 ? GetCurrentWalletClientRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getCurrentWalletClient(_getCurrentWalletClientRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 28, two-argument layout. The paired setter, setDefaultCard, is at code +
                // 50.
                case TRANSACTION_getDefaultCard: {
                    data.enforceInterface(DESCRIPTOR);
                    GetDefaultCardRequestParams _getDefaultCardRequestParams = data.readInt() != 0 ? GetDefaultCardRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getDefaultCard(_getDefaultCardRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 29, two-argument layout with GetEncryptDataRequestParams.
                case TRANSACTION_getEncryptData: {
                    data.enforceInterface(DESCRIPTOR);
                    GetEncryptDataRequestParams _getEncryptDataRequestParams = data.readInt() != 0 ? GetEncryptDataRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getEncryptData(_getEncryptDataRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 30, two-argument layout with GetMessageDetailsRequestParams.
                case TRANSACTION_getMessageDetails: {
                    data.enforceInterface(DESCRIPTOR);
                    GetMessageDetailsRequestParams _getMessageDetailsRequestParams = data.readInt() != 0 ? GetMessageDetailsRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getMessageDetails(_getMessageDetailsRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 31. This uses the same out-array scheme as exchangeKey, but the leading
                // argument is an int read with readInt instead of a string.
                case TRANSACTION_getPubKey: {
                    data.enforceInterface(DESCRIPTOR);
                    // Passed to getPubKey unchanged. It is read before the array length because
                    // Proxy.getPubKey writes it first.
                    int _i = data.readInt();
                    int _strArr_length = data.readInt();
                    // Same sizing as exchangeKey: a non-negative length gives an array of that
                    // many nulls, and a negative length gives null.
                    String[] _strArr = _strArr_length < 0 ? null : new String[_strArr_length];
                    int _result = this.getPubKey(_i, _strArr);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // Sends the filled array after the int result, so Proxy can copy it into the
                    // caller's array.
                    reply.writeStringArray(_strArr);
                    return true;
                }
                // Code + 32, two-argument layout with GetSeAppListRequestParams.
                case TRANSACTION_getSEAppList: {
                    data.enforceInterface(DESCRIPTOR);
                    GetSeAppListRequestParams _getSeAppListRequestParams = data.readInt() != 0 ? GetSeAppListRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getSEAppList(_getSeAppListRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 33, two-argument layout with GetSeIdRequestParams.
                case TRANSACTION_getSEId: {
                    data.enforceInterface(DESCRIPTOR);
                    GetSeIdRequestParams _getSeIdRequestParams = data.readInt() != 0 ? GetSeIdRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getSEId(_getSeIdRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 34, two-argument layout with GetSMSAuthCodeRequestParams.
                case TRANSACTION_getSMSAuthCode: {
                    data.enforceInterface(DESCRIPTOR);
                    GetSMSAuthCodeRequestParams _getSMSAuthCodeRequestParams = data.readInt() != 0 ? GetSMSAuthCodeRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getSMSAuthCode(_getSMSAuthCodeRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 35, two-argument layout with GetTransElementsRequestParams.
                case TRANSACTION_getTransElements: {
                    data.enforceInterface(DESCRIPTOR);
                    GetTransElementsRequestParams _getTransElementsRequestParams = data.readInt() != 0 ? GetTransElementsRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getTransElements(_getTransElementsRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 36, two-argument layout with GetTransRecordRequestParams.
                case TRANSACTION_getTransRecord: {
                    data.enforceInterface(DESCRIPTOR);
                    GetTransRecordRequestParams _getTransRecordRequestParams = data.readInt() != 0 ? GetTransRecordRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getTransRecord(_getTransRecordRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 37, two-argument layout with GetTransactionDetailsRequestParams.
                case TRANSACTION_getTransactionDetails: {
                    data.enforceInterface(DESCRIPTOR);
                    GetTransactionDetailsRequestParams _getTransactionDetailsRequestParams = data.readInt() != 0 ? GetTransactionDetailsRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getTransactionDetails(_getTransactionDetailsRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 38, two-argument layout. Two more vendor-pay status queries follow at +
                // 46 and + 47, each with its own request class.
                case TRANSACTION_getVendorPayStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    GetVendorPayStatusRequestParams _getVendorPayStatusRequestParams = data.readInt() != 0 ? GetVendorPayStatusRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getVendorPayStatus(_getVendorPayStatusRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 39, two-argument layout with HideAppApplyRequestParams.
                case TRANSACTION_hideAppApply: {
                    data.enforceInterface(DESCRIPTOR);
                    HideAppApplyRequestParams _hideAppApplyRequestParams = data.readInt() != 0 ? HideAppApplyRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.hideAppApply(_hideAppApplyRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 40, the only request with no arguments: its body is just the token. The
                // reply still carries the exception header and an int.
                case TRANSACTION_hideKeyboard: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.hideKeyboard();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 41. It reads the flag and parcelable only, with no callback binder, so
                // Proxy.hideSafetyKeyboard must not write one.
                case TRANSACTION_hideSafetyKeyboard: {
                    data.enforceInterface(DESCRIPTOR);
                    HideSafetyKeyboardRequestParams _hideSafetyKeyboardRequestParams = data.readInt() != 0 ? HideSafetyKeyboardRequestParams.CREATOR.createFromParcel(data) : null;
                    int _result = this.hideSafetyKeyboard(_hideSafetyKeyboardRequestParams);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 42, two-argument layout with InitRequestParams.
                case TRANSACTION_init: {
                    data.enforceInterface(DESCRIPTOR);
                    InitRequestParams _initRequestParams = data.readInt() != 0 ? InitRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.init(_initRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 43, two-argument layout with OnlinePaymentVerifyRequestParams.
                case TRANSACTION_onlinePaymentVerify: {
                    data.enforceInterface(DESCRIPTOR);
                    OnlinePaymentVerifyRequestParams _onlinePaymentVerifyRequestParams = data.readInt() != 0 ? OnlinePaymentVerifyRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.onlinePaymentVerify(_onlinePaymentVerifyRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 44, two-argument layout, the counterpart of closeChannel at + 12.
                case TRANSACTION_openChannel: {
                    data.enforceInterface(DESCRIPTOR);
                    OpenChannelRequestParams _openChannelRequestParams = data.readInt() != 0 ? OpenChannelRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.openChannel(_openChannelRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 45, the progress-callback layout like appDownload, with
                // PreDownloadRequestParams as the request.
                case TRANSACTION_preDownload: {
                    data.enforceInterface(DESCRIPTOR);
                    PreDownloadRequestParams _preDownloadRequestParams = data.readInt() != 0 ? PreDownloadRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    ITsmProgressCallback _iTsmProgressCallback = ITsmProgressCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.preDownload(_preDownloadRequestParams, _iTsmCallback, _iTsmProgressCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 46, two-argument layout with QueryVendorPayStatusRequestParams.
                case TRANSACTION_queryVendorPayStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    QueryVendorPayStatusRequestParams _queryVendorPayStatusRequestParams = data.readInt() != 0 ? QueryVendorPayStatusRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.queryVendorPayStatus(_queryVendorPayStatusRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 47, two-argument layout with its own request class,
                // QueryVendorPayStatusForUPPayRequestParams.
                case TRANSACTION_queryVendorPayStatusForUPPay: {
                    data.enforceInterface(DESCRIPTOR);
                    QueryVendorPayStatusForUPPayRequestParams _queryVendorPayStatusForUPPayRequestParams = data.readInt() != 0 ? QueryVendorPayStatusForUPPayRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.queryVendorPayStatusForUPPay(_queryVendorPayStatusForUPPayRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 48, two-argument layout. Whatever the request holds crosses inside
                // SendApduRequestParams; this case does not look at it.
                case TRANSACTION_sendApdu: {
                    data.enforceInterface(DESCRIPTOR);
                    SendApduRequestParams _sendApduRequestParams = data.readInt() != 0 ? SendApduRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.sendApdu(_sendApduRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 49, two-argument layout with SendCustomDataRequestParams.
                case TRANSACTION_sendCustomData: {
                    data.enforceInterface(DESCRIPTOR);
                    SendCustomDataRequestParams _sendCustomDataRequestParams = data.readInt() != 0 ? SendCustomDataRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.sendCustomData(_sendCustomDataRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 50, two-argument layout with SetDefaultCardRequestParams.
                case TRANSACTION_setDefaultCard: {
                    data.enforceInterface(DESCRIPTOR);
                    SetDefaultCardRequestParams _setDefaultCardRequestParams = data.readInt() != 0 ? SetDefaultCardRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.setDefaultCard(_setDefaultCardRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 51, parcelable only, like hideSafetyKeyboard. It shares the
                // SafetyKeyboardRequestParams type with showSafetyKeyboard at + 53.
                case TRANSACTION_setSafetyKeyboardBitmap: {
                    data.enforceInterface(DESCRIPTOR);
                    SafetyKeyboardRequestParams _safetyKeyboardRequestParams = data.readInt() != 0 ? SafetyKeyboardRequestParams.CREATOR.createFromParcel(data) : null;
                    int _result = this.setSafetyKeyboardBitmap(_safetyKeyboardRequestParams);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 52, two-argument layout with SetSamsungDefWalletRequestParams.
                case TRANSACTION_setSamsungDefaultWallet: {
                    data.enforceInterface(DESCRIPTOR);
                    SetSamsungDefWalletRequestParams _setSamsungDefWalletRequestParams = data.readInt() != 0 ? SetSamsungDefWalletRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.setSamsungDefaultWallet(_setSamsungDefWalletRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 53, four arguments in fixed order: flag and parcelable, an int, an
                // OnSafetyKeyboardCallback binder and an ITsmActivityCallback binder. Each binder
                // is wrapped by its own interface's Stub.asInterface, so swapping their positions
                // would give the implementation wrappers of the wrong interfaces.
                case TRANSACTION_showSafetyKeyboard: {
                    data.enforceInterface(DESCRIPTOR);
                    SafetyKeyboardRequestParams _safetyKeyboardRequestParams = data.readInt() != 0 ? SafetyKeyboardRequestParams.CREATOR.createFromParcel(data) : null;
                    // Read only after the parcelable has consumed its fields, so
                    // SafetyKeyboardRequestParams' CREATOR must read exactly what its
                    // writeToParcel wrote, or this int would come from the wrong offset.
                    int _i = data.readInt();
                    OnSafetyKeyboardCallback _onSafetyKeyboardCallback = OnSafetyKeyboardCallback.Stub.asInterface(data.readStrongBinder());
                    ITsmActivityCallback _iTsmActivityCallback = ITsmActivityCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.showSafetyKeyboard(_safetyKeyboardRequestParams, _i, _onSafetyKeyboardCallback, _iTsmActivityCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 54, two-argument layout with StartCardApplyRequestParams.
                case TRANSACTION_startCardApply: {
                    data.enforceInterface(DESCRIPTOR);
                    StartCardApplyRequestParams _startCardApplyRequestParams = data.readInt() != 0 ? StartCardApplyRequestParams.CREATOR.createFromParcel(data) : null;
                    ITsmCallback _iTsmCallback = ITsmCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.startCardApply(_startCardApplyRequestParams, _iTsmCallback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 55. A parcelable is followed by a trailing int, with no callback. As in
                // showSafetyKeyboard, the int can be read correctly only if the parcelable read
                // consumed its own fields exactly.
                case TRANSACTION_clearKeyboardEncryptData: {
                    data.enforceInterface(DESCRIPTOR);
                    ClearEncryptDataRequestParams _clearEncryptDataRequestParams = data.readInt() != 0 ? ClearEncryptDataRequestParams.CREATOR.createFromParcel(data) : null;
                    // Passed unchanged as the second argument, after the request object.
                    int _i = data.readInt();
                    int _result = this.clearKeyboardEncryptData(_clearEncryptDataRequestParams, _i);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Code + 56. The only argument is an int, with no presence flag and no callback.
                case TRANSACTION_clearEncryptData: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read directly after the token, the only field Proxy.clearEncryptData writes.
                    int _i = data.readInt();
                    int _result = this.clearEncryptData(_i);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Codes not listed here go to Binder.onTransact, which handles the framework's
                // reserved codes and returns false for unknown ones.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation that turns each interface call into a blocking transact on
         * mRemote. Apart from that binder it holds no state. Each call obtains its own pair of
         * Parcels from the pool and shares nothing else with other calls.
         */
        private static class Proxy implements ITsmService {
            /**
             * The service's binder as passed to asInterface. Every method sends through it, and
             * asBinder returns it.
             */
            private final android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the remote binder, so a client can use IBinder features on it such as
             * linkToDeath, or hand it to another component.
             */
            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * Code + 0, and the pattern every method below follows. Obtain two Parcels, then write
             * the token, the argument fields and the callback binders in the order Stub.onTransact
             * reads them. Block in transact until the service replies, re-throw any remote
             * exception, read the int result and recycle both Parcels.
             */
            @Override
            public int acquireSEAppList(AcquireSEAppListRequestParams acquireSEAppListRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                // Parcels come from a shared pool and must be recycled exactly once; the finally
                // block below does that on every path.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    // Must be written first, because the matching onTransact case calls
                    // enforceInterface before reading anything else.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The 1/0 flag lets null cross the process boundary. A null request writes
                    // only the int 0, so the next thing Stub reads is the callback binder, and the
                    // implementation receives null.
                    if (acquireSEAppListRequestParams != null) {
                        _data.writeInt(1);
                        // The second argument, 0, means no special write flags. The object then
                        // appends its fields in its own order, which its CREATOR on the service
                        // side must mirror.
                        acquireSEAppListRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // A local callback object is sent as its binder, so the service can call back
                    // into this process later. A null callback is written as a null binder, which
                    // keeps the layout the same length.
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    // Flags 0 make this a two-way call, so the thread blocks until onTransact has
                    // finished in the service. If the service process has died, transact throws a
                    // RemoteException subclass and nothing is read from _reply.
                    mRemote.transact(Stub.TRANSACTION_acquireSEAppList, _data, _reply, 0);
                    // Re-throws an exception the service recorded in the reply, such as the
                    // SecurityException from a token mismatch. When none was recorded, it consumes
                    // the header that writeNoException wrote.
                    _reply.readException();
                    // Read only after the exception header, matching the
                    // writeNoException-then-writeInt order in onTransact.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // The implementation's int comes back unchanged; this proxy adds no
                // interpretation.
                return _result;
            }

            /**
             * Code + 1. The same sequence as acquireSEAppList; the transaction code, not the Java
             * method name, selects the service-side handler.
             */
            @Override
            public int activateVendorPay(ActivateVendorPayRequestParams activateVendorPayRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (activateVendorPayRequestParams != null) {
                        _data.writeInt(1);
                        activateVendorPayRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_activateVendorPay, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 2. After the request it writes two binders, the result callback and then the
             * progress callback, in the order the Stub case reads them.
             */
            @Override
            public int addCardToVendorPay(AddCardToVendorPayRequestParams addCardToVendorPayRequestParams, ITsmCallback iTsmCallback, ITsmProgressCallback iTsmProgressCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (addCardToVendorPayRequestParams != null) {
                        _data.writeInt(1);
                        addCardToVendorPayRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    // A null progress callback still takes its slot as a null binder, so the
                    // request always carries exactly two binders after the parcelable.
                    _data.writeStrongBinder(iTsmProgressCallback != null ? iTsmProgressCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_addCardToVendorPay, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 3, the progress-callback sequence with AppDataUpdateRequestParams.
             */
            @Override
            public int appDataUpdate(AppDataUpdateRequestParams appDataUpdateRequestParams, ITsmCallback iTsmCallback, ITsmProgressCallback iTsmProgressCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (appDataUpdateRequestParams != null) {
                        _data.writeInt(1);
                        appDataUpdateRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    _data.writeStrongBinder(iTsmProgressCallback != null ? iTsmProgressCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_appDataUpdate, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 4, the progress-callback sequence. Both callback objects stay reachable by
             * the service after this method returns.
             */
            @Override
            public int appDelete(AppDeleteRequestParams appDeleteRequestParams, ITsmCallback iTsmCallback, ITsmProgressCallback iTsmProgressCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (appDeleteRequestParams != null) {
                        _data.writeInt(1);
                        appDeleteRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    _data.writeStrongBinder(iTsmProgressCallback != null ? iTsmProgressCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_appDelete, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 5, the progress-callback sequence with AppDownloadRequestParams.
             */
            @Override
            public int appDownload(AppDownloadRequestParams appDownloadRequestParams, ITsmCallback iTsmCallback, ITsmProgressCallback iTsmProgressCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (appDownloadRequestParams != null) {
                        _data.writeInt(1);
                        appDownloadRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    _data.writeStrongBinder(iTsmProgressCallback != null ? iTsmProgressCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_appDownload, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 6. Only one binder is written after the request, matching its Stub case,
             * which reads no progress callback.
             */
            @Override
            public int appDownloadApply(AppDownloadApplyRequestParams appDownloadApplyRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (appDownloadApplyRequestParams != null) {
                        _data.writeInt(1);
                        appDownloadApplyRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_appDownloadApply, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 7, two-argument sequence with AppLockRequestParams.
             */
            @Override
            public int appLock(AppLockRequestParams appLockRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (appLockRequestParams != null) {
                        _data.writeInt(1);
                        appLockRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_appLock, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 8, two-argument sequence with AppUnlockRequestParams.
             */
            @Override
            public int appUnlock(AppUnlockRequestParams appUnlockRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (appUnlockRequestParams != null) {
                        _data.writeInt(1);
                        appUnlockRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_appUnlock, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 9, two-argument sequence with CardListStatusChangedRequestParams.
             */
            @Override
            public int cardListStatusChanged(CardListStatusChangedRequestParams cardListStatusChangedRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (cardListStatusChangedRequestParams != null) {
                        _data.writeInt(1);
                        cardListStatusChangedRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_cardListStatusChanged, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 10, two-argument sequence with its own request class.
             */
            @Override
            public int checkSSamsungPay(CheckSSamsungPayRequestParams checkSSamsungPayRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (checkSSamsungPayRequestParams != null) {
                        _data.writeInt(1);
                        checkSSamsungPayRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_checkSSamsungPay, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 11, two-argument sequence with CheckSupportCardApplyRequestParams.
             */
            @Override
            public int checkSupportCardApply(CheckSupportCardApplyRequestParams checkSupportCardApplyRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (checkSupportCardApplyRequestParams != null) {
                        _data.writeInt(1);
                        checkSupportCardApplyRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_checkSupportCardApply, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 12, two-argument sequence with CloseChannelRequestParams.
             */
            @Override
            public int closeChannel(CloseChannelRequestParams closeChannelRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (closeChannelRequestParams != null) {
                        _data.writeInt(1);
                        closeChannelRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_closeChannel, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 13. The two strings are written directly, with no presence flag, and then
             * both binders.
             */
            @Override
            public int commonInterface(String encryptedParams, String reserve, ITsmCallback iTsmCallback, ITsmProgressCallback iTsmProgressCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeString encodes null as a length of -1, so a null encryptedParams
                    // reaches the service as null, not as an empty string.
                    _data.writeString(encryptedParams);
                    _data.writeString(reserve);
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    _data.writeStrongBinder(iTsmProgressCallback != null ? iTsmProgressCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_commonInterface, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 14, two-argument sequence carrying a UniteRequestParams.
             */
            @Override
            public int createSSD(UniteRequestParams uniteRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (uniteRequestParams != null) {
                        _data.writeInt(1);
                        uniteRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_createSSD, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 15, two-argument sequence with ECashTopUpRequestParams.
             */
            @Override
            public int eCashTopUp(ECashTopUpRequestParams eCashTopUpRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (eCashTopUpRequestParams != null) {
                        _data.writeInt(1);
                        eCashTopUpRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_eCashTopUp, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 16, two-argument sequence with EncryptDataRequestParams.
             */
            @Override
            public int encryptData(EncryptDataRequestParams encryptDataRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (encryptDataRequestParams != null) {
                        _data.writeInt(1);
                        encryptDataRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_encryptData, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 17. strArr acts as an output buffer: only its length is sent, and after the
             * call its slots are overwritten with what the service filled in.
             */
            @Override
            public int exchangeKey(String str, String[] strArr) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    // A caller array of length 3 sends 3, and the service fills a String[3]. The
                    // reply's three entries are then copied into the caller's array. Anything the
                    // caller stored in the slots beforehand is never sent.
                    _data.writeInt(strArr == null ? -1 : strArr.length);
                    mRemote.transact(Stub.TRANSACTION_exchangeKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // Parcel.readStringArray(String[]) fills the given array in place. It throws a
                    // RuntimeException if the reply's length differs from the caller's array
                    // length.
                    _reply.readStringArray(strArr);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 18, the progress-callback sequence with ExecuteCmdRequestParams.
             */
            @Override
            public int executeCmd(ExecuteCmdRequestParams executeCmdRequestParams, ITsmCallback iTsmCallback, ITsmProgressCallback iTsmProgressCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (executeCmdRequestParams != null) {
                        _data.writeInt(1);
                        executeCmdRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    _data.writeStrongBinder(iTsmProgressCallback != null ? iTsmProgressCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_executeCmd, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 19, two-argument sequence with GetAccountBalanceRequestParams.
             */
            @Override
            public int getAccountBalance(GetAccountBalanceRequestParams getAccountBalanceRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (getAccountBalanceRequestParams != null) {
                        _data.writeInt(1);
                        getAccountBalanceRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getAccountBalance, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 20, two-argument sequence with GetAccountInfoRequestParams.
             */
            @Override
            public int getAccountInfo(GetAccountInfoRequestParams getAccountInfoRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (getAccountInfoRequestParams != null) {
                        _data.writeInt(1);
                        getAccountInfoRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getAccountInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 21, two-argument sequence with GetAppDetailRequestParams.
             */
            @Override
            public int getAppDetail(GetAppDetailRequestParams getAppDetailRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (getAppDetailRequestParams != null) {
                        _data.writeInt(1);
                        getAppDetailRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getAppDetail, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 22, two-argument sequence with GetAppListRequestParams.
             */
            @Override
            public int getAppList(GetAppListRequestParams getAppListRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (getAppListRequestParams != null) {
                        _data.writeInt(1);
                        getAppListRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getAppList, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 23, two-argument sequence with GetAppStatusRequestParams.
             */
            @Override
            public int getAppStatus(GetAppStatusRequestParams getAppStatusRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (getAppStatusRequestParams != null) {
                        _data.writeInt(1);
                        getAppStatusRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getAppStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 24, two-argument sequence with GetAssociatedAppRequestParams.
             */
            @Override
            public int getAssociatedApp(GetAssociatedAppRequestParams getAssociatedAppRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (getAssociatedAppRequestParams != null) {
                        _data.writeInt(1);
                        getAssociatedAppRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getAssociatedApp, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 25, two-argument sequence with GetCardInfoRequestParams.
             */
            @Override
            public int getCardInfo(GetCardInfoRequestParams getCardInfoRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (getCardInfoRequestParams != null) {
                        _data.writeInt(1);
                        getCardInfoRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getCardInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 26, two-argument sequence with GetCardInfoBySpayRequestParams.
             */
            @Override
            public int getCardInfoBySamsungPay(GetCardInfoBySpayRequestParams getCardInfoBySpayRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (getCardInfoBySpayRequestParams != null) {
                        _data.writeInt(1);
                        getCardInfoBySpayRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getCardInfoBySamsungPay, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 27, two-argument sequence with GetCurrentWalletClientRequestParams.
             */
            @Override
            public int getCurrentWalletClient(GetCurrentWalletClientRequestParams getCurrentWalletClientRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (getCurrentWalletClientRequestParams != null) {
                        _data.writeInt(1);
                        getCurrentWalletClientRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getCurrentWalletClient, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 28, two-argument sequence with GetDefaultCardRequestParams.
             */
            @Override
            public int getDefaultCard(GetDefaultCardRequestParams getDefaultCardRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (getDefaultCardRequestParams != null) {
                        _data.writeInt(1);
                        getDefaultCardRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getDefaultCard, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 29, two-argument sequence with GetEncryptDataRequestParams.
             */
            @Override
            public int getEncryptData(GetEncryptDataRequestParams getEncryptDataRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (getEncryptDataRequestParams != null) {
                        _data.writeInt(1);
                        getEncryptDataRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getEncryptData, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 30, two-argument sequence with GetMessageDetailsRequestParams.
             */
            @Override
            public int getMessageDetails(GetMessageDetailsRequestParams getMessageDetailsRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (getMessageDetailsRequestParams != null) {
                        _data.writeInt(1);
                        getMessageDetailsRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getMessageDetails, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 31, the same output-array scheme as exchangeKey, but led by an int instead of
             * a string.
             */
            @Override
            public int getPubKey(int i, String[] strArr) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(i);
                    // Only the length goes out, -1 standing for null. The Stub case sizes its
                    // fresh array from this value.
                    _data.writeInt(strArr == null ? -1 : strArr.length);
                    mRemote.transact(Stub.TRANSACTION_getPubKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // Copies the service's entries into the caller's array. The reply length must
                    // equal the length sent on the line above.
                    _reply.readStringArray(strArr);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 32, two-argument sequence with GetSeAppListRequestParams.
             */
            @Override
            public int getSEAppList(GetSeAppListRequestParams getSeAppListRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (getSeAppListRequestParams != null) {
                        _data.writeInt(1);
                        getSeAppListRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getSEAppList, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 33, two-argument sequence with GetSeIdRequestParams.
             */
            @Override
            public int getSEId(GetSeIdRequestParams getSeIdRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (getSeIdRequestParams != null) {
                        _data.writeInt(1);
                        getSeIdRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getSEId, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 34, two-argument sequence with GetSMSAuthCodeRequestParams.
             */
            @Override
            public int getSMSAuthCode(GetSMSAuthCodeRequestParams getSMSAuthCodeRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (getSMSAuthCodeRequestParams != null) {
                        _data.writeInt(1);
                        getSMSAuthCodeRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getSMSAuthCode, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 35, two-argument sequence with GetTransElementsRequestParams.
             */
            @Override
            public int getTransElements(GetTransElementsRequestParams getTransElementsRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (getTransElementsRequestParams != null) {
                        _data.writeInt(1);
                        getTransElementsRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getTransElements, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 36, two-argument sequence with GetTransRecordRequestParams.
             */
            @Override
            public int getTransRecord(GetTransRecordRequestParams getTransRecordRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (getTransRecordRequestParams != null) {
                        _data.writeInt(1);
                        getTransRecordRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getTransRecord, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 37, two-argument sequence with GetTransactionDetailsRequestParams.
             */
            @Override
            public int getTransactionDetails(GetTransactionDetailsRequestParams getTransactionDetailsRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (getTransactionDetailsRequestParams != null) {
                        _data.writeInt(1);
                        getTransactionDetailsRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getTransactionDetails, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 38, two-argument sequence with GetVendorPayStatusRequestParams.
             */
            @Override
            public int getVendorPayStatus(GetVendorPayStatusRequestParams getVendorPayStatusRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (getVendorPayStatusRequestParams != null) {
                        _data.writeInt(1);
                        getVendorPayStatusRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getVendorPayStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 39, two-argument sequence with HideAppApplyRequestParams.
             */
            @Override
            public int hideAppApply(HideAppApplyRequestParams hideAppApplyRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (hideAppApplyRequestParams != null) {
                        _data.writeInt(1);
                        hideAppApplyRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_hideAppApply, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 40. Only the token is sent, yet the reply still has to be checked for an
             * exception before the int is read.
             */
            @Override
            public int hideKeyboard() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_hideKeyboard, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 41. No callback binder is written, matching the Stub case, which reads only
             * the flag and the parcelable.
             */
            @Override
            public int hideSafetyKeyboard(HideSafetyKeyboardRequestParams hideSafetyKeyboardRequestParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (hideSafetyKeyboardRequestParams != null) {
                        _data.writeInt(1);
                        hideSafetyKeyboardRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_hideSafetyKeyboard, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 42, two-argument sequence with InitRequestParams.
             */
            @Override
            public int init(InitRequestParams initRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (initRequestParams != null) {
                        _data.writeInt(1);
                        initRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 43, two-argument sequence with OnlinePaymentVerifyRequestParams.
             */
            @Override
            public int onlinePaymentVerify(OnlinePaymentVerifyRequestParams onlinePaymentVerifyRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (onlinePaymentVerifyRequestParams != null) {
                        _data.writeInt(1);
                        onlinePaymentVerifyRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_onlinePaymentVerify, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 44, two-argument sequence with OpenChannelRequestParams.
             */
            @Override
            public int openChannel(OpenChannelRequestParams openChannelRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (openChannelRequestParams != null) {
                        _data.writeInt(1);
                        openChannelRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_openChannel, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 45, the progress-callback sequence with PreDownloadRequestParams.
             */
            @Override
            public int preDownload(PreDownloadRequestParams preDownloadRequestParams, ITsmCallback iTsmCallback, ITsmProgressCallback iTsmProgressCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (preDownloadRequestParams != null) {
                        _data.writeInt(1);
                        preDownloadRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    _data.writeStrongBinder(iTsmProgressCallback != null ? iTsmProgressCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_preDownload, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 46, two-argument sequence with QueryVendorPayStatusRequestParams.
             */
            @Override
            public int queryVendorPayStatus(QueryVendorPayStatusRequestParams queryVendorPayStatusRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (queryVendorPayStatusRequestParams != null) {
                        _data.writeInt(1);
                        queryVendorPayStatusRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_queryVendorPayStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 47, two-argument sequence with QueryVendorPayStatusForUPPayRequestParams.
             */
            @Override
            public int queryVendorPayStatusForUPPay(QueryVendorPayStatusForUPPayRequestParams queryVendorPayStatusForUPPayRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (queryVendorPayStatusForUPPayRequestParams != null) {
                        _data.writeInt(1);
                        queryVendorPayStatusForUPPayRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_queryVendorPayStatusForUPPay, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 48, two-argument sequence with SendApduRequestParams.
             */
            @Override
            public int sendApdu(SendApduRequestParams sendApduRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (sendApduRequestParams != null) {
                        _data.writeInt(1);
                        sendApduRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_sendApdu, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 49, two-argument sequence with SendCustomDataRequestParams.
             */
            @Override
            public int sendCustomData(SendCustomDataRequestParams sendCustomDataRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (sendCustomDataRequestParams != null) {
                        _data.writeInt(1);
                        sendCustomDataRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_sendCustomData, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 50, two-argument sequence with SetDefaultCardRequestParams.
             */
            @Override
            public int setDefaultCard(SetDefaultCardRequestParams setDefaultCardRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (setDefaultCardRequestParams != null) {
                        _data.writeInt(1);
                        setDefaultCardRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_setDefaultCard, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 51, parcelable only, with no binder, as the Stub case expects.
             */
            @Override
            public int setSafetyKeyboardBitmap(SafetyKeyboardRequestParams safetyKeyboardRequestParams) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (safetyKeyboardRequestParams != null) {
                        _data.writeInt(1);
                        safetyKeyboardRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setSafetyKeyboardBitmap, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 52, two-argument sequence with SetSamsungDefWalletRequestParams.
             */
            @Override
            public int setSamsungDefaultWallet(SetSamsungDefWalletRequestParams setSamsungDefWalletRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (setSamsungDefWalletRequestParams != null) {
                        _data.writeInt(1);
                        setSamsungDefWalletRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_setSamsungDefaultWallet, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 53, which writes the most fields: flag and parcelable, the int, the keyboard
             * callback binder and then the activity callback binder.
             */
            @Override
            public int showSafetyKeyboard(SafetyKeyboardRequestParams safetyKeyboardRequestParams, int i, OnSafetyKeyboardCallback onSafetyKeyboardCallback, ITsmActivityCallback iTsmActivityCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (safetyKeyboardRequestParams != null) {
                        _data.writeInt(1);
                        safetyKeyboardRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Written between the parcelable and the binders, the one position where the
                    // Stub case reads it.
                    _data.writeInt(i);
                    // The keyboard callback goes before the activity callback; the Stub case wraps
                    // the two positions with different interfaces.
                    _data.writeStrongBinder(onSafetyKeyboardCallback != null ? onSafetyKeyboardCallback.asBinder() : null);
                    _data.writeStrongBinder(iTsmActivityCallback != null ? iTsmActivityCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_showSafetyKeyboard, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 54, two-argument sequence with StartCardApplyRequestParams.
             */
            @Override
            public int startCardApply(StartCardApplyRequestParams startCardApplyRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (startCardApplyRequestParams != null) {
                        _data.writeInt(1);
                        startCardApplyRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(iTsmCallback != null ? iTsmCallback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_startCardApply, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 55. The flag and parcelable are followed by one int, with no callback binder.
             */
            @Override
            public int clearKeyboardEncryptData(ClearEncryptDataRequestParams clearEncryptDataRequestParams, int i) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (clearEncryptDataRequestParams != null) {
                        _data.writeInt(1);
                        clearEncryptDataRequestParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(i);
                    mRemote.transact(Stub.TRANSACTION_clearKeyboardEncryptData, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Code + 56. Only the token and one int are sent.
             */
            @Override
            public int clearEncryptData(int i) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(i);
                    mRemote.transact(Stub.TRANSACTION_clearEncryptData, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Transaction codes start at FIRST_CALL_TRANSACTION, the first value Binder leaves to
         * user-defined calls, and rise by one per method. Proxy sends these values and onTransact
         * switches on them, so client and service must agree on every offset. For instance,
         * appLock is + 7 on both sides; inserting a method above it would move it to + 8, and a
         * peer built without that change would run the wrong handler.
         */
        static final int TRANSACTION_acquireSEAppList = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_activateVendorPay = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_addCardToVendorPay = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_appDataUpdate = android.os.IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_appDelete = android.os.IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_appDownload = android.os.IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_appDownloadApply = android.os.IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_appLock = android.os.IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_appUnlock = android.os.IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_cardListStatusChanged = android.os.IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_checkSSamsungPay = android.os.IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_checkSupportCardApply = android.os.IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_closeChannel = android.os.IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_commonInterface = android.os.IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_createSSD = android.os.IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_eCashTopUp = android.os.IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_encryptData = android.os.IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_exchangeKey = android.os.IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_executeCmd = android.os.IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_getAccountBalance = android.os.IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_getAccountInfo = android.os.IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_getAppDetail = android.os.IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_getAppList = android.os.IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_getAppStatus = android.os.IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_getAssociatedApp = android.os.IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_getCardInfo = android.os.IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_getCardInfoBySamsungPay = android.os.IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_getCurrentWalletClient = android.os.IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_getDefaultCard = android.os.IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_getEncryptData = android.os.IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_getMessageDetails = android.os.IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_getPubKey = android.os.IBinder.FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_getSEAppList = android.os.IBinder.FIRST_CALL_TRANSACTION + 32;
        static final int TRANSACTION_getSEId = android.os.IBinder.FIRST_CALL_TRANSACTION + 33;
        static final int TRANSACTION_getSMSAuthCode = android.os.IBinder.FIRST_CALL_TRANSACTION + 34;
        static final int TRANSACTION_getTransElements = android.os.IBinder.FIRST_CALL_TRANSACTION + 35;
        static final int TRANSACTION_getTransRecord = android.os.IBinder.FIRST_CALL_TRANSACTION + 36;
        static final int TRANSACTION_getTransactionDetails = android.os.IBinder.FIRST_CALL_TRANSACTION + 37;
        static final int TRANSACTION_getVendorPayStatus = android.os.IBinder.FIRST_CALL_TRANSACTION + 38;
        static final int TRANSACTION_hideAppApply = android.os.IBinder.FIRST_CALL_TRANSACTION + 39;
        static final int TRANSACTION_hideKeyboard = android.os.IBinder.FIRST_CALL_TRANSACTION + 40;
        static final int TRANSACTION_hideSafetyKeyboard = android.os.IBinder.FIRST_CALL_TRANSACTION + 41;
        static final int TRANSACTION_init = android.os.IBinder.FIRST_CALL_TRANSACTION + 42;
        static final int TRANSACTION_onlinePaymentVerify = android.os.IBinder.FIRST_CALL_TRANSACTION + 43;
        static final int TRANSACTION_openChannel = android.os.IBinder.FIRST_CALL_TRANSACTION + 44;
        static final int TRANSACTION_preDownload = android.os.IBinder.FIRST_CALL_TRANSACTION + 45;
        static final int TRANSACTION_queryVendorPayStatus = android.os.IBinder.FIRST_CALL_TRANSACTION + 46;
        static final int TRANSACTION_queryVendorPayStatusForUPPay = android.os.IBinder.FIRST_CALL_TRANSACTION + 47;
        static final int TRANSACTION_sendApdu = android.os.IBinder.FIRST_CALL_TRANSACTION + 48;
        static final int TRANSACTION_sendCustomData = android.os.IBinder.FIRST_CALL_TRANSACTION + 49;
        static final int TRANSACTION_setDefaultCard = android.os.IBinder.FIRST_CALL_TRANSACTION + 50;
        static final int TRANSACTION_setSafetyKeyboardBitmap = android.os.IBinder.FIRST_CALL_TRANSACTION + 51;
        static final int TRANSACTION_setSamsungDefaultWallet = android.os.IBinder.FIRST_CALL_TRANSACTION + 52;
        static final int TRANSACTION_showSafetyKeyboard = android.os.IBinder.FIRST_CALL_TRANSACTION + 53;
        static final int TRANSACTION_startCardApply = android.os.IBinder.FIRST_CALL_TRANSACTION + 54;
        /**
         * These two follow startCardApply, outside the alphabetical run above. Adding a method at
         * the end like this leaves every earlier offset unchanged.
         */
        static final int TRANSACTION_clearKeyboardEncryptData = android.os.IBinder.FIRST_CALL_TRANSACTION + 55;
        static final int TRANSACTION_clearEncryptData = android.os.IBinder.FIRST_CALL_TRANSACTION + 56;
    }

    /**
     * Each method returns an int synchronously and declares RemoteException, which Proxy throws
     * when the transaction fails. Methods taking an ITsmCallback get a binder-backed object that
     * the implementation can keep using after the call returns.
     */
    int acquireSEAppList(AcquireSEAppListRequestParams acquireSEAppListRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int activateVendorPay(ActivateVendorPayRequestParams activateVendorPayRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    /**
     * One of the five methods that also take an ITsmProgressCallback, always passed after the
     * result callback.
     */
    int addCardToVendorPay(AddCardToVendorPayRequestParams addCardToVendorPayRequestParams, ITsmCallback iTsmCallback, ITsmProgressCallback iTsmProgressCallback) throws android.os.RemoteException;

    int appDataUpdate(AppDataUpdateRequestParams appDataUpdateRequestParams, ITsmCallback iTsmCallback, ITsmProgressCallback iTsmProgressCallback) throws android.os.RemoteException;

    int appDelete(AppDeleteRequestParams appDeleteRequestParams, ITsmCallback iTsmCallback, ITsmProgressCallback iTsmProgressCallback) throws android.os.RemoteException;

    int appDownload(AppDownloadRequestParams appDownloadRequestParams, ITsmCallback iTsmCallback, ITsmProgressCallback iTsmProgressCallback) throws android.os.RemoteException;

    int appDownloadApply(AppDownloadApplyRequestParams appDownloadApplyRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int appLock(AppLockRequestParams appLockRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int appUnlock(AppUnlockRequestParams appUnlockRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int cardListStatusChanged(CardListStatusChangedRequestParams cardListStatusChangedRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int checkSSamsungPay(CheckSSamsungPayRequestParams checkSSamsungPayRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int checkSupportCardApply(CheckSupportCardApplyRequestParams checkSupportCardApplyRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int closeChannel(CloseChannelRequestParams closeChannelRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    /**
     * The only method that takes plain strings instead of a request object; both strings may be
     * null across the Proxy.
     */
    int commonInterface(String encryptedParams, String reserve, ITsmCallback iTsmCallback, ITsmProgressCallback iTsmProgressCallback) throws android.os.RemoteException;

    int createSSD(UniteRequestParams uniteRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int eCashTopUp(ECashTopUpRequestParams eCashTopUpRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int encryptData(EncryptDataRequestParams encryptDataRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    /**
     * strArr is an output array. Through Proxy only its length is sent and its slots are
     * overwritten from the reply, while an in-process Stub implementation receives the caller's
     * own array.
     */
    int exchangeKey(String str, String[] strArr) throws android.os.RemoteException;

    int executeCmd(ExecuteCmdRequestParams executeCmdRequestParams, ITsmCallback iTsmCallback, ITsmProgressCallback iTsmProgressCallback) throws android.os.RemoteException;

    int getAccountBalance(GetAccountBalanceRequestParams getAccountBalanceRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int getAccountInfo(GetAccountInfoRequestParams getAccountInfoRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int getAppDetail(GetAppDetailRequestParams getAppDetailRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int getAppList(GetAppListRequestParams getAppListRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int getAppStatus(GetAppStatusRequestParams getAppStatusRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int getAssociatedApp(GetAssociatedAppRequestParams getAssociatedAppRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int getCardInfo(GetCardInfoRequestParams getCardInfoRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int getCardInfoBySamsungPay(GetCardInfoBySpayRequestParams getCardInfoBySpayRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int getCurrentWalletClient(GetCurrentWalletClientRequestParams getCurrentWalletClientRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int getDefaultCard(GetDefaultCardRequestParams getDefaultCardRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int getEncryptData(GetEncryptDataRequestParams getEncryptDataRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int getMessageDetails(GetMessageDetailsRequestParams getMessageDetailsRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    /**
     * The same output-array contract as exchangeKey, with an int in front.
     */
    int getPubKey(int i, String[] strArr) throws android.os.RemoteException;

    int getSEAppList(GetSeAppListRequestParams getSeAppListRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int getSEId(GetSeIdRequestParams getSeIdRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int getSMSAuthCode(GetSMSAuthCodeRequestParams getSMSAuthCodeRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int getTransElements(GetTransElementsRequestParams getTransElementsRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int getTransRecord(GetTransRecordRequestParams getTransRecordRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int getTransactionDetails(GetTransactionDetailsRequestParams getTransactionDetailsRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int getVendorPayStatus(GetVendorPayStatusRequestParams getVendorPayStatusRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int hideAppApply(HideAppApplyRequestParams hideAppApplyRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    /**
     * Takes no arguments; even so, a Proxy call is a full blocking round trip that returns an int.
     */
    int hideKeyboard() throws android.os.RemoteException;

    /**
     * Takes the request object alone, without a callback.
     */
    int hideSafetyKeyboard(HideSafetyKeyboardRequestParams hideSafetyKeyboardRequestParams) throws android.os.RemoteException;

    int init(InitRequestParams initRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int onlinePaymentVerify(OnlinePaymentVerifyRequestParams onlinePaymentVerifyRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int openChannel(OpenChannelRequestParams openChannelRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int preDownload(PreDownloadRequestParams preDownloadRequestParams, ITsmCallback iTsmCallback, ITsmProgressCallback iTsmProgressCallback) throws android.os.RemoteException;

    int queryVendorPayStatus(QueryVendorPayStatusRequestParams queryVendorPayStatusRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int queryVendorPayStatusForUPPay(QueryVendorPayStatusForUPPayRequestParams queryVendorPayStatusForUPPayRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int sendApdu(SendApduRequestParams sendApduRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int sendCustomData(SendCustomDataRequestParams sendCustomDataRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int setDefaultCard(SetDefaultCardRequestParams setDefaultCardRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    int setSafetyKeyboardBitmap(SafetyKeyboardRequestParams safetyKeyboardRequestParams) throws android.os.RemoteException;

    int setSamsungDefaultWallet(SetSamsungDefWalletRequestParams setSamsungDefWalletRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    /**
     * Takes two different callback interfaces; their order is fixed by the wire layout in Proxy
     * and Stub.
     */
    int showSafetyKeyboard(SafetyKeyboardRequestParams safetyKeyboardRequestParams, int i, OnSafetyKeyboardCallback onSafetyKeyboardCallback, ITsmActivityCallback iTsmActivityCallback) throws android.os.RemoteException;

    int startCardApply(StartCardApplyRequestParams startCardApplyRequestParams, ITsmCallback iTsmCallback) throws android.os.RemoteException;

    /**
     * Takes a request object plus an int, with no callback.
     */
    int clearKeyboardEncryptData(ClearEncryptDataRequestParams clearEncryptDataRequestParams, int i) throws android.os.RemoteException;

    /**
     * Takes an int only; the one-argument counterpart of clearKeyboardEncryptData.
     */
    int clearEncryptData(int i) throws android.os.RemoteException;
}
