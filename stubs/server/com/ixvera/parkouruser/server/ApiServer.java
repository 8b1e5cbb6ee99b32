// Stand-in for the app's backend (https://app-server.example/public/api/ and the images under /public/):
// a small HTTPS server doing the real work on an in-memory store, seeded at start from stubs/server/seed.json
// (schools, majors, grades, classes, banners, categories and articles, medals, about, contact, advert, version).
// Users, codes, workouts, feedback, messages and uploads are created by the calls; every answer is computed
// from the store. Run by hand from the project root: java -cp <test classes>:<gson jar> \
//     com.ixvera.parkouruser.server.ApiServer [port]   (127.0.0.1:443 by default; -Dserver.seed=<file> for another seed,
//     -Dserver.keystore=<PKCS12 file> for another key than the build's target/server.p12)
package com.ixvera.parkouruser.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {

    static final String HOST = "https://app-server.example";
    static final String API = "/public/api/";
    static final double STRIDE_M = 0.7;      // one step = 0.7 m
    static final int RANK_PAGE = 10;         // rows per ranking page
    static final int ARTICLE_PAGE = 5;       // articles per show_xq_all page
    static final int HOME_ARTICLES = 3;      // articles per category on the home tabs
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM-dd");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    // endpoints whose callers read the HTTP status, not the body code: errors there answer a non-200 status
    static final Set<String> STATUS_READERS = Set.of("index/index_fl", "index/show_xq_all", "index/show_xq", "index/sowing_map");
    static final String KEY = "parkouruser.apiserver"; // one server per JVM, even across class loaders
    static final char[] PASS = "stand-in".toCharArray();   // the store password the build gives its generated key
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    // ---- seed types (Gson fills them from seed.json) ----
    static class Node { String id, name; List<Node> majors, grades, classes; transient Node parent;
        List<Node> children() { return majors != null ? majors : grades != null ? grades : classes != null ? classes : List.of(); } }
    static class Article { String id, img, title, dateline, content; int look; }
    static class Category { String type, content; List<Article> articles; }
    static class Medal { String id, name, img; double length; }
    static class Seed { String version, avatar; Map<String, String> about, contact, advert; List<String> banners;
        List<Node> schools; List<Category> categories; List<Medal> medals; }

    // ---- store ----
    static class User { String uid, mobile, password, fixing = "", nickname = "", sex = "", name = "", banji = "",
            area = "", student_id = "", logo = "", kick = "0"; Map<String, String> classRequest; }
    static class Run { String id, uid, type, avg_sd, l_time, energy, p_img; double length; LocalDateTime time; }
    static class Note { String id, uid, content, dateline; }
    static class Feedback { String id, uid, title, mobile, dateline; }

    static Seed seed;
    static final Set<String> images = new HashSet<>();
    static final Map<String, Node> nodes = new HashMap<>();   // every school/major/grade/class by id
    static final Map<String, User> users = new LinkedHashMap<>();
    static final Map<String, Integer> codes = new HashMap<>();   // mobile -> verification code
    static final Map<String, String> pending = new HashMap<>();  // mobile -> password after login/register
    static final List<Run> runs = new ArrayList<>();
    static final List<Note> notes = new ArrayList<>();
    static final List<Feedback> feedbacks = new ArrayList<>();
    static final Map<String, byte[]> uploads = new HashMap<>();
    static final Map<String, byte[]> pngCache = new HashMap<>();
    static final Random random = new Random();

    interface Handler { Object handle(Map<String, String> q, HttpExchange ex) throws IOException; }
    static class Fail extends RuntimeException { final int http; Fail(int http, String msg) { super(msg); this.http = http; } }
    static final Map<String, Handler> ROUTES = new HashMap<>();

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
        System.out.println("api stand-in listening on 127.0.0.1:" + (args.length > 0 ? args[0] : "443"));
    }

    /** Starts the server once per JVM; later calls return the running one. */
    public static synchronized HttpServer start(int port) throws IOException {
        Object running = System.getProperties().get(KEY);
        if (running != null) return running instanceof HttpServer ? (HttpServer) running : null;  // started by another class loader
        try (Reader r = Files.newBufferedReader(Paths.get(System.getProperty("server.seed", "stubs/server/seed.json")))) {
            JsonObject json = GSON.fromJson(r, JsonObject.class);
            collectImages(json);
            seed = GSON.fromJson(json, Seed.class);
        }
        index(seed.schools, null);
        routes();
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", ex -> {
            try { serve(ex); } catch (Exception e) { e.printStackTrace(); send(ex, 500, "text/plain", new byte[0]); } finally { ex.close(); }
        });
        server.start();
        System.getProperties().put(KEY, server);
        return server;
    }

    /** TLS with the key the build makes (target/server.p12; the tests trust its certificate through target/trust.p12). */
    static SSLContext tls() throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("server.keystore", "target/server.p12")))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, PASS);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keys, PASS);
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(kmf.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    static void collectImages(JsonElement e) {
        if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(en -> collectImages(en.getValue()));
        else if (e.isJsonArray()) e.getAsJsonArray().forEach(ApiServer::collectImages);
        else if (e.isJsonPrimitive() && e.getAsString().startsWith("/public/")) images.add(e.getAsString());
    }

    static void index(List<Node> list, Node parent) {
        for (Node n : list) { n.parent = parent; nodes.put(n.id, n); index(n.children(), n); }
    }

    // ---- HTTP plumbing ----
    static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.startsWith(API)) { file(ex, path); return; }
        String key = path.substring(API.length());
        Handler h = ROUTES.get(key);
        if (h == null) { json(ex, 404, m("code", 100, "msg", "接口不存在")); return; }
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");   // passwords come as form fields
        if (type != null && type.startsWith("application/x-www-form-urlencoded"))
            q.putAll(query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        Object body;
        int status = 200;
        synchronized (ApiServer.class) {
            try { body = h.handle(q, ex); }
            catch (Fail f) { body = m("code", 100, "msg", f.getMessage()); if (STATUS_READERS.contains(key)) status = f.http; }
        }
        json(ex, status, body);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }

    static void file(HttpExchange ex, String path) throws IOException {
        byte[] bytes = null;
        String type = "image/png";
        synchronized (ApiServer.class) {
            if (path.startsWith("/public/uploads/")) {
                bytes = uploads.get(path.substring("/public/uploads/".length()));
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
            } else if (path.startsWith("/public/track/") && path.endsWith(".png")) {
                String id = path.substring("/public/track/".length(), path.length() - 4);
                Run run = runs.stream().filter(r -> r.id.equals(id)).findFirst().orElse(null);
                if (run != null) bytes = track(run.p_img);
            } else if (images.contains(path)) {
                // Every seed image path gets a 48×48 single-colour PNG in this stub, with the
                // colour picked by the path's hash, in place of the picture the path names.
                bytes = pngCache.computeIfAbsent(path, ApiServer::placeholder);
            }
        }
        if (bytes == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type, bytes);
    }

    // ---- small helpers ----
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> ok(String msg, Object data) { return m("code", 200, "msg", msg, "data", data); }

    static String need(Map<String, String> q, String name) {
        String v = q.get(name);
        if (v == null || v.trim().isEmpty()) throw new Fail(400, "缺少参数 " + name);
        return v.trim();
    }

    /** The code the app sends must be the one last sent to the mobile. */
    static void checkCode(Map<String, String> q, String mobile) {
        if (!String.valueOf(codes.get(mobile)).equals(need(q, "code"))) throw new Fail(400, "验证码不正确");
    }

    static String opt(Map<String, String> q, String name) { return q.getOrDefault(name, "").trim(); }

    static int intParam(Map<String, String> q, String name) {
        try { return Math.max(1, Integer.parseInt(need(q, name))); } catch (NumberFormatException e) { throw new Fail(400, "参数 " + name + " 不正确"); }
    }

    static User user(Map<String, String> q) {
        User u = users.get(need(q, "uid"));
        if (u == null) throw new Fail(404, "用户不存在");
        return u;
    }

    static User byMobile(String mobile) { return users.values().stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null); }

    static String url(String path) { return path == null || path.isEmpty() || path.startsWith("http") ? path : HOST + path; }
    static String km(double v) { return String.format(Locale.ROOT, "%.2f", v); }
    static String steps(double km) { return String.valueOf(Math.round(km * 1000 / STRIDE_M)); }
    static String now() { return LocalDateTime.now().format(STAMP); }

    static String clock(long s) { return String.format(Locale.ROOT, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60); }

    static long seconds(String t) {   // "hh:mm:ss", "mm:ss" or plain seconds
        long s = 0;
        try { for (String part : t.split(":")) s = s * 60 + Long.parseLong(part.trim()); } catch (NumberFormatException e) { return 0; }
        return s;
    }

    static String nodeName(String id) { Node n = nodes.get(id); return n == null ? "" : n.name; }
    static boolean isClass(String id) { return up(id, 3) != null && up(id, 3).parent == null; }   // school > major > grade > class
    static Node up(String classId, int levels) { Node n = nodes.get(classId); for (int i = 0; i < levels && n != null; i++) n = n.parent; return n; }

    static void note(String uid, String content) {
        Note n = new Note(); n.id = String.valueOf(notes.size() + 1); n.uid = uid; n.content = content; n.dateline = now(); notes.add(n);
    }

    static List<Run> runsOf(String uid, Predicate<Run> filter) {
        return runs.stream().filter(r -> r.uid.equals(uid) && filter.test(r)).collect(Collectors.toList());
    }

    static double total(String uid, Predicate<Run> filter) { return runsOf(uid, filter).stream().mapToDouble(r -> r.length).sum(); }

    static Predicate<Run> onDay(LocalDate d) { return r -> r.time.toLocalDate().equals(d); }

    static Predicate<Run> since(String period) {
        LocalDate today = LocalDate.now();
        LocalDate from = period.equals("day") ? today : period.equals("week") ? today.with(DayOfWeek.MONDAY)
                : period.equals("month") ? today.withDayOfMonth(1) : LocalDate.MIN;
        return r -> !r.time.toLocalDate().isBefore(from);
    }

    static List<Object> items(List<Node> list) {
        return list.stream().map(n -> (Object) m("id", n.id, "name", n.name)).collect(Collectors.toList());
    }

    static Handler children(String param) {
        return (q, ex) -> {
            Node n = nodes.get(need(q, param));
            if (n == null || n.children().isEmpty()) throw new Fail(404, "没有相关数据");
            return ok("ok", items(n.children()));
        };
    }

    static List<Medal> medals(String uid, boolean earned) {
        double km = total(uid, r -> true);
        return seed.medals.stream().filter(md -> (km >= md.length) == earned).collect(Collectors.toList());
    }

    /** Ranks the users by distance within the period; data = page p of those who moved, gr_xq = the caller. */
    static Map<String, Object> ranking(User me, List<User> who, String period, int p, int pageSize) {
        Predicate<Run> in = since(period);
        Map<String, Double> dist = new HashMap<>();
        for (User u : who) dist.put(u.uid, total(u.uid, in));
        List<User> sorted = new ArrayList<>(who);
        sorted.sort(Comparator.comparingDouble((User u) -> -dist.get(u.uid)).thenComparingInt(u -> Integer.parseInt(u.uid)));
        List<Object> rows = sorted.stream().filter(u -> dist.get(u.uid) > 0).skip((long) (p - 1) * pageSize).limit(pageSize)
                .map(u -> (Object) m("logo", u.logo, "name", u.nickname, "meter_total", km(dist.get(u.uid)))).collect(Collectors.toList());
        Object gr = m("logo", me.logo, "name", me.nickname, "pm", String.valueOf(sorted.indexOf(me) + 1), "meter_total", km(dist.get(me.uid)));
        return m("code", 200, "msg", "ok", "data", rows, "gr_xq", gr);
    }

    static List<User> classmates(User me) {
        return users.values().stream().filter(u -> u.banji.equals(me.banji)).collect(Collectors.toList());
    }

    static Object article(Article a) { return m("id", a.id, "img", url(a.img), "title", a.title, "look", String.valueOf(a.look), "content", a.content); }

    static List<Article> articles(Predicate<Category> which) {
        return seed.categories.stream().filter(which).flatMap(c -> c.articles.stream()).collect(Collectors.toList());
    }

    // ---- endpoints ----
    static void routes() {
        // login and registration
        ROUTES.put("login/get_shcool", (q, ex) -> ok("ok", items(seed.schools)));
        ROUTES.put("login/get_major", children("school_id"));
        ROUTES.put("login/get_grade", children("major_id"));
        ROUTES.put("login/get_class", children("grade_id"));
        ROUTES.put("login/mobile_verify", (q, ex) -> {
            if (!need(q, "mobile").matches("1\\d{10}")) return m("code", 101, "msg", "手机格式不正确");
            int code = 100000 + random.nextInt(900000);
            codes.put(need(q, "mobile"), code);
            // The code is not sent to the phone in this stub. It is stored for the mobile and
            // returned in data, although the message says it was sent.
            return ok("验证码已发送", code);
        });
        ROUTES.put("login/register", (q, ex) -> {
            String mobile = need(q, "mobile"), password = need(q, "password");
            if (byMobile(mobile) != null) throw new Fail(400, "该手机号已注册");
            if (!codes.containsKey(mobile)) throw new Fail(400, "请先获取验证码");
            checkCode(q, mobile);
            if (!password.equals(need(q, "pass"))) throw new Fail(400, "两次密码不一致");
            pending.put(mobile, password);
            return ok("注册成功，请完善资料", "");
        });
        ROUTES.put("login/perfect_register", (q, ex) -> {
            String mobile = need(q, "mobile"), password = need(q, "password");
            if (byMobile(mobile) != null) throw new Fail(400, "该手机号已注册");
            if (!password.equals(pending.get(mobile))) throw new Fail(400, "请先完成注册");
            String banji = need(q, "class");
            if (!isClass(banji)) throw new Fail(404, "班级不存在");
            User u = new User();
            u.uid = String.valueOf(users.size() + 1); u.mobile = mobile; u.password = password; u.fixing = opt(q, "fixing");
            u.nickname = need(q, "nickname"); u.sex = opt(q, "sex"); u.name = need(q, "name"); u.banji = banji;
            u.area = opt(q, "area"); u.student_id = opt(q, "student_id");
            u.logo = opt(q, "logo").isEmpty() ? url(seed.avatar) : opt(q, "logo");
            users.put(u.uid, u);
            pending.remove(mobile);
            note(u.uid, "注册成功，欢迎加入" + up(banji, 3).name + "！");
            return ok("注册成功", m("uid", u.uid));
        });
        ROUTES.put("login/do_login", (q, ex) -> {
            User u = byMobile(need(q, "mobile"));
            if (u == null || !u.password.equals(need(q, "password"))) throw new Fail(400, "手机号或密码错误");
            u.fixing = opt(q, "fixing");
            return ok("登录成功", m("uid", u.uid, "logo", u.logo, "nickname", u.nickname));
        });
        ROUTES.put("login/forget_password", (q, ex) -> {
            User u = byMobile(need(q, "mobile"));
            if (u == null) throw new Fail(404, "该手机号未注册");
            checkCode(q, u.mobile);
            String password = need(q, "password");
            if (!password.equals(need(q, "pass"))) throw new Fail(400, "两次密码不一致");
            u.password = password;
            return ok("密码已重置", "");
        });
        ROUTES.put("login/upload_pic", (q, ex) -> {
            String[] fileName = {"upload.jpg"};
            byte[] data = part(ex, "app_user_header", fileName);
            if (data == null) throw new Fail(400, "缺少参数 app_user_header");
            String name = (uploads.size() + 1) + "_" + fileName[0].replaceAll("[^A-Za-z0-9._-]", "_");
            uploads.put(name, data);
            return ok("上传成功", HOST + "/public/uploads/" + name);
        });

        // user
        ROUTES.put("user/edit_password", (q, ex) -> {
            User u = user(q);
            if (!u.password.equals(need(q, "password"))) throw new Fail(403, "原密码错误");
            String np = need(q, "new_pass");
            if (!np.equals(need(q, "pass"))) throw new Fail(400, "两次密码不一致");
            u.password = np;
            return ok("密码修改成功", "");
        });
        ROUTES.put("user/binding_mobile", (q, ex) -> ok("ok", user(q).mobile));
        ROUTES.put("user/edit_binding_mobile", (q, ex) -> {
            User u = user(q);
            String mobile = need(q, "new_mobile");
            checkCode(q, mobile);
            User other = byMobile(mobile);
            if (other != null && other != u) throw new Fail(400, "该手机号已被绑定");
            u.mobile = mobile;
            return ok("手机号修改成功", mobile);
        });
        ROUTES.put("user/personal_data", (q, ex) -> {
            User u = user(q);
            Node c = up(u.banji, 0), g = up(u.banji, 1), x = up(u.banji, 2);
            return ok("ok", m("logo", u.logo, "nickname", u.nickname, "name", u.name, "sex", u.sex, "student_id", u.student_id,
                    "xi_id", x == null ? "" : x.id, "xi", x == null ? "" : x.name, "nianji_id", g == null ? "" : g.id,
                    "nianji", g == null ? "" : g.name, "banji_id", c == null ? "" : c.id, "banji", c == null ? "" : c.name));
        });
        ROUTES.put("user/edit_personal", (q, ex) -> {
            User u = user(q);
            if (!opt(q, "sex").isEmpty()) u.sex = opt(q, "sex");
            if (!opt(q, "logo").isEmpty()) u.logo = opt(q, "logo");
            if (!opt(q, "nickname").isEmpty()) u.nickname = opt(q, "nickname");
            if (!opt(q, "name").isEmpty()) u.name = opt(q, "name");
            if (!opt(q, "student_id").isEmpty()) u.student_id = opt(q, "student_id");
            return ok("修改成功", "");
        });
        ROUTES.put("user/edit_class", (q, ex) -> {
            User u = user(q);
            String major = need(q, "major"), grade = need(q, "grade"), banji = need(q, "banji");
            if (!isClass(banji) || !up(banji, 1).id.equals(grade) || !up(banji, 2).id.equals(major))
                throw new Fail(404, "班级不存在");
            u.classRequest = Map.of("major", major, "grade", grade, "banji", banji, "reason", opt(q, "reason"), "img", opt(q, "img"), "dateline", now());
            return ok("申请已提交，请等待审核", "");
        });
        ROUTES.put("user/is_kick_out", (q, ex) -> ok("ok", user(q).kick));
        ROUTES.put("user/my_index", (q, ex) -> {
            User u = user(q);
            List<Run> mine = runsOf(u.uid, r -> true);
            return ok("ok", m("nickname", u.nickname, "logo", u.logo, "sports_count", String.valueOf(mine.size()),
                    "juli", mine.isEmpty() ? km(0) : km(mine.get(mine.size() - 1).length)));
        });
        ROUTES.put("user/my_feedback", (q, ex) -> {
            User u = user(q);
            Feedback f = new Feedback();
            f.id = String.valueOf(feedbacks.size() + 1); f.uid = u.uid; f.title = need(q, "title"); f.mobile = opt(q, "mobile"); f.dateline = now();
            feedbacks.add(f);
            note(u.uid, "您的反馈「" + f.title + "」已提交，我们会尽快处理。");
            return ok("反馈成功", f.id);
        });
        ROUTES.put("user/my_feedback_title", (q, ex) -> {
            User u = user(q);
            List<Object> list = new ArrayList<>();
            for (int i = feedbacks.size() - 1; i >= 0; i--)
                if (feedbacks.get(i).uid.equals(u.uid)) list.add(m("id", feedbacks.get(i).id, "title", feedbacks.get(i).title));
            return ok("ok", list);
        });
        ROUTES.put("user/get_id_feedback", (q, ex) -> {
            String id = need(q, "id");
            Feedback f = feedbacks.stream().filter(x -> x.id.equals(id)).findFirst().orElseThrow(() -> new Fail(404, "反馈不存在"));
            return ok("ok", m("id", f.id, "title", f.title, "mobile", f.mobile, "dateline", f.dateline));
        });
        ROUTES.put("user/about_us", (q, ex) -> ok("ok", m("img", url(seed.about.get("img")), "test", seed.about.get("test"))));
        ROUTES.put("user/contact_serve", (q, ex) -> ok("ok", m("name", seed.contact.get("name"), "mobile", seed.contact.get("mobile"))));
        ROUTES.put("user/current_version", (q, ex) -> ok("ok", seed.version));
        ROUTES.put("Sports/advert", (q, ex) -> {
            user(q);
            return ok("ok", m("title", seed.advert.get("title"), "join", seed.advert.get("join")));
        });

        // sport
        ROUTES.put("sports/end_run", (q, ex) -> {
            User u = user(q);
            Run r = new Run();
            r.type = need(q, "type");
            if (!r.type.equals("0") && !r.type.equals("1")) throw new Fail(400, "运动类型不正确");
            try { r.length = Double.parseDouble(need(q, "length")); } catch (NumberFormatException e) { throw new Fail(400, "里程不正确"); }
            double before = total(u.uid, x -> true);
            r.id = String.valueOf(runs.size() + 1); r.uid = u.uid; r.avg_sd = opt(q, "avg_sd"); r.l_time = opt(q, "l_time"); r.energy = opt(q, "energy");
            r.p_img = opt(q, "p_img"); r.time = LocalDateTime.now();
            runs.add(r);
            note(u.uid, "您完成了一次" + (r.type.equals("0") ? "跑步" : "健走") + "，距离" + km(r.length) + "公里，用时" + r.l_time + "。");
            for (Medal md : seed.medals) if (before < md.length && before + r.length >= md.length) note(u.uid, "恭喜您获得奖章「" + md.name + "」！");
            return ok("上传成功", r.id);
        });
        ROUTES.put("Sports/all_length", (q, ex) -> ok("ok", km(total(user(q).uid, r -> true))));
        ROUTES.put("Sports/day_foot_num", (q, ex) -> ok("ok", steps(total(user(q).uid, onDay(LocalDate.now())))));
        ROUTES.put("sports/get_seven_data", (q, ex) -> {
            User u = user(q);
            Map<String, Object> date = new LinkedHashMap<>();
            for (int i = 0; i < 7; i++) {
                LocalDate d = LocalDate.now().minusDays(6 - i);
                date.put(String.valueOf((char) ('a' + i)), m("time", d.format(DAY), "length", km(total(u.uid, onDay(d)))));
            }
            return m("code", 200, "msg", "ok", "date", date);
        });
        ROUTES.put("sports/sports_file_one", (q, ex) -> {
            User u = user(q);
            Predicate<Run> run = r -> r.type.equals("0"), walk = r -> r.type.equals("1");
            double all = total(u.uid, r -> true);
            return ok("ok", m("p_length", km(total(u.uid, run)), "p_time", clock(runsOf(u.uid, run).stream().mapToLong(r -> seconds(r.l_time)).sum()),
                    "j_length", km(total(u.uid, walk)), "j_time", clock(runsOf(u.uid, walk).stream().mapToLong(r -> seconds(r.l_time)).sum()),
                    "bushu", steps(all), "length", km(all)));
        });
        ROUTES.put("sports/sports_file_two", (q, ex) -> {
            User u = user(q);
            Map<String, Object> date = new LinkedHashMap<>();
            for (int i = 1; i <= 7; i++) {
                LocalDate d = LocalDate.now().minusDays(7 - i);
                date.put("time" + i, d.format(DAY));
                date.put("length" + i, km(total(u.uid, onDay(d))));
            }
            return m("code", 200, "msg", "ok", "date", date);
        });
        ROUTES.put("sports/get_motion_record", (q, ex) -> {
            User u = user(q);
            String type = need(q, "type");
            Map<YearMonth, List<Run>> months = new LinkedHashMap<>();
            List<Run> mine = runsOf(u.uid, r -> r.type.equals(type));
            for (int i = mine.size() - 1; i >= 0; i--) months.computeIfAbsent(YearMonth.from(mine.get(i).time), k -> new ArrayList<>()).add(mine.get(i));
            List<Object> data = new ArrayList<>();
            months.forEach((ym, list) -> data.add(m("month", String.valueOf(ym.getMonthValue()), "count", String.valueOf(list.size()),
                    "length", km(list.stream().mapToDouble(r -> r.length).sum()),
                    "xq", list.stream().map(r -> m("id", r.id, "logo", u.logo, "dateline", r.time.format(STAMP), "avg_sd", r.avg_sd,
                            "length", km(r.length), "l_time", r.l_time)).collect(Collectors.toList()))));
            return ok("ok", data);
        });
        ROUTES.put("sports/find_yd_xq", (q, ex) -> {
            User u = user(q);
            String id = need(q, "id");
            Run r = runs.stream().filter(x -> x.id.equals(id) && x.uid.equals(u.uid)).findFirst().orElseThrow(() -> new Fail(404, "记录不存在"));
            return ok("ok", m("p_img", HOST + "/public/track/" + r.id + ".png", "logo", u.logo, "nickname", u.nickname,
                    "dateline", r.time.format(STAMP), "length", km(r.length), "energy", r.energy, "avg_sd", r.avg_sd, "l_time", r.l_time, "type", r.type));
        });
        ROUTES.put("sports/get_uid_banji", (q, ex) -> ok("ok", nodeName(user(q).banji)));

        // rankings
        String[][] periods = {{"day", "day"}, {"week", "week"}, {"mouth", "month"}, {"all", "all"}};
        for (String[] pd : periods)
            ROUTES.put("ranking/" + pd[0] + "_ranking", (q, ex) -> ranking(user(q), new ArrayList<>(users.values()), pd[1], intParam(q, "p"), RANK_PAGE));
        ROUTES.put("ranking/bj_ranking", (q, ex) -> {
            User u = user(q);
            int type = List.of("1", "2", "3").indexOf(need(q, "type"));
            if (type < 0) throw new Fail(400, "参数 type 不正确");
            return ranking(u, classmates(u), new String[]{"day", "week", "month"}[type], 1, Integer.MAX_VALUE);
        });
        ROUTES.put("ranking/bj_all_ranking", (q, ex) -> { User u = user(q); return ranking(u, classmates(u), "all", 1, Integer.MAX_VALUE); });

        // medals
        ROUTES.put("medal/get_medal", (q, ex) -> ok("ok", medals(user(q).uid, true).stream().map(md -> m("id", md.id, "name", md.name, "img", url(md.img))).collect(Collectors.toList())));
        ROUTES.put("medal/get_not_medal", (q, ex) -> ok("ok", medals(user(q).uid, false).stream().map(md -> m("id", md.id, "name", md.name, "img", url(md.img))).collect(Collectors.toList())));
        ROUTES.put("medal/my_medal", (q, ex) -> ok("ok", String.valueOf(medals(user(q).uid, true).size())));

        // content
        ROUTES.put("index/sowing_map", (q, ex) -> ok("ok", seed.banners.stream().map(b -> m("img", url(b))).collect(Collectors.toList())));
        ROUTES.put("index/index_fl", (q, ex) -> {
            String type = need(q, "type");
            List<Object> data = seed.categories.stream().filter(c -> c.type.equals(type))
                    .map(c -> (Object) m("content", c.content, "contents", c.articles.stream().limit(HOME_ARTICLES).map(ApiServer::article).collect(Collectors.toList())))
                    .collect(Collectors.toList());
            if (data.isEmpty()) throw new Fail(404, "分类不存在");
            return ok("ok", data);
        });
        ROUTES.put("index/show_xq_all", (q, ex) -> {
            int p = intParam(q, "p");
            String content = need(q, "content");
            if (seed.categories.stream().noneMatch(c -> c.content.equals(content))) throw new Fail(404, "分类不存在");
            return ok("ok", articles(c -> c.content.equals(content)).stream().skip((long) (p - 1) * ARTICLE_PAGE).limit(ARTICLE_PAGE)
                    .map(ApiServer::article).collect(Collectors.toList()));
        });
        ROUTES.put("index/show_xq", (q, ex) -> {
            String id = need(q, "id");
            user(q);
            Article a = articles(c -> true).stream().filter(x -> x.id.equals(id)).findFirst().orElseThrow(() -> new Fail(404, "资讯不存在"));
            a.look++;
            return ok("ok", m("id", a.id, "title", a.title, "dateline", a.dateline, "look", String.valueOf(a.look), "img", url(a.img), "content", a.content));
        });
        ROUTES.put("Index/get_log", (q, ex) -> {
            User u = user(q);
            List<Object> list = new ArrayList<>();
            for (int i = notes.size() - 1; i >= 0; i--)
                if (notes.get(i).uid.equals(u.uid)) list.add(m("id", notes.get(i).id, "content", notes.get(i).content, "dateline", notes.get(i).dateline));
            return ok("ok", list);
        });
    }

    // ---- multipart: the bytes of one named part (and its file name) ----
    static byte[] part(HttpExchange ex, String field, String[] fileName) throws IOException {
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct == null || !ct.contains("boundary=")) return null;
        String delim = "\r\n--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] body = ex.getRequestBody().readAllBytes();
        String s = "\r\n" + new String(body, StandardCharsets.ISO_8859_1);   // one char per byte
        for (int i = s.indexOf(delim); i >= 0; ) {
            int headEnd = s.indexOf("\r\n\r\n", i + delim.length());
            int next = headEnd < 0 ? -1 : s.indexOf(delim, headEnd + 4);
            if (next < 0) return null;
            String head = s.substring(i + delim.length(), headEnd);
            if (head.contains("name=\"" + field + "\"")) {
                Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (fm.find() && !fm.group(1).isEmpty()) fileName[0] = new String(fm.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                return Arrays.copyOfRange(body, headEnd + 4 - 2, next - 2);
            }
            i = next;
        }
        return null;
    }

    // ---- images: a plain PNG encoder, solid placeholders and the route drawn from p_img ----
    static byte[] placeholder(String path) {
        int[] palette = {0x90CAF9, 0xA5D6A7, 0xFFCC80, 0xCE93D8, 0xB0BEC5};
        int[] px = new int[48 * 48];
        Arrays.fill(px, palette[Math.floorMod(path.hashCode(), palette.length)]);
        return png(48, 48, px);
    }

    static byte[] track(String pImg) {
        int n = 160, pad = 12;
        int[] px = new int[n * n];
        Arrays.fill(px, 0xF1F4EC);
        List<double[]> pts = new ArrayList<>();
        for (String p : pImg.split("\\|")) {
            String[] ll = p.split(",");
            try { if (ll.length == 2) pts.add(new double[]{Double.parseDouble(ll[0]), Double.parseDouble(ll[1])}); } catch (NumberFormatException ignored) { }
        }
        if (pts.isEmpty()) return png(n, n, px);
        double minLat = pts.stream().mapToDouble(p -> p[0]).min().getAsDouble(), maxLat = pts.stream().mapToDouble(p -> p[0]).max().getAsDouble();
        double minLng = pts.stream().mapToDouble(p -> p[1]).min().getAsDouble(), maxLng = pts.stream().mapToDouble(p -> p[1]).max().getAsDouble();
        double scale = (n - 2 * pad) / Math.max(Math.max(maxLat - minLat, maxLng - minLng), 1e-9);
        // centred along both axes: a track with no extent along one runs through the middle
        double left = pad + (n - 2 * pad - (maxLng - minLng) * scale) / 2, bottom = n - 1 - pad - (n - 2 * pad - (maxLat - minLat) * scale) / 2;
        int[] prev = null;
        for (double[] p : pts) {
            int[] cur = {(int) (left + (p[1] - minLng) * scale), (int) (bottom - (p[0] - minLat) * scale)};
            int[] from = prev == null ? cur : prev;
            int steps = Math.max(Math.abs(cur[0] - from[0]), Math.abs(cur[1] - from[1]));
            for (int k = 0; k <= steps; k++) {
                int x = from[0] + (steps == 0 ? 0 : (cur[0] - from[0]) * k / steps), y = from[1] + (steps == 0 ? 0 : (cur[1] - from[1]) * k / steps);
                for (int dx = -1; dx <= 1; dx++) for (int dy = -1; dy <= 1; dy++) px[(y + dy) * n + x + dx] = 0x2E7D32;
            }
            prev = cur;
        }
        return png(n, n, px);
    }

    static byte[] png(int w, int h, int[] rgb) {
        try {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                for (int y = 0; y < h; y++) {
                    d.write(0);
                    for (int x = 0; x < w; x++) { int c = rgb[y * w + x]; d.write(c >> 16 & 255); d.write(c >> 8 & 255); d.write(c & 255); }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w); hd.writeInt(h); hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length); d.write(t); d.write(data); d.writeInt((int) crc.getValue());
    }
}
