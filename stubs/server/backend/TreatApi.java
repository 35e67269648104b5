/*
 * Stand-in for the app's API server, treatment domain: the treatment methods of a medical record
 * (names, purposes, side effects, usage and stop rows, photos) and their ratings, and the method,
 * purpose and side-effect dictionaries (seeded from backend-seed.json: treatMethods, treatPurposes,
 * sideEffects) with their recommendations and searches. Methods hang on the record id (caseId).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Backend.error;
import static backend.Backend.json;

public class TreatApi {

    public static void register(Backend b) {
        MedicalApi.infoPart("treatmentList", (backend, record) -> backend.store(TreatStore.class).methodsOf(record.id));

        // ---- a record's treatment methods ----
        b.on("POST", "/sys/business/medical/treatment/save", r -> {
            TreatStore s = b.store(TreatStore.class);
            JsonObject m = r.<JsonObject>body(JsonObject.class);
            String caseId = str(m, "caseId");
            b.store(MedicalStore.class).mine(r.user(), caseId);
            TreatStore.Name name = s.method(str(m, "treatmentId"));
            if (name == null) throw error("请填写治疗方法");
            String id = str(m, "id");
            JsonObject old = id.isEmpty() ? null : s.treatments.get(id);
            if (!id.isEmpty() && old == null) throw error("该治疗方法不存在");
            if (old != null && !old.get("userId").getAsString().equals(r.user().id)) throw error("无权修改");
            if (old == null) id = b.newId();
            m.addProperty("id", id);
            m.addProperty("userId", r.user().id);
            m.addProperty("treatmentName", name.treatmentName);
            TreatStore.Name changed = s.method(str(m, "newAddTreatmentId"));
            if (changed != null) m.addProperty("newAddTreatmentName", changed.treatmentName);
            m.addProperty("haveTreatmentPic", str(m, "picPath").isEmpty() ? 0 : 1);
            for (JsonElement row : array(m, "treatmentPracticalList")) {
                JsonObject practical = row.getAsJsonObject();
                if (str(practical, "id").isEmpty()) practical.addProperty("id", b.newId());
            }
            for (JsonElement row : array(m, "sideEffectList")) {
                JsonObject effect = row.getAsJsonObject();
                if (str(effect, "id").isEmpty()) effect.addProperty("id", b.newId());
            }
            m.remove("evaluationList");
            s.treatments.put(id, m);
            return id;
        });
        b.on("GET", "/sys/business/medical/treatment/info", r -> {
            TreatStore s = b.store(TreatStore.class);
            JsonObject m = s.treatments.get(r.need("id"));
            if (m == null) throw error("该治疗方法不存在");
            return s.withRatings(m);
        });
        b.on("POST", "/sys/business/medical/treatment/delete", r -> {
            TreatStore s = b.store(TreatStore.class);
            JsonObject m = own(s.treatments.get(r.need("id")), r);
            s.treatments.remove(str(m, "id"));
            s.ratings.values().removeIf(a -> str(a, "treatmentInfoId").equals(str(m, "id")));
            return "删除成功";
        });

        // ---- ratings ----
        b.on("POST", "/sys/business/medical/assessment/save", r -> {
            TreatStore s = b.store(TreatStore.class);
            JsonObject a = r.<JsonObject>body(JsonObject.class);
            JsonObject m = s.treatments.get(str(a, "treatmentInfoId"));
            if (m == null) throw error("该治疗方法不存在");
            String id = str(a, "id");
            boolean isNew = id.isEmpty();
            if (!isNew) own(s.ratings.get(id), r);
            else id = b.newId();
            a.addProperty("id", id);
            a.addProperty("userId", r.user().id);
            a.addProperty("treatmentId", str(m, "treatmentId"));
            a.addProperty("treatmentName", str(m, "treatmentName"));
            if (str(a, "evaluationTime").isEmpty()) a.addProperty("evaluationTime", Backend.now());
            for (JsonElement row : array(m, "treatmentPracticalList")) {
                if (str(row.getAsJsonObject(), "id").equals(str(a, "treatmentPracticalId"))) a.add("treatmentPractical", row);
            }
            s.ratings.put(id, a);
            // a new rating is a post of the followed feed (itemType 15, the rating as targetDesc)
            if (isNew) b.store(DynamicStore.class).add(r.user().id, 15, id, a.toString());
            return id;
        });
        b.on("GET", "/sys/business/medical/assessment/info", r -> {
            JsonObject a = b.store(TreatStore.class).ratings.get(r.need("id"));
            if (a == null) throw error("该评估不存在");
            return a;
        });
        b.on("POST", "/sys/business/medical/assessment/delete", r -> {
            TreatStore s = b.store(TreatStore.class);
            String id = str(own(s.ratings.get(r.need("id")), r), "id");
            s.ratings.remove(id);
            // the app hands the answer back to the record page as the deleted rating's id
            return id;
        });

        // ---- method names ----
        b.on("GET", "/sys/business/treatment/search", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (TreatStore.Name n : b.store(TreatStore.class).methods) {
                if (n.treatmentName.contains(r.need("keyWord"))) found.add(json("id", n.id, "treatmentName", n.treatmentName));
            }
            return found;
        });
        b.on("GET", "/sys/business/treatment/search/mine", r -> {
            TreatStore s = b.store(TreatStore.class);
            List<String> mine = s.usedBy(r.user().id, "treatmentId");
            List<JsonObject> in = new ArrayList<>();
            List<JsonObject> notIn = new ArrayList<>();
            for (TreatStore.Name n : s.methods) {
                if (!n.treatmentName.contains(r.need("keyWord"))) continue;
                (mine.contains(n.id) ? in : notIn).add(json("id", n.id, "treatmentName", n.treatmentName));
            }
            return json("inCaseList", in, "notInCaseList", notIn);
        });
        b.on("POST", "/sys/business/treatment/add", r -> {
            TreatStore s = b.store(TreatStore.class);
            String name = r.need("treatmentName").trim();
            TreatStore.Name n = null;
            for (TreatStore.Name each : s.methods) if (each.treatmentName.equals(name)) n = each;
            if (n == null) {
                n = new TreatStore.Name();
                n.id = b.newId();
                n.treatmentName = name;
                s.methods.add(n);
            }
            return json("id", n.id, "treatmentName", n.treatmentName);
        });
        b.on("GET", "/sys/business/treatment/recommend", r -> {
            TreatStore s = b.store(TreatStore.class);
            String diseaseId = r.need("diseaseId");
            List<String> mine = s.usedBy(r.user().id, "treatmentId");
            // methods of the dictionary for this disease, and those used in any record of it
            List<String> used = new ArrayList<>();
            for (JsonObject m : s.treatments.values()) {
                MedicalStore.Record record = b.store(MedicalStore.class).record(str(m, "caseId"));
                if (record != null && record.diseaseId.equals(diseaseId)) used.add(str(m, "treatmentId"));
            }
            List<JsonObject> list = new ArrayList<>();
            for (TreatStore.Name n : s.methods) {
                if (n.diseaseIds.contains(diseaseId) || used.contains(n.id)) {
                    list.add(json("id", n.id, "treatmentName", n.treatmentName, "isIn", mine.contains(n.id) ? 1 : 0));
                }
            }
            return json("diseaseName", diseaseName(b, diseaseId), "recommendForDiseaseList", list);
        });

        // ---- purposes ----
        b.on("GET", "/sys/business/purpose/search", r -> {
            TreatStore s = b.store(TreatStore.class);
            List<String> mine = s.usedPurposes(r.user().id);
            List<TreatStore.Purpose> in = new ArrayList<>();
            List<TreatStore.Purpose> notIn = new ArrayList<>();
            for (TreatStore.Purpose p : s.purposes) {
                if (p.purposeName.contains(r.need("keyWord"))) (mine.contains(p.purposeId) ? in : notIn).add(p);
            }
            return json("inCaseList", in, "notInCaseList", notIn);
        });
        b.on("GET", "/sys/business/purpose/recommend", r -> {
            TreatStore s = b.store(TreatStore.class);
            String diseaseId = r.need("diseaseId");
            String diseaseName = diseaseName(b, diseaseId);
            List<TreatStore.Purpose> forDisease = new ArrayList<>();
            List<TreatStore.Purpose> symptoms = new ArrayList<>();
            List<TreatStore.Purpose> general = new ArrayList<>();
            for (TreatStore.Purpose p : s.purposes) {
                if (p.diseaseIds.contains(diseaseId)) forDisease.add(p);
                else (p.purposeType == 1 ? symptoms : general).add(p);
            }
            List<JsonObject> disease = new ArrayList<>();
            if (diseaseName != null) disease.add(json("purposeId", diseaseId, "purposeName", diseaseName, "purposeType", 0));
            return json("diseaseName", diseaseName, "diseaseList", disease, "recommendForDiseaseList", forDisease,
                    "symptomList", symptoms, "generalList", general);
        });
        b.on("POST", "/sys/business/purpose/add", r -> {
            TreatStore s = b.store(TreatStore.class);
            String name = r.need("name").trim();
            TreatStore.Purpose p = null;
            for (TreatStore.Purpose each : s.purposes) if (each.purposeName.equals(name)) p = each;
            if (p == null) {
                p = new TreatStore.Purpose();
                p.purposeId = b.newId();
                p.purposeName = name;
                p.purposeType = 2;
                s.purposes.add(p);
            }
            return json("id", p.purposeId, "name", p.purposeName);
        });

        // ---- side effects ----
        b.on("GET", "/sys/business/effect/search", r -> {
            TreatStore s = b.store(TreatStore.class);
            List<String> mine = s.usedEffects(r.user().id);
            List<JsonObject> in = new ArrayList<>();
            List<JsonObject> notIn = new ArrayList<>();
            for (TreatStore.Effect e : s.effects) {
                if (e.sideEffectName.contains(r.need("keyWord"))) (mine.contains(e.id) ? in : notIn).add(effect(e));
            }
            return json("inCaseList", in, "notInCaseList", notIn);
        });
        b.on("GET", "/sys/business/effect/recommend", r -> {
            TreatStore s = b.store(TreatStore.class);
            String treatmentId = r.param("treatmentId") == null ? "" : r.param("treatmentId");
            List<JsonObject> forMethod = new ArrayList<>();
            List<JsonObject> others = new ArrayList<>();
            for (TreatStore.Effect e : s.effects) (e.methodIds.contains(treatmentId) ? forMethod : others).add(effect(e));
            TreatStore.Name n = s.method(treatmentId);
            return json("diseaseName", n == null ? null : n.treatmentName, "diseaseList", new ArrayList<>(),
                    "recommendForDiseaseList", forMethod, "symptomsList", others);
        });
    }

    private static JsonObject effect(TreatStore.Effect e) {
        return json("sideEffectAssociatedId", e.id, "sideEffectName", e.sideEffectName, "sideEffectType", 1);
    }

    private static String diseaseName(Backend b, String diseaseId) {
        Store.Disease d = b.store().disease(diseaseId);
        return d == null ? null : d.diseaseName;
    }

    private static JsonObject own(JsonObject item, Backend.Request r) {
        if (item == null) throw error("该信息不存在");
        if (!str(item, "userId").equals(r.user().id)) throw error("无权操作");
        return item;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonArray array(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }
}
