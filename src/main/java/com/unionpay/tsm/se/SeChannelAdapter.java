/*
 * Delegates every call to the wrapped SeChannel. It adds only the select command built in
 * openChannel and the mapping of a failed reply to an empty string.
 */
package com.unionpay.tsm.se;

import android.content.Context;

import com.unionpay.tsm.data.io.UPTsmStatus;
import com.unionpay.tsm.utils.RespMessage;

/**
 * The mobile-key side's view of the shared {@link SeChannel}: init(listener, context) starts it,
 * openChannel(aid, channel) opens a channel to an applet and gives its select response ("" when it
 * can't), closeChannel(channel) closes that channel.
 */
public class SeChannelAdapter {
    public final SeChannel channel;

    public SeChannelAdapter(SeChannel channel) {
        this.channel = channel;
    }

    public boolean isConnected() {
        return channel.isConnected();
    }

    public void init(SeInitListener listener, Context context) {
        channel.init(listener, context);
    }

    public String openChannel(byte[] aid, int slot) {
        String aidHex = HexUtils.toHex(aid);
        // Builds the ISO 7816 SELECT-by-name header with the AID length as two hex digits: a
        // 7-byte AID gives "00A4040007" followed by its 14 hex digits. A null aid cannot pass
        // aid.length.
        RespMessage resp = channel.transmitHexApdu(String.format("00A40400%02X", aid.length) + aidHex, slot);
        // A null reply and a non-success reply type both give "", so callers can't tell them
        // apart.
        return resp != null && UPTsmStatus.SUCCESS.equals(resp.respType) ? resp.respDesc : "";
    }

    public void closeChannel(int slot) {
        channel.setPowerMode(slot);
    }

    public void close() {
        channel.close();
    }
}
