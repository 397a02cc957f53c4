/*
 * Stand-in for a contactless bank card (qPBOC, ISO 14443-4) held to the phone, for hosts without NFC hardware: it
 * answers SELECT of the payment directory (2PAY.SYS.DDF01) with its application, SELECT of that application with
 * its PDOL, and GET PROCESSING OPTIONS with the card's data, whose cryptogram (9F26) is computed from the terminal
 * data the command carries and whose counter (9F36) goes up with each transaction. Any other command answers 6D00.
 */
package standin.nfc;

import java.io.ByteArrayOutputStream;

public final class PbocCardStandIn {
    public static final String AID = "A000000333010102";
    /** Terminal data the card asks for: TTQ, amount, amount other, country, TVR, currency, date, type, unpredictable number. */
    static final String PDOL = "9F66049F02069F03069F1A0295055F2A029A039C019F3704";
    private final String pan;
    private int atc;

    public PbocCardStandIn(String pan) {
        this.pan = pan;
    }

    public byte[] answer(byte[] apdu) {
        String cmd = hex(apdu);
        if (cmd.startsWith("00A40400")) {
            int lc = apdu[4] & 0xff;
            String name = cmd.substring(10, 10 + 2 * lc);
            if (name.equals(hex("2PAY.SYS.DDF01".getBytes()))) {
                String entry = tlv("61", tlv("4F", AID) + tlv("87", "01"));
                return bytes(tlv("6F", tlv("84", name) + tlv("A5", tlv("BF0C", entry))) + "9000");
            }
            if (name.equals(AID)) {
                return bytes(tlv("6F", tlv("84", AID) + tlv("A5", tlv("50", hex("UnionPay".getBytes())) + tlv("9F38", PDOL))) + "9000");
            }
            return bytes("6A82");
        }
        if (cmd.startsWith("80A80000")) {
            String data = cmd.substring(14, 10 + 2 * (apdu[4] & 0xff));
            atc++;
            String atcHex = String.format("%04X", atc);
            String body = tlv("82", "7C00") + tlv("94", "08010100") + tlv("57", pan + "D3012201")
                    + tlv("9F10", "07010103A00000010A0100000000") + tlv("9F26", mac(data + atcHex))
                    + tlv("9F27", "80") + tlv("9F36", atcHex);
            return bytes(tlv("77", body) + "9000");
        }
        return bytes("6D00");
    }

    /** 8 bytes computed from the data (a plain check value, not a real cryptogram). */
    static String mac(String data) {
        long h = 1125899906842597L;
        for (char c : data.toCharArray()) {
            h = 31 * h + c;
        }
        return String.format("%016X", h);
    }

    static String tlv(String tag, String value) {
        return tag + String.format("%02X", value.length() / 2) + value;
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xff));
        }
        return sb.toString();
    }

    static byte[] bytes(String hex) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            out.write(Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return out.toByteArray();
    }
}
