// Stand-in for the iHome property server: ComplaintApi and RepairApi (types with fields, lists, details, multipart adds, evaluation).
package ihome.server;

import static ihome.server.ApiServer.fail;
import static ihome.server.Store.n;
import static ihome.server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;

class ReportRoutes {
    private static final String[] REPAIR_STATUS = {"待受理", "已受理", "维修中", "待付款", "待评价", "已评价"};

    static void register(Map<String, ApiServer.Route> m, Store db) {
        for (String k : new String[]{"complaints", "repairs"}) {
            m.put(k + "/list/new.html", r -> list(db, r, k, false));
            m.put(k + "/list/done.html", r -> list(db, r, k, true));
            m.put(k + "/type/list.html", r -> {
                db.estate(r.need("propertyCompanyId"));
                return db.db.get(k + "Types");
            });
            m.put(k + "/detail.html", r -> {
                JsonObject rec = db.byId(k, r.need(k + "Id"), "记录").deepCopy();
                db.myRoom(db.user(r), s(rec, "roomId"));
                for (JsonElement f : rec.getAsJsonArray(k + "DataVos")) {
                    JsonArray urls = f.getAsJsonObject().getAsJsonArray("fieldValues");
                    for (int i = 0; urls != null && i < urls.size(); i++) urls.set(i, new JsonPrimitive(r.url(urls.get(i).getAsString())));
                }
                return rec;
            });
            m.put(k + "/add.html", r -> {
                JsonObject u = db.user(r), room = db.myRoom(u, r.need("roomId"));
                db.estate(r.need("propertyCompanyId"));
                long typeId = r.num(k + "TypeId");
                JsonObject type = null;
                for (JsonElement t : db.db.getAsJsonArray(k + "Types")) if (n(t.getAsJsonObject(), "id") == typeId) type = t.getAsJsonObject();
                if (type == null) throw fail(404, "类型不存在");
                JsonArray vos = new JsonArray();
                for (JsonElement e : type.getAsJsonArray("fields")) {
                    JsonObject field = e.getAsJsonObject(), vo = new JsonObject();
                    String key = s(field, "fieldKey"), value = r.str(key);
                    JsonArray urls = new JsonArray();
                    for (ApiServer.Part p : r.parts)
                        if (key.equals(p.name) && p.filename != null && !p.filename.isEmpty() && p.data.length > 0)
                            urls.add(db.addFile(db.id() + "_" + p.filename.replaceAll("[^\\w.]", "_"), p.type, p.data));
                    boolean photos = n(field, "type") == 3;
                    if (photos ? urls.size() == 0 : value == null || value.trim().isEmpty()) {
                        if (field.get("mustInput").getAsBoolean()) throw fail(400, s(field, "name") + "不能为空");
                        continue;
                    }
                    vo.addProperty("fieldType", n(field, "type"));
                    vo.addProperty("fieldName", s(field, "name"));
                    if (photos) vo.add("fieldValues", urls);
                    else vo.addProperty("fieldValue", value.trim());
                    vos.add(vo);
                }
                JsonObject rec = new JsonObject();
                rec.addProperty("roomId", s(room, "roomId"));
                rec.addProperty("typeName", s(type, "name"));
                rec.addProperty("createdDate", Store.now());
                rec.addProperty("status", 0);
                rec.add(k + "DataVos", vos);
                db.add(k, rec);
                return null;
            });
        }
        m.put("repairs/evaluate.html", r -> {
            JsonObject rec = db.byId("repairs", r.need("repairsId"), "报修");
            db.myRoom(db.user(r), s(rec, "roomId"));
            long star = r.num("star");
            if (n(rec, "status") != 4) throw fail(500, "该报修当前不可评价");
            if (star < 1 || star > 5) throw fail(400, "评分须为1到5星");
            rec.addProperty("evaluateStar", star);
            rec.addProperty("evaluateContent", r.str("content"));
            rec.addProperty("status", 5);
            return null;
        });
    }

    private static JsonObject list(Store db, ApiServer.Req r, String k, boolean done) {
        String roomId = s(db.myRoom(db.user(r), r.need("roomId")), "roomId");
        return Store.page(items(db, k, roomId, done), r.str("maxId"), "createdDate");
    }

    /** List items (Complaint / RepairItem) of a room, newest first; done null = all. */
    static List<JsonObject> items(Store db, String k, String roomId, Boolean done) {
        boolean repairs = k.equals("repairs");
        List<JsonObject> items = db.find(k, o -> roomId.equals(s(o, "roomId"))
                && (done == null || done == (n(o, "status") >= (repairs ? 4 : 1))), "createdDate");
        for (JsonObject o : items) {
            int images = 0;
            for (JsonElement e : o.getAsJsonArray(k + "DataVos")) {
                JsonObject f = e.getAsJsonObject();
                if (f.has("fieldValues")) images += f.getAsJsonArray("fieldValues").size();
                if (n(f, "fieldType") == 1 && !o.has("content")) o.add("content", f.get("fieldValue"));
            }
            o.addProperty("imgCount", images);
            o.remove(k + "DataVos");
            if (repairs) o.addProperty("statusMsg", REPAIR_STATUS[(int) n(o, "status")]);
        }
        return items;
    }
}
