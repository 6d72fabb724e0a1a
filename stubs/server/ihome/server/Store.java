// Stand-in for the iHome property server: the in-memory state, loaded from seed.json, and the look-ups the handlers share.
package ihome.server;

import static ihome.server.ApiServer.fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

class Store {
    static final String[] LEVELS = {"buildings", "cells", "units"}, IDS = {"buildingId", "buildingCellId", "buildingUnitId"},
            NAMES = {"buildingName", "buildingCellName", "buildingUnitName"};
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final int PAGE_SIZE = 10;

    final JsonObject db;
    final Map<String, JsonObject> rooms = new LinkedHashMap<>(), tokens = new HashMap<>();
    final Map<String, ApiServer.Part> files = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    /** The last code sent to each number, as its phone received it. */
    final Map<String, String> inbox = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;

    Store() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonObject e : list("estates")) {
            JsonObject base = new JsonObject();
            base.addProperty("propertyCompanyId", s(e, "id"));
            base.addProperty("propertyCompanyName", s(e, "projectName"));
            index(e, 0, base);
        }
        for (Map.Entry<String, JsonElement> f : db.getAsJsonObject("files").entrySet())
            addFile(f.getKey(), "image/png", Base64.getDecoder().decode(f.getValue().getAsString()));
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long n(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    static String year(long seconds) { return String.valueOf(Instant.ofEpochSecond(seconds).atZone(ZONE).getYear()); }

    String id() { return String.valueOf(nextId++); }

    List<JsonObject> list(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(name)) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject byId(String name, String id, String what) {
        for (JsonObject o : list(name)) if (id.equals(s(o, "id"))) return o;
        throw fail(404, what + "不存在");
    }

    JsonObject add(String name, JsonObject rec) {
        rec.addProperty("id", id());
        db.getAsJsonArray(name).add(rec);
        return rec;
    }

    /** Copies of the records that pass, newest first. */
    List<JsonObject> find(String name, Predicate<JsonObject> p, String dateKey) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : list(name)) if (p.test(o)) l.add(o.deepCopy());
        l.sort((a, b) -> n(a, dateKey) != n(b, dateKey) ? Long.compare(n(b, dateKey), n(a, dateKey))
                : Long.compare(Long.parseLong(s(b, "id")), Long.parseLong(s(a, "id"))));
        return l;
    }

    /** The page after the item maxId ("0": the first), each item that opens a year other than the last one seen carrying it. */
    static JsonObject page(List<JsonObject> items, String maxId, String dateKey) {
        int from = 0;
        if (maxId != null && !maxId.isEmpty() && !"0".equals(maxId)) {
            from = items.size();
            for (int i = 0; i < items.size(); i++) if (maxId.equals(s(items.get(i), "id"))) from = i + 1;
        }
        JsonArray vo = new JsonArray();
        String prev = year(now());
        for (int i = 0; i < items.size() && i < from + PAGE_SIZE; i++) {
            String y = year(n(items.get(i), dateKey));
            if (!y.equals(prev)) items.get(i).addProperty("year", y);
            if (i >= from) vo.add(items.get(i));
            prev = y;
        }
        JsonObject page = new JsonObject();
        page.add("listVo", vo);
        page.addProperty("pageSize", PAGE_SIZE);
        return page;
    }

    String addFile(String name, String type, byte[] data) {
        ApiServer.Part p = new ApiServer.Part();
        p.type = type;
        p.data = data;
        files.put(name, p);
        return "files/" + name;
    }

    JsonObject userByMobile(String mobile) {
        for (JsonObject u : list("users")) if (mobile.equals(s(u, "mobile"))) return u;
        return null;
    }

    /** The user of the request's token: 601 with none or an unknown one, 602 when a later login took it over. */
    JsonObject user(ApiServer.Req r) {
        String token = r.str("token");
        JsonObject u = token == null ? null : tokens.get(token);
        if (u == null) throw fail(601, "请先登录");
        if (!token.equals(s(u, "token"))) throw fail(602, "您的账号已在其他设备上登录");
        return u;
    }

    String login(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        u.addProperty("token", token);
        tokens.put(token, u);
        return token;
    }

    void sendSms(String purpose, String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(purpose + mobile, code);
        inbox.put(mobile, code);
        System.out.println("SMS to " + mobile + ": code " + code);
    }

    void checkSms(String purpose, String mobile, String code) {
        if (!code.equals(sms.get(purpose + mobile))) throw fail(500, "验证码错误");
        sms.remove(purpose + mobile);
    }

    List<String> roomIds(JsonObject u) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : u.getAsJsonArray("rooms")) l.add(e.getAsString());
        return l;
    }

    JsonObject myRoom(JsonObject u, String roomId) {
        if (!roomIds(u).contains(roomId)) throw fail(403, "您尚未加入该房屋");
        return rooms.get(roomId);
    }

    JsonObject estate(String id) { return byId("estates", id, "物业"); }

    JsonObject openEiq(JsonObject u, String propertyCompanyId) {
        outer:
        for (JsonObject e : list("eiqs")) {
            if (!propertyCompanyId.equals(s(e, "propertyCompanyId"))) continue;
            for (JsonObject a : list("eiqAnswers")) if (n(a, "userId") == n(u, "id") && n(a, "eiqId") == n(e, "eiqId")) continue outer;
            return e;
        }
        return null;
    }

    /** A joined room as RoomInfo. */
    JsonObject roomVo(JsonObject u, String roomId) {
        JsonObject r = rooms.get(roomId).deepCopy();
        String pc = s(r, "propertyCompanyId");
        r.addProperty("ownersId", n(u, "id"));
        r.addProperty("oftenUse", roomId.equals(s(u, "often")));
        r.addProperty("noticeCount", find("notices", o -> pc.equals(s(o, "propertyCompanyId")), "createdDate").size());
        r.addProperty("propertyEnable", estate(pc).get("propertyEnable").getAsBoolean());
        r.addProperty("hasEiq", openEiq(u, pc) != null);
        return r;
    }

    static String address(JsonObject room) {
        return s(room, "buildingName") + s(room, "buildingCellName") + s(room, "buildingUnitName") + s(room, "num");
    }

    /** The children at a level; a level the estate lacks is one nameless entry with id "0" (the app hides that picker). */
    static List<JsonObject> kids(JsonObject node, int lvl) {
        List<JsonObject> l = new ArrayList<>();
        if (node.has(LEVELS[lvl])) {
            for (JsonElement e : node.getAsJsonArray(LEVELS[lvl])) l.add(e.getAsJsonObject());
            return l;
        }
        JsonObject skip = new JsonObject();
        for (Map.Entry<String, JsonElement> e : node.entrySet()) skip.add(e.getKey(), e.getValue());
        skip.addProperty("id", "0");
        skip.addProperty("name", "");
        l.add(skip);
        return l;
    }

    /** The node the request's ids lead to, depth levels below the estate. */
    JsonObject node(ApiServer.Req r, int depth) {
        JsonObject node = estate(r.need("propertyCompanyId"));
        for (int lvl = 0; lvl < depth; lvl++) {
            JsonObject hit = null;
            for (JsonObject k : kids(node, lvl)) if (!node.has(LEVELS[lvl]) || s(k, "id").equals(r.str(IDS[lvl]))) hit = k;
            if (hit == null) throw fail(404, "所选楼栋信息不存在");
            node = hit;
        }
        return node;
    }

    private void index(JsonObject node, int lvl, JsonObject base) {
        if (lvl == LEVELS.length) {
            for (Map.Entry<String, JsonElement> e : node.getAsJsonObject("rooms").entrySet()) {
                JsonObject room = base.deepCopy();
                room.addProperty("roomId", e.getKey());
                room.addProperty("num", e.getValue().getAsString());
                rooms.put(e.getKey(), room);
            }
            return;
        }
        for (JsonObject k : kids(node, lvl)) {
            JsonObject b = base.deepCopy();
            b.addProperty(IDS[lvl], s(k, "id"));
            b.addProperty(NAMES[lvl], s(k, "name"));
            index(k, lvl + 1, b);
        }
    }
}
