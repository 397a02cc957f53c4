/*
 * Stand-in for the SIMalliance Open Mobile API (org.simalliance.openmobileapi.SEService): only the members the card-service
 * library calls. It "binds" on its own thread and lists one reader, "eSE", backed by the simulated secure element
 * standin.se.SimulatedSe.
 */
package org.simalliance.openmobileapi;

import android.content.Context;

import standin.se.SimulatedSe;

public class SEService {
    public interface CallBack {
        void serviceConnected(SEService service);
    }

    private volatile boolean connected;
    private final Reader[] readers;

    public SEService(Context context, final CallBack callBack) {
        if (context == null) {
            throw new NullPointerException("context must not be null");
        }
        readers = new Reader[]{new Reader(this, SimulatedSe.READER_NAME, SimulatedSe.get())};
        new Thread("SEService-bind") {
            @Override
            public void run() {
                connected = true;
                if (callBack != null) {
                    callBack.serviceConnected(SEService.this);
                }
            }
        }.start();
    }

    public boolean isConnected() {
        return connected;
    }

    public Reader[] getReaders() {
        if (!connected) {
            throw new IllegalStateException("service not connected to system");
        }
        return readers.clone();
    }

    public void shutdown() {
        for (Reader reader : readers) {
            reader.closeSessions();
        }
        connected = false;
    }
}
