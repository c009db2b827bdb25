/*
 * Plain stand-in for the analytics backend that utils/NetworkConnectivity posts event batches to: an
 * HTTP server on 127.0.0.1 (a free port) that accepts each batch, counts it and keeps the names of the
 * events it held, and answers with an empty JSON object (no duplicates). The game is pointed at it by
 * the system property idlequest.stats.server (see NetworkConnectivity).
 */
package statsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StatsServer {
    private final HttpServer server;
    private int batches;
    private final List<String> events = new ArrayList<>();

    public StatsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/event_logging/v1/log_global_event_batch", this::batch);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Batches received so far. */
    public synchronized int batches() {
        return batches;
    }

    /** Keys of the events of every batch received (event name and local row id, e.g. "first_open_1"). */
    public synchronized List<String> events() {
        return new ArrayList<>(events);
    }

    private void batch(HttpExchange exchange) throws IOException {
        JSONObject batch;
        try {
            batch = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        synchronized (this) {
            batches++;
            events.addAll(batch.keySet());
        }
        byte[] reply = "{}".getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }
}
