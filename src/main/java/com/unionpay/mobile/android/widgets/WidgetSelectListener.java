/*
 * Callback told which BaseItem was tapped; ExpiryDateWidget passes itself.
 */
package com.unionpay.mobile.android.widgets;

public interface WidgetSelectListener {
    public void onSelected(final BaseItem widget);
}
