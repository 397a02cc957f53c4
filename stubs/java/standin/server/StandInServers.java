/*
 * Stand-in for the servers the app talks to: starts each local stand-in server once, on 127.0.0.1, and points the
 * app's URL setting (system property upstandin.url, read by the native stand-ins) at it.
 */
package standin.server;

public final class StandInServers {

    private static String base;

    public static synchronized String start() throws Exception {
        if (base == null) {
            String url = System.getProperty("upstandin.url");
            // A free port unless the setting names one; the card-service servers answer under this base.
            base = TsmServer.start(url == null ? 0 : java.net.URI.create(url).getPort());
            System.setProperty("upstandin.url", base);
            // The liveness server knows the card-service app as this build has it: no signing certificate.
            LivenessServer.start().registerApp("com.unionpay.tsmservice", "");
            // The payment server, with the merchants' orders the setting uppay.orders names (tn:amount:title:merId;...),
            // and the payment plug-in's server setting pointed at it.
            PayServer pay = new PayServer();
            // An order may name the user's bound cards as a fifth field (pan/bind id/type[/sms],...; the first is checked;
            // /sms gives the card the SMS step's rules, type 006 the wallet password's).
            for (String o : System.getProperty("uppay.orders",
                    "T1001:12.00:Coffee:M01;T1002:8.00:Tea:M01:6222000000001110/b0/007,6222000000001111/b1/007")
                    .split(";")) {
                String[] f = o.split(":");
                if (f.length == 4 || f.length == 5) {
                    PayServer.Order order = new PayServer.Order(f[0], f[1], f[2], f[3]);
                    if (f.length == 5) {
                        order.cards = PayCards.cards(f[4]);
                    }
                    pay.addOrder(order);
                }
            }
            // The accounts of the plug-in's login page the setting uppay.accounts names (user:password;...), no cards.
            for (String acc : System.getProperty("uppay.accounts", "alice:secret").split(";")) {
                String[] f = acc.split(":");
                if (f.length == 2) {
                    PayCardSteps.addAccount(f[0], f[1], new org.json.JSONArray());
                }
            }
            System.setProperty("uppay.server.url", pay.start(0));
        }
        return base;
    }
}
