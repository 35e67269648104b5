/*
 * Stand-in for the app's API server, medical-record domain: a user's records (create, read, the
 * case fields update, delete, the list of a user's records; creating and updating are posts of
 * the followed feed), their additional-information labels
 * and the label dictionary (seeded under "medicalLabels"; searched, extended, and recommended by
 * how often records of the same disease use each label). Store: MedicalStore.
 * Other domains add their lists to a record's MedicalInfoEntity JSON with infoPart(…), and the
 * report can build that JSON with info(…).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import static backend.Backend.error;
import static backend.Backend.json;

public class MedicalApi {

    /** MedicalInfoEntity field → its value for a record, added by the domains that own it. */
    private static final Map<String, BiFunction<Backend, MedicalStore.Record, Object>> parts = new LinkedHashMap<>();

    /**
     * Adds a field (e.g. "treatmentList", "assayList") to every record's MedicalInfoEntity and
     * MyMedicalRecordEntity JSON; call it from a domain's register(Backend).
     */
    public static synchronized void infoPart(String field, BiFunction<Backend, MedicalStore.Record, Object> maker) {
        parts.put(field, maker);
    }

    public static void register(Backend b) {
        b.on("GET", "/sys/business/medical/list", r -> {
            String userId = r.param("userId") == null || r.param("userId").isEmpty() ? r.user().id : r.param("userId");
            List<JsonObject> list = new ArrayList<>();
            for (MedicalStore.Record record : store(b).recordsOf(userId)) {
                if (readable(record, r.user().id)) list.add(info(b, record));
            }
            return list;
        });
        b.on("POST", "/sys/business/medical/add", r -> {
            JsonElement diseaseId = r.json().isJsonObject() ? r.json().getAsJsonObject().get("diseaseId") : null;
            Store.Disease disease = diseaseId == null ? null : b.store().disease(diseaseId.getAsString());
            if (disease == null) throw error("请选择疾病");
            for (MedicalStore.Record record : store(b).recordsOf(r.user().id)) {
                if (record.diseaseId.equals(disease.id)) throw error("该疾病的病历已存在");
            }
            MedicalStore.Record record = store(b).addRecord(r.user().id, disease.id);
            post(b, record, record.userId, 14, "创建");
            return added(record);
        });
        b.on("POST", "/sys/business/medical/update", r -> {
            MedicalStore.Record record = store(b).mine(r.user(), r.need("id"));
            if (!r.json().isJsonObject()) throw error("缺少请求内容");
            for (Map.Entry<String, JsonElement> entry : r.json().getAsJsonObject().entrySet()) {
                String name = entry.getKey();
                if (name.equals("id") || name.equals("userId")) continue;
                if (name.equals("diseaseId")) {
                    if (b.store().disease(entry.getValue().getAsString()) != null) record.diseaseId = entry.getValue().getAsString();
                    continue;
                }
                record.fields.add(name, entry.getValue());
            }
            post(b, record, record.userId, 14, "更新");
            return added(record);
        });
        b.on("POST", "/sys/business/medical/delete", r -> {
            MedicalStore.Record record = store(b).mine(r.user(), r.need("id"));
            store(b).records.remove(record.id);
            return record.id;
        });

        // ---- additional-information labels ----
        b.on("GET", "/sys/business/medical/additional/list", r ->
                additionalList(store(b).mine(r.user(), r.need("caseId"))));
        b.on("POST", "/sys/business/medical/additional/add", r -> {
            MedicalStore.Record record = store(b).mine(r.user(), r.need("caseId"));
            MedicalStore.Label label = store(b).label(r.need("additionalId"));
            if (label == null) throw error("附加信息不存在");
            for (MedicalStore.Additional have : record.additional) {
                if (have.infoAddId.equals(label.id)) throw error("已经添加了");
            }
            MedicalStore.Additional added = link(b, record, label.id, label.infoAdd);
            return json("id", added.id, "infoAdd", added.infoAdd);
        });
        b.on("POST", "/sys/business/medical/additional/save", r -> {
            MedicalStore.Record record = store(b).mine(r.user(), r.need("caseId"));
            List<MedicalStore.Additional> sent = listBody(r, MedicalStore.Additional.class);
            List<MedicalStore.Additional> old = new ArrayList<>(record.additional);
            record.additional.clear();
            for (MedicalStore.Additional item : sent) {
                MedicalStore.Label label = store(b).label(item.infoAddId);
                if (label == null) throw error("附加信息不存在：" + item.infoAdd);
                MedicalStore.Additional kept = null;
                for (MedicalStore.Additional have : old) {
                    if (have.infoAddId.equals(label.id)) kept = have;
                }
                if (kept != null) record.additional.add(kept);
                else link(b, record, label.id, label.infoAdd);
            }
            return "保存成功";
        });
        b.on("POST", "/sys/business/medical/additional/delete", r -> {
            String id = r.need("id");
            for (MedicalStore.Record record : store(b).recordsOf(r.user().id)) {
                if (record.additional.removeIf(a -> a.id.equals(id))) return id;
            }
            throw error("附加信息不存在");
        });
        b.on("GET", "/sys/business/additional/search", r -> {
            String diseaseId = diseaseOf(b, r.param("diseaseId"));
            String key = r.param("keyWord") == null ? "" : r.param("keyWord").trim();
            List<JsonObject> found = new ArrayList<>();
            for (MedicalStore.Label label : store(b).labels) {
                if (forDisease(label, diseaseId) && label.infoAdd.contains(key)) found.add(label(label));
            }
            return found;
        });
        b.on("POST", "/sys/business/additional/add", r -> {
            String diseaseId = diseaseOf(b, r.param("diseaseId"));
            String text = r.need("infoAdd").trim();
            if (text.isEmpty()) throw error("请输入附加信息");
            for (MedicalStore.Label label : store(b).labels) {
                if (label.infoAdd.equals(text) && forDisease(label, diseaseId)) return label(label);
            }
            MedicalStore.Label label = new MedicalStore.Label();
            label.id = b.newId();
            label.infoAdd = text;
            label.diseaseId = diseaseId;
            store(b).labels.add(label);
            return label(label);
        });
        // The app sends the disease id here (under caseId); a record id is taken as its disease.
        b.on("GET", "/sys/business/additional/recommend", r -> {
            String diseaseId = diseaseOf(b, r.need("caseId"));
            Map<String, Integer> uses = new LinkedHashMap<>();
            for (MedicalStore.Record record : store(b).records.values()) {
                if (!record.diseaseId.equals(diseaseId)) continue;
                for (MedicalStore.Additional have : record.additional) uses.merge(have.infoAddId, 1, Integer::sum);
            }
            List<MedicalStore.Label> labels = new ArrayList<>();
            for (MedicalStore.Label label : store(b).labels) {
                if (forDisease(label, diseaseId)) labels.add(label);
            }
            labels.sort((x, y) -> uses.getOrDefault(y.id, 0) - uses.getOrDefault(x.id, 0));
            List<JsonObject> list = new ArrayList<>();
            for (MedicalStore.Label label : labels) list.add(label(label));
            Store.Disease disease = b.store().disease(diseaseId);
            return json("diseaseName", disease == null ? "" : disease.diseaseName, "infoAddList", list);
        });
    }

    public static MedicalStore store(Backend b) {
        return b.store(MedicalStore.class);
    }

    /** A record as MedicalInfoEntity (also read as MyMedicalRecordEntity): its fields, labels and the domains' parts. */
    public static JsonObject info(Backend b, MedicalStore.Record record) {
        Store.Disease disease = b.store().disease(record.diseaseId);
        JsonObject json = json("id", record.id, "userId", record.userId, "createBy", record.userId,
                "diseaseId", record.diseaseId, "diseaseName", disease == null ? "" : disease.diseaseName,
                "createDate", record.createDate);
        for (Map.Entry<String, JsonElement> entry : record.fields.entrySet()) json.add(entry.getKey(), entry.getValue());
        String pics = record.fields.has("picPath") ? record.fields.get("picPath").getAsString() : "";
        json.addProperty("haveSymptomsPic", pics.isEmpty() ? 0 : 1);
        Store.User user = b.store().users.get(record.userId);
        if (user != null) json.add("userInfo", user.profile);
        json.add("infoAddList", Backend.gson.toJsonTree(additionalList(record)));
        synchronized (MedicalApi.class) {
            for (Map.Entry<String, BiFunction<Backend, MedicalStore.Record, Object>> part : parts.entrySet()) {
                Object value = part.getValue().apply(b, record);
                if (value != null) json.add(part.getKey(), Backend.gson.toJsonTree(value));
            }
        }
        return json;
    }

    /** A post of the followed feed by userId about the record, the record as MedicalInfoEntity. */
    static void post(Backend b, MedicalStore.Record record, String userId, int itemType, String action) {
        b.store(DynamicStore.class).add(userId, itemType, action, record.id, info(b, record).toString());
    }

    /** Whether userId may read the record: theirs, or not caseWhocansee 3 = "只有我自己能看". */
    static boolean readable(MedicalStore.Record record, String userId) {
        return record.userId.equals(userId) || intField(record, "caseWhocansee") != 3;
    }

    /** A record field as an int, -1 when unset. */
    public static int intField(MedicalStore.Record record, String name) {
        JsonElement value = record.fields.get(name);
        return value == null || value.isJsonNull() ? -1 : value.getAsInt();
    }

    /** The body {"list":[…]} as objects of type. */
    static <T> List<T> listBody(Backend.Request r, Class<T> type) {
        JsonElement body = r.json();
        List<T> list = new ArrayList<>();
        if (!body.isJsonObject() || !body.getAsJsonObject().has("list")) throw error("缺少请求内容");
        for (JsonElement item : body.getAsJsonObject().getAsJsonArray("list")) list.add(Backend.gson.fromJson(item, type));
        return list;
    }

    /** A disease id, or the disease of the record of that id. */
    static String diseaseOf(Backend b, String id) {
        MedicalStore.Record record = store(b).record(id);
        return record != null ? record.diseaseId : id;
    }

    private static List<MedicalStore.Additional> additionalList(MedicalStore.Record record) {
        return new ArrayList<>(record.additional);
    }

    private static MedicalStore.Additional link(Backend b, MedicalStore.Record record, String labelId, String text) {
        MedicalStore.Additional added = new MedicalStore.Additional();
        added.id = b.newId();
        added.caseId = record.id;
        added.infoAddId = labelId;
        added.infoAdd = text;
        record.additional.add(added);
        return added;
    }

    private static boolean forDisease(MedicalStore.Label label, String diseaseId) {
        return label.diseaseId == null || label.diseaseId.equals(diseaseId);
    }

    /** As AdditionalEntity. */
    private static JsonObject label(MedicalStore.Label label) {
        return json("id", label.id, "infoAdd", label.infoAdd);
    }

    /** As MedicalAddedEntity. */
    private static JsonObject added(MedicalStore.Record record) {
        JsonElement experience = record.fields.get("cureExperienceContent");
        return json("id", record.id, "userId", record.userId, "diseaseId", record.diseaseId,
                "cureExperienceContent", experience == null || experience.isJsonNull() ? null : experience.getAsString());
    }
}
