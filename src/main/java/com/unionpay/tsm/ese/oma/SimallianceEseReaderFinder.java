/*
 * Strategy for choosing one reader from a SIMalliance OMAPI SEService.
 */
package com.unionpay.tsm.ese.oma;

import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;

public interface SimallianceEseReaderFinder {
    Reader findReader(SEService service);
}
