/*
 * Builds a two-part row inside BaseItem's rootLayout: the label at button height on the left, and
 * the KeyboardHost filling the rest of the width to its right. The description sets the behaviour:
 * readonly disables the box and makes getValue return the preset value, and a row not marked
 * required skips validation. After each edit, the new text goes to the one TextChangeListener, if
 * one is set.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.global.ThemeSizes;
import com.unionpay.mobile.android.utils.JsonUtils;

import org.json.JSONObject;

/**
 * A text row of a form: the label, then the box the user types in (editText; inputView and inputField are the same
 * box). The description gives the hint ("placeholder"), a preset value ("value"), "readonly", "required" and the
 * "regex" a value must match. A read-only row sends the preset value; an optional row passes the checks.
 */
public class InputWidget extends BaseItem {

    /** Told each time the text changes. */
    public interface TextChangeListener {
        void onTextChanged(KeyboardHost host, String text);
    }

    public final KeyboardHost editText;
    public final KeyboardHost inputView;
    public final KeyboardHost inputField;
    public final TextView labelView;
    public final int index;
    public final boolean readOnly;
    public final boolean optional;
    public final boolean skipValidation;
    public final String regex;
    /** The number of characters a custom keyboard typed. */
    protected int digitCount;
    private TextChangeListener textChangeListener;

    public InputWidget(Context context, int index, JSONObject data, String prefix) {
        super(context, data, prefix);
        this.index = index;
        readOnly = "1".equals(JsonUtils.getString(data, "readonly"));
        optional = !isRequired();
        // Mirrors optional: a row that is not required is never checked.
        skipValidation = optional;
        regex = JsonUtils.getString(data, "regex");
        labelView = new TextView(context);
        // The box is placed RIGHT_OF the label, so the label needs an id, and its hashCode is used
        // as that id.
        labelView.setId(labelView.hashCode());
        labelView.setTextSize(ThemeSizes.textSizeNormal);
        labelView.setTextColor(0xff333333);
        labelView.setText(getTitle());
        // A width of -2 is WRAP_CONTENT, so the label is only as wide as its text.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, ThemeSizes.buttonHeight);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        labelView.setGravity(android.view.Gravity.CENTER_VERTICAL);
        rootLayout.addView(labelView, lp);
        editText = new KeyboardHost(context);
        inputView = editText;
        inputField = editText;
        editText.setHint(JsonUtils.getString(data, "placeholder"));
        // Only a non-empty preset is written into the box, so the hint shows otherwise.
        if (getContent().length() > 0) {
            editText.setText(getContent());
        }
        // A read-only row shows its preset value but cannot be edited.
        editText.setEnabled(!readOnly);
        // A width of -1 is MATCH_PARENT, so the box takes the width left to the right of the
        // label.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(-1, ThemeSizes.buttonHeight);
        lp2.addRule(RelativeLayout.RIGHT_OF, labelView.getId());
        lp2.leftMargin = ThemeSizes.marginSmall;
        rootLayout.addView(editText, lp2);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is read at each change, so it can be set after construction or
                // cleared with null.
                if (textChangeListener != null) {
                    textChangeListener.onTextChanged(editText, s.toString());
                }
            }
        });
    }

    /** The constructor of the rows that lay out the box themselves; the byte only tells it apart. */
    public InputWidget(Context context, int index, JSONObject data, String prefix, byte unused) {
        this(context, index, data, prefix);
    }

    public void setTextChangeListener(TextChangeListener listener) {
        textChangeListener = listener;
    }

    public String getInputText() {
        return editText.getText();
    }

    @Override
    public String getValue() {
        // A read-only row sends the described value, whatever text the box shows.
        return readOnly ? getContent() : getInputText();
    }

    /** A typed value must match the regex when there is one; an optional row passes. */
    @Override
    public boolean isValid() {
        if (skipValidation) {
            return true;
        }
        // For example, a required row with regex \d{6} accepts "123456" and rejects "12a456" and
        // "", because matches must cover the whole text. An empty regex accepts any non-empty
        // text.
        String v = getValue();
        return v != null && v.length() > 0 && (regex.length() == 0 || v.matches(regex));
    }

    /** The key the value is sent under. */
    protected String getKeyName() {
        return getItemName();
    }

    @Override
    public String getItemName() {
        String name = super.getItemName();
        return name;
    }
}
