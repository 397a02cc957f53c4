/*
 * A NoCardPayView that always reports HCE mode and collects card numbers from two places.
 * checkBizRules and checkCardMatch load a helper class by name through reflection to get a default
 * card or a card list. They add each new number to the static MobileConfig.cardList and
 * MobileConfig.localStrings, skipping any number already cached (compared ignoring case).
 * onCardsLoaded serializes those cached entries together with the list it is given through
 * buildCardsJson, then posts them as "getcard". The engine and the card manager are looked up in
 * the hosting PayActivity's component registry, so the context must be a PayActivity.
 */
package com.unionpay.mobile.android.pro.views;

import android.content.Context;
import android.text.TextUtils;

import com.unionpay.mobile.android.hce.CardEntry;
import com.unionpay.mobile.android.hce.CardManager;
import com.unionpay.mobile.android.model.CardItem;
import com.unionpay.mobile.android.model.ICardAttribute;
import com.unionpay.mobile.android.model.MobileConfig;
import com.unionpay.mobile.android.pro.pboc.engine.UPEngine;
import com.unionpay.mobile.android.utils.AppUtils;
import com.unionpay.mobile.android.utils.PreferenceUtils;
import com.unionpay.mobile.android.utils.ValueCipher;
import com.unionpay.uppay.PayActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HcePayCardView extends NoCardPayView {
	public HcePayCardView(Context context) {
		super(context);
	}

	/**
	 * Puts the cards string, an empty ssoid and an empty default_card into one JSON object, then
	 * strips the braces so only the bare members are posted. If a put throws, the keys added
	 * before it are kept.
	 */
	private String buildCardsJson(List<ICardAttribute> list) {
		new JSONArray();
		JSONObject jsonobject = new JSONObject();
		PreferenceUtils.loadSettings(context);
		String s;
		try {
			jsonobject.put("cards", buildCardsString(list));
			jsonobject.put("ssoid", "");
			jsonobject.put("default_card", "");
		} catch (JSONException jsonexception) {
		}
		s = jsonobject.toString();
		// strip the enclosing braces
		return s.substring(1, -1 + s.length());
	}

	/**
	 * Writes one record per card: first every cached MobileConfig.cardList entry, then each item
	 * of list. Each record starts with empty bindId, pan, name, issuerCode, isDefault and enable
	 * fields, then a payInfo_ part holding tokenNo, isDefault, mode, name and action. Records are
	 * joined by ";" with none at the end, so two cached entries and one list item give "r1;r2;r3".
	 */
	private String buildCardsString(List<ICardAttribute> list) {
		String s = PreferenceUtils.getDefaultCards(context);
		StringBuffer stringbuffer = new StringBuffer();
		int i = 0;
		while (MobileConfig.cardList != null
				&& i < MobileConfig.cardList.size()) {
			CardEntry cardentry = (CardEntry) MobileConfig.cardList.get(i);
			stringbuffer.append("bindId:");
			stringbuffer.append("|pan:");
			stringbuffer.append("|name:");
			stringbuffer.append("|issuerCode:");
			stringbuffer.append("|isDefault:");
			stringbuffer.append("|enable:");
			stringbuffer.append("|payInfo_");
			stringbuffer.append("tokenNo:");
			stringbuffer.append(cardentry.getNum());
			stringbuffer.append(",isDefault:");
			// This is a substring test against the stored default-card string; when it fails,
			// isDefault is left empty.
			if (s.contains(cardentry.getNum())) {
				stringbuffer.append("1");
			}
			stringbuffer.append(",mode:");
			// Cached entries get mode "001" when isFromList is true and "002" otherwise.
			if (cardentry.isFromList()) {
				stringbuffer.append("001");
			} else {
				stringbuffer.append("002");
			}
			stringbuffer.append(",name:");
			stringbuffer.append(",action:");
			// Every cached entry except the last is followed by ";". The last one gets it too when
			// list items follow, so the two loops join with exactly one separator.
			if (i != -1 + MobileConfig.cardList.size()
					|| list != null && list.size() > 0) {
				stringbuffer.append(";");
			}
			i++;
		}
		int j = 0;
		while (list != null && j < list.size()) {
			CardItem carditem = (CardItem) list.get(j);
			stringbuffer.append("bindId:");
			stringbuffer.append("|pan:");
			stringbuffer.append("|name:");
			stringbuffer.append("|issuerCode:");
			stringbuffer.append("|isDefault:");
			stringbuffer.append("|enable:");
			stringbuffer.append("|payInfo_");
			stringbuffer.append("tokenNo:");
			stringbuffer.append(carditem.getCardNumber());
			stringbuffer.append(",isDefault:");
			if (s.contains(carditem.getCardNumber())) {
				stringbuffer.append("1");
			}
			stringbuffer.append(",mode:");
			// Mode precedence: a QR pay value of "true" (any case) gives "103" followed by the
			// alias type or nothing. Otherwise a non-empty alias gives "003" plus the alias, flag
			// 4 gives "004" and flag 1 gives "005". Any other item leaves mode empty.
			boolean flag = "true".equalsIgnoreCase(carditem.getQRPay());
			String s1 = carditem.getAliasType();
			if (flag) {
				String s2 = "103";
				String s3;
				if (TextUtils.isEmpty(s1)) {
					s3 = "";
				} else {
					s3 = s1;
				}
				stringbuffer.append(s2 + s3);
			} else if (!TextUtils.isEmpty(s1)) {
				stringbuffer.append("003" + carditem.getAliasType());
			} else if (carditem.getFlag() == 4) {
				stringbuffer.append("004");
			} else if (carditem.getFlag() == 1) {
				stringbuffer.append("005");
			}
			stringbuffer.append(",name:");
			stringbuffer.append(",action:");
			if (j != list.size() - 1) {
				stringbuffer.append(";");
			}
			j++;
		}
		return stringbuffer.toString();
	}

	@Override
	protected final String checkBizRules() {
		String str = "";
		if (ValueCipher.isHceEnabled(context)) {
			str = "";
			Class class1;
			Object obj;
			Method method;
			try {
				class1 = Class
						.forName("com.unionpay.uppay.utils.hce.payment.UPHceForUPMP");
				obj = class1.newInstance();
				method = class1.getDeclaredMethod("getHceDefaultCard",new Class[] { Context.class });
				if (method != null) {
					Object obj1 = method.invoke(obj, new Object[] { context });
					if (obj1 != null) {
						str = (String) obj1;
					}
				}
			} catch (Exception exception) {
			}
			boolean flag = TextUtils.isEmpty(str);
			if (!flag) {
				// The list is created here when it is still null, so the add below always has a
				// list to add to.
				if (MobileConfig.cardList == null) {
					MobileConfig.cardList = new ArrayList(1);
				}
				JSONObject jsonobject = new JSONObject();
				CardEntry cardentry = new CardEntry(jsonobject, "", null, null,
						true);
				cardentry.setNum(str.trim());
				cardentry.setPkgName(ValueCipher.resolvePkgName(context,
						AppUtils.getAppInfo(context)));
				boolean flag1 = false;
				int i = 0;
				// The number is compared, ignoring case, with every cached number. On any match
				// neither the card list nor the number-to-package map changes, so calling this
				// again does not add a duplicate.
				while (MobileConfig.cardList != null
						&& i < MobileConfig.cardList.size()) {
					if (!TextUtils.isEmpty(cardentry.getNum())
							&& cardentry
									.getNum()
									.equalsIgnoreCase(
											MobileConfig.cardList
													.get(i).getNum())) {
						flag1 = true;
					}
					i++;
				}
				if (!flag1) {
					MobileConfig.localStrings.put(cardentry.getNum(),
							cardentry.getPkgName());
					MobileConfig.cardList.add(cardentry);
				}
			}
		}
		return str;
	}

	@Override
	protected final String getSsoid() {
		String ret = "";
		if (ValueCipher.isHceEnabled(context)) {
			ret = "";
			try {
				Class class1 = Class
						.forName("com.unionpay.uppay.utils.hce.payment.UPHceForUPMP");
				Object obj = class1.newInstance();
				Method method = class1.getDeclaredMethod("getSsoid",
						new Class[] { Context.class });
				if (method != null) {
					Object obj1 = method.invoke(obj,new Object[] { context });
					if (obj1 != null) {
						ret = (String) obj1;
					}
				}
			} catch (Exception exception) {
				ret = "";
			}
		}
		return ret;
	}

	@Override
	public final void onParamsLoaded(int i, int j, String s, String s1,
			int k, String s2) {
		// Passes the six values to the activity's CardManager after reset and before commit. When
		// no manager is registered, the values are dropped.
		CardManager cardmanager = (CardManager) ((PayActivity) context)
				.getComponent(CardManager.class.toString());
		if (cardmanager != null) {
			cardmanager.reset();
			cardmanager.setCode(i);
			cardmanager.setType(j);
			cardmanager.setMessage(s);
			cardmanager.setData(s1);
			cardmanager.setExtra(s2);
			cardmanager.setStatus(k);
			cardmanager.commit();
		}
	}

	@Override
	protected final void onCardsLoaded(List<ICardAttribute> list) {
		actionState = 3;
		requestSender.post("getcard", buildCardsJson(list));
	}

	@Override
	protected final boolean checkCardMatch(String s) {
		boolean flag = false;
		if ((ValueCipher.isHceEnabled(context) || ValueCipher.isHceListEnabled(context))) {
			List list = null;
			try {
				Class class1 = Class
						.forName("com.unionpay.uppay.utils.hce.payment.UPHceForUPMP");
				Object obj = class1.newInstance();
				Method method = class1
						.getDeclaredMethod("getHceAppCardList",
								new Class[] { Context.class });
				if (method != null) {
					Object obj1 = method.invoke(obj,
							new Object[] { context });
					if (obj1 != null) {
						list = (List) obj1;
					}
				}
			} catch (Exception exception) {
				list = null;
			}
			if (list != null)
				for (String s1 : (List<String>) list) {
					// true once any card of the list matches
					flag = s.equalsIgnoreCase(s1) ? true : flag;
					if (MobileConfig.cardList == null) {
						MobileConfig.cardList = new ArrayList(1);
					}
					JSONObject jsonobject = new JSONObject();
					CardEntry cardentry = new CardEntry(jsonobject, "", null,
							null, true);
					cardentry.setNum(s1);
					cardentry.setPkgName(ValueCipher.resolvePkgName(context, AppUtils.getAppInfo( context)));
					boolean flag2 = false;
					int i = 0;
					while (MobileConfig.cardList != null
							&& i < MobileConfig.cardList.size()) {
						if (!TextUtils.isEmpty(cardentry.getNum())
								&& cardentry
										.getNum()
										.equalsIgnoreCase(
												MobileConfig.cardList
														.get(i).getNum())) {
							flag2 = true;
						}
						i++;
					}
					if (!flag2) {
						MobileConfig.localStrings.put(cardentry.getNum(),
								cardentry.getPkgName());
						MobileConfig.cardList.add(cardentry);
					}
				}

		}
		return flag;
	}

	@Override
	public final boolean isHceMode() {
		return true;
	}

	@Override
	public final UPEngine getCardPayEngine() {
		Object obj = ((PayActivity) context).getComponent(UPEngine.class.toString());
		UPEngine upengine;
		if (obj != null) {
			upengine = (UPEngine) obj;
		} else {
			upengine = null;
		}
		return upengine;
	}

	@Override
	public final boolean needsCardList() {
		return true;
	}
}
