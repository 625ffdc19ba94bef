/*
 * A plain stand-in for the maker's ad server, which can't be had: it serves on 127.0.0.1 the
 * answers kept as files beside this one (apps.json, exit.json, available.json, order.json,
 * video_creator.json and the PNGs they point at).
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class AdServer {
    /**
     * The folder of the answers, relative to the working directory (the project root).
     */
    private static final File FOLDER = new File("stubs/adserver");

    /**
     * The port of the app's default setting, R.string.ads_server.
     */
    public static final int DEFAULT_PORT = 8765;

    private HttpServer mServer;

    private AdServer(HttpServer server) {
        mServer = server;
    }

    /**
     * Serves GET /name as the file stubs/adserver/name, 404 when there is none. Port 0 takes any free port.
     */
    public static AdServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(FOLDER, exchange.getRequestURI().getPath().substring(1));
                // Only plain names of this folder: no sub-folders, no way out of it.
                if (!FOLDER.equals(file.getParentFile()) || !file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return new AdServer(server);
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AdServer server = start(DEFAULT_PORT);
        System.out.println("Ad server on http://127.0.0.1:" + server.getPort() + "/ serving " + FOLDER.getAbsolutePath());
    }
}
