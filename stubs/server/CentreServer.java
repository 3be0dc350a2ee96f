package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the centre server, which cannot be had here: a plain HTTP server on this machine,
 * JDK only, serving from stubs/server under the working directory (the project root).
 * <ul>
 * <li>GET /centres/{id} answers {id}.json, with each "${base}" replaced by this server's base URL;
 * an unknown id gets 404.</li>
 * <li>GET /images/{file} answers images/{file}, a placeholder PNG.</li>
 * </ul>
 * By hand: {@code java stubs/server/CentreServer.java 18089}. Tests call start and stop.
 */
public final class CentreServer {
    private static final Path DIR = Paths.get("stubs", "server");
    private static HttpServer server;

    private CentreServer() {
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("Centre server on " + base() + " serving " + DIR.toAbsolutePath());
    }

    /**
     * Starts the server on the port, unless it is running already.
     */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/centres/", exchange -> {
            String id = name(exchange, "/centres/");
            Path file = DIR.resolve(id + ".json");
            if (id == null || !Files.isRegularFile(file)) {
                send(exchange, 404, "text/plain", ("No centre " + id).getBytes(StandardCharsets.UTF_8));
            } else {
                String json = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("${base}", base());
                send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/images/", exchange -> {
            String name = name(exchange, "/images/");
            Path file = DIR.resolve("images").resolve(name == null ? "-" : name);
            if (name == null || !Files.isRegularFile(file)) {
                send(exchange, 404, "text/plain", ("No image " + name).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "image/png", Files.readAllBytes(file));
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * The base URL the data's "${base}" stands for, e.g. http://localhost:18089/.
     */
    public static synchronized String base() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /**
     * The plain file name after the prefix of the request path, or null for anything else.
     */
    private static String name(HttpExchange exchange, String prefix) {
        String name = exchange.getRequestURI().getPath().substring(prefix.length());
        return name.matches("[A-Za-z0-9_.-]+") && !name.startsWith(".") ? name : null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
