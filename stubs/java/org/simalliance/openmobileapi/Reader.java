/*
 * Stand-in for the SIMalliance Open Mobile API reader (org.simalliance.openmobileapi.Reader) over the simulated secure element.
 */
package org.simalliance.openmobileapi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.se.SimulatedSe;

public class Reader {
    private final SEService service;
    private final String name;
    final SimulatedSe se;
    private final List<Session> sessions = new ArrayList<>();

    Reader(SEService service, String name, SimulatedSe se) {
        this.service = service;
        this.name = name;
        this.se = se;
    }

    public String getName() {
        return name;
    }

    public SEService getSEService() {
        return service;
    }

    public boolean isSecureElementPresent() {
        return service.isConnected() && se.isPresent();
    }

    public synchronized Session openSession() throws IOException {
        if (!service.isConnected()) {
            throw new IllegalStateException("service not connected to system");
        }
        if (!se.isPresent()) {
            throw new IOException("secure element not present");
        }
        Session session = new Session(this);
        sessions.add(session);
        return session;
    }

    public synchronized void closeSessions() {
        for (Session session : new ArrayList<>(sessions)) {
            session.close();
        }
        sessions.clear();
    }

    synchronized void removed(Session session) {
        sessions.remove(session);
    }
}
