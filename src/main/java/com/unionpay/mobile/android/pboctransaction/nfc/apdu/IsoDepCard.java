/*
 * Wraps an IsoDep tag. select and execute build their APDU as hex, adding Lc from lc and a
 * trailing Le of 00, and go through transceive, which turns any exception into an empty, failed
 * ApduResponse.
 */
package com.unionpay.mobile.android.pboctransaction.nfc.apdu;

import android.nfc.tech.IsoDep;

import com.unionpay.mobile.android.engine.HexUtil;

/**
 * A contactless card (ISO 14443-4) held to the phone: SELECT by name or AID, and GET PROCESSING OPTIONS with the
 * PDOL data. A command that fails to reach the card answers with no data and no success.
 */
public class IsoDepCard {
    private final IsoDep isoDep;

    public IsoDepCard(IsoDep isoDep) {
        this.isoDep = isoDep;
    }

    public boolean connect() {
        try {
            // Connects only when not yet connected, so calling twice does no harm.
            if (!isoDep.isConnected()) {
                isoDep.connect();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public ApduResponse transceive(byte[] apdu) {
        try {
            return new ApduResponse(isoDep.transceive(apdu));
        } catch (Exception e) {
            return new ApduResponse(null);
        }
    }

    /** SELECT (00 A4 04 00) of the file or application name. */
    public ApduResponse select(byte[] name) {
        // For SELECT_PSE (14 bytes), Lc is "0E".
        return transceive(HexUtil.hexToBytes("00A40400" + lc(name.length) + hex(name) + "00"));
    }

    /** GET PROCESSING OPTIONS (80 A8 00 00) with the PDOL data in template 83. */
    public ApduResponse execute(byte[] pdolData) {
        // The outer Lc counts tag 83, its length and the data: 4 PDOL bytes make 6, so Lc is "06".
        String data = "83" + lc(pdolData.length) + hex(pdolData);
        return transceive(HexUtil.hexToBytes("80A80000" + lc(data.length() / 2) + data + "00"));
    }

    static String hex(byte[] b) {
        String h = HexUtil.bytesToHex(b);
        // A null result from HexUtil becomes "".
        return h == null ? "" : h;
    }

    static String lc(int n) {
        // The count in upper-case hex, e.g. 14 gives "E", set to two characters by fixLength.
        return HexUtil.fixLength(Integer.toHexString(n).toUpperCase(), 2);
    }
}
