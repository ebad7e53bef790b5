// Stand-in backend (see StandInServer): one request and its reply.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The request's parameters (query and form body), path values, cookies, school and user; the
 * reply in the app's form {code, msg, data}.
 */
public class Req {

    /** Ends the request with this reply code and message. */
    public static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A reply that is not JSON (an image, a file). */
    public static class Raw {
        final String contentType;
        final byte[] body;

        Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpExchange exchange;
    final Store store;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> pathValues = new HashMap<>();
    Store.School school;

    Req(HttpExchange exchange, Store store) throws IOException {
        this.exchange = exchange;
        this.store = store;
        parseForm(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(readAll(exchange.getRequestBody()), "UTF-8"));
        }
    }

    private void parseForm(String form) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    boolean match(String[] pattern, String[] parts, int skip) {
        if (pattern.length != parts.length - skip) {
            return false;
        }
        Map<String, String> values = new HashMap<>();
        for (int i = 1; i < pattern.length; i++) {
            String part = parts[i + skip];
            if (pattern[i].startsWith("{")) {
                values.put(pattern[i].substring(1, pattern[i].length() - 1), part);
            } else if (!pattern[i].equals(part)) {
                return false;
            }
        }
        pathValues.putAll(values);
        return true;
    }

    public String param(String name) {
        return params.get(name);
    }

    /** A parameter that must be given. */
    public String need(String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw fail(1, "缺少参数 " + name);
        }
        return value;
    }

    /** The request's body as sent (a multipart upload; a form body is read into the parameters). */
    public byte[] body() throws IOException {
        return readAll(exchange.getRequestBody());
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String path(String name) {
        return pathValues.get(name);
    }

    public Store.School school() {
        return school;
    }

    /** The user of the token parameter; code 10 when the token is unknown. */
    public Store.User user() {
        Store.User user = store.userOfToken(params.get("token"));
        if (user == null || user.school != school) {
            throw fail(10, "登录已失效，请重新登录");
        }
        return user;
    }

    /** This server's address as the client called it (http://host:port). */
    public String base() {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
    }

    public String cookie(String name) {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        if (header != null) {
            for (String part : header.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(name)) {
                    return pair[1];
                }
            }
        }
        return null;
    }

    public void setCookie(String name, String value) {
        exchange.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Path=/");
    }

    public static Failure fail(int code, String message) {
        return new Failure(code, message);
    }

    void reply(Object result) throws IOException {
        if (result instanceof Raw) {
            send(200, ((Raw) result).contentType, ((Raw) result).body);
            return;
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0);
        body.put("msg", "");
        body.put("data", result);
        send(200, "application/json; charset=utf-8", GSON.toJson(body).getBytes("UTF-8"));
    }

    void replyFailure(int code, String message) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", message);
        body.put("data", null);
        send(200, "application/json; charset=utf-8", GSON.toJson(body).getBytes("UTF-8"));
    }

    void send(int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
