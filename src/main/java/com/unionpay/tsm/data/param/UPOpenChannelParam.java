/*
 * Pairs a channel number with an AID for an open-channel request; it does not extend UPBaseParam,
 * so it has no extra-data bundle.
 */
package com.unionpay.tsm.data.param;

public class UPOpenChannelParam {
    /**
     * Reads 0 until set.
     */
    public int channel;
    public String aid;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    @Override
    public String toString() {
        return "UPOpenChannelParam{" +
                "channel=" + channel +
                ", aid='" + aid + '\'' +
                '}';
    }
}
