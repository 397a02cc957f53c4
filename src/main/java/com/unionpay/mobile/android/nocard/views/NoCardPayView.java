/*
 * Builds a vertical form inside contentLayout from the pay info, sends card-pay requests through
 * requestSender with request id 7, and handles replies in onResponse. buildContent can run again:
 * resetCards clears payload and promotionCode first, reloadCards keeps them, and onTabChanged
 * renames the page so that panels built afterwards carry the new pageName. payload is both the
 * request body and the data handed to the next page. payInfo.cardSubmitted, set by submitCard,
 * decides what needsVerification returns. The static helpers take the view as an argument and only
 * touch its fields or call its members.
 */
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.model.PayInfoDetail;
import com.unionpay.mobile.android.upviews.InputFormView;

import org.json.JSONObject;

/**
 * The card pay form of a new card: the card fields of its rules
 * (payInfo.inputFields) with an optional promotion panel (payInfo.promoData) and the user
 * protocol (page 5). Apply sends the form; the reply's pay info goes on to the SMS step (page 6), and a
 * reply without it is shown as an error.
 */
public class NoCardPayView extends NoCardPanelView {
    InputFormView cardPanel;
    InputFormView inputPanel;
    ProtocolInfo protocolInfo;
    PopupWindow popupWindow;
    /**
     * Request body of sendCards and the data passed on to page 6; needsVerification looks in it
     * for a quoted pan key, and resetCards empties it.
     */
    String payload = "";
    /**
     * Set by applyInput and read back by getDefaultValue; resetCards empties it.
     */
    String promotionCode = "";
    String sessionKey = "";
    /**
     * The suffix that onTabChanged appends to pageName.
     */
    String currentTab = "";

    public NoCardPayView(Context context, PayInfo info) {
        super(context, info);
        // Both are set before initViews runs, so anything it builds already sees page 5 and this
        // name.
        pageType = 5;
        pageName = "cardpay";
        initViews();
    }

    static boolean hasText(String text) {
        return !TextUtils.isEmpty(text);
    }

    /** Sends the card fields under the order's card-query command (request 7). */
    static void sendCards(NoCardPayView view, String data) {
        // actionState is set to 7 before sending, matching the request id passed as the last
        // argument.
        view.actionState = 7;
        // The command is chosen by payInfo.requestType through RequestFactory.
        view.requestSender.send(RequestFactory.getCommand(view.payInfo.requestType), data, 7);
    }

    /** Sends the fields under the session's key command (request 7). */
    static void sendParams(NoCardPayView view, String key, String data) {
        view.actionState = 7;
        // Uses config.tag as the command, with the same request id 7 as sendCards.
        view.requestSender.send(view.config.tag, data, 7);
    }

    static void applyInput(NoCardPayView view, String text) {
        view.promotionCode = text;
    }

    static void reloadCards(NoCardPayView view) {
        // Rebuilds with payload and promotionCode kept, unlike resetCards.
        view.buildContent();
    }

    static void resetCards(NoCardPayView view) {
        // Both are cleared before the rebuild, so the new form and getDefaultValue start empty.
        view.payload = "";
        view.promotionCode = "";
        view.buildContent();
    }

    static void onTabChanged(NoCardPayView view) {
        // For example, currentTab "debit" gives pageName "cardpay_debit"; set currentTab first,
        // and only panels made by a later buildContent carry the new name.
        view.pageName = "cardpay_" + view.currentTab;
    }

    static void handleTagAction(NoCardPayView view, String action, String value) {
        // The dialog is shown before the request goes out; the action string is used as the
        // command.
        view.dialog.show();
        view.requestSender.send(action, value, 7);
    }

    @Override
    protected void buildContent() {
        // Clears the previous form, so a rebuild replaces it instead of stacking a second one.
        contentLayout.removeAllViews();
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        cardPanel = new InputFormView(context, payInfo.inputFields, null, pageName);
        form.addView(cardPanel);
        // The promotion panel is added only for a non-null, non-empty promoData.
        if (payInfo.promoData != null && payInfo.promoData.length() > 0) {
            inputPanel = new InputFormView(context, payInfo.promoData, null, pageName);
            form.addView(inputPanel);
        }
        // Only a PayInfoDetail can supply the protocol object; any other PayInfo, or a null
        // result, skips both the protocol view and its link.
        JSONObject protocolJson = payInfo instanceof PayInfoDetail
                ? ((PayInfoDetail) payInfo).getJsonField("protocol") : null;
        if (protocolJson != null) {
            protocolInfo = new ProtocolInfo(context, protocolJson);
            form.addView(protocolInfo);
            Button link = new Button(context);
            link.setText(protocolInfo.getTitle());
            link.setOnClickListener(new ProtocolClickListener2(this));
            form.addView(link);
        }
        Button apply = new Button(context);
        apply.setText(android.R.string.ok);
        apply.setOnClickListener(new ApplyClickListener2(this));
        form.addView(apply);
        Button other = new Button(context);
        other.setText(android.R.string.cancel);
        other.setOnClickListener(new PaymentClickListener(this));
        form.addView(other);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and the height of the form's
        // content.
        contentLayout.addView(form, new RelativeLayout.LayoutParams(-1, -2));
    }

    boolean isBusy() {
        return pending;
    }

    /** A form without a card already checked goes through the card query first. */
    boolean needsVerification() {
        // Example: payload {"pan":"6222..."} with cardSubmitted false gives true; once submitCard
        // has set the flag, or the payload has no quoted pan key, it gives false.
        return !payInfo.cardSubmitted && payload.contains("\"pan\"");
    }

    void submitCard(InputFormView panel) {
        // The flag is set before sending, so needsVerification already reads false while the query
        // is in flight.
        payInfo.cardSubmitted = true;
        sendCards(this, payload);
    }

    void loadTab(String title, String value) {
        // The title becomes the command and the value becomes the body.
        handleTagAction(this, title, value);
    }

    /** One step back towards the card list. */
    void openCardPicker() {
        exitPage();
    }

    void openProtocol(String title, String url) {
        openPage(title, url);
    }

    void hidePopup() {
        // Does nothing when no popup was created or when it is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    String getDefaultValue() {
        return promotionCode;
    }

    String getCardNumber() {
        return payInfo.selectedPan;
    }

    @Override
    public void onResponse(JSONObject json, int id) {
        // Progress is hidden first, so it goes away on both the error path and the success path.
        hideProgress();
        // A return of 0 means success; any other code goes to onError together with the request
        // id.
        int code = com.unionpay.mobile.android.nocard.utils.CardDataUtil.checkResponse(config, json,
                true);
        if (code != 0) {
            onError(code, id);
            return;
        }
        // Page 6 receives the parsed pay info and the same payload that was sent.
        showPage(6, com.unionpay.mobile.android.nocard.utils.CardDataUtil.parsePayInfo(json), payload);
    }
}
