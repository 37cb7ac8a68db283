// Stand-in for the National Bank of Ukraine's exchange-rate service (not reachable here): a small
// local HTTP server answering GET /NBUStatService/v1/statdirectory/dollar_info?json with the
// dollar's rate in hryvnias, the rate it was given (setRate changes it).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class RateServer {
    public static final String PATH = "/NBUStatService/v1/statdirectory/dollar_info";
    /** The system property with the rate URL the app reads instead of the service's. */
    public static final String SETTING = "wallets.rates.url";

    private final HttpServer server;
    private volatile BigDecimal rate;

    private RateServer(int port, BigDecimal rate) throws IOException {
        this.rate = rate;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /** Starts a server on the port (0 picks a free one) answering this rate. */
    public static RateServer start(int port, BigDecimal rate) throws IOException {
        return new RateServer(port, rate);
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    /** The URL the app's setting points at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH + "?json";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String date = new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(new Date());
            DropboxServer.send(exchange, 200, "application/json", "[\n{ \n\"r030\":840,\"txt\":\"Долар США\",\"rate\":"
                    + rate.toPlainString() + ",\"cc\":\"USD\",\"exchangedate\":\"" + date + "\"\n }\n]");
        } finally {
            exchange.close();
        }
    }
}
