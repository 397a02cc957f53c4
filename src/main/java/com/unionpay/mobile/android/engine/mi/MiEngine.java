/*
 * Drives payment commands against the mi TSM service proxy and routes every reply back through one
 * main-looper handler. Each request method tags its PayInfo with a command id, wraps it in a
 * CallbackHolder and sends params with a MiCallback; on a non-zero return it posts a failure
 * itself. MiHandler turns posted EngineResults or init timeouts into dispatchResult calls. These
 * run statusListener first, which updates payData, initDone and class loaders, and then
 * payListener. The service field must be set before any request can succeed; initService is the
 * step run once the proxy connects.
 */
package com.unionpay.mobile.android.engine.mi;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.unionpay.mobile.android.base.WeakRefHandler;
import com.unionpay.mobile.android.data.PaymentData;
import com.unionpay.mobile.android.engine.CallbackHolder;
import com.unionpay.mobile.android.engine.EngineResult;
import com.unionpay.mobile.android.engine.PayEngine;
import com.unionpay.mobile.android.interfc.ResultListener2;
import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.utils.PayUtils;
import com.unionpay.tsmservice.aidl.MiTsmServiceProxy;
import com.unionpay.tsmservice.mi.request.InitRequestParams;
import com.unionpay.tsmservice.mi.request.OnlinePaymentVerifyRequestParams;
import com.unionpay.tsmservice.mi.request.PayResultNotifyRequestParams;
import com.unionpay.tsmservice.mi.request.PinRequestRequestParams;
import com.unionpay.tsmservice.mi.request.QueryVendorPayStatusRequestParams;
import com.unionpay.tsmservice.mi.result.OnlinePaymentVerifyResult;
import com.unionpay.tsmservice.mi.result.PayResultNotifyResult;
import com.unionpay.tsmservice.mi.result.PinRequestResult;
import com.unionpay.tsmservice.mi.result.VendorPayStatusResult;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;
import java.util.Map;

public class MiEngine extends PayEngine {
    /**
     * Payment state shared with the rest of the flow. statusListener writes pendingState,
     * useSavedCard and the vendor status fields into it, so it must be non-null before a 10001 or
     * 10037 reply is dispatched.
     */
    public PaymentData payData = null;
    /**
     * While this is null every send is skipped, the return code stays -9999, and the request fails
     * through sendErrorResult.
     */
    public MiTsmServiceProxy service = null;
    public ResultListener2 payListener = null;
    /**
     * Built on the main looper, so every callback, error and timeout reaches the listeners on the
     * main thread, whatever thread sent it.
     */
    public MiEngine.MiHandler handler = new MiEngine.MiHandler(this, Looper.getMainLooper());
    /**
     * Turns true only when a successful 10001 reply passes through statusListener; nothing here
     * resets it.
     */
    public boolean initDone = false;
    /**
     * Listeners keyed by PayInfo equality, which dispatchCallback uses once and then removes.
     */
    public Map<PayInfo, ResultListener2> pendingListeners = null;
    // Reacts to every request result by its command id before the listeners are told
    public ResultListener2 statusListener = new ResultListener2() {
        @Override
        public void onError(PayInfo obj, Bundle data) {
            if (obj != null) {
                String vendorPayName = "";
                if (data != null) {
                    // Failures dispatched through dispatchCallback carry a null bundle, so the
                    // event value then stays the empty string.
                    vendorPayName = data.getString("errorCode", "");
                    String errorDesc = data.getString("errorDesc", "");
                }

                String requestKey = obj.cmdId;
                if (requestKey != null) {
                    // A failed init (10001) or status query (10037) both report the error code as
                    // the AnPayResp event value and fall back to pendingState 13 with useSavedCard
                    // set.
                    switch (requestKey) {
                        case "10001":
                        case "10037":
                            PayEngine payEngine = MiEngine.this;
                            String[] keys = PayUtils.eventKeys;
                            String[] values = new String[]{"payStatusResp", vendorPayName};
                            Context context = payEngine.context;
                            if (context instanceof PayActivity) {
                                ((PayActivity) context).sendEvent("AnPayResp", keys, values);
                            }
                            MiEngine.this.payData.pendingState = 13;
                            MiEngine.this.payData.useSavedCard = true;
                            break;
                        default:
                            break;
                    }
                }
            }

        }

        @Override
        public void onResult(PayInfo obj, Bundle data) {
            if (obj != null) {
                String vendorPayStatus = obj.cmdId;
                if (vendorPayStatus != null) {
                    switch (vendorPayStatus) {
                        case "10001":
                            // Only the success flag is used here, so this case still works when
                            // dispatchCallback passes a null bundle.
                            MiEngine.this.initDone = true;
                            break;
                        case "10037":
                            String[] values = new String[]{"payStatusResp", "Succ"};
                            Context context = MiEngine.this.context;
                            if (context instanceof PayActivity) {
                                ((PayActivity) context).sendEvent("AnPayResp", PayUtils.eventKeys, values);
                            }

                            // A null bundle, a missing result or a wrong type throws and is
                            // swallowed. That leaves the vendor fields untouched, while
                            // useSavedCard is still set below.
                            try {
                                data.setClassLoader(VendorPayStatusResult.class.getClassLoader());
                                Bundle result = ((VendorPayStatusResult)data.get("result")).getResultData();
                                MiEngine.this.payData.cardMode = result.getInt("vendorPayStatus");
                                MiEngine.this.payData.installmentCount = result.getInt("cardNumber");
                                MiEngine.this.payData.cashierPayUrl = result.getString("vendorPayAliasType");
                                MiEngine.this.payData.amount = result.getString("vendorPayName");
                                // Mapping example: vendorPayStatus 1 gives pendingState 14 and 3
                                // gives 15. A value of 0 leaves pendingState as it was, and any
                                // other value, such as 2, gives 13.
                                if (MiEngine.this.payData.cardMode == 1) {
                                    MiEngine.this.payData.pendingState = 14;
                                } else if (MiEngine.this.payData.cardMode == 3) {
                                    MiEngine.this.payData.pendingState = 15;
                                } else if (MiEngine.this.payData.cardMode != 0) {
                                    MiEngine.this.payData.pendingState = 13;
                                }
                            } catch (Exception e) {
                            }

                            MiEngine.this.payData.useSavedCard = true;
                            break;
                        case "10039":
                            // For these commands only the bundle's class loader is set. That lets
                            // payListener, which dispatchResult calls afterwards with the same
                            // bundle, unparcel the service's result object.
                            try {
                                data.setClassLoader(OnlinePaymentVerifyResult.class.getClassLoader());
                            } catch (Exception e) {
                            }
                            break;
                        case "10045":
                            try {
                                data.setClassLoader(PinRequestResult.class.getClassLoader());
                            } catch (Exception e) {
                            }
                            break;
                        case "10046":
                            try {
                                data.setClassLoader(PayResultNotifyResult.class.getClassLoader());
                            } catch (Exception e) {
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
     * Starts with an empty pending-listener map; service and payListener stay null until assigned.
     */
    public MiEngine(PaymentData payData, Context context) {
        super(context);
        this.payData = payData;
        this.pendingListeners = new HashMap();
    }

    /**
     * Posts a message carrying obj after delayMillis. With a null handler nothing is scheduled, so
     * no timeout will fire.
     */
    public final void sendDelayedMessage(int what, Object obj, long delayMillis) {
        if (this.handler != null) {
            this.handler.sendMessageDelayed(Message.obtain(this.handler, what, obj), delayMillis);
        }

    }

    /**
     * Builds a failed EngineResult and posts it as message 1001 instead of calling listeners
     * directly. Local failures therefore arrive asynchronously on the main thread, just like
     * service errors, and MiHandler also clears any timeout for the same holder. An empty or null
     * errorCode leaves the bundle without an errorCode key.
     */
    public final void sendErrorResult(CallbackHolder holder, String errorCode) {
        Bundle data = new Bundle();
        if (!TextUtils.isEmpty(errorCode)) {
            data.putString("errorCode", errorCode);
        }

        String errorDesc = null;
        if (!TextUtils.isEmpty(errorCode)) {
            data.putString("errorDesc", errorDesc);
        }

        EngineResult result = new EngineResult(false, holder, data);
        if (this.handler != null) {
            this.handler.sendMessageDelayed(Message.obtain(this.handler, 1001, result), 0L);
        }

    }

    /**
     * Sends the init request (command 10001). Its result arrives through MiHandler as message 1000
     * or 1001, or as a 1002 timeout after 8 seconds.
     */
    public final void initService(PayInfo payInfo) {
        InitRequestParams param = new InitRequestParams();

        try {
            // A null payInfo is replaced, so the caller never sees the cmdId tag; a non-null one
            // is changed in place.
            if (payInfo == null) {
                payInfo = new PayInfo(10000);
            }

            payInfo.cmdId = "10001";
            CallbackHolder holder = new CallbackHolder(payInfo);
            // Sentinel that makes a missing service count as a failed send.
            int retVal = -9999;
            if (this.service != null) {
                retVal = this.service.send(param, new MiCallback(holder, this.handler));
            }

            if (retVal != 0) {
                // A failed send schedules no timeout; only the error result is posted.
                this.sendErrorResult(holder, (String)null);
            } else {
                // times the request out if the service never answers
                this.sendDelayedMessage(1002, holder, 8000L);
            }

            String msg = "ret = " + retVal;
        } catch (Exception e) {
            // Unlike a failed send, an exception reports failure synchronously through
            // dispatchCallback, which passes a null bundle.
            this.dispatchCallback(false, payInfo);
            e.printStackTrace();
        }

    }

    /**
     * The success flag picks the callback: true calls onResult, false onError, always with a
     * null bundle. The pending listener is removed before it is called, so a second dispatch for
     * the same PayInfo reaches only the status listener.
     */
    public final void dispatchCallback(boolean success, PayInfo payInfo) {
        try {
            // The status listener runs first, so payData is already updated when the pending
            // listener reacts.
            if (this.statusListener != null) {
                if (success) {
                    this.statusListener.onResult(payInfo, (Bundle)null);
                } else {
                    this.statusListener.onError(payInfo, (Bundle)null);
                }
            }

            if (this.pendingListeners != null) {
                ResultListener2 listener = this.pendingListeners.remove(payInfo);
                if (listener != null) {
                    if (success) {
                        listener.onResult(payInfo, (Bundle)null);
                    } else {
                        listener.onError(payInfo, (Bundle)null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null payInfo counts as type 10000. Type 10001 goes through dispatchCallback, which drops
     * data. For all other types success calls onResult and failure onError on both listeners;
     * the status listener's cases depend on this mapping.
     */
    public final void dispatchResult(boolean success, PayInfo payInfo, Bundle data) {
        int type = payInfo != null ? payInfo.type : 10000;
        if (type == 10001) {
            this.dispatchCallback(success, payInfo);
        } else {
            try {
                if (this.statusListener != null) {
                    if (success) {
                        this.statusListener.onResult(payInfo, data);
                    } else {
                        this.statusListener.onError(payInfo, data);
                    }
                }

                // payListener receives the same bundle after statusListener has set its class
                // loader. With no payListener, the reply only updates engine state.
                if (this.payListener != null) {
                    if (success) {
                        this.payListener.onResult(payInfo, data);
                    } else {
                        this.payListener.onError(payInfo, data);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sends an online payment verification (command 10039) with the caller's bundle. True means
     * only that the service accepted the request. The reply comes later through MiCallback and
     * MiHandler, and unlike init, no timeout is scheduled.
     */
    public boolean verifyOnlinePayment(PayInfo payInfo, Bundle params) {
        try {
            if (payInfo == null) {
                payInfo = new PayInfo(10000);
            }

            payInfo.cmdId = "10039";
            CallbackHolder holder = new CallbackHolder(payInfo);
            OnlinePaymentVerifyRequestParams param = new OnlinePaymentVerifyRequestParams();
            param.setBundle(params);
            int retVal = -9999;
            if (this.service != null) {
                retVal = this.service.send(param, new MiCallback(holder, this.handler));
            }

            if (retVal != 0) {
                // The error code is built from the command id and the return code, which is -9999
                // when service is null.
                this.sendErrorResult(holder, this.formatFieldWithLength("10039", retVal));
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Asks the service for the vendor pay status (command 10037). statusListener's 10037 case
     * turns the reply into payData fields and an AnPayResp event. Returns true only when the send
     * returned 0.
     */
    public boolean queryVendorPayStatus(PayInfo payInfo) {
        try {
            // notifyActivity runs before the send, so it happens even when the send then fails.
            this.notifyActivity("AnPayResp", "event_id", "payStatusReq");
            if (payInfo == null) {
                payInfo = new PayInfo(10000);
            }

            payInfo.cmdId = "10037";
            CallbackHolder holder = new CallbackHolder(payInfo);
            QueryVendorPayStatusRequestParams param = new QueryVendorPayStatusRequestParams();
            int retVal = -9999;
            if (this.service != null) {
                retVal = this.service.send(param, new MiCallback(holder, this.handler));
            }

            if (retVal != 0) {
                this.sendErrorResult(holder, this.formatFieldWithLength("10037", retVal));
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sends a pay result notification (command 10046) with the caller's bundle. It returns true
     * only when the service returns 0; otherwise a 1001 failure is posted.
     */
    public boolean notifyPayResult(PayInfo payInfo, Bundle params) {
        try {
            if (payInfo == null) {
                payInfo = new PayInfo(10000);
            }

            payInfo.cmdId = "10046";
            CallbackHolder holder = new CallbackHolder(payInfo);
            PayResultNotifyRequestParams param = new PayResultNotifyRequestParams();
            param.setBundle(params);
            int retVal = -9999;
            if (this.service != null) {
                retVal = this.service.send(param, new MiCallback(holder, this.handler));
            }

            if (retVal != 0) {
                this.sendErrorResult(holder, this.formatFieldWithLength("10046", retVal));
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Requests PIN entry (command 10045) with the caller's bundle, following the same send, error
     * and return contract as the other request methods.
     */
    public boolean requestPin(PayInfo payInfo, Bundle params) {
        try {
            if (payInfo == null) {
                payInfo = new PayInfo(10000);
            }

            payInfo.cmdId = "10045";
            CallbackHolder holder = new CallbackHolder(payInfo);
            PinRequestRequestParams param = new PinRequestRequestParams();
            param.setBundle(params);
            int retVal = -9999;
            if (this.service != null) {
                retVal = this.service.send(param, new MiCallback(holder, this.handler));
            }

            if (retVal != 0) {
                this.sendErrorResult(holder, this.formatFieldWithLength("10045", retVal));
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Handler that forwards messages to the engine it was built with; dispatch ignores a null
     * engine or message.
     */
    public static class MiHandler extends WeakRefHandler {
        public MiHandler(MiEngine engine, Looper looper) {
            super(engine, looper);
        }

        @Override
        public void dispatch(Object ref, Message msg) {
            MiEngine engine = (MiEngine)ref;
            if (engine != null && msg != null) {
                Bundle data = null;
                PayInfo payInfo = null;
                switch(msg.what) {
                    // Both codes share a branch because success is read from the EngineResult, not
                    // from the message code.
                    case 1000:
                    case 1001:
                        Object obj = msg.obj;
                        if (obj instanceof EngineResult) {
                            EngineResult result = (EngineResult)obj;
                            CallbackHolder holder = result.getHolder();
                            if (engine.handler != null) {
                                // Cancels the 8-second init timeout. Handler.removeMessages
                                // matches the object by identity, which works because initService
                                // passes the same holder to MiCallback and to the delayed message.
                                engine.handler.removeMessages(1002, holder);
                            }

                            engine.dispatchResult(result.isSuccess(), result.getRequestKey(), result.getBundle());
                        } else {
                            // Any other payload is reported as a failure with a fresh
                            // PayInfo(1000) and an empty bundle.
                            payInfo = new PayInfo(1000);
                            data = new Bundle();
                            engine.dispatchResult(false, payInfo, data);
                        }
                        break;
                    // Init timeout: no reply arrived within 8 seconds. A failure is dispatched
                    // whose errorCode comes from formatField on the command id, which is null if
                    // the holder has no PayInfo.
                    case 1002:
                        obj = msg.obj;
                        if (obj instanceof CallbackHolder) {
                            CallbackHolder holder = (CallbackHolder)obj;
                            PayInfo info = holder.requestKey;
                            String cmdId = null;
                            if (info != null) {
                                cmdId = info.cmdId;
                            }

                            data = new Bundle();
                            data.putString("errorCode", engine.formatField(cmdId));
                            engine.dispatchResult(false, holder.requestKey, data);
                        } else {
                            payInfo = new PayInfo(1000);
                            data = new Bundle();
                            engine.dispatchResult(false, payInfo, data);
                        }
                }

            }
        }
    }
}
