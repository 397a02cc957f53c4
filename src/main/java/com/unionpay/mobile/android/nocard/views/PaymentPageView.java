/*
 * Drives the pay form of a card whose rules need more input, from the rules check to the final
 * result. If the form holds a card number that was not sent yet, it is checked first (request 5).
 * An accepted reply leads to submitDirect, which sends "pay" (19). The pay reply is encoded into
 * config.textD and then polled with "query" (16) while the status is "01" and retries remain.
 * Status "00" fills config's result fields and opens page 22; any other status shows a failure
 * message. The SMS row's button comes through onInputResult as request 14, and a "select" action
 * opens a ChoiceDialog whose pick asks the rules again under that tag.
 */
package com.unionpay.mobile.android.nocard.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.model.PayInfoDetail;
import com.unionpay.mobile.android.upviews.CardInputPanel;
import com.unionpay.mobile.android.upviews.FormView;
import com.unionpay.mobile.android.utils.JsonUtils;
import com.unionpay.mobile.android.utils.StringCodec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * The pay form of a card whose rules ask for more input (pages 18 and 20): the input fields of the
 * card's rules (config.jsonArrayC), an optional extra panel (payInfo.promoData) and the user protocol. Apply
 * sends the form as "pay" (request 19), then the page polls "query" (request 16) up to 20 times
 * and shows the result page (22) or the failure. An SMS row's button asks the server for the code ("sms", request 14)
 * to the other rows' mobile number, and the row counts down once it is sent.
 */
public class PaymentPageView extends NoCardPanelView implements FormView.Listener {
    CardInputPanel cardInputPanel;
    CardInputPanel extraPanel;
    ProtocolInfo protocol;
    String selectedValue = "";
    String selectedTag = "";
    /**
     * Polls left. It is reset to 20 on every pay reply and lowered after each query send, so one
     * payment polls at most 20 times.
     */
    private int retryCount = 20;

    public PaymentPageView(Context context, PayInfo info) {
        super(context, info);
        pageType = 18;
        pageName = "cardpay";
        initViews();
    }

    /** The form is sent when either of the two step listeners reaches a step. */
    public interface PageStepListener {
        void onStep(int step);
    }

    static boolean isValidValue(String value) {
        return !TextUtils.isEmpty(value);
    }

    @Override
    protected void buildContent() {
        contentLayout.removeAllViews();
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        // The main panel is a FormView with this page as its listener, which is how onInputResult
        // gets the SMS button. It is also stored as widgetStore.
        cardInputPanel = new FormView(context, config.jsonArrayC, requestSender.getCryptoKey(), this,
                config.smsConfig, true, false, null, config.promotionParam, false, pageName);
        form.addView(cardInputPanel);
        widgetStore = cardInputPanel;
        if (payInfo.promoData != null && payInfo.promoData.length() > 0) {
            extraPanel = new CardInputPanel(context, payInfo.promoData, null, pageName);
            form.addView(extraPanel);
        }
        JSONObject protocolJson = payInfo instanceof PayInfoDetail
                ? ((PayInfoDetail) payInfo).getJsonField("protocol") : null;
        if (protocolJson != null) {
            protocol = new ProtocolInfo(context, protocolJson);
            // Clears the protocol view's long-click handler.
            protocol.setOnLongClickListener(null);
            form.addView(protocol);
            Button link = new Button(context);
            link.setText(protocol.getTitle());
            link.setOnClickListener(new ProtocolClickListener(this));
            form.addView(link);
        }
        // The help button appears only when a help url is set.
        if (!TextUtils.isEmpty(payInfo.helpUrl)) {
            Button help = new Button(context);
            help.setText("?");
            help.setOnClickListener(new HelpClickListener(this));
            form.addView(help);
        }
        Button apply = new Button(context);
        apply.setText(android.R.string.ok);
        apply.setOnClickListener(new ApplyClickListener(this));
        form.addView(apply);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new CancelClickListener(this));
        form.addView(cancel);
        contentLayout.addView(form, new RelativeLayout.LayoutParams(-1, -2));
    }

    /** Busy while a request of the form is unanswered. */
    boolean isBlocked() {
        return pending;
    }

    /** The form carries a card number, which is checked by the rules query first. */
    boolean needsCardInput() {
        // True only when the form's value holds a quoted "pan" key and no card was sent yet.
        return selectedValue.contains("\"pan\"") && !payInfo.cardSubmitted;
    }

    void submitCardInput(CardInputPanel panel) {
        // The flag is set before the send, so the card query happens once. Its reply (id 5) leads
        // on to submitDirect.
        payInfo.cardSubmitted = true;
        requestSender.send(RequestFactory.getCommand(payInfo.requestType), selectedValue, 5);
    }

    /** Pays with the card of the rules reply and the form's fields. */
    void submitDirect() {
        // The card number comes from the PayInfoDetail json when there is one; otherwise it is
        // empty.
        String pan = payInfo instanceof PayInfoDetail && ((PayInfoDetail) payInfo).json != null
                ? ((PayInfoDetail) payInfo).json.optString("pan") : "";
        String card = "\"pan\":\"" + pan + "\"";
        // The fragments are joined with a comma. For pan p and selectedValue "\"a\":\"b\"" the
        // body is "\"pan\":\"p\",\"a\":\"b\"". An empty selectedValue sends the pan alone.
        requestSender.send("pay", isValidValue(selectedValue) ? card + "," + selectedValue : card, 19);
    }

    void performAction(String action, String value) {
        // "select" splits value at commas into dialog choices, e.g. "a,b" gives two items. Any
        // other action is sent as a rules request under its own name.
        if ("select".equals(action)) {
            new ChoiceDialog(new ArrayList<String>(Arrays.asList(value.split(","))));
        } else {
            requestCard(action, value);
        }
    }

    /** Asks the rules of this form again under a tag. */
    void requestCard(String tag, String value) {
        dialog.show();
        // Sent as request 5, so the reply goes through rulesAccepted and, when accepted, on to
        // pay.
        requestSender.send(tag, value, 5);
    }

    /** The wallet password is verified: pay. */
    @Override
    public void startPay() {
        submitDirect();
    }

    void updatePrefix() {
        pageName = "cardpay_" + selectedTag;
    }

    void reload() {
        buildContent();
    }

    void retry() {
        dialog.show();
        submitDirect();
    }

    void goToStep(int step) {
        onPageGoto(step);
    }

    void onPageGoto(int step) {
        // From step 2, and only when the extra panel exists, the card fields are hidden so the
        // extra panel stands alone.
        if (step == 2 && extraPanel != null) {
            cardInputPanel.setVisibility(View.GONE);
        }
    }

    void insertText(String text) {
        selectedValue = text;
    }

    String getDefaultValue() {
        return "";
    }

    void dismissDialog() {
        hideProgress();
    }

    void finishPage() {
        finishWithResult();
    }

    /** The SMS row's button: the code is asked for to the mobile number of the other rows. */
    @Override
    public void onInputResult(FormView.CardInputResult result) {
        // An invalid SMS row shows its message, and no request goes out.
        if (!result.isValid()) {
            showMessage(result.message, false);
            return;
        }
        dialog.show();
        // result.message is sent as the body of "sms". The progress dialog opened here is closed
        // when the id-14 reply arrives.
        requestSender.send("sms", result.message, 14);
    }

    @Override
    public void onInputChanged(String key, String value) {
    }

    @Override
    public void setSubmitEnabled(boolean incomplete) {
    }

    @Override
    public void onResponse(JSONObject json, int id) {
        switch (id) {
            case 14:
                hideProgress();
                ((FormView) cardInputPanel).setMaxWidth(com.unionpay.mobile.android.global.UiSizes.maxWidth);
                break;
            case 5:
                hideProgress();
                // Pay follows only when the rules reply passes the check; otherwise onError has
                // already run.
                if (rulesAccepted(json)) {
                    submitDirect();
                }
                break;
            case 19:
                // The pay reply is stored encoded and becomes the body of every later query poll.
                config.textD = StringCodec.encode(json.toString());
                retryCount = 20;
                poll();
                break;
            case 16: {
                String status = JsonUtils.getString(json, "status");
                // "01" means not yet decided. It polls again while retries remain; once retryCount
                // is 0, "01" drops to the failure branch with pollFailMessage.
                if (retryCount > 0 && "01".equals(status)) {
                    poll();
                } else if ("00".equals(status)) {
                    hideProgress();
                    // The result fields are written into config before page 22 opens, because the
                    // result page's buildContent reads resultArray, resultTitle and successInfo
                    // from config.
                    config.resultArray = JsonUtils.getArray(json, "result");
                    config.resultTitle = JsonUtils.getString(json, "title");
                    config.successInfo = JsonUtils.getString(json, "succ_info");
                    com.unionpay.mobile.android.nocard.utils.PayResultParser.parseBasics(json, config);
                    com.unionpay.mobile.android.nocard.utils.PayResultParser.parseExtras(json, config);
                    showPage(22);
                } else {
                    hideProgress();
                    // "03" shows the server's fail_msg; every other status shows
                    // config.pollFailMessage.
                    showMessage("03".equals(status) ? JsonUtils.getString(json, "fail_msg")
                            : config.pollFailMessage, false);
                }
                break;
            }
            default:
                break;
        }
    }

    private boolean rulesAccepted(JSONObject json) {
        int code = com.unionpay.mobile.android.nocard.utils.CardDataUtil.checkResponse(config, json,
                false);
        if (code != 0) {
            // Errors are reported under request id 5 whatever the caller.
            onError(code, 5);
        }
        return code == 0;
    }

    private void poll() {
        // The timeout is computed from the polls left before the count drops. The first poll uses
        // 20 and the last uses 1.
        requestSender.send("query", config.textD, computeTimeout(retryCount), 16);
        retryCount--;
    }

    /** A list of choices in a dialog; the chosen one asks the rules under it. */
    final class ChoiceDialog implements Callback {
        /**
         * The constructor builds and shows the dialog at once; the list and close listeners keep
         * the only references to this object.
         */
        final Dialog dialog;
        final List<String> items;
        final ChoiceAdapter adapter;
        int selectedIndex = -1;
        final Callback callback = this;

        ChoiceDialog(List<String> items) {
            this.items = items;
            adapter = new ChoiceAdapter(context, items);
            ListView list = new ListView(context);
            list.setAdapter(adapter);
            list.setOnItemClickListener(new DialogItemClickListener(this));
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(list);
            Button close = new Button(context);
            close.setText(android.R.string.cancel);
            close.setOnClickListener(new DialogDismissListener(this));
            root.addView(close);
            dialog = new Dialog(context);
            dialog.setContentView(root);
            dialog.show();
        }

        @Override
        public void onSelect(int position) {
            // Positions outside the list are ignored. The chosen text is the tag of a new rules
            // request with an empty value.
            if (position >= 0 && position < items.size()) {
                requestCard(items.get(position), "");
            }
        }
    }

    interface Callback {
        void onSelect(int position);
    }

    /**
     * Single-choice list adapter. selection -1 means nothing is chosen, and setSelection redraws
     * the list so the mark follows the new position.
     */
    static final class ChoiceAdapter extends ArrayAdapter<String> {
        int selection = -1;

        ChoiceAdapter(Context context, List<String> items) {
            super(context, android.R.layout.simple_list_item_single_choice, items);
        }

        int getHeaderCount() {
            return 0;
        }

        void setSelection(int position) {
            selection = position;
            notifyDataSetChanged();
        }
    }
}
