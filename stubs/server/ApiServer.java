// Stand-in for the app's API server (the real one cannot be reached here): does the real work for
// the paths the app calls, in memory. SMS codes are printed; payment never happens (only a test's
// own markPaid() makes a user VIP). Run: java stubs/server/ApiServer.java [port] [dataDir] [--offer-update]
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    static class User {
        String phone, username, expire = "";
        boolean vip;
    }

    private final HttpServer http;
    private final Path dir;
    private final String base;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> orders = new HashMap<>();
    private boolean offerUpdate;
    private int userCount, orderSeq = 10000;

    private ApiServer(int port, String dataDir) throws IOException {
        dir = Paths.get(dataDir);
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        base = "http://localhost:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.start();
    }

    public static ApiServer start(int port, String dataDir) throws IOException {
        return new ApiServer(port, dataDir);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    public synchronized void markPaid(String phone) {
        User u = user(phone);
        u.vip = true;
        u.expire = LocalDateTime.now().plusYears(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    public synchronized void offerUpdate(boolean offer) {
        offerUpdate = offer;
    }

    public synchronized int orderCount() {
        return orders.size();
    }

    public static void main(String[] args) throws IOException {
        List<String> rest = new ArrayList<>();
        boolean offer = false;
        for (String a : args) {
            if (a.equals("--offer-update")) offer = true;
            else rest.add(a);
        }
        int port = rest.size() > 0 ? Integer.parseInt(rest.get(0)) : 8765;
        String dataDir = rest.size() > 1 ? rest.get(1) : "stubs/server/data";
        ApiServer s = start(port, dataDir);
        s.offerUpdate(offer);
        System.out.println("ApiServer listening on " + s.base + " (data " + dataDir + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/pages/")) {
                String name = path.substring(7);
                Path f = dir.resolve("pages").resolve(name);
                if (name.matches("[a-z0-9-]+\\.(html|png)") && Files.isRegularFile(f)) {
                    send(ex, 200, name.endsWith(".png") ? "image/png" : "text/html; charset=utf-8", Files.readAllBytes(f));
                } else {
                    send(ex, 404, "text/plain; charset=utf-8", "Not found");
                }
            } else if (path.startsWith("/pay/")) {
                String id = path.substring(5);
                boolean known;
                synchronized (this) {
                    known = orders.containsKey(id);
                }
                if (known) {
                    send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Payment</title></head>"
                            + "<body><p>Order " + id + " is waiting for payment.</p></body></html>");
                } else {
                    send(ex, 404, "text/plain; charset=utf-8", "Not found");
                }
            } else {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Map<String, String> p = form(ex.getRequestURI().getRawQuery());
                p.putAll(form(body));
                send(ex, 200, "application/json; charset=utf-8", api(path, p));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain; charset=utf-8", "Server error: " + e);
        } finally {
            ex.close();
        }
    }

    private synchronized String api(String path, Map<String, String> p) throws IOException {
        String token = p.getOrDefault("accesstoken", "");
        User me = tokens.containsKey(token) ? users.get(tokens.get(token)) : null;
        switch (path) {
            case "/apps/config":
                return ok(data("config.json"));
            case "/apps/checkUpdate":
                return ok(offerUpdate ? data("update.json") : "{}");
            case "/user/sendVerificationCode": {
                String phone = p.getOrDefault("phone", "").trim();
                if (phone.isEmpty()) return fail(1, "Please enter a phone number");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("SMS code for " + phone + ": " + code);
                return ok("{}");
            }
            case "/user/loginByPhone": {
                String phone = p.getOrDefault("phone", "").trim();
                String code = codes.get(phone);
                if (code == null || !code.equals(p.get("code"))) return fail(1001, "Wrong verification code");
                codes.remove(phone);
                String t = UUID.randomUUID().toString();
                tokens.put(t, user(phone).phone);
                return ok(json(users.get(phone), t));
            }
            case "/user/updateStatus":
                return me == null ? fail(401, "Not logged in") : ok(json(me, token));
            case "/user/closeAccount":
                if (me == null) return fail(401, "Not logged in");
                users.remove(me.phone);
                tokens.values().removeIf(me.phone::equals);
                return ok("{}");
            case "/trade/productList":
                return ok(data("products.json"));
            case "/trade/makeOrder": {
                if (me == null) return fail(401, "Not logged in");
                String products = data("products.json");
                int end = products.indexOf(']');
                Matcher m = Pattern.compile("\"id\"\\s*:\\s*(\\d+)").matcher(end < 0 ? products : products.substring(0, end));
                String pid = p.getOrDefault("productId", "").trim();
                boolean found = false;
                while (m.find()) found |= m.group(1).equals(pid);
                if (!found) return fail(2, "Unknown product");
                String id = String.valueOf(++orderSeq);
                orders.put(id, me.phone + " " + pid + " " + p.getOrDefault("paywayId", ""));
                return ok("{\"orderId\":" + q(id) + ",\"payUrl\":" + q(base + "/pay/" + id) + "}");
            }
            default:
                return fail(404, "Unknown path");
        }
    }

    private User user(String phone) {
        User u = users.get(phone);
        if (u == null) {
            u = new User();
            u.phone = phone;
            u.username = "user" + (++userCount);
            users.put(phone, u);
        }
        return u;
    }

    private String data(String name) throws IOException {
        return Files.readString(dir.resolve(name)).trim().replace("{base}", base);
    }

    private static String json(User u, String token) {
        return "{\"accesstoken\":" + q(token) + ",\"phone\":" + q(u.phone) + ",\"username\":" + q(u.username)
                + ",\"isVip\":" + u.vip + ",\"xhdExpireDate\":" + q(u.vip ? u.expire : "") + "}";
    }

    private static String ok(String data) {
        return "{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}";
    }

    private static String fail(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":" + q(msg) + "}";
    }

    static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c == '\n') b.append("\\n");
            else if (c == '\r') b.append("\\r");
            else if (c == '\t') b.append("\\t");
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }
}
