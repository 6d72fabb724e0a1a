// Stand-in for the iHome property server: HTTP front, router, request parsing (query, multipart) and uploaded files.
package ihome.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    interface Route { Object handle(Req r); }

    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static Fail fail(int code, String msg) { return new Fail(code, msg); }

    static String enc(String v) {
        try { return v == null ? "" : URLEncoder.encode(v, "UTF-8"); } catch (UnsupportedEncodingException e) { throw new IllegalStateException(e); }
    }

    static class Part { String name, filename, type; byte[] data; }

    /** One request: path, query values, multipart parts. */
    static class Req {
        final Map<String, List<String>> query = new HashMap<>();
        final List<Part> parts = new ArrayList<>();
        String base;
        boolean hide;

        String url(String v) { return v == null || v.startsWith("http") ? v : base + v; }

        String str(String k) { List<String> v = query.get(k); return v == null ? null : v.get(0); }
        List<String> all(String k) { List<String> v = query.get(k); return v == null ? new ArrayList<String>() : v; }

        String need(String k) {
            String v = str(k);
            if (v == null || v.trim().isEmpty()) throw fail(400, "缺少参数" + k);
            return v.trim();
        }

        long num(String k) {
            try { return Long.parseLong(need(k)); } catch (NumberFormatException e) { throw fail(400, "参数" + k + "有误"); }
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\""),
            TYPE = Pattern.compile("(?im)^content-type:\\s*(.+?)\\s*$");

    private final HttpServer server;
    private final Store db = new Store();
    private final Map<String, Route> routes = new HashMap<>();

    private ApiServer(int port) throws IOException {
        UserRoutes.register(routes, db);
        ReportRoutes.register(routes, db);
        LifeRoutes.register(routes, db);
        ToolRoutes.register(routes, db);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start(int port) {
        try { return new ApiServer(port); } catch (IOException e) { throw new IllegalStateException(e); }
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { server.stop(0); }

    public static void main(String[] args) {
        System.out.println(start(Integer.getInteger("ihome.server.port", 18080)).baseUrl());
    }

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body = read(x.getRequestBody());
        if (path.equals("about.html")) {
            send(x, 200, "text/html; charset=utf-8", Store.s(db.db, "about").getBytes(StandardCharsets.UTF_8));
            return;
        }
        int f = ("/" + path).lastIndexOf("/files/");
        if (f >= 0) {
            Part file;
            synchronized (db) { file = db.files.get(path.substring(f + 6)); }
            send(x, file == null ? 404 : 200, file == null ? "text/plain" : file.type, file == null ? new byte[0] : file.data);
            return;
        }
        JsonObject out = new JsonObject();
        try {
            Route route = null;
            int best = -1;
            for (Map.Entry<String, Route> e : routes.entrySet())
                if ((path.equals(e.getKey()) || path.endsWith("/" + e.getKey())) && e.getKey().length() > best) {
                    route = e.getValue();
                    best = e.getKey().length();
                }
            if (route == null) throw fail(404, "接口不存在");
            if (!"POST".equals(x.getRequestMethod())) throw fail(405, "请使用POST请求");
            Req r = new Req();
            String host = x.getRequestHeaders().getFirst("Host");
            r.base = host == null ? baseUrl() : "http://" + host + "/";
            parse(x.getRequestURI().getRawQuery(), r);
            String ct = x.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/")) multipart(body, ct, r);
            Object data;
            synchronized (db) { data = route.handle(r); }
            reply(out, 200, "成功", data);
            if (r.hide) out.addProperty("hide", true);
        } catch (Fail e) {
            reply(out, e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(out, 500, "服务器错误", null);
        }
        send(x, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(JsonObject out, int code, String msg, Object data) {
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        out.add("data", GSON.toJsonTree(data));
    }

    private static void parse(String raw, Req r) throws UnsupportedEncodingException {
        if (raw == null) return;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8");
            if (!k.startsWith("oauth_")) r.query.computeIfAbsent(k, n -> new ArrayList<>()).add(v);
        }
    }

    private static void multipart(byte[] body, String contentType, Req r) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!m.find()) throw fail(400, "上传数据格式有误");
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        for (int i = indexOf(body, delim, 0); i >= 0; ) {
            int start = i + delim.length + 2, next = indexOf(body, delim, start);
            if (next < 0 || start > next) break;
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (head >= 0 && head < next) {
                String h = new String(body, start, head - start, StandardCharsets.UTF_8);
                Part p = new Part();
                p.name = group(NAME, h);
                p.filename = group(FILE, h);
                p.type = group(TYPE, h);
                p.data = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
                r.parts.add(p);
            }
            i = next;
        }
    }

    private static String group(Pattern p, String s) {
        Matcher m = p.matcher(s);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange x, int status, String type, byte[] bytes) throws IOException {
        x.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        x.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = x.getResponseBody()) { os.write(bytes); }
    }
}
