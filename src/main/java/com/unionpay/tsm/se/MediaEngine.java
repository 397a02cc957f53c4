/*
 * Contract for an engine that is set up through initialize, which reports back through its
 * callback, then exchanges byte or hex commands on numbered channels and ends or closes sessions.
 */
package com.unionpay.tsm.se;

import android.content.Context;

public abstract interface MediaEngine {
	public abstract void initialize(EngineCallback runnable, Context context);

	public abstract byte[] transmit2(byte[] data, int channel);

	public abstract void close2();

	public abstract void setChannel(int channel);

	public abstract void endSession();

	public abstract boolean isEngineReady();

	public abstract boolean isSecureElementPresent();

	public abstract String transmitHex(String header, int channel);
}
