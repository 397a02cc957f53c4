/*
 * Wraps a vertical RecyclerView whose InstallmentAdapter draws the given plans. The widget gives
 * the adapter an InstallmentsWidgetListener that bundles the widget with the caller's click
 * listener, so a tap can reach both. The chosen plan is kept in the public field selected, which
 * selectInstallment writes.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.unionpay.mobile.android.adapter.BaseListAdapter;
import com.unionpay.mobile.android.adapter.InstallmentAdapter;
import com.unionpay.mobile.android.model.gson.UPInstallment;

import java.util.List;

/**
 * The instalment choice of the order page: one cell per plan (InstallmentAdapter); a tap selects the plan here and
 * tells the item listener.
 */
public class UPInstallmentsWidget extends LinearLayout {

    /** The adapter's listener: the widget the tapped plan is selected in, and who hears the tap. */
    public static class InstallmentsWidgetListener implements InstallmentAdapter.InstallmentListener {
        public final UPInstallmentsWidget widget;
        public final BaseListAdapter.OnItemClickListener itemClickListener;

        public InstallmentsWidgetListener(UPInstallmentsWidget widget, BaseListAdapter.OnItemClickListener listener) {
            this.widget = widget;
            this.itemClickListener = listener;
        }
    }

    public final InstallmentAdapter adapter;
    /**
     * Stays null until selectInstallment accepts a plan. After that it holds the last enabled plan
     * chosen.
     */
    public UPInstallment selected;

    @SuppressWarnings("unchecked")
    public UPInstallmentsWidget(Context context, List<UPInstallment> plans, BaseListAdapter.OnItemClickListener listener) {
        super(context);
        setOrientation(VERTICAL);
        adapter = new InstallmentAdapter(context);
        // The caller's list itself becomes the adapter's items; it is not copied.
        adapter.items = plans;
        adapter.listener = new InstallmentsWidgetListener(this, listener);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        addView(list);
    }

    /** The plan chosen in the widget; a disabled plan is not taken. */
    public static void selectInstallment(UPInstallmentsWidget widget, UPInstallment installment) {
        // A null widget, a null plan, or a plan whose isEnable() is false leaves the previous
        // selection in place.
        if (widget != null && installment != null && installment.isEnable()) {
            widget.selected = installment;
        }
    }
}
