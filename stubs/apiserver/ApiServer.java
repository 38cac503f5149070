/*
 * Stand-in for the app's API server, which cannot be had. A small HTTP server on the loopback
 * interface: it decodes the app's requests (form field "data": URL-encoded Base64 of DES-encrypted,
 * signed "k=v&..." pairs), checks the sign, dispatches on "api" and answers {state, msg, data}
 * computed from the data file beside it (data.json) and from the accounts, tokens, comments,
 * replies and orders it holds in memory. "{host}" in the data stands for this server's own
 * http://127.0.0.1:port. It also serves /img/<name>.png as a generated solid-colour picture and a
 * few plain pages (agreement, privacy, news items, orders). Nothing is paid.
 */
package apiserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanonor.mjg.http.SignUtils;
import com.quavizo.app.network.utils.Des;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.imageio.ImageIO;

public class ApiServer {

    public static final String PATH = "/index.php/MarketApp/index";
    private static final String HOST = "{host}";
    /** Module id of a home-page news block to the typeid its list page asks for. */
    private static final String[][] NEWS_MODULES = {{"8", "22"}, {"9", "5"}, {"10", "20"}, {"11", "21"}};
    /** Items a home-page block shows. */
    private static final int BLOCK = 6;

    /** A request that is answered with state "0" and this message. */
    static class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg);
        }
    }

    private final HttpServer server;
    private final JsonObject db;
    private final Map<String, JsonObject> games = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> replies = new ArrayList<>();
    private final List<String> errorLogs = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private final java.util.Set<String> received = new java.util.HashSet<>();
    /** Favourite game ids per user, users who liked each comment, and the gift codes handed out (gift id -> user -> code). */
    private final Map<String, java.util.Set<String>> favorites = new HashMap<>();
    private final Map<String, java.util.Set<String>> likes = new HashMap<>();
    private final Map<String, Map<String, String>> codes = new HashMap<>();
    private String status = "0";
    private String type = "2";
    private int nextId = 1000;

    private ApiServer(int port, File dataFile) throws IOException {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(in).getAsJsonObject();
        }
        long now = System.currentTimeMillis() / 1000;
        // "t" in the data is hours from now; it becomes the item's time in epoch seconds
        for (Map.Entry<String, JsonElement> e : db.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                if (item.isJsonObject() && item.getAsJsonObject().has("t")) {
                    item.getAsJsonObject().addProperty("time", now + item.getAsJsonObject().get("t").getAsLong() * 3600);
                }
            }
        }
        for (JsonObject g : list("games")) games.put(s(g, "id"), g);
        for (JsonObject u : list("users")) newUser(s(u, "username"), s(u, "password"), s(u, "nickname"), s(u, "pingtaibi"), "");
        comments.addAll(list("comments"));
        replies.addAll(list("replies"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::api);
        server.createContext("/img/", this::image);
        server.createContext("/download/", this::download);
        server.createContext("/", this::page);
        server.start();
    }

    /** Starts a server on the loopback interface; port 0 takes any free port. */
    public static ApiServer start(int port, File dataFile) throws IOException {
        return new ApiServer(port, dataFile);
    }

    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The URL the app posts every request to. */
    public String baseUrl() {
        return host() + PATH;
    }

    /** The routing values that init answers: status "1" is the main app; for "0", type picks the home. */
    public synchronized void setInit(String status, String type) {
        Integer.parseInt(type);
        this.status = status;
        this.type = type;
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: port (default 8080), data file (default stubs/apiserver/data.json), init status, init type. */
    public static void main(String[] args) throws Exception {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                new File(args.length > 1 ? args[1] : "stubs/apiserver/data.json"));
        if (args.length > 2) api.setInit(args[2], args.length > 3 ? args[3] : api.type);
        System.out.println("API server stand-in at " + api.baseUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void api(HttpExchange ex) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            Map<String, String> form = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            byte[] body = readAll(ex.getRequestBody());
            String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("multipart/form-data")) {
                multipart(body, contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), form, files);
            } else {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) form.put(urlDecode(pair.substring(0, i)), urlDecode(pair.substring(i + 1)));
                }
            }
            Map<String, String> p = decode(form.get("data"));
            JsonElement data;
            synchronized (this) {
                data = dispatch(p, files);
            }
            answer.addProperty("state", "1");
            answer.addProperty("msg", "ok");
            answer.add("data", data);
        } catch (Refused e) {
            answer.addProperty("state", "0");
            answer.addProperty("msg", e.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson(answer).replace(HOST, host()).getBytes(StandardCharsets.UTF_8));
    }

    /** GET /img/<name>.png: a small picture in one colour picked from the name. */
    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        if (!name.endsWith(".png")) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.5f, 0.85f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    /** GET /download/<game id>.apk: 300 KB of bytes made from the name, for a download with progress. */
    private void download(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/download/".length());
        byte[] body = new byte[300 * 1024];
        new java.util.Random(name.hashCode()).nextBytes(body);
        send(ex, name.endsWith(".apk") ? 200 : 404, "application/vnd.android.package-archive", body);
    }

    /** The data file's pages, /news/<id>.html and /pay/<order>.html: a heading and a paragraph. */
    private void page(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String id = path.replaceAll("^/(news|pay|h5)/(.+)\\.html$", "$2");
        String[] text = null;
        synchronized (this) {
            if (db.getAsJsonObject("pages").has(path)) {
                JsonArray t = db.getAsJsonObject("pages").getAsJsonArray(path);
                text = new String[]{t.get(0).getAsString(), t.get(1).getAsString()};
            } else if (path.startsWith("/h5/") && games.containsKey(id)) {
                text = new String[]{s(games.get(id), "name"), s(games.get(id), "des")};
            } else if (path.startsWith("/news/")) {
                for (JsonObject n : list("news")) {
                    if (s(n, "id").equals(id)) text = new String[]{s(n, "title"), s(n, "sub")};
                }
            } else if (path.startsWith("/pay/") && orders.containsKey(id)) {
                text = new String[]{"Order " + id, s(orders.get(id), "amount") + " CNY, not paid: nothing is paid here."};
            }
        }
        if (text == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + text[0] + "</title></head><body><h1>"
                + text[0] + "</h1><p>" + text[1] + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Splits a multipart/form-data body into text fields and file parts. */
    private static void multipart(byte[] body, String boundary, Map<String, String> form, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String name = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                files.put(name, bytes);
            } else {
                form.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    // ---- request decoding ----

    /** URL-decode, Base64, DES; then checks the sign and URL-decodes each value. */
    private static Map<String, String> decode(String data) {
        if (data == null) throw new Refused("no data");
        String plain;
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(Des.KEY.getBytes(StandardCharsets.UTF_8))));
            plain = new String(cipher.doFinal(Base64.getDecoder().decode(urlDecode(data))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Refused("data cannot be decoded");
        }
        TreeMap<String, String> signed = new TreeMap<>();
        Map<String, String> p = new HashMap<>();
        for (String pair : plain.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            if (!key.equals("sign")) signed.put(key, value.trim());
            p.put(key, key.equals("sign") ? value : urlDecode(value));
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        if (!md5(text + "&key=" + SignUtils.SIGN_SECRET).equals(p.get("sign"))) throw new Refused("bad sign");
        return p;
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            throw new Refused("data cannot be decoded");
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- actions ----

    private JsonElement dispatch(Map<String, String> p, Map<String, byte[]> files) {
        String api = String.valueOf(p.get("api"));
        switch (api) {
            case "init":
                return init(p);
            case "loginv2": {
                JsonObject user = users.get(p.get("username"));
                if (user == null || !s(user, "password").equals(p.get("password"))) throw new Refused("wrong username or password");
                user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
                return userAnswer(user);
            }
            case "register": {
                String name = opt(p, "username").trim();
                if (name.isEmpty() || opt(p, "password").isEmpty()) throw new Refused("username and password are needed");
                if (!p.get("password").equals(p.get("repassword"))) throw new Refused("the passwords differ");
                if (users.containsKey(name)) throw new Refused("the name " + name + " is taken");
                JsonObject user = newUser(name, p.get("password"), name, "0", opt(p, "tgid"));
                user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
                return userAnswer(user);
            }
            case "modify_pwd": {
                JsonObject user = loggedIn(p);
                if (!s(user, "password").equals(p.get("oldpwd"))) throw new Refused("the old password is wrong");
                if (opt(p, "newpwd").isEmpty() || !p.get("newpwd").equals(p.get("renewpwd"))) throw new Refused("the new passwords differ");
                user.addProperty("password", p.get("newpwd"));
                return null;
            }
            case "get_user_info":
                return userAnswer(loggedIn(p));
            case "gamelist_v4": {
                List<JsonObject> list = filter(list("games"), "type", p.get("game_type"));
                list.sort("newest".equals(p.get("order")) ? byNumber("time", true) : byNumber("hot", true));
                JsonObject answer = new JsonObject();
                answer.add("list", page(list, p, this::btGame));
                return answer;
            }
            case "gameinfo_v3":
                return gameInfo(game(p.get("gameid")), "1".equals(p.get("comment_list")));
            case "serverlist":
                return serverList(p);
            case "news_list": {
                List<JsonObject> list = filter(list("news"), "typeid", p.get("typeid"));
                list.sort(byNumber("time", true));
                return page(list, p, this::info);
            }
            case "reply_list": {
                comment(p.get("cid"));
                List<JsonObject> list = filter(replies, "cid", p.get("cid"));
                list.sort(byNumber("time", true));
                return page(list, p, this::reply);
            }
            case "comment_add": {
                JsonObject user = loggedIn(p);
                game(p.get("gameid"));
                String content;
                try {
                    content = new String(Base64.getDecoder().decode(opt(p, "content").trim()), StandardCharsets.UTF_8).trim();
                } catch (IllegalArgumentException e) {
                    throw new Refused("the content cannot be decoded");
                }
                if (content.isEmpty()) throw new Refused("the comment is empty");
                JsonObject c = item(user, content);
                c.addProperty("id", String.valueOf(nextId++));
                c.addProperty("gameid", p.get("gameid"));
                c.addProperty("pics", files.size());
                comments.add(c);
                return null;
            }
            case "comment_reply": {
                JsonObject user = loggedIn(p);
                comment(p.get("cid"));
                if (opt(p, "content").trim().isEmpty()) throw new Refused("the reply is empty");
                JsonObject r = item(user, p.get("content").trim());
                r.addProperty("cid", p.get("cid"));
                replies.add(r);
                return null;
            }
            case "gift_card_list":
                return page(giftGames(), p, Function.identity());
            case "trade_list":
                return page(trades("trends".equals(p.get("scene")) || "trends".equals(p.get("orderby")), opt(p, "orderby")), p, this::trade);
            case "trade_goods_info":
                return tradeInfo(p.get("gid"));
            case "paydo": {
                JsonObject user = loggedIn(p);
                double amount;
                try {
                    amount = Double.parseDouble(opt(p, "amount"));
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if (amount <= 0) throw new Refused("the amount is not valid");
                String order = "SO" + System.currentTimeMillis() + (nextId++);
                orders.put(order, obj("username", s(user, "username"), "amount", opt(p, "amount"), "paytype", opt(p, "paytype"), "paid", false));
                return obj("out_trade_no", order, "wx_url", HOST + "/pay/" + order + ".html");
            }
            case "group_list": {
                List<JsonObject> list = new ArrayList<>(comments);
                list.sort(byNumber("time", true));
                return page(list, p, this::post);
            }
            case "tu_ku_list": {
                return page(strings(db.getAsJsonArray("wallpapers")), p, pic -> obj("pic", pic));
            }
            case "game_page_banner":
                return map(filter(list("banners"), "game_type", opt(p, "game_type")), b -> banner(b, "jump_type"));
            case "index_data":
                return indexData();
            case "error_log":
                if (opt(p, "log").isEmpty()) throw new Refused("the log is empty");
                errorLogs.add(p.get("log"));
                return null;
            // ---- the main app (com.quanonor.mjg) ----
            case "app_init":
                return db.getAsJsonObject("main").get("menu");
            case "splash_list":
            case "download_urls":
                return db.getAsJsonObject("main").get(api.equals("splash_list") ? "splash" : "download_hosts");
            case "vip_mt":
                if (received.contains(s(loggedIn(p), "username"))) throw new Refused("the gift is already received");
                return db.getAsJsonObject("main").get("vip");
            case "vip_mt_receive":
                if (!s(db.getAsJsonObject("main").getAsJsonObject("vip"), "mtId").equals(opt(p, "mt_id"))) throw new Refused("no gift " + p.get("mt_id"));
                if (!received.add(s(loggedIn(p), "username"))) throw new Refused("the gift is already received");
                return null;
            case "tongji":
                if (!opt(p, "event_id").matches("\\d+")) throw new Refused("bad event id");
                events.add(p.get("event_id"));
                return null;
            case "search": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject g : list("games")) {
                    if (s(g, "name").toLowerCase().contains(opt(p, "keyword").toLowerCase())) list.add(g);
                }
                list.sort(byNumber("hot", true));
                int page = Math.max(1, Integer.parseInt(opt(p, "page").isEmpty() ? "1" : p.get("page")));
                return obj("gamelist", map(list.subList(Math.min((page - 1) * 10, list.size()), Math.min(page * 10, list.size())),
                        g -> obj("gameid", s(g, "id"), "gamename", s(g, "name"), "gameicon", s(g, "icon"))));
            }
            case "home_tj": {
                JsonObject main = db.getAsJsonObject("main");
                List<JsonObject> hot = list("games");
                hot.sort(byNumber("hot", true));
                JsonObject b = list("banners").get(0);
                return obj("game_container", main.get("containers"), "first_hot_game", map(first(hot), this::jxGame),
                        "coupon_game_list", map(couponGames(), Function.identity()),
                        "banner", obj("title", s(b, "title"), "pic", s(b, "pic"), "url", s(b, "url"), "jump_type", s(b, "jump_type")),
                        "bt_hot", page(hotGames(), new HashMap<>(), this::jxGame), "bt_server_list", page(newServers(), new HashMap<>(), this::jxServer));
            }
            case "home_tj_hot":
                return obj("bt_hot", page(hotGames(), p, this::jxGame));
            case "home_tj_server":
                return obj("bt_server_list", page(newServers(), p, this::jxServer));
            case "game_coupon":
                return map(couponGames(), Function.identity());
            case "game_detail":
                return gameDetail(game(p.get("gameid")), opt(p, "username"));
            case "game_comment_list": {
                game(p.get("gameid"));
                List<JsonObject> list = filter(comments, "gameid", p.get("gameid"));
                list.sort(byNumber("time", true));
                int count = Integer.parseInt(opt(p, "pagecount").isEmpty() ? "10" : p.get("pagecount"));
                int page = Math.max(1, Integer.parseInt(opt(p, "page").isEmpty() ? "1" : p.get("page")));
                return map(list.subList(Math.min((page - 1) * count, list.size()), Math.min(page * count, list.size())),
                        c -> gameComment(c, opt(p, "username")));
            }
            case "user_comment_list": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : comments) if (s(users.get(s(c, "username")), "uid").equals(opt(p, "uid"))) list.add(c);
                list.sort(byNumber("time", true));
                return map(list, c -> gameComment(c, ""));
            }
            case "game_action":
                if (!"2".equals(p.get("action"))) throw new Refused("unknown action " + p.get("action"));
                favorites.computeIfAbsent(s(loggedIn(p), "username"), u -> new java.util.HashSet<>()).add(s(game(p.get("gameid")), "id"));
                return null;
            case "game_favorite_cancel":
                if (!favorites.getOrDefault(s(loggedIn(p), "username"), new java.util.HashSet<>()).remove(opt(p, "gameid"))) {
                    throw new Refused("the game is not a favourite");
                }
                return null;
            case "comment_like": {
                String user = s(loggedIn(p), "username");
                comment(p.get("cid"));
                return obj("like_shift", likes.computeIfAbsent(p.get("cid"), c -> new java.util.HashSet<>()).add(user) ? 1 : 0);
            }
            case "card_get": {
                String user = s(loggedIn(p), "username");
                JsonObject gift = gift(p.get("cardid"));
                Map<String, String> given = codes.computeIfAbsent(p.get("cardid"), c -> new LinkedHashMap<>());
                if (!given.containsKey(user)) {
                    if (given.size() >= gift.get("codes").getAsInt()) throw new Refused("no codes left");
                    given.put(user, ("GIFT" + p.get("cardid") + "-" + md5(user + p.get("cardid")).substring(0, 8)).toUpperCase());
                }
                return obj("card", given.get(user));
            }
            case "card_tao": {
                loggedIn(p);
                gift(p.get("cardid"));
                Map<String, String> given = codes.getOrDefault(p.get("cardid"), new HashMap<>());
                if (given.isEmpty()) throw new Refused("no codes handed out yet");
                return obj("card", new ArrayList<>(given.values()).get(nextId++ % given.size()));
            }
            case "my_cards": {
                String user = s(loggedIn(p), "username");
                JsonArray list = new JsonArray();
                for (Map.Entry<String, Map<String, String>> e : codes.entrySet()) {
                    if (!e.getValue().containsKey(user)) continue;
                    JsonObject gift = gift(e.getKey());
                    list.add(obj("gamename", s(game(s(gift, "gameid")), "name"), "cardname", s(gift, "name"), "card", e.getValue().get(user)));
                }
                return list;
            }
            default:
                throw new Refused("unknown api " + api);
        }
    }

    /** Installable games (BT and discount), the most played first. */
    private List<JsonObject> hotGames() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : list("games")) if (!s(g, "type").equals("3")) list.add(g);
        list.sort(byNumber("hot", true));
        return list;
    }

    /** Servers opening today and tomorrow, by time. */
    private List<JsonObject> newServers() {
        List<JsonObject> list = servers("today", null);
        list.addAll(servers("tomorrow", null));
        return list;
    }

    /** Games with coupons: the total off, the count and each coupon. */
    private List<JsonObject> couponGames() {
        Map<String, JsonObject> byGame = new LinkedHashMap<>();
        for (JsonObject c : list("coupons")) {
            JsonObject g = game(s(c, "gameid"));
            JsonObject row = byGame.computeIfAbsent(s(g, "id"), id -> obj("gameid", id, "gamename", s(g, "name"), "gameicon", s(g, "icon"),
                    "sum_pft", 0, "count_coupon", "", "coupon_list", new JsonArray()));
            row.getAsJsonArray("coupon_list").add(obj("gameid", s(g, "id"), "cdt", s(c, "cdt"), "pft", s(c, "pft")));
            row.addProperty("sum_pft", row.get("sum_pft").getAsInt() + c.get("pft").getAsInt());
            row.addProperty("count_coupon", "共" + row.getAsJsonArray("coupon_list").size() + "张");
        }
        return new ArrayList<>(byGame.values());
    }

    /** A game row of the main app's featured page. */
    private JsonObject jxGame(JsonObject g) {
        JsonArray tags = new JsonArray();
        String[] colors = {"#FF7A00", "#3D7CFF", "#2BB24C"};
        for (String t : strings(g.getAsJsonArray("tags"))) tags.add(obj("biaoqian", t, "bgcolor", colors[tags.size() % colors.length]));
        boolean coupon = false;
        for (JsonObject c : list("coupons")) coupon |= s(c, "gameid").equals(s(g, "id"));
        return obj("gameid", s(g, "id"), "gamename", s(g, "name"), "gameicon", s(g, "icon"), "genre_name", s(g, "genre"),
                "genreName", s(g, "genre"), "apksize", s(g, "size"), "biaoqianarr", tags, "game_type", s(g, "type"), "gameType", s(g, "type"),
                "packagename", "com.demo.game" + s(g, "id"), "game_download", HOST + "/download/" + s(g, "id") + ".apk", "has_coupon", coupon);
    }

    private JsonObject jxServer(JsonObject sv) {
        JsonObject row = jxGame(game(s(sv, "gameid")));
        row.addProperty("servername", s(sv, "name"));
        row.addProperty("begintime", s(sv, "time"));
        return row;
    }

    private JsonObject init(Map<String, String> p) {
        JsonObject init = db.getAsJsonObject("init").deepCopy();
        init.addProperty("status", status);
        init.addProperty("type", Integer.parseInt(type));
        init.addProperty("tgid", opt(p, "tgid"));
        init.add("params", obj("device", opt(p, "device"), "os", opt(p, "os"), "gpu", opt(p, "gpu"),
                "width", opt(p, "width"), "height", opt(p, "height")));
        return init;
    }

    /** The home-page blocks named by init's index_module, in that order. */
    private JsonArray indexData() {
        JsonArray blocks = new JsonArray();
        for (String id : s(db.getAsJsonObject("init"), "index_module").split(",")) {
            JsonElement data = null;
            switch (id) {
                case "1":
                    data = db.get("nav");
                    break;
                case "2":
                case "3":
                case "4": {
                    List<JsonObject> list = filter(list("games"), "type", String.valueOf(Integer.parseInt(id) - 1));
                    list.sort(byNumber("hot", true));
                    data = map(first(list), this::btGame);
                    break;
                }
                case "5":
                    data = map(first(servers("today", null)), this::server);
                    break;
                case "6": {
                    List<JsonObject> list = new ArrayList<>(comments);
                    list.sort(byNumber("time", true));
                    data = map(first(list), this::post);
                    break;
                }
                case "7-a":
                case "7-b":
                    data = map(first(trades(false, "")), this::trade);
                    break;
                case "12":
                    data = map(first(strings(db.getAsJsonArray("wallpapers"))), pic -> obj("pic", pic));
                    break;
                case "13":
                    data = map(first(giftGames()), Function.identity());
                    break;
                case "14":
                    data = map(filter(list("banners"), "game_type", "0"), b -> banner(b, "jumpType"));
                    break;
                default:
                    for (String[] m : NEWS_MODULES) {
                        if (m[0].equals(id)) {
                            List<JsonObject> list = filter(list("news"), "typeid", m[1]);
                            list.sort(byNumber("time", true));
                            data = map(first(list), n -> obj("title", s(n, "title"), "pic", opt(n, "pic"), "url", newsUrl(n)));
                        }
                    }
            }
            if (data != null) blocks.add(obj("module_id", id, "data", data));
        }
        return blocks;
    }

    private JsonArray serverList(Map<String, String> p) {
        int page;
        int count;
        try {
            page = Integer.parseInt(opt(p, "page").isEmpty() ? "0" : p.get("page"));
            count = Integer.parseInt(opt(p, "pagecount").isEmpty() ? "10" : p.get("pagecount"));
        } catch (NumberFormatException e) {
            throw new Refused("bad page");
        }
        if (page < 0 || count <= 0) throw new Refused("bad page");
        List<JsonObject> list = servers(opt(p, "dt"), p.get("game_type"));
        return map(list.subList(Math.min(page * count, list.size()), Math.min(page * count + count, list.size())), this::server);
    }

    /** Server openings of the day dt (today, tomorrow, lishi = before today) and game type, by time. */
    private List<JsonObject> servers(String dt, String gameType) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject sv : list("servers")) {
            int day = sv.get("day").getAsInt();
            boolean match;
            switch (dt) {
                case "today":
                    match = day == 0;
                    break;
                case "tomorrow":
                    match = day == 1;
                    break;
                case "lishi":
                    match = day < 0;
                    break;
                default:
                    throw new Refused("unknown dt " + dt);
            }
            if (match && (gameType == null || gameType.isEmpty() || s(game(s(sv, "gameid")), "type").equals(gameType))) {
                long time = LocalDate.now().plusDays(day).atTime(LocalTime.parse(s(sv, "at")))
                        .atZone(ZoneId.systemDefault()).toEpochSecond();
                sv.addProperty("time", time);
                list.add(sv);
            }
        }
        list.sort(byNumber("time", "lishi".equals(dt)));
        return list;
    }

    /** Trades for sale, or sold ones (the trends), ordered by price or newest first. */
    private List<JsonObject> trades(boolean sold, String orderby) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : list("trades")) {
            if (t.get("sold").getAsBoolean() == sold) list.add(t);
        }
        list.sort("price_up".equals(orderby) ? byNumber("price", false)
                : "price_down".equals(orderby) ? byNumber("price", true) : byNumber("time", true));
        return list;
    }

    /** Games that have gifts, in the order of their first gift, with the number of gifts each. */
    private List<JsonObject> giftGames() {
        Map<String, JsonObject> byGame = new LinkedHashMap<>();
        for (JsonObject gift : list("gifts")) {
            JsonObject g = game(s(gift, "gameid"));
            JsonObject row = byGame.get(s(g, "id"));
            if (row == null) {
                row = obj("gameid", s(g, "id"), "gamename", s(g, "name"), "gameicon", s(g, "icon"), "cardNum", 0);
                byGame.put(s(g, "id"), row);
            }
            row.addProperty("cardNum", row.get("cardNum").getAsInt() + 1);
        }
        return new ArrayList<>(byGame.values());
    }

    private JsonObject gameInfo(JsonObject g, boolean withComments) {
        JsonObject info = obj("gameid", s(g, "id"), "gameicon", s(g, "icon"), "gamename", s(g, "name"), "apksize", s(g, "size"),
                "genre_name", s(g, "genre"), "biaoqianarr", tags(g), "gamedes", s(g, "des"),
                "game_shoot_list", g.has("shots") ? g.get("shots") : new JsonArray());
        if (withComments) {
            List<JsonObject> list = filter(comments, "gameid", s(g, "id"));
            list.sort(byNumber("time", true));
            info.add("comment_list", map(list, c -> {
                JsonObject user = users.get(s(c, "username"));
                return obj("user_icon", s(user, "user_icon"), "user_nickname", s(user, "nickname"),
                        "release_time", s(c, "time"), "content", s(c, "content"), "pics", c.get("pics"));
            }));
        }
        return info;
    }

    /** The main app's game detail; isFavorite for the user named. */
    private JsonObject gameDetail(JsonObject g, String username) {
        String id = s(g, "id");
        JsonObject row = jxGame(g);
        long time = g.get("time").getAsLong();
        List<JsonObject> like = filter(list("games"), "type", s(g, "type"));
        like.removeIf(o -> s(o, "id").equals(id));
        like.sort(byNumber("hot", true));
        JsonArray coupons = new JsonArray();
        int most = 0;
        for (JsonObject c : filter(list("coupons"), "gameid", id)) {
            coupons.add("满" + s(c, "cdt") + "减" + s(c, "pft"));
            most = Math.max(most, c.get("pft").getAsInt());
        }
        JsonArray cards = new JsonArray();
        List<JsonObject> gifts = list("gifts");
        for (int i = 0; i < gifts.size(); i++) {
            JsonObject gift = gifts.get(i);
            if (!s(gift, "gameid").equals(id)) continue;
            String cardId = String.valueOf(i + 1);
            cards.add(obj("cardid", cardId, "cardname", s(gift, "name"), "cardcontent", s(gift, "name") + ": 元宝x100, 经验卡x2",
                    "cardusage", "", "youxiaoqi", LocalDate.now().plusDays(30).toString(), "is_pay", s(gift, "name").startsWith("VIP") ? "1" : "0",
                    "remain", gift(cardId).get("codes").getAsInt() - codes.getOrDefault(cardId, new HashMap<>()).size()));
        }
        StringBuilder vip = new StringBuilder("<table>");
        int level = 0;
        for (int amount : new int[]{6, 30, 98, 198, 328, 648}) vip.append("<tr><td>VIP").append(++level).append("</td><td>").append(amount).append("</td></tr>");
        String type = s(g, "type");
        row.add("topBiaoqianarr", row.get("biaoqianarr"));
        return merge(row, obj("gameIntro", s(g, "intro"), "gamedes", s(g, "des"), "onlineTime", time, "isReservation", time > System.currentTimeMillis() / 1000 ? "1" : "0",
                "gameDownload", type.equals("3") ? HOST + "/h5/" + id + ".html" : row.get("game_download").getAsString(),
                "isFavorite", favorites.getOrDefault(username, new java.util.HashSet<>()).contains(id) ? "1" : "0",
                "discount", opt(g, "disc"), "hideDiscountLabel", g.has("disc") ? "0" : "1",
                "hasCoupon", coupons.size() > 0 ? "1" : "0", "coupon_title", "共" + coupons.size() + "张优惠券", "coupon_intro", "最高减" + most + "元", "coupons", coupons,
                "commentCount", String.valueOf(filter(comments, "gameid", id).size()), "gameShootList", g.has("shots") ? g.get("shots") : new JsonArray(),
                "zhuanshuyouxifuli", type.equals("1") ? "<p>" + String.join("、", strings(g.getAsJsonArray("tags"))) + "</p>" : "",
                "zhuanshuchongzhifanli", type.equals("1") ? "<p>充值返利 " + s(g, "rate") + "%</p>" : "",
                "likeGameList", map(like.subList(0, Math.min(4, like.size())), o -> obj("gameid", s(o, "id"), "gameType", s(o, "type"), "gamename", s(o, "name"), "gameicon", s(o, "icon"))),
                "cardlist", cards, "dujiahuodong", map(filter(list("activities"), "gameid", id), a -> obj("title", s(a, "title"), "time", s(a, "time"), "url", s(a, "url"))),
                "serverlist", map(filter(list("servers"), "gameid", id), sv -> obj("servername", s(sv, "name"), "begintime",
                        LocalDate.now().plusDays(sv.get("day").getAsInt()).atTime(LocalTime.parse(s(sv, "at"))).atZone(ZoneId.systemDefault()).toEpochSecond())),
                "vip_intro0", type.equals("1") ? vip.append("</table>").toString() : ""));
    }

    /** A comment of the main app's lists, its likes counted and meLike for the user named. */
    private JsonObject gameComment(JsonObject c, String username) {
        JsonObject user = users.get(s(c, "username"));
        java.util.Set<String> liked = likes.getOrDefault(s(c, "id"), new java.util.HashSet<>());
        return obj("cid", s(c, "id"), "uid", s(user, "uid"), "nickname", s(user, "nickname"), "user_icon", s(user, "user_icon"),
                "gamename", s(game(s(c, "gameid")), "name"), "content", s(c, "content"), "time", s(c, "time"), "likeCount", String.valueOf(liked.size()),
                "meLike", liked.contains(username) ? 1 : 0, "replyCount", String.valueOf(filter(replies, "cid", s(c, "id")).size()));
    }

    /** The gift of the id (its place in the data, from 1), with the codes it has. */
    private JsonObject gift(String cardId) {
        List<JsonObject> gifts = list("gifts");
        try {
            JsonObject gift = gifts.get(Integer.parseInt(cardId) - 1);
            if (!gift.has("codes")) gift.addProperty("codes", 3);
            return gift;
        } catch (RuntimeException e) {
            throw new Refused("no gift " + cardId);
        }
    }

    private static JsonObject merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) into.add(e.getKey(), e.getValue());
        return into;
    }

    private JsonObject tradeInfo(String gid) {
        for (JsonObject t : list("trades")) {
            if (s(t, "gid").equals(gid)) {
                return obj("gid", gid, "goods_title", s(t, "title"), "xh_pay_total", s(t, "total"), "server_info", s(t, "server"),
                        "goods_price", s(t, "price"), "cdays", s(t, "cdays"), "verify_time", s(t, "time"),
                        "showStatus", t.get("sold").getAsBoolean(), "goods_description", s(t, "desc"),
                        "pic_list", map(strings(t.getAsJsonArray("pics")), pic -> obj("pic_path", pic)));
            }
        }
        throw new Refused("no trade " + gid);
    }

    // ---- answer rows ----

    private JsonObject btGame(JsonObject g) {
        JsonObject row = obj("gameid", s(g, "id"), "gamename", s(g, "name"), "gameicon", s(g, "icon"), "genreName", s(g, "genre"),
                "apksize", s(g, "size"), "biaoqianarr", tags(g), "onlineTime", s(g, "time"), "gameIntro", s(g, "intro"));
        if (g.has("disc")) row.addProperty("discount", s(g, "disc"));
        return row;
    }

    private JsonObject server(JsonObject sv) {
        JsonObject g = game(s(sv, "gameid"));
        return obj("gameid", s(g, "id"), "gamename", s(g, "name"), "gameicon", s(g, "icon"), "servername", s(sv, "name"),
                "begintime", s(sv, "time"), "genre_name", s(g, "genre"), "payrate", s(g, "rate"), "apksize", s(g, "size"));
    }

    private JsonObject info(JsonObject n) {
        return obj("idV", s(n, "id"), "title", s(n, "title"), "title2", s(n, "sub"), "pic", opt(n, "pic"), "fabutime", s(n, "time"),
                "user_pic", HOST + "/img/" + s(n, "by") + ".png", "xiaobian", s(n, "by"), "url", newsUrl(n));
    }

    /** A circle post: a comment with its game and its author's picture. */
    private JsonObject post(JsonObject c) {
        JsonObject g = game(s(c, "gameid"));
        return obj("id", s(c, "id"), "username", s(c, "username"), "content", s(c, "content"),
                "pic", s(users.get(s(c, "username")), "user_icon"), "verify_time", s(c, "time"),
                "gamename", s(g, "name"), "gameGenreName", s(g, "genre"), "gameicon", s(g, "icon"));
    }

    private JsonObject reply(JsonObject r) {
        JsonObject user = users.get(s(r, "username"));
        return obj("user_icon", s(user, "user_icon"), "nickname", s(user, "nickname"), "content", s(r, "content"), "reply_time", s(r, "time"));
    }

    private JsonObject trade(JsonObject t) {
        JsonObject g = game(s(t, "gameid"));
        return obj("gid", s(t, "gid"), "gamename", s(g, "name"), "gameicon", s(g, "icon"),
                "goods_pic", t.getAsJsonArray("pics").get(0).getAsString(), "goods_title", s(t, "title"),
                "goods_price", s(t, "price"), "xh_pay_total", s(t, "total"));
    }

    private static JsonObject banner(JsonObject b, String jumpKey) {
        return obj("title", s(b, "title"), "pic", s(b, "pic"), "url", s(b, "url"), jumpKey, s(b, "jump_type"));
    }

    private static JsonArray tags(JsonObject g) {
        return map(strings(g.getAsJsonArray("tags")), t -> obj("biaoqian", t));
    }

    private static String newsUrl(JsonObject n) {
        return HOST + "/news/" + s(n, "id") + ".html";
    }

    // ---- accounts ----

    private JsonObject newUser(String name, String password, String nickname, String pingtaibi, String tgid) {
        String uid = String.valueOf(users.size() + 1);
        JsonObject u = obj("uid", uid, "username", name, "password", password, "token", "", "gold", "0",
                "pingtaibi", pingtaibi, "tgid", tgid, "mob", "", "is_special", 0, "auth", "",
                "is_chongzhi", 0, "sfzname", "", "sfzid", "", "has_pay_pwd", 0,
                "regtime", String.valueOf(System.currentTimeMillis() / 1000), "comment_got_total", 0, "share_got_total", 0,
                "intergral_total", 0, "email", "", "nickname", nickname,
                "user_icon", HOST + "/img/user" + uid + ".png");
        users.put(name, u);
        return u;
    }

    private static JsonObject userAnswer(JsonObject user) {
        JsonObject answer = user.deepCopy();
        answer.remove("password");
        return answer;
    }

    /** The user whose name and current token the request carries. */
    private JsonObject loggedIn(Map<String, String> p) {
        JsonObject user = users.get(opt(p, "username"));
        if (user == null || opt(p, "token").isEmpty() || !s(user, "token").equals(p.get("token"))) {
            throw new Refused("please log in first");
        }
        return user;
    }

    /** A new comment or reply by the user, dated now. */
    private static JsonObject item(JsonObject user, String content) {
        return obj("username", s(user, "username"), "content", content, "time", System.currentTimeMillis() / 1000);
    }

    // ---- helpers ----

    private JsonObject game(String id) {
        JsonObject g = id == null ? null : games.get(id);
        if (g == null) throw new Refused("no game " + id);
        return g;
    }

    private JsonObject comment(String cid) {
        for (JsonObject c : comments) {
            if (s(c, "id").equals(cid)) return c;
        }
        throw new Refused("no comment " + cid);
    }

    /** One page of the list, by the "limit" param "offset,count" (default "0,10"). */
    private static <T> JsonArray page(List<T> list, Map<String, String> p, Function<T, JsonObject> row) {
        String[] limit = (opt(p, "limit").isEmpty() ? "0,10" : p.get("limit")).split(",");
        int offset;
        int count;
        try {
            offset = Integer.parseInt(limit[0].trim());
            count = Integer.parseInt(limit[1].trim());
        } catch (RuntimeException e) {
            throw new Refused("bad limit " + p.get("limit"));
        }
        if (offset < 0 || count < 0) throw new Refused("bad limit " + p.get("limit"));
        return map(list.subList(Math.min(offset, list.size()), Math.min(offset + count, list.size())), row);
    }

    private static <T> List<T> first(List<T> list) {
        return list.subList(0, Math.min(BLOCK, list.size()));
    }

    private static <T> JsonArray map(List<T> list, Function<T, ? extends JsonElement> row) {
        JsonArray out = new JsonArray();
        for (T item : list) out.add(row.apply(item));
        return out;
    }

    /** Items whose key equals the value; a null or empty value keeps all. */
    private static List<JsonObject> filter(List<JsonObject> list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (value == null || value.isEmpty() || s(o, key).equals(value)) out.add(o);
        }
        return out;
    }

    private static Comparator<JsonObject> byNumber(String key, boolean descending) {
        Comparator<JsonObject> c = Comparator.comparingDouble(o -> o.get(key).getAsDouble());
        return descending ? c.reversed() : c;
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array) out.add(e.getAsString());
        return out;
    }

    private static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            String k = (String) keyValues[i];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v != null) o.addProperty(k, v.toString());
        }
        return o;
    }

    private static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static String opt(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key);
    }

    private static String opt(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }
}
