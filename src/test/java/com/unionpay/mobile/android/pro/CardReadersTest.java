/*
 * Checks the card list that the card engine reads from a simulated secure element.
 * startGetCardList hands its list to a callback, which stores it in an AtomicReference, and
 * MiPayTest.await pumps the main looper until the reference holds that list. The element is reset
 * first, so the chip holds the same two applications on every run.
 */
package com.unionpay.mobile.android.pro;

import static org.junit.Assert.assertEquals;

import com.unionpay.mobile.android.model.CardItem;
import com.unionpay.mobile.android.model.ICardAttribute;
import com.unionpay.mobile.android.pro.pboc.engine.UPEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import standin.se.SimulatedSe;

/**
 * The card engine of the pay pages reads the phone's cards: the chip's (IC reader, Open Mobile API) are listed with
 * their numbers; the SD card (native reader) and the SIM, which this phone lacks, add none.
 */
@RunWith(RobolectricTestRunner.class)
public class CardReadersTest {

    @Test
    public void readsTheChipsCardsAndFindsNoSdCardOrSim() throws Exception {
        SimulatedSe.reset("card-readers");
        UPEngine engine = new UPEngine(RuntimeEnvironment.getApplication());
        final AtomicReference<ArrayList<ICardAttribute>> read = new AtomicReference<>();
        // The AtomicReference carries the list from the callback to the test; read::get stays null
        // until the list arrives, which keeps await waiting.
        engine.startGetCardList(read::set, true);
        ArrayList<ICardAttribute> cards = MiPayTest.await(read::get);
        // only the chip's two payment applications: this phone has no SD card secure element and no SIM reader
        assertEquals(2, cards.size());
        assertEquals("6212345678900001", cards.get(0).getCardNumber());
        assertEquals("A000000333010102", cards.get(1).getCardIndex());
        // the IC reader's code marks its cards (the order page sends them as pay mode 004)
        assertEquals(4, ((CardItem) cards.get(0)).getFlag());
    }
}
