/*
 * Handles taps on error-action views whose tag holds a JSON object: a non-empty errMsg is shown as
 * a message, otherwise the tag's action and value are sent through the owner view.
 */
package com.unionpay.mobile.android.pro.views;

import android.text.TextUtils;
import android.view.View;

import com.unionpay.mobile.android.utils.JsonUtils;

import org.json.JSONObject;

final class ErrorActionClickListener
  implements View.OnClickListener
{
  final CardPayFormView owner;

  ErrorActionClickListener(CardPayFormView cardPayFormView)
  {
    this.owner = cardPayFormView;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The tag must be a JSONObject, because any other tag throws ClassCastException here.
    JSONObject localJSONObject = (JSONObject)paramView.getTag();
    String str1 = JsonUtils.getString(localJSONObject, "errMsg");
    if ((str1 != null) && (!TextUtils.isEmpty(str1)))
    {
      this.owner.showMessage(str1, false);
      return;
    }
    String str2 = JsonUtils.getString(localJSONObject, "action");
    String str3 = JsonUtils.getString(localJSONObject, "value");
    // Appends carrier_tp 7 as one more JSON-style field, so value is taken as a field list without
    // braces; a null value becomes the text null before the suffix.
    CardPayFormView.sendAction(this.owner, str2, str3 + ",\"carrier_tp\":\"7\"");
  }
}
