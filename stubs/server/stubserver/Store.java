/*
 * Stand-in for the oil-manager app's backend (the real one can't be had here): the in-memory data
 * of the stub server, loaded from stubs/server/seed.json. Tests may arrange and inspect it directly
 * (hold the store's lock, `synchronized (store) {...}`, while the server is running).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class Store {
    // Each list holds the records with the field names of the app's beans.
    public final List<JSONObject> users = new ArrayList<>();            // uid, username, phone, password, role
    public final List<JSONObject> orders = new ArrayList<>();           // every OrdersWithBLOBsBean field, plus ongitude, latitude
    public final List<JSONObject> categoryCustoms = new ArrayList<>();  // id, cname, categoryseconds [{id, csname}]
    public final List<JSONObject> lonandlats = new ArrayList<>();       // customers: id, customerphone, ongitude, latitude, customername, subid
    public final List<JSONObject> suppliers = new ArrayList<>();        // id, company, principal, principalphone
    public final List<JSONObject> motorcades = new ArrayList<>();       // vehicle teams: id, motorcadename, username, phone
    public final List<JSONObject> vehicles = new ArrayList<>();         // id, mcid (team id), number
    public final List<JSONObject> drivers = new ArrayList<>();          // id, vid (vehicle id), dname, dphone
    public final List<JSONObject> provices = new ArrayList<>();         // id, provice
    public final List<JSONObject> prices = new ArrayList<>();           // id, diesel0, gasoline90, gasoline93, gasoline97, pid (province id)
    public final List<JSONObject> recommends = new ArrayList<>();       // recommended stations (PreRecommendOilB fields, recommendimgs)
    public final List<JSONObject> chunghops = new ArrayList<>();        // general stations (PreRecommendOilB fields, chunghopimgs)
    public final List<JSONObject> quotations = new ArrayList<>();       // market quotations (RecommendsBean fields)
    public final List<JSONObject> shufflingfigures = new ArrayList<>(); // banners: id, imgurl ("/banner_1.png")
    public JSONObject crude;   // crude index (CrudeIndexB fields)
    public JSONObject version; // version, msg, url
    public String phone;       // customer-service phone

    private final File seedFile;

    public Store(File seedFile) throws IOException {
        this.seedFile = seedFile;
        reset();
    }

    /** Puts the store back to the seed (tests start from it). */
    public synchronized void reset() throws IOException {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8),
                Feature.OrderedField);
        fill(users, seed, "users");
        fill(orders, seed, "orders");
        fill(categoryCustoms, seed, "categoryCustoms");
        fill(lonandlats, seed, "lonandlats");
        fill(suppliers, seed, "suppliers");
        fill(motorcades, seed, "motorcades");
        fill(vehicles, seed, "vehicles");
        fill(drivers, seed, "drivers");
        fill(provices, seed, "provices");
        fill(prices, seed, "prices");
        fill(recommends, seed, "recommends");
        fill(chunghops, seed, "chunghops");
        fill(quotations, seed, "quotations");
        fill(shufflingfigures, seed, "shufflingfigures");
        crude = seed.getJSONObject("crude");
        version = seed.getJSONObject("version");
        phone = seed.getString("phone");
    }

    private static void fill(List<JSONObject> list, JSONObject seed, String key) {
        list.clear();
        JSONArray array = seed.getJSONArray(key);
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
    }

    /** The first record whose field equals the value (compared as text); null when none or value is null. */
    public static JSONObject find(List<JSONObject> list, String field, Object value) {
        for (JSONObject o : list) {
            if (value != null && String.valueOf(value).equals(String.valueOf(o.get(field)))) {
                return o;
            }
        }
        return null;
    }

    /** Next free id: the largest value of that field plus one. */
    public static int nextId(List<JSONObject> list, String field) {
        int max = 0;
        for (JSONObject o : list) {
            max = Math.max(max, o.getIntValue(field));
        }
        return max + 1;
    }

    /** A copy holding only the named fields that the record has. */
    public static JSONObject pick(JSONObject o, String... fields) {
        JSONObject out = new JSONObject(true);
        for (String f : fields) {
            if (o.containsKey(f)) {
                out.put(f, o.get(f));
            }
        }
        return out;
    }
}
