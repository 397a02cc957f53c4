/*
 * Free-text name input that is valid when read-only or when getValue returns a non-empty string.
 * It returns "_input_name" as its field key.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;

import org.json.JSONObject;

public final class NameInputItem extends InputWidget {

    @Override
    protected String getFieldKey() {
        return "_input_name";
    }
    
    public NameInputItem(Context context, int position, JSONObject data,
            String content) {
        super(context, position, data, content);
    }
    
    @Override
    public boolean isValid() {
        boolean isValid = false;
        if (readOnly) {
            isValid = true;
        } else {
            isValid = getValue().length() != 0;
        }
        return isValid;
    }
}
