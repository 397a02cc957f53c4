/*
 * Base layout for one order-method screen: a vertical LinearLayout whose initViews stacks a top
 * row, a middle row, a confirm-button row and a bottom row, each a RelativeLayout, and asks
 * subclass hooks to fill the three content rows. Subclasses supply the button text, its initial
 * enabled state, a type and a result object. As an InputView listener it disables the confirm
 * button while processing, and the other listener calls do nothing here. initViews must run before
 * onProcessing or hideTopLayout, since both use views it creates.
 */
package com.unionpay.mobile.android.views.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.utils.DensityUtils;
import com.unionpay.mobile.android.global.GlobalConfig;
import com.unionpay.mobile.android.global.GlobalSizes;
import com.unionpay.mobile.android.upviews.InputView;
import com.unionpay.mobile.android.utils.ColorUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractMethod extends LinearLayout implements InputView.ViewListener {
    public ButtonCallback buttonCallback;
    public Context context;
    public Button confirmButton;
    public String hint;
    public LinkfyTextCallback linkfyTextCallback;
    public String subtitle;
    public RelativeLayout topLayout;

    public AbstractMethod(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs and defStyleAttr are not passed on; only the context reaches the superclass.
     */
    public AbstractMethod(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
    }

    /**
     * Returns null when the object is null or when getString throws, for example on a missing key,
     * so callers must check for null.
     */
    public final String getJsonString(JSONObject jsonObject, String key) {
        String jsonString = null;
        if (jsonObject != null) {
            try {
                jsonString = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonString;
    }

    @Override
    public void onProcessing(boolean processing) {
        confirmButton.setEnabled(!processing);
    }

    /**
     * Only null and the empty string count as blank; a string of spaces does not.
     */
    public final boolean isBlank(String str) {
        return str == null || str.length() == 0;
    }

    public final void hideTopLayout() {
        topLayout.setVisibility(GONE);
    }

    public int getHistoryIndex() {
        return 0;
    }

    @Override
    public void onMessage(String str) {
    }

    @Override
    public void onValueChanged(String key, String value) {
    }

    public abstract void fillTopLayout(RelativeLayout layout);

    public abstract void fillMiddleLayout(RelativeLayout layout);

    public abstract void fillBottomLayout(RelativeLayout layout);

    public abstract int getType();

    public abstract InputView.ResultObject getReturnObject();

    public abstract String getButtonText();

    public abstract boolean isConfirmEnabled();

    @Override
    public void onResult(InputView.ResultObject json) {
    }

    /**
     * Call once, because each run appends another set of rows. The hooks run in screen order, and
     * the confirm button already exists when fillBottomLayout runs, so the bottom hook may
     * reference it.
     */
    public final void initViews() {
        this.topLayout = new RelativeLayout(this.context);
        addView(this.topLayout, new LinearLayout.LayoutParams(-1, -2));
        fillTopLayout(this.topLayout);
        RelativeLayout middleLayout = new RelativeLayout(this.context);
        addView(middleLayout, new LinearLayout.LayoutParams(-1, -2));
        fillMiddleLayout(middleLayout);
        RelativeLayout buttonBottomLayout = new RelativeLayout(this.context);
        // This params object is reused for the bottom row, so both the button row and the bottom
        // row get the same top margin.
        LayoutParams params = new LayoutParams(-1, -2);
        params.topMargin = GlobalConfig.topMargin;
        addView(buttonBottomLayout, params);
        this.confirmButton = new Button(this.context);
        this.confirmButton.setText(getButtonText());
        this.confirmButton.setTextColor(ColorUtils.createColorStateList(-1, -1, -1, -1509949441));
        this.confirmButton.setTextSize((float) GlobalSizes.textSize);
        this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
        RelativeLayout.LayoutParams confirmButtonLP = new RelativeLayout.LayoutParams(-1, GlobalSizes.buttonHeight);
        confirmButtonLP.addRule(15, -1);
        confirmButtonLP.topMargin = GlobalConfig.topMargin;
        confirmButtonLP.leftMargin = DensityUtils.toPx(this.context, 10.0f);
        confirmButtonLP.rightMargin = DensityUtils.toPx(this.context, 10.0f);
        buttonBottomLayout.addView(this.confirmButton, confirmButtonLP);
        RelativeLayout bottomLayout = new RelativeLayout(this.context);
        addView(bottomLayout, params);
        fillBottomLayout(bottomLayout);
        // Set last so the enabled state reflects whatever the fill hooks have set up.
        this.confirmButton.setEnabled(isConfirmEnabled());
    }

    /**
     * Has no effect before initViews, while the button is still null, or when given null.
     */
    public final void setButtonBackground(Drawable buttonBg) {
        if (this.confirmButton != null && buttonBg != null) {
            this.confirmButton.setBackgroundDrawable(buttonBg);
        }
    }

    public final void setButtonCallback(ButtonCallback buttonCb) {
        this.buttonCallback = buttonCb;
    }

    public final void setLinkfyTextCallback(LinkfyTextCallback linkfyTextCallback) {
        this.linkfyTextCallback = linkfyTextCallback;
    }

    /**
     * Null text views are ignored; otherwise applies the small text size and a four-state color
     * list.
     */
    public final void setLinkyTextAttribute(TextView textView) {
        if (textView != null) {
            textView.setTextSize((float) GlobalSizes.smallTextSize);
            textView.setTextColor(ColorUtils.createColorStateList(-10705958, -5846275, -5846275, -6710887));
        }
    }

    public interface ButtonCallback {
    }

    public interface LinkfyTextCallback {
    }
}
