/*
 * Click listener that SelectionItem installs on its row container. Each click is passed on, in
 * registration order, to every listener in the owner's clickListeners list.
 */
package com.unionpay.mobile.android.widgets;

import android.view.View;

import java.util.Iterator;

final class ClickForwarder implements View.OnClickListener {
    final SelectionItem owner;
    
    ClickForwarder(SelectionItem owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Iterator<View.OnClickListener> iter = owner.clickListeners.iterator();
        while (iter.hasNext()) {
            View.OnClickListener listener = iter.next();
            listener.onClick(v);
        }
    }
}
