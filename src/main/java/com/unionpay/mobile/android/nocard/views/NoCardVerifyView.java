/*
 * Verification page that collects the inputs described by payInfo.inputFields in a CardInputPanel
 * and sends them for checking. buildLayout stacks the input panel, an optional promotion banner
 * and a confirm button in dividedLayout, and the button carries a VerifyClickListener.
 * submitVerify sets pendingAction to 1 and sends the panel's value. onResponse handles only that
 * pending action: it updates payInfo from the reply and checks it. It then either reports the
 * error or resets the inputs and shows page 13.
 */
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.unionpay.mobile.android.global.LayoutSizes;
import com.unionpay.mobile.android.global.ThemeSizes;
import com.unionpay.mobile.android.languages.Languages;
import com.unionpay.mobile.android.nocard.utils.CardDataUtil;
import com.unionpay.mobile.android.upviews.CardInputPanel;
import com.unionpay.mobile.android.upwidget.PromoBanner;
import com.unionpay.mobile.android.widgets.IconTextItemView;

import org.json.JSONObject;

public final class NoCardVerifyView extends NoCardBaseView implements
        CardInputPanel.CardInputListener {
    private TextView confirmButton = null;
    /**
     * Assigned before initViews, since buildLayout attaches it to the confirm button.
     */
    private View.OnClickListener buttonListener = null;
    /**
     * Created in buildLayout; onResponse checks it for null before resetting it.
     */
    CardInputPanel inputPanel = null;
    /**
     * Selects how onResponse treats a reply; only the value 1, set by submitVerify, is handled.
     */
    int pendingAction = 0;

    public NoCardVerifyView(Context paramContext) {
        super(paramContext);
        this.pageType = 12;
        this.buttonListener = new VerifyClickListener(this);
        setBackgroundColor(-657931);
        initViews();
    }

    /**
     * When the result is invalid, its value holds the message to show and nothing is sent. When it
     * is valid, pending is cleared and the dialog is shown before sendVerify, and onResponse
     * dismisses that dialog.
     */
    void submitVerify() {
        this.pendingAction = 1;
        CardInputPanel.CardInputResult lResult = this.inputPanel.getResult();
        if (lResult.isValid()) {
            this.pending = false;
            this.dialog.show();
            this.requestSender.sendVerify(lResult.value);
        } else
            showMessage(lResult.value);
    }

    @Override
    public final void onInputResult(CardInputPanel.CardInputResult paramCardInputResult) {
    }

    @Override
    public final void onInputChanged(String paramString1, String paramString2) {
    }

    @Override
    public final void onResponse(JSONObject paramJSONObject, int paramInt) {
        // Replies are matched by pendingAction, so the paramInt request code is not consulted.
        switch (this.pendingAction) {
        case 1: {
            this.dialog.dismiss();
            // payInfo is updated before checkResponse, so it changes even when the reply carries
            // an error.
            CardDataUtil.updatePayInfo(this.payInfo, paramJSONObject);
            int lError = CardDataUtil.checkResponse(this.config,
                    paramJSONObject, false);
            if (lError != 0) {
                // The nonzero code from checkResponse is passed to onError together with 1, after
                // the dialog has already been dismissed.
                onError(lError, 1);
                break;
            }
            if (this.inputPanel != null)
                this.inputPanel.reset();
            showPage(13);
            break;
        }
        default:
            break;
        }
    }

    @Override
    public final void onValidChanged(boolean paramBoolean) {
        if (this.confirmButton != null)
            this.confirmButton.setEnabled(!paramBoolean);
    }

    @Override
    protected final void addCenterWidget() {
        // Adds an IconTextItemView labelled labelText to topLayout, with this page as its
        // listener.
        LayoutParams lLayoutParams2 = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        String lLabel = Languages.StringTable.labelText;
        IconTextItemView lCenterWidget = new IconTextItemView(this.context,
                lLabel, this);
        lLayoutParams2.addRule(13, -1);
        this.topLayout.addView(lCenterWidget, lLayoutParams2);
    }

    @Override
    protected final void buildLayout() {
        boolean lEnabled = true;
        this.keyboardHost.register(this);
        LayoutParams lLayoutParams5 = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        lLayoutParams5.addRule(10, -1);
        lLayoutParams5.topMargin = LayoutSizes.spacingSmall;
        this.inputPanel = new CardInputPanel(this.context,
                this.payInfo.inputFields, this, "");
        this.inputPanel.setOrientation(1);
        this.inputPanel.setId(this.inputPanel.hashCode());
        this.dividedLayout.addView(this.inputPanel, lLayoutParams5);
        // PromoBanner.create may return null, and in that case no banner is added and the button
        // goes directly below the inputs.
        PromoBanner lPromoBanner = PromoBanner.create(this.context,
                this.payInfo.promoData,
                this.drawableCache.getDrawable(1115, -1, -1));
        if (lPromoBanner != null) {
            lPromoBanner.setId(lPromoBanner.hashCode());
            String lLink = lPromoBanner.getText();
            // The banner's text is handed to PromoClickListener as that listener's string.
            PromoClickListener lPromoListener = new PromoClickListener(this, lLink);
            lPromoBanner.setClickListener(lPromoListener);
            LayoutParams lLayoutParams4 = new LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            lLayoutParams4.addRule(3, this.inputPanel.getId());
            lLayoutParams4.topMargin = (lLayoutParams4.bottomMargin = LayoutSizes.paddingMedium);
            lLayoutParams4.leftMargin = LayoutSizes.paddingMedium;
            this.dividedLayout.addView(lPromoBanner, lLayoutParams4);
        }
        this.confirmButton = new TextView(this.context);
        float lTextSize2 = ThemeSizes.textSizeLarge;
        this.confirmButton.setText(Languages.StringTable.confirmLabel);
        this.confirmButton.setTextSize(lTextSize2);
        int lTextColor2 = getTextColor();
        this.confirmButton.setTextColor(lTextColor2);
        this.confirmButton.setGravity(17);
        this.confirmButton.setEnabled((this.inputPanel != null) && (!this.inputPanel.isEmpty()) ? false : lEnabled);
        int lButtonHeight = LayoutSizes.rowHeight;
        Drawable lBackgroundDrawable = this.drawableCache.getDrawable(
                2008, -1, -1);
        this.confirmButton.setBackgroundDrawable(lBackgroundDrawable);
        this.confirmButton.setOnClickListener(this.buttonListener);
        LayoutParams lLayoutParams3 = new LayoutParams(
                LayoutParams.FILL_PARENT, lButtonHeight);
        // the button goes below the banner if there is one, else below the inputs
        lLayoutParams3.addRule(3, lPromoBanner != null ? lPromoBanner.getId()
                : this.inputPanel.getId());
        lLayoutParams3.topMargin = LayoutSizes.spacingSmall;
        this.dividedLayout.addView(this.confirmButton,
                lLayoutParams3);
    }

    @Override
    public final void onInputCleared() {
    }

    @Override
    public final void onInputError(String paramString) {
    }
}
