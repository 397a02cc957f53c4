/*
 * Builds and drives an order payment page: a detail row, card selection, an optional promotion
 * panel, a notice, and a confirm button pinned to the bottom. Server replies come back through
 * onResponse, keyed by request id. They refresh the card data, load promotion options, start and
 * continue status polling, or move to another page. checkBizRules uses the selected card's type to
 * choose the next page. Flags in this object and in the shared config tie the steps together;
 * dataReady, viewReady and configReady gate autoSubmitIfReady. The constructor sends the first
 * card request, and onDestroy unregisters the broadcast receiver that the constructor registered.
 */
package com.unionpay.mobile.android.nocard.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unionpay.mobile.android.global.LayoutSizes;
import com.unionpay.mobile.android.global.ThemeSizes;
import com.unionpay.mobile.android.languages.StringTable;
import com.unionpay.mobile.android.model.CardItem;
import com.unionpay.mobile.android.model.ICardAttribute;
import com.unionpay.mobile.android.model.MobileConfig;
import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.model.PayInfoDetail;
import com.unionpay.mobile.android.nocard.utils.CardDataUtil;
import com.unionpay.mobile.android.nocard.utils.PayResultParser;
import com.unionpay.mobile.android.resource.DrawableCache;
import com.unionpay.mobile.android.upviews.CardInputPanel;
import com.unionpay.mobile.android.utils.DensityUtils;
import com.unionpay.mobile.android.utils.JsonUtils;
import com.unionpay.mobile.android.utils.ListUtils;
import com.unionpay.mobile.android.utils.Logger;
import com.unionpay.mobile.android.utils.NamedItem;
import com.unionpay.mobile.android.utils.PreferenceUtils;
import com.unionpay.mobile.android.utils.StatKeys;
import com.unionpay.mobile.android.utils.StringCodec;
import com.unionpay.mobile.android.utils.ValueCipher;
import com.unionpay.mobile.android.widgets.IconDetailItem;
import com.unionpay.mobile.android.widgets.IconLabelItemView;
import com.unionpay.mobile.android.widgets.InputItem;
import com.unionpay.mobile.android.widgets.NoticeItem;
import com.unionpay.mobile.android.widgets.PromotionItem;
import com.unionpay.mobile.android.widgets.SelectionItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The promotion panel is built with this view as its CardInputListener, so panel callbacks land in
 * the empty overrides below.
 */
public class NoCardPayView2 extends NoCardPanelView implements CardInputPanel.CardInputListener {
	IconLabelItemView cardPanel;
	NoticeItem noticeView;
	private Button submitButton = null;
	private CardInputPanel focusView = null;
	CardInputPanel promotionPanel = null;
	private TextView confirmButton = null;
	private String bizType = "";
	List<Map<String, Object>> extraItems = new ArrayList<Map<String, Object>>(1);
	public List<ICardAttribute> cardAttributes = null;
	/**
	 * dataReady and viewReady together give config.flagU; autoSubmitIfReady hands over
	 * cardAttributes only once both are set.
	 */
	boolean dataReady = false;
	boolean viewReady = false;
	/**
	 * When true, autoSubmitIfReady also waits for configReady before calling onCardsLoaded.
	 */
	public boolean autoRefresh = false;
	public boolean configReady = false;
	/**
	 * Set by markPendingSubmit; markViewReady and the constructor then try autoSubmitIfReady, and
	 * applyParams clears it after showing page 24.
	 */
	boolean pendingSubmit = false;
	/**
	 * Makes the first applyParams call without paramsPending show page 24; onDataUpdated clears it
	 * when params arrive in a map.
	 */
	boolean firstLoad = true;
	/**
	 * Makes applyParams re-request the selected card with refreshCard(false) instead of switching
	 * page.
	 */
	protected boolean paramsPending = false;
	/**
	 * Message code posted to messageHandler with an 8 second delay when config.flagD is set.
	 */
	int timeoutWhat = 500;
	/**
	 * Set when a card-check reply (7, 8, 9, 11) or a card-rule error arrives; once set, a later
	 * silent reply 21 is ignored.
	 */
	boolean responseReceived = false;
	/**
	 * When set, the next successful reply 20 runs checkBizRules after updating the card data.
	 */
	boolean pendingCheck = false;
	boolean dirty = false;
	private boolean pendingFlag = false;
	private Handler taskHandler = null;
	/**
	 * Last "status" from a poll reply (request 16): "01" keeps polling, "00" succeeds, "03" fails.
	 */
	private String statusCode = "00";
	/**
	 * Polls left; startPolling decrements it and reply 19 resets it to 20, so one query run sends
	 * at most 20 polls.
	 */
	private int retryCount = 20;
	/**
	 * Gates bindDialogButtons in onShow and onResume, and is pushed into the promotion widget by
	 * setPromotionVisible.
	 */
	boolean promotionVisible = true;
	private View.OnClickListener cardSelectListener = new CardSelectClickListener(this);
	private View.OnClickListener payClickListener = new ConfirmClickListener4(this);
	private View.OnClickListener promotionListener = new PromotionClickListener(this);
	private View.OnClickListener closeListener = new LoginClickListener(this);
	private View.OnClickListener promotionTagListener = new ErrorTagClickListener(this);
	private View.OnClickListener cardChangeListener = new CardChangeClickListener(this);
	private final PromotionItem.Callback promotionItemListener = new InputWatcherCallback(this);
	private View.OnClickListener cardInfoClickListener = new CardInfoClickListener(this);
	/**
	 * Receives the delayed timeoutWhat message and is handed to attachHandler when config.flagD is
	 * set.
	 */
	Handler messageHandler = new Handler(new HceMessageCallback(this));
	/**
	 * Registered for "BarShowingChange_action" local broadcasts in the constructor and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver barReceiver = new BarShowingReceiver(this);
	private LocalBroadcastManager broadcastManager;

	public NoCardPayView2(Context context, PayInfo payinfo) {
		super(context, payinfo);
		// pageType is also the id given to the empty PayInfoDetail that onDataUpdated builds when
		// no reply is passed.
		pageType = 19;
		this.pageName = "neworder";
		// flagP becomes true once the card list is non-empty and stays true if it already was;
		// buildContent disables the confirm button while it is set.
		config.flagP = !ListUtils.isEmpty(config.mapList) || config.flagP;
		bizType = ListUtils.getCardType(config.mapList);
		int i = config.indexA;
		// initViews runs before the onInitViews hook, so subclass setup sees the base views
		// already in place.
		initViews();
		Logger.debug("uppay-time", "read hce send:" + System.currentTimeMillis());
		onInitViews();
		// With flagD, readiness is left to the 8 second timeout message and the subclass hooks;
		// otherwise config and data are marked ready at once.
		if (config.flagD) {
			Message message = this.messageHandler.obtainMessage(timeoutWhat);
			this.messageHandler.sendMessageDelayed(message, 8000L);
			onParamsLoaded(config.intG, config.intE, config.strQ, config.strR, config.intH, config.strS);
			attachHandler(this.messageHandler);
		} else {
			configReady = true;
			dataReady = true;
			// flagU is true here only if markViewReady has already run and set viewReady.
			config.flagU = dataReady && viewReady;
			if (pendingSubmit)
				autoSubmitIfReady();
		}
		// Sends the "default" request that matches the selected card's type; with no usable
		// selection it builds the content from an empty reply instead.
		refreshCard(true);

		// For any language id other than 0x1000, one format string is chosen per id (textDefault
		// for unlisted ids), filled with strAL and shown.
		if ((config.flagL || config.flagS) && MobileConfig.languageId != 0x1000) {
			String hintFormat;
			switch (MobileConfig.languageId) {
				case 0x1002:
					hintFormat = StringTable.instance.text4098;
					break;
				case 0x1003:
					hintFormat = StringTable.instance.text4099;
					break;
				case 0x1004:
					hintFormat = StringTable.instance.text4100;
					break;
				case 0x1005:
					hintFormat = StringTable.instance.text4101;
					break;
				case 0x1006:
					hintFormat = StringTable.instance.text4102;
					break;
				case 0x1007:
					hintFormat = StringTable.instance.text4103;
					break;
				case 0x1008:
					hintFormat = StringTable.instance.text4104;
					break;
				case 0x1009:
					hintFormat = StringTable.instance.text4105;
					break;
				default:
					hintFormat = StringTable.instance.textDefault;
					break;
			}
			showMessage(String.format(hintFormat, config.strAL), false);
		}
		broadcastManager = LocalBroadcastManager.getInstance(this.context);
		broadcastManager.registerReceiver(barReceiver, new IntentFilter("BarShowingChange_action"));
	}

	@Override
	public final void onValidChanged(boolean valid) {
		if (this.submitButton == null)
			return;
		if (this.submitButton != null)
			this.submitButton.setEnabled(!valid);
	}

	/**
	 * Chooses the next page from bizType: "001"/"002" go to page 18; "006" and "007" go to page 20
	 * when few inputs are shown, else page 6; "004"/"005" go to page 6; other "003"/"103" types go
	 * to onCardSelected; any other type does nothing.
	 */
	private void checkBizRules() {
		if ("001".equalsIgnoreCase(bizType) || "002".equalsIgnoreCase(bizType)) {
			showPage(18, getPromotionInput());
			return;
		}
		if ("006".equalsIgnoreCase(bizType)) {
			boolean isMobileExist = false;
			boolean isSmsCodeExist = false;
			boolean isWalletPwdExist = false;
			boolean nameJoinFlag = false;
			int inputCount = 0;
			int mobileIndex = -1;
			// The null check sits in the loop condition, so a missing jsonArrayC leaves every
			// count at zero; null items and "hidden" inputs are not counted.
			for (int index = 0; config.jsonArrayC != null && index < config.jsonArrayC.length(); index++) {
				Object element = JsonUtils.getItem(config.jsonArrayC, index);
				if (element == null)
					continue;
				String elementType = JsonUtils.getString((JSONObject) element, "type");
				if ("hidden".equalsIgnoreCase(elementType)) {
					continue;
				}
				inputCount++;
				if ("wallet_pay_pwd".equalsIgnoreCase(elementType)) {
					isWalletPwdExist = true;
				}
				if ("mobile".equalsIgnoreCase(elementType)) {
					isMobileExist = true;
					mobileIndex = index;
				}
				if ("sms".equalsIgnoreCase(elementType)) {
					isSmsCodeExist = true;
				}
			}
			// Example: inputs [mobile, sms] count 2 and go to page 20; [mobile, name, sms] count 3
			// and fall through to optionC and page 6.
			if ((inputCount == 1 && (isWalletPwdExist || isMobileExist)) || (inputCount == 2 && isMobileExist && isSmsCodeExist) || (inputCount == 2 && isMobileExist && isWalletPwdExist)) {
				nameJoinFlag = true;
			}
			// The mobile value is kept whole only when the join applies and an sms input exists;
			// in every other case with a mobile input it is trimmed by stripMaskedValue.
			if (nameJoinFlag) {
				if (!isSmsCodeExist && isMobileExist) {
					stripMaskedValue(mobileIndex);
				}
			} else if (isMobileExist) {
				stripMaskedValue(mobileIndex);
			}
			if (nameJoinFlag) {
				showPage(20, getPromotionInput());
				return;
			}
			// Sets optionC and falls through to showPage(6) at the end; the "007" branch does the
			// same when it has more than two inputs.
			config.optionC = true;
		} else if ("007".equalsIgnoreCase(bizType)) {
			int inputCount = 0;
			for (int index = 0; config.jsonArrayC != null && index < config.jsonArrayC.length(); index++) {
				Object element = JsonUtils.getItem(config.jsonArrayC, index);
				if (element == null)
					continue;
				String elementType = JsonUtils.getString((JSONObject) element, "type");
				if ("hidden".equalsIgnoreCase(elementType)) {
					continue;
				}
				inputCount++;
			}
			// Zero, one or two visible inputs all go to page 20.
			if (inputCount <= 2) {
				showPage(20, getPromotionInput());
				return;
			}
			config.optionC = true;
		} else if ("00302".equalsIgnoreCase(bizType)) {
			// && binds tighter than ||, so an installed "com.unionpay.tsmservice" package alone
			// goes straight to onCardSelected. If neither side holds, control falls through to
			// showPage(6).
			if (config.flagH && MobileConfig.autoSubmitEnabled
					&& MobileConfig.autoFinishEnabled && hasEnoughQuota()
					|| ValueCipher.isPackageInstalled(context, "com.unionpay.tsmservice")) {
				onCardSelected(findSelectedCard());
				return;
			}
		} else if (bizType.startsWith("003") || bizType.startsWith("103")) {
			onCardSelected(findSelectedCard());
			return;
		} else if (!"004".equalsIgnoreCase(bizType)
				&& !"005".equalsIgnoreCase(bizType)) {
			return;
		}
		showPage(6, getPromotionInput());
	}

	// keeps the value from its first digit or mask character on
	private void stripMaskedValue(int index) {
		// -1 means no mobile input was found.
		if (index == -1) {
			return;
		}
		try {
			Object item = JsonUtils.getItem(config.jsonArrayC, index);
			if (item != null) {
				JSONObject object = (JSONObject) item;
				// getString throws JSONException when "value" is missing; it is caught below and
				// the item is left unchanged.
				String str = object.getString("value");
				if (!TextUtils.isEmpty(str)) {
					// Example: "Tel ***1234" has its first digit at 7 and '*' at 4, so it becomes
					// "***1234"; "+86 138****1234" starts from the '8' at 1. With no digit,
					// targetIndex stays 0 and the value is kept whole even if it contains '*'.
					Pattern pattern = Pattern.compile("[0-9]");
					Matcher matcher = pattern.matcher(str);
					int targetIndex = 0;
					int index2 = str.indexOf('*');
					if (matcher.find()) {
						targetIndex = matcher.start();
					}
					if (index2 != -1) {
						if (index2 < targetIndex) {
							object.put("value", str.substring(index2));
						} else {
							object.put("value", str.substring(targetIndex));
						}
					} else {
						object.put("value", str.substring(targetIndex));
					}
				}
			}
		} catch (JSONException exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * False when no card is selected, no card matches the selection, the card has an empty
	 * quota, or the transaction amount is missing.
	 */
	public final boolean hasEnoughQuota() {
		boolean quotaFlag = false;
		CardItem item = findSelectedCard();
		if (item != null) {
			String transAmount = config.extraMap.get("trans_amt");
			if (!TextUtils.isEmpty(item.getQuota()) && !TextUtils.isEmpty(transAmount)) {
				// Equal amounts count as enough: a quota of "120" against a trans_amt of "120.00"
				// gives 0. Text that is not a number makes BigDecimal throw NumberFormatException,
				// which is not caught here.
				int result = new BigDecimal(item.getQuota().trim()).compareTo(new BigDecimal(transAmount.trim()));
				if (result >= 0) {
					quotaFlag = true;
				}
			}
		}
		return quotaFlag;
	}

	/**
	 * Matches the selected item's value, ignoring case, against card numbers in
	 * config.attributesB, which markViewReady fills from cardAttributes; each entry is cast to
	 * CardItem.
	 */
	public final CardItem findSelectedCard() {
		NamedItem item = ListUtils.getSelectedItem(config.mapList);
		if (item != null) {
			String cardNum = item.getValue();
			for (int i = 0; config.attributesB != null && i < config.attributesB.size(); i++) {
				CardItem card = (CardItem) config.attributesB.get(i);
				if (card != null && card.getCardNumber().equalsIgnoreCase(cardNum)) {
					return card;
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * Hook with an empty body here; checkBizRules passes in the card found for the selection,
	 * which may be null.
	 */
	protected void onCardSelected(CardItem item) {
	}

	@Override
	public final boolean isCardPayEnabled() {
		return true;
	}

	private void updateCardView() {
		if (cardPanel != null) {
			// With flagL or flagS the hint is hidden; otherwise an empty payTitle shows emptyTitle
			// with closeListener on it, and a non-empty one shows the title with no click action.
			if (config.flagL || config.flagS) {
				cardPanel.hideHint();
			} else {
				if (TextUtils.isEmpty(config.payTitle)) {
					cardPanel.showHintText(StringTable.instance.emptyTitle);
					cardPanel.setHintClickListener(closeListener);
				} else {
					cardPanel.showHintText(config.payTitle);
					cardPanel.showHint();
					cardPanel.setHintClickListener((View.OnClickListener) null);
				}
			}
		}
	}

	private void startPolling() {
		// The reply comes back as request 16, which calls this again while the status is "01" and
		// polls remain.
		this.actionState = 16;
		// The timeout is computed from the polls left before the decrement, so the first poll
		// after reply 19 uses 20.
		int timeout = computeTimeout(retryCount);
		requestSender.send("query", config.textD, timeout, 16);
		retryCount--;
	}

	static void loadOptions(NoCardPayView2 view, String command, String data) {
		// Request 13's reply is handled in onResponse, which hides the progress shown here and
		// feeds the options to the promotion panel.
		view.actionState = 13;
		view.dialog.show();
		view.requestSender.send(command, data, 13);
	}

	/**
	 * These helpers set one flag each and always return true.
	 */
	static boolean markPendingSubmit(NoCardPayView2 view) {
		view.pendingSubmit = true;
		return true;
	}

	static boolean markPendingCheck(NoCardPayView2 view) {
		view.pendingCheck = true;
		return true;
	}

	static boolean markResponseReceived(NoCardPayView2 view) {
		view.responseReceived = true;
		return true;
	}

	/**
	 * Static entry point to the private checkBizRules.
	 */
	static void runBizRules(NoCardPayView2 view) {
		view.checkBizRules();
	}

	/** The pay step waits for the card rules (request 20) until submitCard runs it. */
	final void resetState() {
		pendingCheck = true;
	}

	/** The pay step: the card type decides the next page. */
	final void submitCard() {
		pendingCheck = false;
		checkBizRules();
	}

	final void hideErrors() {
		hideProgress();
	}

	final void dismiss() {
		hideProgress();
	}

	final void notifyClosed() {
		finishWithResult();
	}

	/** A promotion tag's action asks for its options (request 13). */
	final void onAction(String action, String value) {
		loadOptions(this, action, value);
	}

	final void refreshPromotion() {
		// The request data is the current promotion input, which is "" when the panel is missing
		// or its input is invalid.
		loadOptions(this, "options", getPromotionInput());
	}

	/** The device's cards are read, or their time is up. */
	final void onHceFinished() {
		configReady = true;
		dataReady = true;
	}

	static boolean markDataReady(NoCardPayView2 view) {
		view.dataReady = true;
		return true;
	}

	private void handleCardResponse(final JSONObject json, final int id) {
		// A non-zero code goes to onError, which drops errors for request 21; on success payInfo
		// is replaced by the parsed reply.
		int rc = CardDataUtil.checkResponse(config, json, false);
		if (rc != 0) {
			onError(rc, id);
		} else {
			payInfo = CardDataUtil.parsePayInfo(json);
		}
	}

	public final void setPromotionVisible(boolean visible) {
		// The flag is stored even without a panel, so it still gates bindDialogButtons and is
		// applied the next time this method runs with a panel present.
		promotionVisible = visible;
		if (this.promotionPanel != null) {
			InputItem widget = this.promotionPanel.findWidget("promotion");
			if (widget != null && widget instanceof PromotionItem) {
				((PromotionItem) widget).setPromotionEnabled(this.promotionVisible);
			}
		}
	}

	@Override
	public final void onInputChanged(String key, String value) {
	}

	@Override
	public final void onInputResult(CardInputPanel.CardInputResult inputresult) {
	}

	protected void onCardsLoaded(List<ICardAttribute> list) {
	}

	private void applyParams(JSONObject json) {
		config.strAY = JsonUtils.getString(json, "pay_card_tip");
		config.payMessage = JsonUtils.getString(json, "userId");
		config.payTitle = JsonUtils.getString(json, "username");
		config.strAB = JsonUtils.getString(json, "sso_message");
		// A single "limit_card" is wrapped into a one-element array and sets flagQ, so the card
		// list is not saved to preferences.
		if (JsonUtils.getObject(json, "limit_card") != null) {
			JSONArray cardArray = new JSONArray();
			cardArray.put(JsonUtils.getObject(json, "limit_card"));
			config.jsonArrayItems = cardArray;
			config.flagQ = true;
		} else {
			config.jsonArrayItems = JsonUtils.getArray(json, "cards");
		}
		// Builds the selectable list from the card array using the local and remote string tables;
		// this list feeds bizType, the selection and the confirm button state.
		config.mapList = ListUtils.buildCardList(config.jsonArrayItems,
				MobileConfig.localStrings, MobileConfig.remoteStrings);
		if (!config.flagQ) {
			String jsonCardString = ListUtils.toCardJson(config.mapList);
			PreferenceUtils.saveCardList(context, jsonCardString);
		}
		updateCardView();
		// After params arrive through onDataUpdated, the selected card is re-requested; otherwise
		// a pending submit or the first load dismisses the dialog and shows page 24.
		if (paramsPending) {
			paramsPending = false;
			refreshCard(false);
		} else if (pendingSubmit || firstLoad) {
			dialog.dismiss();
			pendingSubmit = false;
			firstLoad = false;
			showPage(24);
		}
	}

	private void refreshCard(boolean paramsOnly) {
		// In each branch, paramsOnly (constructor) sends the "default" request and false sends the
		// check request; "006" and "007" use bind_id, "004" uses pan, and the others use the
		// item's value.
		Map<String, Object> map = ListUtils.getDefaultCardMap(config.mapList);
		if (map != null) {
			String panid = (String) map.get("pan");
			String bindid = (String) map.get("bind_id");
			NamedItem namedItem = ListUtils.getSelectedItem(config.mapList);
			if (namedItem != null && namedItem.isValid()) {
				String bizType = namedItem.getType();
				if ("001".equalsIgnoreCase(bizType) || "002".equalsIgnoreCase(bizType)) {
					if (paramsOnly) {
						requestDefaultCardRule(namedItem.getValue());
						return;
					}
					requestCardRules(namedItem.getValue());
					return;
				}
				if ("006".equalsIgnoreCase(bizType)) {
					if (paramsOnly) {
						requestDefaultCard(bindid);
						return;
					}
					requestSmsCode(bindid);
					return;
				}
				if ("007".equalsIgnoreCase(bizType)) {
					if (paramsOnly) {
						requestDefaultCardByPan(bindid);
						return;
					}
					requestCardInfo(bindid);
					return;
				}
				if ("004".equalsIgnoreCase(bizType)) {
					if (paramsOnly) {
						requestDefaultCardCarrier(panid);
						return;
					}
					requestCarrierCheck(panid);
					return;
				}
				if ("00302".equalsIgnoreCase(bizType) || "005".equalsIgnoreCase(bizType) || (!TextUtils.isEmpty(bizType) && bizType.startsWith("003"))) {
					if (paramsOnly) {
						requestDefaultCardCarrier(namedItem.getValue());
						return;
					}
					requestCarrierCheck(namedItem.getValue());
					return;
				}
				// Unlike the branches above, the "103" branch does not return, so after sending it
				// also runs the lines below, as do an unknown type, an invalid selection or a
				// missing default card map.
				if (!TextUtils.isEmpty(bizType) && bizType.startsWith("103")) {
					if (paramsOnly) {
						requestDefaultCardToken(namedItem.getValue());
					} else {
						requestTokenCheck(namedItem.getValue());
					}
				}
			}
		}
		if (dialog != null) {
			dialog.dismiss();
		}
		// flagP disables the confirm button in the rebuilt content; onDataUpdated may instead call
		// refreshCard(false) once if optionB or flagO is set.
		config.flagP = true;
		dirty = true;
		onDataUpdated(null, null);
	}

	@Override
	public final void onError(int code, int reqId) {
		// Request 21 is a silent promotion request, so its failures raise no error UI.
		if (reqId != 21) {
			super.onError(code, reqId);
		}
	}

	public void onParamsLoaded(int i, int j, String s, String s1, int k,
			String s2) {
	}

	/**
	 * Dispatches replies by request id; most branches dismiss the dialog first so a reply never
	 * leaves it showing.
	 */
	@Override
	public final void onResponse(JSONObject json, int reqId) {
		Logger.debug("uppay", "reqId " + reqId);
		Logger.debug("uppay", "cmd : " + JsonUtils.getString(json, "cmd"));
		switch (reqId) {
		case 2:
			dialog.dismiss();
			// handleCommonResult gets the first look; only replies it does not consume update
			// payInfo.
			if (!handleCommonResult(json)) {
				handleCardResponse(json, reqId);
			}
			break;
		case 6: {
			dialog.dismiss();
			int rc = CardDataUtil.checkResponse(config, json, false);
			if (rc != 0) {
				onError(rc, reqId);
				break;
			}
			// A successful reply 6 moves to page 18 with the parsed pay info.
			showPage(18, CardDataUtil.parsePayInfo(json));
			break;
		}
		case 7:
		case 8:
		case 9:
		case 11: {
			dialog.dismiss();
			// flagV marks a check reply, so later replies to requests 20 and 21 are ignored; flagP
			// is cleared so the rebuilt confirm button can be enabled.
			config.flagV = true;
			responseReceived = true;
			int rc = CardDataUtil.checkResponse(config, json, false);
			if (rc != 0) {
				onError(rc, reqId);
			} else {
				handleCardResponse(json, reqId);
			}
			config.flagP = false;
			// onDataUpdated runs after an error too, using the payInfo from before the error.
			onDataUpdated(payInfo, null);
			break;
		}
		case 12:
			dialog.dismiss();
			applyParams(json);
			break;
		case 13: {
			hideProgress();
			JSONArray options = JsonUtils.getArray(json, "options");
			if (promotionPanel != null) {
				promotionPanel.setOptions(options);
			}
			break;
		}
		case 16:
			statusCode = JsonUtils.getString(json, "status");
			// Example: after reply 19 sets 20 polls, the 20th "01" reply finds retryCount 0 and
			// ends with pollFailMessage.
			if (retryCount > 0 && statusCode.equalsIgnoreCase("01")) {
				startPolling();
				break;
			}
			// Any status other than "00", "01" or "03" ends polling with pollFailMessage.
			actionState = 0;
			// On "00" the result fields are copied into config; then directFinish ends with
			// "success", resultFlag shows page 8, and otherwise page 22 is shown.
			if (statusCode.equalsIgnoreCase("00")) {
				hideProgress();
				config.resultArray = JsonUtils.getArray(json, "result");
				config.openUpgradeFlag = JsonUtils.getString(json, "openupgrade_flag");
				config.tempPayFlag = JsonUtils.getString(json, "temporary_pay_flag");
				config.tempPayInfo = JsonUtils.getString(json, "temporary_pay_info");
				config.frontUrl = JsonUtils.getString(json, "front_url");
				config.frontRequest = JsonUtils.getString(json, "front_request");
				config.resultTitle = JsonUtils.getString(json, "title");
				config.successInfo = JsonUtils.getString(json, "succ_info");
				PayResultParser.parseExtras(json, config);
				PayResultParser.parseBasics(json, config);
				new StringBuilder().append(pageName).append("_succeed");
				if (config.directFinish) {
					config.pluginDescriptor.status = "success";
					finishWithResult();
					break;
				}
				if (config.resultFlag) {
					showPage(8);
					break;
				}
				showPage(22);
				break;
			}
			// On "03", custom_status "3" returns to page 6 with the current promotion input;
			// otherwise fail_msg is shown.
			if (statusCode.equalsIgnoreCase("03")) {
				String failMsg = JsonUtils.getString(json, "fail_msg");
				new StringBuilder().append(pageName).append("_fail");
				String[] failKeys = StatKeys.payFailKeys;
				String[] failValues = {statusCode, failMsg};
				if ("3".equals(JsonUtils.getString(json, "custom_status"))) {
					hideProgress();
					showPage(6, getPromotionInput());
					break;
				}
				showSpayError(failMsg, false);
				break;
			}
			showSpayError(config.pollFailMessage, false);
			break;
		case 19: {
			// The whole reply, encoded, becomes the data of every poll "query"; "qn" is decoded
			// and decrypted into queryNumber.
			config.textD = StringCodec.encode(json.toString());
			String qn = JsonUtils.getString(json, "qn");
			if (!TextUtils.isEmpty(qn)) {
				config.queryNumber = requestSender.decrypt(ValueCipher.decode(qn));
			}
			// An empty encoded reply cannot start polling and is reported as error 2 for request
			// 19.
			if (config.textD != null && config.textD.length() > 0) {
				retryCount = 20;
				startPolling();
				break;
			}
			onError(2, 19);
			break;
		}
		case 20:
			// Ignored once a check reply has set flagV; on an error, flagP is set and the content
			// is rebuilt without reply data.
			if (!config.flagV) {
				dirty = true;
				int rc = CardDataUtil.checkResponse(config, json, false);
				if (rc != 0) {
					onError(rc, reqId);
					config.flagP = true;
					onDataUpdated(null, null);
					break;
				}
				handleCardResponse(json, reqId);
				// Sends the promotion request for the selected card type, with the same
				// type-to-key mapping refreshCard uses.
				Map<String, Object> map = ListUtils.getDefaultCardMap(config.mapList);
				if (map != null) {
					String panid = (String) map.get("pan");
					String bindid = (String) map.get("bind_id");
					NamedItem namedItem = ListUtils.getSelectedItem(config.mapList);
					if (namedItem != null && namedItem.isValid()) {
						String cardType = namedItem.getType();
						if ("001".equalsIgnoreCase(cardType) || "002".equalsIgnoreCase(cardType)) {
							requestPromotionCardRule(namedItem.getValue());
						} else if ("006".equalsIgnoreCase(cardType)) {
							requestPromotionCard(bindid);
						} else if ("007".equalsIgnoreCase(cardType)) {
							requestPromotionCardByPan(bindid);
						} else if ("004".equalsIgnoreCase(cardType)) {
							requestPromotionCardCarrier(panid);
						} else if ("00302".equalsIgnoreCase(cardType) || "005".equalsIgnoreCase(cardType)
								|| (!TextUtils.isEmpty(cardType) && cardType.startsWith("003"))) {
							requestPromotionCardCarrier(namedItem.getValue());
						} else if (!TextUtils.isEmpty(cardType) && cardType.startsWith("103")) {
							requestPromotionCardToken(namedItem.getValue());
						}
					}
				}
				// pendingCheck stays set here; only submitCard clears it.
				if (pendingCheck) {
					dialog.dismiss();
					checkBizRules();
				}
			}
			break;
		case 21: {
			Logger.debug("uppay", "TASK_ID_PROMOTION_SILENT start");
			// Applied only if no check reply (7, 8, 9, 11) has arrived, so a late silent result
			// cannot replace a check result.
			if (!config.flagV && !responseReceived) {
				Logger.debug("uppay", "TASK_ID_PROMOTION_SILENT after return");
				payInfo = CardDataUtil.parsePayInfo(json);
				config.flagP = false;
				onDataUpdated(payInfo, null);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public final void onShow() {
		if (promotionVisible) {
			bindDialogButtons();
		}
	}

	public final void showConfirmDialog(String hint) {
		showDialog(hint, new ConfirmDialogOkListener(this), new ConfirmDialogCancelListener(this),
				StringTable.instance.confirmLabel, StringTable.instance.cancelLabel);
	}

	/**
	 * The flag is passed to the dialog listener, which runs when the message is dismissed.
	 */
	public final void showSpayError(String msg, final boolean flag) {
		SpayErrorDialogListener messageListener = new SpayErrorDialogListener(this, flag);
		Logger.info("uppay", " showSpayErrDialog(msg, boolean)  ");
		showMessage(msg, messageListener);
	}

	/**
	 * Returns true only for request 19 with custom_status "3" and for request 20 once flagV is
	 * set; every other case returns false after its side effects.
	 */
	@Override
	protected final boolean processError(String popErrMsg, JSONObject obj,
			int cmd) {
		boolean result = true;
		switch (cmd) {
		case 7:
		case 8:
		case 9:
		case 11:
			config.flagV = true;
			config.flagP = true;
			onDataUpdated(null, null);
			break;
		case 19:
			// custom_status "3" sends the user back to page 6 instead of showing the error.
			if ("3".equals(JsonUtils.getString(obj, "custom_status"))) {
				hideProgress();
				showPage(6, getPromotionInput());
				return result;
			}
			break;
		case 20:
			// A card-rule error rebuilds the content with flagP set, unless a check reply has
			// already set flagV.
			dirty = true;
			responseReceived = true;
			Logger.info("uppay", " processErr TASK_ID_CARD_RULE_SILENT start");
			if (!config.flagV) {
				Logger.info("uppay", " processErr TASK_ID_CARD_RULE_SILENT end");
				config.flagP = true;
				onDataUpdated(null, null);
				break;
			}
			return result;
		default:
			break;
		}
		return false;
	}

	/**
	 * refreshInput runs before collectInput so the result reflects the panel's current widgets; an
	 * invalid result shows its text as an error and returns "".
	 */
	public final String getPromotionInput() {
		String promotion = "";
		if (promotionPanel != null) {
			promotionPanel.refreshInput();
			CardInputPanel.CardInputResult result = promotionPanel.collectInput();
			if (!result.isValid()) {
				showInputError(result.value);
			} else {
				promotion = result.value;
			}
		}
		return promotion;
	}

	public final HashMap<String, String> getPromotionParams() {
		// Null when no promotion was in the last reply.
		return promotionPanel != null ? promotionPanel.collectParams() : null;
	}

	protected void attachHandler(Handler handler) {
	}

	public void onInitViews() {
	}

	public void onInputCleared() {
	}

	/**
	 * Copies cardAttributes into config.attributesB so findSelectedCard can match the selection
	 * against them.
	 */
	public final void markViewReady() {
		viewReady = true;
		config.attributesB = cardAttributes;
		config.flagU = dataReady && viewReady;
		if (pendingSubmit)
			autoSubmitIfReady();
	}

	@Override
	public final void onInputError(String err) {
	}

	@Override
	public final void onLoad() {
	}

	/**
	 * Synchronized so concurrent readiness updates do not call onCardsLoaded at the same time.
	 */
	public final synchronized void autoSubmitIfReady() {
		if (autoRefresh) {
			if (dataReady && viewReady && configReady)
				onCardsLoaded(cardAttributes);
		} else {
			config.flagU = dataReady && viewReady;
			if (config.flagU)
				onCardsLoaded(cardAttributes);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clears focus from focusView when the view leaves the window.
		if (focusView != null)
			focusView.clearFocus();
	}

	@Override
	protected void onLayout(boolean flag, int i, int j, int k, int l) {
		super.onLayout(flag, i, j, k, l);
	}

	@Override
	public final void onDataUpdated(PayInfo payinfo, HashMap<String, Object> map) {
		// A "params" map takes priority; next optionB (which also clears flagO), then flagO, each
		// re-requesting the card once; only otherwise is the content rebuilt.
		if (map != null && map.containsKey("params")
				&& map.get("params") != null) {
			paramsPending = true;
			pendingSubmit = false;
			firstLoad = false;
			applyParams((JSONObject) map.get("params"));
		} else if (config.optionB) {
			config.optionB = false;
			config.flagO = false;
			refreshCard(false);
		} else if (config.flagO) {
			config.flagO = false;
			refreshCard(false);
		} else {
			// No reply (null) is an empty one, not none: the card queries keep their request state in it.
			payInfo = payinfo != null ? payinfo : new PayInfoDetail(pageType, new JSONObject());
			// bizType is re-read because the selected card may have changed since the constructor.
			bizType = ListUtils.getCardType(config.mapList);
			updateCardView();
			buildContent();
		}
	}

	@Override
	protected final void buildContent() {
		boolean enabled = true;
		// Every rebuild starts from an empty contentLayout, so views and listeners from earlier
		// builds are dropped.
		contentLayout.removeAllViews();
		contentLayout.setBackgroundColor(-657931);
		int i = DensityUtils.dpToPx(this.context, 10f);
		contentLayout.setPadding(0, 0, 0, i);

		Context context = this.context;
		JSONObject tronPayload = config.jsonPayload;
		JSONObject merchantName = config.jsonOrder;
		JSONObject merchantNumber = config.jsonResult;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(1);
		layout.setGravity(16);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = 16;
		layout.addView(new IconDetailItem(context, LayoutSizes.screenWidth,
				tronPayload, "", merchantName, merchantNumber), params);

		// The detail row is clickable only when both jsonOrder and jsonResult have a non-empty
		// "value".
		if (config.jsonOrder != null && config.jsonResult != null
				&& !TextUtils.isEmpty(JsonUtils.getString(config.jsonOrder, "value"))
				&& !TextUtils.isEmpty(JsonUtils.getString(config.jsonResult, "value"))) {
			layout.setClickable(true);
			layout.setOnClickListener(cardInfoClickListener);
		}

		// hashCode ids let the divider and the column below use RelativeLayout.BELOW rules.
		layout.setId(layout.hashCode());
		RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE for rules without an anchor view.
		topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		topLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		topLayoutParams.rightMargin = i;
		topLayoutParams.leftMargin = i;
		contentLayout.addView(layout, topLayoutParams);

		LinearLayout headLineLayout = new LinearLayout(this.context);
		headLineLayout.setId(headLineLayout.hashCode());
		headLineLayout.setBackgroundColor(-3355444);
		RelativeLayout.LayoutParams headLineParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		headLineParams.addRule(RelativeLayout.BELOW, layout.getId());
		headLineParams.rightMargin = i;
		headLineParams.leftMargin = i;
		contentLayout.addView(headLineLayout, headLineParams);

		LinearLayout parentLayout = new LinearLayout(this.context);
		parentLayout.setOrientation(1);

		RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		parentLayoutParams.addRule(RelativeLayout.BELOW, headLineLayout.getId());
		contentLayout.addView(parentLayout, parentLayoutParams);

		if (config.flagB) {
			boolean flag = config.flagC;
		}

		SelectionItem selectionItem = new SelectionItem(this.context,
				config.jsonCard, config.mapList, config.flagP);
		selectionItem.addListener(cardChangeListener);
		selectionItem.addClickListener(cardSelectListener);
		parentLayout.addView(selectionItem);
		noticeView = new NoticeItem(this.context, LayoutSizes.screenWidth,
				config.jsonBank, "");

		// The single "promotion" object is wrapped in an array because CardInputPanel takes a list
		// of inputs.
		JSONArray promotionArray = new JSONArray();
		if (payInfo != null) {
			PayInfoDetail payInfoDetail = (PayInfoDetail) payInfo;
			if (payInfoDetail.getJsonField("promotion") != null) {
				promotionArray.put(payInfoDetail.getJsonField("promotion"));
			}
			// Set whenever payInfo exists, so it becomes null when the reply has no such field.
			config.jsonObjP = payInfoDetail.getJsonField("promotion_instalment_msgbox");
		}
		if (promotionArray.length() > 0) {
			promotionPanel = new CardInputPanel(this.context, promotionArray,
					this, config.flagL || config.flagS, config.icon,
					config.iconPath, config.iconSize, pageName);
			promotionPanel.setPromotionListener(promotionListener);
			promotionPanel.init(dialog, config.jsonObjP);
			promotionPanel.setExtraText(config.strAZ);
			InputItem promotionWidget = promotionPanel.findWidget("promotion");
			if (promotionWidget != null && promotionWidget instanceof PromotionItem) {
				((PromotionItem) promotionWidget).setCallback(promotionItemListener);
			}
			promotionPanel.setCloseListener(closeListener);
			InputItem tagWidget = promotionPanel.findWidget("promotion");
			if (tagWidget != null && tagWidget instanceof PromotionItem) {
				((PromotionItem) tagWidget).setTagClickListener(promotionTagListener);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.bottomMargin = LayoutSizes.spacingSmall;
			parentLayout.addView(promotionPanel, layoutParams);
		} else {
			// Without a promotion, the panel reference is cleared and a 1 px divider takes its
			// place.
			promotionPanel = null;
			LinearLayout myLayout = new LinearLayout(this.context);
			myLayout.setBackgroundColor(-3355444);
			LinearLayout.LayoutParams myLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			myLayoutParams.leftMargin = myLayoutParams.rightMargin = DensityUtils
					.dpToPx(this.context, 10f);
			parentLayout.addView(myLayout, myLayoutParams);
		}
		if (payInfo != null) {
			JSONObject promotionObj = ((PayInfoDetail) payInfo)
					.getJsonField("promotion");
			if (promotionObj != null) {
				// Example: default_item_idx "1" picks items[1], and its first option's rel_value
				// goes to promotionItemListener; a missing index means item 0, and a missing item
				// or option means "". Integer.parseInt throws on non-numeric text.
				int index = !TextUtils.isEmpty(JsonUtils.getString(promotionObj,
						"default_item_idx")) ? Integer.parseInt(JsonUtils.getString(promotionObj,
						"default_item_idx")) : 0;
				Object item = JsonUtils.getItem(JsonUtils.getArray(promotionObj, "items"),
						index);
				Object itemOption;
				String relValue;
				if (item != null
						&& (itemOption = JsonUtils.getItem(JsonUtils.getArray((JSONObject) item,
						"options"), 0)) != null) {
					relValue = JsonUtils.getString((JSONObject) itemOption, "rel_value");
				} else {
					relValue = "";
				}
				promotionItemListener.onValueChanged(relValue);
			}
		}
		LinearLayout.LayoutParams myLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int mygap = DensityUtils.dpToPx(this.context, 10f);
		myLayoutParams.topMargin = mygap;
		myLayoutParams.rightMargin = mygap;
		myLayoutParams.leftMargin = mygap;
		parentLayout.addView(noticeView, myLayoutParams);
		confirmButton = new TextView(this.context);
		confirmButton.setText(StringTable.instance.confirmText);
		confirmButton.setTextSize(ThemeSizes.textSizeLarge);
		confirmButton.setTextColor(getButtonTextColor());
		confirmButton.setGravity(Gravity.CENTER);
		// The confirm button is disabled with an empty card list or while flagP is set.
		confirmButton.setEnabled(ListUtils.isEmpty(config.mapList) || config.flagP ? false : enabled);
		int j1 = LayoutSizes.rowHeight;
		Drawable drawable = drawableCache.getDrawable(2008, -1, -1);
		confirmButton.setBackgroundDrawable(drawable);
		confirmButton.setOnClickListener(payClickListener);
		RelativeLayout.LayoutParams fLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, j1);
		fLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		int myFgap = DensityUtils.dpToPx(this.context, 10f);
		fLayoutParams.bottomMargin = myFgap;
		fLayoutParams.rightMargin = myFgap;
		fLayoutParams.leftMargin = myFgap;
		contentLayout.addView(confirmButton, fLayoutParams);
		// sso_message is shown once, then cleared so later rebuilds do not repeat it.
		if (!TextUtils.isEmpty(config.strAB)) {
			Toast.makeText(this.context, config.strAB, Toast.LENGTH_SHORT).show();
			config.strAB = "";
		}
	}

	@Override
	public final void onResume() {
		if (promotionVisible) {
			bindDialogButtons();
		}
	}

	@Override
	protected final void bindDialogButtons() {
		// Installs the cancel and close actions and the four labels on the shared dialog.
		CancelClickListener3 cancelListener = new CancelClickListener3(this);
		CloseClickListener2 mCloseListener = new CloseClickListener2(this);
		dialog.setButtons(cancelListener, mCloseListener);
		dialog.setContent(StringTable.instance.labelA, StringTable.instance.labelB,
				StringTable.instance.labelC, StringTable.instance.labelD);
	}

	@Override
	protected final void addCenterWidget() {
		RelativeLayout.LayoutParams cardLayoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		String element = config.detail;
		Drawable drawable = DrawableCache.getInstance(context).getDrawable(
				1137, -1, -1);
		// The label with an arrow is used unless flagL is set or flagS comes with an icon or icon
		// path; e.g. flagS with both null still gets the label.
		if (!config.flagL && !(config.flagS && (config.iconPath != null || config.icon != null))) {
			cardPanel = new IconLabelItemView(context, element, drawable, this);
			cardPanel.setArrowVisibility(View.VISIBLE);
			updateCardView();
		} else {
			cardPanel = new IconLabelItemView(context, config.icon, config.iconPath, config.iconSize, this);
		}
		cardLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		topLayout.addView(cardPanel, cardLayoutParams);
	}

	@Override
	public final void onDestroy() {
		// Pairs with the registration in the constructor.
		if (broadcastManager != null) {
			broadcastManager.unregisterReceiver(barReceiver);
		}
	}
}
