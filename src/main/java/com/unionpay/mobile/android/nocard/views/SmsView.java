/*
 * Drives the SMS verification step of a card payment. buildContent makes a FormView from the rules
 * in config.jsonArrayC. submitInput validates the form, builds verifyCode, and either checks the
 * wallet password through a bound service or calls startQuery at once. Each requestSender call is
 * paired with an actionState value (5, 14, 15, 16, 17 or 18), and onResponse switches on that
 * value, so the state must match the request whose answer comes next. State 15 starts a status
 * poll that runs in state 16 until success, failure or the end of its budget.
 */
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.nocard.utils.CardDataUtil;
import com.unionpay.mobile.android.nocard.utils.PayResultParser;
import com.unionpay.mobile.android.upviews.FormView;
import com.unionpay.mobile.android.widgets.UPWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class SmsView extends NoCardPanelView implements FormView.Listener, UPWidget.Listener {
    /**
     * Sent with the pay request by startQuery. submitInput sets it from the form result and
     * appends extraParam after a comma when extraParam is not empty.
     */
    String verifyCode;
    /**
     * Number of status polls left. It is reset to 20 on each state-15 response and decremented
     * after every query, so one pay request is followed by at most 20 status queries.
     */
    private int retryCount = 20;
    private int lastIndex = -1;
    private Button confirmButton = null;
    FormView inputView = null;
    private FormView tipView = null;
    private TextView hintView = null;
    List<Map<String, Object>> cardList = new ArrayList<>(1);
    /**
     * While true, submitInput does nothing. startQuery, onInputResult, onCommand, sendCommand and
     * requestReopenRules all set it back to false.
     */
    private boolean pending = false;
    private Handler timeoutHandler = null;
    private Handler.Callback messageCallback = new SmsMessageCallback(this);
    /**
     * Given to the form in buildContent. submitCardNumber also queues its timeout message here.
     */
    private Handler messageHandler = new Handler(messageCallback);
    private View.OnClickListener buttonClickListener = new SmsClickListener(this);

    /**
     * submitInput appends this after a comma. TextUtils.isEmpty treats null and "" alike, and
     * neither adds anything.
     */
    String extraParam;
    // the poll budget of the page's status queries
    int retryLimit;

    public SmsView(Context context, String extra) {
        super(context);
        retryLimit = 20;
        // Assigned before initViews; buildContent passes pageName to the form.
        pageName = "sms";
        extraParam = extra;
        actionState = 0;
        int displayMode = payInfo.entryMode;
        initViews();
    }

    /**
     * Called by both the hint click and form message 3000. Example: a form result of "123456" with
     * extraParam "A1" gives verifyCode "123456,A1"; with an empty extraParam it stays "123456". An
     * invalid result only shows its message and sends nothing.
     */
    void submitInput() {
        if (!pending) {
            inputView.clearErrors();
            FormView.CardInputResult result = inputView.getResult();
            if (!result.isValid()) {
                showMessage(result.message);
            } else {
                verifyCode = result.message;
                if (!TextUtils.isEmpty(extraParam)) {
                    verifyCode = verifyCode + "," + extraParam;
                }
                dialog.show();
                new StringBuilder().append(pageName).append("_apply");
                // The wallet branch verifies the password first. startPay then calls startQuery,
                // so both branches end in the same pay request.
                if (isWalletPay()) {
                    submitCardNumber(inputView);
                } else {
                    dialog.show();
                    startQuery();
                }
            }
        }
    }

    /**
     * Wallet pay: the wallet app's password service checks the password typed in the form; a pass goes on with
     * startPay. The timeout (message 100) runs from the bind.
     */
    private void submitCardNumber(FormView form) {
        // Stored in the shared widgetStore field before the bind, because the service connection
        // callback runs only after bindService returns.
        widgetStore = form;
        messageHandler.sendEmptyMessageDelayed(100, timeoutMillis);
        // setPackage limits the intent to this app's own package. BIND_AUTO_CREATE starts the
        // service if it is not already running.
        context.bindService(new android.content.Intent(WalletPwdServiceConnection.ACTION)
                .setPackage(context.getPackageName()), new WalletPwdServiceConnection(this),
                Context.BIND_AUTO_CREATE);
    }

    /** A wallet payment: the step's rules ask for the wallet's payment password. */
    private boolean isWalletPay() {
        // Checks every rule for type wallet_pay_pwd, ignoring case. Non-object entries are
        // skipped, and a null array returns false.
        for (int i = 0; config.jsonArrayC != null && i < config.jsonArrayC.length(); i++) {
            JSONObject field = config.jsonArrayC.optJSONObject(i);
            if (field != null && "wallet_pay_pwd".equalsIgnoreCase(field.optString("type"))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onWidgetClicked() {
    }

    @Override
    public final void onTipClick() {
    }

    /**
     * Used by the reopen button of the failure dialog. cardBound is set before the request is
     * sent, and the answer is handled in state 18.
     */
    void requestReopenRules() {
        config.cardBound = true;
        dialog.show();
        pending = false;
        actionState = 18;
        requestSender.post("reopenrules", "");
    }

    /**
     * True only when exactly one rule is not hidden and that rule has type mobile, ignoring case.
     * Example: [hidden, mobile] gives true; [mobile, sms] gives false because two fields are
     * visible. Null items are not counted.
     */
    private boolean hasMobileField() {
        int visibleCount = 0;
        int mobileFound = 0;
        for (int i = 0; config.jsonArrayC != null && i < config.jsonArrayC.length(); i++) {
            Object item = com.unionpay.mobile.android.utils.JsonUtils.getItem(config.jsonArrayC, i);
            if (item != null) {
                String type = com.unionpay.mobile.android.utils.JsonUtils.getString((JSONObject) item, "type");
                if (!"hidden".equalsIgnoreCase(type)) {
                    visibleCount++;
                    if ("mobile".equalsIgnoreCase(type)) {
                        mobileFound = 1;
                    }
                }
            }
        }
        return (visibleCount == 1) && (mobileFound != 0);
    }

    /**
     * Sends one status query with config.textD as its body, in state 16. The send delay comes from
     * computeTimeout applied to the polls left, and the count drops only after the send.
     */
    private void queryStatus() {
        actionState = 16;
        int delay = computeTimeout(retryCount);
        requestSender.send("query", config.textD, delay, 16);
        retryCount--;
    }

    /**
     * FormView result handler. An invalid result shows its message. A valid one is posted as the
     * sms request, whose state-14 answer only hides progress and sets the form's width.
     */
    @Override
    public final void onInputResult(FormView.CardInputResult result) {
        inputView.clearErrors();
        if (!result.isValid()) {
            showMessage(result.message);
            return;
        }
        pending = false;
        dialog.show();
        requestSender.post("sms", result.message);
        actionState = 14;
    }

    @Override
    public final void onInputChanged(String s, String s1) {
    }

    /**
     * Posts command s with empty parameters. The answer is handled in state 5, which loads new pay
     * info and may change the page.
     */
    @Override
    public final void onCommand(String s, JSONObject object) {
        dialog.show();
        pending = false;
        actionState = 5;
        requestSender.post(s, "");
    }

    /**
     * Unless config.skipAutoFocus is set, the form is refreshed before the message is shown. The
     * one-argument overload refreshes after it instead.
     */
    @Override
    public final void showMessage(String s, boolean z1) {
        if (inputView != null && !config.skipAutoFocus) {
            inputView.refresh();
        }
        super.showMessage(s, z1);
    }

    @Override
    public final void onResponse(JSONObject object, int i) {
        // actionState picks the handler. A state with no case here, such as 0 after a finished
        // flow, means the response is ignored.
        switch (actionState) {
            case 5: {
                hideProgress();
                int errCode = CardDataUtil.checkResponse(config, object, false);
                if (errCode != 0) {
                    onError(errCode, i);
                    return;
                }
                config.rulesOk = true;
                config.submitted = true;
                PayInfo info = CardDataUtil.parsePayInfo(object);
                // Page 6 receives the parsed pay info when config holds rules. Otherwise page 5
                // opens if a next flow is set. With neither, the current page stays.
                if (config.jsonArrayC != null && config.jsonArrayC.length() > 0) {
                    showPage(6, info);
                } else if (config.nextFlow != null && config.nextFlow.length() > 0) {
                    showPage(5);
                }
                return;
            }
            case 14: {
                hideProgress();
                inputView.setMaxWidth(com.unionpay.mobile.android.global.UiSizes.maxWidth);
                return;
            }
            // Answer to startQuery. The parsed response is stored as textD, which is the body of
            // every later status query.
            case 15: {
                config.textD = com.unionpay.mobile.android.utils.JsonParser.parse(object.toString());
                String qn = com.unionpay.mobile.android.utils.JsonUtils.getString(object, "qn");
                if (!TextUtils.isEmpty(qn)) {
                    // When present, qn goes through ValueCipher.decode and then
                    // requestSender.decrypt before it is stored.
                    config.queryNumber = requestSender.decrypt(com.unionpay.mobile.android.utils.ValueCipher.decode(qn));
                }
                // A null textD stops the flow with error 2 before any poll starts.
                if (config.textD == null) {
                    onError(2, i);
                    return;
                }
                // Resets the budget so each pay request gets a fresh 20 polls.
                retryCount = 20;
                queryStatus();
                return;
            }
            case 16: {
                String status = com.unionpay.mobile.android.utils.JsonUtils.getString(object, "status");
                // A 01 status polls again while budget remains. Trace: the first query leaves 19
                // and the twentieth leaves 0, so a 01 answer to the twentieth falls through to
                // error 19.
                if (retryCount > 0 && status.equalsIgnoreCase("01")) {
                    queryStatus();
                    return;
                }
                hideProgress();
                // Status 00 copies the result fields into config, reports success and opens page
                // 22. actionState returns to 0, so any later response is ignored.
                if (status.equalsIgnoreCase("00")) {
                    actionState = 0;
                    config.resultArray = com.unionpay.mobile.android.utils.JsonUtils.getArray(object, "result");
                    config.openUpgradeFlag = com.unionpay.mobile.android.utils.JsonUtils.getString(object, "openupgrade_flag");
                    config.tempPayFlag = com.unionpay.mobile.android.utils.JsonUtils.getString(object, "temporary_pay_flag");
                    config.tempPayInfo = com.unionpay.mobile.android.utils.JsonUtils.getString(object, "temporary_pay_info");
                    config.frontUrl = com.unionpay.mobile.android.utils.JsonUtils.getString(object, "front_url");
                    config.frontRequest = com.unionpay.mobile.android.utils.JsonUtils.getString(object, "front_request");
                    config.resultTitle = com.unionpay.mobile.android.utils.JsonUtils.getString(object, "title");
                    config.successInfo = com.unionpay.mobile.android.utils.JsonUtils.getString(object, "succ_info");
                    PayResultParser.parseBasics(object, config);
                    PayResultParser.parseExtras(object, config);
                    new StringBuilder().append(pageName).append("_succeed");
                    onSuccess(payInfo);
                    showPage(22);
                    return;
                }
                // Status 03 shows fail_msg. A reopen_flag of "0" shows it in a dialog wired to
                // ReopenClickListener and OwnerClickListener; any other flag shows a plain
                // message.
                if (status.equalsIgnoreCase("03")) {
                    String failMsg = com.unionpay.mobile.android.utils.JsonUtils.getString(object, "fail_msg");
                    new StringBuilder().append(pageName).append("_fail");
                    String[] reportKeys = com.unionpay.mobile.android.utils.ReportUtils.keys;
                    String[] reportValues = {status, failMsg};
                    if ("0".equalsIgnoreCase(com.unionpay.mobile.android.utils.JsonUtils.getString(object, "reopen_flag"))) {
                        showDialog(failMsg, new ReopenClickListener(this), new OwnerClickListener(this));
                    } else {
                        showMessage(failMsg);
                    }
                    return;
                }
                // Any other status ends in error 19.
                onError(19, i);
                return;
            }
            // Answer to sendCommand. Unlike states 5 and 18, it calls checkResponse with true. On
            // success the card is marked bound and the page changes as in state 5.
            case 17: {
                hideProgress();
                int errCode = CardDataUtil.checkResponse(config, object, true);
                if (errCode != 0) {
                    onError(errCode, i);
                } else {
                    config.cardBound = true;
                    PayInfo info = CardDataUtil.parsePayInfo(object);
                    if (config.jsonArrayC != null && config.jsonArrayC.length() > 0) {
                        showPage(6, info);
                    } else if (config.nextFlow != null && config.nextFlow.length() > 0) {
                        showPage(5);
                    }
                }
                // Reached whether or not the check passed, so the state is always cleared after
                // this answer.
                actionState = 0;
                return;
            }
            // Answer to requestReopenRules. It follows the same path as state 17, except that the
            // check flag is false and actionState stays at 18.
            case 18: {
                hideProgress();
                int errCode = CardDataUtil.checkResponse(config, object, false);
                if (errCode != 0) {
                    onError(errCode, i);
                    return;
                }
                config.cardBound = true;
                PayInfo info = CardDataUtil.parsePayInfo(object);
                if (config.jsonArrayC != null && config.jsonArrayC.length() > 0) {
                    showPage(6, info);
                } else if (config.nextFlow != null && config.nextFlow.length() > 0) {
                    showPage(5);
                }
                return;
            }
        }
    }

    @Override
    public final void setSubmitEnabled(boolean z1) {
        if (confirmButton != null && confirmButton != null) {
            confirmButton.setEnabled(!z1);
        }
    }

    /** The wallet password is verified: the payment goes on with the pay query. */
    @Override
    public final void startPay() {
        startQuery();
    }

    /**
     * Sends the pay request carrying verifyCode and enters state 15, whose answer starts polling.
     * It is reached from submitInput or, after the wallet password check, from startPay.
     */
    @Override
    protected final void startQuery() {
        pending = false;
        actionState = 15;
        requestSender.sendRequest("1", "2", "yes", verifyCode);
    }

    /**
     * Top widget: the icon form when config.flagL is set, or when config.flagS is set with a
     * non-null iconPath. Otherwise a title is used: alternateTitle when hasMobileField is true,
     * else defaultTitle.
     */
    @Override
    protected final void addCenterWidget() {
        com.unionpay.mobile.android.widgets.IconLabelItemView contentWidget;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        if (config.flagL || (config.flagS && config.iconPath != null)) {
            contentWidget = new com.unionpay.mobile.android.widgets.IconLabelItemView(context, config.icon, config.iconPath,
                    config.iconSize, this);
        } else {
            String defaultTitle = com.unionpay.mobile.android.languages.Strings.current.defaultTitle;
            String s = !hasMobileField() ? defaultTitle :
                    com.unionpay.mobile.android.languages.Strings.current.alternateTitle;
            contentWidget = new com.unionpay.mobile.android.widgets.IconLabelItemView(context, s, this);
            // Wallet pay replaces the label and shows no hint. Other flows show a hint that
            // submits the form when clicked.
            if (isWalletPay()) {
                contentWidget.setLabelText("\u8f93\u5165\u94f6\u8054\u94b1\u5305\u652f\u4ed8\u5bc6\u7801");
            } else {
                contentWidget.showHintText(com.unionpay.mobile.android.languages.Strings.current.hintText);
                contentWidget.setHintClickListener(buttonClickListener);
            }
        }
        // RelativeLayout rule 13 centres the widget inside topLayout.
        layoutParams.addRule(13, -1);
        topLayout.addView(contentWidget, layoutParams);
    }

    @Override
    public final boolean canCancel() {
        return false;
    }

    /**
     * removeAllViews means a repeated call replaces the form rather than adding a second one.
     */
    @Override
    protected final void buildContent() {
        contentLayout.removeAllViews();
        contentLayout.setBackgroundColor(-657931);
        int padding = com.unionpay.mobile.android.utils.DensityUtils.dpToPx(context, 10.0f);
        contentLayout.setPadding(0, 0, 0, padding);

        // The form receives the rules, the request sender's crypto key, the sms settings and the
        // promotion parameter.
        inputView = new FormView(context, config.jsonArrayC, requestSender.getCryptoKey(),
                this, config.smsConfig, true, false, null, config.promotionParam, true, pageName);
        inputView.setListener(this);
        // With messageHandler set on the form, message 3000 from the form reaches
        // SmsMessageCallback, which calls submitInput.
        inputView.setHandler(messageHandler);

        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(-1, -2);
        // Wallet pay swaps the bottom-only padding for 10 dp side padding and adds a small top
        // margin.
        if (isWalletPay()) {
            contentLayout.setPadding(padding, 0, padding, 0);
            cardParams.topMargin = com.unionpay.mobile.android.global.ScreenMetrics.spacingSmall;
        }
        cardParams.addRule(10, -1);
        contentLayout.addView(inputView, cardParams);
        // Input starts at the sms item of the form.
        inputView.focus(inputView.getItem("sms"));
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // The keyboard is hidden only when the sms item is a MessageInputWidget.
        if (inputView != null) {
            com.unionpay.mobile.android.widgets.BaseItem item = inputView.getItem("sms");
            if (item != null && item instanceof com.unionpay.mobile.android.widgets.MessageInputWidget) {
                ((com.unionpay.mobile.android.widgets.MessageInputWidget) item).hideKeyboard();
            }
        }
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final PayInfo getPayInfo() {
        return payInfo;
    }

    @Override
    public final void onInitViews() {
        buildContent();
    }

    /**
     * Clears the form's focus once the view has left its window.
     */
    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (inputView != null) {
            inputView.clearFocus();
        }
    }

    @Override
    protected final void onLayout(boolean z1, int i, int i1, int i2, int i3) {
        super.onLayout(z1, i, i1, i2, i3);
    }

    /**
     * Posts command s with the card number as a JSON fragment. For example, a card list serialized
     * to X gives "card":"X". The answer is handled in state 17.
     */
    @Override
    public final void sendCommand(String s) {
        pending = false;
        dialog.show();
        String cardJson = "\"card\":\"" + com.unionpay.mobile.android.utils.ListUtils.toJsonString(
                config.cardNumber) + "\"";
        com.unionpay.mobile.android.utils.Logger.debug("uppay", "cmd:" + s);
        requestSender.post(s, cardJson);
        actionState = 17;
    }

    /**
     * Unlike the two-argument overload, this one refreshes the form after the message is shown.
     */
    @Override
    public final void showMessage(String s) {
        super.showMessage(s);
        if (inputView != null && !config.skipAutoFocus) {
            inputView.refresh();
        }
    }
}
