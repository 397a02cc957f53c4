/*
 * Edits a bank card number. A CardNumberWatcher regroups the digits into blocks of four while this
 * class limits the field, reads it back without spaces and checks it. Optional rules from the
 * data's "regex" array become RegexRule objects in the constructor. isValid tries them in order
 * and falls back to a 13–19 digit length test plus the Luhn checksum. A read-only item takes its
 * value from the content string and is always valid.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.unionpay.mobile.android.utils.JsonUtils;

public final class CardNumberInputItem extends InputWidget {
    private TextWatcher watcher = null;
    private ArrayList<RegexRule> regex = null;
    
    @Override
    protected String getFieldKey() {
        return "_input_cardNO";
    }

    public CardNumberInputItem(Context context, int position, JSONObject data,
            String content) {
        super(context, position, data, content, (byte) 0);
        watcher = new CardNumberWatcher(this);
        regex = null;
        inputField.addTextChangedListener(watcher);
        // 23 characters hold 19 digits plus the four separator spaces the watcher inserts.
        inputField.addFilter(new InputFilter.LengthFilter(23));
        inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (readOnly) {
            inputField.setEnabled(false);
        }
        JSONArray jsonRegex = JsonUtils.getJSONArray(data, "regex");
        if (jsonRegex != null) {
            if (regex == null) {
                regex = new ArrayList<RegexRule>();
            }
            for (int x=0; x<jsonRegex.length(); x++) {
                JSONObject item = (JSONObject)JsonUtils.getItem(jsonRegex, x);
                if (item != null) {
                    regex.add(new RegexRule(item));
                }
            }
        }
    }
    
    // Luhn checksum: the last character is the check digit of the rest
    private static boolean luhnCheck(String cardNo) {
        int len = cardNo.length();
        int sum = 0;
        // Walks right to left starting at the digit just before the check digit, doubling that
        // digit and every second one after it. A doubled value above 9 is reduced to its digit
        // sum, e.g. 7 becomes 14 and then 5.
        for (int i=len-2, j=0; i>=0; --i, j++) {
            int digit = cardNo.charAt(i) - '0';
            if (j % 2 == 0) {
                digit = digit * 2;
                digit = digit / 10 + digit % 10;
            }
            sum += digit;
        }
        char checkBit;
        // Example "059": 5 doubles to 10 and reduces to 1, and 0 adds nothing. The sum of 1 gives
        // check digit 9, which matches the last character.
        checkBit = (sum % 10 == 0) ? '0' : (char)('0' + (10 - (sum % 10)));
        return (checkBit == cardNo.charAt(len - 1));
    }

    @Override
    public String getValue() {
        String value = readOnly? getContent(): inputField.getText();
        // Spaces are stripped so that length tests and patterns see digits only, e.g. "1234 5678"
        // becomes "12345678".
        return value.replace(" ", "");
    }

    @Override
    public boolean isValid() {
        boolean valid = true;
        if (!readOnly) {
            String cardNo = getValue();
            if (regex != null && regex.size() > 0) {
                boolean matched = false;
                for (int x=0; x<regex.size(); x++) {
                    RegexRule rr = regex.get(x);
                    if (rr.getPattern() != null) {
                        matched = cardNo.matches(rr.getPattern());
                    }
                    if (matched) {
                        if (rr.isCheckEnabled()) {
                            // The rule's prefix is prepended before the checksum, so the check
                            // digit also covers those extra digits.
                            valid = luhnCheck(rr.getPrefix() + cardNo);
                        } else {
                            if (13 <= cardNo.length() && 
                                    19 >= cardNo.length()) {
                                valid = true;
                            } else {
                                valid = false;
                            }
                        }
                        // The first matching rule decides the result; later rules and the fallback
                        // are not consulted.
                        return valid;
                    }
                }
            }
            if (13 <= cardNo.length() && 
                    19 >= cardNo.length()) {
                if (!luhnCheck(cardNo)) {
                    valid = false;
                }
            } else {
                valid = false;
            }
        }
        return valid;
    }

    final class RegexRule {
        private String pattern = null;
        private String prefix = null;
        private String checkFlag = null;
        public RegexRule(JSONObject data) {
            pattern = JsonUtils.getString(data, "pattern");
            prefix = JsonUtils.getString(data, "prefix");
            checkFlag = JsonUtils.getString(data, "isCheck");
        }
        
        public String getPattern() {
            return pattern;   
        }
        
        public String getPrefix() {
            return prefix;
        }
        
        public boolean isCheckEnabled() {
            // A missing "isCheck", or any value other than "false" in any letter case, turns the
            // Luhn check on.
            return checkFlag == null || !("false".equalsIgnoreCase(checkFlag));
        }
    }
}
