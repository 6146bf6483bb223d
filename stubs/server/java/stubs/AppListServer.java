// Stand-in for the promoted-app server that the app reads its app list from (AdConfig.jsonDataUrl)
// and reports its name to (AppNameTask). Plain Java on the JDK's HTTP server, localhost only:
//   java stubs/server/java/stubs/AppListServer.java [port] [data file]
// (defaults 8089 and stubs/server/apps.json, run from the project root).
//   GET  /apps.json  the data file as it is now, in the shape LoadAppsTask parses:
//                    {"data":[{"app_name","app_link","account_link","app_icon"}, ...]}
//   POST /app_name   form fields app_name and package: recorded in memory and appended as one
//                    line to reported-apps.txt beside the data file.
// Tests call start(0, dataFile) and read port() and reportedNames().
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppListServer {

    public static final int DEFAULT_PORT = 8089;

    private final HttpServer server;
    private final Path dataFile;
    private final Path reportFile;
    private final List<String> reportedNames = Collections.synchronizedList(new ArrayList<>());

    private AppListServer(int port, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        this.reportFile = dataFile.toAbsolutePath().resolveSibling("reported-apps.txt");
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        server = HttpServer.create(address, 0);
        server.createContext("/apps.json", this::serveApps);
        server.createContext("/app_name", this::recordAppName);
    }

    /** Starts a server on localhost; port 0 takes a free one (see port()). */
    public static AppListServer start(int port, Path dataFile) throws IOException {
        AppListServer appListServer = new AppListServer(port, dataFile);
        appListServer.server.start();
        return appListServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The app names reported since the start, oldest first. */
    public List<String> reportedNames() {
        synchronized (reportedNames) {
            return new ArrayList<>(reportedNames);
        }
    }

    public void stop() {
        server.stop(0);
    }

    // Read on every request, so edits to the data file show at once.
    private void serveApps(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("GET")) {
            reply(exchange, 405, "GET only");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        reply(exchange, 200, new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
    }

    private void recordAppName(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            reply(exchange, 405, "POST only");
            return;
        }
        Map<String, String> form = parseForm(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String appName = form.get("app_name");
        if (appName == null || appName.isEmpty()) {
            reply(exchange, 400, "app_name missing");
            return;
        }
        reportedNames.add(appName);
        String line = appName + "\t" + form.getOrDefault("package", "") + "\n";
        synchronized (this) {
            Files.write(reportFile, line.getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        System.out.print("reported: " + line);
        reply(exchange, 200, "recorded");
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/server/apps.json");
        if (!Files.isReadable(dataFile)) {
            System.err.println("no data file " + dataFile.toAbsolutePath());
            System.exit(1);
        }
        AppListServer appListServer = start(port, dataFile);
        System.out.println("serving " + dataFile + " on http://localhost:" + appListServer.port()
                + "/apps.json; reports recorded in " + appListServer.reportFile);
    }
}
