/*
 * Mutable bag of state for one request or page, filled field by field by the code that builds the
 * request or reads the reply. Only type is set by the constructor. Every other field keeps its
 * Java default (null, 0 or false) until assigned, except the three Status holders, which start as
 * fresh Status objects whose status is null. Pages read the fields directly, so a value never set
 * reads as null or false rather than failing.
 */
package com.unionpay.mobile.android.model;

import com.unionpay.mobile.android.net.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The state of one request or page: the request side (type, id, request params, URL, plain text), where its reply is
 * routed (target/view class name, top view) and the order and page data the pages read. Used as a HashMap key by
 * identity.
 */
public class PayInfo {

    /** The outcome of a step: "success", "fail" or "cancel". */
    public static class Status {
        /**
         * Null until a step sets it, so compare as "success".equals(status) to stay null-safe.
         */
        public String status;
    }

    // request side
    public int type;
    public String code;
    public String cmdId;
    public RequestParams params;
    public boolean plainText;
    public String url;
    public int requestId;

    // routing of the reply
    public String targetClassName;
    public String viewClassName;
    public boolean useTopView;

    // order and page data
    public String title;
    public JSONObject titleInfo;
    public JSONObject amountInfo;
    public String orderId;
    public String orderInfo;
    public HashMap<String, String> orderParams;
    public String transactionId;
    public String channel;
    public String mode;
    public String bizType;
    public int requestType;
    public int entryMode;
    public int appId;
    public int stepIndex;
    public String nextPage;
    public String fallbackPage;
    public String message;
    public String failMessage;
    public String timeoutMessage;
    public String successInfo;
    public String helpUrl;
    public String homeUrl;
    public String frontUrl;
    public String frontRequest;
    public String openUpgradeFlag;
    public String temporaryPayFlag;
    public String temporaryPayInfo;
    public String queryKey;
    public String queryNumber;
    public String smsParam;
    public String actionCommand;
    public String altActionCommand;
    public JSONObject altLink;
    public JSONObject avLink;
    public JSONArray inputFields;
    public JSONArray promoData;
    public String instalmentMsgBox;
    // the tip banner of the card list: its icon, image path and colour
    public android.graphics.drawable.Drawable tipTitle;
    public int tipIcon;
    public String tipContent;
    public String tipsText;
    public boolean tipEnabled;
    /**
     * Each PayInfo gets its own three Status objects, so a step can set status without a null
     * check and without touching another PayInfo.
     */
    public Status payResult = new Status();
    public Status result = new Status();
    public Status resultInfo = new Status();

    // cards
    public List<Map<String, Object>> cardList;
    /**
     * Null until assigned, like cardList and cardItems; only the Status fields start out non-null.
     */
    public List<Map<String, Object>> settings;
    public List<CardItem> cardItems;
    public CardItem selectedCard;
    public ICardAttribute cardAttribute;
    public int cardIndex;
    public String cardLabel;
    public String selectedPan;
    public String bindId;

    // flags
    public boolean ready;
    /**
     * Starts false like every flag here, so a fresh PayInfo counts as not ready, with no auto
     * submit and no NFC.
     */
    public boolean cardReady;
    public boolean cardSelectable;
    public boolean cardSubmitted;
    public boolean autoSubmit;
    public boolean aliasEnabled;
    public boolean confirmExit;
    public boolean directFinish;
    public boolean showResultPage;
    public boolean showNewCard;
    public boolean hideList;
    public boolean ignoreSelection;
    public boolean listLoaded;
    public boolean nfcEnabled;
    public boolean nfcSupported;
    public boolean quickPayEnabled;
    public boolean settingsChanged;
    public boolean spMode;

    /**
     * type is the only field set at creation; PayInfoDetail passes its own type through here.
     */
    public PayInfo(int type) {
        this.type = type;
    }
}
