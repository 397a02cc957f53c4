/*
 * Selects an Android platform OMAPI reader (API 28 and later) whose name exactly equals
 * readerName. It logs each candidate name, and records a tracking event and returns null when no
 * reader matches.
 */
package com.unionpay.tsm.ese.oma;

import android.annotation.TargetApi;
import android.se.omapi.Reader;
import android.se.omapi.SEService;
import android.text.TextUtils;

import com.unionpay.tsm.sensors.UPTsmSensorsDataUtils;
import com.unionpay.tsm.utils.Logger;

@TargetApi(28)
public class NamedEseReaderFinder implements AndroidEseReaderFinder {
    /**
     * Exact, case-sensitive reader name to look for.
     */
    public String readerName;

    public NamedEseReaderFinder(String readerName) {
        this.readerName = readerName;
    }

    @Override
    public Reader findReader(SEService service) {
        Logger.errorWithTag("ESEMediaEngine", "EqualFindESEReader");
        Reader[] readers = service.getReaders();
        for (int i = 0; i < readers.length; i++) {
            String name = readers[i].getName();
            Logger.errorWithTag("ESEMediaEngine", "readers[" + i + "]:" + name);
            // The first exact match wins; a null readerName never matches, because equals(null) is
            // false.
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
