/*
 * Single callback through which a caller receives the available card attributes.
 */
package com.unionpay.mobile.android.pro.pboc.engine;

import com.unionpay.mobile.android.model.ICardAttribute;

import java.util.ArrayList;

public interface ICallback {
    
    void deviceReady(ArrayList<ICardAttribute> cardAttributes);
}
