/*
 * Stand-in for the advert server, not the real service. It answers what AdLoader asks, on this
 * machine, and prints every request it gets. The advert it serves is chosen when it starts:
 *
 *   java stubs/adserver/AdServer.java [port] [image|text|empty] [action]
 *
 * port 8085 by default, the port of the "Ad-Url" setting in src/main/jad/MANIFEST.MF; "empty"
 * answers an empty advert. The action is a web link (http://...), a phone number (tel:... or
 * wtai://wp/mc;...) or a text message (sms:NUMBER?body=TEXT).
 */
package adserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class AdServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        String type = args.length > 1 ? args[1] : "image";
        String action = args.length > 2 ? args[2] : "http://localhost:" + port + "/landing";
        start(port, type, action);
        System.out.println("Advert server stand-in on port " + port + ": " + type + " advert, action " + action);
    }

    public static HttpServer start(int port, String type, String action) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String here = "http://localhost:" + port;
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("AdServer: " + exchange.getRequestMethod() + " " + path + " query="
                    + exchange.getRequestURI().getRawQuery() + " body=" + body + " session="
                    + exchange.getRequestHeaders().getFirst("X-VSERV-CONTEXT"));
            if (path.equals("/ad")) {
                // Lines as AdLoader reads them: 0 type, 1 image URL, 2 action, 4 text,
                // 7 impression URL, 8 more impression URLs.
                String advert = type.equals("empty") ? "" : type + "\n" + here + "/banner.png\n" + action
                        + "\n\nRide to win\n\n\n" + here + "/impression?n=1\n" + here + "/impression?n=2,"
                        + here + "/impression?n=3\n";
                exchange.getResponseHeaders().set("X-VSERV-CONTEXT", "session-" + port);
                answer(exchange, advert.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/banner.png")) {
                answer(exchange, blankPng());
            } else {
                answer(exchange, new byte[0]);
            }
        });
        server.start();
        return server;
    }

    // A blank placeholder banner, 330x50, one plain colour.
    private static byte[] blankPng() throws IOException {
        BufferedImage image = new BufferedImage(330, 50, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 50; y++) {
            for (int x = 0; x < 330; x++) {
                image.setRGB(x, y, 0x3060C0);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void answer(HttpExchange exchange, byte[] bytes) throws IOException {
        // A zero length here would mean chunked; -1 sends Content-Length: 0.
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
