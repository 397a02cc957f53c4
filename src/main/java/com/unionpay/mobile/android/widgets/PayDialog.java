/*
 * Builds a non-cancellable dialog by hand: a white vertical panel with a title, a message and a
 * row of two equal-width buttons, negative on the left. The constructor wires both buttons to
 * forward to Params.listener, then fills the texts through setContent. setContent also stores the
 * texts in the shared Content object, so content always holds the latest ones. setButtons can
 * replace the default wiring, and setContent can be called again to change texts and button
 * visibility while the dialog is up.
 */
package com.unionpay.mobile.android.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.utils.DensityUtils;

/**
 * The dialog PayActivity.showDialog shows: a title, a message and up to two buttons. Each button tells the
 * listener of the Params (the activity sets its own), passing true: the dialog is then dismissed.
 */
public class PayDialog extends Dialog {

    /** What the dialog shows and who hears its buttons. */
    public static class Params {
        public Content content = new Content();
        public ButtonListener listener;

        public static class Content {
            public String title;
            public String message;
            public String positive;
            public String negative;
        }
    }

    public interface ButtonListener {
        void onNegative(boolean dismiss);

        void onPositive(boolean dismiss);
    }

    public final Params.Content content;
    private final Params params;
    private final TextView titleView;
    private final TextView messageView;
    private final Button positiveButton;
    private final Button negativeButton;

    public PayDialog(Activity activity, Params params) {
        super(activity);
        this.params = params;
        // A null content is replaced by a fresh empty Content so that setContent always has
        // somewhere to write. A non-null one is shared with the caller's Params, so its fields
        // change with every setContent call.
        this.content = params.content != null ? params.content : new Params.Content();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key and taps outside the panel don't dismiss the dialog, which leaves the
        // buttons as the way out.
        setCancelable(false);
        // The padding is 16 dp converted to pixels, so the margins match across screen densities.
        // The message gets half of it above and all of it below.
        int pad = DensityUtils.dpToPx(activity, 16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xffffffff);
        titleView = new TextView(activity);
        titleView.setTextSize(18);
        titleView.setTextColor(0xff333333);
        root.addView(titleView);
        messageView = new TextView(activity);
        messageView.setTextSize(15);
        messageView.setTextColor(0xff333333);
        messageView.setPadding(0, pad / 2, 0, pad);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = new Button(activity);
        positiveButton = new Button(activity);
        // Width 0 with weight 1 splits the row evenly between the visible buttons. A GONE button
        // gives its share to the other one.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        buttons.addView(negativeButton, lp);
        // The positive button gets a copy of the same params, so each button holds its own object.
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(lp));
        root.addView(buttons);
        setContentView(root);
        // Both handlers read params.listener at click time, so a listener set on the Params after
        // construction is still heard. With no listener set, a click does nothing.
        setButtons(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PayDialog.this.params.listener != null) {
                    PayDialog.this.params.listener.onNegative(true);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PayDialog.this.params.listener != null) {
                    PayDialog.this.params.listener.onPositive(true);
                }
            }
        });
        // Feeds the content's own fields back in. This only pushes them into the views and applies
        // the rule that hides a button when its text is empty.
        setContent(content.positive, content.negative, content.message, content.title);
    }

    /**
     * Replaces the default forwarding handlers. Once called, the buttons reach Params.listener
     * only if the new handlers call it themselves.
     */
    public void setButtons(View.OnClickListener negative, View.OnClickListener positive) {
        negativeButton.setOnClickListener(negative);
        positiveButton.setOnClickListener(positive);
    }

    /** The texts; a button without text is hidden. */
    public void setContent(String positive, String negative, String message, String title) {
        content.positive = positive;
        content.negative = negative;
        content.message = message;
        content.title = title;
        titleView.setText(title);
        // An empty or null title hides the title view. The message view always stays visible, even
        // when its text is empty.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        positiveButton.setText(positive);
        // Example: positive "OK" with negative null leaves one button, and its weight gives it the
        // whole row.
        positiveButton.setVisibility(TextUtils.isEmpty(positive) ? View.GONE : View.VISIBLE);
        negativeButton.setText(negative);
        negativeButton.setVisibility(TextUtils.isEmpty(negative) ? View.GONE : View.VISIBLE);
    }
}
