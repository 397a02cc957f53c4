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
            for (String o : System.getProperty("uppay.orders", "T1001:12.00:Coffee:M01").split(";")) {
                String[] f = o.split(":");
                if (f.length == 4) {
                    pay.addOrder(new PayServer.Order(f[0], f[1], f[2], f[3]));
                }
            }
            System.setProperty("uppay.server.url", pay.start(0));
        }
        return base;
    }
}
