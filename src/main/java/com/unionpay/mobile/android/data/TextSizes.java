/*
 * Process-wide text sizes, static and public, so any code can reassign them.
 */
package com.unionpay.mobile.android.data;

public class TextSizes
{
	public static float titleSize = 23.0f;
	public static float bodySize = 14.0f;
}
