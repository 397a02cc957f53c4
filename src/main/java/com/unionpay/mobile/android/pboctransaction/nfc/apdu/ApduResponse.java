/*
 * Wraps the raw answer bytes. Success means the last two bytes are 90 00, and toString gives the
 * rest in hex.
 */
package com.unionpay.mobile.android.pboctransaction.nfc.apdu;

import com.unionpay.mobile.android.engine.HexUtil;

/**
 * A card's answer to a command: its data and the status word; 9000 is success.
 */
public class ApduResponse {
    private final byte[] bytes;

    public ApduResponse(byte[] bytes) {
        // A null answer becomes empty, so it reads as a failure with no data.
        this.bytes = bytes == null ? new byte[0] : bytes;
    }

    public boolean isSuccess() {
        return bytes.length >= 2 && bytes[bytes.length - 2] == (byte) 0x90 && bytes[bytes.length - 1] == 0;
    }

    /** The data without the status word, in hex. */
    @Override
    public String toString() {
        // An answer holding only the status word gives "".
        String hex = bytes.length <= 2 ? null : HexUtil.bytesToHex(bytes, bytes.length - 2);
        return hex == null ? "" : hex;
    }
}
