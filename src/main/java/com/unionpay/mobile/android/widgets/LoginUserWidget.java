/*
 * Login user input with the same rule as LoginUserNameWidget. skipValidation passes outright, a
 * non-empty regex must match the whole text, and without a regex the text must be 1 to 64
 * characters long.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;

import org.json.JSONObject;

public final class LoginUserWidget extends InputWidget {
    public LoginUserWidget(Context context, int index, JSONObject template, String selectProtocol) {
        super(context, index, template, selectProtocol);
    }

    /* (non-Javadoc)
     * @see com.unionpay.mobile.android.widgets.InputWidget#isValid()
     */
    @Override
    public final boolean isValid() {
        boolean isValid = skipValidation;
        if (!isValid) {
            String textString = "";
            if (getInputText() != null) {
            	textString = getInputText();
            }
            if (regex != null && regex.length() > 0) {
                isValid = textString.matches(regex);
            } else {
                // Example: an empty entry fails, a 64-character entry passes, and a 65-character
                // entry fails.
                isValid = (textString.length() > 0 && textString.length() <= 64);
            }
        }
        return isValid;
    }

    /* (non-Javadoc)
     * @see com.unionpay.mobile.android.widgets.InputWidget#getKeyName()
     */
    @Override
    protected final String getKeyName() {
        return "login_user";
    }
}
