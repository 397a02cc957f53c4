/*
 * Captures UPResponseHead as a Gson TypeToken for deserializing response heads.
 */
package com.unionpay.tsm;

import com.google.gson.reflect.TypeToken;
import com.unionpay.tsm.data.io.UPResponseHead;

public final class ResponseHeadType extends TypeToken<UPResponseHead> {

}
