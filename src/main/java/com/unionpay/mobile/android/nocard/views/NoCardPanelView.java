/*
 * Abstract base for no-card payment panels that builds a three-part page and sends card-related
 * queries. initViews builds the parts in a fixed order (top band, center widget, content area,
 * divider and divided area) and then calls buildLayout, so subclasses fill topLayout and
 * dividedLayout. Each request method sets actionState to the request code its query carries, and
 * most of them also set payInfo.mode. Pan-based variants look up a saved card's carrier type in
 * payInfo.cardItems, while rule variants look the number up in MobileConfig.cardList and record
 * the index in payInfo.cardIndex.
 */
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.unionpay.mobile.android.global.LayoutSizes;
import com.unionpay.mobile.android.languages.Languages;
import com.unionpay.mobile.android.model.CardItem;
import com.unionpay.mobile.android.model.MobileConfig;
import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.utils.Logger;
import com.unionpay.mobile.android.widgets.IconLabelItemView;

/**
 * Taps on the title row's icon and content arrive through IconItemListener at onIconClick and
 * onContentClick.
 */
public abstract class NoCardPanelView extends NoCardBaseView implements
        IconLabelItemView.IconItemListener {
    // request code of the request last sent
    protected int actionState = 0;

    public NoCardPanelView(Context context) {
        this(context, null);
    }

    public NoCardPanelView(Context paramContext, PayInfo paramPayInfo) {
        super(paramContext, paramPayInfo);
    }

    @Override
    protected final RelativeLayout createDividedLayout(ViewGroup paramViewGroup, int paramInt) {
        LinearLayout lDividedLayout1 = new LinearLayout(this.context);
        // The hash code serves as the view id so that the BELOW rule further down can refer to
        // this line.
        lDividedLayout1.setId(lDividedLayout1.hashCode());
        lDividedLayout1.setBackgroundColor(-3355444);
        LayoutParams lLayoutParams2 = new LayoutParams(LayoutParams.FILL_PARENT, 1);
        lLayoutParams2.addRule(RelativeLayout.BELOW, paramInt);
        addView(lDividedLayout1, lLayoutParams2);
        LayoutParams lLayoutParams1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        lLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        lLayoutParams1.addRule(RelativeLayout.BELOW, lDividedLayout1.getId());
        RelativeLayout lDividedLayout2 = new RelativeLayout(this.context);
        paramViewGroup.addView(lDividedLayout2, lLayoutParams1);
        return lDividedLayout2;
    }

    @Override
    protected void initViews() {
        // topLayout must exist first, because addCenterWidget overrides may add to it and
        // createContentLayout positions itself by its id. buildLayout runs last because it fills
        // dividedLayout.
        this.topLayout = createTopLayout();
        addCenterWidget();
        this.dividedLayout = createDividedLayout(createContentLayout(),
                this.topLayout.getId());
        buildLayout();
    }

    /**
     * Records the card as submitted and selected in payInfo, sets mode "0", and sends a pan query
     * with request code 10 under the command for payInfo.requestType. Unlike requestCarrierCheck,
     * the carrier_tp value here is fixed at 10 instead of being looked up.
     */
    public final void submitCardNumber(CardItem paramCardItem) {
        this.payInfo.cardSubmitted = true;
        this.payInfo.selectedCard = paramCardItem;
        this.actionState = 10;
        this.payInfo.mode = "0";
        // For card number "123", the second argument is "pan":"123".
        String lPan = RequestFactory.buildCardQuery(this.payInfo.mode, "\"pan\":\""
                + paramCardItem.getCardNumber() + "\"", "2", "1\",\"carrier_tp\":\"10");
        Logger.debug("uppay", lPan);
        this.requestSender.send(RequestFactory.getCommand(this.payInfo.requestType), lPan, 10);
    }

    /**
     * Clears pending, shows the dialog if it is hidden, and sends through sendRequest without a
     * command name. The query uses a literal "1" as its first argument and leaves payInfo.mode
     * unchanged.
     */
    protected final void requestSmsCode(String paramString) {
        this.pending = false;
        this.actionState = 7;
        if (!this.dialog.isShowing())
            this.dialog.show();
        this.requestSender.sendRequest(RequestFactory.buildQuery("1",
                paramString, "1", "2"), 7);
    }

    @Override
    protected RelativeLayout createTopLayout() {
        RelativeLayout lTopLayout1 = new RelativeLayout(getContext());
        lTopLayout1.setId(lTopLayout1.hashCode());
        lTopLayout1.setBackgroundColor(1711276032);
        LayoutParams lLayoutParams2 = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutSizes.screenHeightTmp / 3 - LayoutSizes.statusBarHeight);
        lLayoutParams2.addRule(ALIGN_PARENT_TOP, -1);
        addView(lTopLayout1, lLayoutParams2);
        RelativeLayout lTopLayout2 = new RelativeLayout(getContext());
        lTopLayout2.setId(lTopLayout2.hashCode());
        LayoutParams lLayoutParams1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        lLayoutParams1.addRule(RelativeLayout.BELOW, lTopLayout1.getId());
        addView(lTopLayout2, lLayoutParams1);
        return lTopLayout2;
    }

    /**
     * Queries by the given string with mode "1" and request code 8 under the requestType command.
     * The mode is stored in payInfo before the query is built from it.
     */
    protected final void requestCardInfo(String paramString) {
        this.actionState = 8;
        this.payInfo.mode = "1";
        if (!this.dialog.isShowing())
            this.dialog.show();
        String lPan = RequestFactory.buildQuery(this.payInfo.mode, paramString, "1", "1");
        this.requestSender.send(RequestFactory.getCommand(this.payInfo.requestType), lPan, 8);
    }

    @Override
    protected void addCenterWidget() {
    }

    protected final void requestCarrierCheck(String cardNumber) {
        this.actionState = 9;
        if (!this.dialog.isShowing())
            this.dialog.show();
        // carrier type of the matching saved card, "2" if none matches
        String lCarrierType = "2";
        // The loop does not stop at a match, so if saved numbers repeat, the last matching card's
        // carrier type wins. Matching ignores case, and a null cardItems leaves the value "2".
        for (int i = 0;; i++) {
            if ((this.payInfo.cardItems == null)
                    || (i >= this.payInfo.cardItems.size()))
                break;
            CardItem lCardItem = (CardItem) this.payInfo.cardItems
                    .get(i);
            if (((CardItem) this.payInfo.cardItems.get(i))
                    .getCardNumber().equalsIgnoreCase(cardNumber))
                lCarrierType = lCardItem.getCarrierType();
        }
        this.payInfo.mode = "0";
        // The fourth argument embeds a carrier_tp key followed by lCarrierType. With no match it
        // reads 1","carrier_tp":"2.
        String lPan = RequestFactory.buildCardQuery(this.payInfo.mode, "\"pan\":\""
                + cardNumber + "\"", "2", "1\",\"carrier_tp\":\"" + lCarrierType);
        this.requestSender.send(RequestFactory.getCommand(this.payInfo.requestType), lPan, 9);
    }

    @Override
    protected RelativeLayout createContentLayout() {
        setBackgroundColor(0);
        final RelativeLayout lContentLayout = new RelativeLayout(context);
        final LayoutParams lLayoutParams = new LayoutParams(-1, -1);
        lLayoutParams.addRule(3, this.topLayout.getId());
        lLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        addView(lContentLayout, lLayoutParams);
        return lContentLayout;
    }

    /**
     * Uses the same carrier lookup and request code 9 as requestCarrierCheck, so actionState alone
     * does not tell the two apart. The pan fragment also carries tokenTp, giving
     * "pan":"123","tokenTp":"2" for card 123.
     */
    protected final void requestTokenCheck(String cardNumber) {
        this.actionState = 9;
        if (!this.dialog.isShowing())
            this.dialog.show();
        String lCarrierType = "2";
        for (int i = 0;; i++) {
            if ((this.payInfo.cardItems == null)
                    || (i >= this.payInfo.cardItems.size()))
                break;
            CardItem lCardItem = (CardItem) this.payInfo.cardItems
                    .get(i);
            if (((CardItem) this.payInfo.cardItems.get(i))
                    .getCardNumber().equalsIgnoreCase(cardNumber))
                lCarrierType = lCardItem.getCarrierType();
        }
        this.payInfo.mode = "0";
        String lCardInfo = "\"pan\":\""
                + cardNumber + "\",\"tokenTp\":\"2\"";
        String lPan = RequestFactory.buildCardQuery(this.payInfo.mode, lCardInfo, "2", "1\",\"carrier_tp\":\"" + lCarrierType);
        this.requestSender.send(RequestFactory.getCommand(this.payInfo.requestType), lPan, 9);
    }

    /**
     * The back icon of the page's title row acts as back.
     */
    @Override
    public void onIconClick() {
        onBackPressed();
    }

    @Override
    public void onContentClick() {
        // A content tap rebinds the dialog's buttons and texts; it does not show the dialog.
        bindDialogButtons();
    }

    protected final void requestCardRules(String cardNumber) {
        // Sends the matching configured card's pan, issuer and type with carrier_tp 9 under the
        // "cardrules" command. If no entry matches, the method returns without sending, by which
        // point actionState is already 11 and the dialog is showing.
        this.actionState = 11;
        if (!this.dialog.isShowing())
            this.dialog.show();
        // only the first configured card with this number is queried
        for (int i = 0;; i++) {
            if (i >= MobileConfig.cardList.size())
                return;
            if (cardNumber
                    .equalsIgnoreCase(MobileConfig.cardList.get(i).getNum())) {
                String lPan = MobileConfig.cardList.get(i).getNum();
                String lIssuer = MobileConfig.cardList.get(i).getInstNum();
                String lCardType = MobileConfig.cardList.get(i).getType();
                // cardIndex records which configured entry was queried; for example, it is 2 when
                // the third entry matches.
                this.payInfo.cardIndex = i;
                String lQueryInfo = "\"pan\":\"" + lPan
                        + "\",\"carrier_tp\":\"9\",\"issuer\":\"" + lIssuer
                        + "\",\"type\":\"" + lCardType + "\"";
                Logger.info("uppay", lQueryInfo);
                this.requestSender.send("cardrules", lQueryInfo, 11);
                return;
            }
        }
    }

    protected void bindDialogButtons() {
        // Sets OkListener and DismissClickListener2 as the dialog's two buttons, then sets its
        // texts from the OK, cancel, tip and title strings.
        OkListener lOkListener = new OkListener(this);
        DismissClickListener2 lDismissClickListener2 = new DismissClickListener2(this);
        this.dialog.setButtons(lOkListener, lDismissClickListener2);
        this.dialog.setContent(Languages.StringTable.okText,
                Languages.StringTable.cancelText, Languages.StringTable.tipText,
                Languages.StringTable.titleText);
    }

    /**
     * The requestDefaultCard methods build the same queries as requestSmsCode, requestCardInfo,
     * requestCarrierCheck, requestTokenCheck and requestCardRules. They differ in that they send
     * under "defcardrules" with request code 20 and do not show the dialog.
     */
    protected final void requestDefaultCard(String paramString) {
        this.pending = false;
        this.actionState = 20;
        this.requestSender.send("defcardrules", RequestFactory
                .buildQuery("1", paramString, "1", "2"), 20);
    }

    /**
     * Stores mode "1" in payInfo before building the query, as requestCardInfo does.
     */
    protected final void requestDefaultCardByPan(String paramString) {
        this.actionState = 20;
        this.payInfo.mode = "1";
        String lQueryInfo = RequestFactory.buildQuery(this.payInfo.mode, paramString, "1", "1");
        this.requestSender.send("defcardrules", lQueryInfo, 20);
    }

    /**
     * Takes the carrier type from the last saved card whose number matches, ignoring case; "2" is
     * used when none matches.
     */
    protected final void requestDefaultCardCarrier(String cardNumber) {
        this.actionState = 20;
        String lCarrierType = "2";
        for (int i = 0;; i++) {
            if ((this.payInfo.cardItems == null)
                    || (i >= this.payInfo.cardItems.size()))
                break;
            CardItem lCardItem = (CardItem) this.payInfo.cardItems
                    .get(i);
            if (((CardItem) this.payInfo.cardItems.get(i))
                    .getCardNumber().equalsIgnoreCase(cardNumber))
                lCarrierType = lCardItem.getCarrierType();
        }
        this.payInfo.mode = "0";
        String lQueryInfo = RequestFactory.buildCardQuery(this.payInfo.mode, "\"pan\":\""
                + cardNumber + "\"", "2", "1\",\"carrier_tp\":\"" + lCarrierType);
        this.requestSender.send("defcardrules", lQueryInfo, 20);
    }

    /**
     * Sends the same query as requestTokenCheck, with tokenTp 2 in the pan fragment, under
     * "defcardrules".
     */
    protected final void requestDefaultCardToken(String cardNumber) {
        this.actionState = 20;
        String lCarrierType = "2";
        for (int i = 0;; i++) {
            if ((this.payInfo.cardItems == null)
                    || (i >= this.payInfo.cardItems.size()))
                break;
            CardItem lCardItem = (CardItem) this.payInfo.cardItems
                    .get(i);
            if (((CardItem) this.payInfo.cardItems.get(i))
                    .getCardNumber().equalsIgnoreCase(cardNumber))
                lCarrierType = lCardItem.getCarrierType();
        }
        this.payInfo.mode = "0";
        String lCardInfo = "\"pan\":\""
                + cardNumber + "\",\"tokenTp\":\"2\"";
        String lQueryInfo = RequestFactory.buildCardQuery(this.payInfo.mode, lCardInfo, "2", "1\",\"carrier_tp\":\"" + lCarrierType);
        this.requestSender.send("defcardrules", lQueryInfo, 20);
    }

    /**
     * When no configured card matches, the method returns without sending, and cardIndex is left
     * unchanged.
     */
    protected final void requestDefaultCardRule(String cardNumber) {
        this.actionState = 20;
        for (int i = 0;; i++) {
            if (i >= MobileConfig.cardList.size())
                return;
            if (cardNumber
                    .equalsIgnoreCase(MobileConfig.cardList.get(i).getNum())) {
                String lPan = MobileConfig.cardList.get(i).getNum();
                String lIssuer = MobileConfig.cardList.get(i).getInstNum();
                String lCardType = MobileConfig.cardList.get(i).getType();
                this.payInfo.cardIndex = i;
                String lQueryInfo = "\"pan\":\"" + lPan
                        + "\",\"carrier_tp\":\"9\",\"issuer\":\"" + lIssuer
                        + "\",\"type\":\"" + lCardType + "\"";
                Logger.info("uppay", lQueryInfo);
                this.requestSender.send("defcardrules", lQueryInfo, 20);
                return;
            }
        }
    }

    /**
     * The promotion methods mirror the default-card family in query shape, but send under
     * "defcardpromotion" with request code 21. None of them shows the dialog.
     */
    protected final void requestPromotionCard(String paramString) {
        this.pending = false;
        this.actionState = 21;
        this.requestSender.send("defcardpromotion", RequestFactory.buildQuery("1",
                paramString, "1", "2"), 21);
    }

    /**
     * Stores mode "1" in payInfo and sends the buildQuery result under "defcardpromotion".
     */
    protected final void requestPromotionCardByPan(String paramString) {
        this.actionState = 21;
        this.payInfo.mode = "1";
        String lQueryInfo = RequestFactory.buildQuery(this.payInfo.mode, paramString, "1", "1");
        this.requestSender.send("defcardpromotion", lQueryInfo, 21);
    }

    /**
     * Carrier lookup as in requestCarrierCheck: the last case-insensitive match wins, else "2".
     */
    protected final void requestPromotionCardCarrier(String cardNumber) {
        this.actionState = 21;
        String lCarrierType = "2";
        for (int i = 0;; i++) {
            if ((this.payInfo.cardItems == null)
                    || (i >= this.payInfo.cardItems.size()))
                break;
            CardItem lCardItem = (CardItem) this.payInfo.cardItems
                    .get(i);
            if (((CardItem) this.payInfo.cardItems.get(i))
                    .getCardNumber().equalsIgnoreCase(cardNumber))
                lCarrierType = lCardItem.getCarrierType();
        }
        this.payInfo.mode = "0";
        String lQueryInfo = RequestFactory.buildCardQuery(this.payInfo.mode, "\"pan\":\""
                + cardNumber + "\"", "2", "1\",\"carrier_tp\":\"" + lCarrierType);
        this.requestSender.send("defcardpromotion", lQueryInfo, 21);
    }

    /**
     * Only the first configured entry with this number is sent, and cardIndex is set to that
     * entry's index. When nothing matches, nothing is sent.
     */
    protected final void requestPromotionCardRule(String cardNumber) {
        this.actionState = 21;
        for (int i = 0;; i++) {
            if (i >= MobileConfig.cardList.size())
                return;
            if (cardNumber
                    .equalsIgnoreCase(MobileConfig.cardList.get(i).getNum())) {
                String lPan = MobileConfig.cardList.get(i).getNum();
                String lIssuer = MobileConfig.cardList.get(i).getInstNum();
                String lCardType = MobileConfig.cardList.get(i).getType();
                this.payInfo.cardIndex = i;
                String lQueryInfo = "\"pan\":\"" + lPan
                        + "\",\"carrier_tp\":\"9\",\"issuer\":\"" + lIssuer
                        + "\",\"type\":\"" + lCardType + "\"";
                Logger.info("uppay", lQueryInfo);
                this.requestSender.send("defcardpromotion", lQueryInfo, 21);
                return;
            }
        }
    }

    /**
     * Adds tokenTp 2 to the pan fragment, as in requestTokenCheck, and sends under
     * "defcardpromotion".
     */
    protected final void requestPromotionCardToken(String cardNumber) {
        this.actionState = 21;
        String lCarrierType = "2";
        for (int i = 0;; i++) {
            if ((this.payInfo.cardItems == null)
                    || (i >= this.payInfo.cardItems.size()))
                break;
            CardItem lCardItem = (CardItem) this.payInfo.cardItems
                    .get(i);
            if (((CardItem) this.payInfo.cardItems.get(i))
                    .getCardNumber().equalsIgnoreCase(cardNumber))
                lCarrierType = lCardItem.getCarrierType();
        }
        this.payInfo.mode = "0";
        String lCardInfo = "\"pan\":\""
                + cardNumber + "\",\"tokenTp\":\"2\"";
        String lQueryInfo = RequestFactory.buildCardQuery(this.payInfo.mode, lCardInfo, "2", "1\",\"carrier_tp\":\"" + lCarrierType);
        this.requestSender.send("defcardpromotion", lQueryInfo, 21);
    }
}
