/*
 * Click listener bound to one list row. It keeps the row holder, position, tag and message given
 * at construction, and on click passes the message, with an empty first argument, to the holder's
 * list view.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

import com.unionpay.mobile.android.utils.StatKeys;

final class SubmitClickListener implements View.OnClickListener {
    final NoCardListView.ViewHolder holder;

    final int position;

    final String tag;

    final String message;

    SubmitClickListener(NoCardListView.ViewHolder viewHolder, int pos, String tag, String msg) {
        holder = viewHolder;
        position = pos;
        this.tag = tag;
        message = msg;
    }

    @Override
    public final void onClick(View view) {
        String[] keys = StatKeys.listItemKeys;
        Object[] values = { Integer.valueOf(position), tag };
        holder.listView.notifyAction("", message);
    }
}
