package com.unionpay.mobile.android.pboctransaction.sdapdu;

import android.content.Context;

import java.util.ArrayList;

public class NativeSDWriter
{
	public final native boolean openSD(ArrayList<String> paramArrayList);

	public final native String writeApdu(String paramString);

	public final native boolean closeSD();

	public NativeSDWriter(Context paramContext) {
		SDInitializer
				.initialize(paramContext);
	}

	public final String sendApdu(String apdu)
	{
		String commandPrefix = "" + apdu;
		String response = writeApdu(apdu);
		com.android.tools.r8.b.b("", response);
		return response;
	}

	public final boolean tryOpenSD(ArrayList<String> paramArrayList) {
		boolean result = openSD(paramArrayList);
		String preview = "" + result;
		return result;
	}
}
