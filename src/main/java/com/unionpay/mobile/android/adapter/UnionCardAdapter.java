/*
 * Lists UPCard entries with an issuer logo, name, disabled message, installment label and a
 * trailing icon, and dims disabled cards. imagePrefix is copied into each holder when the holder
 * is created, so a later change affects only holders created after it. Each bind attaches a
 * UnionCardClickListener, which reports the click and redraws the list. The adapter never changes
 * the selected flags itself.
 */
package com.unionpay.mobile.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.unionpay.mobile.android.languages.LanguageStrings;
import com.unionpay.mobile.android.model.gson.UPCard;
import com.unionpay.mobile.android.utils.CommonUtils;
import com.unionpay.mobile.android.widgets.UPSmartImageView;
import com.unionpay.uppay.R;

public class UnionCardAdapter extends BaseListAdapter<UPCard, UnionCardAdapter.UnionCardViewHolder>
{
    public UnionCardAdapter(Context context)
    {
        super(context);
    }

    // Passed to the view holders to build the issuer logo address.
    public String imagePrefix = "";

    public static class UnionCardViewHolder extends RecyclerView.ViewHolder
    {
        public UPSmartImageView logo;
        public TextView label;
        public TextView disableMsg;
        public TextView installmentLabel;
        public ImageView selectedIcon;

        public String imagePrefix = "";

        /**
         * Keeps the prefix value it was given; a later change to the adapter's imagePrefix does
         * not reach this holder.
         */
        public UnionCardViewHolder(Context context, View itemView, String imagePrefix)
        {
            super(itemView);
            this.imagePrefix = imagePrefix;

            logo = (UPSmartImageView) itemView.findViewById(R.id.iv_item_card_logo);
            label = (TextView) itemView.findViewById(R.id.tv_item_card_label);
            selectedIcon = (ImageView) itemView.findViewById(R.id.iv_item_card_selected);
            disableMsg = (TextView) itemView.findViewById(R.id.iv_item_card_disable_msg);
            installmentLabel = (TextView) itemView.findViewById(R.id.tv_card_installment_label);
        }
    }

    @Override
    public void onBindViewHolder(final UnionCardViewHolder holder, int i)
    {
        if (holder != null)
        {
            UPCard item = getItem(holder.getAdapterPosition());
            if (item != null)
            {
                if (holder.logo != null)
                {
                    // The logo address is built from the holder's prefix and the issuer code. The
                    // resource passed with it is add_card_union for the add-card entry and the
                    // issuer's own logo resource for any other card.
                    holder.logo.loadImage(CommonUtils.getIssuerLogoUrl(holder.imagePrefix, item.getIssuerCode()),
                            item.isAddCard() ? R.drawable.add_card_union :
                                    CommonUtils.getIssuerLogoRes(item.getIssuerCode()));
                }
                if (holder.label != null)
                {
                    holder.label.setText(item.getName());
                }
                if (holder.disableMsg != null)
                {
                    holder.disableMsg.setText(item.getDisableMsg());
                    // An empty or null message hides the view, so a recycled row does not show an
                    // earlier card's message.
                    holder.disableMsg.setVisibility(TextUtils.isEmpty(item.getDisableMsg()) ? View.GONE : View.VISIBLE);
                }
                if (holder.installmentLabel != null)
                {
                    holder.installmentLabel.setText(LanguageStrings.strings.installment);
                    // The label text is the same on every bind; it is shown only when the card is
                    // enabled and also supports installments.
                    holder.installmentLabel.setVisibility(item.isEnable() && item.isSupInstallment() ?
                            View.VISIBLE : View.GONE);
                }
                if (holder.selectedIcon != null)
                {
                    // The add-card entry gets the arrow drawable and every other card gets the
                    // selected tick.
                    holder.selectedIcon.setBackgroundResource(item.isAddCard() ? R.drawable.arrow_r_union : R.drawable.icon_selected);
                    // A card of type "01" shows the icon even when it is not selected; other
                    // unselected cards use INVISIBLE so the row keeps its layout.
                    holder.selectedIcon.setVisibility(item.isSelected() || "01".equals(item.getType()) ? View.VISIBLE : View.INVISIBLE);
                }
                if (holder.itemView != null)
                {
                    // Clickability and dimming follow different rules. An enabled card of type
                    // "02" stays at full opacity but cannot be clicked, while a disabled card is
                    // dimmed to 0.3 and cannot be clicked.
                    holder.itemView.setEnabled(item.isEnable() && !"02".equals(item.getType()));
                    holder.itemView.setAlpha(item.isEnable() ? 1.0f : 0.3f);
                }
            }
            // The listener keeps the holder, so the position is read at click time.
            holder.itemView.setOnClickListener(new UnionCardClickListener(this, holder));
        }
    }

    @Override
    public UnionCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View itemView = LayoutInflater.from(context).inflate(R.layout.upmp_item_union_card, viewGroup, false);
        // Gives the new holder the adapter's current imagePrefix.
        return new UnionCardViewHolder(context, itemView, imagePrefix);
    }
}
