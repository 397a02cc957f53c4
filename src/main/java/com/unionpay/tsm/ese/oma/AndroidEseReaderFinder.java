/*
 * Strategy for choosing one reader from the Android platform SEService.
 */
package com.unionpay.tsm.ese.oma;

import android.se.omapi.Reader;
import android.se.omapi.SEService;

public interface AndroidEseReaderFinder {
    Reader findReader(SEService service);
}
