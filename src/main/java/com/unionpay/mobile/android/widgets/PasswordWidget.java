/*
 * Password input field that sets a password input type on its edit text. It counts as valid when
 * the entered value is non-null and not empty.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;

import org.json.JSONObject;

public final class PasswordWidget extends InputWidget {
	public PasswordWidget(Context h, int id, JSONObject o, String clz) {
		super(h, id, o, clz);
		// 文本密码输入类型
		editText.setInputType(129);
	}
	
	@Override
	public final boolean isValid() {
		String v = getValue();
		return v != null && v.length() > 0 ? true : false;
	}
	
	@Override
	protected final String getTypeName() {
		return "login_pwd";
	}
}
