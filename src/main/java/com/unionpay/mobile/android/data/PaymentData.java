/*
 * Keeps the mutable state of one payment session: server responses (init, cards, rules,
 * installments, pay and query results), user-entered card fields, mode values and counters. The
 * setters adjust a response before storing it. The getters read through the stored responses and
 * return null when the backing response is absent. canPay and canUseAndrPay combine the mode
 * values with field presence to decide which payment path is available.
 */
package com.unionpay.mobile.android.data;

import android.content.Context;
import android.text.TextUtils;

import com.unionpay.mobile.android.model.CardToken;
import com.unionpay.mobile.android.model.gson.UPBankLimitRsp;
import com.unionpay.mobile.android.model.gson.UPCard;
import com.unionpay.mobile.android.model.gson.UPF55;
import com.unionpay.mobile.android.model.gson.UPGetCardResp;
import com.unionpay.mobile.android.model.gson.UPGetInstallmentResp;
import com.unionpay.mobile.android.model.gson.UPInitResp;
import com.unionpay.mobile.android.model.gson.UPOption;
import com.unionpay.mobile.android.model.gson.UPPayResp;
import com.unionpay.mobile.android.model.gson.UPPromotion;
import com.unionpay.mobile.android.model.gson.UPQueryPayResp;
import com.unionpay.mobile.android.model.gson.UPRulesResp;
import com.unionpay.mobile.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PaymentData
{
	public boolean useSavedCard = false;
	/**
	 * The constructor sets this to 2; only 0 counts as installment mode in isInstallMode.
	 */
	public int cardMode;
	/**
	 * The constructor sets this to 2. Only 0 counts as single mode, and only 0 or 1 lets
	 * hasAllCardFields pass, so the default fails both checks.
	 */
	public int payMode;
	public UPInitResp initResp;
	public UPGetCardResp cardResp;
	public UPRulesResp rulesResp;
	public UPGetInstallmentResp installmentResp;
	public UPPayResp payResp;
	public UPQueryPayResp queryPayResp;
	public UPBankLimitRsp bankLimitResp;
	public boolean supportsBind = false;
	public List<CardToken> tokenCards = null;
	public int itemCount;
	public int cardCount;
	public int installmentCount;
	public int payTimes;
	public int lastState;
	public int pendingState;
	public int promotionIndex = 0;
	public int optionIndex = 0;
	public String traceNo;
	/**
	 * setRulesResp copies this into the rules response's F55 block, so it must be set before that
	 * call.
	 */
	public String df65 = "";
	public String remark = "";
	public String hint = "";
	public String amount;
	public String defaultAmount = "0";
	public String tipMessage = null;
	public int retryTimes = 0;
	public int maxRetry;
	public String pendingUrl = null;
	public String orderId;
	public String sessionId;
	public String bankCode;
	public String merchantId;
	public String cashierPayUrl;
	public String tokenNo;
	public boolean initialized = false;
	public String pan;
	public String cvn2;
	public String expiry;
	public String phone;
	/** The drawable of the title logo for the device wallet (se_type) that started the payment. */
	public int titleIcon;
	
	/**
	 * Both states start at 0 and both modes at 2, a value no mode predicate accepts, so canPay
	 * stays false until a mode is changed.
	 */
	public PaymentData(Context context)
	{
		pendingState = 0;
		lastState = 0;
		
		cardMode = 2;
		payMode = 2;
	}

	/**
	 * Matches without regard to case and returns the first match. Null entries are skipped; a null
	 * tokenNo, an empty list or no match gives null.
	 */
	public CardToken findCardByTokenNo(String tokenNo)
	{
		if (tokenNo != null && tokenCards != null && tokenCards.size() > 0)
		{
			for (CardToken card : tokenCards)
			{
				if (card != null && tokenNo.equalsIgnoreCase(card.tokenNo))
				{
					return card;
				}
			}
		}
		return null;
	}

	public String getBaseUrl()
	{
		return (initResp != null) ? initResp.getBaseUrl() : null;
	}
	
	/**
	 * Replaces any existing card response with a new one holding just this card, marked as needing
	 * a card request. It skips the processing that setCardResp applies. A null card leaves the
	 * state unchanged.
	 */
	public void setCard(UPCard card) {
		if (null == card) {
			return;
		}
		List<UPCard> cards = new ArrayList<>();
		cards.add(card);
		cardResp = new UPGetCardResp();
		cardResp.setNeedReqCards(true);
		cardResp.setCards(cards);
	}

	/**
	 * Pay cards are processed when there is no init response yet, or when the init response allows
	 * adding cards. The tip is added only when it is non-empty. A null response is stored as is.
	 */
	public void setCardResp(UPGetCardResp cardResp) {
		if (cardResp != null && (initResp == null || initResp.isOrderSupAddCard())) {
			cardResp.processPayCards(true, supportsBind);
		}
		if (cardResp != null && !TextUtils.isEmpty(cardResp.getPayCardTip())) {
			cardResp.addPayCardTip();
		}
		this.cardResp = cardResp;
	}

	/**
	 * The installment promotion is enabled only when the card supports installments; df65 is then
	 * copied into the F55 block.
	 */
	public void setRulesResp(UPRulesResp rulesResp, UPCard card) {
		if (rulesResp != null) {
			rulesResp.initPromotion((card != null) && card.isSupInstallment());
			UPF55 f55 = rulesResp.getF55();
			if (f55 != null) {
				f55.setDF65(df65);
			}
		}
		this.rulesResp = rulesResp;
    }

	public String getCashierBaseUrl()
	{
		return (initResp != null) ? initResp.getCashierBaseUrl() : null;
	}

	/**
	 * Exact, case-sensitive comparison, unlike the matching in findCardByTokenNo.
	 */
	public boolean isTokenNo(String tokenNo)
	{
	    return tokenNo != null && tokenNo.equals(this.tokenNo);
	}

	public UPCard getDefaultCard()
	{
		return (initResp != null) ? initResp.getDefaultCard() : null;
	}

	public UPPromotion getPromotion()
	{
		return (rulesResp != null) ? rulesResp.getPromotion() : null;
	}

	/**
	 * Gives the index of the last promotion, e.g. 2 for three promotions. It returns 0 both with
	 * no promotions and with exactly one.
	 */
	public int getLastPromotionIndex()
	{
		UPPromotion promotion = getPromotion();
		return (promotion != null && promotion.size() > 0) ? promotion.size() - 1 : 0;
	}

	public String getText()
	{
		return (!TextUtils.isEmpty(amount)) ? amount : "";
	}

	public UPCard getSelectedCard()
	{
		return (cardResp != null) ? cardResp.getSelectedCard() : null;
	}

	public UPOption getSelectedOption()
	{
		return (rulesResp != null) ? rulesResp.getSelectedOption() : null;
	}

	/**
	 * Looks up the default token of the selected card, but only when token cards are loaded.
	 */
	public CardToken getSelectedTokenCard()
	{
		if (tokenCards != null && tokenCards.size() > 0)
		{
			UPCard card = getSelectedCard();
			return (card != null) ? findCardByTokenNo(card.getDefTokenNo()) : null;
		}
		return null;
	}
	
	/**
	 * Unparseable values fall back to -1, so "100" is positive while "0" and "abc" are not.
	 */
	public boolean hasPositivePayment() {
		return (initResp != null && initResp.getPaymentItem() != null && initResp.getPaymentItem().getValue() != null
			&& CommonUtils.parseInt(initResp.getPaymentItem().getValue(), -1) > 0);
	}

	/**
	 * Either complete card fields in single mode, or incomplete fields in installment mode.
	 */
	public boolean canPay()
	{
		return (hasAllCardFields() && isSingleMode())
			|| (!hasAllCardFields() && isInstallMode());
	}

    public boolean isInstallmentReady() {
        return isInstallMode() && installmentCount > 0;
    }

	public boolean hasTokenNo()
	{
		return !TextUtils.isEmpty(tokenNo);
	}

	public boolean isInstallMode()
	{
		return cardMode == 0;
	}

	public boolean hasCount()
	{
		return itemCount > 0;
	}

	public boolean isSingleMode()
	{
		return payMode == 0;
	}

	/**
	 * Passes for payMode 1 with all four fields, but canPay and canUseAndrPay also need payMode 0
	 * for their card branch.
	 */
	public boolean hasAllCardFields()
	{
		return (payMode == 0 || payMode == 1) && !TextUtils.isEmpty(pan)
			&& !TextUtils.isEmpty(cvn2)
			&& !TextUtils.isEmpty(expiry)
			&& !TextUtils.isEmpty(phone);
	}

	/**
	 * Needs a cashier pay URL and cashier support in the init response. Because && binds tighter
	 * than ||, the final bind check is an alternative to both card paths.
	 */
	public boolean canUseAndrPay()
	{
	    UPInitResp initResp = this.initResp;
		return !TextUtils.isEmpty(cashierPayUrl)
			&& initResp != null
			&& initResp.isCashierSupAndrPay()
			&& ((hasAllCardFields() && isSingleMode() && hasCount()
			|| (!hasAllCardFields() && isInstallmentReady()))
			|| initResp.isCashierSupAndrBind() && supportsBind);
	}
}
