/*
 * Selects a SIMalliance Open Mobile API reader by taking the first one whose name begins with eSE.
 * It logs every reader name it inspects, and records a tracking event and returns null when none
 * qualifies.
 */
package com.unionpay.tsm.ese.oma;

import android.text.TextUtils;

import com.unionpay.tsm.sensors.UPTsmSensorsDataUtils;
import com.unionpay.tsm.utils.Logger;

import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;

public class DefaultEseReaderFinder implements SimallianceEseReaderFinder {

    @Override
    public Reader findReader(SEService service) {
        Logger.errorWithTag("ESEMediaEngine", "DefaultFindESEReaderForSIM");
        Reader[] readers = service.getReaders();
        for (int i = 0; i < readers.length; i++) {
            String name = readers[i].getName();
            Logger.errorWithTag("ESEMediaEngine", "readers[" + i + "]:" + name);
            // Null or empty names are skipped, and the earliest reader wins when several share the
            // prefix.
            if (!TextUtils.isEmpty(name) && name.startsWith("eSE")) {
                Logger.errorWithTag("ESEMediaEngine", "use reader[" + i + "]");
                return readers[i];
            }
        }
        UPTsmSensorsDataUtils.trackTsmDevData("special_event",
                "can't find  ese reader");
        return null;
    }
}
