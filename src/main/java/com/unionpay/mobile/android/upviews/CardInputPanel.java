/*
 * Builds one row per JSON field object, in list order, with create picking the row type. Each text
 * row's changes are wired to notifyChanged, which reports the changed row and whether every row is
 * complete. getResult walks the rows in the same order and joins the "name":"value" pairs with
 * commas, stopping at the first invalid row with a prompt built from its title. collectParams
 * gives the same values as a map, and reset and onPaySuccess clear the editable rows. A small text
 * line under the rows shows the notices from setExtraText or init.
 */
package com.unionpay.mobile.android.upviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.global.ThemeSizes;
import com.unionpay.mobile.android.languages.LanguageStrings;
import com.unionpay.mobile.android.utils.JsonUtils;
import com.unionpay.mobile.android.widgets.BaseItem;
import com.unionpay.mobile.android.widgets.CardNumberInputItem;
import com.unionpay.mobile.android.widgets.ExpiryDateWidget;
import com.unionpay.mobile.android.widgets.InputItem;
import com.unionpay.mobile.android.widgets.InputTextWidget;
import com.unionpay.mobile.android.widgets.InputWidget;
import com.unionpay.mobile.android.widgets.LabelValueItem;
import com.unionpay.mobile.android.widgets.MessageInputWidget;
import com.unionpay.mobile.android.widgets.NameInputItem;
import com.unionpay.mobile.android.widgets.PasswordWidget;
import com.unionpay.mobile.android.widgets.PromotionItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A form built from the server's field list (each field: name, type, label, placeholder, value, regex, required).
 * The type picks the row: pan, expire, name, pwd, sms, promotion, label, else a text row. Its result is the JSON
 * fragment (without outer braces, as the requests take it) of every row's "name":"value", or, when a row's value
 * cannot be sent, the message asking for it.
 */
public class CardInputPanel extends LinearLayout {

    /** Told when a row's value changes and when the form was completed. */
    public interface CardInputListener {
        void onInputChanged(String key, String value);

        void onInputResult(CardInputResult result);

        /** Told after each change whether the form still misses a value (true) or is complete. */
        default void onValidChanged(boolean incomplete) {
        }

        /** The message of a row that cannot be sent. */
        default void onInputError(String message) {
        }

        /** Every row was emptied. */
        default void onInputCleared() {
        }

        /** The form was built. */
        default void onLoad() {
        }
    }

    /** The form's values as a request fragment, or the message of the first row that is not valid. */
    public static class CardInputResult {
        public final boolean valid;
        public final String value;
        public final String message;

        public CardInputResult(boolean valid, String value) {
            this.valid = valid;
            this.value = value;
            // message is the same string as value: the fragment when valid, the prompt when not,
            // so the caller chooses by valid.
            this.message = value;
        }

        public boolean isValid() {
            return valid;
        }
    }

    /**
     * Rows in field order; lookups, the result and the map all follow this order.
     */
    private final List<BaseItem> items = new ArrayList<BaseItem>();
    private final CardInputListener listener;
    private final String pageName;
    private final TextView extraView;
    private View.OnClickListener promotionListener;
    private View.OnClickListener closeListener;

    public CardInputPanel(Context context, JSONArray fields, CardInputListener listener, String pageName) {
        super(context);
        this.listener = listener;
        this.pageName = pageName;
        setOrientation(VERTICAL);
        // A null field list gives a form with only the notice line. Entries that are not objects
        // are skipped but still use up their index, so a row's index is its place in the JSON
        // list, not in items.
        for (int i = 0; fields != null && i < fields.length(); i++) {
            JSONObject field = fields.optJSONObject(i);
            if (field != null) {
                BaseItem item = create(context, i, field);
                items.add(item);
                // Only text rows report changes; other rows never start notifyChanged.
                if (item instanceof InputWidget) {
                    ((InputWidget) item).setTextChangeListener(new InputWidget.TextChangeListener() {
                        @Override
                        public void onTextChanged(com.unionpay.mobile.android.widgets.KeyboardHost host, String text) {
                            notifyChanged(host, text);
                        }
                    });
                }
                addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
        extraView = new TextView(context);
        extraView.setTextSize(ThemeSizes.textSizeSmall);
        extraView.setTextColor(0xff999999);
        extraView.setVisibility(GONE);
        // The notice line is added after every row, so it sits below them, and it starts hidden.
        addView(extraView);
    }

    /** The order page's promotion form; the icon settings of the wallet are not shown in the rows. */
    public CardInputPanel(Context context, JSONArray fields, CardInputListener listener, boolean walletMode,
            Drawable icon, String iconPath, int iconSize, String pageName) {
        this(context, fields, listener, pageName);
    }

    BaseItem create(Context context, int index, JSONObject field) {
        String type = JsonUtils.getString(field, "type");
        if ("pan".equals(type)) {
            return new CardNumberInputItem(context, index, field, pageName);
        } else if ("expire".equals(type)) {
            return new ExpiryDateWidget(context, index, field, pageName);
        } else if ("name".equals(type)) {
            return new NameInputItem(context, index, field, pageName);
        } else if ("pwd".equals(type)) {
            return new PasswordWidget(context, index, field, pageName);
        } else if ("sms".equals(type)) {
            return new MessageInputWidget(context, index, field, pageName);
        } else if ("promotion".equals(type) || "promotion".equals(JsonUtils.getString(field, "name"))) {
            return new PromotionItem(context, field, pageName);
        } else if ("label".equals(type)) {
            return new LabelValueItem(context, index, field, pageName);
        }
        // Any type not matched above, a missing one included, falls through to a plain text row.
        return new InputTextWidget(context, index, field, pageName);
    }

    /** Tells the listener the changed row and whether the form is complete now. */
    void notifyChanged(View host, String text) {
        // With no listener, nobody would hear the result, so the scan is skipped.
        if (listener == null) {
            return;
        }
        boolean complete = true;
        for (BaseItem item : items) {
            // The changed row is found by comparing the view that fired with each text row's
            // editText, by identity.
            if (item instanceof InputWidget && ((InputWidget) item).editText == host) {
                listener.onInputChanged(item.getItemName(), text);
            }
            String v = item.getValue();
            // A row is complete when it is valid and, for a text row, either has a non-empty value
            // or is optional; other rows only need isValid. An empty optional text row that is
            // valid keeps the form complete.
            complete &= item.isValid() && (!(item instanceof InputWidget) || (v != null && v.length() > 0)
                    || ((InputWidget) item).optional);
        }
        // onInputCleared comes before onValidChanged, so the listener hears of the clearing first.
        if (isEmpty()) {
            listener.onInputCleared();
        }
        listener.onValidChanged(!complete);
    }

    public InputItem findWidget(String name) {
        return findItem(name);
    }

    public BaseItem findItem(String name) {
        for (BaseItem item : items) {
            // If names repeat, the first row wins; a null name matches nothing.
            if (name != null && name.equals(item.getItemName())) {
                return item;
            }
        }
        return null;
    }

    public String getFieldValue(String name) {
        BaseItem item = findItem(name);
        // Gives null both for an unknown name and for a row whose value is null.
        return item == null ? null : item.getValue();
    }

    /** True when no row has a value. */
    public boolean isEmpty() {
        for (BaseItem item : items) {
            String v = item.getValue();
            if (v != null && v.length() > 0) {
                return false;
            }
        }
        return true;
    }

    public CardInputResult getResult() {
        StringBuilder sb = new StringBuilder();
        for (BaseItem item : items) {
            // Stops at the first invalid row, so later rows are neither checked nor added, and
            // onInputResult is not called. A title "Card number" gives the hint text, a space, and
            // "Card number".
            if (!item.isValid()) {
                String label = item.getTitle();
                CardInputResult invalid = new CardInputResult(false, LanguageStrings.get().hintText + " " + label);
                if (listener != null) {
                    listener.onInputError(invalid.message);
                }
                return invalid;
            }
            String v = item.getValue();
            // A null value leaves the row out, but an empty string is still sent: rows pan "6222"
            // and an empty sms give "pan":"6222","sms":"".
            if (v == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(',');
            }
            // JSONObject.quote adds the quotes and escapes quotes and backslashes, so each pair
            // stays valid JSON.
            sb.append(JSONObject.quote(item.getItemName())).append(':').append(JSONObject.quote(v));
        }
        CardInputResult result = new CardInputResult(true, sb.toString());
        if (listener != null) {
            listener.onInputResult(result);
        }
        return result;
    }

    public CardInputResult collectInput() {
        return getResult();
    }

    /** Every row's name and value. */
    public HashMap<String, String> collectParams() {
        HashMap<String, String> map = new HashMap<String, String>();
        for (BaseItem item : items) {
            // Unlike getResult, this skips no row and checks no validity; with duplicate names the
            // later row's value wins, and null values stay null.
            map.put(item.getItemName(), item.getValue());
        }
        return map;
    }

    public HashMap<String, String> getInputValues() {
        return collectParams();
    }

    /** New promotion options from the server (the promotion row's "options"). */
    public void setOptions(JSONArray options) {
        for (BaseItem item : items) {
            // Every promotion row gets the same options.
            if (item instanceof PromotionItem) {
                ((PromotionItem) item).setOptions(options, "");
            }
        }
    }

    public void setExtraText(String text) {
        extraView.setText(text);
        // Null or empty text hides the line instead of showing it blank.
        extraView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setPromotionListener(View.OnClickListener l) {
        promotionListener = l;
        // The promotion listener also becomes the notice line's click handler.
        extraView.setOnClickListener(l);
    }

    public void setCloseListener(View.OnClickListener l) {
        closeListener = l;
    }

    /** The dialog and the instalment notice of the order page; the notice is shown under the rows. */
    public void init(Object dialog, JSONObject instalmentNotice) {
        // Without a notice, the line keeps its current text and visibility.
        if (instalmentNotice != null) {
            setExtraText(JsonUtils.getString(instalmentNotice, "label"));
        }
    }

    /** Reads the rows again (their values are read when asked, so nothing is cached). */
    public void refreshInput() {
    }

    public void finishEditing() {
        dismissKeyboard();
    }

    public void finishInput() {
        dismissKeyboard();
    }

    public void dismissKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the check keeps the call from failing.
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /** Clears what the user typed. */
    public void reset() {
        for (BaseItem item : items) {
            // Read-only text rows keep their values, and rows that are not text rows are left as
            // they are.
            if (item instanceof InputWidget && !((InputWidget) item).readOnly) {
                ((InputWidget) item).editText.setText("");
            }
        }
    }

    /** After the payment: the typed values are no longer needed. */
    public void onPaySuccess() {
        reset();
    }
}
