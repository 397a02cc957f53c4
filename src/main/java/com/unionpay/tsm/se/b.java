package com.unionpay.tsm.se;

import android.content.Context;

import com.unionpay.tsm.data.io.UPTsmStatus;
import com.unionpay.tsm.utils.RespMessage;

/**
 * The mobile-key side's view of the shared {@link SeChannel}: a(listener, context) starts it,
 * a(aid, channel) opens a channel to an applet and gives its select response ("" when it can't),
 * closeChannel(channel) closes that channel.
 */
public class b {
    public final SeChannel channel;

    public b(SeChannel channel) {
        this.channel = channel;
    }

    public boolean isConnected() {
        return channel.isConnected();
    }

    public void a(SeInitListener listener, Context context) {
        channel.init(listener, context);
    }

    public String a(byte[] aid, int slot) {
        String aidHex = HexUtils.toHex(aid);
        RespMessage resp = channel.transmitHexApdu(String.format("00A40400%02X", aid.length) + aidHex, slot);
        return resp != null && UPTsmStatus.SUCCESS.equals(resp.respType) ? resp.respDesc : "";
    }

    public void closeChannel(int slot) {
        channel.setPowerMode(slot);
    }

    public void close() {
        channel.close();
    }
}
