/*
 * Forwards a click on the attached view, the row's icon container, to ItemListener.onItemClick of
 * the owning IconTextItemView. When no listener is set, the click is ignored.
 */
package com.unionpay.mobile.android.widgets;

import android.view.View;

final class IconTextItemClickListener implements View.OnClickListener {
    final IconTextItemView owner;

    IconTextItemClickListener(IconTextItemView iconTextItemView) {
        owner = iconTextItemView;
    }

    @Override
    public final void onClick( View view )
    {
        if(owner.listener != null) {
            owner.listener.onItemClick();
        }
    }
}
