/*
 * Subclasses supply only select and send, and readCardList does the rest. For each of the four
 * AIDs in turn, it selects the application, reads record 1 of SFI 1, takes the card number from
 * tag 5A or else from tag 57, and takes the label from tag 50 of the select answer. transformBytes
 * passes raw APDUs to send, and onDestroy calls release.
 */
package com.unionpay.mobile.android.pboctransaction;

import android.content.Context;

import com.unionpay.mobile.android.engine.HexUtil;
import com.unionpay.mobile.android.model.CardItem;
import com.unionpay.mobile.android.model.ICardAttribute;
import com.unionpay.mobile.android.pboctransaction.nfc.NfcTransaction;
import com.unionpay.mobile.android.pboctransaction.nfc.apdu.ApduResponse;

import java.util.ArrayList;

/**
 * A card reader that talks APDUs to a secure element (SD card, SIM, the phone's own): it lists the UnionPay payment
 * applications on it, each as a card (its AID the card index, its label the name, its number from the first record of
 * SFI 1), marked with the reader's code (SD 1, SIM 2, IC 4).
 */
public abstract class ApduCardReader implements SecureElementReader {
    /** The UnionPay debit, credit, quasi-credit and e-cash applications. */
    protected static final String[] AIDS = {"A000000333010101", "A000000333010102", "A000000333010103", "A000000333010106"};

    /**
     * Built with a null owner and processor, because only findTagValue is used, and it touches
     * neither field.
     */
    static final NfcTransaction TLV = new NfcTransaction(null, null);

    /**
     * The reader's code, passed as the first argument of every CardItem built here, e.g. 1 for the
     * SD reader.
     */
    final int flag;

    protected ApduCardReader(int flag) {
        this.flag = flag;
    }

    /** Selects the application: its answer with the status word, or null when it is not on the card. */
    protected abstract byte[] select(String aid);

    /** Sends a command to the application selected last: the answer with the status word, or null. */
    protected abstract byte[] send(byte[] apdu);

    @Override
    public ArrayList<ICardAttribute> readCardList(CardListQuery query) {
        ArrayList<ICardAttribute> cards = new ArrayList<ICardAttribute>();
        // An AID that cannot be selected, or whose read fails, is skipped; a card with none of the
        // four gives an empty list.
        for (String aid : AIDS) {
            ApduResponse fci = new ApduResponse(select(aid));
            if (!fci.isSuccess()) {
                continue;
            }
            // READ RECORD: P1 01 is the record number, and P2 0C is SFI 1 shifted left by three
            // plus 4.
            ApduResponse record = new ApduResponse(send(HexUtil.hexToBytes("00B2010C00")));
            if (!record.isSuccess()) {
                continue;
            }
            String data = record.toString();
            String pan = findTag(data, "5A");
            // Without tag 5A, the track-2 data is cut at its D separator: "6222001234567890D25..."
            // gives "6222001234567890".
            if (pan == null && (pan = findTag(data, "57")) != null) {
                pan = pan.substring(0, pan.toUpperCase().indexOf('D') < 0 ? pan.length() : pan.toUpperCase().indexOf('D'));
            }
            if (pan == null) {
                continue;
            }
            String label = findTag(fci.toString(), "50");
            // The label's hex is turned back into bytes and then into text. A trailing F pad digit
            // is dropped, so "622200123456789F" becomes "622200123456789".
            cards.add(new CardItem(flag, aid, label == null ? "" : new String(HexUtil.hexToBytes(label)),
                    pan.endsWith("F") || pan.endsWith("f") ? pan.substring(0, pan.length() - 1) : pan, 2));
        }
        return cards;
    }

    @Override
    public String queryInfo(String request) {
        // These readers answer no queries.
        return null;
    }

    @Override
    public byte[] transformBytes(byte[] apdu, int channel) {
        // The channel argument is ignored; the APDU goes to the application selected last.
        return send(apdu);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        release();
    }

    /** The value (hex) of the first element with the tag in the TLV data, as the NFC read finds it. */
    static String findTag(String hex, String tag) {
        return TLV.findTagValue(hex, tag);
    }

    @Override
    public abstract void initialize(TransactionCallback callback, Context context);
}
