/*
 * Binds a bank app's HCE service for one package and turns its connect and disconnect events into
 * messages on the owner's handler. On connect it queries card info with a PkgCallback that answers
 * as message 2003, re-arms the 2006 timeout, and, if a card string came back at once, decodes it
 * into the owner's CardSession map and posts 2002. On disconnect it cancels the timeout and posts
 * 2005.
 */
package com.unionpay.mobile.android.hce;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.unionpay.mobile.android.hce.service.IHCEBankService;
import com.unionpay.mobile.android.utils.Logger;

final class BankServiceConnection implements ServiceConnection {
	
	final CardManager owner;
	final String pkgName;
	final String data;
	
	BankServiceConnection(CardManager cardManager, String pkgName, String data) {
		owner = cardManager;
		this.pkgName = pkgName;
		this.data = data;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		Logger.debug("uppay", "onServiceConnected: " + pkgName);
		// Messages carry pkgName as obj, so this cancels only the timeout armed for this package,
		// such as the one VerifyThread set before binding.
		owner.handler.removeMessages(2006, pkgName);
		IHCEBankService bankService = null;
		try {
			bankService = IHCEBankService.Stub.asInterface(service);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If asInterface failed, nothing is queried and no new timeout is armed, so the package
		// waits for a disconnect event.
		if (bankService != null) {
			String card = null;
			try {
				card = bankService.getCardInfo(owner.cardQueryKey, owner.cardQueryParams, new PkgCallback(
						2003, pkgName, owner.handler));
				Message msg = owner.handler.obtainMessage(2006, pkgName);
				owner.handler.sendMessageDelayed(msg, owner.timeout);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}

			if (card != null) {
				String num = CardDecoder.decode(card, data);
				CardSession session = owner.cardSessions.get(pkgName);
				if (session == null) {
					session = new CardSession(pkgName);
				}
				session.setCardInfo(num);
				session.setBankService(bankService);
				session.markConnected();
				owner.cardSessions.put(pkgName, session);
				Message msg = owner.handler.obtainMessage(2002, pkgName);
				owner.handler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		Logger.debug("uppay", "onServiceDisConnect: " + pkgName);
		owner.handler.removeMessages(2006, pkgName);
		Message msg = owner.handler.obtainMessage(2005, pkgName);
		owner.handler.sendMessage(msg);
	}

}
