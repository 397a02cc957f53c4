/*
 * Click handler for BindCardView that opens a page titled with the av label, at the "href" string
 * read from the payInfo.avLink JSON.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

import com.unionpay.mobile.android.languages.Languages;
import com.unionpay.mobile.android.utils.JsonUtils;

final class AvLinkClickListener implements View.OnClickListener
{
	final BindCardView page;

	AvLinkClickListener(BindCardView v)
	{
		page = v;
	}

	public final void onClick(View v)
	{
		page.openPage(Languages.StringTable.avLabel, JsonUtils.getString(page.payInfo.avLink, "href"));
	}
}
