/*
 * Stand-in for the web servers behind the card service's web screens: the wallet server's QuickPass
 * fund pages (money, withdrawal record, activities) shown by QuickPassFundActivity, and the TSM
 * resource server's real-name agreement page shown by RealNameAgreementActivity, and the payment server's
 * pages the payment plug-in's web panel shows (help, pay in the bank's app, other ways to pay). Each known page
 * is answered with a small HTML page that names it and echoes the query parameters it was asked
 * with (the SE ids of the fund pages); any other path gets 404.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class WebPagesHost implements HttpHandler {

    /** Path endings of the known pages and their titles. */
    private static final Map<String, String> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("/webV3/activity/cloudQuickPay/html/money.html", "QuickPass fund");
        PAGES.put("/webV3/activity/cloudQuickPay/html/withdrawalRecord.html", "Withdrawal record");
        PAGES.put("/webV3/activity/cloudQuickPay/html/activities.html", "Activities");
        PAGES.put("/res/unionpay/rnasa.html", "Face recognition agreement");
        PAGES.put("/uppay/help.html", "Payment help");
        PAGES.put("/uppay/app.html", "Pay in the bank's app");
        PAGES.put("/uppay/other.html", "Other ways to pay");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String title = null;
        for (Map.Entry<String, String> page : PAGES.entrySet()) {
            if (path.endsWith(page.getKey())) {
                title = page.getValue();
            }
        }
        int status = title == null || !"GET".equals(exchange.getRequestMethod()) ? 404 : 200;
        StringBuilder html = new StringBuilder("<html><head><title>");
        html.append(status == 200 ? title : "Not found").append("</title></head><body><h1>")
                .append(status == 200 ? title : "Not found: " + escape(path)).append("</h1>");
        String query = exchange.getRequestURI().getRawQuery();
        if (status == 200 && query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                html.append("<p>").append(escape(key)).append(": ").append(escape(value)).append("</p>");
            }
        }
        byte[] body = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
