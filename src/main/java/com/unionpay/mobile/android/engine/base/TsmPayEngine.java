/*
 * Connects the payment flow to a TSM add-on service. Each request method tags a PayInfo with a
 * code and calls UPTsmAddon with a TsmCallback bound to a CallbackHolder. Replies, errors and
 * 60-second timeouts come back as messages to a handler on the main looper, which turns them into
 * dispatch calls. Dispatch first runs the shared resultListener, which parses replies into the
 * shared PaymentData and reports events to a PayActivity context, and then runs the request's own
 * callback or the default listener. The app-list, verify and vendor-status requests return a
 * boolean at once, while openChannel, sendApdu and closeChannels block on a CountDownLatch until
 * their callback fires.
 */
package com.unionpay.mobile.android.engine.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.unionpay.mobile.android.base.WeakRefHandler;
import com.unionpay.mobile.android.data.PaymentData;
import com.unionpay.mobile.android.engine.CallbackHolder;
import com.unionpay.mobile.android.engine.EngineResult;
import com.unionpay.mobile.android.engine.HexUtil;
import com.unionpay.mobile.android.engine.PayEngine;
import com.unionpay.mobile.android.interfc.ResultListener2;
import com.unionpay.mobile.android.languages.LanguageStrings;
import com.unionpay.mobile.android.model.CardToken;
import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.utils.PayUtils;
import com.unionpay.tsmservice.UPTsmAddon;
import com.unionpay.tsmservice.data.SeAppDetail;
import com.unionpay.tsmservice.request.AcquireSEAppListRequestParams;
import com.unionpay.tsmservice.request.CloseChannelRequestParams;
import com.unionpay.tsmservice.request.OnlinePaymentVerifyRequestParams;
import com.unionpay.tsmservice.request.OpenChannelRequestParams;
import com.unionpay.tsmservice.request.QueryVendorPayStatusForUPPayRequestParams;
import com.unionpay.tsmservice.request.SendApduRequestParams;
import com.unionpay.tsmservice.result.AcquireSeAppListResult;
import com.unionpay.tsmservice.result.OnlinePaymentVerifyResult;
import com.unionpay.tsmservice.result.OpenChannelResult;
import com.unionpay.tsmservice.result.SendApduResult;
import com.unionpay.tsmservice.result.VendorPayStatusResult;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class TsmPayEngine extends PayEngine {
    /**
     * Shared with the caller and written by resultListener as replies arrive; pendingState,
     * lastState and useSavedCard carry the outcome of each reply.
     */
    public PaymentData paymentData;
    /**
     * When this is null, every request method treats the add-on's return code as -9999, so it
     * reports failure or, for the channel methods, skips waiting.
     */
    public UPTsmAddon tsmAddon;
    /**
     * Gets replies only when the request's CallbackHolder carries no callback of its own.
     */
    public ResultListener2 defaultListener = null;
    /**
     * Set when a request with code 10001 succeeds, either through resultListener or through
     * completeInit.
     */
    public boolean initialized = false;
    /**
     * Bound to the main looper, so every dispatch, including timeouts and posted errors, runs on
     * the main thread.
     */
    public MessageHandler handler = new MessageHandler(this, Looper.getMainLooper());
    /**
     * Holds one-shot listeners for type-10001 requests; notifyRegistered removes each one as it
     * fires.
     */
    public Map<PayInfo, ResultListener2> listeners;
    /**
     * Runs before any per-request listener for every reply that is not type 10001, and chooses its
     * work by payInfo.code. Because it changes paymentData and may add "errorMsg" to the bundle
     * first, the listeners that run after it see those changes.
     */
    public ResultListener2 resultListener = new ResultListener2() {
        @Override
        public void onError(PayInfo payInfo, Bundle bundle) {
            // A null payInfo or a null code makes the whole error handler a no-op.
            if (payInfo != null) {
                String errorCode = "";
                if (bundle != null) {
                    // A missing bundle or key leaves errorCode as "", so the string comparisons
                    // below never see null.
                    errorCode = bundle.getString("errorCode", "");
                    bundle.getString("errorDesc", "");
                }
                String code = payInfo.code;
                if (code != null) {
                    // Only the 10001 and 10063 cases leave the switch by break, so only they reach
                    // the state reset after it; every other case returns.
                    switch (code) {
                        case "10001":
                            break;
                        case "10063":
                            if (context instanceof PayActivity) {
                                ((PayActivity) context).sendEvent("AnPayResp", PayUtils.eventKeys,
                                        new String[]{"payStatusResp", errorCode});
                            }
                            break;
                        case "10007": {
                            if (context instanceof PayActivity) {
                                ((PayActivity) context).sendEvent("AnPayResp", PayUtils.eventKeys,
                                        new String[]{"payTsmResp", errorCode});
                            }
                            // Code 1000700001 maps to 16 and 1000700009 maps to 17. Codes from
                            // 1000700057 to 1000700072 map to 18, and any other code leaves
                            // pendingState unchanged.
                            int state;
                            if ("1000700001".equals(errorCode)) {
                                state = 16;
                            } else if ("1000700009".equals(errorCode)) {
                                state = 17;
                            } else {
                                // compareTo compares text, not numbers. For example, "1000700060"
                                // falls between the two bounds and gives 18, while "1000700073"
                                // compares greater than the upper bound and returns early.
                                if (TextUtils.isEmpty(errorCode) || errorCode.compareTo("1000700057") < 0
                                        || errorCode.compareTo("1000700072") > 0) {
                                    return;
                                }
                                state = 18;
                            }
                            paymentData.pendingState = state;
                            return;
                        }
                        case "10039": {
                            if (bundle == null) {
                                bundle = new Bundle();
                            }
                            // Code 1003900029 returns before any message is built, so the bundle
                            // gets no errorMsg.
                            if ("1003900029".equalsIgnoreCase(errorCode)) {
                                return;
                            }
                            String message;
                            // Picks a localized template for the code. Each format fills in the
                            // error code, and only an empty code falls back to the plain
                            // unknown-error text.
                            if ("1003900030".equalsIgnoreCase(errorCode)) {
                                message = String.format(LanguageStrings.instance.codeFormat, errorCode);
                            } else if ("00000000".equalsIgnoreCase(errorCode) || errorCode.startsWith("0100399")
                                    || "1003900000".equalsIgnoreCase(errorCode)
                                    || "1003900004".equalsIgnoreCase(errorCode)) {
                                message = String.format(LanguageStrings.instance.genericFormat, errorCode);
                            } else if ("1003900040".equalsIgnoreCase(errorCode)) {
                                message = String.format(LanguageStrings.instance.codeFormat40, errorCode);
                            } else if ("1003910035".equalsIgnoreCase(errorCode)) {
                                message = String.format(LanguageStrings.instance.codeFormat10035, errorCode);
                            } else if (!TextUtils.isEmpty(errorCode)) {
                                message = String.format(LanguageStrings.instance.unknownCodeFormat, errorCode);
                            } else {
                                message = LanguageStrings.instance.unknownErrorText;
                            }
                            // Stored in the same bundle that dispatch then hands to the request's
                            // own callback or the default listener, which can read it under
                            // "errorMsg".
                            bundle.putString("errorMsg", message);
                            return;
                        }
                        case "10027":
                            if (context instanceof PayActivity) {
                                ((PayActivity) context).sendEvent("AnPayResp", PayUtils.eventKeys,
                                        new String[]{"openChannel", errorCode});
                            }
                            return;
                        case "10028":
                            if (context instanceof PayActivity) {
                                ((PayActivity) context).sendEvent("AnPayResp", PayUtils.eventKeys,
                                        new String[]{"payApduResp", errorCode});
                            }
                            return;
                        // Any other code, including the 10029 used by closeChannels, is reported
                        // as TsmRespError.
                        default:
                            if (context instanceof PayActivity) {
                                ((PayActivity) context).sendEvent("AnPayResp", PayUtils.eventKeys,
                                        new String[]{"TsmRespError", errorCode});
                            }
                            return;
                    }
                    // Reached only for failed 10001 and 10063 requests. It sets both states to 13
                    // and marks useSavedCard.
                    paymentData.pendingState = 13;
                    paymentData.lastState = 13;
                    paymentData.useSavedCard = true;
                }
            }
        }

        @Override
        public void onResult(PayInfo payInfo, Bundle bundle) {
            if (payInfo != null) {
                String code = payInfo.code;
                if (code != null) {
                    switch (code) {
                        case "10001":
                            // A successful 10001 reply marks the engine initialized. completeInit
                            // also sets this flag after its own notification.
                            initialized = true;
                            break;
                        case "10063": {
                            StringBuffer stringBuffer = new StringBuffer();
                            try {
                                // The class loader must be set before get so that the result
                                // parcelable can be unmarshalled from the bundle.
                                bundle.setClassLoader(VendorPayStatusResult.class.getClassLoader());
                                Bundle vendorPayStatusResult = ((VendorPayStatusResult) bundle.get("result"))
                                        .getVendorPayStatusResult();
                                // Copies each key of the vendor status bundle into paymentData
                                // under the field names used here. A missing int key reads as 0,
                                // and a missing string key reads as null.
                                paymentData.cardMode = vendorPayStatusResult.getInt("vendorPayStatus");
                                paymentData.installmentCount = vendorPayStatusResult.getInt("cardNumber");
                                paymentData.cashierPayUrl = vendorPayStatusResult.getString("vendorPayAliasType");
                                paymentData.amount = vendorPayStatusResult.getString("vendorPayName");
                                paymentData.payMode = vendorPayStatusResult.getInt("unionPayStatus");
                                paymentData.itemCount = vendorPayStatusResult.getInt("unionPayCardNumber");
                                paymentData.supportsBind = "true".equals(vendorPayStatusResult.getString("isSupportGoWallet"));
                                paymentData.bankCode = vendorPayStatusResult.getString("walletPackage");
                                paymentData.cvn2 = vendorPayStatusResult.getString("seIDFromVendor");
                                paymentData.pan = vendorPayStatusResult.getString("uid");
                                paymentData.expiry = vendorPayStatusResult.getString("sign");
                                paymentData.phone = vendorPayStatusResult.getString("secretKey");
                                // cardMode 1 gives 14 and cardMode 3 gives 15. Any other non-zero
                                // mode gives 13, and mode 0 leaves pendingState as it was.
                                if (paymentData.cardMode == 1) {
                                    paymentData.pendingState = 14;
                                } else if (paymentData.cardMode == 3) {
                                    paymentData.pendingState = 15;
                                } else if (paymentData.cardMode != 0) {
                                    paymentData.pendingState = 13;
                                }
                                // A known tokenNo that differs from the reported value forces 13
                                // only into states still at 0. For example, cardMode 1 sets
                                // pendingState to 14, which stays, while a lastState of 0 becomes
                                // 13.
                                if (paymentData.tokenNo != null && !paymentData.tokenNo.equals(paymentData.cashierPayUrl)) {
                                    if (paymentData.pendingState == 0) {
                                        paymentData.pendingState = 13;
                                    }
                                    if (paymentData.lastState == 0) {
                                        paymentData.lastState = 13;
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            // Only presence flags of the vendor credentials are reported, never their values
                            stringBuffer.append(paymentData.payMode).append(";").append(paymentData.itemCount)
                                    .append(";").append(!TextUtils.isEmpty(paymentData.cvn2)).append(";")
                                    .append(!TextUtils.isEmpty(paymentData.pan)).append(";")
                                    .append(!TextUtils.isEmpty(paymentData.expiry)).append(";")
                                    .append(!TextUtils.isEmpty(paymentData.phone)).append(";").append(paymentData.supportsBind)
                                    .append(";").append(paymentData.cardMode).append(";").append(paymentData.installmentCount)
                                    .append(";").append(paymentData.bankCode);
                            // Sent even when parsing threw, so the detail string then holds
                            // whatever values the fields had before.
                            if (context instanceof PayActivity) {
                                ((PayActivity) context).sendEvent("AnPayResp",
                                        new String[]{"event_id", "event_label", "androidpayDetail"},
                                        new String[]{"payStatusResp", "Succ", stringBuffer.toString()});
                            }
                            // Set on every successful vendor-status reply, whether or not parsing
                            // succeeded.
                            paymentData.useSavedCard = true;
                            break;
                        }
                        case "10007": {
                            // count is the number of details the service returned, and size is the
                            // number of cards kept after filtering.
                            int count = 0;
                            int size;
                            try {
                                bundle.setClassLoader(AcquireSeAppListResult.class.getClassLoader());
                                AcquireSeAppListResult acquireSeAppListResult = (AcquireSeAppListResult) bundle.get("result");
                                SeAppDetail[] seAppDetails = acquireSeAppListResult.getSeAppDetails();
                                String seAliasType = acquireSeAppListResult.getSeAliasType();
                                if (seAppDetails != null && seAppDetails.length > 0) {
                                    count = seAppDetails.length;
                                    // The existing list is reused and cleared, so a non-empty
                                    // reply replaces the earlier cards rather than adding to them.
                                    if (paymentData.tokenCards == null) {
                                        paymentData.tokenCards = new ArrayList<>();
                                    } else {
                                        paymentData.tokenCards.clear();
                                    }
                                    for (SeAppDetail seAppDetail : seAppDetails) {
                                        if (seAppDetail != null) {
                                            Bundle detail = seAppDetail.getDetail();
                                            String appAid = detail.getString("appAid");
                                            String techAid = detail.getString("techAid");
                                            String isDynamicMode = detail.getString("isDynamicMode");
                                            String mpan = detail.getString("mpan");
                                            String mpanId = detail.getString("mpanId");
                                            String quota = detail.getString("quota");
                                            String isQRCard = detail.getString("isQRCard");
                                            String mpanStatus = detail.getString("mpanStatus");
                                            // A card is kept when its appAid passes isFilteredAid,
                                            // or when isQRCard is "true" in any case, which keeps
                                            // filtered AIDs that are QR cards.
                                            if (!isFilteredAid(appAid) || isTrue(isQRCard)) {
                                                CardToken cardToken = new CardToken(seAliasType, appAid, mpan, quota,
                                                        mpanId, isQRCard, mpanStatus, techAid, isDynamicMode);
                                                paymentData.tokenCards.add(cardToken);
                                            }
                                        }
                                    }
                                    size = paymentData.tokenCards.size();
                                } else {
                                    count = 0;
                                    size = 0;
                                }
                            } catch (Exception e) {
                                // Any failure, such as a null result or detail bundle, reports
                                // size 0, while count keeps any value already set.
                                size = 0;
                            }
                            List<CardToken> tokenCards = paymentData.tokenCards;
                            // State 19 marks that there is no usable card, whatever the reply
                            // contained.
                            if (tokenCards == null || tokenCards.isEmpty()) {
                                paymentData.pendingState = 19;
                            }
                            // The event value is "count,size". For example, three details with one
                            // filtered out give "3,2".
                            if (context instanceof PayActivity) {
                                ((PayActivity) context).sendEvent("AnPayResp",
                                        new String[]{"event_id", "event_label", "event_value"},
                                        new String[]{"payTsmResp", "Succ", count + "," + size});
                            }
                            break;
                        }
                        case "10039":
                            try {
                                // A successful verify reply only gets its class loader set, and
                                // the listeners that run afterwards read the result from the
                                // bundle.
                                bundle.setClassLoader(OnlinePaymentVerifyResult.class.getClassLoader());
                            } catch (Exception ignored) {
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };
    /**
     * "-1" means no channel is open. openChannel stores the id it receives, and closeChannels puts
     * the value back to "-1".
     */
    public String seChannel = "-1";
    public String vendorChannel = "-1";

    /**
     * Turns handler messages into dispatch calls on the main looper. It skips a message when the
     * engine reference it gets is null.
     */
    public static class MessageHandler extends WeakRefHandler<TsmPayEngine> {
        public MessageHandler(TsmPayEngine tsmPayEngine, Looper looper) {
            super(tsmPayEngine, looper);
        }

        @Override
        public void dispatch(TsmPayEngine obj, Message message) {
            TsmPayEngine tsmPayEngine = obj;
            if (tsmPayEngine != null && message != null) {
                switch (message.what) {
                    // Both codes carry an EngineResult; postError uses 1001.
                    case 1000:
                    case 1001: {
                        Object obj2 = message.obj;
                        if (obj2 instanceof EngineResult) {
                            EngineResult engineResult = (EngineResult) obj2;
                            CallbackHolder holder = engineResult.getHolder();
                            Handler engineHandler = tsmPayEngine.handler;
                            if (engineHandler != null) {
                                // Cancels the pending timeout for this request. removeMessages
                                // matches code 1002 and the same holder object that
                                // scheduleTimeout posted.
                                engineHandler.removeMessages(1002, holder);
                            }
                            TsmPayEngine.dispatchResult(tsmPayEngine, engineResult.isSuccess(), engineResult.getRequestKey(),
                                    engineResult.getBundle(), holder != null ? holder.getCallback() : null);
                            return;
                        }
                        break;
                    }
                    // Fires 60 seconds after scheduleTimeout unless a result removed it first. It
                    // reports failure to the request's own callback, with an errorCode built from
                    // the request code by formatField.
                    case 1002: {
                        // Request timed out
                        Object obj3 = message.obj;
                        if (obj3 instanceof CallbackHolder) {
                            CallbackHolder holder = (CallbackHolder) obj3;
                            PayInfo payInfo = holder.requestKey;
                            String code = payInfo != null ? payInfo.code : null;
                            Bundle bundle = new Bundle();
                            bundle.putString("errorCode", tsmPayEngine.formatField(code));
                            TsmPayEngine.dispatchResult(tsmPayEngine, false, holder.requestKey, bundle, holder.getCallback());
                            return;
                        }
                        break;
                    }
                    // Unknown message codes are dropped with no callback.
                    default:
                        return;
                }
                // Reached when a 1000, 1001 or 1002 message has the wrong object type. It reports
                // a generic failure with a new PayInfo(1000) and no callback, so resultListener
                // and defaultListener handle it.
                TsmPayEngine.dispatchResult(tsmPayEngine, false, new PayInfo(1000), new Bundle());
            }
        }
    }

    /**
     * The listener map starts empty, and both channels start at "-1" from their field
     * initializers.
     */
    public TsmPayEngine(PaymentData paymentData, Context context) {
        super(context);
        this.paymentData = paymentData;
        this.listeners = new HashMap<>();
    }

    /**
     * Has no per-request callback, so dispatch falls back to defaultListener.
     */
    public static void dispatchResult(TsmPayEngine tsmPayEngine, boolean success, PayInfo payInfo, Bundle bundle) {
        tsmPayEngine.dispatch(success, payInfo, bundle, null);
    }

    public static void dispatchResult(TsmPayEngine tsmPayEngine, boolean success, PayInfo payInfo, Bundle bundle, ResultListener2 resultListener2) {
        tsmPayEngine.dispatch(success, payInfo, bundle, resultListener2);
    }

    /**
     * Closes the SE channel first and then the vendor channel, each one in turn. A channel still
     * at "-1" is skipped.
     */
    public void closeChannels() {
        if (!"-1".equals(this.seChannel)) {
            try {
                // Released by either callback method, so success and failure both end the wait.
                CountDownLatch latch = new CountDownLatch(1);
                PayInfo payInfo = new PayInfo(10000);
                payInfo.code = "10029";
                CallbackHolder holder = new CallbackHolder(payInfo);
                holder.callback = new ResultListener2() {
                    @Override
                    public void onError(PayInfo info, Bundle bundle) {
                        try {
                            latch.countDown();
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onResult(PayInfo info, Bundle bundle) {
                        try {
                            latch.countDown();
                        } catch (Exception ignored) {
                        }
                    }
                };
                CloseChannelRequestParams params = new CloseChannelRequestParams();
                params.setChannel(this.seChannel);
                // Waits only if the add-on accepted the call with 0; a missing add-on gives -9999
                // and skips the wait. No timeout is scheduled, so the wait lasts until the
                // callback runs.
                if ((this.tsmAddon != null ? this.tsmAddon.closeChannel(params, new TsmCallback(holder, this.handler)) : -9999) == 0) {
                    latch.await();
                }
                // Reset after a non-zero return as well as after a completed close, but not when
                // an exception jumps to the catch block.
                this.seChannel = "-1";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Repeats the same close-and-wait sequence for the vendor channel.
        if (!"-1".equals(this.vendorChannel)) {
            try {
                CountDownLatch latch = new CountDownLatch(1);
                PayInfo payInfo = new PayInfo(10000);
                payInfo.code = "10029";
                CallbackHolder holder = new CallbackHolder(payInfo);
                holder.callback = new ResultListener2() {
                    @Override
                    public void onError(PayInfo info, Bundle bundle) {
                        try {
                            latch.countDown();
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onResult(PayInfo info, Bundle bundle) {
                        try {
                            latch.countDown();
                        } catch (Exception ignored) {
                        }
                    }
                };
                CloseChannelRequestParams params = new CloseChannelRequestParams();
                params.setChannel(this.vendorChannel);
                if ((this.tsmAddon != null ? this.tsmAddon.closeChannel(params, new TsmCallback(holder, this.handler)) : -9999) == 0) {
                    latch.await();
                }
                this.vendorChannel = "-1";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts code 1002 with the holder as its object, 60000 ms ahead. The result path removes it by
     * that same holder.
     */
    public final void scheduleTimeout(CallbackHolder callbackHolder) {
        Handler engineHandler = this.handler;
        if (engineHandler != null) {
            engineHandler.sendMessageDelayed(Message.obtain(engineHandler, 1002, callbackHolder), 60000L);
        }
    }

    /**
     * Reports a failed add-on call through the same message path as real replies. With a delay of
     * 0 it still runs later on the main looper, after the calling method has returned false.
     */
    public final void postError(CallbackHolder callbackHolder, String str) {
        Bundle bundle = new Bundle();
        // An empty code leaves the bundle with no errorCode, and the handler then reads it as "".
        if (!TextUtils.isEmpty(str)) {
            bundle.putString("errorCode", str);
        }
        if (!TextUtils.isEmpty(str)) {
            bundle.putString("errorDesc", null);
        }
        EngineResult engineResult = new EngineResult(false, callbackHolder, bundle);
        Handler engineHandler = this.handler;
        if (engineHandler != null) {
            engineHandler.sendMessageDelayed(Message.obtain(engineHandler, 1001, engineResult), 0L);
        }
    }

    /**
     * Handles type-10001 requests and always passes a null bundle. resultListener runs first, then
     * the listener registered for this PayInfo, if there is one.
     */
    public final void notifyRegistered(boolean success, PayInfo payInfo) {
        try {
            if (this.resultListener != null) {
                if (success) {
                    this.resultListener.onResult(payInfo, null);
                } else {
                    this.resultListener.onError(payInfo, null);
                }
            }
            if (this.listeners != null) {
                // Removing the listener before calling it makes each registration fire at most
                // once. The lookup relies on the same PayInfo key that was used to register it.
                ResultListener2 resultListener2 = this.listeners.remove(payInfo);
                if (resultListener2 != null) {
                    if (success) {
                        resultListener2.onResult(payInfo, null);
                    } else {
                        resultListener2.onError(payInfo, null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes every reply to its listeners, with success sending it to onResult and failure to
     * onError.
     */
    public final void dispatch(boolean success, PayInfo payInfo, Bundle bundle, ResultListener2 resultListener2) {
        // A null payInfo counts as type 10000 and takes the normal path. Type 10001 ignores the
        // bundle and the callback and goes to notifyRegistered.
        if ((payInfo != null ? payInfo.type : 10000) == 10001) {
            notifyRegistered(success, payInfo);
        } else {
            try {
                if (this.resultListener != null) {
                    // A true flag goes to onResult and false to onError. The message handler
                    // passes EngineResult.isSuccess() here, so the parsing of successful replies
                    // sits in the onResult bodies.
                    if (success) {
                        this.resultListener.onResult(payInfo, bundle);
                    } else {
                        this.resultListener.onError(payInfo, bundle);
                    }
                }
                // The request's own callback takes priority; defaultListener hears the reply only
                // when there is no such callback, so the two never both run.
                if (resultListener2 != null) {
                    if (success) {
                        resultListener2.onResult(payInfo, bundle);
                    } else {
                        resultListener2.onError(payInfo, bundle);
                    }
                } else if (this.defaultListener != null) {
                    if (success) {
                        this.defaultListener.onResult(payInfo, bundle);
                    } else {
                        this.defaultListener.onError(payInfo, bundle);
                    }
                }
            } catch (Exception e) {
                // An exception from one listener is printed and stops the listeners after it.
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the card list query and returns true once the add-on accepts it. The reply later
     * fills paymentData.tokenCards through resultListener.
     */
    public boolean acquireSeAppList(PayInfo payInfo) {
        try {
            notifyActivity("AnPayResp", "event_id", "payTsmReq");
            if (payInfo != null) {
                // The code decides which branch of resultListener parses the reply.
                payInfo.code = "10007";
            }
            CallbackHolder callbackHolder = new CallbackHolder(payInfo);
            AcquireSEAppListRequestParams acquireSEAppListRequestParams = new AcquireSEAppListRequestParams();
            int result = -9999;
            if (this.tsmAddon != null) {
                result = this.tsmAddon.acquireSEAppListIncludeDynamicMode(acquireSEAppListRequestParams,
                        new TsmCallback(callbackHolder, this.handler));
            }
            // A non-zero return is reported through postError with a formatted code, so listeners
            // hear about the failure asynchronously as well as from the false return.
            if (result != 0) {
                postError(callbackHolder, formatFieldWithLength("10007", result));
                return false;
            }
            // The timeout is scheduled only after the add-on accepted the request.
            scheduleTimeout(callbackHolder);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads "tn", "aid", "verifyMethod" and "scene" from the bundle, with "scene" defaulting to
     * "0". A null bundle leaves the order number, aid and method null.
     */
    public boolean onlinePaymentVerify(PayInfo payInfo, Bundle bundle) {
        String scene = "0";
        String verifyMethod = null;
        try {
            String aid;
            String orderNumber;
            if (bundle != null) {
                orderNumber = bundle.getString("tn");
                aid = bundle.getString("aid");
                verifyMethod = bundle.getString("verifyMethod");
                scene = bundle.getString("scene", "0");
            } else {
                orderNumber = null;
                aid = null;
            }
            if (payInfo != null) {
                payInfo.code = "10039";
            }
            CallbackHolder callbackHolder = new CallbackHolder(payInfo);
            OnlinePaymentVerifyRequestParams params = new OnlinePaymentVerifyRequestParams();
            params.setOrderNumber(orderNumber);
            params.setAId(aid);
            // The resource bundle always carries scene; verifyMethod is added only when it is
            // non-empty.
            Bundle resource = new Bundle();
            resource.putString("scene", scene);
            if (!TextUtils.isEmpty(verifyMethod)) {
                resource.putString("verifyMethod", verifyMethod);
            }
            params.setResource(resource);
            int result = -9999;
            if (this.tsmAddon != null) {
                result = this.tsmAddon.onlinePaymentVerify(params, new TsmCallback(callbackHolder, this.handler));
            }
            // A rejected call reports its failure with a formatted 10039 code and returns false.
            if (result != 0) {
                postError(callbackHolder, formatFieldWithLength("10039", result));
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sends one APDU and blocks until the reply arrives or the request times out. It returns the
     * decoded response bytes, or null on any failure.
     */
    public byte[] sendApdu(byte[] apdu, byte channelType) {
        try {
            // Collects whichever bundle the callback receives, success or error, so the code below
            // can look for a result.
            Bundle response = new Bundle();
            CountDownLatch latch = new CountDownLatch(1);
            PayInfo payInfo = new PayInfo(10000);
            payInfo.code = "10028";
            CallbackHolder callbackHolder = new CallbackHolder(payInfo);
            callbackHolder.callback = new ResultListener2() {
                @Override
                public void onError(PayInfo info, Bundle bundle) {
                    response.putAll(bundle);
                    try {
                        latch.countDown();
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onResult(PayInfo info, Bundle bundle) {
                    response.putAll(bundle);
                    try {
                        latch.countDown();
                    } catch (Exception ignored) {
                    }
                }
            };
            SendApduRequestParams params = new SendApduRequestParams();
            // channelType 0 picks the vendor channel and 1 picks the SE channel. Any other value
            // leaves the channel unset.
            if (channelType == 0) {
                params.setChannel(this.vendorChannel);
            } else if (channelType == 1) {
                params.setChannel(this.seChannel);
            }
            params.setHexApdu(HexUtil.bytesToHex(apdu));
            if ((this.tsmAddon != null ? this.tsmAddon.sendApdu(params, new TsmCallback(callbackHolder, this.handler)) : -9999) == 0) {
                // The 60-second timeout makes sure the latch is released by an error callback, as
                // long as the main looper is free to run it.
                scheduleTimeout(callbackHolder);
                latch.await();
            }
            // After a timeout or error the bundle holds no SendApduResult, so the method falls
            // through and returns null.
            response.setClassLoader(SendApduResult.class.getClassLoader());
            Object result = response.get("result");
            if (result instanceof SendApduResult) {
                return HexUtil.hexToBytes(((SendApduResult) result).getOutHexApdu());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Notifies with true, so the registered listener gets onResult, and only then marks the engine
     * initialized.
     */
    public final void completeInit(PayInfo payInfo) {
        notifyRegistered(true, payInfo);
        this.initialized = true;
    }

    /**
     * Asks for the vendor pay status of the order in the bundle's "tn" key. The reply is parsed by
     * the 10063 branch of resultListener.
     */
    public boolean queryVendorPayStatus(PayInfo payInfo, Bundle bundle) {
        try {
            notifyActivity("AnPayResp", "event_id", "payStatusReq");
            if (payInfo != null) {
                payInfo.code = "10063";
            }
            String orderNumber = bundle != null ? bundle.getString("tn") : null;
            CallbackHolder callbackHolder = new CallbackHolder(payInfo);
            QueryVendorPayStatusForUPPayRequestParams params = new QueryVendorPayStatusForUPPayRequestParams();
            params.setOrderNumber(orderNumber);
            int result = -9999;
            if (this.tsmAddon != null) {
                result = this.tsmAddon.queryVendorPayStatusForUPPay(params, new TsmCallback(callbackHolder, this.handler));
            }
            // A rejected call reports its failure with a formatted 10063 code and returns false.
            if (result != 0) {
                postError(callbackHolder, formatFieldWithLength("10063", result));
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true, meaning the card is dropped unless it is a QR card, for a null AID, an AID of
     * at most 16 characters, or one whose characters at positions 14 and 15 are "06" in any case.
     * For example, an 18-character AID ending in "0601" is filtered.
     */
    public final boolean isFilteredAid(String str) {
        return str == null || str.length() <= 16 || "06".equalsIgnoreCase(str.substring(14, 16));
    }

    /**
     * Ignores case, so "TRUE" and "True" both count as true.
     */
    public final boolean isTrue(String str) {
        return "true".equalsIgnoreCase(str);
    }

    /**
     * Opens a channel for the given AID and blocks without a timeout until the callback runs. It
     * returns the reply's hex string as it is, or null on failure.
     */
    public String openChannel(String appAid) {
        try {
            Bundle response = new Bundle();
            CountDownLatch latch = new CountDownLatch(1);
            PayInfo payInfo = new PayInfo(10000);
            payInfo.code = "10027";
            CallbackHolder callbackHolder = new CallbackHolder(payInfo);
            callbackHolder.callback = new ResultListener2() {
                @Override
                public void onError(PayInfo info, Bundle bundle) {
                    response.putAll(bundle);
                    try {
                        latch.countDown();
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onResult(PayInfo info, Bundle bundle) {
                    response.putAll(bundle);
                    try {
                        latch.countDown();
                    } catch (Exception ignored) {
                    }
                }
            };
            OpenChannelRequestParams params = new OpenChannelRequestParams();
            params.setAppAID(appAid);
            if ((this.tsmAddon != null ? this.tsmAddon.openChannel(params, new TsmCallback(callbackHolder, this.handler)) : -9999) == 0) {
                latch.await();
                response.setClassLoader(OpenChannelResult.class.getClassLoader());
                Object result = response.get("result");
                if (result instanceof OpenChannelResult) {
                    OpenChannelResult openChannelResult = (OpenChannelResult) result;
                    String channel = openChannelResult.getChannel();
                    // A reply for this one AID is stored as the SE channel; every other AID sets
                    // the vendor channel, which replaces any id held before.
                    if ("A0000003334355502D4D4F42494C45".equals(appAid)) {
                        this.seChannel = channel;
                    } else {
                        this.vendorChannel = channel;
                    }
                    return openChannelResult.getOutHexApdu();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when the add-on is missing or rejects the call, since in that case nothing
        // is awaited or read.
        return null;
    }
}
