/*
 * Stand-in for the app's API server (which can't be had): a small HTTP server on 127.0.0.1 that
 * answers the calls of the app's HttpService from what earlier calls stored, in
 * memory. Every answer is HttpBaseData JSON {"code":200,"msg":"…","data":…}; 201 = error with its
 * message, 401 = token missing or unknown. The dictionaries come from /backend-seed.json.
 *
 * This file is the core: the server, the routing table, the request access, the answer helpers,
 * the shared upload and the seed. Each domain is one file (AccountApi, …) with a static
 * register(Backend) that adds its routes; registerDomains() lists them.
 * Answers are built with json(…) or small classes of the app entities' field names (the app's
 * entity classes keep only the members the app calls, so their setters can't be relied on).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {

    /** Computes one call's data from the request and the stores; throw error(msg) to refuse. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static Backend shared;

    public static final Gson gson = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<Class<?>, Object> domainStores = new HashMap<>();
    private final JsonObject seed;
    private Store store;
    private long lastId;
    private HttpServer server;

    /**
     * The one server of this class loader, started on a free port. It sets the system properties
     * api.base.url and api.base.wx that ApiUrl reads, so call it before any app class reads ApiUrl.
     */
    public static synchronized Backend shared() {
        if (shared == null) {
            shared = new Backend();
            shared.start(0);
            System.setProperty("api.base.url", shared.url());
            System.setProperty("api.base.wx", shared.url() + "wx/");
        }
        return shared;
    }

    public Backend() {
        try (InputStream in = Backend.class.getResourceAsStream("/backend-seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        registerDomains();
        on("POST", "/sys/system/file/upload", this::upload);
        reset();
    }

    /** Every domain of the API, one line each. */
    private void registerDomains() {
        AccountApi.register(this);
        FollowApi.register(this);
        CourseApi.register(this);
        HomeApi.register(this);
        CommunityApi.register(this);
        DynamicApi.register(this);
        SearchApi.register(this);
        CommentApi.register(this);
        ArticleApi.register(this);
        MessageApi.register(this);
        WalletApi.register(this);
        TreatApi.register(this);
        AssayApi.register(this);
        MedicalApi.register(this);
        ReportApi.register(this);
        SymptomApi.register(this);
        PersonApi.register(this);
        ProfileApi.register(this);
    }

    // ---- server ----

    public void start(int port) {
        // Started from a daemon thread, so the server's own threads are daemons and never hold the JVM.
        Thread starter = new Thread(() -> {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", this::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (server == null) throw new IllegalStateException("backend did not start");
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/", the app's BASE_URL. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Forgets everything stored: a fresh Store from the seed, the domain stores made anew. */
    public synchronized void reset() {
        lastId = 10000;
        domainStores.clear();
        store = new Store(this);
    }

    // ---- routing ----

    /** A call marked token=yes: answered 401 unless a known token comes with it. */
    public void on(String method, String path, Handler handler) {
        routes.put(method + " " + path, new Route(handler, true));
    }

    /** A call made without a token. */
    public void open(String method, String path, Handler handler) {
        routes.put(method + " " + path, new Route(handler, false));
    }

    private static class Route {
        final Handler handler;
        final boolean token;

        Route(Handler handler, boolean token) {
            this.handler = handler;
            this.token = token;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Request request = new Request(this, exchange);
            synchronized (this) {
                Store.Upload file = method.equals("GET") && path.startsWith("/files/")
                        ? store.files.get(path.substring("/files/".length())) : null;
                Route route = routes.get(method + " " + path);
                if (file != null) {
                    type = file.contentType;
                    out = file.bytes;
                } else if (route == null) {
                    System.err.println("backend: nothing at " + method + " " + path);
                    status = 404;
                    out = envelope(404, "未找到相关请求", null);
                } else if (route.token && request.user() == null) {
                    out = envelope(401, "登录已过期，请重新登录", null);
                } else {
                    out = answer(route.handler, request);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = envelope(500, String.valueOf(e), null);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private byte[] answer(Handler handler, Request request) throws Exception {
        try {
            Object data = handler.handle(request);
            if (data instanceof Raw) {
                return gson.toJson(((Raw) data).json).getBytes(StandardCharsets.UTF_8);
            }
            return envelope(200, "成功", data);
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), null);
        }
    }

    private byte[] envelope(int code, String msg, Object data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        if (data != null) json.add("data", gson.toJsonTree(data));
        return gson.toJson(json).getBytes(StandardCharsets.UTF_8);
    }

    // ---- answers ----

    /** The data of a success: a handler just returns it; this names it. */
    public static Object ok(Object data) {
        return data;
    }

    /** An error answer (code 201, msg shown by the app): {@code throw Backend.error("…")}. */
    public static Fail error(String msg) {
        return new Fail(201, msg);
    }

    /** An answer without the envelope (WeChat's own API). */
    public static Object raw(Object json) {
        return new Raw(json);
    }

    public static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static class Raw {
        final Object json;

        Raw(Object json) {
            this.json = json;
        }
    }

    /** A JSON object of name, value pairs (values as Gson writes them; null values left out). */
    public static JsonObject json(Object... namesAndValues) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) json.add((String) namesAndValues[i], gson.toJsonTree(namesAndValues[i + 1]));
        }
        return json;
    }

    /** One page (page from 1) of a list, as RecordsListEntity: {"records":[…]}. */
    public static JsonObject records(List<?> all, int page, int size) {
        int from = Math.min(Math.max(0, (page - 1) * size), all.size());
        return json("records", new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
    }

    // ---- data ----

    /** The account store (users, tokens, SMS codes, files, diseases, follows, versions). */
    public synchronized Store store() {
        return store;
    }

    /**
     * A domain's own store: made on first use with its (Backend) constructor, dropped by reset().
     */
    public synchronized <T> T store(Class<T> type) {
        Object found = domainStores.get(type);
        if (found == null) {
            try {
                found = type.getConstructor(Backend.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            domainStores.put(type, found);
        }
        return type.cast(found);
    }

    /** The last SMS code "sent" to the phone, or null. */
    public synchronized String smsCode(String phone) {
        return store.smsCodes.get(phone);
    }

    /** A new id, unique in this backend (seeded ids stay below 10000). */
    public synchronized String newId() {
        return String.valueOf(++lastId);
    }

    /** The time now as the app writes dates: yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** The seed file's entry under key (null if absent). */
    public JsonElement seed(String key) {
        return seed.get(key);
    }

    /** The seed file's list under key as new objects of type (empty if absent). */
    public <T> List<T> seedList(String key, Class<T> type) {
        List<T> list = new ArrayList<>();
        JsonElement array = seed.get(key);
        if (array != null) {
            for (JsonElement item : (JsonArray) array) list.add(gson.fromJson(item, type));
        }
        return list;
    }

    // ---- upload (shared by every domain) ----

    private Object upload(Request request) {
        Request.Part part = request.part("myFile");
        if (part == null) throw error("请选择文件");
        String id = newId();
        String name = part.fileName;
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String file = id + (dot >= 0 ? name.substring(dot) : "");
        store.files.put(file, new Store.Upload(part.contentType, part.bytes));
        return json("id", id, "access_path", url() + "files/" + file, "upload", true);
    }

    // ---- request ----

    /** One call: its parameters (query and form), JSON body, multipart parts and caller. */
    public static class Request {
        private final Backend backend;
        private final Map<String, String> params = new HashMap<>();
        private final Map<String, Part> parts = new HashMap<>();
        private final String authorization;
        private String body = "";

        public static class Part {
            public String name;
            public String fileName;
            public String contentType;
            public byte[] bytes;
        }

        Request(Backend backend, HttpExchange exchange) throws IOException {
            this.backend = backend;
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            parse(exchange.getRequestURI().getRawQuery());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            }
            if (contentType == null) return;
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(bytes.toString("UTF-8"));
            } else if (contentType.startsWith("multipart/form-data")) {
                parseParts(bytes.toString("ISO-8859-1"), contentType.substring(contentType.indexOf("boundary=") + 9));
            } else {
                body = bytes.toString("UTF-8");
            }
        }

        private void parse(String encoded) throws IOException {
            if (encoded == null || encoded.isEmpty()) return;
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        // The body read as ISO-8859-1 keeps every byte as one char.
        private void parseParts(String all, String boundary) {
            for (String chunk : all.split("--" + boundary)) {
                int split = chunk.indexOf("\r\n\r\n");
                if (split < 0) continue;
                Part part = new Part();
                for (String header : chunk.substring(0, split).trim().split("\r\n")) {
                    String lower = header.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-disposition:")) {
                        part.name = attribute(header, "name");
                        part.fileName = attribute(header, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        part.contentType = header.substring(header.indexOf(':') + 1).trim();
                    }
                }
                String content = chunk.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                part.bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (part.fileName == null) {
                    params.put(part.name, new String(part.bytes, StandardCharsets.UTF_8));
                } else {
                    if (part.contentType == null) part.contentType = "application/octet-stream";
                    parts.put(part.name, part);
                }
            }
        }

        private static String attribute(String header, String name) {
            int at = header.indexOf(" " + name + "=\"");
            if (at < 0) at = header.indexOf(";" + name + "=\"");
            if (at < 0) return null;
            int from = at + name.length() + 3;
            return new String(header.substring(from, header.indexOf('"', from)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }

        /** A query or form parameter, null when absent. */
        public String param(String name) {
            return params.get(name);
        }

        /** A parameter that must be there and not empty, else a 201 error. */
        public String need(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) throw error("缺少参数：" + name);
            return value;
        }

        public int intParam(String name, int absent) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) return absent;
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw error("参数错误：" + name);
            }
        }

        public boolean boolParam(String name) {
            return Boolean.parseBoolean(params.get(name));
        }

        /** page (from 1) and size (20) of a paged call. */
        public int page() {
            return Math.max(1, intParam("page", 1));
        }

        public int size() {
            return Math.max(1, intParam("size", 20));
        }

        /** The request's page of the list, as RecordsListEntity. */
        public JsonObject records(List<?> all) {
            return Backend.records(all, page(), size());
        }

        /** The JSON body, JsonNull when there is none. */
        public JsonElement json() {
            return body.isEmpty() ? com.google.gson.JsonNull.INSTANCE : JsonParser.parseString(body);
        }

        /** The JSON body as an object of type (an app entity or any class of the same field names). */
        public <T> T body(Type type) {
            if (body.isEmpty()) throw error("缺少请求内容");
            return gson.fromJson(body, type);
        }

        /** A multipart file part, null if absent. */
        public Part part(String name) {
            return parts.get(name);
        }

        /** The bearer token sent, or null. */
        public String token() {
            return authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
        }

        /** The caller (the user of the bearer token), or null without a known token. */
        public Store.User user() {
            String token = token();
            String id = token == null ? null : backend.store().tokens.get(token);
            return id == null ? null : backend.store().users.get(id);
        }
    }
}
