/*
 * Stand-in for the SIMalliance Open Mobile API session (org.simalliance.openmobileapi.Session): opens logical channels on the
 * simulated secure element.
 */
package org.simalliance.openmobileapi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public class Session {
    private final Reader reader;
    private final List<Channel> channels = new ArrayList<>();
    private boolean closed;

    Session(Reader reader) {
        this.reader = reader;
    }

    public Reader getReader() {
        return reader;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Selects the applet on a new logical channel; an applet the card doesn't hold throws, as the real API does.
     */
    public synchronized Channel openLogicalChannel(byte[] aid) throws IOException {
        if (closed) {
            throw new IllegalStateException("session is closed");
        }
        int number = reader.se.openChannel();
        if (number < 0) {
            return null;
        }
        byte[] select = reader.se.select(number, aid);
        int sw = ((select[select.length - 2] & 0xff) << 8) | (select[select.length - 1] & 0xff);
        if (sw == 0x6A82) {
            reader.se.closeChannel(number);
            throw new NoSuchElementException("applet not found");
        }
        if (sw != 0x9000) {
            reader.se.closeChannel(number);
            throw new IOException("select failed: " + Integer.toHexString(sw));
        }
        Channel channel = new Channel(this, number, select);
        channels.add(channel);
        return channel;
    }

    public synchronized void closeChannels() {
        for (Channel channel : new ArrayList<>(channels)) {
            channel.close();
        }
    }

    public synchronized void close() {
        if (!closed) {
            closeChannels();
            closed = true;
            reader.removed(this);
        }
    }

    synchronized void removed(Channel channel) {
        channels.remove(channel);
    }

    Reader reader() {
        return reader;
    }
}
