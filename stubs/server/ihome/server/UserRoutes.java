// Stand-in for the iHome property server: UserApi (account, SMS codes, login) and PropertyApi (estates, rooms, home feed).
package ihome.server;

import static ihome.server.ApiServer.fail;
import static ihome.server.Store.IDS;
import static ihome.server.Store.LEVELS;
import static ihome.server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

class UserRoutes {
    static void register(Map<String, ApiServer.Route> m, Store db) {
        m.put("sendSms.html", r -> {
            String mobile = mobile(r);
            if (db.userByMobile(mobile) != null) throw fail(500, "该手机号已注册");
            db.sendSms("register:", mobile);
            return null;
        });
        m.put("sms/inbox.html", r -> db.inbox.get(mobile(r))); // not the app's: the phone network, for the device stand-in
        m.put("register.html", r -> {
            String name = r.need("name"), mobile = mobile(r), passwd = passwd(r, "passwd");
            if (db.userByMobile(mobile) != null) throw fail(500, "该手机号已注册");
            db.checkSms("register:", mobile, r.need("smsCode"));
            JsonObject u = new JsonObject();
            u.addProperty("id", Long.parseLong(db.id()));
            u.addProperty("mobile", mobile);
            u.addProperty("passwd", passwd);
            u.addProperty("name", name);
            u.add("rooms", new JsonArray());
            db.db.getAsJsonArray("users").add(u);
            return null;
        });
        m.put("login.html", r -> {
            JsonObject u = db.userByMobile(mobile(r));
            if (u == null) throw fail(500, "该手机号未注册");
            if (!r.need("passwd").equals(s(u, "passwd"))) throw fail(500, "密码错误");
            JsonObject vo = new JsonObject();
            vo.addProperty("id", Store.n(u, "id"));
            vo.addProperty("mobile", s(u, "mobile"));
            vo.addProperty("name", s(u, "name"));
            vo.addProperty("token", db.login(u));
            String often = s(u, "often");
            if (often != null) {
                JsonObject room = db.roomVo(u, often), estate = db.estate(s(room, "propertyCompanyId"));
                for (Map.Entry<String, JsonElement> e : room.entrySet())
                    if (e.getKey().startsWith("building") || e.getKey().startsWith("property") || e.getKey().equals("roomId")) vo.add(e.getKey(), e.getValue());
                vo.addProperty("roomName", s(room, "num"));
                JsonObject regions = db.db.getAsJsonObject("regions");
                vo.addProperty("province", s(regions, s(estate, "regionsProv")));
                vo.addProperty("city", s(regions, s(estate, "regionsCity")));
            }
            return vo;
        });
        m.put("my/property.html", r -> {
            JsonObject u = db.user(r);
            JsonArray list = new JsonArray();
            for (String id : db.roomIds(u)) {
                JsonObject room = db.rooms.get(id), estate = db.estate(s(room, "propertyCompanyId")), vo = estate.getAsJsonObject("manager").deepCopy();
                vo.addProperty("projectName", s(estate, "projectName"));
                vo.addProperty("roomInfo", Store.address(room));
                list.add(vo);
            }
            return list;
        });
        m.put("password/modify.html", r -> {
            JsonObject u = db.user(r);
            if (!r.need("oldPasswd").equals(s(u, "passwd"))) throw fail(500, "原密码错误");
            u.addProperty("passwd", passwd(r, "passwd"));
            return null;
        });
        m.put("password/reset/sendSms.html", r -> {
            String mobile = mobile(r);
            if (db.userByMobile(mobile) == null) throw fail(500, "该手机号未注册");
            db.sendSms("reset:", mobile);
            return null;
        });
        m.put("password/reset.html", r -> {
            String mobile = mobile(r), passwd = passwd(r, "passwd");
            JsonObject u = db.userByMobile(mobile);
            if (u == null) throw fail(500, "该手机号未注册");
            db.checkSms("reset:", mobile, r.need("smsCode"));
            u.addProperty("passwd", passwd);
            return null;
        });

        m.put("property/room/join/list.html", r -> {
            JsonObject u = db.user(r);
            JsonArray list = new JsonArray();
            for (String id : db.roomIds(u)) list.add(db.roomVo(u, id));
            return list;
        });
        m.put("property/room/often/set.html", r -> {
            JsonObject u = db.user(r);
            u.addProperty("often", s(db.myRoom(u, r.need("roomId")), "roomId"));
            return null;
        });
        m.put("property/room/delete.html", r -> {
            JsonObject u = db.user(r);
            String id = s(db.myRoom(u, r.need("roomId")), "roomId");
            JsonArray rooms = u.getAsJsonArray("rooms");
            for (int i = 0; i < rooms.size(); i++) if (id.equals(rooms.get(i).getAsString())) rooms.remove(i--);
            if (id.equals(s(u, "often"))) {
                if (rooms.size() > 0) u.add("often", rooms.get(0));
                else u.remove("often");
            }
            return null;
        });
        m.put("index.html", r -> {
            JsonObject u = db.user(r), room = db.myRoom(u, r.need("roomId"));
            String pc = s(room, "propertyCompanyId"), roomId = s(room, "roomId");
            List<JsonObject> notices = db.find("notices", o -> pc.equals(s(o, "propertyCompanyId")), "createdDate");
            JsonObject home = new JsonObject();
            home.add("notices", LifeRoutes.top(notices));
            home.add("repairs", LifeRoutes.top(ReportRoutes.items(db, "repairs", roomId, null)));
            home.add("complaints", LifeRoutes.top(ReportRoutes.items(db, "complaints", roomId, null)));
            home.add("orders", LifeRoutes.top(LifeRoutes.orders(db, roomId, false)));
            home.addProperty("noticeCount", notices.size());
            home.addProperty("hasEiq", db.openEiq(u, pc) != null);
            home.add("qualityLifeVo", db.db.get("qualityLife"));
            home.add("propertyEnable", db.estate(pc).get("propertyEnable"));
            return home;
        });
        m.put("property/list.html", r -> {
            long[] codes = {r.num("provCode"), r.num("cityCode"), r.num("townCode")};
            String[] keys = {"regionsProv", "regionsCity", "regionsTown"};
            JsonArray list = new JsonArray();
            outer:
            for (JsonObject e : db.list("estates")) {
                for (int i = 0; i < 3; i++) if (codes[i] != 0 && codes[i] != Store.n(e, keys[i])) continue outer;
                JsonObject plot = e.deepCopy();
                plot.remove("buildings");
                plot.remove("manager");
                list.add(plot);
            }
            return list;
        });
        String[] pickers = {"property/building/list.html", "property/building/cell/list.html", "property/building/unit/list.html"};
        for (int i = 0; i < pickers.length; i++) {
            final int lvl = i;
            m.put(pickers[i], r -> {
                JsonObject node = db.node(r, lvl);
                r.hide = !node.has(LEVELS[lvl]);
                JsonArray list = new JsonArray();
                for (JsonObject k : Store.kids(node, lvl)) {
                    JsonObject p = new JsonObject();
                    p.addProperty("id", s(k, "id"));
                    p.addProperty("name", s(k, "name"));
                    p.addProperty("propertyCompanyId", r.str("propertyCompanyId"));
                    for (int j = 0; j < lvl; j++) p.addProperty(IDS[j], r.str(IDS[j]) == null ? "0" : r.str(IDS[j]));
                    p.addProperty(IDS[lvl], s(k, "id"));
                    list.add(p);
                }
                return list;
            });
        }
        m.put("property/building/room/list.html", r -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> e : db.node(r, 3).getAsJsonObject("rooms").entrySet()) {
                JsonObject c = new JsonObject();
                c.add("num", e.getValue());
                list.add(c);
            }
            return list;
        });
        m.put("property/room/join.html", r -> {
            JsonObject u = db.user(r);
            String num = r.need("roomNum"), id = null;
            for (Map.Entry<String, JsonElement> e : db.node(r, 3).getAsJsonObject("rooms").entrySet())
                if (num.equals(e.getValue().getAsString())) id = e.getKey();
            if (id == null) throw fail(404, "房号不存在");
            if (db.roomIds(u).contains(id)) throw fail(500, "您已加入该房屋");
            u.getAsJsonArray("rooms").add(id);
            if (s(u, "often") == null) u.addProperty("often", id);
            return null;
        });
    }

    static String mobile(ApiServer.Req r) {
        String mobile = r.need("mobile");
        if (!mobile.matches("1\\d{10}")) throw fail(400, "手机号格式不正确");
        return mobile;
    }

    static String passwd(ApiServer.Req r, String key) {
        String passwd = r.need(key);
        if (passwd.length() < 6) throw fail(400, "密码长度不能少于6位");
        return passwd;
    }
}
