/*
 * Stand-in for the app's API server, medical report domain: a record read as its report (the
 * record with the reader's like, dislike, collect and purchase state and its counts; its details;
 * its treatment history with ratings; its treatments' purposes over the days asked for), the
 * author's allergies and family history, liking, disliking and collecting a record (a like or a
 * collect is a post of the followed feed), and the bill
 * for a paid report (never paid: a purchase exists only where a test called ReportStore.buy).
 * The mood, symptom and assay charts of the report are HomeApi's. Store: ReportStore; records:
 * MedicalStore; treatments: TreatStore; collections: PersonStore; comments: CommentStore.
 * It answers medical/info: the record as MedicalApi.info builds it, plus the reader's state.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import static backend.Backend.error;
import static backend.Backend.json;

public class ReportApi {

    public static void register(Backend b) {
        b.on("GET", "/sys/business/medical/info", r -> report(b, r, r.need("id")));
        b.on("GET", "/sys/business/report/medical", r -> report(b, r, r.need("caseId")));
        b.on("GET", "/sys/business/report/treatment", r -> {
            JsonObject info = report(b, r, r.need("caseId"));
            return json("cureExperienceContent", info.get("cureExperienceContent"),
                    "treatmentInfoList", b.store(TreatStore.class).methodsOf(info.get("id").getAsString()));
        });
        b.on("GET", "/sys/business/report/purpose", r -> {
            String caseId = report(b, r, r.need("caseId")).get("id").getAsString();
            String from = r.need("startTime").substring(0, 10);
            String to = r.need("endTime").substring(0, 10);
            TreatStore treats = b.store(TreatStore.class);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : treats.methodsOf(caseId)) {
                String start = TreatApi.str(m, "treatmentStartTime");
                String end = TreatApi.str(m, "treatmentEndTime");
                if (start.isEmpty() || start.substring(0, 10).compareTo(to) > 0) continue;
                if (!end.isEmpty() && end.substring(0, 10).compareTo(from) < 0) continue;
                for (JsonElement p : array(m, "treatmentPurposeList")) {
                    String purposeId = TreatApi.str(p.getAsJsonObject(), "purposeId");
                    list.add(json("treatmentName", TreatApi.str(m, "treatmentName"), "treatmentStartTime", start,
                            "treatmentEndTime", end.isEmpty() ? null : end,
                            "purposeName", TreatApi.str(p.getAsJsonObject(), "purposeName"),
                            "progress", effect(m, purposeId, from, to)));
                }
            }
            return list;
        });
        b.on("GET", "/sys/business/user/allergy/list", r -> {
            String userId = userId(r);
            List<ReportStore.Allergy> list = new ArrayList<>();
            for (ReportStore.Allergy a : store(b).allergies) if (a.userId.equals(userId)) list.add(a);
            return list;
        });
        b.on("GET", "/sys/business/user/family/list", r -> {
            String userId = userId(r);
            List<JsonObject> list = new ArrayList<>();
            for (ReportStore.Family f : store(b).families) {
                if (!f.userId.equals(userId)) continue;
                Store.Disease disease = b.store().disease(f.diseaseId);
                list.add(json("id", f.id, "familyRelation", f.familyRelation, "isCure", f.isCure,
                        "diseaseName", disease == null ? "" : disease.diseaseName));
            }
            return list;
        });

        b.on("POST", "/sys/business/medical/zan", r -> mark(b, r, store(b).zans, store(b).cais, r.boolParam("zan")));
        b.on("POST", "/sys/business/medical/cai", r -> mark(b, r, store(b).cais, store(b).zans, r.boolParam("cai")));
        b.on("POST", "/sys/business/medical/collect", r -> {
            MedicalStore.Record record = record(b, r, r.need("caseId"));
            Set<String> mine = b.store(PersonStore.class).collected(r.user().id);
            if (r.boolParam("collect")) {
                if (mine.add(record.id)) MedicalApi.post(b, record, r.user().id, 17, "收藏");
            } else if (mine.remove(record.id)) {
                b.store(DynamicStore.class).drop(r.user().id, 17, record.id);
            }
            return record.id;
        });
        b.on("POST", "/sys/business/bill/medical", r -> {
            MedicalStore.Record record = record(b, r, r.need("caseId"));
            String me = r.user().id;
            BigDecimal price = price(record);
            if (record.userId.equals(me) || price.signum() <= 0) throw error("该病历无需购买");
            if (store(b).isBought(me, record.id)) throw error("已购买该病历");
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.need("amount"));
            } catch (NumberFormatException e) {
                throw error("金额不正确");
            }
            if (amount.compareTo(price) != 0) throw error("金额不正确");
            int payType = r.intParam("payType", 0);
            if (payType != 1 && payType != 2) throw error("不支持的支付方式");
            ReportStore.Bill bill = new ReportStore.Bill();
            bill.id = b.newId();
            bill.userId = me;
            bill.caseId = record.id;
            bill.amount = amount;
            bill.payType = payType;
            bill.status = "未支付";
            bill.createDate = Backend.now();
            store(b).bills.add(bill);
            if (payType == 2) {
                String content = Backend.gson.toJson(json("out_trade_no", bill.id, "total_amount", amount.toPlainString(),
                        "subject", "病历报告", "product_code", "QUICK_MSECURITY_PAY"));
                return "app_id=YOUR_ALIPAY_APP_ID&biz_content=" + content + "&charset=utf-8&method=alipay.trade.app.pay"
                        + "&out_trade_no=" + bill.id + "&timestamp=" + bill.createDate + "&version=1.0";
            }
            // The WeChat SDK's PayReq fields; the prepay id is the bill's, so nothing WeChat knows pays it.
            return Backend.gson.toJson(json("appid", "YOUR_WX_APP_ID", "partnerid", "1900000109", "prepayid", "wx" + bill.id,
                    "noncestr", UUID.randomUUID().toString().replace("-", ""),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", bill.id));
        });
    }

    public static ReportStore store(Backend b) {
        return b.store(ReportStore.class);
    }

    /** A record the caller may read (not one only its author sees), else 201. */
    private static MedicalStore.Record record(Backend b, Backend.Request r, String caseId) {
        MedicalStore.Record record = MedicalApi.store(b).record(caseId);
        if (record == null) throw error("病历不存在");
        if (!MedicalApi.readable(record, r.user().id)) throw error("该病历仅作者可见");
        return record;
    }

    /** The record as MedicalInfoEntity with the reader's state and the counts. */
    private static JsonObject report(Backend b, Backend.Request r, String caseId) {
        MedicalStore.Record record = record(b, r, caseId);
        ReportStore store = store(b);
        String mark = r.user().id + "/" + record.id;
        JsonObject info = MedicalApi.info(b, record);
        info.addProperty("likeNum", store.count(store.zans, record.id));
        info.addProperty("unLikeNum", store.count(store.cais, record.id));
        info.addProperty("hasSetGood", store.zans.contains(mark));
        info.addProperty("hasSetBad", store.cais.contains(mark));
        info.addProperty("hasCollected", b.store(PersonStore.class).collected(r.user().id).contains(record.id));
        info.addProperty("commentNum", b.store(CommentStore.class).count(2, record.id));
        info.addProperty("buyStatus", store.isBought(r.user().id, record.id) ? 1 : 0);
        return info;
    }

    /**
     * Likes (or dislikes) the case, dropping the opposite mark; answers the new count. A like is a
     * post of the followed feed (itemType 18) while it stands, and a like message to the author.
     */
    private static Object mark(Backend b, Backend.Request r, Set<String> marks, Set<String> opposite, boolean on) {
        MedicalStore.Record record = record(b, r, r.need("caseId"));
        String mark = r.user().id + "/" + record.id;
        boolean zan = marks == store(b).zans;
        if (on) {
            if (opposite.remove(mark) && !zan) b.store(DynamicStore.class).drop(r.user().id, 18, record.id);
            if (marks.add(mark) && zan) {
                MedicalApi.post(b, record, r.user().id, 18, "赞同");
                b.store(MessageStore.class).notifyOwner(MessageStore.LIKE, r.user().id, 2, record.id, null);
            }
        } else if (marks.remove(mark) && zan) {
            b.store(DynamicStore.class).drop(r.user().id, 18, record.id);
        }
        return String.valueOf(store(b).count(marks, record.id));
    }

    private static BigDecimal price(MedicalStore.Record record) {
        JsonElement price = record.fields.get("casePrice");
        return price == null || price.isJsonNull() || price.getAsString().isEmpty() ? BigDecimal.ZERO : price.getAsBigDecimal();
    }

    /** The latest effectiveness (0 none) that ratings within the days gave the method for the purpose. */
    private static int effect(JsonObject method, String purposeId, String from, String to) {
        int effect = 0;
        String latest = "";
        for (JsonElement a : array(method, "evaluationList")) {
            String day = TreatApi.str(a.getAsJsonObject(), "evaluationTime");
            if (day.length() < 10 || day.substring(0, 10).compareTo(from) < 0 || day.substring(0, 10).compareTo(to) > 0) continue;
            if (day.compareTo(latest) < 0) continue;
            for (JsonElement p : array(a.getAsJsonObject(), "purposeList")) {
                if (TreatApi.str(p.getAsJsonObject(), "treatmentPurposeId").equals(purposeId)) {
                    effect = p.getAsJsonObject().get("effectiveness").getAsInt();
                    latest = day;
                }
            }
        }
        return effect;
    }

    private static JsonArray array(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    /** The userId asked for; the caller when absent. */
    private static String userId(Backend.Request r) {
        String id = r.param("userId");
        return id == null || id.isEmpty() ? r.user().id : id;
    }
}
