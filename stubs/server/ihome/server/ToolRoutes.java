// Stand-in for the iHome property server: ToolApi (weather, vehicle limits, parcel tracking, partner URL, quality of life).
package ihome.server;

import static ihome.server.ApiServer.enc;
import static ihome.server.ApiServer.fail;
import static ihome.server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.Map;

class ToolRoutes {
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    static void register(Map<String, ApiServer.Route> m, Store db) {
        m.put("qualityLife.html", r -> db.db.get("qualityLife"));
        ApiServer.Route weather = r -> {
            String city = r.need("city");
            for (JsonElement e : db.db.getAsJsonArray("weather")) {
                if (!city.equals(s(e.getAsJsonObject(), "cityId"))) continue;
                JsonObject w = e.getAsJsonObject().deepCopy();
                LocalDate today = LocalDate.now(); // in the zone the phone shows the date in
                w.addProperty("date", Store.now());
                w.addProperty("week", today.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
                w.addProperty("img", r.url(s(w, "img")));
                JsonArray daily = w.getAsJsonArray("daily");
                for (int i = 0; i < daily.size(); i++) {
                    JsonObject d = daily.get(i).getAsJsonObject();
                    d.addProperty("week", today.plusDays(i).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
                    d.addProperty("img", r.url(s(d, "img")));
                }
                return w;
            }
            throw fail(404, "暂无该城市的天气信息");
        };
        m.put("weather/query.html", weather);
        m.put("moji/query.html", weather);
        m.put("limit/city/query.html", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : db.db.getAsJsonArray("limitCities")) {
                JsonObject c = new JsonObject();
                c.add("city", e.getAsJsonObject().get("city"));
                c.add("cityName", e.getAsJsonObject().get("cityName"));
                list.add(c);
            }
            return list;
        });
        m.put("vehicle/limit/query.html", r -> {
            String city = r.need("city");
            LocalDate date;
            try {
                date = LocalDate.parse(r.need("date"));
            } catch (DateTimeParseException e) {
                throw fail(400, "日期格式有误");
            }
            for (JsonElement e : db.db.getAsJsonArray("limitCities")) {
                JsonObject c = e.getAsJsonObject();
                if (!city.equals(s(c, "city")) && !city.replaceFirst("市$", "").equals(s(c, "cityName"))) continue;
                JsonArray days = new JsonArray();
                for (int i = 0; i < 7; i++) {
                    int dow = date.plusDays(i).getDayOfWeek().getValue();
                    boolean limited = dow <= 5 && c.has("numbers");
                    JsonObject d = new JsonObject();
                    d.addProperty("number", limited ? c.getAsJsonArray("numbers").get(dow - 1).getAsString() : "");
                    d.addProperty("week", WEEK[dow - 1]);
                    d.add("time", limited ? c.get("time") : new JsonArray());
                    d.add("area", c.get("area"));
                    d.add("summary", c.get("summary"));
                    days.add(d);
                }
                return days;
            }
            return new JsonArray();
        });
        m.put("partner/kej/url.html", r -> {
            StringBuilder url = new StringBuilder(s(db.db, "partnerUrl")).append("?unionid=").append(enc(r.need("unionid")));
            for (String k : new String[]{"nickname", "headimgurl", "province", "city", "sex", "language"})
                if (r.str(k) != null) url.append('&').append(k).append('=').append(enc(r.str(k)));
            return url.toString();
        });
        m.put("kdi/company/query.html", r -> db.db.get("expressCompanies"));
        m.put("kdi/query.html", r -> {
            String type = r.need("type");
            JsonObject t = db.db.getAsJsonObject("tracking").getAsJsonObject(r.need("number"));
            if (t == null || !type.equals(s(t, "type"))) throw fail(404, "未查询到该单号的物流信息");
            return t;
        });
    }
}
