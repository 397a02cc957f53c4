/*
 * Runs the owner's card list query, calls finishCardListQuery, then posts the Bundle, possibly
 * null, as message 2001 when the owner has a handler.
 */
package com.unionpay.mobile.android.hce;

import android.os.Bundle;

final class QueryRunnable implements Runnable {

	final CardManager owner;

	QueryRunnable(CardManager cardManager) {
		this.owner = cardManager;
	}

	@Override
	public void run() {
		Bundle bundle = this.owner.queryCardList(this.owner.cardListQuery);
		this.owner.finishCardListQuery();
		if (this.owner.handler != null) {
			this.owner.handler.sendMessage(this.owner.handler.obtainMessage(
					2001, bundle == null ? null : bundle));
		}
	}
}
