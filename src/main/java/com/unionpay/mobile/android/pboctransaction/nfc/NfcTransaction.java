/*
 * findTagValue walks BER-TLV hex: it reads each tag and its length, returns the value of the first
 * element whose tag matches, and descends into constructed elements before moving on to their next
 * sibling. Offsets count hex characters, two per byte.
 */
package com.unionpay.mobile.android.pboctransaction.nfc;

import com.unionpay.mobile.android.pboctransaction.nfc.apdu.IsoDepCard;

/**
 * A qPBOC read of a contactless card: the processor sends the commands, findTagValue reads the answers (BER-TLV).
 */
public class NfcTransaction {
    /** The name of the contactless payment directory (PPSE), "2PAY.SYS.DDF01". */
    public static final byte[] SELECT_PSE = "2PAY.SYS.DDF01".getBytes();

    public final Object owner;
    /**
     * Neither field is read by findTagValue.
     */
    public final IsoDepCard processor;

    public NfcTransaction(Object owner, IsoDepCard processor) {
        this.owner = owner;
        this.processor = processor;
    }

    /** The value (hex) of the first element with the tag in the hex TLV data, searching inside templates; null if none. */
    public String findTagValue(String hex, String tag) {
        if (hex == null || tag == null) {
            return null;
        }
        // Both strings are upper-cased, so matching ignores case; the end is the hex length in
        // characters.
        return find(hex.toUpperCase(), 0, hex.length(), tag.toUpperCase());
    }

    static String find(String hex, int start, int end, String tag) {
        int pos = start;
        try {
            // At least one tag byte and one length byte, four characters, must remain.
            while (pos + 4 <= end) {
                int first = Integer.parseInt(hex.substring(pos, pos + 2), 16);
                // Low five bits all set means a multi-byte tag, which goes on while bit 8 is set,
                // up to three bytes: 9F36 stops after 36, giving "9F36".
                int tagLen = (first & 0x1F) == 0x1F ? 4 : 2;
                while (tagLen > 2 && tagLen < 8
                        && (Integer.parseInt(hex.substring(pos + tagLen - 2, pos + tagLen), 16) & 0x80) != 0) {
                    tagLen += 2;
                }
                String t = hex.substring(pos, pos + tagLen);
                pos += tagLen;
                int len = Integer.parseInt(hex.substring(pos, pos + 2), 16);
                pos += 2;
                // Long-form length: "8199" means one more byte follows, giving a length of 0x99,
                // which is 153 bytes.
                if (len > 0x80) {
                    int n = len - 0x80;
                    len = Integer.parseInt(hex.substring(pos, pos + 2 * n), 16);
                    pos += 2 * n;
                }
                // Clamped to the end, so a length that runs too far stays inside its template.
                int valueEnd = Math.min(end, pos + 2 * len);
                if (t.equals(tag)) {
                    return hex.substring(pos, valueEnd);
                }
                // Bit 6 marks a constructed element (e.g. 6F or 70), whose value is searched
                // first.
                if ((first & 0x20) != 0) {
                    String inner = find(hex, pos, valueEnd, tag);
                    if (inner != null) {
                        return inner;
                    }
                }
                pos = valueEnd;
            }
        } catch (RuntimeException e) {
            // Bad hex or data cut short ends the search with null.
            return null;
        }
        return null;
    }
}
