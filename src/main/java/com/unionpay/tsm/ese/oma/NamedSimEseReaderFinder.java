/*
 * Picks the SIMalliance Open Mobile API reader whose name is exactly readerName, logging each
 * candidate. When nothing matches, it records a tracking event and returns null.
 */
package com.unionpay.tsm.ese.oma;

import android.text.TextUtils;

import com.unionpay.tsm.sensors.UPTsmSensorsDataUtils;
import com.unionpay.tsm.utils.Logger;

import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;

public class NamedSimEseReaderFinder implements SimallianceEseReaderFinder {
    /**
     * Exact, case-sensitive reader name to look for.
     */
    public String readerName;

    public NamedSimEseReaderFinder(String readerName) {
        this.readerName = readerName;
    }

    @Override
    public Reader findReader(SEService service) {
        Logger.errorWithTag("ESEMediaEngine", "EqualFindESEReaderForSIM");
        Reader[] readers = service.getReaders();
        for (int i = 0; i < readers.length; i++) {
            String name = readers[i].getName();
            Logger.errorWithTag("ESEMediaEngine", "readers[" + i + "]:" + name);
            // Null or empty reader names are skipped, and the first exact match is returned.
            if (!TextUtils.isEmpty(name) && name.equals(readerName)) {
                Logger.errorWithTag("ESEMediaEngine", "use reader[" + i + "]");
                return readers[i];
            }
        }
        UPTsmSensorsDataUtils.trackTsmDevData("special_event",
                " can't  accurately find  ese reader");
        return null;
    }
}
