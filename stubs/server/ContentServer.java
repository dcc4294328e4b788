package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the app's content servers, which cannot be reached from here: a small HTTP server
 * on 127.0.0.1 that answers GET /some/path with the data file stubs/server/data/some/path (or
 * some/path.json). The data files hold the JSON and audio that the app's Retrofit interfaces ask
 * for. The launcher and the tests start it and point the app's server settings at its address.
 */
public class ContentServer {
    private final HttpServer server;

    private ContentServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free port of 127.0.0.1, serving the files under dataDir. */
    public static ContentServer start(Path dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        Path root = dataDir.toAbsolutePath().normalize();
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!Files.isRegularFile(file)) file = Paths.get(file + ".json");
            byte[] body;
            int status;
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                status = 404;
                body = "{\"error\":\"not found\"}".getBytes();
            } else {
                status = 200;
                body = Files.readAllBytes(file);
            }
            String name = file.getFileName().toString();
            exchange.getResponseHeaders().set("Content-Type", name.endsWith(".mp3") ? "audio/mpeg"
                    : name.endsWith(".png") ? "image/png" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return new ContentServer(server);
    }

    /** Starts on the data files of this folder, as the launcher and the tests use it. */
    public static ContentServer start() throws IOException {
        return start(Paths.get("stubs/server/data"));
    }

    /** The server's address, ending with a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
