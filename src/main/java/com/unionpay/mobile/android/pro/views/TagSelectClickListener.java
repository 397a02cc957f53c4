package com.unionpay.mobile.android.pro.views;

import android.view.View;

final class TagSelectClickListener implements View.OnClickListener {
        final CardPayHost owner;

        TagSelectClickListener(CardPayHost owner) {
                this.owner = owner;
        }

        @Override
        public final void onClick(View v) {
                String tag = (String) v.getTag();
                // selectedTag is stored and updateTags runs before the action request, which is
                // sent with an empty value.
                this.owner.selectedTag = tag;
                CardPayHost.updateTags(this.owner);
                this.owner.requestAction(tag, "");
        }
}
