// Stand-in for the app's web service (video lists at videos.example, exit status and version at
// api.example), which can't be reached here: a small HTTP server on 127.0.0.1 that answers the
// app's three URL forms from the data file webservice.json beside this file. The app's URLs stay
// as written; the JVM's http.proxyHost=127.0.0.1 and http.proxyPort=<port> send them here.
package webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class WebServiceStub {
    private final HttpServer server;
    private final JsonObject data;

    public WebServiceStub(File dataFile, int port) throws IOException {
        try (Reader reader = new FileReader(dataFile)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/admin/api/api.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, videoPage(exchange.getRequestURI().getQuery()));
            }
        });
        server.createContext("/admin/service/exit_status1/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, data.get("exit_status"));
            }
        });
        server.createContext("/admin/service/version/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                JsonObject verdict = new JsonObject();
                verdict.addProperty("status", String.valueOf(path.substring(path.lastIndexOf('/') + 1).equals(data.get("version").getAsString())));
                reply(exchange, verdict);
            }
        });
        server.start();
    }

    /**
     * The page of the asked video_type: success "1" with its videos, or "0" past the last page.
     */
    private JsonObject videoPage(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        JsonArray videos = data.getAsJsonObject("videos").getAsJsonArray(params.get("video_type"));
        int pageSize = data.get("page_size").getAsInt();
        int page = Integer.parseInt(params.get("page"));
        JsonArray pageData = new JsonArray();
        for (int i = (page - 1) * pageSize; videos != null && i >= 0 && i < Math.min(videos.size(), page * pageSize); i++) {
            pageData.add(videos.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("success", pageData.size() > 0 ? "1" : "0");
        result.add("data", pageData);
        return result;
    }

    private static void reply(HttpExchange exchange, Object body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Arguments: the port (8080 when none), then the data file.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/webservice/webservice.json");
        System.out.println("web service stand-in on 127.0.0.1:" + new WebServiceStub(dataFile, port).getPort());
    }
}
