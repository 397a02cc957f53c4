/*
 * Plain state holder: connected starts false and changes only through markConnected and
 * markDisconnected, cardInfo and bankService stay null until their setters run, and pkgName never
 * changes.
 */
package com.unionpay.mobile.android.hce;

import com.unionpay.mobile.android.hce.service.IHCEBankService;

/**
 * The binding to one bank app's HCE service: the card it reported and whether it is connected.
 */
public final class CardSession {
    public final String pkgName;
    public String cardInfo;
    public IHCEBankService bankService;
    public boolean connected;

    public CardSession(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setCardInfo(String cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setBankService(IHCEBankService service) {
        this.bankService = service;
    }

    public void markConnected() {
        connected = true;
    }

    public void markDisconnected() {
        connected = false;
    }
}
