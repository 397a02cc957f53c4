/*
 * The shared contract of the card readers. initialize reports through a TransactionCallback,
 * readCardList gives the cards, transformBytes relays an APDU, and release frees the reader.
 */
package com.unionpay.mobile.android.pboctransaction;

import android.content.Context;

import com.unionpay.mobile.android.model.ICardAttribute;

import java.util.ArrayList;

/**
 * A reader of the payment cards on a secure element (SD card, SIM, embedded, device wallet).
 */
public interface SecureElementReader {
    void initialize(TransactionCallback callback, Context context);

    ArrayList<ICardAttribute> readCardList(CardListQuery query);

    String queryInfo(String request);

    byte[] transformBytes(byte[] apdu, int channel);

    void release();

    void onResume();

    void onPause();

    void onDestroy();
}
