// Stand-in for the app's back-end servers (app API, account server, IM, TTS synthesis, update, location report):
// a small HTTP server on 127.0.0.1 whose routes answer from the request and from the state it keeps (ServerState).
// Each area's endpoints live in its own *Routes class, registered in the constructor.
// Run: java -cp <classes> com.ellenia.aggregator.stubserver.StubServer [port] [--account phone:password:name]...
//      [--jarvis accessId:configData.json]
package com.ellenia.aggregator.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {

    /** One endpoint: answers a request. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    public static class Request {
        public String method;
        public String path;
        public Map<String, String> headers = new LinkedHashMap<>();
        /** query and form-encoded body fields together; the body's win */
        public Map<String, String> params = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        public String param(String name) {
            return params.get(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    public static class Response {
        public int status = 200;
        public String contentType;
        public byte[] body;

        public static Response json(String json) {
            Response r = new Response();
            r.contentType = "application/json; charset=utf-8";
            r.body = json.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public static Response bytes(String contentType, byte[] body) {
            Response r = new Response();
            r.contentType = contentType;
            r.body = body;
            return r;
        }

        public static Response status(int status) {
            Response r = json("{}");
            r.status = status;
            return r;
        }
    }

    /** the update check's offer (UpdateRoutes) */
    public UpdateRoutes updates;
    private final HttpServer http;
    private final ServerState state = new ServerState();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        // each area's endpoints (one line each): new XxxRoutes(this);
        new LocationRoutes(this);
        new TtsRoutes(this);
        new ManageRoutes(this);
        new AppRoutes(this);
        new ImRoutes(this);
        new AccountRoutes(this);
        new ScanRoutes(this);
        new UpdateRoutes(this);
        new JarvisRoutes(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** the base URL to store as the app's environment */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public ServerState state() {
        return state;
    }

    /** the requests served so far, oldest first */
    public List<Request> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** registers a handler for a path; a leading '/' is optional */
    public void route(String path, Handler handler) {
        routes.put(path.startsWith("/") ? path : "/" + path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = parse(exchange);
            received.add(request);
            Handler handler = routes.get(request.path);
            response = handler == null ? Response.status(404) : handler.handle(request);
        } catch (Exception e) {
            response = Response.json("{\"code\":500,\"msg\":\"" + e + "\"}");
            response.status = 500;
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            request.body = buffer.toByteArray();
        }
        String type = request.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(request.bodyText(), request.params);
        }
        return request;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The app back end's envelope: {"code":0,"msg":"","data":...}; data is JSON text or null. */
    public static Response ok(String dataJson) {
        return Response.json("{\"code\":0,\"msg\":\"\",\"data\":" + (dataJson == null ? "null" : dataJson) + "}");
    }

    public static Response fail(int code, String msg) {
        return Response.json("{\"code\":" + code + ",\"msg\":" + ServerState.quote(msg) + ",\"data\":null}");
    }

    public static void main(String[] args) throws IOException {
        int port = 8080;
        StubServer server = null;
        List<String[]> accounts = new ArrayList<>();
        String[] update = null;
        String[] jarvis = null;
        for (int i = 0; i < args.length; i++) {
            if ("--account".equals(args[i]) && i + 1 < args.length) {
                accounts.add(args[++i].split(":", 3));
            } else if ("--jarvis".equals(args[i]) && i + 1 < args.length) {
                jarvis = args[++i].split(":", 2);
            } else if ("--update".equals(args[i]) && i + 1 < args.length) {
                update = args[++i].split(":", 4);
            } else {
                port = Integer.parseInt(args[i]);
            }
        }
        server = start(port);
        for (String[] a : accounts) {
            server.state().addUser(a[0], a.length > 1 ? a[1] : "", a.length > 2 ? a[2] : a[0]);
        }
        if (update != null && update.length == 4) {
            server.updates.offer(Integer.parseInt(update[0]), update[1], "", "", "1".equals(update[2]),
                    java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(update[3])));
        }
        if (jarvis != null && jarvis.length == 2) {
            JarvisRoutes.of(server).setConfig(Integer.parseInt(jarvis[0]),
                    new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(jarvis[1])), StandardCharsets.UTF_8));
        }
        System.out.println("stand-in server on " + server.url());
    }
}
