// Stand-in for the iHome property server: NotificationApi, PayApi (bills, order builders), VisitorApi, ServiceApi and EiqApi.
package ihome.server;

import static ihome.server.ApiServer.enc;
import static ihome.server.ApiServer.fail;
import static ihome.server.Store.n;
import static ihome.server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class LifeRoutes {
    private static final String[] SERVICE_STATUS = {"待执行", "执行中", "已完成"};

    static void register(Map<String, ApiServer.Route> m, Store db) {
        Map<String, List<String>> trades = new HashMap<>();
        m.put("notification/list.html", r -> {
            String pc = s(db.estate(r.need("propertyCompanyId")), "id");
            return Store.page(db.find("notices", o -> pc.equals(s(o, "propertyCompanyId")), "createdDate"), r.str("maxId"), "createdDate");
        });
        m.put("notification/detail.html", r -> db.byId("notices", r.need("noticeId"), "公告"));

        m.put("pay/order/new/list.html", r -> {
            String roomId = s(db.myRoom(db.user(r), r.need("roomId")), "roomId");
            JsonArray list = new JsonArray();
            for (JsonObject o : orders(db, roomId, false)) list.add(o);
            return list;
        });
        m.put("pay/order/done/list.html", r -> {
            String roomId = s(db.myRoom(db.user(r), r.need("roomId")), "roomId");
            return Store.page(orders(db, roomId, true), r.str("maxId"), "createdDate");
        });
        m.put("pay/alipay/order/build.html", r -> {
            String total = total(db, r), trade = trade();
            trades.put(trade, r.all("orderIds"));
            JsonObject order = new JsonObject();
            // The sign is a random UUID, not the RSA2 signature over the parameters that Alipay's
            // app payment requires, so the Alipay client would reject this order string.
            order.addProperty("alipayOrder", "app_id=" + s(db.db.getAsJsonObject("pay"), "alipayAppId") + "&method=alipay.trade.app.pay&out_trade_no=" + trade
                    + "&subject=" + enc(r.need("subject")) + "&body=" + enc(r.str("body")) + "&total_amount=" + total + "&sign_type=RSA2&sign=" + UUID.randomUUID());
            return order;
        });
        m.put("pay/weixinpay/order/build.html", r -> {
            total(db, r);
            r.need("subject");
            JsonObject pay = db.db.getAsJsonObject("pay"), info = new JsonObject();
            info.add("appId", pay.get("wxAppId"));
            info.add("partnerId", pay.get("wxPartnerId"));
            String prepayId = "wx" + trade();
            trades.put(prepayId, r.all("orderIds"));
            info.addProperty("prepayId", prepayId);
            info.addProperty("packageValue", "Sign=WXPay");
            info.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            info.addProperty("timeStamp", String.valueOf(Store.now()));
            // The sign is random hex, not the signature WeChat Pay computes over these values. The
            // prepayId is also made up here rather than taken from WeChat's unified order, so the
            // WeChat client would refuse this payment.
            info.addProperty("sign", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            return info;
        });
        // The payment service's notice that a trade (Alipay out_trade_no, WeChat prepayId) is paid: its bills become records.
        m.put("pay/notify.html", r -> {
            List<String> ids = trades.remove(r.need("out_trade_no"));
            if (ids == null) throw fail(404, "交易不存在");
            for (String id : ids) db.byId("orders", id, "账单").addProperty("paid", true);
            return null;
        });

        m.put("visitor/list.html", r -> {
            String roomId = s(db.myRoom(db.user(r), r.need("roomId")), "roomId");
            return Store.page(db.find("visitors", o -> roomId.equals(s(o, "roomId")), "visitDate"), r.str("maxId"), "visitDate");
        });
        m.put("visitor/add.html", r -> {
            JsonObject room = db.myRoom(db.user(r), r.need("roomId")), rec = new JsonObject();
            rec.addProperty("roomId", s(room, "roomId"));
            rec.addProperty("name", r.need("name"));
            rec.addProperty("mobile", UserRoutes.mobile(r));
            rec.addProperty("visitDate", r.num("visitDate"));
            rec.addProperty("plateNumber", r.str("plateNumber"));
            rec.addProperty("num", r.num("num"));
            if (n(rec, "num") < 1) throw fail(400, "来访人数有误");
            db.add("visitors", rec);
            return null;
        });

        for (String k : new String[]{"new", "done"}) {
            m.put("service/public/list/" + k + ".html", r -> {
                String pc = s(db.estate(r.need("propertyCompanyId")), "id");
                List<JsonObject> items = db.find("services", o -> pc.equals(s(o, "propertyCompanyId")) && (n(o, "status") == 2) == k.equals("done"), "createdDate");
                for (JsonObject o : items) o.addProperty("statusMsg", SERVICE_STATUS[(int) n(o, "status")]);
                return Store.page(items, r.str("maxId"), "createdDate");
            });
        }

        m.put("eiq/display.html", r -> db.openEiq(db.user(r), s(db.estate(r.need("propertyCompanyId")), "id")));
        m.put("eiq/submit.html", r -> {
            JsonObject u = db.user(r), data;
            String pc = s(db.estate(r.need("propertyCompanyId")), "id");
            try {
                data = JsonParser.parseString(r.need("data")).getAsJsonObject();
            } catch (RuntimeException e) {
                throw fail(400, "问卷数据格式有误");
            }
            JsonObject eiq = db.openEiq(u, pc);
            if (eiq == null || n(eiq, "eiqId") != n(data, "eiqId")) throw fail(500, "问卷不存在或已提交");
            Map<Long, String> answers = new HashMap<>();
            JsonArray results = data.has("eiqQuestionareResult") ? data.getAsJsonArray("eiqQuestionareResult") : new JsonArray();
            for (JsonElement e : results) answers.put(n(e.getAsJsonObject(), "questionareId"), s(e.getAsJsonObject(), "answer"));
            JsonArray questions = eiq.getAsJsonArray("eiqQuestionares");
            for (int i = 0; i < questions.size(); i++) {
                String answer = answers.get(n(questions.get(i).getAsJsonObject(), "id"));
                if (n(questions.get(i).getAsJsonObject(), "type") == 1 && (answer == null || !answer.matches("[1-4]"))) throw fail(400, "请回答第" + (i + 1) + "题");
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("userId", n(u, "id"));
            rec.add("eiqId", data.get("eiqId"));
            rec.add("eiqQuestionareResult", results);
            rec.addProperty("createdDate", Store.now());
            db.add("eiqAnswers", rec);
            JsonObject status = new JsonObject();
            status.addProperty("stillHasEiq", db.openEiq(u, pc) != null);
            return status;
        });
    }

    /** Bills (PayOrder) of a room, newest first. */
    static List<JsonObject> orders(Store db, String roomId, boolean paid) {
        return db.find("orders", o -> roomId.equals(s(o, "roomId")) && o.get("paid").getAsBoolean() == paid, "createdDate");
    }

    static JsonArray top(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < items.size() && i < 3; i++) a.add(items.get(i));
        return a;
    }

    /** The total of the ticked unpaid bills of the user's rooms; it must equal the fee sent. */
    private static String total(Store db, ApiServer.Req r) {
        JsonObject u = db.user(r);
        if (r.all("orderIds").isEmpty()) throw fail(400, "缺少参数orderIds");
        BigDecimal total = BigDecimal.ZERO;
        for (String id : r.all("orderIds")) {
            JsonObject o = db.byId("orders", id, "账单");
            db.myRoom(u, s(o, "roomId"));
            if (o.get("paid").getAsBoolean()) throw fail(500, "账单已支付");
            total = total.add(new BigDecimal(s(o, "totalFee")));
        }
        try {
            if (new BigDecimal(r.need("fee")).compareTo(total) != 0) throw fail(500, "支付金额与账单不符");
        } catch (NumberFormatException e) {
            throw fail(400, "参数fee有误");
        }
        return total.setScale(2).toPlainString();
    }

    private static String trade() { return "IH" + System.currentTimeMillis() + (int) (Math.random() * 1000); }
}
