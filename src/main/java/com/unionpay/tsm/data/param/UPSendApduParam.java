/*
 * Pairs a channel number with one APDU written as a hex string for a send-APDU request, without
 * the UPBaseParam bundle.
 */
package com.unionpay.tsm.data.param;

public class UPSendApduParam {
    public int channel;
    public String hexApdu;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getHexApdu() {
        return hexApdu;
    }

    /**
     * Stored verbatim; case and spacing are not normalised here.
     */
    public void setHexApdu(String hexApdu) {
        this.hexApdu = hexApdu;
    }

    @Override
    public String toString() {
        return "UPSendApduParam{" +
                "channel=" + channel +
                ", hexApdu='" + hexApdu + '\'' +
                '}';
    }
}
