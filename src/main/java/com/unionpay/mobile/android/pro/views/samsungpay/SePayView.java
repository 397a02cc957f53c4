/*
 * Runs a payment page: it shows the order title and amount with a confirm button, asks the shared
 * UPEngine to verify, sends the purchase on a background thread and polls its status. The field
 * state picks what showState draws (100 confirm header, 101 success, 102 initial, 103 spinner, 104
 * PIN header, 105 message). The field actionState picks how onResponse parses a reply: 10 chooses
 * fingerprint or PIN, 15 and 19 read a purchase's query key, and 16 is a poll. notifyResult turns
 * replies into onResponse or onError calls, and retryQuery repeats polls from a shrinking budget.
 */
package com.unionpay.mobile.android.pro.views.samsungpay;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.global.LayoutSizes;
import com.unionpay.mobile.android.languages.Languages;
import com.unionpay.mobile.android.model.CardItem;
import com.unionpay.mobile.android.model.ICardAttribute;
import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.model.ResponseModel;
import com.unionpay.mobile.android.nocard.utils.CardDataUtil;
import com.unionpay.mobile.android.nocard.utils.PayResultParser;
import com.unionpay.mobile.android.net.NetHelper;
import com.unionpay.mobile.android.nocard.views.NoCardPanelView;
import com.unionpay.mobile.android.plugin.BaseActivity;
import com.unionpay.mobile.android.pro.pboc.engine.UPEngine;
import com.unionpay.mobile.android.resource.DrawableCache;
import com.unionpay.mobile.android.upviews.CardInputPanel;
import com.unionpay.mobile.android.utils.DensityUtils;
import com.unionpay.mobile.android.utils.JsonUtils;
import com.unionpay.mobile.android.utils.Logger;
import com.unionpay.mobile.android.utils.ReportUtils;
import com.unionpay.mobile.android.utils.ResponseParser;
import com.unionpay.mobile.android.utils.ValueCipher;
import com.unionpay.tsmservice.result.OnlinePaymentVerifyResult;

import java.net.URLEncoder;
import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The CardInputListener callbacks have empty bodies here; the panel built in getPromotionParams is
 * used only to read its input values.
 */
public final class SePayView extends NoCardPanelView implements UPEngine.ICardPayEngine,
        CardInputPanel.CardInputListener {
    /**
     * Card whose quota onResponse compares with the order amount and which the fingerprint task
     * receives; action state 10 reads it without a null check, so it must be set before that reply
     * arrives.
     */
    CardItem cardInfo;
    private ImageView successIcon;
    private ImageView errorIcon;
    private TextView messageView;
    private RelativeLayout messageLayout;
    private CardInputPanel cardInputPanel;
    private RelativeLayout pinBar;
    private TextView confirmButton;
    private ImageView loadingIcon;
    private ImageView leftIcon;
    private ImageView middleIcon;
    private TextView pinLabel;
    private TextView actionText;
    private RelativeLayout overlayLayout;
    private LinearLayout infoLayout;
    /**
     * Status of the latest poll reply: "01" keeps polling, "00" is success, "03" is a failure with
     * a message, and any other value ends in the timeout message.
     */
    private String statusCode = "00";
    /**
     * Polls left. A purchase reply with a query key resets it to 20 and each retryQuery lowers it
     * by one after sending, so at most 20 polls go out (budgets 20 down to 1) before a still
     * pending "01" reply falls through to the timeout message.
     */
    private int retryCount = 20;
    private ImageView arrowIcon;
    /**
     * Handler passed to the engine for the verify call; the success path also posts message 3 to
     * it after a delay.
     */
    Handler handler = new Handler(new MessageHandler(this));
    /**
     * Verification outcome; its "result" entry must be an OnlinePaymentVerifyResult, which
     * onDataUpdated and the fingerprint branch of onResponse cast and read.
     */
    Bundle verifyBundle;
    UPEngine engine;
    /**
     * Screen state drawn by showState and read by dispatchState on a back press.
     */
    int state = 100;
    /**
     * Step the back key remembers: 104 after showPinEntry, 105 after onDataUpdated, 0 before
     * either.
     */
    private int pendingState = 0;
    // the promotion of the card's rules reply (a ResponseModel)
    Object promoInfo;

    /**
     * Builds the views, fetches the shared engine, draws the initial 102 screen and starts
     * verification with an empty last argument. The engine must already be stored on the activity,
     * because the result of getCardPayEngine is used here without a null check.
     */
    public SePayView(Context context, PayInfo payInfo) {
        super(context, payInfo);
        this.pageType = 26;

        int insurance = this.payInfo.entryMode;

        // Must run before showState, which touches the pin bar icons and the confirm button
        // created during initViews.
        initViews();

        this.engine = getCardPayEngine();

        this.state = 102;
        showState(null);
        this.engine.verifySamsungMicroPay(this.handler, this.payInfo.orderInfo, "");
    }

    /**
     * Builds in dependency order: the title bar must exist before addCenterWidget puts the pin bar
     * into it and before createDividedLayout places content below its id, and buildLayout must run
     * before the listeners are set because it creates confirmButton.
     */
    @Override
    protected final void initViews() {
        this.topLayout = createTopLayout();
        addCenterWidget();
        this.dividedLayout = createDividedLayout(createContentLayout(), this.topLayout.getId());
        buildLayout();
        // The action text, confirm button and left icon each get their own listener holding this
        // view.
        this.actionText.setOnClickListener(new FinishClickListener(this));
        this.confirmButton.setOnClickListener(new VerifyClickListener(this));
        this.leftIcon.setOnClickListener(new RetryClickListener(this));
    }

    /**
     * Merges the "ele" attributes and then the promotion values into one map, so a promotion key
     * replaces an attribute with the same key, then adds the stored signed data under
     * encrypt_key_field, which overrides any such key from the inputs.
     */
    @Override
    public final void onDataUpdated(PayInfo payinfo, HashMap<String, Object> params) {
        HashMap attrs = (HashMap) params.get("ele");
        HashMap mergedParams = new HashMap();
        if (attrs != null) {
            mergedParams.putAll(attrs);
        }
        HashMap promotions = getPromotionParams();
        if (promotions != null) {
            mergedParams.putAll(promotions);
        }
        // verifyBundle must hold the verification result under "result"; it is cast and read
        // without checks.
        OnlinePaymentVerifyResult verifyResult = 
            (OnlinePaymentVerifyResult) this.verifyBundle.get("result");
        Bundle verifyData = verifyResult.getResultData();
        String signedData = verifyData.getString("signedData");
        mergedParams.put("encrypt_key_field", signedData);

        String transactionData = (String) params.get("return_str");
        ICardAttribute attr = this.payInfo.cardAttribute;
        // Set before the thread starts so the purchase reply is parsed by case 15 of onResponse.
        this.actionState = 15;
        UPEngine engine = getCardPayEngine();
        // Without a shared engine no purchase starts and error 5 is reported with id -1.
        if (engine == null) {
            onError(5, -1);
        } else {
            // Visibility 8 is GONE. Each state 103 pass adds a new spinner ImageView, so one is
            // added only when there is none or the current one is hidden.
            if (this.loadingIcon == null || this.loadingIcon.getVisibility() == 8) {
                this.state = 103;
                showState(null);
            }
            // The purchase runs on a new thread with the card attribute, the "return_str" text and
            // the merged map, keeping the UI thread free.
            new Thread(new PurchaseTask(this, engine, attr, transactionData, mergedParams)).start();
        }
        // Recorded even when the engine is missing, so a back press during the spinner does not
        // bind the dialog buttons.
        this.pendingState = 105;
    }

    /**
     * Returns null unless onResponse (action state 10) has stored promoInfo. Otherwise it puts the
     * reply's "promotion" value into a one-item array, copies the instalment message box text into
     * payInfo, builds a new CardInputPanel that replaces the field, and returns that panel's input
     * values.
     */
    final HashMap<String, String> getPromotionParams() {
        JSONArray promotionList = new JSONArray();
        if (this.promoInfo != null) {
            ResponseModel promo = (ResponseModel) this.promoInfo;
            promotionList.put(promo.get("promotion"));

            this.payInfo.instalmentMsgBox = promo.get("promotion_instalment_msgbox");
        }
        HashMap params = null;
        if (promotionList.length() > 0) {
            this.cardInputPanel = new CardInputPanel(this.context, promotionList, this, this.pageName);
            if (this.cardInputPanel != null) {
                params = this.cardInputPanel.getInputValues();
            }
        }
        return params;
    }

    /**
     * Back-key actions by state: success finishes, a message screen (105) returns to the confirm
     * screen 100, the spinner (103) binds the dialog buttons only when PIN entry came first, and
     * every other state binds them.
     */
    final void dispatchState() {
        switch (this.state) {
            case 101:
                finishSuccess();
                break;
            case 103:
                if (this.pendingState == 104) {
                    Logger.info("uppay", "state loading and previous pin");
                    bindDialogButtons();
                }
                break;
            case 105:
                this.state = 100;
                showState(null);
                break;
            default:
                bindDialogButtons();
                break;
        }
    }

    /**
     * Stops the spinner and shows the confirm button before switching to page 6, and marks 104 so
     * dispatchState treats a later spinner as following PIN entry.
     */
    final void showPinEntry() {
        resetLoading();
        this.pendingState = 104;
        showPage(6);
    }

    /**
     * The success status is set first so finishWithResult reports it.
     */
    final void finishSuccess() {
        this.config.pluginDescriptor.status = "success";
        finishWithResult();
    }

    /**
     * The purchase's reply for request id: status 0 hands its message on as the reply, any other status is that
     * error.
     */
    final void notifyResult(int status, String message, int id) {
        // With status 0 the message must parse as a JSON object; otherwise error 2 is reported for
        // that id.
        if (status != 0) {
            onError(status, id);
            return;
        }
        try {
            onResponse(new JSONObject(message), id);
        } catch (JSONException e) {
            onError(2, id);
        }
    }

    /**
     * Status-only form; it passes a null message on.
     */
    final void notifyResult(int status, int id) {
        notifyResult(status, null, id);
    }

    // Builds the verification parameters sent with the payment request.
    static String buildVerifyParams(Bundle bundle) {
        // Builds cert_id=<secretKey>&vrf_mode=<verifyMethod>&signature=<encoded signedData>. For
        // example secretKey "k1", verifyMethod 2 and signedData "a b" give
        // cert_id=k1&vrf_mode=2&signature=a+b. A missing verifyMethod reads as 0 through
        // Bundle.getInt.
        String params = "cert_id=" + bundle.getString("secretKey");
        String withMode = params + "&vrf_mode=" + bundle.getInt("verifyMethod");
        String signedData = bundle.getString("signedData");
        String result;
        // A missing signature is sent as an empty value rather than left out of the string.
        if (signedData != null) {
            result = withMode + "&signature=" + URLEncoder.encode(signedData);
        } else {
            result = withMode + "&signature=" + URLEncoder.encode("");
        }
        return result;
    }

    /**
     * message must not be null; an empty one keeps the existing payResult status. The first
     * argument is the text shown on the 105 screen.
     */
    protected final void showFailure(String eventPrefix, String message) {
        if (message.length() > 0) {
            this.payInfo.payResult.status = message;
        }

        showMessage(eventPrefix, true);
    }

    @Override
    public final void onInputChanged(String message, String param2) {

    }

    /**
     * Acts only after a 105 screen has created messageView; it clears and hides the text and the
     * error icon but leaves their container in the overlay.
     */
    private void hideMessage() {
        if ((this.messageView != null) && (this.overlayLayout != null)) {
            this.messageView.setText("");
            this.messageView.setVisibility(8);
            this.errorIcon.setVisibility(8);
        }
    }

    /**
     * Hides every direct child and does nothing for a null parent; callers then show just the
     * children their state needs.
     */
    private static void hideChildren(ViewGroup parent) {
        if (parent != null) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                child.setVisibility(8);
            }
        }
    }

    /**
     * Header for state 100: arrow with 24dp of left padding plus the action text, the left icon
     * hidden.
     */
    private void showPinHeader() {
        if (this.pinBar != null) {
            hideChildren(this.pinBar);
            this.arrowIcon.setPadding(DensityUtils.dp2px(this.context, 24.0F), 0, 0, 0);
            this.arrowIcon.setVisibility(0);
            this.actionText.setVisibility(0);
        }
    }

    /**
     * Header for states 101, 103 and 105: left icon and an unpadded arrow, the action text hidden.
     */
    private void showPinHeaderIcon() {
        if (this.pinBar != null) {
            hideChildren(this.pinBar);
            this.leftIcon.setVisibility(0);
            this.arrowIcon.setPadding(0, 0, 0, 0);
            this.arrowIcon.setVisibility(0);
        }
    }

    private void showConfirmButton() {
        if (this.confirmButton != null)
            this.confirmButton.setVisibility(0);
    }

    /**
     * clearAnimation is what ends the endless spin started in state 103, so it comes before
     * hiding.
     */
    private void hideLoading() {
        if (this.loadingIcon != null) {
            this.loadingIcon.clearAnimation();
            this.loadingIcon.setVisibility(8);
        }
    }

    /**
     * Like hideLoading but also shows the confirm button again, for steps that hand control back
     * to the user.
     */
    final void resetLoading() {
        if (this.loadingIcon != null) {
            this.loadingIcon.clearAnimation();
            this.loadingIcon.setVisibility(8);
        }
        if (this.confirmButton != null) {
            this.confirmButton.setVisibility(0);
        }
    }

    /**
     * message is used only by state 105. States 101, 103 and 105 each add a new view to
     * overlayLayout on every call and keep only the newest in their field, so the hide helpers act
     * on that newest view.
     */
    final void showState(String message) {
     switch (this.state) {
        case 100:
            showPinHeader();
            hideMessage();
            showConfirmButton();
            break;
        case 101:
            showPinHeaderIcon();
            hideLoading();

            // loadingIcon is read next without a null check, so a spinner from state 103 must
            // exist before state 101 is drawn.
            this.confirmButton.setVisibility(8);
            if (this.loadingIcon.getVisibility() == 0) {
                this.loadingIcon.clearAnimation();
                this.loadingIcon.setVisibility(8);
            }
            this.successIcon = new ImageView(this.context);
            Drawable successDrawable = this.drawableCache.getDrawable(1157, -1, -1);
            this.successIcon.setImageDrawable(successDrawable);

            int successWidth = DensityUtils.dp2px(this.context, 66.0F);
            int successHeight = DensityUtils.dp2px(this.context, 47.0F);
            RelativeLayout.LayoutParams successParams = new RelativeLayout.LayoutParams(successWidth, successHeight);
            // Rule 14 centres the icon horizontally, 90dp below the overlay top, the same spot the
            // spinner uses.
            successParams.addRule(14, -1);
            successParams.topMargin = DensityUtils.dp2px(this.context, 90.0F);

            this.overlayLayout.addView(this.successIcon, successParams);

            // Fades in and grows from zero to full size together over 500ms, with a bounce at the
            // end.
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", new float[] { 0.0F, 1.0F });
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", new float[] { 0.0F, 1.0F });
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", new float[] { 0.0F, 1.0F });
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this.successIcon, new PropertyValuesHolder[] { alpha, scaleX, scaleY });
            animator.setInterpolator(new BounceInterpolator());
            animator.setDuration(500L);
            animator.start();
            break;
        // Initial screen: left icon, unpadded arrow and action text, no message or spinner,
        // confirm button shown.
        case 102:
            if (this.pinBar != null) {
                hideChildren(this.pinBar);
                this.leftIcon.setVisibility(0);
                this.arrowIcon.setPadding(0, 0, 0, 0);
                this.arrowIcon.setVisibility(0);
                this.actionText.setVisibility(0);
            }
            hideMessage();
            hideLoading();
            showConfirmButton();
            break;
        // PIN header with left icon, middle icon, the "Pin Number" label and action text; the
        // spinner and any message are left as they are.
        case 104:
            if (this.pinBar != null) {
                hideChildren(this.pinBar);
                this.leftIcon.setVisibility(0);
                this.middleIcon.setVisibility(0);
                this.pinLabel.setVisibility(0);
                this.actionText.setVisibility(0);
            }
            showConfirmButton();
            break;
        case 103:
            showPinHeaderIcon();
            this.confirmButton.setVisibility(8);

            // A fresh 54dp spinner is added on each call; the visibility checks before setting
            // state 103 avoid stacking them.
            this.loadingIcon = new ImageView(this.context);
            Drawable loadingDrawable = this.drawableCache.getDrawable(1155, -1, -1);
            this.loadingIcon.setImageDrawable(loadingDrawable);
            this.loadingIcon.setVisibility(0);
            int loadingSize = DensityUtils.dp2px(this.context, 54.0F);
            RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(loadingSize, loadingSize);
            loadingParams.addRule(14, -1);
            loadingParams.topMargin = DensityUtils.dp2px(this.context, 90.0F);

            this.overlayLayout.addView(this.loadingIcon, loadingParams);

            // Type 1 is relative to the view, so the pivot is the image centre; repeat count -1
            // keeps turning, one turn per 700ms, until clearAnimation.
            RotateAnimation rotate = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
            rotate.setDuration(700L);
            rotate.setRepeatCount(-1);
            rotate.setInterpolator(new AccelerateDecelerateInterpolator());
            this.loadingIcon.startAnimation(rotate);
            break;
        case 105:
            showPinHeaderIcon();
            this.confirmButton.setVisibility(8);
            hideLoading();

            // Centred container with a 19dp error icon and the text below it; the icon gets an id
            // from its hash code so rule 3 can place the text under it.
            this.messageLayout = new RelativeLayout(this.context);
            RelativeLayout.LayoutParams msgParams = new RelativeLayout.LayoutParams(-1, -2);
            msgParams.addRule(13, -1);
            this.overlayLayout.addView(this.messageLayout, msgParams);

            this.errorIcon = new ImageView(this.context);
            this.errorIcon.setId(this.errorIcon.hashCode());
            Drawable errorDrawable = this.drawableCache.getDrawable(1150, -1, -1);
            this.errorIcon.setImageDrawable(errorDrawable);
            int iconSize = DensityUtils.dp2px(this.context, 19.0F);
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
            iconParams.addRule(14, -1);
            this.messageLayout.addView(this.errorIcon, iconParams);

            this.messageView = new TextView(this.context);
            // A null message leaves the text empty.
            this.messageView.setText(message);
            this.messageView.setTextSize(14.0F);
            this.messageView.setAlpha(0.66F);
            this.messageView.setGravity(17);
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-1, -2);
            textParams.addRule(14, -1);
            textParams.addRule(3, this.errorIcon.getId());
            this.messageLayout.addView(this.messageView, textParams);
            break;
        default:
            break;
     }
    }

    @Override
    public final void onInputResult(CardInputPanel.CardInputResult result) {

    }

    /**
     * Adds a tinted block at the top, 640dp minus 427dp high (each converted to pixels first), and
     * a 41dp title bar below it. It returns the title bar, which becomes topLayout, so the pin bar
     * and content sit under the block.
     */
    @Override
    protected final RelativeLayout createTopLayout() {
        RelativeLayout topLayout = new RelativeLayout(getContext());
        topLayout.setId(topLayout.hashCode());
        topLayout.setBackgroundColor(1426063360);
        int topHeight = DensityUtils.dp2px(this.context, 640.0F) - DensityUtils.dp2px(this.context, 427.0F);
        RelativeLayout.LayoutParams topToolbarParams = new RelativeLayout.LayoutParams(-1, topHeight);
        topToolbarParams.addRule(10, -1);
        addView(topLayout, topToolbarParams);

        RelativeLayout titleBar = new RelativeLayout(getContext());
        titleBar.setId(titleBar.hashCode());
        int barHeight = DensityUtils.dp2px(this.context, 41.0F);
        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(-1, barHeight);
        titleBarParams.addRule(3, topLayout.getId());
        addView(titleBar, titleBarParams);

        return titleBar;
    }

    /**
     * Builds the pin bar filling the title bar: left icon at the left edge, arrow and middle icon
     * right of it, the label right of the middle icon, and the action text at the right edge with
     * a 24dp margin. All children start visible; showPinHeader at the end shows only the state 100
     * set.
     */
    @Override
    protected final void addCenterWidget() {
        RelativeLayout.LayoutParams pinBarParams = new RelativeLayout.LayoutParams(-1, -1);

        Drawable arrowDrawable = DrawableCache.getInstance(this.context).getDrawable(1149, -1, -1);

        Drawable leftDrawable = DrawableCache.getInstance(this.context).getDrawable(1148, -1, -1);

        Drawable middleDrawable = DrawableCache.getInstance(this.context).getDrawable(1147, -1, -1);

        this.pinBar = new RelativeLayout(this.context);
        this.pinBar.setBackgroundColor(-12562834);
        this.leftIcon = new ImageView(this.context);
        this.leftIcon.setImageDrawable(leftDrawable);
        this.leftIcon.setId(this.leftIcon.hashCode());
        RelativeLayout.LayoutParams leftIconParams = new RelativeLayout.LayoutParams(-2, -2);
        leftIconParams.addRule(9, -1);
        leftIconParams.addRule(15, -1);
        this.pinBar.addView(this.leftIcon, leftIconParams);

        this.arrowIcon = new ImageView(this.context);
        this.arrowIcon.setImageDrawable(arrowDrawable);
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(-2, -2);
        int namePadding = DensityUtils.dp2px(this.context, 9.0F);
        int extraPadding = DensityUtils.dp2px(this.context, 24.0F);
        // The padding sits on the left icon, 24dp before and 9dp after, which also spaces the
        // arrow placed right of it.
        this.leftIcon.setPadding(extraPadding, 0, namePadding, 0);
        arrowParams.addRule(1, this.leftIcon.getId());
        arrowParams.addRule(15, -1);
        this.pinBar.addView(this.arrowIcon, arrowParams);

        this.middleIcon = new ImageView(this.context);
        this.middleIcon.setId(this.middleIcon.hashCode());
        this.middleIcon.setImageDrawable(middleDrawable);
        RelativeLayout.LayoutParams middleIconParams = new RelativeLayout.LayoutParams(-2, -2);
        middleIconParams.leftMargin = DensityUtils.dp2px(this.context, 9.0F);
        middleIconParams.addRule(1, this.leftIcon.getId());
        middleIconParams.addRule(15, -1);
        this.pinBar.addView(this.middleIcon, middleIconParams);

        this.pinLabel = new TextView(this.context);
        this.pinLabel.setText("Pin Number");
        this.pinLabel.setTextColor(-1);
        this.pinLabel.setTextSize(16.0F);
        RelativeLayout.LayoutParams pinLabelParams = new RelativeLayout.LayoutParams(-2, -2);
        pinLabelParams.leftMargin = DensityUtils.dp2px(this.context, 9.0F);
        pinLabelParams.addRule(1, this.middleIcon.getId());
        pinLabelParams.addRule(15, -1);
        this.pinBar.addView(this.pinLabel, pinLabelParams);

        this.actionText = new TextView(this.context);
        this.actionText.setId(this.actionText.hashCode());
        this.actionText.setText(Languages.current.pinBarAction);
        this.actionText.setTextColor(-328966);
        this.actionText.setTextSize(16.0F);
        RelativeLayout.LayoutParams actionTextParams = new RelativeLayout.LayoutParams(-2, -2);
        actionTextParams.addRule(11, -1);
        actionTextParams.addRule(15, -1);
        actionTextParams.rightMargin = DensityUtils.dp2px(this.context, 24.0F);
        this.pinBar.addView(this.actionText, actionTextParams);

        pinBarParams.addRule(13, -1);
        // topLayout here is the title bar returned by createTopLayout.
        this.topLayout.addView(this.pinBar, pinBarParams);

        showPinHeader();
    }

    @Override
    public final void onValidChanged(boolean param) {

    }

    /**
     * Also clears this view's own background; the returned layout fills from under topLayout to
     * the bottom edge.
     */
    @Override
    protected final RelativeLayout createContentLayout() {
        setBackgroundColor(0);

        RelativeLayout layout = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(3, this.topLayout.getId());
        layoutParams.addRule(12, -1);
        addView(layout, layoutParams);
        return layout;
    }

    /**
     * Sets the two dialog button listeners and the localized title, message and button texts;
     * dispatchState calls it on back presses.
     */
    @Override
    protected final void bindDialogButtons() {
        CancelClickListener cancelListener = new CancelClickListener(this);
        BackClickListener backListener = new BackClickListener(this);
        this.dialog.setButtons(cancelListener, backListener);
        this.dialog.setContent(Languages.current.dialogTitle,
                Languages.current.dialogMessage,
                Languages.current.dialogPositive,
                Languages.current.dialogNegative);
    }

    /**
     * Lays out a 120dp info block (60dp title row, 2px line, 50dp amount row, 3px line) and below
     * it the overlay holding the confirm button, inside 32dp side padding.
     */
    @Override
    protected final void buildLayout() {
        // Clearing first lets the page be rebuilt without duplicate rows.
        this.dividedLayout.removeAllViews();
        this.dividedLayout.setBackgroundColor(-657931);

        int padding = DensityUtils.dp2px(this.context, 32.0F);
        this.dividedLayout.setPadding(padding, 0, padding, 0);

        this.infoLayout = new LinearLayout(this.context);
        this.infoLayout.setId(this.infoLayout.hashCode());
        this.infoLayout.setOrientation(1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                -1, DensityUtils.dp2px(this.context, 120.0F));

        RelativeLayout row1 = new RelativeLayout(this.context);
        int row1Height = DensityUtils.dp2px(this.context, 60.0F);
        LinearLayout.LayoutParams row1Params = new LinearLayout.LayoutParams(-1, row1Height);
        TextView titleLabel = new TextView(this.context);
        // A missing key leaves that text empty; the exception is only printed.
        try {
            titleLabel.setText(this.payInfo.titleInfo.getString("label"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        titleLabel.setTextSize(14.0F);
        titleLabel.setTextColor(-16777216);
        titleLabel.setAlpha(0.66F);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        titleParams.addRule(15, -1);
        titleParams.addRule(9, -1);
        row1.addView(titleLabel, titleParams);

        TextView titleValue = new TextView(this.context);
        try {
            titleValue.setText(this.payInfo.titleInfo.getString("placeholder"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        titleValue.setTextSize(14.0F);
        titleValue.setTextColor(-16777216);
        titleValue.setAlpha(0.66F);
        titleValue.setSingleLine(true);
        titleValue.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // Three quarters of the screen width with integer division: for 1080, 1080 / 4 = 270,
        // times 3 = 810. Longer text is ellipsized in the middle.
        int textWidth = LayoutSizes.screenWidth / 4 * 3;
        titleValue.setGravity(21);
        RelativeLayout.LayoutParams titleValueParams = new RelativeLayout.LayoutParams(textWidth, -1);
        titleValueParams.addRule(15, -1);
        titleValueParams.addRule(11, -1);
        row1.addView(titleValue, titleValueParams);

        this.infoLayout.addView(row1, row1Params);

        View sep = new View(this.context);
        sep.setBackgroundColor(-3881788);
        LinearLayout.LayoutParams sepParams = new LinearLayout.LayoutParams(-1, 2);
        this.infoLayout.addView(sep, sepParams);

        RelativeLayout row2 = new RelativeLayout(this.context);
        LinearLayout.LayoutParams row2Params = new LinearLayout.LayoutParams(-1, DensityUtils.dp2px(this.context, 50.0F));
        TextView amtLabel = new TextView(this.context);
        try {
            amtLabel.setText(this.payInfo.amountInfo.getString("label"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        amtLabel.setTextSize(19.0F);
        amtLabel.setTextColor(-16777216);
        amtLabel.setAlpha(0.5F);
        RelativeLayout.LayoutParams amtLabelParams = new RelativeLayout.LayoutParams(-2, -2);
        amtLabelParams.addRule(15, -1);
        amtLabelParams.addRule(9, -1);
        amtLabelParams.addRule(12, -1);
        row2.addView(amtLabel, amtLabelParams);

        TextView amtValue = new TextView(this.context);
        try {
            amtValue.setText(this.payInfo.amountInfo.getString("placeholder"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        amtValue.setTextSize(19.0F);
        amtValue.setTextColor(-13019220);
        RelativeLayout.LayoutParams amtValueParams = new RelativeLayout.LayoutParams(-2, -2);
        amtValueParams.addRule(15, -1);
        amtValueParams.addRule(12, -1);
        amtValueParams.addRule(11, -1);
        row2.addView(amtValue, amtValueParams);

        this.infoLayout.addView(row2, row2Params);

        View sep2 = new View(this.context);
        sep2.setBackgroundColor(-3881788);
        LinearLayout.LayoutParams sep2Params = new LinearLayout.LayoutParams(-1, 3);
        sep2Params.topMargin = DensityUtils.dp2px(this.context, 5.0F);
        this.infoLayout.addView(sep2, sep2Params);

        this.dividedLayout.addView(this.infoLayout, layoutParams);

        // The overlay holds the confirm button and, later, the spinner, success icon and message
        // views that showState adds.
        this.overlayLayout = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, -1);
        this.confirmButton = new TextView(this.context);
        this.confirmButton.setId(this.confirmButton.hashCode());
        this.confirmButton.setText(Languages.current.confirmText);
        this.confirmButton.setTextColor(-328966);
        this.confirmButton.setTextSize(14.0F);

        GradientDrawable confirmDrawable = new GradientDrawable();
        confirmDrawable.setCornerRadius(DensityUtils.dp2px(this.context, 6.0F));
        confirmDrawable.setColor(-13019220);
        confirmDrawable.setShape(0);
        this.confirmButton.setBackgroundDrawable(confirmDrawable);
        this.confirmButton.setGravity(17);

        int confirmWidth = DensityUtils.dp2px(this.context, 292.0F);
        int confirmHeight = DensityUtils.dp2px(this.context, 36.0F);
        int confirmBottom = DensityUtils.dp2px(this.context, 18.0F);
        RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(confirmWidth, confirmHeight);
        confirmParams.addRule(12, -1);
        confirmParams.addRule(14, -1);
        confirmParams.setMargins(0, 0, 0, confirmBottom);
        this.overlayLayout.addView(this.confirmButton, confirmParams);
        // Rule 3 with the info block's id places the overlay below it, which is why infoLayout
        // gets an id from its hash code.
        contentParams.addRule(3, this.infoLayout.getId());
        this.dividedLayout.addView(this.overlayLayout, contentParams);
    }

    @Override
    public final void onInputError(String message) {

    }

    /**
     * Each branch ends in showMessage with the formatted text for the error code, drawing the 105
     * screen; codes 8, 17 and 19 also mark the plugin status as fail, and sp mode passes a close
     * listener.
     */
    @Override
    public final void onError(int error, int extra) {
        CloseClickListener closeListener =
                new CloseClickListener(this);

        if ((error == 8) || (error == 17) || (error == 19)) {
            this.config.pluginDescriptor.status = "fail";
            Logger.info("uppay", "showErrDialog 1");

            showMessage(NetHelper.getFormattedString(error, null, null), true);
        } else if (this.payInfo.spMode) {
            Logger.info("uppay", "showErrDialog sp");
            showMessage(NetHelper.getFormattedString(error, null, null), closeListener);
        } else {
            Logger.info("uppay", "showErrDialog 2");
            showMessage(NetHelper.getFormattedString(error, null, null), (android.content.DialogInterface.OnClickListener) null);
        }
    }

    /**
     * Both overloads leave their second argument unused here and draw the state 105 screen with
     * the message.
     */
    @Override
    public final void showMessage(String message, View.OnClickListener listener) {
        showPinHeaderIcon();
        this.state = 105;
        showState(message);
    }

    @Override
    public final void showMessage(String message, boolean close) {
        showPinHeaderIcon();
        this.state = 105;
        showState(message);
    }

    /**
     * Returns true on every path, consuming the back key; dispatchState decides what it does.
     */
    @Override
    public final boolean onBackPressed() {
        dispatchState();
        return true;
    }

    @Override
    public final void onPause() {

    }

    /**
     * Looks up the engine stored on the activity under the UPEngine class's toString key and
     * returns null when none is stored; the context must be a BaseActivity for the cast.
     */
    @Override
    public final UPEngine getCardPayEngine() {
        UPEngine engine = null;

        Object handler = ((BaseActivity) this.context).getSharedObject(UPEngine.class.toString());

        if (handler != null) {
            engine = (UPEngine) handler;
        }

        return engine;
    }

    @Override
    public final void onResponse(JSONObject json, int errCode) {
        Logger.debug("uppay-sepay", "parserParamJsonObj");

        Bundle verifyBundle = null;
        boolean isSupportFingerPrint = false;
        // actionState selects the reply being parsed. 10 is the initial response, 15 the PIN
        // purchase (set in onDataUpdated), 19 the fingerprint purchase, and 16 a status poll.
        switch (this.actionState) {
        case 10:
            // A non-zero check result stops here and reports that error with the reply's id.
            int error = CardDataUtil.checkResponse(this.config, json, false);
            if (error != 0) {
                onError(error, errCode);
                return;
            }

            error = CardDataUtil.checkResponse(this.config, json, false);
            if (error != 0) {
                onError(error, errCode);
                return;
            }

            // Stored for getPromotionParams, which reads its promotion and instalment message box.
            this.promoInfo = new ResponseModel(json);

            String quota = this.cardInfo.getQuota();
            // An empty quota or the quota "000000000000" sends the user to PIN entry.
            if ((TextUtils.isEmpty(quota)) || ("000000000000".equals(quota))) {
                Logger.info("uppay", "SE_PAY: no pass quato.");
                isSupportFingerPrint = false;
            } else {
                String trans_amt = this.payInfo.orderParams.get("trans_amt");
                // The amounts are compared as numbers. Equal values do not fit, so an amount equal
                // to the quota goes to PIN entry.
                boolean isQuotaFit = (!TextUtils.isEmpty(trans_amt)) && (quota != null) && (!"".equals(quota)) &&
                        (new BigDecimal(trans_amt.trim()).compareTo(new BigDecimal(quota.trim())) < 0);

                // For trans_amt "100" and quota "000000000200" the numbers are 100 and 200,
                // compareTo gives -1 and fingerprint is allowed; a missing amount gives PIN entry.
                if (isQuotaFit) {
                    isSupportFingerPrint = true;
                } else {
                    Logger.info("uppay", "SE_PAY: not satisfied no pass quato.");
                    isSupportFingerPrint = false;
                }
            }

            // Fingerprint needs both a fitting quota and quickPayEnabled.
            if ((!isSupportFingerPrint) || (!this.payInfo.quickPayEnabled)) {
                showPinEntry();
            } else {
                verifyBundle = this.verifyBundle;
                if (!pending) {
                    if (this.loadingIcon == null || this.loadingIcon.getVisibility() == 8) {
                        this.state = 103;
                        showState(null);
                    }
                    OnlinePaymentVerifyResult verifyResult = (OnlinePaymentVerifyResult) verifyBundle.get("result");
                    Bundle resultData = verifyResult.getResultData();

                    // Set before the thread starts so the reply is parsed by case 19.
                    this.actionState = 19;
                    UPEngine cardPayEngine = getCardPayEngine();
                    if (cardPayEngine == null) {
                        onError(5, -1);
                    } else {
                        if (this.loadingIcon == null || this.loadingIcon.getVisibility() == 8) {
                            this.state = 103;
                            showState(null);
                        }
                        // The fingerprint purchase gets the verification's result data, the engine
                        // and the card.
                        new Thread(new FingerprintPurchaseTask(this, resultData, cardPayEngine, this.cardInfo)).start();
                    }
                }
            }

            break;
        case 15:
            // The query key names the transaction to poll; a reply without one reports error 2.
            this.payInfo.queryKey = ResponseParser.parseQueryKey(json.toString());
            String qn = JsonUtils.getString(json, "qn");

            if (!TextUtils.isEmpty(qn)) {
                // qn is decoded in two steps, first by ValueCipher, then by the request sender,
                // and kept as the query number.
                this.payInfo.queryNumber = this.requestSender.decrypt(ValueCipher.decrypt(qn));
            }

            if ((this.payInfo.queryKey != null) && (this.payInfo.queryKey.length() > 0)) {
                // Each purchase reply with a key restores the full budget of 20 polls.
                this.retryCount = 20;
                retryQuery();
            } else {
                onError(2, errCode);
            }

            break;
        case 19:
            this.payInfo.queryKey = ResponseParser.parseQueryKey(json.toString());

            String query = JsonUtils.getString(json, "qn");
            if (!TextUtils.isEmpty(query)) {
                this.payInfo.queryNumber = this.requestSender.decrypt(ValueCipher.decrypt(query));
            }
            if ((this.payInfo.queryKey != null) && (this.payInfo.queryKey.length() > 0)) {
                this.retryCount = 20;
                retryQuery();
            } else {
                onError(2, errCode);
            }
            break;
        case 16:
            this.statusCode = JsonUtils.getString(json, "status");

            // Keeps polling while the status is "01" and budget remains; otherwise polling ends
            // and actionState 0 makes later replies match no case.
            if ((this.retryCount > 0) && (this.statusCode.equalsIgnoreCase("01"))) {
                retryQuery();
            } else {
                this.actionState = 0;
                if (this.statusCode.equalsIgnoreCase("00")) {
                    // Stops the spinner, then copies the result fields into config and payInfo
                    // before choosing how to finish.
                    resetLoading();

                    this.config.resultArray = JsonUtils.getArray(json, "result");
                    this.payInfo.openUpgradeFlag = JsonUtils.getString(json, "openupgrade_flag");
                    this.payInfo.temporaryPayFlag = JsonUtils.getString(json, "temporary_pay_flag");
                    this.payInfo.temporaryPayInfo = JsonUtils.getString(json, "temporary_pay_info");
                    this.payInfo.frontUrl = JsonUtils.getString(json, "front_url");
                    this.payInfo.frontRequest = JsonUtils.getString(json, "front_request");
                    this.payInfo.title = JsonUtils.getString(json, "title");
                    this.payInfo.successInfo = JsonUtils.getString(json, "succ_info");

                    PayResultParser.parseExtras(json, this.config);
                    PayResultParser.parseBasics(json, this.config);

                    String eventName = this.pageName + "_succeed";
                    // directFinish finishes at once, showResultPage opens page 8, and otherwise
                    // the success animation shows and message 3 goes to the handler 2 seconds
                    // later.
                    if (this.payInfo.directFinish) {
                        this.config.pluginDescriptor.status = "success";

                        finishWithResult();
                    } else if (this.payInfo.showResultPage) {
                        showPage(8);
                    } else {
                        this.state = 101;
                        showState(null);
                        Message msg = new Message();
                        msg.what = 3;
                        this.handler.sendMessageDelayed(msg, 2000L);
                    }
                } else if (this.statusCode.equalsIgnoreCase("03")) {
                    String message = JsonUtils.getString(json, "fail_msg");
                    String failEvent = this.pageName + "_fail";
                    String[] keys = ReportUtils.failKeys;
                    String[] values = { this.statusCode, message };
                    // Status "03" shows the reply's fail_msg; any other final status, including
                    // "01" once the budget is spent, shows the timeout message.
                    this.state = 105;
                    showState(message);
                } else {
                    this.state = 105;
                    showState(this.payInfo.timeoutMessage);
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Sends one status poll with the query key and an interval from computeTimeout of the
     * remaining budget, so the first poll after a reset uses computeTimeout(20).
     */
    private void retryQuery() {
        // This must be set before sending so the reply is routed to case 16 of onResponse.
        this.actionState = 16;
        int interval = computeTimeout(this.retryCount);
        this.requestSender.send(
                "query",
                this.payInfo.queryKey,
                interval,
                this.actionState);

        // Lowered after sending, so the interval uses the count before this poll; 20 becomes 19.
        this.retryCount -= 1;
    }

}
