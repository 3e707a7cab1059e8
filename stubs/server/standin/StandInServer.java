// Stands in for the app's backend (every *.example host, restaurant-systems' systemsApi, the
// Google geocoder) and for the outside services it calls (Stripe, Facebook, Google sign-in):
// an HTTPS-proxy target on loopback that answers by path and the form's page/action keys.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInServer {

    public interface Handler { Object handle(Req q) throws Exception; }

    /** One request: host (from CONNECT, absolute URI or Host), path without query, params from query + body. */
    public static final class Req {
        public String host = "", path = "/", method = "GET";
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public String p(String key) { String v = params.get(key); return v == null ? "" : v; }
    }

    /** A raw answer, for a status other than 200 or a body that is neither JSON nor HTML. */
    public static final class Reply {
        final int code; final String type; final byte[] body;
        public Reply(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
        public Reply(int code, JsonElement json) { this(code, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8)); }
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static SSLSocketFactory sslFactory;

    public static void on(String route, Handler h) { ROUTES.put(route, h); }

    public static void main(String[] args) throws Exception {
        Store.load(args[2]);
        // Each area registers its routes here (one line per area file).
        Site.register();
        Lists.register();
        Notifications.register();
        Payments.register();
        Accounts.register();
        Profile.register();
        Checkout.register();
        Menu.register();
        Places.register();
        Orders.register();

        char[] pw = "standin".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) { ks.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        sslFactory = ctx.getSocketFactory();

        ServerSocket ss = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1"));
        System.out.println("PORT " + ss.getLocalPort());
        System.out.flush();
        while (true) {
            Socket s = ss.accept();
            Thread t = new Thread(() -> serve(s), "standin-" + s.getPort());
            t.setDaemon(true);
            t.start();
        }
    }

    // ---- envelope helpers ----

    /** {"status":"OK","result":{...result, "success":1}}; result is copied, not changed. */
    public static JsonObject ok(JsonObject result) {
        JsonObject r = new JsonObject();
        if (result != null) for (Map.Entry<String, JsonElement> e : result.entrySet()) r.add(e.getKey(), e.getValue());
        r.addProperty("success", 1);
        JsonObject o = new JsonObject();
        o.addProperty("status", "OK");
        o.add("result", r);
        return o;
    }

    /** {"status":"OK","result":{"success":0,"message":message}} */
    public static JsonObject refuse(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("success", 0);
        r.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.addProperty("status", "OK");
        o.add("result", r);
        return o;
    }

    /** obj("a", 1, "b", "x", "c", someJsonElement) → {"a":1,"b":"x","c":...} */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    /** The string value of o.key ("" when missing or null); numbers come back as their text. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    // ---- connection and HTTP/1.1 ----

    private static void serve(Socket sock) {
        Socket s = sock;
        try {
            s.setSoTimeout(300_000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            String tunnelHost = null;
            while (true) {
                String line = readLine(in);
                if (line == null) return;
                if (line.isEmpty()) continue;
                String[] rl = line.split(" ");
                Map<String, String> h = readHeaders(in);
                if (rl[0].equals("CONNECT") && tunnelHost == null) {
                    String hp = rl.length > 1 ? rl[1] : "";
                    tunnelHost = hp.contains(":") ? hp.substring(0, hp.lastIndexOf(':')) : hp;
                    System.err.println("[standin] " + line);
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    SSLSocket ssl = (SSLSocket) sslFactory.createSocket(s, tunnelHost, s.getPort(), true);
                    ssl.setUseClientMode(false);
                    s = ssl;
                    in = new BufferedInputStream(ssl.getInputStream());
                    out = new BufferedOutputStream(ssl.getOutputStream());
                    continue;
                }
                if (rl.length < 3) { write(out, new Reply(400, "text/plain", "bad request".getBytes()), false); return; }
                if ("100-continue".equalsIgnoreCase(h.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                }
                Req q = new Req();
                q.method = rl[0];
                String target = rl[1];
                if (target.startsWith("http://") || target.startsWith("https://")) {
                    String rest = target.substring(target.indexOf("//") + 2);
                    int sl = rest.indexOf('/');
                    String hp = sl < 0 ? rest : rest.substring(0, sl);
                    q.host = hp.contains(":") ? hp.substring(0, hp.lastIndexOf(':')) : hp;
                    target = sl < 0 ? "/" : rest.substring(sl);
                } else if (tunnelHost != null) {
                    q.host = tunnelHost;
                } else {
                    String hh = h.getOrDefault("host", "");
                    q.host = hh.contains(":") ? hh.substring(0, hh.lastIndexOf(':')) : hh;
                }
                q.host = q.host.toLowerCase(Locale.ROOT);
                int qm = target.indexOf('?');
                q.path = qm < 0 ? target : target.substring(0, qm);
                if (q.path.isEmpty()) q.path = "/";
                if (qm >= 0) parseForm(target.substring(qm + 1), q.params);
                byte[] body = readBody(in, h);
                parseBody(body, h.getOrDefault("content-type", ""), q);
                boolean keep = !"close".equalsIgnoreCase(h.get("connection")) && !rl[2].equals("HTTP/1.0");
                write(out, answer(q, line), keep);
                if (!keep) return;
            }
        } catch (Exception e) {
            if (!(e instanceof SocketTimeoutException || e instanceof EOFException || e instanceof SocketException))
                System.err.println("[standin] connection error: " + e);
        } finally {
            try { s.close(); } catch (IOException ignored) { }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') break;
            if (c != '\r') b.write(c);
        }
        if (c == -1 && b.size() == 0) return null;
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> h = new HashMap<>();
        String l;
        while ((l = readLine(in)) != null && !l.isEmpty()) {
            int c = l.indexOf(':');
            if (c > 0) h.put(l.substring(0, c).trim().toLowerCase(Locale.ROOT), l.substring(c + 1).trim());
        }
        return h;
    }

    private static byte[] readBody(InputStream in, Map<String, String> h) throws IOException {
        if ("chunked".equalsIgnoreCase(h.get("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            while (true) {
                String sz = readLine(in);
                if (sz == null) throw new EOFException();
                int n = Integer.parseInt(sz.split(";")[0].trim(), 16);
                if (n == 0) { readHeaders(in); return b.toByteArray(); }
                b.write(readN(in, n));
                readLine(in);
            }
        }
        String cl = h.get("content-length");
        return cl == null ? new byte[0] : readN(in, Integer.parseInt(cl.trim()));
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        for (int off = 0, r; off < n; off += r) if ((r = in.read(b, off, n - off)) < 0) throw new EOFException();
        return b;
    }

    private static void parseForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void parseBody(byte[] body, String type, Req q) {
        String t = type.toLowerCase(Locale.ROOT);
        if (body.length == 0) return;
        if (t.startsWith("multipart/form-data")) {
            String boundary = null;
            for (String part : type.split(";")) {
                part = part.trim();
                if (part.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
            }
            if (boundary != null) parseMultipart(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), q);
        } else if (t.isEmpty() || t.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8).trim(), q.params);
        } else {
            q.params.put("_body", new String(body, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] b, byte[] delim, Req q) {
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') return;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(b, delim, start);
            if (headEnd < 0 || next < 0) return;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // the CRLF before the delimiter
            byte[] data = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name != null) {
                if (file != null) q.files.put(name, data);
                else q.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) continue;
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(key + "=")) return part.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void write(OutputStream out, Reply r, boolean keep) throws IOException {
        String head = "HTTP/1.1 " + r.code + " " + reason(r.code) + "\r\n"
                + "Content-Type: " + r.type + "\r\nContent-Length: " + r.body.length + "\r\n"
                + "Connection: " + (keep ? "keep-alive" : "close") + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(r.body);
        out.flush();
    }

    private static String reason(int code) {
        switch (code) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 402: return "Payment Required";
            case 403: return "Forbidden";
            case 500: return "Internal Server Error";
            default: return "Status";
        }
    }

    // ---- dispatch ----

    private static Reply answer(Req q, String requestLine) {
        StringBuilder log = new StringBuilder("[standin] ").append(q.host).append(' ').append(requestLine);
        for (Map.Entry<String, String> e : q.params.entrySet()) {
            String v = e.getValue();
            log.append("\n    ").append(e.getKey()).append('=').append(v.length() > 120 ? v.substring(0, 120) + "…(" + v.length() + ")" : v);
        }
        for (Map.Entry<String, byte[]> e : q.files.entrySet()) log.append("\n    ").append(e.getKey()).append("=<file ").append(e.getValue().length).append(" bytes>");
        System.err.println(log);
        try {
            Reply outside = outside(q);
            if (outside != null) return outside;
            String path = q.path.endsWith("/") && q.path.length() > 1 ? q.path.substring(0, q.path.length() - 1) : q.path;
            String seg = path.substring(path.lastIndexOf('/') + 1);
            Handler h = null;
            if (!q.p("page").isEmpty()) h = ROUTES.get(seg + ":" + q.p("page"));
            if (h == null && !q.p("action").isEmpty()) h = ROUTES.get(seg + ":" + q.p("action"));
            if (h == null) h = ROUTES.get(seg);
            if (h == null && seg.matches("(?i).+\\.(png|jpe?g|gif|webp)")) return image(q.path);
            if (h == null) return toReply(refuse("Unknown request"));
            synchronized (Store.class) { // handlers run one at a time on the shared state
                return toReply(h.handle(q));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new Reply(500, refuse("Server error: " + e));
        }
    }

    private static Reply toReply(Object o) {
        if (o instanceof Reply) return (Reply) o;
        if (o instanceof JsonElement) return new Reply(200, (JsonElement) o);
        return new Reply(200, "text/html; charset=utf-8", String.valueOf(o).getBytes(StandardCharsets.UTF_8));
    }

    /** Outside services that are not rebuilt: billing unpaid, analytics accepted, social sign-in refused. */
    private static Reply outside(Req q) {
        String h = q.host;
        // Stripe's API serves many endpoints, such as tokens, customers and charges. Here every
        // request to api.stripe.com gets the same 402 card_declined error, whatever its path or
        // body.
        if (h.equals("api.stripe.com"))
            return new Reply(402, JsonParser.parseString("{\"error\":{\"type\":\"card_error\",\"code\":\"card_declined\","
                    + "\"message\":\"Your card was declined: payments are not taken here\"}}"));
        if (h.equals("q.stripe.com") || h.equals("m.stripe.com")) return new Reply(200, new JsonObject());
        // The real Facebook endpoints answer sign-in and Graph calls. Here every facebook.com host
        // and path gets a 403 OAuthException with code 190, so no sign-in can succeed.
        if (h.equals("facebook.com") || h.endsWith(".facebook.com"))
            return new Reply(403, JsonParser.parseString("{\"error\":{\"message\":\"Facebook sign-in is not available here\","
                    + "\"type\":\"OAuthException\",\"code\":190}}"));
        boolean google = h.equals("google.com") || h.endsWith(".google.com") || h.endsWith(".googleapis.com");
        // Every Google host except the two maps hosts gets a 403 PERMISSION_DENIED, whatever the
        // path. This covers sign-in, which Google would serve normally. The maps hosts fall
        // through to the routes, where only the geocode path is answered.
        if (google && !h.equals("maps.google.com") && !h.equals("maps.googleapis.com"))
            return new Reply(403, JsonParser.parseString("{\"error\":{\"code\":403,\"status\":\"PERMISSION_DENIED\","
                    + "\"message\":\"Google sign-in is not available here\"}}"));
        return null;
    }

    /** Any image path nobody handles gets a small generated PNG, tinted by its path. */
    private static Reply image(String path) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x808080 | (path.hashCode() & 0x7f7f7f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", b);
        return new Reply(200, "image/png", b.toByteArray());
    }
}
