/*
 * Two jobs share this object and its clientHandler. For the card query, queryCards starts
 * QueryRunnable on a new thread, queryCardList rebuilds packageRecords from the services that
 * resolve IHCEBankService.DESCRIPTOR, and refreshCardList starts a VerifyThread per package. Each
 * package that finishes comes back through refreshPackage, which forwards it and, once every
 * record is over, lets onCardListReady send the single 2001. For the pay result, the setters fill
 * a private Bundle, and commit sends a copy as 3000.
 */
package com.unionpay.mobile.android.hce;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.unionpay.mobile.android.hce.service.IHCEBankService;
import com.unionpay.mobile.android.model.MobileConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the HCE cards of the bank apps on the device: each app that offers IHCEBankService (intent action
 * IHCEBankService.DESCRIPTOR) is bound and asked for its cards (getCardInfo with the query key and params); the
 * answers (what 2003) fill MobileConfig.cardList. Each app has timeout ms to answer (2006); a disconnect counts as
 * no answer (2005). When every app is over, the client handler gets what 2001 with the list of the packages asked.
 * The pay page's result (status, type, message, data...) is handed over by set.../commit as what 3000.
 */
public class CardManager {
    public final Context context;
    public Handler handler;
    public Handler clientHandler;
    public long timeout = 8000;
    public String cardQueryKey = "";
    public String cardQueryParams = "";
    public String instNumFilter = "";
    public Object cardListQuery;
    public final Map<String, CardSession> cardSessions = new HashMap<String, CardSession>();
    public final Map<String, PackageRecord> packageRecords = new HashMap<String, PackageRecord>();
    private final Bundle result = new Bundle();
    /**
     * True from queryCards until the 2001 message is sent, which keeps 2001 to one per query.
     */
    private boolean querying;

    public CardManager(Context context) {
        this.context = context;
        // ResultHandler is tied to the main looper, so messages sent to handler are handled on the
        // main thread.
        this.handler = new Handler(Looper.getMainLooper(), new ResultHandler(this));
    }

    /** Asks every bank app for its cards; the client hears 2003 per answer and 2001 when all are over. */
    public void queryCards(Handler client) {
        clientHandler = client;
        querying = true;
        new Thread(new QueryRunnable(this)).start();
    }

    public void attachHandler(Handler client) {
        clientHandler = client;
    }

    public void setCallbackHandler(Handler client) {
        clientHandler = client;
    }

    /** The packages of the bank apps offering the service; a record is kept for each. */
    public Bundle queryCardList(Object query) {
        List<ResolveInfo> services = context.getPackageManager()
                .queryIntentServices(new Intent(IHCEBankService.DESCRIPTOR), 0);
        ArrayList<String> pkgs = new ArrayList<String>();
        synchronized (packageRecords) {
            // Every call starts from fresh records, so answers from an earlier query are
            // forgotten; an app with two matching services is listed twice in packages but has
            // only one record.
            packageRecords.clear();
            for (ResolveInfo info : services) {
                if (info.serviceInfo != null) {
                    pkgs.add(info.serviceInfo.packageName);
                    packageRecords.put(info.serviceInfo.packageName, new PackageRecord(info.serviceInfo.packageName));
                }
            }
        }
        Bundle b = new Bundle();
        b.putStringArrayList("packages", pkgs);
        return b;
    }

    public void finishCardListQuery() {
        cardListQuery = null;
    }

    /** Starts the query of every bank app found (what 2001); with none, the list is ready at once. */
    public void refreshCardList() {
        if (MobileConfig.cardList != null) {
            MobileConfig.cardList.clear();
        }
        for (String pkg : new ArrayList<String>(packageRecords.keySet())) {
            new VerifyThread(this, pkg, cardQueryParams).start();
        }
    }

    /** Binds the bank app's service; false when it cannot be bound. */
    public boolean connectBankService(String pkgName, String data) {
        // setPackage limits the intent to that app, and BIND_AUTO_CREATE creates the service if it
        // is not running; a thrown SecurityException or similar is reported as false.
        Intent intent = new Intent(IHCEBankService.DESCRIPTOR).setPackage(pkgName);
        try {
            return context.bindService(intent, new BankServiceConnection(this, pkgName, data),
                    Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            return false;
        }
    }

    /** A bank app answered or dropped out: its answer goes to the client, and the list is ready once all are over. */
    public void refreshPackage(String pkgName) {
        PackageRecord record = packageRecords.get(pkgName);
        // Only a done record is forwarded, with success meaning its result is not null; an
        // interrupted record, or an unknown package, sends no 2003 but still lets the check below
        // run.
        if (record != null && record.done && clientHandler != null) {
            Bundle b = new Bundle();
            b.putString("pkgName", pkgName);
            b.putBoolean("success", record.result != null);
            b.putString("result", record.result);
            b.putString("reserved", record.reserved);
            // The same Bundle goes first to a new CardListHandler, called directly on this thread,
            // and then to the client.
            new CardListHandler(this).handleMessage(Message.obtain(null, 2003, b));
            clientHandler.sendMessage(clientHandler.obtainMessage(2003, b));
        }
        for (PackageRecord r : packageRecords.values()) {
            if (!r.isOver()) {
                return;
            }
        }
        onCardListReady();
    }

    public void onCardListReady() {
        if (querying && clientHandler != null) {
            boolean allOver = true;
            for (PackageRecord r : packageRecords.values()) {
                // Checked again here so a direct call cannot send 2001 early; with no records the
                // list counts as over, and 2001 carries an empty list.
                allOver &= r.isOver();
            }
            if (allOver) {
                querying = false;
                // The list holds every package asked, whether done or interrupted, in HashMap
                // order.
                clientHandler.sendMessage(clientHandler.obtainMessage(2001, new ArrayList<String>(packageRecords.keySet())));
            }
        }
    }

    // The result of the HCE pay page, handed to the client on commit.

    public void reset() {
        result.clear();
    }

    public void setStatus(int status) {
        result.putInt("status", status);
    }

    public void setType(int type) {
        result.putInt("type", type);
    }

    public void setMode(int mode) {
        result.putInt("mode", mode);
    }

    public void setCode(int code) {
        result.putInt("code", code);
    }

    public void setMessage(String message) {
        result.putString("message", message);
    }

    public void setData(String data) {
        result.putString("data", data);
    }

    public void setExtra(String extra) {
        result.putString("extra", extra);
    }

    public void commit() {
        // A copy, so reset or later setters do not change what the client receives; result itself
        // is kept, so a second commit sends it again.
        notifyResult(new Bundle(result));
    }

    public void notifyResult(Bundle bundle) {
        // Without a client, the result is dropped.
        if (clientHandler != null) {
            clientHandler.sendMessage(clientHandler.obtainMessage(3000, bundle));
        }
    }
}
