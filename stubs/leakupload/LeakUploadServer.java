package leakupload;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the leak-report upload service: a loopback HTTP server that takes POST /upload
 * ?fileId=..[&type=..] and stores each body by its type and file id, answering {"code":1}, or
 * 400 for an upload without a file id or body. Prints a line for each upload it stores.
 */
public class LeakUploadServer {
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final HttpServer server;

    public LeakUploadServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/upload", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String fileId = "";
        String type = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String value = URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8");
            if (pair.startsWith("fileId=")) {
                fileId = value;
            } else if (pair.startsWith("type=")) {
                type = value + "/";
            }
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        boolean ok = "POST".equals(exchange.getRequestMethod()) && !fileId.isEmpty() && body.length > 0;
        if (ok) {
            uploads.put(type + fileId, body);
            System.out.println("stored type=" + (type.isEmpty() ? "none" : type.substring(0, type.length() - 1))
                    + " fileId=" + fileId + " size=" + body.length);
        }
        byte[] answer = (ok ? "{\"code\":1}" : "{\"code\":0,\"msg\":\"malformed upload\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(ok ? 200 : 400, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public static void main(String[] args) throws IOException {
        LeakUploadServer server = new LeakUploadServer(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        System.out.println("Leak upload service at " + server.url());
    }
}
