package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Stand-in EPG server: GET /api/jsonws/channelcategory/get-child answers the programme guide
 * shipped in epg.json.
 */
public final class EpgServer implements HttpHandler {
    private final String guide;

    EpgServer(String guide) {
        this.guide = guide;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().equals("/api/jsonws/channelcategory/get-child"))
            StandIns.json(exchange, 200, guide);
        else
            StandIns.json(exchange, 404, "{}");
    }
}
