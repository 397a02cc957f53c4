/*
 * Picks a TSM backend from the host package name at construction and routes SE app list, online
 * verification and transaction requests to it. bindAndVerify connects and initializes the backend,
 * then queries vendor pay status. startTransaction runs each transaction on its own thread, and
 * TransactionTask posts the outcome to resultHandler. When no backend exists, requests report to
 * callback, or to resultHandler for transactions.
 */
package com.unionpay.mobile.android.engine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.unionpay.mobile.android.data.PaymentData;
import com.unionpay.mobile.android.engine.base.TsmAddonListener;
import com.unionpay.mobile.android.engine.base.TsmPayEngine;
import com.unionpay.mobile.android.engine.mi.MiConnectionListener;
import com.unionpay.mobile.android.engine.mi.MiEngine;
import com.unionpay.mobile.android.interfc.ResultListener2;
import com.unionpay.mobile.android.model.CardToken;
import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.model.gson.UPF55;
import com.unionpay.mobile.android.net.NetworkHandler;
import com.unionpay.tsmservice.UPTsmAddon;
import com.unionpay.tsmservice.aidl.MiTsmServiceProxy;

import java.util.Map;

import org.json.JSONObject;

public class PaymentEngine {
    public TsmPayEngine baseEngine = null;
    public MiEngine miEngine = null;
    public ResultListener2 callback = null;
    public PaymentTransactor transactor = null;
    public NetworkHandler resultHandler;

    /**
     * Only the "com.unionpay.tsmservice" package gets baseEngine and transactor, and only the
     * ".mi" package gets miEngine. Any other host leaves all three null.
     */
    public PaymentEngine(Context context, PaymentData data, NetworkHandler handler) {
        if (!TextUtils.isEmpty("com.unionpay.tsmservice") && context != null
                && "com.unionpay.tsmservice".equals(context.getPackageName())) {
            baseEngine = new TsmPayEngine(data, context);
            // The transactor exists only with the TSM engine, so on any other host every
            // transaction posts failure.
            transactor = new PaymentTransactor(baseEngine, handler, "5.5");
        } else if (!TextUtils.isEmpty("com.unionpay.tsmservice.mi") && context != null
                && "com.unionpay.tsmservice.mi".equals(context.getPackageName())) {
            miEngine = new MiEngine(data, context);
        }
        resultHandler = handler;
    }

    /**
     * The listener is stored under key 10001 before connecting, so the connection callback can
     * find it. onResult (the success path) starts verification of the outer payInfo, and onError forwards the outer
     * payInfo, not the one passed in. With neither engine nothing is called back.
     */
    public void bindAndVerify(final PayInfo payInfo, final Bundle payBundle) {
        TsmPayEngine tsmEngine = baseEngine;
        boolean bound = true;
        if (tsmEngine != null) {
            // The same bindKey instance goes to the listener map and to every later init or notify
            // call, so the stored listener can be matched.
            PayInfo bindKey = new PayInfo(10001);
            ResultListener2 bindListener = new ResultListener2() {
                @Override
                public void onError(PayInfo info, Bundle bundle) {
                    ResultListener2 outer = PaymentEngine.this.callback;
                    if (outer != null) {
                        outer.onError(payInfo, bundle);
                    }
                }

                @Override
                public void onResult(PayInfo info, Bundle bundle) {
                    // Reads baseEngine when the callback fires, not when it is registered.
                    PaymentEngine.this.baseEngine.queryVendorPayStatus(payInfo, payBundle);
                }
            };
            Map<PayInfo, ResultListener2> callbacks = tsmEngine.listeners;
            if (callbacks != null) {
                callbacks.put(bindKey, bindListener);
            }
            // The addon is obtained lazily and then reused on later calls.
            if (tsmEngine.tsmAddon == null) {
                tsmEngine.tsmAddon = UPTsmAddon.getInstance(tsmEngine.context);
            }
            UPTsmAddon addon = tsmEngine.tsmAddon;
            if (addon != null) {
                // When already connected, the engine is initialized once through completeInit;
                // after that, success is reported at once.
                if (addon.isConnected()) {
                    if (!tsmEngine.initialized) {
                        tsmEngine.completeInit(bindKey);
                        return;
                    }
                    tsmEngine.notifyRegistered(true, bindKey);
                    return;
                }
                // The listener is registered before bind() so it is in place when the connection
                // arrives.
                tsmEngine.tsmAddon.addConnectionListener(new TsmAddonListener(tsmEngine, bindKey));
                if (tsmEngine.tsmAddon.bind()) {
                    return;
                }
            }
            // Reached when no addon is available or bind() fails; either way the failure goes back
            // through bindKey's listener.
            tsmEngine.notifyRegistered(false, bindKey);
        } else {
            MiEngine mi = miEngine;
            if (mi != null) {
                PayInfo bindKey = new PayInfo(10001);
                ResultListener2 bindListener = new ResultListener2() {
                    @Override
                    public void onError(PayInfo info, Bundle bundle) {
                        ResultListener2 outer = PaymentEngine.this.callback;
                        if (outer != null) {
                            outer.onError(payInfo, bundle);
                        }
                    }

                    @Override
                    public void onResult(PayInfo info, Bundle bundle) {
                        // Unlike the TSM branch, the payment bundle is not passed on here.
                        PaymentEngine.this.miEngine.queryVendorPayStatus(payInfo);
                    }
                };
                Map<PayInfo, ResultListener2> callbacks = mi.pendingListeners;
                if (callbacks != null) {
                    callbacks.put(bindKey, bindListener);
                }
                if (mi.service == null) {
                    mi.service = MiTsmServiceProxy.getInstance(mi.context);
                }
                MiTsmServiceProxy service = mi.service;
                if (service != null) {
                    // Same flow as the TSM branch: when service.connected is set, initialize once and
                    // then report success directly.
                    if (service.connected) {
                        if (!mi.initDone) {
                            mi.initService(bindKey);
                            return;
                        }
                        mi.dispatchCallback(true, bindKey);
                        return;
                    }
                    // bound starts true, so if service.connected became set meanwhile, no bind is
                    // attempted and the method waits for the listener.
                    service.addListener(new MiConnectionListener(mi, bindKey));
                    MiTsmServiceProxy current = mi.service;
                    // The connection object is created once and reused for later binds.
                    if (current.connection == null) {
                        current.connection = new MiTsmServiceProxy.TsmConnection(current);
                    }
                    if (!current.connected) {
                        Intent intent = new Intent("com.unionpay.tsmservice.mi.UPTsmService");
                        intent.setPackage("com.unionpay.tsmservice.mi");
                        // Flag 1 is Context.BIND_AUTO_CREATE; a false return means the service
                        // could not be bound.
                        bound = current.context.bindService(intent, current.connection, 1);
                    }
                    if (bound) {
                        return;
                    }
                }
                // Reached when no service proxy exists or bindService fails.
                mi.dispatchCallback(false, bindKey);
            }
        }
    }

    /**
     * Starts a new thread on each call. The outcome arrives through resultHandler, not through
     * callback.
     */
    public final void startTransaction(CardToken card, String tradeNo, UPF55 f55Data,
                                  JSONObject extraJson, String merchantParam, String reqParam,
                                  PayInfo requestKey, String errorPrefix) {
        new Thread(new TransactionTask(this, card, tradeNo, f55Data, extraJson,
                merchantParam, reqParam, requestKey, errorPrefix)).start();
    }

    /**
     * Only the TSM engine can list SE apps. Any other host gets onError with a null bundle, or
     * nothing when callback is unset.
     */
    public void acquireSeAppList(PayInfo payInfo) {
        if (baseEngine != null) {
            baseEngine.acquireSeAppList(payInfo);
        } else if (callback != null) {
            callback.onError(payInfo, null);
        }
    }

    /**
     * The TSM engine takes precedence over the mi engine; with neither, the error goes to callback
     * if one is set.
     */
    public void verifyOnlinePayment(PayInfo payInfo, Bundle bundle) {
        if (baseEngine != null) {
            baseEngine.onlinePaymentVerify(payInfo, bundle);
        } else if (miEngine != null) {
            miEngine.verifyOnlinePayment(payInfo, bundle);
        } else if (callback != null) {
            callback.onError(payInfo, null);
        }
    }
}
