// Stand-in for the paper planes ratings web service (/android/apiAndroid.php): a small in-memory
// HTTP server on the JDK's com.sun.net.httpserver that stores likes per plane and user.
package ratings;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class RatingsServer {

    private final HttpServer server;
    /** planeId -> (userId -> like). */
    private final Map<Integer, Map<String, Boolean>> votes = new TreeMap<Integer, Map<String, Boolean>>();

    private RatingsServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 at the given port (0 = any free port). */
    public static RatingsServer start(int port) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final RatingsServer ratings = new RatingsServer(httpServer);
        httpServer.createContext("/android/apiAndroid.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                ratings.handle(exchange);
            }
        });
        httpServer.start();
        return ratings;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        RatingsServer ratings = start(port);
        System.out.println("Ratings server on port " + ratings.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        String body;
        try {
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            String method = params.get("method");
            if ("getRatings".equals(method)) {
                status = 200;
                body = ratingsJson();
            } else if ("vote".equals(method)) {
                body = vote(params);
                status = body == null ? 400 : 200;
                if (body == null) {
                    body = error("id must be an integer, like 0 or 1 and user not empty");
                }
            } else {
                status = 400;
                body = error("unknown method");
            }
        } catch (IllegalArgumentException e) {
            status = 400;
            body = error("bad query");
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        try {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } finally {
            exchange.close();
        }
    }

    private synchronized String ratingsJson() {
        StringBuilder json = new StringBuilder("[");
        for (Map.Entry<Integer, Map<String, Boolean>> entry : votes.entrySet()) {
            if (json.length() > 1) {
                json.append(',');
            }
            json.append(entryJson(entry.getKey(), entry.getValue()));
        }
        return json.append(']').toString();
    }

    /** Stores the vote and returns the plane's new entry, or null if a parameter is invalid. */
    private synchronized String vote(Map<String, String> params) {
        int id;
        try {
            id = Integer.parseInt(params.get("id"));
        } catch (NumberFormatException e) {
            return null;
        }
        String like = params.get("like");
        if (!"1".equals(like) && !"0".equals(like)) {
            return null;
        }
        String user = params.get("user");
        if (user == null || user.isEmpty()) {
            return null;
        }
        Map<String, Boolean> planeVotes = votes.get(id);
        if (planeVotes == null) {
            planeVotes = new HashMap<String, Boolean>();
            votes.put(id, planeVotes);
        }
        planeVotes.put(user, "1".equals(like));
        return entryJson(id, planeVotes);
    }

    private static String entryJson(int id, Map<String, Boolean> planeVotes) {
        int likes = 0;
        for (Boolean like : planeVotes.values()) {
            if (like) {
                likes++;
            }
        }
        int count = planeVotes.size();
        String rating = String.format(Locale.US, "%.1f", 5.0 * likes / count);
        return "{\"ID_OBJECT\":\"" + id + "\",\"NUMBER\":\"" + count + "\",\"RATING\":\"" + rating + "\"}";
    }

    private static String error(String message) {
        return "{\"error\":\"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }
}
