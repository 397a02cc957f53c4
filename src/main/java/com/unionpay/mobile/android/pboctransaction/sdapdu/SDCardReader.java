/*
 * initialize opens the SD card for the four AIDs through NativeSDWriter and reports the result at
 * once. select builds a SELECT APDU and passes it to send, which carries hex over the native
 * writer while open is true. release closes the card.
 */
package com.unionpay.mobile.android.pboctransaction.sdapdu;

import android.content.Context;

import com.unionpay.mobile.android.engine.HexUtil;
import com.unionpay.mobile.android.pboctransaction.ApduCardReader;
import com.unionpay.mobile.android.pboctransaction.TransactionCallback;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The reader of the cards on an SD card with a secure element, through the native SD writer: it opens the SD card
 * for the UnionPay applications and sends them hex APDUs. Its cards carry the SD reader's code 1.
 */
public final class SDCardReader extends ApduCardReader {
    private NativeSDWriter writer;
    /**
     * True only between a successful tryOpenSD and release; send gives null otherwise.
     */
    private boolean open;

    public SDCardReader() {
        super(1);
    }

    @Override
    public void initialize(TransactionCallback callback, Context context) {
        try {
            writer = new NativeSDWriter(context);
            open = writer.tryOpenSD(new ArrayList<String>(Arrays.asList(AIDS)));
        } catch (UnsatisfiedLinkError e) {
            open = false;
        }
        if (open) {
            callback.initSucceeded();
        } else {
            callback.initFailed();
        }
    }

    @Override
    protected byte[] select(String aid) {
        // Lc is the AID's byte count: 16 hex characters give "08".
        return send(HexUtil.hexToBytes("00A40400" + String.format("%02X", aid.length() / 2) + aid + "00"));
    }

    @Override
    protected byte[] send(byte[] apdu) {
        if (!open) {
            return null;
        }
        String answer = writer.sendApdu(HexUtil.bytesToHex(apdu));
        return answer == null ? null : HexUtil.hexToBytes(answer);
    }

    @Override
    public void release() {
        // close is only called on an SD card that was opened.
        if (open) {
            writer.closeSD();
            open = false;
        }
    }
}
