/*
 * Wraps a single-line EditText with no background that takes all spare width, so views added later
 * sit to its right. Text, hint, selection, input type, filter and enable calls pass through to
 * that EditText. Two settings connect it to a custom keyboard: after prepareForCustomKeyboard is
 * called and a KeyboardListener is set, focus changes report show or hide, and regaining window
 * focus calls onWindowFocus. Without both, neither event is sent.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The text box of an input row: an EditText with room for views on its right. When a custom keyboard (the PIN
 * pads) types into it, the system keyboard stays hidden and the listener hears when the box wants a keyboard.
 */
public class KeyboardHost extends LinearLayout {

    /** The owner of a custom keyboard for the box. */
    public interface KeyboardListener {
        void onKeyboardVisibilityChanged(boolean show);

        void onWindowFocus();

        void resetInput();
    }

    public final EditText editText;
    private KeyboardListener keyboardListener;
    private boolean customKeyboard;

    public KeyboardHost(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setBackgroundColor(0);
        editText.setTextSize(16);
        // A width of 0 with weight 1 makes the EditText fill whatever the right-hand views leave.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus gained asks the listener to show its keyboard, and focus lost asks it to
                // hide it; this happens only in custom-keyboard mode.
                if (customKeyboard && keyboardListener != null) {
                    keyboardListener.onKeyboardVisibilityChanged(hasFocus);
                }
            }
        });
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setSelection(int index) {
        // Clamps the index to the text length, so 10 on a 4-character text puts the cursor at 4.
        editText.setSelection(Math.min(index, editText.length()));
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setFilter(InputFilter filter) {
        // Replaces every existing filter with this single one.
        editText.setFilters(new InputFilter[] {filter});
    }

    public void setInputFilter(InputFilter filter) {
        setFilter(filter);
    }

    public void addFilter(InputFilter filter) {
        // Copies the existing filters and adds the new one at the end, so two filters become three
        // and the earlier limits still apply.
        InputFilter[] old = editText.getFilters();
        InputFilter[] all = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, all, 0, old.length);
        all[old.length] = filter;
        editText.setFilters(all);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void addRightView(View view, LayoutParams lp) {
        addView(view, lp);
    }

    public void addExtraView(View view, LayoutParams lp) {
        addView(view, lp);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The EditText is enabled or disabled explicitly, because enabling this layout does not
        // change its children.
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        keyboardListener = listener;
    }

    /** Digits come from a custom keyboard from now on. */
    public void prepareForCustomKeyboard() {
        customKeyboard = true;
    }

    public void disableSoftInput() {
        // Stops the system keyboard from opening on focus, and hides one that is already open for
        // this window.
        editText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void requestInputFocus() {
        editText.requestFocus();
    }

    public void reset() {
        // Clears the text and every filter, so limits set by setFilter or addFilter are removed
        // too.
        editText.setText("");
        editText.setFilters(new InputFilter[0]);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Window focus coming back calls onWindowFocus, but only in custom-keyboard mode with a
        // listener set.
        if (hasWindowFocus && customKeyboard && keyboardListener != null) {
            keyboardListener.onWindowFocus();
        }
    }
}
