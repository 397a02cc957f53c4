/*
 * Shows payment cards in a list view, using two row layouts: ordinary card rows and tip rows,
 * chosen by the card's tip flag. getView asks getItemViewType for the layout, then getViewByType
 * inflates or reuses a row and fills its cached holder from the card at that position. isEnabled
 * makes rows for disabled cards, or for types "02" and "03", unselectable. bankCode is combined
 * with each card's issuer code to build the logo address.
 */
package com.unionpay.mobile.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.unionpay.mobile.android.languages.LanguageStrings;
import com.unionpay.mobile.android.model.gson.UPCard;
import com.unionpay.mobile.android.utils.CommonUtils;
import com.unionpay.mobile.android.widgets.UPSmartImageView;
import com.unionpay.uppay.R;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends BaseAdapter {
	public final Context context;
	public final LayoutInflater inflater;
	/**
	 * Starts as an empty list so getCount returns 0 when the constructor is given no cards.
	 */
	public List<UPCard> cards = new ArrayList<UPCard>(0);
	public String bankCode = "";

	public CardAdapter(Context context, List<UPCard> cards, String bankCode) {
		this.context = context;
		this.bankCode = bankCode;
		this.inflater = LayoutInflater.from(context);
		// Copies the caller's cards into this adapter's own list, so adding or removing entries in
		// the caller's list later does not change the rows.
		if (cards != null && this.cards != null) {
			this.cards.clear();
			this.cards.addAll(cards);
		}
	}

	@Override
	public int getCount() {
		return cards == null ? 0 : cards.size();
	}

	@Override
	public UPCard getItem(int position) {
		// A position at or past the end gives null, and every caller here treats null as a row
		// with no data.
		return cards != null && position < cards.size() ? cards.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two values 0 and 1 returned by getItemViewType, so the list keeps a
		// separate recycle pool for each and getViewByType only receives a convertView built for
		// the same layout.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// A missing card falls back to type 0, the ordinary card row.
		return getItem(position) != null && getItem(position).isCardTip() ? 1 : 0;
	}

	@Override
	public boolean isEnabled(int position) {
		if (cards != null && position >= 0 && position < cards.size()) {
			UPCard card = cards.get(position);
			// Positions outside the list and null cards stay selectable; only a real card that is
			// disabled or of type "02" or "03" blocks the click.
			if (card != null && (!card.isEnable() || "02".equals(card.getType()) || "03".equals(card.getType()))) {
				return false;
			}
		}

		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getViewByType(position, convertView, parent, getItemViewType(position));
	}

	private View getViewByType(int position, View convertView, ViewGroup parent, int type) {
		View view = null;
		switch (type) {
			case 0: {
				CardViewHolder holder = null;
				// A new row is inflated against the parent without being attached, and its views
				// are looked up once and stored in the tag for later reuse.
				if (convertView == null) {
					view = inflater.inflate(R.layout.upmp_item_card, parent, false);
					holder = new CardViewHolder();
					holder.label = (TextView) view.findViewById(R.id.tv_item_card_label);
					holder.msgText = (TextView) view.findViewById(R.id.iv_item_card_msg);
					holder.installmentLabel = (TextView) view.findViewById(R.id.tv_card_installment_label);
					holder.selectedIcon = (ImageView) view.findViewById(R.id.iv_item_card_selected);
					holder.logo = (UPSmartImageView) view.findViewById(R.id.iv_item_card_logo);
					holder.divider = view.findViewById(R.id.view_card_divider);
					view.setTag(holder);
				} else {
					view = convertView;
					// If a reused row carries some other tag, holder stays null and the row is
					// returned without new data.
					if (view.getTag() != null && view.getTag() instanceof CardViewHolder)
						holder = (CardViewHolder) view.getTag();
				}

				UPCard card = getItem(position);
				if (holder != null && card != null) {
					if (holder.logo != null) {
						// Add-card entries pass the add_card drawable as the second argument;
						// every other card passes the bank logo resource for its issuer code.
						holder.logo.loadImage(CommonUtils.getLogoUrl(bankCode, card.getIssuerCode()),
								card.isAddCard() ? R.drawable.add_card
										: CommonUtils.getBankLogoRes(card.getIssuerCode()));
					}

					if (holder.label != null) {
						holder.label.setText(card.getName());
						holder.label.setTextColor(CommonUtils.getColor(
								context, card.isEnable() ? R.color.upmp_black_ff333333 : R.color.upmp_black_ff999999));
					}

					if (holder.msgText != null) {
						// Enabled cards with a limit message show it, enabled cards without one
						// hide the line, and disabled cards show their own disable message or, if
						// it is empty, the shared unavailable text in a lighter color.
						if (card.isEnable() && !TextUtils.isEmpty(card.getLimitMsg())) {
							holder.msgText.setText(card.getLimitMsg());
							holder.msgText.setVisibility(View.VISIBLE);
						} else if (card.isEnable()) {
							holder.msgText.setVisibility(View.GONE);
						} else {
							String msg = LanguageStrings.instance.cardUnavailableMsg;
							if (!TextUtils.isEmpty(card.getDisableMsg())) {
								msg = card.getDisableMsg();
							}
							holder.msgText.setText(msg);
							holder.msgText.setTextColor(CommonUtils.getColor(
									context, R.color.upmp_black_59000000));
							holder.msgText.setVisibility(View.VISIBLE);
						}
					}

					if (holder.installmentLabel != null) {
						holder.installmentLabel.setText(LanguageStrings.instance.installmentLabel);
						holder.installmentLabel.setVisibility(
								card.isEnable() && card.isSupInstallment() ? View.VISIBLE : View.GONE);
					}

					if (holder.selectedIcon != null) {
						holder.selectedIcon.setBackgroundResource(card.isAddCard() ? R.drawable.arrow_r : R.drawable.choose);
						// The check icon appears for a selected card or any card of type "01";
						// add-card rows use the arrow drawable instead of the check.
						holder.selectedIcon.setVisibility(card.isSelected() || "01".equals(card.getType())
								? View.VISIBLE : View.GONE);
					}

					// The divider of the last row spans the full width
					if (cards != null && cards.size() == position + 1 && holder.divider != null) {
						// The margins are changed on the existing params object, and only when the
						// row's parent gives margin params.
						ViewGroup.LayoutParams params = holder.divider.getLayoutParams();
						if (params instanceof ViewGroup.MarginLayoutParams) {
							((ViewGroup.MarginLayoutParams) params).leftMargin = CommonUtils.getDimensionPixelSize(context, R.dimen.upmp_dp_00);
							((ViewGroup.MarginLayoutParams) params).rightMargin = CommonUtils.getDimensionPixelSize(context, R.dimen.upmp_dp_00);
						}
					}
				}
				break;
			}
			case 1: {
				CardTipViewHolder holder = null;
				if (convertView == null) {
					// Tip rows have a single label, filled from the card name.
					view = inflater.inflate(R.layout.upmp_item_card_tip, parent, false);
					holder = new CardTipViewHolder();
					holder.label = (TextView) view.findViewById(R.id.tv_item_card_label);
					view.setTag(holder);
				} else {
					view = convertView;
					if (view.getTag() != null && view.getTag() instanceof CardTipViewHolder)
						holder = (CardTipViewHolder) view.getTag();
				}

				UPCard card = getItem(position);
				if (holder != null && card != null) {
					if (holder.label != null) {
						holder.label.setText(card.getName());
					}
				}
				break;
			}
		}
		// Stays null only for a type other than 0 or 1, which getItemViewType never returns.
		return view;
	}

	/**
	 * Any field is null when the layout lacks its id, which is why every use in getViewByType
	 * checks it first.
	 */
	public static class CardViewHolder {
		public UPSmartImageView logo;
		public TextView label;
		public ImageView selectedIcon;
		public TextView msgText;
		public TextView installmentLabel;
		public View divider;
	}

	public static class CardTipViewHolder {
		public TextView label;
	}
}
