/*
 * Builds a vertical, transparent LinearLayout whose only child is a full-width image strip keyGap
 * pixels tall. The strip's background is fetched by id from the per-context DrawableCache.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.unionpay.mobile.android.global.LayoutSizes;
import com.unionpay.mobile.android.resource.DrawableCache;

/**
 * 包含一个页脚图片的布局.
 */
public final class ImageBarLayout extends LinearLayout {
	private DrawableCache resources;
	private ImageView footerImage;
	private ImageView headerImage;
	
	public ImageBarLayout(Context c) {
		super(c);
		resources = DrawableCache.getInstance(c);
		// headerImage is only ever set to null here; footerImage is the one view this layout adds.
		headerImage = null;
		footerImage = null;

		// 默认透明，无底色
		setBackgroundColor(Color.TRANSPARENT);
		setOrientation(VERTICAL);

		footerImage = new ImageView(c);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutSizes.keyGap);
		// The strip is pinned to the bottom of its slot; its width follows the parent and its
		// height comes from LayoutSizes.keyGap.
		lp.gravity = Gravity.BOTTOM;
		addView(footerImage, lp);
		Drawable d = resources.getDrawable(1001, -1, -1);
		if (footerImage != null) {
			footerImage.setBackgroundDrawable(d);
		}
	}
}
