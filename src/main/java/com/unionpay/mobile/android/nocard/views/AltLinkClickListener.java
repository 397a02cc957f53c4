/*
 * Click handler for BindCardView that opens a page titled with the alt label, at the "href" string
 * read from the payInfo.altLink JSON.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

import com.unionpay.mobile.android.languages.Languages;
import com.unionpay.mobile.android.utils.JsonUtils;

final class AltLinkClickListener implements View.OnClickListener
{
	final BindCardView page;

	AltLinkClickListener(BindCardView v)
	{
		page = v;
	}

	public final void onClick(View v)
	{
		page.openPage(Languages.StringTable.altLabel, JsonUtils.getString(page.payInfo.altLink, "href"));
	}
}
