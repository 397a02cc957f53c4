/*
 * A dialog with a spinner and a title, whose tip and button row stay hidden until back is pressed.
 * Pages call setContent and setButtons before showing it. onBackPressed reveals the question
 * instead of closing, and either button hides the question again before its listener runs, so the
 * dialog stays up unless a listener dismisses it.
 */
package com.unionpay.mobile.android.nocard.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The progress dialog of a page. While it shows, back asks whether to stop waiting: the title and
 * tip with the ok and cancel buttons set by setButtons and setContent.
 */
public final class LoadingDialog extends Dialog {
    private final TextView title;
    private final TextView tip;
    private final Button ok;
    private final Button cancel;
    private final LinearLayout confirmRow;

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android requires window features to be
        // requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps outside cannot dismiss it, and back goes to onBackPressed, which shows the question
        // instead.
        setCancelable(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(40, 40, 40, 40);
        root.addView(new ProgressBar(context));
        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        root.addView(title);
        tip = new TextView(context);
        tip.setTextColor(0xff666666);
        // The tip and the button row start hidden and appear only after back is pressed.
        tip.setVisibility(View.GONE);
        root.addView(tip);
        confirmRow = new LinearLayout(context);
        confirmRow.setVisibility(View.GONE);
        ok = new Button(context);
        cancel = new Button(context);
        confirmRow.addView(ok);
        confirmRow.addView(cancel);
        root.addView(confirmRow);
        setContentView(root);
    }

    /** The listeners of the ok and cancel buttons; each also closes the question. */
    public void setButtons(final View.OnClickListener okListener,
            final View.OnClickListener cancelListener) {
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question closes before the listener runs, so a listener that shows it again
                // is not undone.
                hideQuestion();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideQuestion();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
    }

    /**
     * Sets text only; the question shows whatever texts are current when back is pressed.
     */
    public void setContent(String okText, String cancelText, String tipText, String titleText) {
        ok.setText(okText);
        cancel.setText(cancelText);
        tip.setText(tipText);
        title.setText(titleText);
    }

    @Override
    public void onBackPressed() {
        // Back never closes the dialog. It only shows the question, so pressing back a second time
        // changes nothing.
        tip.setVisibility(View.VISIBLE);
        confirmRow.setVisibility(View.VISIBLE);
    }

    private void hideQuestion() {
        tip.setVisibility(View.GONE);
        confirmRow.setVisibility(View.GONE);
    }
}
