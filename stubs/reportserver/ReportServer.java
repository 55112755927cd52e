/*
 * Stand-in for the app's config and report server, which is not available: a small working
 * replacement on the JDK's com.sun.net.httpserver, listening on 127.0.0.1 (string report_base_url).
 * A GET (ad config, product config) is answered with the ad configuration from ad_config.json,
 * wrapped in the answer shape the app parses ({"fakksjzu":{"kxhvvi":{"isubovuwf":200, ...}}}).
 * Each request is recorded and printed (a GET with its Referring header, a POST with its body);
 * a POST (event upload) is answered with code 200.
 * Start: java stubs/reportserver/ReportServer.java [port] [data file]
 */
package reportserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReportServer {
    public static final int PORT = 18089;
    public static final String DATA = "stubs/reportserver/ad_config.json";

    /** Every request received: "METHOD /path?query", then "Referring=..." for a GET, the body for a POST. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final String adConfig;

    public ReportServer(int port, Path data) throws IOException {
        String json = Files.readString(data, StandardCharsets.UTF_8).trim();
        adConfig = json.substring(1, json.lastIndexOf('}'));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String request = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        String answer = "\"isubovuwf\":200";
        if ("POST".equals(exchange.getRequestMethod())) {
            request += " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        } else {
            request += " Referring=" + exchange.getRequestHeaders().getFirst("Referring");
            answer += "," + adConfig;
        }
        requests.add(request);
        System.out.println(request);
        byte[] body = ("{\"fakksjzu\":{\"kxhvvi\":{" + answer + "}}}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new ReportServer(port, Path.of(args.length > 1 ? args[1] : DATA));
        System.out.println("Report server on http://127.0.0.1:" + port + "/");
    }
}
