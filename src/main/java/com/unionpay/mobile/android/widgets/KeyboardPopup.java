/*
 * Builds a four-row pad of equal-width buttons in a full-width popup. Each key's id is its digit,
 * with 10 for OK and 20 for delete, and one shared listener tells the keys apart by id. The
 * constructor records the host row and its layout height, and a KeyboardDismissListener receives
 * this object when the popup closes.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * The digit pad the PIN and SMS-code rows show instead of the system keyboard: keys 1-9 and 0 have their digit as
 * view id, 10 closes the pad and 20 deletes; every key goes to the row's listener. While it shows, the row it was
 * opened for (targetView) keeps its height.
 */
public class KeyboardPopup {
    final PopupWindow popup;
    /** The row the pad was opened for, and its height before. */
    View targetView;
    int targetHeight;

    public KeyboardPopup(Context context, View.OnClickListener listener, boolean random, View host) {
        LinearLayout pad = new LinearLayout(context);
        pad.setOrientation(LinearLayout.VERTICAL);
        pad.setBackgroundColor(0xffd0d3d9);
        // The rows are laid out top to bottom: 1-2-3, 4-5-6, 7-8-9, then OK, 0 and delete.
        int[][] rows = {{1, 2, 3}, {4, 5, 6}, {7, 8, 9}, {10, 0, 20}};
        for (int[] row : rows) {
            LinearLayout line = new LinearLayout(context);
            for (int id : row) {
                Button key = new Button(context);
                key.setId(id);
                key.setText(id == 10 ? "OK" : id == 20 ? "DEL" : String.valueOf(id));
                key.setOnClickListener(listener);
                line.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            pad.addView(line);
        }
        popup = new PopupWindow(pad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOnDismissListener(new KeyboardDismissListener(this));
        targetView = host;
        // A host with no layout params yet records WRAP_CONTENT as its height.
        targetHeight = host != null && host.getLayoutParams() != null ? host.getLayoutParams().height
                : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    /** Shows the pad at the bottom of the window of the given view. */
    public void show(View anchor) {
        // A view that is not attached to a window has no window token, and in that case the pad is
        // not shown.
        if (anchor.getWindowToken() != null) {
            popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        popup.dismiss();
    }
}
