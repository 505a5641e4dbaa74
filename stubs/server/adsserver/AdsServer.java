/*
 * Stand-in for the ads service, the maker's server, which can't be had here. It answers POST
 * display_ads with the places of a catalogue file (see catalogue.tsv), serves the icons in the
 * icons folder beside that file, and counts POST download_app per package_name.
 * Run it alone: java stubs/server/adsserver/AdsServer.java CATALOGUE [PORT]
 */
package adsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class AdsServer {
    private static final String[] KEYS = {"name", "package_name", "icon"};
    private final Path icons;
    private final Map<String, List<String[]>> places = new LinkedHashMap<>();
    private final Map<String, Integer> downloads = new HashMap<>();
    private final HttpServer server;

    /** Reads the catalogue and starts serving on 127.0.0.1; port 0 takes a free one. */
    public AdsServer(Path catalogue, int port) throws IOException {
        icons = catalogue.toAbsolutePath().getParent().resolve("icons");
        for (String line : Files.readAllLines(catalogue)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] fields = line.split("\t");
                places.computeIfAbsent(fields[0], id -> new ArrayList<>()).add(fields);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/display_ads", this::displayAds);
        server.createContext("/download_app", this::downloadApp);
        server.createContext("/icons/", this::icon);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        AdsServer server = new AdsServer(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Ads service at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized int downloads(String packageName) {
        return downloads.getOrDefault(packageName, 0);
    }

    public void stop() {
        server.stop(0);
    }

    /** An ad carries only the fields that its catalogue line has; the icon becomes an address here. */
    private void displayAds(HttpExchange exchange) throws IOException {
        String iconUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/icons/";
        StringJoiner json = new StringJoiner(",", "{\"places\":[", "]}");
        for (Map.Entry<String, List<String[]>> place : places.entrySet()) {
            StringJoiner ads = new StringJoiner(",", "{\"id\":" + quote(place.getKey()) + ",\"ads\":[", "]}");
            for (String[] ad : place.getValue()) {
                StringJoiner fields = new StringJoiner(",", "{", "}");
                for (int i = 1; i < ad.length && i <= KEYS.length; i++) {
                    fields.add(quote(KEYS[i - 1]) + ":" + quote(i == 3 ? iconUrl + ad[i] : ad[i]));
                }
                ads.add(fields.toString());
            }
            json.add(ads.toString());
        }
        answer(exchange, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void downloadApp(HttpExchange exchange) throws IOException {
        String packageName = null;
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : body.split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2 && pair[0].equals("package_name")) {
                packageName = URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
            }
        }
        int count;
        synchronized (this) {
            count = downloads.merge(packageName, 1, Integer::sum);
        }
        answer(exchange, "text/plain", String.valueOf(count).getBytes(StandardCharsets.UTF_8));
    }

    private void icon(HttpExchange exchange) throws IOException {
        Path file = icons.resolve(Path.of(exchange.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(file)) {
            answer(exchange, "image/png", Files.readAllBytes(file));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private static void answer(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String quote(String value) {
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
