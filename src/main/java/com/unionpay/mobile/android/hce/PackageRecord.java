/*
 * Read by CardManager.refreshPackage and onCardListReady: once either flag is set, the record is
 * over and no longer holds back the 2001 message. Only a done record sends a 2003, whose success
 * means result is not null.
 */
package com.unionpay.mobile.android.hce;

/**
 * The card query of one bank app: its answer and whether it is over (answered, or cut off by a disconnect or the
 * timeout).
 */
public final class PackageRecord {
    public final String pkgName;
    public String result;
    public String reserved;
    public boolean done;
    public boolean interrupted;

    public PackageRecord(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public void markDone() {
        done = true;
    }

    public void markInterrupted() {
        interrupted = true;
    }

    public boolean isOver() {
        return done || interrupted;
    }
}
