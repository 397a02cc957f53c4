/*
 * Page for entering a new card number and requesting its card rules. buildContent builds a
 * CardInputPanel from a fixed one-field JSON spec, an optional help link and a next button. A next
 * click sets stepState to 1 and posts the request, and onResponse's state-1 branch hands the reply
 * to handleResponse. Commands other than "init" and "" set stepState to 5 and post the command.
 * The reply to such a command opens page 6 when the config holds rules, or page 5 when it holds a
 * next flow. stepState records which request is in flight and selects the branch onResponse takes.
 */
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.global.LayoutSizes;
import com.unionpay.mobile.android.global.ThemeSizes;
import com.unionpay.mobile.android.languages.Languages;
import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.nocard.utils.CardDataUtil;
import com.unionpay.mobile.android.upviews.CardInputPanel;
import com.unionpay.mobile.android.utils.ColorUtils;
import com.unionpay.mobile.android.utils.DensityUtils;
import com.unionpay.mobile.android.widgets.IconTextItemView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewCardView extends NoCardBaseView
{

    private final View.OnClickListener nextClickListener;
    private final CardInputPanel.CardInputListener inputListener;
    /**
     * Null until buildContent runs; the next-click handler checks it before reading input.
     */
    CardInputPanel cardInputView;
    TextView nextButton;
    /**
     * 0 when idle, 1 after the next button posts, and 5 after onCommand posts a named command.
     */
    int stepState;

    public NewCardView(Context context)
    {
        this(context, null);
    }

    public NewCardView(Context context, PayInfo payinfo)
    {
        super(context, payinfo);
        cardInputView = null;
        nextButton = null;
        stepState = 0;
        nextClickListener = new NewCardNextClickListener(this);
        inputListener = new NewCardInputListener(this);
        pageType = 21;
        pageName = "addnewcard";
        setBackgroundColor(-657931);
        int i = payInfo.stepIndex;
        initViews();
    }

    private void handleResponse(JSONObject jsonobject)
    {
        // A nonzero check result goes to onError with 1 as its second argument.
        int i = CardDataUtil.checkResponse(config, jsonobject, false);
        if (i != 0)
        {
            onError(i, 1);
        } else
        {
            PayInfo payinfo = CardDataUtil.parsePayInfo(jsonobject);
            // Page 6 (the next step's form) receives the parsed reply when it gave rules. If neither
            // the rules nor a next flow came, no navigation happens.
            if (config.jsonArrayC != null && config.jsonArrayC.length() > 0)
            {
                showPage(6, payinfo);
            } else
            if (config.nextFlow != null && config.nextFlow.length() > 0)
            {
                showPage(5);
            }
        }
        // Reset on both paths, so a later "" command is ignored until the next button posts again.
        stepState = 0;
    }

    /** Builds the card input again, e.g. after the page came back with new data. */
    private void refreshData()
    {
        buildContent();
    }

    @Override
    public final void onCommand(String s, JSONObject jsonobject)
    {
        // "init" rebuilds the input only when payInfo.autoSubmit is set; onDetach clears that
        // flag.
        if ("init".equals(s))
        {
            if (payInfo.autoSubmit)
            {
                refreshData();
            }
        } else
        if ("".equals(s))
        {
            // An empty command reruns handleResponse with the given JSON, but only while a
            // next-button request is outstanding.
            if (stepState == 1)
            {
                handleResponse(jsonobject);
            }
        } else
        {
            // Any other command is posted with an empty body, and its reply is handled by the
            // state-5 branch of onResponse.
            hideProgress();
            pending = false;
            stepState = 5;
            requestSender.post(s, "");
        }
    }

    @Override
    public final void onResponse(JSONObject jsonobject, int i)
    {
        dialog.dismiss();
        switch (stepState)
        {
        case 1:
            // When handleCommonResult returns false, the card is marked ready and autoSubmit is
            // set before handleResponse checks and routes the reply.
            if (!handleCommonResult(jsonobject))
            {
                payInfo.cardReady = true;
                payInfo.autoSubmit = true;
                handleResponse(jsonobject);
            }
            break;

        case 5:
            // The panel is closed first; after that the same check and navigation as
            // handleResponse runs inline.
            dismissPanel();
            int j = CardDataUtil.checkResponse(config, jsonobject, false);
            if (j != 0)
            {
                onError(j, i);
                break;
            }
            payInfo.cardReady = true;
            payInfo.autoSubmit = true;
            PayInfo payinfo = CardDataUtil.parsePayInfo(jsonobject);
            if (config.jsonArrayC != null && config.jsonArrayC.length() > 0)
            {
                showPage(6, payinfo);
                break;
            }
            if (config.nextFlow != null && config.nextFlow.length() > 0)
            {
                showPage(5);
            }
            break;

        default:
            break;
        }
    }

    @Override
    protected final void addCenterWidget()
    {
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-1, -2);
        String s = payInfo.cardLabel;
        IconTextItemView icontextitemview = new IconTextItemView(context, s, this);
        icontextitemview.a(Languages.current.titleText);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT.
        layoutparams.addRule(13, -1);
        topLayout.addView(icontextitemview, layoutparams);
    }

    @Override
    protected final void buildContent()
    {
        // Hides the status view (8 is View.GONE) when one exists, before the content is rebuilt.
        if (statusView != null)
        {
            statusView.setVisibility(8);
        }
        contentLayout.removeAllViews();
        keyboardHost.register(this);
        JSONArray jsonarray;
        try
        {
            // Spec for a single "pan" field with two regex entries, both with isCheck false. The
            // entry for input matching ^0027 also carries the prefix "99".
            jsonarray = new JSONArray("[{\"label\":\"\u76F4\u63A5\u4ED8\u6B3E\uFF08\u514D\u767B\u5F55\uFF09\",\"name\":\"pan\",\"value\":\"\",\"type\":\"pan\",\"placeholder\":\"\u4FE1\u7528\u5361\\/\u50A8\u84C4\u5361\\/\u4E2D\u94F6\u901A\u5361\",\"regex\":[{\"pattern\":\"^0027.*\",\"prefix\":\"99\",\"isCheck\":false},{\"pattern\":\"^[0-9]*\",\"isCheck\":false}]}]");
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            // If the spec fails to parse, the panel is built with a null spec.
            jsonarray = null;
        }
        cardInputView = new CardInputPanel(context, jsonarray, inputListener, pageName);
        // The id comes from hashCode so that the link row can be placed BELOW the input panel.
        cardInputView.setId(cardInputView.hashCode());
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-1, -2);
        layoutparams.topMargin = LayoutSizes.spacingSmall * 2;
        contentLayout.addView(cardInputView, layoutparams);
        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setOrientation(1);
        linearlayout.setId(linearlayout.hashCode());
        RelativeLayout.LayoutParams layoutparams1 = new RelativeLayout.LayoutParams(-1, -2);
        layoutparams1.addRule(3, cardInputView.getId());
        layoutparams1.leftMargin = DensityUtils.toPx(context, 10.0F);
        layoutparams1.topMargin = LayoutSizes.spacingSmall;
        contentLayout.addView(linearlayout, layoutparams1);
        // The help link appears only when payInfo.helpUrl is non-empty, aligned right and centred
        // vertically (rules 11 and 15).
        if (!TextUtils.isEmpty(payInfo.helpUrl))
        {
            RelativeLayout relativelayout = new RelativeLayout(context);
            linearlayout.addView(relativelayout, new LinearLayout.LayoutParams(-1, -2));
            TextView textview = new TextView(context);
            textview.setText(Html.fromHtml(Languages.current.linkText));
            textview.setTextSize(ThemeSizes.textSizeNormal);
            textview.setTextColor(ColorUtils.pickColor(-10705958, -5846275, -5846275, -6710887));
            textview.setOnClickListener(new NewCardHelpClickListener(this));
            RelativeLayout.LayoutParams layoutparams2 = new RelativeLayout.LayoutParams(-2, -2);
            layoutparams2.addRule(11, -1);
            layoutparams2.rightMargin = DensityUtils.toPx(context, 10.0F);
            layoutparams2.addRule(15, -1);
            relativelayout.addView(textview, layoutparams2);
        }
        nextButton = new TextView(context);
        nextButton.setText("\u4E0B\u4E00\u6B65");
        nextButton.setTextSize(ThemeSizes.textSizeLarge);
        nextButton.setTextColor(getButtonTextColor());
        nextButton.setGravity(17);
        // cardInputView was assigned above, so the button starts disabled until
        // NewCardInputListener.onValidChanged changes it.
        nextButton.setEnabled(cardInputView == null);
        int i = LayoutSizes.rowHeight;
        Drawable drawable = drawableCache.getDrawable(2008, -1, -1);
        nextButton.setBackgroundDrawable(drawable);
        nextButton.setOnClickListener(nextClickListener);
        RelativeLayout.LayoutParams layoutparams3 = new RelativeLayout.LayoutParams(-1, i);
        // The button is one rowHeight tall and sits below the link row, with matching 10dp side
        // margins.
        layoutparams3.addRule(3, linearlayout.getId());
        layoutparams3.topMargin = LayoutSizes.spacingSmall * 3;
        layoutparams3.leftMargin = layoutparams3.rightMargin = DensityUtils.toPx(context, 10.0F);
        contentLayout.addView(nextButton, layoutparams3);
    }

    @Override
    public final void onDetach()
    {
        ((InputMethodManager)context.getSystemService("input_method")).hideSoftInputFromWindow(getWindowToken(), 0);
        // Clearing autoSubmit means an "init" command that arrives later no longer rebuilds the
        // input.
        payInfo.autoSubmit = false;
        super.onDetach();
    }

}
