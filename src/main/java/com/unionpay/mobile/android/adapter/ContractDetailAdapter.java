/*
 * Shows a list of label and value text pairs, one row per item, reusing rows through a holder kept
 * in each view's tag. The adapter holds the caller's list itself rather than a copy, so changes to
 * that list appear once the list view refreshes.
 */
package com.unionpay.mobile.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unionpay.mobile.android.model.gson.UPTextItem;
import com.unionpay.uppay.R;

import java.util.List;

public class ContractDetailAdapter extends BaseAdapter {
	public Context context;
	public List<UPTextItem> items;

	public ContractDetailAdapter(List<UPTextItem> items, Context context) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Negative or too-large positions give null instead of throwing.
		return items != null && position >= 0 && position < items.size()
				? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContractDetailViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.upmp_item_contract_detail, parent, false);
			holder = new ContractDetailViewHolder();
			holder.labelView = (TextView) convertView.findViewById(R.id.tv_contract_label);
			holder.valueView = (TextView) convertView.findViewById(R.id.tv_contract_value);
			convertView.setTag(holder);
		} else if (convertView.getTag() instanceof ContractDetailViewHolder) {
			holder = (ContractDetailViewHolder) convertView.getTag();
		}

		// Uses the same bounds check as getItem, so an out-of-range position leaves the row's text
		// unchanged.
		UPTextItem item = items != null && position >= 0 && position < items.size()
				? items.get(position) : null;
		if (item != null && holder != null) {
			if (holder.labelView != null) {
				holder.labelView.setText(item.getLabel());
			}
			if (holder.valueView != null) {
				holder.valueView.setText(item.getValue());
			}
		}
		return convertView;
	}

	public static class ContractDetailViewHolder {
		public TextView labelView;
		public TextView valueView;
	}
}
