/*
 * Stand-in for the app's API server: the treatment domain's data (TreatApi). Treatment methods and
 * ratings are kept as the JSON the app sent (TreatMethodEntity / MethodAssessmentEntity field
 * names) plus userId; the dictionaries come from backend-seed.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TreatStore {

    /** A method name, as TreatMethodNameEntity. */
    public static class Name {
        public String id;
        public String treatmentName;
        public List<String> diseaseIds = new ArrayList<>();
    }

    /** A treatment purpose, as TreatReasonEntity (type 1 symptom, 2 general). */
    public static class Purpose {
        public String purposeId;
        public String purposeName;
        public int purposeType;
        public transient List<String> diseaseIds = new ArrayList<>();
    }

    /** A side effect of the dictionary; methodIds are the methods it is known for. */
    public static class Effect {
        public String id;
        public String sideEffectName;
        public List<String> methodIds = new ArrayList<>();
    }

    public final List<Name> methods;
    public final List<Purpose> purposes = new ArrayList<>();
    public final List<Effect> effects;
    /** id → a record's treatment method (caseId says which record). */
    public final Map<String, JsonObject> treatments = new LinkedHashMap<>();
    /** id → a rating (treatmentInfoId says which method). */
    public final Map<String, JsonObject> ratings = new LinkedHashMap<>();

    public TreatStore(Backend b) {
        methods = b.seedList("treatMethods", Name.class);
        effects = b.seedList("sideEffects", Effect.class);
        for (JsonElement e : b.seed("treatPurposes").getAsJsonArray()) {
            Purpose p = Backend.gson.fromJson(e, Purpose.class);
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("diseaseIds")) p.diseaseIds.add(id.getAsString());
            purposes.add(p);
        }
    }

    public Name method(String id) {
        for (Name n : methods) if (n.id.equals(id)) return n;
        return null;
    }

    /** A record's methods, each with its ratings (evaluationList), as MedicalMethodEntity. */
    public List<JsonObject> methodsOf(String caseId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : treatments.values()) {
            if (caseId.equals(TreatApi.str(m, "caseId"))) list.add(withRatings(m));
        }
        return list;
    }

    JsonObject withRatings(JsonObject m) {
        JsonObject copy = m.deepCopy();
        JsonArray list = new JsonArray();
        for (JsonObject a : ratings.values()) {
            if (TreatApi.str(a, "treatmentInfoId").equals(TreatApi.str(m, "id"))) list.add(a);
        }
        copy.add("evaluationList", list);
        return copy;
    }

    /** The values of field in the user's methods. */
    List<String> usedBy(String userId, String field) {
        List<String> ids = new ArrayList<>();
        for (JsonObject m : treatments.values()) {
            if (userId.equals(TreatApi.str(m, "userId"))) ids.add(TreatApi.str(m, field));
        }
        return ids;
    }

    List<String> usedPurposes(String userId) {
        return used(userId, "treatmentPurposeList", "purposeId");
    }

    List<String> usedEffects(String userId) {
        return used(userId, "sideEffectList", "sideEffectAssociatedId");
    }

    private List<String> used(String userId, String list, String field) {
        List<String> ids = new ArrayList<>();
        for (JsonObject m : treatments.values()) {
            if (!userId.equals(TreatApi.str(m, "userId"))) continue;
            for (JsonElement e : TreatApi.array(m, list)) ids.add(TreatApi.str(e.getAsJsonObject(), field));
        }
        return ids;
    }
}
