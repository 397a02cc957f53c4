/*
 * Holds parsed session settings in plain mutable fields. Only owner is fixed at construction, and
 * key starts as an 8-byte array to be filled in.
 */
package com.unionpay.ta;

/**
 * The TA session settings parsed from a hex config string by UnipayTaHuawei.parseConfig:
 * configId (first 8 hex digits), mode, param, and the 8-byte key.
 */
public class TaConfig {
    public final UnipayTaHuawei owner;
    public int configId;
    public int mode;
    public int param;
    public byte[] key = new byte[8];

    public TaConfig(UnipayTaHuawei owner) {
        this.owner = owner;
    }
}
