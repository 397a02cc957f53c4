/*
 * Applies bank service events to the owner's per-package state on the handler's thread. Message
 * 2001 refreshes the card list and signals it ready; 2002 refreshes one package; 2003 stores a
 * result and marks its PackageRecord done; 2005 and 2006 mark the record interrupted and the
 * CardSession disconnected. Missing records and sessions are created, so each of these package
 * events leaves an entry keyed by package name.
 */
package com.unionpay.mobile.android.hce;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.mobile.android.utils.Logger;

final class ResultHandler implements Handler.Callback {
	
	final CardManager owner;
	
	ResultHandler(CardManager cardManager) {
		owner = cardManager;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2001: {
			owner.refreshCardList();
			owner.onCardListReady();
		}
			break;
		case 2002: {
			String pkgName = (String) msg.obj;
			owner.refreshPackage(pkgName);
		}
			break;

		case 2003: {

			Bundle bundle = (Bundle) msg.obj;
			if (bundle != null) {
				String pkgName = bundle.getString("pkgName");
				boolean success = bundle.getBoolean("success");
				String result = bundle.getString("result");
				String reserved = bundle.getString("reserved");

				Logger.debug("hcelog", "result: " + result);

				PackageRecord pkg = owner.packageRecords.get(pkgName);
				if (pkg == null) {
					pkg = new PackageRecord(pkgName);
				}
				// A failed result still marks the record done, and an existing record keeps its
				// earlier result and reserved values.
				if (success) {
					pkg.setResult(result);
					pkg.setReserved(reserved);
				}
				pkg.markDone();
				owner.packageRecords.put(pkgName, pkg);
				owner.refreshPackage(pkgName);
			}
		}
			break;

		// a timeout is handled like a lost connection
		case 2006:
		case 2005: {

			String pkgName = (String) msg.obj;
			
			PackageRecord pkg = owner.packageRecords.get(pkgName);
			CardSession card = owner.cardSessions.get(pkgName);
			// A bank app that never answered has no record or session yet.
			if (pkg == null) {
				pkg = new PackageRecord(pkgName);
			}
			if (card == null) {
				card = new CardSession(pkgName);
			}

			pkg.markInterrupted();
			owner.packageRecords.put(pkgName, pkg);
			
			card.markDisconnected();
			owner.cardSessions.put(pkgName, card);

			owner.refreshPackage(pkgName);
		}
			break;
		default:
			break;
		}
		return false;
	}
	
}
