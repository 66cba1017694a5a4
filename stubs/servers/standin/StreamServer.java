package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in stream server. It makes its media rather than shipping any: GET /live/NAME/index.m3u8
 * is an HLS playlist of three segments /live/NAME/segN.ts, each a few MPEG-TS packets that carry
 * no programme; /radio/NAME.mp3 and /episodes/NAME are small files of zero bytes, or a small
 * solid picture when NAME ends in .png. A NAME marked
 * down answers 404 to every request under it, as a dead stream does.
 */
public final class StreamServer implements HttpHandler {
    private final Set<String> down = ConcurrentHashMap.newKeySet();
    private final Set<String> requested = ConcurrentHashMap.newKeySet();

    /** Makes NAME answer as a broken stream, or serve again. */
    public void setDown(String name, boolean isDown) {
        if (isDown)
            down.add(name);
        else
            down.remove(name);
    }

    /** Whether anything was asked for under NAME since the last call for it. */
    public boolean takeRequested(String name) {
        return requested.remove(name);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        if (parts.length < 3) {
            StandIns.reply(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String name = parts[2].replaceFirst("\\.mp3$", "");
        requested.add(name);
        if (down.contains(name)) {
            StandIns.reply(exchange, 404, "text/plain", "stream unavailable".getBytes(StandardCharsets.UTF_8));
        } else if (parts[1].equals("live") && parts.length == 4 && parts[3].equals("index.m3u8")) {
            StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < 3; i++)
                playlist.append("#EXTINF:2.0,\nseg").append(i).append(".ts\n");
            playlist.append("#EXT-X-ENDLIST\n");
            StandIns.reply(exchange, 200, "application/vnd.apple.mpegurl", playlist.toString().getBytes(StandardCharsets.UTF_8));
        } else if (parts[1].equals("live") && parts.length == 4 && parts[3].endsWith(".ts")) {
            StandIns.reply(exchange, 200, "video/mp2t", transportStream(20));
        } else if (parts[1].equals("episodes") && name.endsWith(".png")) {
            StandIns.reply(exchange, 200, "image/png", picture(name.hashCode()));
        } else if (parts[1].equals("radio") || parts[1].equals("episodes")) {
            StandIns.reply(exchange, 200, "application/octet-stream", new byte[64 * 1024]);
        } else {
            StandIns.reply(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static byte[] picture(int color) throws IOException {
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 36; y++)
                image.setRGB(x, y, color | 0x404040);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** count MPEG-TS null packets: sync byte, PID 0x1FFF, payload only. */
    private static byte[] transportStream(int count) {
        byte[] stream = new byte[188 * count];
        for (int i = 0; i < count; i++) {
            int at = i * 188;
            stream[at] = 0x47;
            stream[at + 1] = 0x1F;
            stream[at + 2] = (byte) 0xFF;
            stream[at + 3] = (byte) (0x10 | (i & 0x0F));
            for (int j = 4; j < 188; j++)
                stream[at + j] = (byte) 0xFF;
        }
        return stream;
    }
}
