/*
 * Carries a BindTask into bindService so the subclass can complete it.
 */
package com.unionpay.tsm.ese;

public class BindRequest implements BaseEseMediaEngine.BindCallback {
    public final BaseEseMediaEngine.BindTask task;

    public BindRequest(BaseEseMediaEngine.BindTask task) {
        this.task = task;
    }
}
