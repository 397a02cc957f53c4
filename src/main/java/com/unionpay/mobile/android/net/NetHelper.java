/*
 * Static helpers for the payment flow: reading a launch Intent into a PaymentData, building token
 * strings, marking cards selected, describing the device and network, and passing message crypto
 * calls through to IJniInterface. parseIntent tags the launch in data.retryTimes: 0 when the
 * extras carry "reqOriginalId", 1000 or 1001 when only a data URI is present. The first case reads
 * extras directly; the URI cases go through parseUrl into parseTokenPayData. Both paths then fill
 * the UI fields through setTitleIcon, setTitleBgColor and setCancelBgColor, keyed on data.tokenNo.
 * The PaymentData passed in is changed in place, and settings are read through PrefUtil under keys
 * such as "pref_domain_info", "def_tokens" and "se_ui_conf" followed by the se type.
 */
package com.unionpay.mobile.android.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.unionpay.mobile.android.data.PaymentData;
import com.unionpay.mobile.android.languages.LanguageStrings;
import com.unionpay.mobile.android.model.CardToken;
import com.unionpay.mobile.android.model.gson.UPCard;
import com.unionpay.mobile.android.model.gson.UPConfigsResp;
import com.unionpay.mobile.android.model.gson.UPDomain;
import com.unionpay.mobile.android.model.gson.UPGetCardResp;
import com.unionpay.mobile.android.model.gson.UPSeUiConf;
import com.unionpay.mobile.android.nocard.utils.IJniInterface;
import com.unionpay.mobile.android.utils.CommonUtils;
import com.unionpay.mobile.android.utils.JsonUtils;
import com.unionpay.mobile.android.utils.PrefUtil;
import com.unionpay.mobile.android.utils.SystemPropertyUtils;
import com.unionpay.uppay.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class NetHelper {
    /**
     * Multiplies by the screen density and adds 0.5 before the int cast, so non-negative results
     * round to the nearest pixel. For example, 10dp at density 1.5 gives 15.5 and then 15, and 3dp
     * at density 2.75 gives 8.25 + 0.5 = 8.75 and then 8.
     */
    public static int dipToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5F);
    }

    /**
     * Keeps the single-selection rule: the card at the given index is marked selected and every
     * other non-null card is cleared. Null entries are skipped but still use up their index. An
     * index out of range clears all cards and returns null. A null response or an empty list
     * leaves everything untouched and returns null.
     */
    public static UPCard selectCardByIndex(UPGetCardResp resp, int index) {
        UPCard selected = null;
        if(resp != null) {
            List<UPCard> cards = resp.getCards();
            if(cards != null && cards.size() > 0) {
                selected = null;

                for(int i = 0; i < cards.size(); ++i) {
                    UPCard card = cards.get(i);
                    if(card != null) {
                        if(i == index) {
                            card.setSelected(true);
                            selected = card;
                        } else {
                            card.setSelected(false);
                        }
                    }
                }
            }
        }

        return selected;
    }

    /**
     * Marks every non-null card whose pan equals the target's pan and clears the rest. If several
     * cards share the pan, all of them end up selected and the last one is returned. A target with
     * a null pan clears every card and returns null.
     */
    public static UPCard selectCardByPan(UPGetCardResp resp, UPCard target) {
        UPCard selected = null;
        if(resp != null && target != null) {
            List<UPCard> cards = resp.getCards();
            String pan = target.getPan();
            if(cards != null && cards.size() > 0) {
                selected = null;

                for(int i = 0; i < cards.size(); ++i) {
                    UPCard card = cards.get(i);
                    if(card != null) {
                        if(pan != null && pan.equals(card.getPan())) {
                            card.setSelected(true);
                            selected = card;
                        } else {
                            card.setSelected(false);
                        }
                    }
                }
            }
        }

        return selected;
    }

    /**
     * Returns the first card in list order whose pan ends with the suffix, for example suffix
     * "1234" against pans "...5678" and "...1234". An empty suffix is rejected up front, since
     * every pan would otherwise match it.
     */
    public static UPCard findCardByPanSuffix(List<UPCard> cards, String suffix) {
        if(!TextUtils.isEmpty(suffix) && cards != null && cards.size() > 0) {
            Iterator<UPCard> iterator = cards.iterator();

            while(iterator.hasNext()) {
                UPCard card = iterator.next();
                if(card != null) {
                    String pan = card.getPan();
                    if(pan != null && pan.endsWith(suffix)) {
                        UPCard found = card;
                        return found;
                    }
                }
            }
        }

        return null;
    }

    public static String getRadioVersion() {
        String fallback = "";

        try {
            // A null returned by the platform is passed through unchanged; only a thrown exception
            // yields the empty fallback.
            String version = Build.getRadioVersion();
            return version;
        } catch (Exception e) {
            return fallback;
        }
    }

    public static String getString(int code) {
        // Passes a null message so that the code-to-text table below is always used.
        return getFormattedString(code, (String)null, (String)null);
    }

    public static String getFormattedString(int code, String message, String arg) {
        // A non-empty message supplied by the caller wins over the table. Otherwise the code picks
        // a text from LanguageStrings.current, and any unlisted code, for example 3, gets the
        // default text. Case order does not matter: the default branch still runs only for
        // unmatched codes.
        if(TextUtils.isEmpty(message)) {
            switch(code) {
                case 9:
                    message = LanguageStrings.current.code9Message;
                    break;
                case 10:
                    message = LanguageStrings.current.code10Message;
                    break;
                case 11:
                    message = LanguageStrings.current.code11Message;
                    break;
                case 12:
                    message = LanguageStrings.current.code12Message;
                    break;
                case 13:
                    message = LanguageStrings.current.code13Message;
                    break;
                case 14:
                    message = LanguageStrings.current.code14Message;
                    break;
                case 15:
                    message = LanguageStrings.current.code15Message;
                    break;
                case 16:
                    message = LanguageStrings.current.code16Message;
                    break;
                case 17:
                    message = LanguageStrings.current.code17Message;
                    break;
                case 18:
                    message = LanguageStrings.current.code18Message;
                    break;
                case 19:
                    message = LanguageStrings.current.code19Message;
                    break;
                default:
                    message = LanguageStrings.current.defaultCodeMessage;
                    break;
                case 2:
                    message = LanguageStrings.current.code2Message;
                    break;
                case 6:
                    message = LanguageStrings.current.code6Message;
                    break;
                case 7:
                    message = LanguageStrings.current.code7Message;
                    break;

            }
        }

        // The argument is substituted only when both strings are non-empty, so a null arg returns
        // the template unformatted. A template with no format specifier ignores the arg. A
        // specifier that cannot take a String, such as %d, makes String.format throw.
        if(!TextUtils.isEmpty(message) && !TextUtils.isEmpty(arg)) {
            message = String.format(message, new Object[]{arg});
        }

        return message;
    }

    /**
     * These native wrappers are static synchronized, so they share the NetHelper class lock.
     * Decrypt, encrypt, DES, common, extra, RSA and session-key calls therefore run one at a time
     * across threads, whatever handle they use.
     */
    public static synchronized String decryptMessage(long handle, String message) {
        return IJniInterface.decryptResponseSM(handle, message);
    }

    public static synchronized String desEncryptMessage(long handle, String message, String key) {
        return IJniInterface.desEncryptMessageSM(handle, message, key);
    }

    public static synchronized String commonMessage(long handle, String first, String second, String third) {
        return IJniInterface.commonMessageSM(handle, first, second, third);
    }

    public static String getNetworkType(Context context) {
        // ConnectivityManager type 0 is mobile and 1 is wifi. No active network, or one that is
        // not available, gives "disConnect".
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService("connectivity");
        NetworkInfo info = manager.getActiveNetworkInfo();
        if(info == null) {
            return "disConnect";
        } else if(!info.isAvailable()) {
            return "disConnect";
        } else {
            // Only a connected mobile network appends its extra info, for example "mobile:" plus
            // the network's extra string. A null extra becomes "mobile:null" through string
            // concatenation.
            return info.getType() == 0?(info.getState() == NetworkInfo.State.CONNECTED?"mobile:" + info.getExtraInfo(): "mobile"):(info.getType() == 1?"wifi":"other");
        }
    }

    /**
     * Three flags: NFC (0 none, 1 enabled, 2 disabled), HCE support, and whether the given code differs from "000".
     */
    @SuppressLint({"NewApi"})
    public static String getNfcState(Context context, String code) {
        // The third flag is set before the adapter lookup, so it survives the early return on
        // devices without NFC. A null code also differs from "000" and sets it. For example, no
        // adapter with code "001" returns "001".
        StringBuffer state = new StringBuffer("000");
        if(!"000".equals(code)) {
            state.setCharAt(2, '1');
        }

        NfcAdapter adapter = ((NfcManager)context.getSystemService("nfc")).getDefaultAdapter();
        if(adapter == null) {
            return state.toString();
        }

        if(adapter.isEnabled()) {
            state.setCharAt(0, '1');
        } else {
            state.setCharAt(0, '2');
        }

        // HCE is checked only once an adapter exists, so a device without an adapter always
        // reports '0' in the second position.
        if(context.getPackageManager().hasSystemFeature("android.hardware.nfc.hce")) {
            state.setCharAt(1, '1');
        }

        return state.toString();
    }

    /**
     * Reads in 2048-byte chunks until read returns 0 or -1. All bytes are decoded once at the end,
     * so multi-byte characters split across chunks stay intact. Any failure, including an unknown
     * charset name, returns null and drops the partial data. The stream is not closed here, so the
     * caller still owns it.
     */
    public static String readStreamToString(InputStream stream, String charsetName) {
        if(stream == null) {
            return null;
        } else {
            String result = null;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];

            try {
                while(true) {
                    int read = stream.read(buffer);
                    if(read <= 0) {
                        break;
                    }

                    output.write(buffer, 0, read);
                }

                result = output.toString(charsetName);
            } catch (Throwable e) {
                ;
            }

            return result;
        }
    }

    public static String buildPayInfo(String mode, String tokenNo, String actived, String defaultTokens) {
        StringBuffer buffer = new StringBuffer();
        // Returns an empty string unless both tokenNo and mode are non-empty. Only actived,
        // tokenNo, isDefault and mode carry values. For tokenNo "T1", mode "2", actived "1" and
        // defaultTokens "T1,T9" the result is
        // "bindId:|pan:|name:|issuerCode:|isDefault:|enable:|actived:1|payInfo_tokenNo:T1,isDefault:1,mode:2,name:,action:".
        if(!TextUtils.isEmpty(tokenNo) && !TextUtils.isEmpty(mode)) {
            buffer.append("bindId:");
            buffer.append("");
            buffer.append("|");
            buffer.append("pan:");
            buffer.append("");
            buffer.append("|");
            buffer.append("name:");
            buffer.append("");
            buffer.append("|");
            buffer.append("issuerCode:");
            buffer.append("");
            buffer.append("|");
            buffer.append("isDefault:");
            buffer.append("");
            buffer.append("|");
            buffer.append("enable:");
            buffer.append("");
            buffer.append("|");
            buffer.append("actived:");
            // A null actived is appended by StringBuffer as the text "null".
            buffer.append(actived);
            buffer.append("|");
            buffer.append("payInfo_");
            buffer.append("tokenNo:");
            buffer.append(tokenNo);
            buffer.append(",");
            buffer.append("isDefault:");
            // Default status is a plain substring test against the stored default-token string. A
            // non-default token leaves an empty value after "isDefault:".
            if(!TextUtils.isEmpty(defaultTokens) && defaultTokens.contains(tokenNo)) {
                buffer.append("1");
            } else {
                buffer.append("");
            }

            buffer.append(",");
            buffer.append("mode:");
            buffer.append(mode);
            buffer.append(",");
            buffer.append("name:");
            buffer.append("");
            buffer.append(",");
            buffer.append("action:");
            buffer.append("");
        }

        return buffer.toString();
    }

    public static String buildTokenList(List<CardToken> tokens, Context context) {
        // The default-token list is read once and shared by every entry.
        String defaultTokens = PrefUtil.getString(context, "def_tokens");
        StringBuffer buffer = new StringBuffer();

        // Entries are joined by ';' with no trailing separator, and a null list gives "". A token
        // with an empty mode or tokenNo adds nothing but keeps its separator, so tokens A, bad, B
        // give "A;;B". A null element throws at token.getMode().
        for(int i = 0; tokens != null && i < tokens.size(); ++i) {
            CardToken token = tokens.get(i);
            buffer.append(buildPayInfo(token.getMode(), token.tokenNo, token.getActivated(), defaultTokens));
            if(i != tokens.size() - 1) {
                buffer.append(";");
            }
        }

        return buffer.toString();
    }

    public static void setTitleIcon(Context context, PaymentData data) {
        if(data != null && context != null) {
            // The first matching se type sets the drawable. Types not listed leave titleIcon as it
            // was. The context is used only in the null check.
            if(data.isTokenNo("02")) {
                data.titleIcon = R.drawable.upmp_sp_02_title;
            } else if(data.isTokenNo("04")) {
                data.titleIcon = R.drawable.upmp_sp_04_title;
            } else if(data.isTokenNo("27")) {
                data.titleIcon = R.drawable.upmp_sp_27_title;
            } else if(data.isTokenNo("29")) {
                data.titleIcon = R.drawable.upmp_sp_29_title;
            } else if(data.isTokenNo("33")) {
                data.titleIcon = R.drawable.upmp_sp_33_title;
            } else if(data.isTokenNo("35")) {
                data.titleIcon = R.drawable.upmp_sp_35_title;
            } else {
                if(!data.isTokenNo("36")) {
                    return;
                }

                data.titleIcon = R.drawable.upmp_sp_36_title;
            }
        }

    }

    public static void setTitleBgColor(PaymentData data) {
        if(data != null) {
            // Stores a color int in maxRetry, which parseIntent and parseTokenPayData also fill
            // from parsed colors. Type "02" gets its own value; every other type, including none,
            // gets -1.
            data.maxRetry = data.isTokenNo("02")?-12562834:-1;
        }

    }

    public static boolean parseIntent(Context context, Intent intent, PaymentData data) {
        boolean result = false;
        if(intent == null) {
            return result;
        } else {
            new StringBuilder(" ===>").append(intent.toString()).toString();
            Bundle extras = intent.getExtras();
            String dataString = intent.getDataString();
            // retryTimes serves as the launch-kind marker used by the switch below. An Intent with
            // neither the "reqOriginalId" extra nor a data string returns false and leaves data
            // untouched.
            if(extras != null && extras.containsKey("reqOriginalId")) {
                data.retryTimes = 0;
            } else {
                if(dataString == null || dataString.length() <= 0) {
                    return result;
                }

                // A data URI starting with "uppow" is marked 1000 and any other URI 1001. Both are
                // later parsed the same way.
                if(dataString.startsWith("uppow")) {
                    data.retryTimes = 1000;
                } else {
                    data.retryTimes = 1001;
                }
            }

            String value;
            if(extras != null) {
                value = extras.getString("url_index");
                if(!TextUtils.isEmpty(value)) {
                    // promotionIndex changes only when "url_index" is present and non-empty.
                    data.promotionIndex = CommonUtils.parseInt(value);
                }

                try {
                    // The stored domain config applies only when isValid accepts the stored mode
                    // and tn. remark and hint are set together, and only when both server and
                    // domainRegular are non-empty. Any parsing error is swallowed so the launch
                    // continues without it.
                    String domainInfo = PrefUtil.getString(context, "pref_domain_info");
                    int domainMode = CommonUtils.parseInt(PrefUtil.getString(context, "pref_domain_mode"));
                    String domainTn = PrefUtil.getString(context, "pref_domain_tn");
                    UPConfigsResp configs = JsonUtils.fromJson(domainInfo, UPConfigsResp.class);
                    if(configs != null && configs.isValid(domainMode, domainTn)) {
                        UPDomain domain = configs.getObj(UPDomain.class);
                        if(domain != null) {
                            String server = domain.getServer();
                            String domainRegular = domain.getDomainRegular();
                            if(!TextUtils.isEmpty(server) && !TextUtils.isEmpty(domainRegular)) {
                                data.remark = server;
                                data.hint = domainRegular;
                            }
                        }
                    }
                } catch (Exception e) {
                    ;
                }

                value = extras.getString("server");
                // The "server" extra is a fallback: it is used only when the stored domain config
                // did not already set remark.
                if(value != null && !TextUtils.isEmpty(value) && TextUtils.isEmpty(data.remark)) {
                    data.remark = value;
                }
            }

            switch(data.retryTimes) {
                case 0:
                    if(extras != null) {
                        // ex_mode is parsed through CommonUtils.parseInt, including when the extra
                        // is absent.
                        data.optionIndex = CommonUtils.parseInt(extras.getString("ex_mode"));
                        value = null;
                        String key;
                        String payData;
                        // "paydata" takes precedence over "tn". When both are missing df65 becomes
                        // "", which later makes the result false.
                        if(extras.containsKey("paydata")) {
                            key = "paydata";
                            payData = extras.getString(key);
                        } else {
                            key = "tn";
                            if(extras.containsKey("tn")) {
                                payData = extras.getString(key);
                            } else {
                                payData = value;
                            }
                        }

                        if(payData == null) {
                            payData = "";
                        }

                        data.df65 = payData;
                        String source;
                        // "calling_source" is copied as given. Otherwise "extra" is scanned as
                        // comma-separated key=value pairs, and "a=b,merchantMode=01" sets "1"
                        // (case-insensitive). If "extra" is present but has no such pair,
                        // defaultAmount stays as it was rather than becoming "0". Only when
                        // neither key exists is it set to "0".
                        if(extras.containsKey("calling_source")) {
                            source = extras.getString("calling_source");
                            data.defaultAmount = source;
                        } else if(extras.containsKey("extra")) {
                            source = extras.getString("extra");
                            if(source != null) {
                                String[] entries = source.split(",");
                                String[] entryArray = entries;
                                int entryCount = entries.length;

                                for(int i = 0; i < entryCount; ++i) {
                                    String entry = entryArray[i];
                                    String[] pair = entry.split("=");
                                    if(pair.length >= 2 && !TextUtils.isEmpty(pair[0]) && !TextUtils.isEmpty(pair[1]) && "merchantMode".equalsIgnoreCase(pair[0]) && "01".equalsIgnoreCase(pair[1])) {
                                        data.defaultAmount = "1";
                                    }
                                }
                            }
                        } else {
                            data.defaultAmount = "0";
                        }

                        // The "source" value forces se type "02"; otherwise an "se_type" extra is
                        // taken as given, even if null.
                        if("samsung_out".equals(extras.getString("source"))) {
                            data.tokenNo = "02";
                        } else if(extras.containsKey("se_type")) {
                            data.tokenNo = extras.getString("se_type");
                        }

                        // With an se type, logos and colors come from extras. Color.parseColor
                        // throws on a null or malformed string, and each catch falls back to the
                        // per-type defaults. Without an se type only maxRetry is reset to -1, and
                        // cardCount is left untouched.
                        if(!TextUtils.isEmpty(data.tokenNo)) {
                            data.traceNo = extras.getString("se_loading_logo");
                            data.sessionId = extras.getString("se_title_logo");
                            setTitleIcon(context, data);

                            try {
                                if(extras.containsKey("se_title_bg_color")) {
                                    data.maxRetry = Color.parseColor(extras.getString("se_title_bg_color"));
                                } else {
                                    setTitleBgColor(data);
                                }
                            } catch (Exception e) {
                                setTitleBgColor(data);
                            }

                            try {
                                if(extras.containsKey("se_cancel_bg_color")) {
                                    data.cardCount = Color.parseColor(extras.getString("se_cancel_bg_color"));
                                } else {
                                    setCancelBgColor(data);
                                }
                            } catch (Exception e) {
                                setCancelBgColor(data);
                            }
                        } else {
                            data.maxRetry = -1;
                        }

                        // Success depends only on whether a pay data string was found, not on the
                        // UI fields.
                        result = !TextUtils.isEmpty(data.df65);
                    }
                    break;
                case 1000:
                case 1001:
                    // Both URI kinds share one parser. remark and promotionIndex from any extras
                    // have already been applied.
                    result = parseUrl(context, dataString, data);
                    break;
            }

            return result;
        }
    }

    /**
     * Parses a query of the form style=token&paydata=..., where paydata is URL-encoded Base64 of comma-separated key=value order info.
     */
    public static boolean parseTokenPayData(Context context, String query, PaymentData data) {
        // Each parameter is split at its first '=' only, so Base64 padding such as "ab==" stays
        // whole. Keys are matched case-insensitively, and a later duplicate overwrites an earlier
        // one.
        String[] params = query.split("&");
        String style = null;
        boolean result = false;
        String payData = null;
        String[] paramArray = params;
        int paramCount = params.length;

        for(int i = 0; i < paramCount; ++i) {
            String param = paramArray[i];
            String[] pair = param.split("=", 2);
            if(pair.length >= 2) {
                if(pair[0].equalsIgnoreCase("style")) {
                    style = pair[1];
                } else if(pair[0].equalsIgnoreCase("paydata")) {
                    payData = pair[1];
                }
            }
        }

        // Anything other than style "token" (any case) with a paydata value returns false without
        // touching data.
        if(style != null && style.equalsIgnoreCase("token") && payData != null) {
            new StringBuilder("paydata=").append(payData).toString();
            String decoded = null;

            // The three decoding stages are each guarded. A failure leaves the next stage's input
            // null, so the chain stops with orderInfo null and the method returns false. Base64
            // flag 0 is the default alphabet.
            try {
                decoded = URLDecoder.decode(payData, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            new StringBuilder("url deocode result:").append(decoded).toString();
            byte[] bytes = null;
            if(decoded != null) {
                try {
                    bytes = Base64.decode(decoded, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String orderInfo = null;
            if(bytes != null) {
                try {
                    orderInfo = new String(bytes, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            new StringBuilder("order info:").append(orderInfo).append("\n").toString();
            if(!TextUtils.isEmpty(orderInfo)) {
                // optionIndex is reset to 0 before scanning, so only a usetestmode field can
                // change it. "true" gives 1, "test" gives 2, "inner" gives 98, and any other value
                // keeps 0.
                data.optionIndex = 0;
                String[] fields = orderInfo.split(",");
                String[] fieldArray = fields;
                int fieldCount = fields.length;
                int index = 0;

                while(true) {
                    // Runs once, after the last field: the UI config and the result are computed
                    // only when the whole order info has been read.
                    if(index >= fieldCount) {
                        if(!TextUtils.isEmpty(data.tokenNo)) {
                            // The settings key is "se_ui_conf" plus the type, for example
                            // "se_ui_conf02". The type may come from a seType field or from a
                            // value already held in data.
                            StringBuilder keyBuilder = new StringBuilder("se_ui_conf");
                            String seType = data.tokenNo;
                            StringBuilder confKey = keyBuilder.append(seType);
                            String confJson = PrefUtil.getString(context, confKey.toString());
                            String titleLogo = null;
                            String loadingLogo = null;
                            String bgColor = null;
                            String textColor = null;

                            try {
                                // A missing or empty config gives null colors, so both parseColor
                                // calls throw and fall back to the per-type defaults. Logos are
                                // replaced only by non-empty values. If JSON parsing itself
                                // throws, the outer catch applies all three defaults.
                                UPSeUiConf conf = JsonUtils.fromJson(confJson, UPSeUiConf.class);
                                if(conf != null) {
                                    titleLogo = conf.getTitleLogo();
                                }

                                if(conf != null) {
                                    loadingLogo = conf.getLoadingLogo();
                                }

                                if(conf != null) {
                                    bgColor = conf.getBgColor();
                                }

                                if(conf != null) {
                                    textColor = conf.getTextColor();
                                }

                                if(!TextUtils.isEmpty(titleLogo)) {
                                    data.sessionId = titleLogo;
                                }

                                if(!TextUtils.isEmpty(loadingLogo)) {
                                    data.traceNo = loadingLogo;
                                }

                                try {
                                    data.maxRetry = Color.parseColor(bgColor);
                                } catch (Exception e) {
                                    setTitleBgColor(data);
                                }

                                try {
                                    data.cardCount = Color.parseColor(textColor);
                                } catch (Exception e) {
                                    setCancelBgColor(data);
                                }

                                setTitleIcon(context, data);
                            } catch (Exception e) {
                                setTitleIcon(context, data);
                                setTitleBgColor(data);
                                setCancelBgColor(data);
                            }
                        }

                        result = !TextUtils.isEmpty(data.df65);
                        break;
                    }

                    String field = fieldArray[index];
                    // The field is trimmed before splitting at the first '='. A field with an
                    // empty key or value, such as "tn=", is skipped. Key and value are trimmed
                    // again, so "tn = x" stores "x". Unknown keys are ignored.
                    String[] pair = field.trim().split("=", 2);
                    if(pair.length >= 2 && !TextUtils.isEmpty(pair[0]) && !TextUtils.isEmpty(pair[1])) {
                        String key = pair[0].trim();
                        String value = pair[1].trim();
                        if(key.equalsIgnoreCase("tn")) {
                            data.df65 = value;
                        } else if("usetestmode".equalsIgnoreCase(key)) {
                            if("true".equalsIgnoreCase(value)) {
                                data.optionIndex = 1;
                            } else if("test".equalsIgnoreCase(value)) {
                                data.optionIndex = 2;
                            } else if("inner".equalsIgnoreCase(value)) {
                                data.optionIndex = 98;
                            }
                        } else if("ResultURL".equalsIgnoreCase(key)) {
                            try {
                                // ResultURL is URL-decoded again on its own. If that fails,
                                // tipMessage keeps its previous value.
                                data.tipMessage = URLDecoder.decode(value, "utf-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if("scheme".equalsIgnoreCase(key)) {
                            data.merchantId = value;
                        } else if("packageName".equalsIgnoreCase(key)) {
                            data.orderId = value;
                        } else if("seType".equalsIgnoreCase(key)) {
                            data.tokenNo = value;
                        }
                    }

                    ++index;
                }
            }

            return result;
        } else {
            return false;
        }
    }

    public static Location getLastKnownLocation(Context context) {
        LocationManager manager = (LocationManager)context.getSystemService("location");

        try {
            Location location;
            // Prefers the cached GPS fix and falls back to the network provider when GPS is off or
            // has no fix. Neither provider enabled, or any exception such as a missing permission,
            // gives null. No new location is requested.
            if(manager.isProviderEnabled("gps")) {
                location = manager.getLastKnownLocation("gps");
                if(location != null) {
                    return location;
                }

                if(manager.isProviderEnabled("network")) {
                    location = manager.getLastKnownLocation("network");
                    return location;
                }
            } else if(manager.isProviderEnabled("network")) {
                location = manager.getLastKnownLocation("network");
                return location;
            }
        } catch (Exception e) {
            ;
        }

        return null;
    }

    public static String getDeviceModel() {
        String model = Build.MODEL.trim();
        // Removes every space, so "A B 1" becomes "AB1".
        return model != null?model.replace(" ", ""):model;
    }

    public static synchronized String encryptMessage(long handle, String message) {
        // Same class lock as the other native wrappers.
        return IJniInterface.encryptMessageSM(handle, message);
    }

    public static void setCancelBgColor(PaymentData data) {
        if(data != null) {
            // The base value is set first, and only types 02, 04, 27 and 33 replace it. Types 29,
            // 35, 36 and any unlisted type keep the base value.
            data.cardCount = -16777216;
            if(data.isTokenNo("02")) {
                data.cardCount = -328966;
            } else if(data.isTokenNo("04")) {
                data.cardCount = -16744977;
            } else if(data.isTokenNo("27")) {
                data.cardCount = -15102483;
            } else if(!data.isTokenNo("29")) {
                if(data.isTokenNo("33")) {
                    data.cardCount = -12226561;
                } else if(!data.isTokenNo("35") && !data.isTokenNo("36")) {
                    return;
                }
            }
        }

    }

    public static boolean parseUrl(Context context, String url, PaymentData data) {
        if(url != null) {
            String[] parts = url.split("\\?", 2);
            if(parts.length >= 2) {
                String query = parts[1];
                return parseTokenPayData(context, query, data);
            }
        }

        return false;
    }

    public static String getTimeZoneName() {
        TimeZone timeZone = TimeZone.getDefault();
        // Uses the standard-time name in short style (0 is TimeZone.SHORT) for the default locale.
        // The result may look like "GMT+08:00" or an abbreviation, depending on the locale.
        String name = timeZone.getDisplayName(false, 0);
        return name;
    }

    public static synchronized String getMsgExtra(long handle, String message) {
        return IJniInterface.getMsgExtraSM(handle, message);
    }

    public static String getManufacturer(Context context) {
        // Lookup order: the system property, then a global setting under the same key with
        // ".online" appended, then Build.MANUFACTURER. A failed settings read becomes "" so the
        // next fallback applies.
        String manufacturer = SystemPropertyUtils.get("ro.product.cuptsm", (String)null);
        if(TextUtils.isEmpty(manufacturer)) {
            if(context != null && !TextUtils.isEmpty("ro.product.cuptsm.online")) {
                try {
                    manufacturer = Settings.Global.getString(context.getContentResolver(), "ro.product.cuptsm.online");
                } catch (Exception e) {
                    e.printStackTrace();
                    manufacturer = "";
                }
            } else {
                manufacturer = "";
            }
        }

        try {
            if(!TextUtils.isEmpty(manufacturer)) {
                // Only the part before the first '|' is kept, so "abc|x" becomes "abc" and finally
                // "ABC".
                String[] parts = manufacturer.split("\\|");
                manufacturer = parts[0];
            }
        } catch (Exception e) {
            ;
        }

        if(TextUtils.isEmpty(manufacturer)) {
            manufacturer = Build.MANUFACTURER;
        }

        if(!TextUtils.isEmpty(manufacturer)) {
            manufacturer = manufacturer.toUpperCase();
        }

        return manufacturer;
    }

    public static synchronized String rsaPrivateEncrypt(long handle, String message) {
        return IJniInterface.rsaPrivateEncryptMessageSM(handle, message);
    }

    public static String getScreenSize(Context context) {
        // Builds "width*height" in current-orientation pixels, for example "1080*2340". A null
        // context or missing metrics gives 0 for that side, so a null context returns "0*0".
        StringBuilder builder = new StringBuilder();
        int height = 0;
        int width = 0;

        Resources resources;
        DisplayMetrics metrics;
        try {
            if(context != null) {
                resources = context.getResources();
                if(resources != null) {
                    metrics = resources.getDisplayMetrics();
                    if(metrics != null) {
                        width = metrics.widthPixels;
                    }
                }
            }
        } catch (Exception e) {
            width = 0;
            e.printStackTrace();
        }

        StringBuilder widthPart = builder.append(width).append("*");

        try {
            if(context != null) {
                resources = context.getResources();
                if(resources != null) {
                    metrics = resources.getDisplayMetrics();
                    if(metrics != null) {
                        height = metrics.heightPixels;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return widthPart.append(height).toString().trim();
    }

    public static boolean isRooted() {
        // True exactly when a file exists at this one path; no other location is checked.
        return (new File("/system/bin/su")).exists();
    }

    /**
     * Shares the class lock, so a key change never runs during another native call made through
     * these wrappers.
     */
    public static synchronized void setSessionKey(long handle, String key) {
        IJniInterface.setSessionKeySM(handle, key);
    }
}
