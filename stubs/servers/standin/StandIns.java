package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-ins, on this machine, for the servers the app talks to and that can't be had here: the
 * geo-IP service, the update / remote-config server, the EPG server, the stream server and the
 * Garrevo SDK's back-end. Each
 * listens on loopback at the port that the app's setting (res/values/settings.xml) or the
 * channel database names, and answers from the data files in stubs/data.
 */
public final class StandIns {
    public static final int UPDATE_PORT = 3553;
    public static final int EPG_PORT = 3554;
    public static final int STREAM_PORT = 3555;
    public static final int GEOIP_PORT = 3556;
    public static final int GARREVO_PORT = 3557;

    public static GeoIpServer geoIp;
    public static UpdateServer update;
    public static StreamServer stream;
    public static GarrevoServer garrevo;
    private static boolean started;

    private StandIns() {
    }

    /** Starts every stand-in once; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (started)
            return;
        geoIp = new GeoIpServer(read("geoip.csv"));
        update = new UpdateServer(read("update.json"));
        stream = new StreamServer();
        garrevo = new GarrevoServer(read("garrevo.json"));
        serve(GEOIP_PORT, geoIp);
        serve(UPDATE_PORT, update);
        serve(EPG_PORT, new EpgServer(read("epg.json")));
        serve(STREAM_PORT, stream);
        serve(GARREVO_PORT, garrevo);
        started = true;
    }

    static void serve(int port, HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", handler);
        server.start();
    }

    /** A data file of stubs/data, found from the project folder or one of its subfolders. */
    public static String read(String name) throws IOException {
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null && !Files.isDirectory(dir.resolve("stubs/data")))
            dir = dir.getParent();
        if (dir == null)
            throw new IOException("stubs/data not found");
        return new String(Files.readAllBytes(dir.resolve("stubs/data").resolve(name)), StandardCharsets.UTF_8);
    }

    static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; )
                out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void json(HttpExchange exchange, int status, String json) throws IOException {
        reply(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
