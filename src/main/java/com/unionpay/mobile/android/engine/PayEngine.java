/*
 * Base class for engines bound to a Context. It builds framed field strings and forwards single
 * key/value events to the hosting PayActivity.
 */
package com.unionpay.mobile.android.engine;

import android.content.Context;
import android.text.TextUtils;

import com.unionpay.uppay.PayActivity;

import java.text.DecimalFormat;

public abstract class PayEngine
{
	public Context context = null;

	public PayEngine(Context p_context)
	{
		context = p_context;
	}

	public String formatField(String paramTrade)
	{
		return formatFieldWithLength(paramTrade, 9999);
	}

	/**
	 * Frames the value as "0" + value + "9" + a length of at least four digits, e.g. ("123", 12)
	 * gives "012390012". A negative length uses its absolute value, and an empty value gives "".
	 */
	public String formatFieldWithLength(String paramTrade, int length)
	{
		StringBuffer result = new StringBuffer();

		if (!TextUtils.isEmpty(paramTrade))
		{
			try
			{
				result.append("0");
				result.append(paramTrade);
				result.append("9");

				if (length < 0)
					length = Math.abs(length);

				DecimalFormat df = new DecimalFormat("0000");
				result.append(df.format(length));
			}
			catch (Exception e)
			{
			}
		}

		return result.toString();
	}

	/**
	 * Does nothing unless both key and value are non-empty and the context is a PayActivity.
	 */
	public void notifyActivity(String p_action, String p_key, String p_value)
	{
		String[] keys = null;
		String[] values = null;

		if (TextUtils.isEmpty(p_key) || TextUtils.isEmpty(p_value))
			return;

		keys = new String[1];
		values = new String[1];
		keys[0] = p_key;
		values[0] = p_value;

		if (context instanceof PayActivity)
		{
			((PayActivity) context).sendEvent(p_action, keys, values);
		}

	}

}
