package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Garrevo SDK's back-end: it keeps what is sent to /events, /info, /sync, /token
 * and /config, answers /push/ID with that push's HTML and /config with the ads configuration (both
 * from garrevo.json), and answers /sync with the configuration's hash.
 */
public final class GarrevoServer implements HttpHandler {
    private final Map<String, List<String>> received = new ConcurrentHashMap<>();
    private final JsonObject data;
    private final String config;

    GarrevoServer(String data) {
        this.data = JsonParser.parseString(data).getAsJsonObject();
        config = this.data.get("config").toString();
    }

    /** What was posted to path, oldest first. */
    public List<String> received(String path) {
        return received.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = StandIns.body(exchange);
        if (path.startsWith("/push/")) {
            JsonObject pushes = data.getAsJsonObject("push");
            String id = path.substring("/push/".length());
            if (pushes.has(id))
                StandIns.reply(exchange, 200, "text/html; charset=utf-8", pushes.get(id).getAsString().getBytes("UTF-8"));
            else
                StandIns.json(exchange, 404, "{}");
        } else if (path.equals("/config")) {
            received(path).add(body);
            StandIns.json(exchange, 200, config);
        } else if (path.equals("/events") || path.equals("/info") || path.equals("/sync") || path.equals("/token")) {
            received(path).add(body);
            String hash = JsonParser.parseString(config).getAsJsonObject().get("hash").getAsString();
            StandIns.json(exchange, 200, path.equals("/sync") ? "{\"configHash\":\"" + hash + "\"}" : "{\"status\":\"ok\"}");
        } else {
            StandIns.json(exchange, 404, "{}");
        }
    }
}
