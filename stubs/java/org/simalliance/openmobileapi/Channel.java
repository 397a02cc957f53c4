/*
 * Stand-in for the SIMalliance Open Mobile API channel (org.simalliance.openmobileapi.Channel): a logical channel of the
 * simulated secure element.
 */
package org.simalliance.openmobileapi;

import java.io.IOException;

public class Channel {
    private final Session session;
    private final int number;
    private final byte[] selectResponse;
    private boolean closed;

    Channel(Session session, int number, byte[] selectResponse) {
        this.session = session;
        this.number = number;
        this.selectResponse = selectResponse;
    }

    public Session getSession() {
        return session;
    }

    public byte[] getSelectResponse() {
        return selectResponse.clone();
    }

    public boolean isClosed() {
        return closed;
    }

    public byte[] transmit(byte[] command) throws IOException {
        if (closed) {
            throw new IllegalStateException("channel is closed");
        }
        if (command == null || command.length < 4) {
            throw new IllegalArgumentException("command must be at least 4 bytes");
        }
        return session.reader().se.transmit(number, command);
    }

    public void close() {
        if (!closed) {
            closed = true;
            session.reader().se.closeChannel(number);
            session.removed(this);
        }
    }
}
