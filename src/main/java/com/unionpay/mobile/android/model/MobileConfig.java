/*
 * Holds the state of one pay session as public fields with no accessors: JSON payloads, card
 * lists, order and wallet data, result texts and many flags. Instance fields start at their
 * declared defaults, while static fields are shared by all instances. The constructor creates a
 * fresh PluginSession and card list, replaces the shared static card and task lists, and resets
 * part of the static flags. getPluginMode derives a mode string from the session's mode.
 */
package com.unionpay.mobile.android.model;

import android.graphics.drawable.Drawable;

import com.unionpay.mobile.android.plugin.PluginSession;
import com.unionpay.mobile.android.views.order.OrderConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MobileConfig {
	/**
	 * The JSON fields without an initializer, here and below, start null, so a reader must test
	 * for null before using them.
	 */
	public JSONObject jsonPayload;

	public JSONArray jsonArrayList;
	public JSONObject jsonCard;
	public JSONObject jsonBank;
	public JSONObject jsonResult;
	public JSONArray jsonArrayItems;
	public JSONObject jsonOrder;
	public String payMessage;
	public String payTitle;

	public Drawable icon = null;

	public String iconPath;

	public String iconName;

	public int iconSize;

	/**
	 * Has no initializer and the constructor doesn't create it, so it stays null until assigned.
	 */
	public List<Map<String, Object>> mapList;

	public String version = "5.0";

	/**
	 * sessionId, title and subtitle start as empty strings rather than null, so they can be
	 * concatenated or compared without a null check.
	 */
	public String sessionId = "";

	public boolean enabled = true;

	public String title = "";

	public String subtitle = "";

	public boolean finished = false;

	public String errorCode = null;

	/**
	 * The lettered jsonObj and jsonArray fields all start null and are not touched by the
	 * constructor.
	 */
	public JSONArray jsonArrayA = null;

	public JSONObject jsonObjA = null;

	public JSONObject jsonObjB = null;

	public String tokenTicket = null;

	public String l2Value = null;

	public String message = null;

	public String content = "";

	public String detail = "";

	/**
	 * Starts null, unlike mapA, which is created with the instance; assign a map before putting
	 * into it.
	 */
	public HashMap<String, String> extraMap = null;

	/**
	 * The constructor replaces this null with an empty ArrayList of capacity 1, so a constructed
	 * instance has a list until it is reassigned; attributesA and attributesB get no such list and
	 * start null.
	 */
	public List<ICardAttribute> cardAttrs = null;

	public String redirectUrl = null;

	public String callbackUrl = null;

	public JSONArray jsonArrayB = null;

	public String uri = null;

	public JSONObject jsonObjC = null;

	public JSONObject jsonObjD = null;

	public JSONObject jsonObjE = null;

	public String sourceName = null;

	public JSONArray jsonArrayC = null;

	public String prefix = "";

	public String suffix = "";

	public JSONObject jsonObjF = null;

	public JSONArray jsonArrayD = null;

	public String tag = "";

	public boolean ready = false;

	public JSONObject jsonObjG = null;

	public JSONArray jsonArrayE = null;

	/**
	 * The constructor replaces this null with a new PluginSession; getPluginMode still tests for
	 * null because the public field can be set to null later.
	 */
	public PluginSession pluginDescriptor = null;

	/** The language the user chose on the first screen ("zh", "en", "ru"). */
	public String languageCode;

	// state of the card steps (new card, SMS, remark): the card the step binds, whether its rules were taken and
	// its form sent, the flow after it, and the remark fields the server gave for it
	public boolean cardBound = false;
	public boolean rulesOk = false;
	public boolean submitted = false;
	public boolean skipAutoFocus = false;
	public String nextFlow = "";
	public String cardNumber = "";
	public JSONObject valueObject = null;
	public JSONObject labelObject = null;
	public JSONObject promotionParam = null;
	// the fields of the login page's form
	public JSONArray formConfig = null;
	// the order as the device wallet pays it, the card's carrier type, its quota check and the pay's query token
	public String miPayAppId = "";
	public String miPayMerchantId = "";
	public String miPayOrderId = "";
	public String miPayAmount = "";
	public String miPayCurrency = "";
	public String miPayOrderTime = "";
	public String miPayReserved = "";
	public String miPaySignature = "";
	public String miPayCertId = "";
	public String carrierType = "";
	public boolean quotaCheckEnabled = false;
	public String quotaLimit = "";
	public String queryToken = "";

	public boolean optionA = false;

	public boolean optionB = false;

	public boolean optionC = false;

	public boolean optionD = false;

	public String state = "0";

	public int count = 0;

	public String caption = "";

	public String keyA = null;

	public String keyB = null;

	public String hint = "";

	public String hintText = "";

	public JSONArray jsonArrayF = null;

	public boolean busy = false;

	public String keyC = null;

	public String keyD = null;

	public JSONArray jsonArrayG = null;

	public JSONObject jsonObjH = null;

	public JSONObject jsonObjI = null;

	public JSONObject jsonObjJ = null;

	public List<ICardAttribute> attributesA = null;

	public JSONArray jsonArrayH = null;

	public JSONArray jsonArrayI = null;

	public String codeA = null;

	public String textA = "";

	public String textB = "";

	public int indexA = 0;

	public String textC = "";

	public String textD = "";

	public String textE = "";

	public JSONObject jsonObjK = null;

	public JSONObject jsonObjL = null;

	public String codeB = null;

	public int intA = 0;

	public String textF = "";

	public String strA = null;

	public String strB = null;

	public String strC = null;

	public String strD = null;

	public JSONObject jsonObjM = null;

	public JSONObject jsonObjN = null;

	public boolean flagA = false;

	public boolean flagB = false;

	public boolean flagC = false;

	public boolean flagD = false;

	public boolean flagE = false;

	public boolean flagF = false;

	public boolean flagG = false;

	public JSONObject jsonObjO = null;

	public String strE = null;

	public String strF = null;

	public String strG = null;

	public String strH = null;

	public String strI = null;

	public String strJ = null;

	public boolean flagH = false;

	public boolean flagI = false;

	public int intB = 0;

	public int intC = 0;

	/**
	 * widthA and widthB copy the OrderConstants values when the instance is built; changing the
	 * fields later leaves the constants as they are.
	 */
	public int widthA = OrderConstants.WIDTH_A;

	public int widthB = OrderConstants.WIDTH_B;

	public String strK = null;

	public String strL = null;

	public String strM = null;

	public JSONObject jsonObjP = null;

	public boolean flagJ = false;

	public String strN = null;

	public String strO = null;

	public String strP = null;

	public boolean flagK = false;

	public List<ICardAttribute> attributesB = null;

	public int intD = 0;

	public int intE = 0;

	public int intF = 0;

	public String strQ = null;

	public String strR = null;

	public String strS = null;

	public int intG = 0;

	public int intH = 0;

	public String strT = null;

	public String strU = null;

	public String strV = null;

	public String strW = null;

	public String strX = null;

	public String strY = "";

	public boolean flagL = false;

	public String strZ = null;

	public String strAA = null;

	public boolean flagM = false;

	public ICardAttribute cardAttribute = null;

	public boolean flagN = false;

	public boolean flagO = false;

	public boolean flagP = false;

	public String strAB = "";

	public String strAC = "";

	/**
	 * The only instance map built eagerly, so callers can put into it without a null check.
	 */
	public Map<String, String> mapA = new HashMap<String, String>();

	public boolean flagQ = false;

	public String strAD = "";

	public String strAE = "";

	public String strAF = "";

	public String strAG = "";

	public String strAH = "";

	public String strAI = "";

	/**
	 * flagR is the one lettered flag that starts true; every other lettered flag starts false.
	 */
	public boolean flagR = true;

	public String strAJ = "";

	public String strAK = "";

	public String strAL = "";

	public String strAM = "";

	public boolean flagS = false;

	public boolean flagT = false;

	public String strAN = "";

	public String strAO = "";

	public String strAP = "";

	public String strAQ = "";

	public String strAR = "";

	public String strAS = "";

	public String strAT = "";

	public String strAU = "";

	public String strAV = "";

	public String strAW = "";

	public String strAX = "";

	public boolean flagU = false;

	public boolean flagV = false;

	public String strAY = "";

	public String strAZ = "";

	public String strBA = "";

	public JSONObject jsonObjQ = null;

	public JSONObject jsonObjR = null;

	public JSONObject jsonObjS = null;

	public JSONObject jsonObjT = null;

	/**
	 * Static flags and lists are shared by every instance and are reset whenever a new instance is
	 * constructed.
	 */
	// the final query's result, read by the order and result pages
	public JSONArray resultArray = null;
	public String resultTitle = "";
	public String successInfo = "";
	public String resultData = null;
	public String openUpgradeFlag = "";
	public String tempPayFlag = "";
	public String tempPayInfo = "";
	public String frontUrl = "";
	public String frontRequest = "";
	public String queryNumber = "";
	public String pollFailMessage = "";
	public boolean directFinish = false;
	public boolean resultFlag = false;
	public JSONObject smsConfig = null;
	public boolean promotionEnabled = false;
	// state of the pay forms and the wallet pages
	public String errorMessage = "";
	public boolean directReturn = false;
	public boolean fromOrderPage = false;
	public boolean extraBackStep = false;
	public int payMode = 0;
	/**
	 * Starts at OrderConstants.DEFAULT_MODE, while payMode starts at 0.
	 */
	public int orderMode = OrderConstants.DEFAULT_MODE;
	public boolean needsExtraClear = false;
	public boolean confirmEnabled = false;
	public String confirmAction = "";
	public String confirmValue = "";
	public boolean fingerprintPayEnabled = false;
	public String expiryHelpMessage = "";
	public String expiryHelpDetail = "";
	public String securityCodeHelpMessage = "";
	public String securityCodeHelpDetail = "";

	/**
	 * Static, so one value serves the whole process; the constructor resets autoSubmitEnabled and
	 * autoFinishEnabled to false, so building a new instance switches them off for any instance
	 * still in use.
	 */
	public static boolean autoSubmitEnabled = false;

	// whether the Mi TSM app reported its vendor pay status (MiStateListener)
	public static boolean cm = false;

	public static boolean autoFinishEnabled = false;

	/**
	 * cardLoadingFlag and smsFlag, like cm, are not reset by the constructor, so their values
	 * outlast the instance that set them.
	 */
	public static boolean cardLoadingFlag = false;

	/**
	 * Each new instance replaces this shared list with a fresh empty one; code that kept the old
	 * list keeps reading the old entries and misses new ones.
	 */
	public static List<CardInfo> cardList = null;

	public static boolean smsFlag = false;

	public static boolean verifyFlag = false;

	public static boolean skipSignFlag = false;

	/**
	 * localStrings and remoteStrings are created once when the class loads and are neither
	 * replaced nor cleared by the constructor, so entries collect across instances.
	 */
	public static Map<String, String> localStrings = new HashMap<String, String>();

	public static Map<String, String> remoteStrings = new HashMap<String, String>();

	/** The id of the wallet state hint the order page shows (0x1002..0x1009); 0x1000 shows none. */
	public static int languageId = 4096;

	/**
	 * Reset to false by each constructor call, like verifyFlag and skipSignFlag.
	 */
	public static boolean debugFlag = false;

	/**
	 * Replaced on each construction with a synchronized list, so single add and remove calls may
	 * come from several threads; iterating it still needs a synchronized block on the list itself.
	 */
	public static List<String> pendingTasks = null;

	/**
	 * Returns "2" only when a session exists and its mode is 2, 3 or 5; a null session or any
	 * other mode gives "1". Example: mode 3 gives "2", mode 4 gives "1".
	 */
	public final String getPluginMode() {
		return (pluginDescriptor == null || (pluginDescriptor.mode != 2
				&& pluginDescriptor.mode != 3 && pluginDescriptor.mode != 5)) ? "1"
				: "2";
	}

	/**
	 * Building an instance changes shared static state: it resets the static flags named here and
	 * swaps the static card and task lists, which every other instance reads too. flagL, flagH,
	 * flagS, flagT and strY are set back to their initializer values.
	 */
	public MobileConfig() {
		super();
		pluginDescriptor = new PluginSession();
		cardAttrs = new ArrayList<ICardAttribute>(1);
		// Reassigns the static list rather than clearing it, so earlier holders of the old list
		// are cut off from the new one.
		MobileConfig.cardList = new ArrayList<CardInfo>(1);
		MobileConfig.pendingTasks = Collections
				.synchronizedList(new ArrayList<String>(1));
		flagL = false;
		flagS = false;
		verifyFlag = false;
		skipSignFlag = false;
		autoSubmitEnabled = false;
		autoFinishEnabled = false;
		flagH = false;
		flagS = false;
		// Restores the default hint id (0x1000, no hint) in case an earlier instance changed it.
		languageId = 4096;
		flagT = false;
		debugFlag = false;
		strY = "";
	}
}
