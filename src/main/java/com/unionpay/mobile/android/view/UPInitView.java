/*
 * Builds the loading screen with a centred spinner, a status text and a language link in the
 * top-right corner. It then drives the session's first request: onShow sends init once, onMessage
 * turns the reply into the order page, and onError or an unreadable order replaces the spinner
 * with an error dialog. The MobileConfig it works on is stored in PayActivity under a fixed key,
 * so a screen rebuilt after a language change reads the language chosen before. The sent flag
 * stops a repeated onShow from creating a second native environment and sending a second request.
 */
package com.unionpay.mobile.android.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.unionpay.mobile.android.adapter.LanguageAdapter;
import com.unionpay.mobile.android.data.PaymentData;
import com.unionpay.mobile.android.engine.mi.UPMiProxy;
import com.unionpay.mobile.android.global.GlobalConfig;
import com.unionpay.mobile.android.languages.LanguageStrings;
import com.unionpay.mobile.android.model.LanguageItem;
import com.unionpay.mobile.android.model.MobileConfig;
import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.model.PayInfoDetail;
import com.unionpay.mobile.android.model.gson.UPInitResp;
import com.unionpay.mobile.android.net.NetHelper;
import com.unionpay.mobile.android.net.NetworkHandler;
import com.unionpay.mobile.android.nocard.utils.CardDataUtil;
import com.unionpay.mobile.android.nocard.utils.IJniInterface;
import com.unionpay.mobile.android.nocard.views.NoCardPayView2;
import com.unionpay.mobile.android.utils.JsonUtils;
import com.unionpay.mobile.android.utils.ListUtils;
import com.unionpay.uppay.PayActivity;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.Arrays;

/**
 * The first screen of a payment: reads the order from the launch intent (NetHelper.parseIntent), opens the session
 * with the payment server (init), then shows the order page with the reply. An order without tn, or an init the
 * server refuses, shows the error and ends the payment as "fail"; back during the init cancels it. Its language entry
 * opens the language list (LanguageAdapter): the texts follow the language chosen there (MobileConfig.languageCode).
 */
public class UPInitView extends UPBaseView {

    /** The request id of init. */
    public static final int INIT_ID = 10001;

    public final Context context;
    /**
     * This is shared with later screens through PayActivity's component store (see sessionConfig),
     * and it holds the chosen language in languageCode.
     */
    public MobileConfig config;
    /**
     * Holds the language list opened last; each showLanguages call assigns a new one.
     */
    public PopupWindow popupWindow;
    private final TextView messageView;
    private final ProgressBar progress;
    /**
     * Set by the first onShow that reaches the request, so any later onShow of this screen sends
     * nothing.
     */
    private boolean sent;
    /**
     * The link in the top-right corner that shows the current language's label and opens the list
     * when tapped.
     */
    public final TextView languageView;

    public UPInitView(Context context) {
        super(context);
        this.context = context;
        GlobalConfig.initialize(context);
        config = sessionConfig();
        // The first screen takes the device's language; a restart after a choice in the list takes that one.
        if (TextUtils.isEmpty(config.languageCode)) {
            // get() settles the language first, and its code is then saved in the shared config so
            // the label and a rebuilt screen use the same one.
            LanguageStrings.get();
            config.languageCode = LanguageStrings.code;
        } else {
            LanguageStrings.init(config.languageCode);
        }
        setBackgroundColor(Color.WHITE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        box.addView(progress);
        messageView = new TextView(context);
        messageView.setTextColor(0xff333333);
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(LanguageStrings.get().loading);
        box.addView(messageView);
        // The box of spinner and text spans the full width and is centred in the screen.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(box, lp);
        languageView = new TextView(context);
        languageView.setTextColor(0xff1a5fb4);
        languageView.setPadding(24, 24, 24, 24);
        // If the code is not in LANGUAGES, the raw code is shown as the label.
        languageView.setText(label(config.languageCode));
        languageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                showLanguages();
            }
        });
        // Pins the language link to the top-right corner, above the centred box.
        LayoutParams top = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        top.addRule(ALIGN_PARENT_TOP);
        top.addRule(ALIGN_PARENT_RIGHT);
        addView(languageView, top);
    }

    /**
     * The languages the list offers, in display order; each pairs the code kept in
     * config.languageCode with the label shown to the user.
     */
    static final LanguageItem[] LANGUAGES = {new LanguageItem("zh", "中文"), new LanguageItem("en", "English"),
            new LanguageItem("ru", "Русский")};

    /**
     * Scans LANGUAGES for the code and returns its label, so "en" gives "English"; a code that is
     * not listed, such as "fr", is returned unchanged.
     */
    static String label(String code) {
        for (LanguageItem item : LANGUAGES) {
            if (item.code.equals(code)) {
                return item.label;
            }
        }
        return code;
    }

    /** The language list; a tap on another language restarts the payment in it (LanguageClickListener). */
    public void showLanguages() {
        RecyclerView list = new RecyclerView(context);
        list.setBackgroundColor(0xfff2f2f2);
        list.setLayoutManager(new LinearLayoutManager(context));
        // The current code is passed in so the adapter can tell which entry is the active
        // language.
        LanguageAdapter adapter = new LanguageAdapter(context, Arrays.asList(LANGUAGES), config.languageCode);
        adapter.listener = new LanguagePopupListener(this);
        list.setAdapter(adapter);
        // The last argument, true, makes the popup focusable, so it takes key events such as back
        // while it shows.
        popupWindow = new PopupWindow(list, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(languageView);
    }

    /**
     * Returns the MobileConfig that PayActivity holds under MobileConfig.class.toString(), and
     * creates and stores one the first time it is needed. Outside PayActivity each call returns a
     * new config that no other screen shares.
     */
    private MobileConfig sessionConfig() {
        if (!(context instanceof PayActivity)) {
            return new MobileConfig();
        }
        PayActivity activity = (PayActivity) context;
        Object c = activity.getComponent(MobileConfig.class.toString());
        if (!(c instanceof MobileConfig)) {
            c = new MobileConfig();
            activity.putComponent(MobileConfig.class.toString(), c);
        }
        return (MobileConfig) c;
    }

    @Override
    public void onShow() {
        if (sent || !(context instanceof PayActivity)) {
            return;
        }
        // The flag is set before the intent is parsed, so an order that fails to parse is not
        // retried on the next show either.
        sent = true;
        PayActivity activity = (PayActivity) context;
        PaymentData data = activity.getPaymentData();
        // parseIntent fills PaymentData from the launch intent; false means the order could not be
        // read, and only the error dialog follows.
        if (!NetHelper.parseIntent(activity, activity.getIntent(), data)) {
            showError(LanguageStrings.get().orderError);
            return;
        }
        NetworkHandler handler = activity.getNetworkHandler();
        // The native environment receives the order's option and promotion indexes, the rooted
        // flag, the app version and the device model. onMessage later gives this handle its
        // session key, so onShow must run before onMessage.
        handler.nativeHandle = IJniInterface.initJNIEnv(activity, data.optionIndex, data.promotionIndex,
                NetHelper.isRooted(), versionName(), 1, NetHelper.getDeviceModel());
        // The server the launch named (extra "server", or the signed domain setting) wins; otherwise the one the
        // native library names for the order's mode.
        handler.requestUrl = !TextUtils.isEmpty(data.remark) ? data.remark
                : IJniInterface.getServerUrl(0, data.optionIndex, 0);
        // The request id and target class route the reply back to this screen's onMessage or
        // onError.
        PayInfo info = new PayInfo(INIT_ID);
        info.requestId = INIT_ID;
        info.targetClassName = UPInitView.class.getName();
        // Opens the secure session, identifying the app by the MD5 hex of its package name.
        handler.initSecure(info, md5(activity.getPackageName()));
    }

    /**
     * Returns the app's versionName, or an empty string if the package lookup throws.
     */
    private String versionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Hashes the UTF-8 bytes: the 16 digest bytes become 32 lowercase hex characters. Each byte is
     * masked with 0xff, so a byte of -1 prints as "ff" rather than as a sign-extended value. Any
     * exception gives an empty string.
     */
    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The init reply: its sid and session key open the session, its params become the order (PaymentData.initResp,
     * the card list, the order page's header rows) and the order page (19) is shown with them.
     */
    @Override
    public void onMessage(PayInfo payInfo, String message) {
        if (!(context instanceof PayActivity)) {
            return;
        }
        PayActivity activity = (PayActivity) context;
        JSONObject json;
        // A reply that is not valid JSON goes to onError with id 2, which shows the error dialog
        // instead of the order page.
        try {
            json = new JSONObject(message);
        } catch (Exception e) {
            onError(payInfo, 2, null, null);
            return;
        }
        NetworkHandler handler = activity.getNetworkHandler();
        // The session id and the key must be stored before any later request in this session is
        // sent.
        handler.sessionId = JsonUtils.getString(json, "sid");
        NetHelper.setSessionKey(handler.nativeHandle, JsonUtils.getString(json, "skey"));
        PaymentData data = activity.getPaymentData();
        data.initResp = JsonUtils.fromJson(message, UPInitResp.class);
        data.amount = JsonUtils.getString(json, "amount");
        data.initialized = true;
        // the open session answers the Mi wallet's calls for this order while it runs
        UPMiProxy.addPayEngine(data.df65, handler);
        // the order page's header: the order row (title, amount), the merchant and the order number rows
        config.jsonPayload = JsonUtils.getObject(json, "order_desc");
        config.jsonOrder = JsonUtils.getObject(json, "mer_name");
        config.jsonResult = JsonUtils.getObject(json, "order_no");
        // The card list is built from the reply's "cards" array, with texts taken from the local
        // and remote string tables.
        config.jsonArrayItems = JsonUtils.getArray(json, "cards");
        config.mapList = ListUtils.buildCardList(config.jsonArrayItems, MobileConfig.localStrings,
                MobileConfig.remoteStrings);
        // The order page's title, order id, order info and amount and title blocks are copied from
        // the same reply.
        PayInfoDetail order = new PayInfoDetail(19, json);
        order.title = JsonUtils.getString(json, "title");
        order.orderId = data.df65;
        order.orderInfo = JsonUtils.getString(json, "order_info");
        order.amountInfo = JsonUtils.getObject(json, "amount_info");
        order.titleInfo = JsonUtils.getObject(json, "title_info");
        CardDataUtil.readPageLinks(order, json);
        NoCardPayView2 page = new NoCardPayView2(activity, order);
        // this order page reads no cards of the device (the HCE page does): that half is ready at once
        page.markViewReady();
        // Pushes the order page onto PayActivity's stack, above this screen.
        activity.showView(page);
    }

    @Override
    public void onError(PayInfo payInfo, int errorCode, String message, String params) {
        // Builds the text to show from the error id and the server's message.
        showError(NetHelper.getFormattedString(errorCode, message, null));
    }

    /** Shows the error; its button ends the payment as "fail". */
    void showError(String message) {
        // Hides the spinner so the status text shows the error instead of the loading text.
        progress.setVisibility(GONE);
        messageView.setText(message);
        // The dialog cannot be cancelled, so the only way out is its button, which ends the
        // payment.
        new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(LanguageStrings.get().confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Outside PayActivity, the button only closes the dialog.
                        if (context instanceof PayActivity) {
                            ((PayActivity) context).finishWithResult("fail", null);
                        }
                    }
                }).show();
    }

    /** Back while the session opens cancels the payment. */
    @Override
    public boolean onBackPressed() {
        if (context instanceof PayActivity) {
            ((PayActivity) context).finishWithResult("cancel", null);
        }
        // Always returns true, so the activity never handles back itself while this screen shows.
        return true;
    }

    /**
     * Back to the stacked screen of this class (dropping it too when inclusive); false when none is stacked or nothing
     * is left to show below it, so the caller shows a fresh one.
     */
    public boolean backToView(Class<?> clazz, int id, boolean inclusive) {
        // hasView is checked first, so popUntil is only called when a screen of this class is on
        // the stack.
        if (!(context instanceof PayActivity) || !((PayActivity) context).hasView(clazz)) {
            return false;
        }
        // popUntil returns the screen now on top; null means nothing is left to show.
        UPBaseView top = ((PayActivity) context).popUntil(clazz, inclusive);
        if (top == null) {
            return false;
        }
        ((PayActivity) context).showView(top);
        return true;
    }

    /**
     * Shows the view on PayActivity's stack; outside PayActivity the call does nothing.
     */
    public void pushView(UPBaseView view) {
        if (context instanceof PayActivity) {
            ((PayActivity) context).showView(view);
        }
    }
}
