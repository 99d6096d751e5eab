/*
 * Plain stand-in for the operator's back end that the app talks to (the real one fronts billing,
 * number pools, ID checks and SIM provisioning on other machines, and is not rebuilt here).
 *
 * One small HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1 (port 18085 unless set), in the
 * app's wire format:
 *  - requests: form bodies (loopj and Retrofit), multipart bodies (loopj uploads), and the
 *    encrypted text bodies of the app's EncryptInterceptor ("1a2B3c"/"4D5f6e" + DES/CBC Base64,
 *    URL-encoded, of the raw "k=v&k=v" form);
 *  - replies: JSON with returnCode/returnMessage/bean/beans; for Retrofit calls (they carry the
 *    DeviceInfoInterceptor fields) bean.p echoes the request's token and the whole reply is DES
 *    encrypted as the app's DecryptInterceptor expects.
 * State is in memory (Store); every answer is worked out from the request and from what earlier
 * calls stored. Paths live in a map path -> handler; each group of paths registers itself
 * (see LoginPaths).
 *
 * Run: java -cp <classes>:fastjson.jar stubs.server.BackendStandIn [port]
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BackendStandIn {
    public static final int DEFAULT_PORT = 18085;

    /** Keys of the app's EncryptInterceptor (request) and DecryptInterceptor (reply), as they are. */
    static final String REQUEST_KEY = "ENCRYPT_KEY_PLACEHOLDER";
    static final String REPLY_KEY = "DECRYPT_KEY_PLACEHOLDER";
    /** Paths that the app's RetrofitClient.ApiPath leaves unencrypted. */
    static final Set<String> PLAIN_API_PATHS = Set.of("front/realname/prnca!getBossInfo");
    private static final byte[] IV = {1, 2, 3, 4, 5, 6, 7, 8};

    /** One path of the back end: reads the request, returns the reply JSON. */
    public interface Handler {
        JSONObject handle(Request request) throws Exception;
    }

    /** One page of the back end's web part (HTML, or the release's file for .apk paths); null = 404. */
    public interface Page {
        String render(Request request) throws Exception;
    }

    /** One picture of the back end (PNG bytes); null = 404. */
    public interface Image {
        byte[] draw(Request request) throws Exception;
    }

    public final Store store = new Store();
    public final BroadbandPaths broadband;
    /** The last request served (decrypted), for tests that check what the app sent. */
    public volatile Request last;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Page> pages = new ConcurrentHashMap<>();
    private final Map<String, Image> images = new ConcurrentHashMap<>();
    private HttpServer server;

    public BackendStandIn() {
        LoginPaths.register(this);
        HomePaths.register(this);
        RealNamePaths.register(this);
        BusinessPaths.register(this);
        KaihuPaths.register(this);
        ReissuePaths.register(this);
        broadband = BroadbandPaths.register(this);
    }

    /** Adds a path (without leading slash, e.g. "front/rn/ol!loginApp"). */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Adds a page path (without leading slash). */
    public void page(String path, Page page) {
        pages.put(path, page);
    }

    /** Adds a picture path (without leading slash). */
    public void image(String path, Image image) {
        images.put(path, image);
    }

    public static BackendStandIn start(int port) throws IOException {
        BackendStandIn standIn = new BackendStandIn();
        standIn.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        standIn.server.createContext("/", standIn::serve);
        standIn.server.setExecutor(Executors.newCachedThreadPool());
        standIn.server.start();
        return standIn;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Integer.getInteger("stub.port", DEFAULT_PORT);
        BackendStandIn standIn = start(port);
        System.out.println("back-end stand-in on http://127.0.0.1:" + standIn.port() + "/");
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Request request = Request.read(exchange, store);
            last = request;
            Handler handler = routes.get(request.path);
            String page = pages.containsKey(request.path) ? pages.get(request.path).render(request) : null;
            if (page != null) {
                log(request, "page");
                send(exchange, 200, request.path.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] png = images.containsKey(request.path) ? images.get(request.path).draw(request) : null;
            if (png != null) {
                log(request, "image");
                send(exchange, 200, "image/png", png);
                return;
            }
            if (handler == null) {
                log(request, "404");
                send(exchange, 404, "text/plain; charset=UTF-8",
                        ("no such path in the stand-in: " + request.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject reply = handler.handle(request);
            String token = request.get("p");
            if (token != null) {
                // DeviceInfoInterceptor accepts a reply only when bean.p is its token.
                JSONObject bean = reply.getJSONObject("bean");
                if (bean == null) {
                    bean = new JSONObject();
                    reply.put("bean", bean);
                }
                bean.put("p", token);
            }
            // Non-ASCII as \\u escapes: the app decodes the decrypted bytes with the default charset.
            String json = JSON.toJSONString(reply, SerializerFeature.BrowserCompatible);
            log(request, reply.getString("returnCode"));
            if (request.fromRetrofit && !PLAIN_API_PATHS.contains(request.path)) {
                send(exchange, 200, "text/plain; charset=UTF-8",
                        desEncrypt(json, REPLY_KEY).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=UTF-8",
                    String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void log(Request request, String result) {
        System.out.println("[stand-in] " + request.method + " /" + request.path
                + (request.encrypted ? " (encrypted)" : "") + " " + request.params.keySet() + " -> " + result);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- replies -------------------------------------------------------------------------------

    public static JSONObject ok() {
        return result("0000", "成功");
    }

    public static JSONObject ok(Map<String, ?> bean) {
        JSONObject reply = ok();
        reply.put("bean", new JSONObject(new LinkedHashMap<>(bean)));
        return reply;
    }

    public static JSONObject result(String returnCode, String returnMessage) {
        JSONObject reply = new JSONObject(new LinkedHashMap<>());
        reply.put("returnCode", returnCode);
        reply.put("returnMessage", returnMessage);
        return reply;
    }

    // ---- DES/CBC, IV 01..08, Base64, key = first 8 bytes (the app's util.Base64Des / EncryptUtil) --

    static String desEncrypt(String plain, String key) throws Exception {
        return Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, key)
                .doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    static String desDecrypt(String base64, String key) throws Exception {
        // MIME decoder: the app's Base64 puts a space after every 60 characters.
        return new String(des(Cipher.DECRYPT_MODE, key).doFinal(Base64.getMimeDecoder().decode(base64)),
                StandardCharsets.UTF_8);
    }

    private static Cipher des(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(java.util.Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8), "DES"), new IvParameterSpec(IV));
        return cipher;
    }

    // ---- requests ------------------------------------------------------------------------------

    /** One request: path without leading slash, its fields (query + body) and uploaded files. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String host;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** Body encrypted per EncryptInterceptor. */
        public boolean encrypted;
        /** Sent by the app's Retrofit client (DeviceInfoInterceptor's fields are present). */
        public boolean fromRetrofit;

        private Request(String method, String path, String host) {
            this.method = method;
            this.path = path;
            this.host = host;
        }

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String defValue) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? defValue : value;
        }

        /** The server's own address as the app reached it, e.g. http://127.0.0.1:18085/ */
        public String baseUrl() {
            return "http://" + host + "/";
        }

        static Request read(HttpExchange exchange, Store store) throws Exception {
            String path = exchange.getRequestURI().getRawPath();
            Request request = new Request(exchange.getRequestMethod(),
                    URLDecoder.decode(path.startsWith("/") ? path.substring(1) : path, "UTF-8"),
                    exchange.getRequestHeaders().getFirst("Host"));
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                parseForm(query, true, request.params);
            }
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            if (type.startsWith("multipart/")) {
                parseMultipart(body, exchange.getRequestHeaders().getFirst("Content-Type"), request);
            } else if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8);
                if (text.startsWith("1a2B3c") || text.startsWith("4D5f6e")) {
                    // URLEncoder.encode(prefix + Base64) as the app's EncryptInterceptor sends it
                    request.encrypted = true;
                    parseForm(decrypt(URLDecoder.decode(text, "UTF-8"), store), false, request.params);
                } else {
                    parseForm(text, true, request.params);
                }
            }
            request.fromRetrofit = request.params.containsKey("p") && "android".equals(request.params.get("os"));
            return request;
        }

        private static String decrypt(String body, Store store) throws Exception {
            String data = body.substring(6);
            if (body.startsWith("1a2B3c")) {
                return desDecrypt(data, REQUEST_KEY);
            }
            // "4D5f6e": the key went as KEY_ENCRYPT_KEY inside the body; try the keys handed out.
            for (String key : store.issuedKeys()) {
                try {
                    String plain = desDecrypt(data, key);
                    if (plain.contains("KEY_ENCRYPT_KEY=" + key)) {
                        return plain;
                    }
                } catch (Exception wrongKey) {
                    // next key
                }
            }
            throw new IllegalArgumentException("body encrypted with a key the stand-in never issued");
        }

        /** "k=v&k=v"; URL-decoded unless raw (the decrypted body carries raw values). */
        private static void parseForm(String text, boolean urlEncoded, Map<String, String> into) throws Exception {
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(urlEncoded ? URLDecoder.decode(name, "UTF-8") : name,
                        urlEncoded ? URLDecoder.decode(value, "UTF-8") : value);
            }
        }

        /** Retrofit's multipart values go as RetrofitClient.urlEncode (DES with the app's name); others as they are. */
        private static String appDecode(String value) {
            try {
                String plain = value.matches("[A-Za-z0-9+/=%]+") ? desDecrypt(URLDecoder.decode(value, "UTF-8"), "cm10085a") : "";
                return plain.isEmpty() ? value : plain;
            } catch (Exception plain) {
                return value;
            }
        }

        private static void parseMultipart(byte[] body, String contentType, Request request) {
            String boundary = null;
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("boundary=")) {
                    boundary = part.substring(9).replace("\"", "");
                }
            }
            if (boundary == null) {
                return;
            }
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headersStart = start + delimiter.length;
                if (headersStart + 1 < body.length && body[headersStart] == '-' && body[headersStart + 1] == '-') {
                    break; // closing delimiter
                }
                headersStart += 2; // CRLF
                int next = indexOf(body, delimiter, headersStart);
                if (next < 0) {
                    break;
                }
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                if (headersEnd < 0 || headersEnd > next) {
                    break;
                }
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                int contentStart = headersEnd + 4;
                int contentEnd = Math.max(contentStart, next - 2); // CRLF before the delimiter
                byte[] content = java.util.Arrays.copyOfRange(body, contentStart, contentEnd);
                String name = headerParam(headers, "name");
                String fileName = headerParam(headers, "filename");
                if (name != null) {
                    if (fileName != null || headers.toLowerCase().contains("application/octet-stream")) {
                        request.files.put(name, content);
                    } else {
                        request.params.put(name, appDecode(new String(content, StandardCharsets.UTF_8)));
                    }
                }
                start = next;
            }
        }

        private static String headerParam(String headers, String param) {
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("[;\\s]" + param + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
