/*
 * Wraps three native routines that open, send APDU strings through, and close the SD link, with
 * thin Java delegates; the constructor runs SDInitializer.initialize with the context before any
 * native call.
 */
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
		return writeApdu(apdu);
	}

	public final boolean tryOpenSD(ArrayList<String> paramArrayList) {
		return openSD(paramArrayList);
	}
}
