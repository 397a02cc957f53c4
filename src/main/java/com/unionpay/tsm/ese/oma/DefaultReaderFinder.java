/*
 * Picks the eSE reader for AndroidOmaMediaEngine: the first reader whose name starts with eSE,
 * logging every name it checks. With readers SIM1 and eSE1 it returns the second. When none
 * matches it records a sensors event and returns null, which the engine turns into false from
 * connect or 05 from openChannel.
 */
package com.unionpay.tsm.ese.oma;

import android.annotation.TargetApi;
import android.se.omapi.Reader;
import android.se.omapi.SEService;
import android.text.TextUtils;

import com.unionpay.tsm.sensors.UPTsmSensorsDataUtils;
import com.unionpay.tsm.utils.Logger;

/**
 * default find ese reader way
 *
 */
@TargetApi(28)
public class DefaultReaderFinder implements AndroidEseReaderFinder {
    @Override
    public Reader findReader(SEService service){
        Logger.errorWithTag("ESEMediaEngine","DefaultFindESEReader");
        Reader[] readers = service.getReaders();

        for( int i =0;i<readers.length;i++){
            Reader sim = readers[i];
            String readName = sim.getName();
            Logger.errorWithTag("ESEMediaEngine", "readers[" + i + "]:" + readName);
            if (!TextUtils.isEmpty(readName) && readName.startsWith("eSE")) {
                Logger.errorWithTag("ESEMediaEngine", "use reader[" + i +"]");
                return readers[i];
            }
        }

        UPTsmSensorsDataUtils.trackTsmDevData("special_event", "can't find  ese reader");
        return null;
    }
}
