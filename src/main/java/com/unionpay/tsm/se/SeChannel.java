/*
 * Transport that PBOCManager sends APDUs through; each transmit carries a channel value and
 * returns a RespMessage.
 */
package com.unionpay.tsm.se;

import android.content.Context;

import com.unionpay.tsm.utils.RespMessage;

public interface SeChannel {
    void init(MediaEngineListener listener, Context context);

    boolean connect();

    void close();

    boolean isConnected();

    RespMessage transmitApdu(byte[] apdu, int channel);

    RespMessage transmitHexApdu(String apdu, int channel);

    void release();

    void setPowerMode(int mode);
}
