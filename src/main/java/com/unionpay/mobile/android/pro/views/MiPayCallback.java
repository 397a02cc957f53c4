/*
 * Routes the engine's handler messages to the owning MiPayView. Codes 2002 (verify result), 2004
 * (entered PIN) and 2006 (pay-result notice) are passed on. Codes 2003 and 2005 mark the status
 * "cancel" and, like 2007, finish the payment. Any other code is consumed without effect.
 */
package com.unionpay.mobile.android.pro.views;

import android.os.Bundle;
import android.os.Message;

final class MiPayCallback
	implements android.os.Handler.Callback
{

	MiPayCallback(MiPayView mipayview)
	{
		owner = mipayview;
	}

	@Override
	public final boolean handleMessage(Message message)
	{
		switch(message.what)
		{
		case 2002:
			Bundle bundle = (Bundle)message.obj;
			MiPayView.onVerifyResult(owner, bundle);
			return true;

		case 2003:
			owner.config.pluginDescriptor.status = "cancel";
			break;

		case 2004:
			String s = (String)message.obj;
			MiPayView.onPinEntered(owner, owner.payResultBundle, s);
			return true;

		case 2005:
			owner.config.pluginDescriptor.status = "cancel";
			break;

		case 2006:
			Bundle bundle2 = (Bundle)message.obj;
			MiPayView.onPayResultNotify(owner, bundle2);
			return true;

		case 2007:
			break;

		default:
			return true;
		}
		owner.finishPay();
		return true;
	}

	final MiPayView owner;
}
