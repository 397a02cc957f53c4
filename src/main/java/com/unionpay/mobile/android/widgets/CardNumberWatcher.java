/*
 * Keeps the card-number field grouped as blocks of four digits separated by spaces while the user
 * types or deletes. beforeTextChanged notes when the single character being removed is a space.
 * onTextChanged then also drops the digit before that space, rebuilds the spaced text, writes it
 * back to the owner's field and restores the cursor position recorded by formatWithSpaces.
 */
package com.unionpay.mobile.android.widgets;

import android.text.Editable;
import android.text.TextWatcher;

final class CardNumberWatcher implements TextWatcher {
    private boolean ignoreChange;
    private boolean deletePending;
    private int cursorPos;
    final CardNumberInputItem owner;
    
    CardNumberWatcher(CardNumberInputItem owner) {
        this.owner = owner;
        // ignoreChange stays true while idle and is cleared only during the write-back, so any
        // change callback raised by setText is skipped instead of being formatted again.
        ignoreChange = true;
        deletePending = false;
    }

    @Override
    public void afterTextChanged(Editable e) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (count == 1 && after == 0 && s.charAt(start) == ' ') {
            deletePending = true;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (ignoreChange) {
            // Deleting a separator space also removes the digit before it
            if (deletePending) {
                // Example: backspacing over the space in "1234 5" leaves "12345" with start 4.
                // Head "123" plus tail "5" gives "1235", and start moves to 3.
                CharSequence head = s.subSequence(0, start - 1);
                if (start < s.length()) {
                    StringBuilder sb = new StringBuilder(head.toString());
                    CharSequence tail = s.subSequence(start, s.length());
                    sb.append(tail);
                    s = sb.toString();
                } else {
                    s = head.toString();
                }
                start--;
                deletePending = false;
            }
            ignoreChange = false;
            String formatted = formatWithSpaces(s, start + count);
            owner.inputField.setText(formatted);
            if (cursorPos > 23) {
                cursorPos = 23;
            }
            owner.inputField.setSelection(cursorPos);
            ignoreChange = true;
        }
    }
    
    // Groups the digits in fours and records where the cursor lands
    private String formatWithSpaces(CharSequence s, int offset) {
        int count = 0;
        int lastPos = s.length();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < lastPos ; i++) {
            char c = s.charAt(i);
            if (c != ' ') {
                ++count;
                // count & 3 equals 1 at the 5th, 9th, 13th and later digits, so a space goes
                // before each of them: "12345" becomes "1234 5".
                if (i != 0 && ((count & 3) == 1)) {
                    sb.append(' ');
                }
            }
            // The cursor is recorded before the character at offset is appended, so it lands just
            // ahead of that character. An offset at the end puts it after the last character.
            if (i == offset) {
                cursorPos = sb.length();
            }
            if (c != ' ') {
                sb.append(c);
            }
        }
        if (offset == lastPos) {
            cursorPos = sb.length();
        }
        return sb.toString();
    }
}
