/*
 * Base card page that lists the cards a UPEngine can read. getCardPayEngine returns null here, so
 * unless a subclass supplies an engine, loadCardList calls the chosen callback's deviceReady(null)
 * directly. config.flagN picks between two lookups: startGetCardList with a NoCardListCallback, or
 * getSECardList with a NoCardSeListCallback, the latter under a lock on this view.
 */
package com.unionpay.mobile.android.pro.views;

import android.content.Context;

import com.unionpay.mobile.android.nocard.views.CardPageView;
import com.unionpay.mobile.android.pro.pboc.engine.ICallback;
import com.unionpay.mobile.android.pro.pboc.engine.UPEngine;
import com.unionpay.mobile.android.utils.Logger;

public class NoCardPayView extends CardPageView implements UPEngine.ICardPayEngine {
        public NoCardPayView(Context context) {
                super(context);
        }

        @Override
        public UPEngine getCardPayEngine() {
                return null;
        }

        @Override
        public final void loadCardList() {
                if (this.config.flagN) {
                        Logger.info("uppay-pro", "checkAndGetSDCardsList +++");
                        // allCards is true for plugin type 00 or 95, compared without regard to
                        // case, and is passed to startGetCardList.
                        boolean allCards = "00".equalsIgnoreCase(this.config.pluginDescriptor.type)
                                        || "95".equalsIgnoreCase(this.config.pluginDescriptor.type);
                        UPEngine cardEngine = this.getCardPayEngine();
                        ICallback getSDCardsListListener = new NoCardListCallback(this);
                        if (cardEngine != null) {
                                // The engine is fetched again for the call instead of reusing
                                // cardEngine, so an override of getCardPayEngine is called twice.
                                getCardPayEngine().startGetCardList(getSDCardsListListener, allCards);
                        } else {
                                getSDCardsListListener.deviceReady(null);
                        }
                        Logger.info("uppay-pro", "checkAndGetSDCardsList ---");
                } else {
                        // Only this branch is synchronized, so calls that start an SE list lookup
                        // on one view do not overlap; the flagN branch takes no lock.
                        synchronized (this) {
                                Logger.info("uppay-pro", "checkAndGetSDCardsList +++");
                                if (!"00".equalsIgnoreCase(this.config.pluginDescriptor.type)) {
                                        "95".equalsIgnoreCase(this.config.pluginDescriptor.type);
                                }

                                UPEngine cardEngine = this.getCardPayEngine();
                                ICallback getSECardListListener = new NoCardSeListCallback(this);
                                if (cardEngine != null) {
                                        getCardPayEngine().getSECardList(getSECardListListener);
                                } else {
                                        getSECardListListener.deviceReady(null);
                                }
                        }
                }
        }
}
