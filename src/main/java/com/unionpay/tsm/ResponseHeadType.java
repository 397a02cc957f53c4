package com.unionpay.tsm;

import com.unionpay.google.gson.reflect.TypeToken;
import com.unionpay.tsm.data.io.UPResponseHead;

public final class ResponseHeadType extends TypeToken<UPResponseHead> {

}
