/*
 * Result page. On creation it clears config.smsConfig and, when promotions are enabled, posts a
 * bingopromotion request. Its layout puts a coloured top strip above the promotion area.
 * Refreshing the content also updates the card panel, if there is one.
 */
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.widget.RelativeLayout;

public final class ResultView extends NoCardListView {
    public ResultView(Context context) {
        super(context);
        initViews();
        pageName = "result";
        config.smsConfig = null;
        if (config.promotionEnabled) {
            requestSender.post("bingopromotion", "");
        }
    }

    /**
     * Returns promotionLayout, not the top strip, so the superclass uses the layout below the
     * strip. Strip height example: screenHeightTmp 1920 and statusBarHeight 60 give 640 − 60 = 580
     * pixels.
     */
    @Override
    protected final RelativeLayout createTopLayout() {
        setBackgroundColor(0);
        RelativeLayout topLayout = new RelativeLayout(getContext());
        topLayout.setId(topLayout.hashCode());
        topLayout.setBackgroundColor(0x66000000);
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(
                -1,
                com.unionpay.mobile.android.global.ScreenMetrics.screenHeightTmp / 3
                        - com.unionpay.mobile.android.global.ScreenMetrics.statusBarHeight);
        topParams.addRule(10, -1);
        addView(topLayout, topParams);

        RelativeLayout promotionLayout = new RelativeLayout(getContext());
        promotionLayout.setId(promotionLayout.hashCode());
        RelativeLayout.LayoutParams promotionParams = new RelativeLayout.LayoutParams(-1, -2);
        promotionParams.addRule(3, topLayout.getId());
        addView(promotionLayout, promotionParams);
        return promotionLayout;
    }

    @Override
    protected final void buildContent() {
        // The superclass content is built first; cardPanel may be null, hence the check.
        super.buildContent();
        if (cardPanel != null) {
            cardPanel.updateDisplay();
        }
    }
}
