/*
 * Built once; it creates the SD, SIM and IC readers and the wallet manager, and starts the three
 * reader inits at once. Each init counts down a latch that card-list reads wait on for up to five
 * seconds. Lists are read on worker threads, one reader at a time under the engine's lock, and
 * handed to an ICallback. A wallet payment asked for before the TSM app is ready waits in
 * pendingMiPay and runs when onMiInit reports success. Micro-pay verifies go through UPTsmAddon,
 * binding it first when needed. Every answer reaches the page as a handler message.
 */
package com.unionpay.mobile.android.pro.pboc.engine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.unionpay.mobile.android.model.ICardAttribute;
import com.unionpay.mobile.android.pboctransaction.CardListQuery;
import com.unionpay.mobile.android.pboctransaction.OmaCardReader;
import com.unionpay.mobile.android.pboctransaction.SecureElementReader;
import com.unionpay.mobile.android.pboctransaction.TransactionCallback;
import com.unionpay.mobile.android.pboctransaction.mi.MiPaymentManager;
import com.unionpay.mobile.android.pboctransaction.sdapdu.SDCardReader;
import com.unionpay.mobile.android.utils.Logger;
import com.unionpay.tsmservice.ITsmCallback;
import com.unionpay.tsmservice.UPTsmAddon;
import com.unionpay.tsmservice.request.OnlinePaymentVerifyRequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The card engine of the pro pages: it starts the card readers (SD, IC, SIM, device wallet) and
 * posts each reader's card list to {@link #handler} under the reader's code (SD 1, CMCC 2, IC 4,
 * SE 16); for the Mi wallet it runs the online verify, the PIN request and the result notify of
 * the Mi TSM app through {@link MiPaymentManager}, whose answers go to the page's handler.
 */
public final class UPEngine {
    /** A page that pays through the engine the activity holds. */
    public interface ICardPayEngine {
        UPEngine getCardPayEngine();
    }

    /** One card reader, read for its whole card list. */
    public static final class Reader {
        final SecureElementReader reader;

        Reader(SecureElementReader reader) {
            this.reader = reader;
        }

        /**
         * Each call queries the reader afresh with an empty CardListQuery; collect skips a null
         * list.
         */
        public ArrayList<ICardAttribute> getCardList() {
            return reader.readCardList(new CardListQuery());
        }
    }

    final Context context;
    /**
     * Set by the page; the fallback path of onInitFinished posts to it only when it is non-null,
     * and otherwise drops the message.
     */
    public Handler handler;
    Reader sdReader;
    Reader icReader;
    Reader cmccReader;
    Reader seReader;
    /**
     * Also wrapped as seReader, so the same object both lists cards and runs wallet payments.
     */
    private final MiPaymentManager miManager;
    // whether the Mi TSM app is bound and initialized; the payment that waits for it, and its page's handler
    private boolean miReady;
    private Runnable pendingMiPay;
    /**
     * Kept so that a failed init can still report 2003 to the page waiting to pay.
     */
    private Handler miClient;

    // the SD, SIM and IC readers' inits still running
    private final CountDownLatch readersInit = new CountDownLatch(3);

    public UPEngine(Context context) {
        this.context = context;
        this.miManager = new MiPaymentManager(new MiStateListener(this));
        this.miManager.setDefaultRequestCode();
        this.seReader = new Reader(miManager);
        this.sdReader = new Reader(new SDCardReader());
        this.cmccReader = new Reader(new OmaCardReader("SIM", 2));
        this.icReader = new Reader(new OmaCardReader("eSE", 4));
        // SDCardReader reports before initialize returns, while the OMA readers report later from
        // the service connection, so the latch may still be above zero when the constructor ends.
        sdReader.reader.initialize(new ReaderInit(new SdInitCallback(this)), context);
        cmccReader.reader.initialize(new ReaderInit(new CmccInitCallback(this)), context);
        icReader.reader.initialize(new ReaderInit(new IcInitCallback(this)), context);
    }

    /** A reader's init, told to its engine callback, then counted as over. */
    final class ReaderInit implements TransactionCallback {
        final TransactionCallback callback;

        ReaderInit(TransactionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void initSucceeded() {
            // The engine's callback runs before the count-down, so a list read freed by the latch
            // finds it already done.
            callback.initSucceeded();
            readersInit.countDown();
        }

        @Override
        public void initFailed() {
            callback.initFailed();
            readersInit.countDown();
        }
    }

    /**
     * Binds the Mi TSM app and inits it; then the pending Mi payment is verified, or else the
     * vendor pay status is asked (its card list follows under code 16).
     */
    public void initMi(Handler clientHandler) {
        // A null handler keeps the one the manager already holds.
        if (clientHandler != null) {
            miManager.setClientHandler(clientHandler);
        }
        miManager.initialize(new MiInitCallback(this), context);
    }

    final void onMiInit(boolean ok) {
        miReady = ok;
        Runnable pending = pendingMiPay;
        // Cleared before running, so a waiting payment runs at most once.
        pendingMiPay = null;
        if (pending != null) {
            if (ok) {
                pending.run();
            } else if (miClient != null) {
                // A failed init with a payment waiting reports 2003 with an empty code to that
                // payment's handler.
                miClient.sendMessage(miClient.obtainMessage(2003, ""));
            }
        } else if (!ok || !miManager.getVendorPayStatus2()) {
            onInitFinished(-1);
        }
    }

    /** A reader is ready: its card list is read and posted under its code. */
    final void onInitFinished(int type) {
        Runnable task = null;
        // Codes are 1 for SD, 2 for SIM, 4 for IC and 16 for the secure element; any other code,
        // or a missing reader, gets no task.
        switch (type) {
            case 1:
                task = sdReader != null ? new SdReturnTask(this) : null;
                break;
            case 2:
                task = cmccReader != null ? new CmccReturnTask(this) : null;
                break;
            case 4:
                task = icReader != null ? new IcReturnTask(this) : null;
                break;
            case 16:
                task = new SeReturnTask(this);
                break;
            default:
                break;
        }
        if (task != null) {
            // The task runs on its own thread, so its APDU exchange stays off the caller's thread.
            new Thread(task).start();
        } else if (handler != null) {
            // No reader to read, so the code is posted with a null object and the page still hears
            // back.
            handler.sendMessage(handler.obtainMessage(type, null));
        }
    }

    /** True when the package is installed at versionCode minVersion or later. */
    final boolean isAppInstalled(String pkg, int minVersion) {
        try {
            // A package at versionCode 17 checked against minVersion 18 gives false, as does a
            // package that is not installed.
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
            return info != null && info.versionCode >= minVersion;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Reads the SD, SIM and IC cards (all of them, or the SD card's alone) for the callback. */
    public void startGetCardList(ICallback callback, boolean allCards) {
        // Read in the order SD, then SIM, then IC, which is also the order of the found list; with
        // allCards false, only the SD card is read.
        ArrayList<Reader> readers = new ArrayList<Reader>();
        if (sdReader != null) {
            readers.add(sdReader);
        }
        if (allCards) {
            if (cmccReader != null) {
                readers.add(cmccReader);
            }
            if (icReader != null) {
                readers.add(icReader);
            }
        }
        collect(callback, readers);
    }

    /** Reads the secure element's cards for the callback. */
    public void getSECardList(ICallback callback) {
        ArrayList<Reader> readers = new ArrayList<Reader>();
        // Read only when neither card-service app is at the given versionCode or later; otherwise
        // the callback gets an empty list.
        if (seReader != null && !isAppInstalled("com.unionpay.tsmservice", 18)
                && !isAppInstalled("com.unionpay.tsmservice.mi", 7)) {
            readers.add(seReader);
        }
        collect(callback, readers);
    }

    /** Reads the readers once their inits are over (at most 5 s), off the caller's thread. */
    private void collect(final ICallback callback, final ArrayList<Reader> readers) {
        // Runs on its own thread, so neither the wait nor the APDUs block the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Returns when the three inits end or after 5 s, whichever comes first. On
                    // timeout, the read goes ahead anyway, and a reader still starting gives no
                    // cards, since OmaCardReader.select returns null without a session and
                    // SDCardReader.send returns null until it is open.
                    readersInit.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag; the read still goes ahead.
                    Thread.currentThread().interrupt();
                }
                ArrayList<ICardAttribute> found = new ArrayList<ICardAttribute>();
                for (Reader reader : readers) {
                    // select and send are separate calls, so the engine lock keeps two list reads
                    // from interleaving APDUs on one reader.
                    synchronized (UPEngine.this) {
                        ArrayList<ICardAttribute> list = reader.getCardList();
                        if (list != null) {
                            found.addAll(list);
                        }
                    }
                }
                // Called on this worker thread, with an empty list when no reader found a card.
                callback.deviceReady(found);
            }
        }).start();
    }

    /**
     * Starts a Mi wallet payment: the Mi TSM app verifies the order (what 2002 with the verify
     * result, 2003 on failure, to the handler).
     */
    public void startMiPayAvtivity(Handler clientHandler, String sessionId, final String appId,
            final String merchantId, final String orderId, final String amount, final String currency,
            String orderTime, final String reserved, final String signature, final String certId) {
        Logger.info("uppay-mi", "startMiPay " + sessionId + " " + orderTime);
        miClient = clientHandler;
        miManager.setClientHandler(clientHandler);
        Runnable verify = new Runnable() {
            @Override
            public void run() {
                miManager.verifyOnlinePayment(orderId, appId, merchantId, currency, amount, "", amount,
                        signature, certId, reserved);
            }
        };
        // When ready, the verify runs at once; otherwise initMi binds the app, and a second
        // payment asked for meanwhile replaces the one waiting.
        if (miReady) {
            verify.run();
        } else {
            pendingMiPay = verify;
            initMi(clientHandler);
        }
    }

    /** Asks the Mi TSM app for the card PIN (what 2004 with the PIN, 2005 on failure). */
    public void requestPinCode(Handler clientHandler) {
        // The manager answers to the handler set last, so each call sets its own handler before
        // asking.
        miManager.setClientHandler(clientHandler);
        miManager.requestPin();
    }

    /** Tells the Mi TSM app how the payment ended (what 2006, 2007 on failure). */
    public void payResult(Handler clientHandler, String code, String message, String reserved) {
        // Sets this call's handler first, so the notify result (2006, or 2007 on failure) reaches
        // this page.
        miManager.setClientHandler(clientHandler);
        miManager.notifyPayResult(code, message, reserved);
    }

    /** Samsung Pay's cards: the wallet app is not on this device, so the list is empty (what 2001). */
    public void getSumsungCardList(Handler clientHandler, String a, String b) {
        clientHandler.sendMessage(clientHandler.obtainMessage(2001, ""));
    }

    /**
     * The micro-pay verify of a card of the device wallet's secure element, run by the card-service
     * app (com.unionpay.tsmservice, bound through UPTsmAddon): what 2002 with its answer Bundle (an
     * OnlinePaymentVerifyResult under "result"), or 2003 with the error code.
     */
    public void verifySamsungMicroPay(final Handler clientHandler, final String orderInfo, final String cardIndex) {
        final UPTsmAddon addon = UPTsmAddon.getInstance(context);
        final Runnable verify = new Runnable() {
            @Override
            public void run() {
                OnlinePaymentVerifyRequestParams params = new OnlinePaymentVerifyRequestParams();
                params.setOrderNumber(orderInfo);
                params.setAId(cardIndex);
                Bundle resource = new Bundle();
                resource.putString("scene", "0");
                params.setResource(resource);
                // The stub's answers arrive on a binder thread and are passed to the handler: 2002
                // with the Bundle, 2003 with the error code.
                int ret = addon.onlinePaymentVerify(params, new ITsmCallback.Stub() {
                    @Override
                    public void onResult(Bundle result) {
                        clientHandler.sendMessage(clientHandler.obtainMessage(2002, result));
                    }

                    @Override
                    public void onError(String errorCode, String errorDesc) {
                        clientHandler.sendMessage(clientHandler.obtainMessage(2003, errorCode));
                    }
                });
                // Any non-zero return is also reported as 2003, with the number as text: -1 gives
                // "-1".
                if (ret != 0) {
                    clientHandler.sendMessage(clientHandler.obtainMessage(2003, String.valueOf(ret)));
                }
            }
        };
        // Already connected, so the verify runs at once and no listener is added.
        if (addon.isConnected()) {
            verify.run();
            return;
        }
        // The listener removes itself on connect or disconnect, so it acts once and a later
        // reconnect does not verify again.
        addon.addConnectionListener(new UPTsmAddon.UPTsmConnectionListener() {
            @Override
            public void onTsmConnected() {
                addon.removeConnectionListener(this);
                verify.run();
            }

            @Override
            public void onTsmDisconnected() {
                addon.removeConnectionListener(this);
                clientHandler.sendMessage(clientHandler.obtainMessage(2003, ""));
            }
        });
        if (!addon.bind()) {
            // A failed bind reports 2003 with an empty code at once.
            clientHandler.sendMessage(clientHandler.obtainMessage(2003, ""));
        }
    }

    /** Samsung purchase: without the wallet app no purchase is made (null). */
    public Bundle startPurchase(ICardAttribute card, String pan, Object transactionId,
            HashMap params, String channel) {
        return null;
    }

    public void release() {
        // seReader needs no call of its own, since it wraps miManager.
        miManager.release();
        sdReader.reader.release();
        cmccReader.reader.release();
        icReader.reader.release();
    }

    /** Init of the Mi TSM binding. */
    static final class MiInitCallback implements TransactionCallback {
        /**
         * Turns the TSM binding's result into onMiInit(true) or onMiInit(false).
         */
        final UPEngine engine;

        MiInitCallback(UPEngine engine) {
            this.engine = engine;
        }

        @Override
        public void initSucceeded() {
            engine.onMiInit(true);
        }

        @Override
        public void initFailed() {
            engine.onMiInit(false);
        }
    }
}
