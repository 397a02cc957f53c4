/*
 * Builds the last page of a payment, the result page. addCenterWidget puts the result title in the
 * top bar. buildContent fills the scrolling body with the success text, one row per JSON object in
 * config.resultArray, and a confirm button. Each row can have a tap that shows its "msg" and a
 * "..." link that unfolds its "detail"; the per-row ViewHolder ties these views back to this page.
 * Leaving the page by the button or the back key always goes through refreshView, which ends the
 * payment with its result.
 */
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.mobile.android.utils.JsonUtils;
import com.unionpay.mobile.android.widgets.IconLabelItemView;

import org.json.JSONObject;

/**
 * Base of the result page: a title row, the success text and one row per entry of the final
 * query's "result" array (label and value; a "detail" folds out, a "msg" is shown on a tap), and
 * a button that ends the payment with its result.
 */
public abstract class NoCardListView extends NoCardBaseView {
    /**
     * Title row shown in topLayout; built from config.resultTitle, so that value must be set
     * before this page is built.
     */
    protected IconLabelItemView cardPanel;

    public NoCardListView(Context context) {
        super(context);
    }

    @Override
    protected void addCenterWidget() {
        cardPanel = new IconLabelItemView(context, config.resultTitle, new ActionCallback(this));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(CENTER_IN_PARENT, TRUE);
        topLayout.addView(cardPanel, params);
    }

    @Override
    protected void buildContent() {
        // Clears old children first, so building the page again does not stack a second copy of
        // the rows.
        contentLayout.removeAllViews();
        contentLayout.setBackgroundColor(Color.WHITE);
        contentLayout.setOnClickListener(new NoOpClickListener(this));
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setPadding(24, 24, 24, 24);
        TextView info = new TextView(context);
        info.setText(config.successInfo);
        info.setTextColor(getTextColor());
        info.setTextSize(18);
        rows.addView(info);
        // The null check runs on every pass, so a missing result array gives only the text and the
        // button. Entries that are not JSON objects are skipped but still use up an index, so a
        // row's position is its index in the array, e.g. positions 0 and 2 when entry 1 is a
        // string.
        for (int i = 0; config.resultArray != null && i < config.resultArray.length(); i++) {
            Object item = JsonUtils.getItem(config.resultArray, i);
            if (item instanceof JSONObject) {
                rows.addView(createRow(i, (JSONObject) item));
            }
        }
        Button done = new Button(context);
        done.setText(getResources().getString(android.R.string.ok));
        done.setTextColor(getButtonTextColor());
        done.setBackgroundColor(0xff1e88e5);
        // The confirm button leaves through BackClickListener rather than calling refreshView
        // here.
        done.setOnClickListener(new BackClickListener(this));
        rows.addView(done);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        contentLayout.addView(scroll, new RelativeLayout.LayoutParams(-1, -1));
    }

    private View createRow(int position, JSONObject item) {
        // One holder per row; its listView back-reference lets the row's listeners reach
        // notifyAction on this page.
        ViewHolder holder = new ViewHolder();
        holder.listView = this;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        TextView line = new TextView(context);
        line.setText(JsonUtils.getString(item, "label") + "  " + JsonUtils.getString(item, "value"));
        line.setTextColor(getTextColor());
        line.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(line);
        String message = JsonUtils.getString(item, "msg");
        // Only a non-empty "msg" makes the line tappable; the tap carries the row's label as the
        // title.
        if (message.length() > 0) {
            line.setOnClickListener(new SubmitClickListener(holder, position,
                    JsonUtils.getString(item, "label"), message));
        }
        String detail = JsonUtils.getString(item, "detail");
        // With a detail, a "..." link is shown and the full text starts GONE. Both views go into
        // the holder, so ToggleVisibilityClickListener can swap them.
        if (detail.length() > 0) {
            TextView more = new TextView(context);
            more.setText("...");
            more.setTextColor(0xff1e88e5);
            TextView full = new TextView(context);
            full.setText(detail);
            full.setVisibility(View.GONE);
            holder.collapsedView = more;
            holder.expandedView = full;
            more.setOnClickListener(new ToggleVisibilityClickListener(holder));
            row.addView(more);
            row.addView(full);
        }
        return row;
    }

    /** The result page is the last one: leaving it ends the payment with its result. */
    public void refreshView() {
        finishWithResult();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true so the back key is consumed here and ends the payment the same way as the
        // button.
        refreshView();
        return true;
    }

    /** A row's action: shows its message. */
    void notifyAction(String title, String message) {
        showMessage(message, false);
    }

    /** The views of one result row. */
    static final class ViewHolder {
        /**
         * Page the row belongs to; the row's listeners reach it through here.
         */
        NoCardListView listView;
        View expandedView;
        View collapsedView;
    }
}
