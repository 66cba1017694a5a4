package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in geo-IP service: GET /ipv1 or /ipv3 answers where the caller's IPv4 address lies, from
 * an address-range table (lines "first,last,countryCode,countryName"), as
 * {"countryName":…,"countryCode":…}; 404 when no range holds it.
 */
public final class GeoIpServer implements HttpHandler {
    private volatile List<String[]> ranges;

    GeoIpServer(String table) {
        setTable(table);
    }

    /** Replaces the address-range table. */
    public void setTable(String table) {
        List<String[]> parsed = new ArrayList<>();
        for (String line : table.split("\n")) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#"))
                parsed.add(line.split(",", 4));
        }
        ranges = parsed;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.equals("/ipv1") && !path.equals("/ipv3")) {
            StandIns.json(exchange, 404, "{\"error\":\"unknown provider\"}");
            return;
        }
        long address = number(exchange.getRemoteAddress().getAddress());
        for (String[] range : ranges) {
            if (number(InetAddress.getByName(range[0])) <= address && address <= number(InetAddress.getByName(range[1]))) {
                StandIns.json(exchange, 200, "{\"countryCode\":\"" + range[2] + "\",\"countryName\":\"" + range[3] + "\"}");
                return;
            }
        }
        StandIns.json(exchange, 404, "{\"error\":\"address not in table\"}");
    }

    private static long number(InetAddress address) {
        long value = 0;
        for (byte b : address.getAddress())
            value = (value << 8) | (b & 0xff);
        return value;
    }
}
