/*
 * Payment page that merges cards from the CardManager query with the given card attributes and
 * sends them in a getcard request through requestSender. onInitViews starts the CardManager query
 * and the UPEngine device-card lookup. CardListHandler then fills the static MobileConfig.cardList
 * and, unless autoRefresh is set, calls onCardsLoaded. onCardsLoaded serializes the stored entries
 * and the given attributes through buildCardJson and buildCardBindInfo. CardManager and UPEngine
 * are looked up in the hosting PayActivity, and each CardManager use is skipped when that manager
 * is absent.
 */
package com.unionpay.mobile.android.pro.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.unionpay.mobile.android.hce.CardEntry;
import com.unionpay.mobile.android.hce.CardManager;
import com.unionpay.mobile.android.model.CardItem;
import com.unionpay.mobile.android.model.ICardAttribute;
import com.unionpay.mobile.android.model.MobileConfig;
import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.pro.pboc.engine.ICallback;
import com.unionpay.mobile.android.pro.pboc.engine.UPEngine;
import com.unionpay.mobile.android.utils.Logger;
import com.unionpay.mobile.android.utils.PreferenceUtils;
import com.unionpay.mobile.android.utils.ValueCipher;
import com.unionpay.uppay.PayActivity;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HceCardPayView extends NoCardFingerprintPayView {
	// made at its first use: the page's constructor (onInitViews) asks for the cards before the fields are set
	private Handler.Callback callback;

	public HceCardPayView(Context context, PayInfo payInfo) {
		super(context, payInfo);
	}

	private void updateCardView() {
		// Without a CardManager no query is made, so CardListHandler never runs and neither
		// autoSubmitIfReady nor onCardsLoaded is reached from here.
		Object manager = ((PayActivity) this.context)
				.getManager(CardManager.class.toString());
		if (manager != null) {
			if (this.callback == null) {
				this.callback = new CardListHandler(this);
			}
			((CardManager) manager).queryCards(new Handler(this.callback));
		}
	}

	// Reads the ssoid through the optional HCE payment class, if present
	private String startPolling() {
		// Returns the empty string unless HCE is enabled and the reflective call gives a non-null
		// String; any exception, including a missing class or a non-String result, is swallowed
		// and also gives the empty string.
		String ssoid = "";
		if (ValueCipher.isHceEnabled(this.context)) {
			try {
				Class<?> hceClass = Class.forName("com.unionpay.uppay.utils.hce.payment.UPHceForUPMP");
				Object instance = hceClass.newInstance();
				Method method = hceClass.getDeclaredMethod("getSsoid", Context.class);
				if (method != null) {
					Object result = method.invoke(instance, this.context);
					if (result != null) {
						return (String) result;
					}
				}
				ssoid = "";
			} catch (Exception e) {
			}
		}

		return ssoid;
	}

	private String buildCardJson(List<ICardAttribute> cards) {
		new JSONArray();
		JSONObject json = new JSONObject();
		String ssoid = this.startPolling();
		if (TextUtils.isEmpty(ssoid)) {
			ssoid = "";
		}
		String defaultCard = this.config.strAI;

		try {
			json.put("cards", this.buildCardBindInfo(cards));
			// user_id carries config.uri only when that is non-empty and HCE is disabled; in every
			// other case ssoid is put instead, possibly as an empty string.
			if (!TextUtils.isEmpty(this.config.uri) && !ValueCipher.isHceEnabled(this.context)) {
				json.put("user_id", this.config.uri);
			} else {
				json.put("ssoid", ssoid);
			}

			json.put("default_card", defaultCard);
			// default_payinfos is added only when stored pay infos exist, so the key may be
			// absent.
			String payInfos = PreferenceUtils.getDefaultPayInfos(this.context);
			if (!TextUtils.isEmpty(payInfos)) {
				json.put("default_payinfos", payInfos);
			}
		} catch (JSONException e) {
		}

		// If a put throws, the keys added before it are still serialized here.
		String text = json.toString();
		// The outer braces are cut off, so {"cards":"x","ssoid":""} becomes "cards":"x","ssoid":""
		// and can be spliced into a larger body.
		return text.substring(1, text.length() - 1);
	}

	/**
	 * Builds ';'-separated card records, first from MobileConfig.cardList and then from the given
	 * cards. A stored entry with number 6222 that is found among the default cards and marked
	 * fromList yields
	 * bindId:|pan:|name:|issuerCode:|isDefault:|enable:|payInfo_tokenNo:6222,isDefault:1,mode:001,name:,action:
	 */
	private String buildCardBindInfo(List<ICardAttribute> cards) {
		int j = 0;
		String defaultCards = PreferenceUtils.getDefaultCards(this.context);
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; MobileConfig.cardList != null
				&& i < MobileConfig.cardList.size(); i++) {
			CardEntry entry = (CardEntry) MobileConfig.cardList.get(i);
			buffer.append("bindId:");
			buffer.append("|pan:");
			buffer.append("|name:");
			buffer.append("|issuerCode:");
			buffer.append("|isDefault:");
			buffer.append("|enable:");
			buffer.append("|payInfo_");
			buffer.append("tokenNo:");
			buffer.append(entry.getNum());
			buffer.append(",isDefault:");
			// isDefault is 1 when the stored default-cards string contains the number as a
			// substring, and is left empty otherwise.
			if (defaultCards.contains(entry.getNum())) {
				buffer.append("1");
			}

			buffer.append(",mode:");
			if (entry.isFromList()) {
				buffer.append("001");
			} else {
				buffer.append("002");
			}

			buffer.append(",name:");
			buffer.append(",action:");
			// A separator follows every stored entry except the last one, which also gets one when
			// more cards follow from the second list.
			if (i != MobileConfig.cardList.size() - 1 || cards != null && cards.size() > 0) {
				buffer.append(";");
			}
		}

		for (; cards != null && j < cards.size(); j++) {
			CardItem item = (CardItem) cards.get(j);
			buffer.append("bindId:");
			buffer.append("|pan:");
			buffer.append("|name:");
			buffer.append("|issuerCode:");
			buffer.append("|isDefault:");
			buffer.append("|enable:");
			buffer.append("|payInfo_");
			buffer.append("tokenNo:");
			buffer.append(item.getCardNumber());
			buffer.append(",isDefault:");
			if (defaultCards.contains(item.getCardNumber())) {
				buffer.append("1");
			}

			boolean qrPay = "true".equalsIgnoreCase(item.getQRPay());
			buffer.append(",mode:");
			String aliasType = item.getAliasType();
			// Mode precedence: QR pay gives 103 plus any alias type; otherwise an alias type gives
			// 003 plus that type; otherwise flag 4 gives 004 and flag 1 gives 005. A card matching
			// none of these gets an empty mode.
			if (qrPay) {
				buffer.append("103" + (TextUtils.isEmpty(aliasType) ? "" : aliasType));
			} else if (!TextUtils.isEmpty(aliasType)) {
				buffer.append("003" + item.getAliasType());
			} else if (item.getFlag() == 4) {
				buffer.append("004");
			} else if (item.getFlag() == 1) {
				buffer.append("005");
			}

			buffer.append(",name:");
			buffer.append(",action:");
			// No separator follows the last given card, so the whole string never ends with ';'.
			if (j != cards.size() - 1) {
				buffer.append(";");
			}
		}

		return buffer.toString();
	}

	@Override
	public final void onParamsLoaded(int status, int type, String message, String data, int mode,
			String extra) {
		Object manager = ((PayActivity) this.context)
				.getManager(CardManager.class.toString());
		if (manager != null) {
			CardManager cardManager = (CardManager) manager;
			// The manager is reset first and committed last, with all six values set in between.
			cardManager.reset();
			cardManager.setStatus(status);
			cardManager.setType(type);
			cardManager.setMessage(message);
			cardManager.setData(data);
			cardManager.setExtra(extra);
			cardManager.setMode(mode);
			cardManager.commit();
		}
	}

	@Override
	protected final void attachHandler(Handler handler) {
		Object manager = ((PayActivity) this.context).getManager(CardManager.class
				.toString());
		if (manager != null) {
			((CardManager) manager).attachHandler(handler);
		}
	}

	@Override
	protected final void onCardsLoaded(List<ICardAttribute> cards) {
		// actionState 12 is the same value passed as the last argument of the getcard request
		// below.
		this.actionState = 12;
		if (!this.dialog.isShowing()) {
			this.dialog.show();
		}

		this.requestSender.send("getcard", this.buildCardJson(cards), 12);
	}

	@Override
	public final UPEngine getCardPayEngine() {
		Object engine = ((PayActivity) this.context).getManager(UPEngine.class.toString());
		return engine != null ? (UPEngine) engine : null;
	}

	@Override
	public final void onInitViews() {
		// With flagU unset the loader shows and autoRefresh makes CardListHandler call autoSubmitIfReady
		// instead of loadCards.
		this.paramsPending = true;
		if (!this.config.flagU) {
			this.dialog.show();
			this.autoRefresh = true;
			this.updateCardView();
		} else {
			this.autoRefresh = false;
			this.updateCardView();
		}
		// the device's own cards (SD, SIM, IC readers) are the page's other half
		checkAndGetSDCardsList();
	}

	public final void checkAndGetSDCardsList() {
		synchronized (this) {
			Logger.info("uppay-pro", "checkAndGetSDCardsList +++");
			// allCards is true only for plugin type 00 or 95, compared without regard to case.
			boolean allCards = "00".equalsIgnoreCase(this.config.pluginDescriptor.type)
					|| "95".equalsIgnoreCase(this.config.pluginDescriptor.type);
			UPEngine cardEngine = getCardPayEngine();
			ICallback callback = new HceCardListCallback(this);
			if (cardEngine != null) {
				getCardPayEngine().startGetCardList(callback, allCards);
			} else {
				callback.deviceReady(null);
			}

			Logger.info("uppay-pro", "checkAndGetSDCardsList ---");
		}
	}
}
