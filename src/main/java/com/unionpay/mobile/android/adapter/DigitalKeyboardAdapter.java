/*
 * Supplies the twelve keys of a numeric keypad laid out in three columns: digits 1 to 9, then
 * delete, 0 and hide. getView shows a digit as text, or shows an icon for the two special keys,
 * hiding whichever view the key does not use.
 */
package com.unionpay.mobile.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.unionpay.uppay.R;

import java.util.ArrayList;
import java.util.List;

public class DigitalKeyboardAdapter extends BaseAdapter {
	/**
	 * Both markers are negative numbers as text, so neither can equal one of the single-digit
	 * keys.
	 */
	public static final String DELETE_TAG = "-1";
	public static final String HIDE_TAG = "-2";
	/**
	 * Built once in the static block and shared by every adapter; list order is grid order, so
	 * with three columns positions 9, 10 and 11 form the bottom row: delete, 0, hide.
	 */
	public static final List<String> keys = new ArrayList<String>(12);
	public final Context context;

	static {
		for (int i = 1; i < 10; i++) {
			keys.add(String.valueOf(i));
		}
		keys.add(DELETE_TAG);
		keys.add(String.valueOf(0));
		keys.add(HIDE_TAG);
	}

	public DigitalKeyboardAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Twelve keys over three columns gives four rows.
	 */
	public int getSpanCount() {
		return 3;
	}

	@Override
	public int getCount() {
		return keys.size();
	}

	@Override
	public String getItem(int position) {
		// Valid only for positions 0 to 11; any other index makes the list lookup throw.
		return keys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KeyboardViewHolder holder = null;
		if (convertView == null) {
			// Inflated without a parent, so the row gets default layout params from the grid.
			convertView = View.inflate(context, R.layout.upmp_item_digital_keyboard, null);
			holder = new KeyboardViewHolder();
			holder.numView = (TextView) convertView.findViewById(R.id.tv_digital_keyboard_num);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_digital_keyboard_btn);
			convertView.setTag(holder);
		} else {
			// Assumes every reused view was made by this method and carries a KeyboardViewHolder.
			holder = (KeyboardViewHolder) convertView.getTag();
		}

		String key = getItem(position);
		// Each branch sets the visibility of both views, so a recycled row never keeps the other
		// key kind's text or icon; delete uses keyleft_bg and hide uses keyright_bg.
		if (DELETE_TAG.equals(key) || HIDE_TAG.equals(key)) {
			if (holder.numView != null) {
				holder.numView.setVisibility(View.GONE);
			}
			if (holder.iconView != null) {
				holder.iconView.setImageResource(DELETE_TAG.equals(key)
						? R.drawable.keyleft_bg : R.drawable.keyright_bg);
				holder.iconView.setVisibility(View.VISIBLE);
			}
		} else {
			if (holder.numView != null) {
				holder.numView.setText(key);
				holder.numView.setVisibility(View.VISIBLE);
			}
			if (holder.iconView != null) {
				holder.iconView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	public static class KeyboardViewHolder {
		public TextView numView;
		public ImageView iconView;
	}
}
