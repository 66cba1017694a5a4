package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in update / remote-config server: POST /api/v1/getForceUpdate with the form field
 * PackageID answers the reply stored for that PackageID (update.json holds one per PackageID, as
 * the server sends it); an unknown PackageID gets 404.
 */
public final class UpdateServer implements HttpHandler {
    private final Map<String, String> replies = new ConcurrentHashMap<>();

    UpdateServer(String data) {
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(data).getAsJsonObject().entrySet())
            replies.put(entry.getKey(), entry.getValue().toString());
    }

    /** Stores the reply to send for packageId. */
    public void put(String packageId, String reply) {
        replies.put(packageId, reply);
    }

    /** The stored plain reply's data object for packageId, to change before put. */
    public JsonObject data(String packageId) {
        return JsonParser.parseString(replies.get(packageId)).getAsJsonObject().getAsJsonObject("data");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST") || !exchange.getRequestURI().getPath().equals("/api/v1/getForceUpdate")) {
            StandIns.json(exchange, 404, "{}");
            return;
        }
        String packageId = null;
        for (String field : StandIns.body(exchange).split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2 && URLDecoder.decode(pair[0], "UTF-8").equals("PackageID"))
                packageId = URLDecoder.decode(pair[1], "UTF-8");
        }
        String reply = packageId == null ? null : replies.get(packageId);
        if (reply == null)
            StandIns.json(exchange, 404, "{}");
        else
            StandIns.json(exchange, 200, reply);
    }
}
