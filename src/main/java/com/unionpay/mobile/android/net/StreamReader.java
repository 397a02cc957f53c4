/*
 * Reads a stream to its end in 2048-byte chunks and decodes the bytes with the given charset; a
 * null stream, a read error or an unknown charset gives null.
 */
package com.unionpay.mobile.android.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class StreamReader {
    public static String readStream(InputStream stream, String charset) {
        String result = null;

        if (stream != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte buf[] = new byte[2048];

            // The stream is not closed here; the caller still owns it.
            try {
                int len;

                while ((len = stream.read(buf)) > 0)
                    baos.write(buf, 0, len);

                result = baos.toString(charset);

            } catch (Throwable localThrowable) {
            }
        }

        return result;
    }
}
