/*
 * Stand-in for the host of the app's update files (UpdateInfo.downloadUrl). Files are published to
 * it by name; a GET under its path returns the bytes published under that name, or 404.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UpdateFileHost implements HttpHandler {

    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    private final String prefix;

    /** prefix is the context path this handler is mounted on, e.g. "/update/". */
    public UpdateFileHost(String prefix) {
        this.prefix = prefix;
    }

    /** Makes the bytes available under the name. */
    public static void publish(String name, byte[] content) {
        FILES.put(name, content.clone());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = path.startsWith(prefix) && "GET".equals(exchange.getRequestMethod())
                ? FILES.get(path.substring(prefix.length())) : null;
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
