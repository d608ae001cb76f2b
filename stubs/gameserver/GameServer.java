package gameserver;

import app.cache.facade.InterceptorHolder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's servers that the SDK calls: a small HTTP server on 127.0.0.1 with one
 * handler per path, answering from the request, its own state and the data files beside it.
 * {@link #startForSdk()} starts it on a free port and sets {@code InterceptorHolder.interceptor}
 * so that every SDK request, whatever host it names, reaches it.
 */
public class GameServer {

    /** Answers one path; a null answer is a 404. */
    public interface Route {
        JSONObject answer(Call call) throws Exception;
    }

    /** One request as it arrived. */
    public static class Call {
        public final String path;
        public final Map<String, String> params;
        public final String body;

        Call(String path, Map<String, String> params, String body) {
            this.path = path;
            this.params = params;
            this.body = body;
        }

        /** The JSON body, or an empty object when there is none. */
        public JSONObject json() throws Exception {
            return body == null || body.isEmpty() ? new JSONObject() : new JSONObject(body);
        }
    }

    private final HttpServer server;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();

    /** Every request received, in order. */
    public final List<Call> received = new CopyOnWriteArrayList<>();

    public GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        AntiDirtRoute.register(this);
        PunishRoute.register(this);
        EventsRoute.register(this);
        BehaviorRoute.register(this);
        CouponRoute.register(this);
        SettingsRoute.register(this);
        RealNameRoute.register(this);
    }

    public static GameServer startForSdk() throws IOException {
        GameServer gameServer = new GameServer();
        gameServer.server.start();
        InterceptorHolder.interceptor = gameServer.interceptor();
        return gameServer;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The calls received on one path. */
    public List<Call> calls(String path) {
        List<Call> calls = new CopyOnWriteArrayList<>();
        for (Call call : received) {
            if (call.path.equals(path)) {
                calls.add(call);
            }
        }
        return calls;
    }

    /** Sends each request to this server, keeping its path and query. */
    public Interceptor interceptor() {
        return chain -> {
            HttpUrl url = chain.request().url().newBuilder()
                    .scheme("http").host("127.0.0.1").port(port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        };
    }

    /** The usual reply shape: code 0 and the data. */
    public static JSONObject ok(Object data) throws Exception {
        return new JSONObject().put("code", 0).put("message", "success").put("data", data);
    }

    /** A refusal with its code and message. */
    public static JSONObject fail(int code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message);
    }

    /** Reads a JSON data file that lies beside this class. */
    public static JSONObject data(String name) {
        try (InputStream in = GameServer.class.getResourceAsStream(name)) {
            return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("data file " + name, e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            Call call = new Call(exchange.getRequestURI().getPath(),
                    query(exchange.getRequestURI().getRawQuery()),
                    new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            received.add(call);
            Route route = routes.get(call.path);
            JSONObject answer = route == null ? null : route.answer(call);
            if (answer == null) {
                status = 404;
                reply = fail(404, "no such path").toString();
            } else {
                reply = answer.toString();
            }
        } catch (Exception e) {
            status = 500;
            reply = "{\"code\":500,\"message\":\"" + e + "\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
