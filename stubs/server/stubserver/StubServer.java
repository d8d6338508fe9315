/*
 * Stand-in for the oil-manager app's backend, which can't be had here. It serves every URL of
 * src/main/res/values/strings.xml under /petroleum/..., the order photo upload, and the pictures
 * under /Simg/ (stubs/server/img) and /Oimg/ (uploads), on 127.0.0.1. Every answer is computed from
 * an in-memory Store seeded from stubs/server/seed.json (path relative to the working directory, or
 * the system property stub.seed; pictures are the img/ folder beside the seed file).
 * Run alone: java -cp <fastjson jar>:<classes> stubserver.StubServer [port]  (default 8080).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final Object NOT_FOUND = new Object();
    private static final String[] USER_FIELDS = {"uid", "username", "phone"};
    private static final String[] ORDER_LIST_FIELDS = {"id", "ordertime", "oilname", "ordercount", "oilprice",
            "loadingcity", "unloadingcity", "reserve1"};
    private static final String[] STATION_LIST_FIELDS = {"id", "oilName", "oilPrice", "upsanddowns", "density", "address"};
    private static final Set<String> ORDER_INTS = new HashSet<>(Arrays.asList("oilprice", "uid", "subid"));
    private static final Set<String> ORDER_DOUBLES = new HashSet<>(Arrays.asList("ordercount", "carriage",
            "actualfreight", "pleasedto", "factoryweight", "unloadingweight", "commission", "ongitude", "latitude"));
    private static final Set<String> ORDER_TEXTS = new HashSet<>(Arrays.asList("oilname", "loadingcity",
            "unloadingcity", "customername", "customerphone", "ordertime", "vehicleinformation", "stockcompany",
            "principal", "principalphone", "truckimg", "unterwegsimg1", "unterwegsimg2", "unterwegsimg3", "detrainimg",
            "chargeremark", "logisticsremark", "buyerremark", "financeremark", "reserve1", "reserve2"));
    private static final String[] PICTURE_FIELDS = {"truckimg", "unterwegsimg1", "unterwegsimg2", "unterwegsimg3", "detrainimg"};

    private static StubServer shared;

    private final Store store;
    private final File imgDir;
    private final File uploadDir;
    private final HttpServer http;
    private final ExecutorService pool;
    private int uploadCount;
    private boolean log;

    private StubServer(int port) throws IOException {
        File seed = new File(System.getProperty("stub.seed", "stubs/server/seed.json"));
        store = new Store(seed);
        imgDir = new File(seed.getAbsoluteFile().getParentFile(), "img");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        uploadDir = Files.createTempDirectory("stub-uploads").toFile();
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). Its threads are daemons: it never keeps a JVM alive. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        // The dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(server.http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return server;
    }

    /** Starts one server in this JVM on 8080 unless 8080 is taken; returns it, or null when another process holds 8080. */
    public static synchronized StubServer startIfFree() {
        if (shared == null) {
            try {
                shared = start(8080);
            } catch (BindException e) {
                return null;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return shared;
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.log = true;
        System.out.println("Stub backend on http://127.0.0.1:" + server.port() + "/petroleum/  (uploads in " + server.uploadDir + ")");
        Thread.currentThread().join();
    }

    public Store store() {
        return store;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Where uploaded order photos are saved (served at /Oimg/<name>). */
    public File uploadDir() {
        return uploadDir;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        synchronized (StubServer.class) {
            if (shared == this) {
                shared = null;
            }
        }
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/Simg/")) {
                sendFile(ex, imgDir, path.substring(6));
            } else if (path.startsWith("/Oimg/")) {
                sendFile(ex, uploadDir, path.substring(6));
            } else if (path.equals("/petroleum/orders/uploadImg.action")) {
                sendAnswer(ex, upload(ex, params(ex.getRequestURI().getRawQuery(), null)));
            } else if (path.startsWith("/petroleum/")) {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                Map<String, String> p = params(ex.getRequestURI().getRawQuery(), body);
                synchronized (store) {
                    sendAnswer(ex, route(path.substring("/petroleum/".length()), p));
                }
            } else {
                send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void sendAnswer(HttpExchange ex, Object answer) throws IOException {
        if (answer == NOT_FOUND) {
            send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (answer instanceof JSONObject) {
            send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "text/plain;charset=UTF-8", String.valueOf(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void sendFile(HttpExchange ex, File dir, String name) throws IOException {
        File f = new File(dir, name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".") || !f.isFile()) {
            send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        if (log) {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Parameters of the query string and of a form-encoded body (the body wins). */
    private static Map<String, String> params(String query, String body) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        for (String part : (query == null ? "" : query).split("&")) {
            addParam(p, part);
        }
        for (String part : (body == null ? "" : body).split("&")) {
            addParam(p, part);
        }
        return p;
    }

    private static void addParam(Map<String, String> p, String pair) throws IOException {
        if (!pair.isEmpty()) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    // ---- the backend ----

    private Object route(String action, Map<String, String> p) {
        Store s = store;
        switch (action) {
            case "users/login.action": {
                JSONObject u = Store.find(s.users, "phone", p.get("phone"));
                if (u == null) {
                    return false;
                }
                return u.getString("password").equals(p.get("password")) ? Store.pick(u, "uid", "username", "phone", "role") : "密码错误";
            }
            case "users/checkPhone.action":
                return p.get("phone") != null && Store.find(s.users, "phone", p.get("phone")) == null;
            case "users/register.action": {
                if (empty(p.get("phone")) || empty(p.get("username")) || empty(p.get("password"))
                        || Store.find(s.users, "phone", p.get("phone")) != null) {
                    return false;
                }
                JSONObject u = new JSONObject(true);
                u.put("uid", Store.nextId(s.users, "uid"));
                u.put("username", p.get("username"));
                u.put("phone", p.get("phone"));
                u.put("password", p.get("password"));
                u.put("role", "客户");
                s.users.add(u);
                return true;
            }
            case "users/updateUser.action": {
                JSONObject u = p.containsKey("uid") ? Store.find(s.users, "uid", p.get("uid")) : Store.find(s.users, "phone", p.get("phone"));
                if (u == null) {
                    return false;
                }
                for (String f : new String[]{"username", "password", "phone"}) {
                    if (p.containsKey(f)) {
                        u.put(f, p.get(f));
                    }
                }
                return true;
            }
            case "users/findLogistics.action": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject u : s.users) {
                    if ("物流中心".equals(u.getString("role"))) {
                        out.add(Store.pick(u, USER_FIELDS));
                    }
                }
                return obj("users", out);
            }
            case "versions/getVersion.action":
                return s.version;
            case "orders/findByAll.action":
                return findOrders(p.get("uid"), p.get("role"), "1".equals(p.get("category")));
            case "orders/addOrder.action": {
                JSONObject o = new JSONObject(true);
                o.put("id", Store.nextId(s.orders, "id"));
                o.put("ordertime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                JSONObject values = orderValues(p);
                if (values == null) {
                    return false;
                }
                o.putAll(values);
                o.put("reserve1", "0");
                s.orders.add(o);
                return true;
            }
            case "orders/findById.action": {
                JSONObject o = Store.find(s.orders, "id", p.get("id"));
                if (o == null) {
                    return false;
                }
                JSONObject out = obj("ordersWithBLOBs", o);
                JSONObject charge = Store.find(s.users, "uid", o.get("subid"));
                JSONObject logistics = Store.find(s.users, "uid", o.get("uid"));
                if (charge != null) {
                    out.put("charge", Store.pick(charge, USER_FIELDS));
                }
                if (logistics != null) {
                    out.put("logistics", Store.pick(logistics, USER_FIELDS));
                }
                return out;
            }
            case "orders/updateById.action": {
                JSONObject o = Store.find(s.orders, "id", p.get("id"));
                JSONObject values = orderValues(p);
                if (o == null || values == null) {
                    return false;
                }
                o.putAll(values);
                return true;
            }
            case "categorys/findAll.action":
                return obj("categoryCustoms", s.categoryCustoms);
            case "lonandlats/findBySubid.action":
                return obj("lonandlats", filter(s.lonandlats, "subid", p.get("subid")));
            case "suppliers/findAll.action":
                return obj("suppliers", s.suppliers);
            case "suppliers/add.action":
                s.suppliers.add(record(s.suppliers, p, "company", "principal", "principalphone"));
                return true;
            case "motorcades/findAll.action":
                return obj("motorcades", s.motorcades);
            case "motorcades/add.action":
                s.motorcades.add(record(s.motorcades, p, "motorcadename", "username", "phone"));
                return true;
            case "motorcades/findWithVehicles.action": {
                List<JSONObject> teams = new ArrayList<>();
                for (JSONObject m : s.motorcades) {
                    List<JSONObject> cars = new ArrayList<>();
                    for (JSONObject v : filter(s.vehicles, "mcid", m.get("id"))) {
                        JSONObject car = Store.pick(v, "id", "number");
                        car.put("drivers", driversOf(v));
                        cars.add(car);
                    }
                    JSONObject team = Store.pick(m, "id", "motorcadename");
                    team.put("vehicleCustoms", cars);
                    teams.add(team);
                }
                return obj("motorcadeCustoms", teams);
            }
            case "vehicles/findAll.action":
                return obj("vehicles", s.vehicles);
            case "vehicles/add.action": {
                JSONObject team = Store.find(s.motorcades, "id", p.get("mcid"));
                if (team == null || empty(p.get("number"))) {
                    return false;
                }
                JSONObject v = new JSONObject(true);
                v.put("id", Store.nextId(s.vehicles, "id"));
                v.put("mcid", team.get("id"));
                v.put("number", p.get("number"));
                s.vehicles.add(v);
                for (int i = 1; i <= 2; i++) {
                    JSONObject d = new JSONObject(true);
                    d.put("id", Store.nextId(s.drivers, "id"));
                    d.put("vid", v.get("id"));
                    d.put("dname", p.get("username" + i));
                    d.put("dphone", p.get("phone" + i));
                    s.drivers.add(d);
                }
                return true;
            }
            case "drivers/findByNumber.action": {
                JSONObject v = Store.find(s.vehicles, "number", p.get("number"));
                return obj("drivers", v == null ? new ArrayList<JSONObject>() : driversOf(v));
            }
            case "crudes/findNew.action":
                return s.crude;
            case "provices/findAll.action":
                return obj("provices", s.provices);
            case "provices/findPrice.action": {
                String name = p.get("provice");
                for (JSONObject pr : s.provices) {
                    String full = pr.getString("provice");
                    if (name != null && (name.equals(full) || name.equals(full.substring(0, full.length() - 1)))) {
                        JSONObject price = Store.find(s.prices, "pid", pr.get("id"));
                        return price == null ? "null" : price;
                    }
                }
                return "null";
            }
            case "recommends/findAll.action":
                return obj("recommends", stationList(s.recommends));
            case "chunghops/findAll.action":
                return obj("chunghops", stationList(s.chunghops));
            case "quotations/findAll.action":
                return obj("quotations", stationList(s.quotations));
            case "recommends/findById.action": {
                List<JSONObject> stations = "1".equals(p.get("tag")) ? s.recommends : "3".equals(p.get("tag")) ? s.chunghops : null;
                JSONObject station = stations == null ? null : Store.find(stations, "id", p.get("id"));
                return station == null ? (Object) false : station;
            }
            case "phones/find.action":
                return obj("phone", s.phone);
            case "shufflingfigures/findAll.action":
                return obj("shufflingfigures", s.shufflingfigures);
            default:
                return NOT_FOUND;
        }
    }

    private JSONObject findOrders(String uid, String role, boolean all) {
        JSONObject me = Store.find(store.users, "uid", uid);
        String myPhone = me == null ? null : me.getString("phone");
        List<JSONObject> out = new ArrayList<>();
        for (int i = store.orders.size() - 1; i >= 0; i--) { // newest first
            JSONObject o = store.orders.get(i);
            String state = o.getString("reserve1");
            boolean mine;
            if ("区域主管".equals(role)) {
                mine = String.valueOf(o.get("subid")).equals(uid);
            } else if ("物流中心".equals(role)) {
                mine = String.valueOf(o.get("uid")).equals(uid);
            } else if ("采购员".equals(role)) {
                mine = !"0".equals(state);
            } else {
                mine = myPhone != null && myPhone.equals(o.getString("customerphone"));
            }
            if (mine && (all || !("4".equals(state) || "5".equals(state)))) {
                out.add(Store.pick(o, ORDER_LIST_FIELDS));
            }
        }
        return obj("orders", out);
    }

    /** The order fields among the parameters, numbers as numbers; null when a number doesn't parse. */
    private static JSONObject orderValues(Map<String, String> p) {
        JSONObject values = new JSONObject(true);
        try {
            for (Map.Entry<String, String> e : p.entrySet()) {
                String f = e.getKey();
                if (ORDER_INTS.contains(f)) {
                    values.put(f, (int) Double.parseDouble(e.getValue()));
                } else if (ORDER_DOUBLES.contains(f)) {
                    values.put(f, Double.parseDouble(e.getValue()));
                } else if (ORDER_TEXTS.contains(f)) {
                    values.put(f, e.getValue());
                }
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return values;
    }

    /** Saves the first file part of a multipart upload as the order's picture for the tag (0..4). */
    private Object upload(HttpExchange ex, Map<String, String> q) throws IOException {
        String field;
        synchronized (store) {
            int tag = Arrays.asList("0", "1", "2", "3", "4").indexOf(q.get("tag"));
            if (Store.find(store.orders, "id", q.get("id")) == null || tag < 0) {
                return false;
            }
            field = PICTURE_FIELDS[tag];
        }
        String[] part = new String[2]; // file name, part headers
        byte[] bytes = firstFilePart(readAll(ex.getRequestBody()), ex.getRequestHeaders().getFirst("Content-Type"), part);
        if (bytes == null) {
            return false;
        }
        Matcher m = Pattern.compile("\\.[A-Za-z0-9]{1,5}$").matcher(part[0]);
        String ext = m.find() ? m.group().toLowerCase() : part[1].toLowerCase().contains("image/jpeg") ? ".jpg" : ".png";
        synchronized (store) {
            String saved = "o" + q.get("id") + "_" + q.get("tag") + "_" + (++uploadCount) + ext;
            Files.write(new File(uploadDir, saved).toPath(), bytes);
            Store.find(store.orders, "id", q.get("id")).put(field, "/" + saved);
        }
        return true;
    }

    private static byte[] firstFilePart(byte[] body, String contentType, String[] part) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(data, delimiter, headEnd + 4);
            if (next < 0) {
                return null;
            }
            String headers = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (m.find()) {
                part[0] = m.group(1);
                part[1] = headers;
                return Arrays.copyOfRange(data, headEnd + 4, next);
            }
            at = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = from; i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- small helpers ----

    private static JSONObject obj(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static List<JSONObject> filter(List<JSONObject> list, String field, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list) {
            if (value != null && String.valueOf(value).equals(String.valueOf(o.get(field)))) {
                out.add(o);
            }
        }
        return out;
    }

    private static List<JSONObject> stationList(List<JSONObject> stations) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : stations) {
            out.add(Store.pick(o, STATION_LIST_FIELDS));
        }
        return out;
    }

    private List<JSONObject> driversOf(JSONObject vehicle) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : filter(store.drivers, "vid", vehicle.get("id"))) {
            out.add(Store.pick(d, "dname", "dphone"));
        }
        return out;
    }

    /** A new record with the next id and the named parameters. */
    private static JSONObject record(List<JSONObject> list, Map<String, String> p, String... fields) {
        JSONObject o = new JSONObject(true);
        o.put("id", Store.nextId(list, "id"));
        for (String f : fields) {
            o.put(f, p.get(f));
        }
        return o;
    }
}
