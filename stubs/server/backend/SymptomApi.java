/*
 * Stand-in for the app's API server, symptom and visit domain: the symptom dictionary (search,
 * add, recommend by disease and by use), a record's symptoms (list, attach, replace, delete, stop
 * and resume tracking), their daily severities (a day's list, save, history by range, delete),
 * their linked treatment methods (list, replace, recommend by other records' links), doctor
 * visits (read, save, delete) with the hospital search and the hospitalization reasons (search,
 * recommend). Store: SymptomStore. Adds "symptomsList" and "cureInfoList" to a record's info.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Backend.error;
import static backend.Backend.json;

public class SymptomApi {

    public static void register(Backend b) {
        MedicalApi.infoPart("symptomsList", (backend, record) -> caseSymptoms(store(backend).symptomsOf(record.id)));
        MedicalApi.infoPart("cureInfoList", (backend, record) -> store(backend).visitsOf(record.id));

        // ---- the symptom dictionary ----
        b.on("GET", "/sys/business/symptom/search", r -> {
            String key = r.param("keyWord") == null ? "" : r.param("keyWord").trim();
            List<JsonObject> found = new ArrayList<>();
            for (SymptomStore.Symptom symptom : store(b).symptoms) {
                if (symptom.symptomName.contains(key)) found.add(symptom(symptom));
            }
            return found;
        });
        b.on("POST", "/sys/business/symptom/add", r -> {
            String name = r.need("symptomName").trim();
            if (name.isEmpty()) throw error("请输入症状名称");
            for (SymptomStore.Symptom symptom : store(b).symptoms) {
                if (symptom.symptomName.equals(name)) return symptom(symptom);
            }
            SymptomStore.Symptom symptom = new SymptomStore.Symptom();
            symptom.id = b.newId();
            symptom.symptomName = name;
            store(b).symptoms.add(symptom);
            return symptom(symptom);
        });
        // Typical symptoms of the disease first, then the others records of it have, most used first.
        b.on("GET", "/sys/business/symptom/recommend", r -> {
            String diseaseId = MedicalApi.diseaseOf(b, r.need("diseaseId"));
            Map<String, Integer> uses = new LinkedHashMap<>();
            for (MedicalStore.Record record : MedicalApi.store(b).records.values()) {
                if (!record.diseaseId.equals(diseaseId)) continue;
                for (SymptomStore.CaseSymptom have : store(b).symptomsOf(record.id)) uses.merge(have.symptomId, 1, Integer::sum);
            }
            List<SymptomStore.Symptom> list = new ArrayList<>();
            for (SymptomStore.Symptom symptom : store(b).symptoms) {
                if (symptom.diseaseIds != null && symptom.diseaseIds.contains(diseaseId) || uses.containsKey(symptom.id)) list.add(symptom);
            }
            list.sort((x, y) -> uses.getOrDefault(y.id, 0) - uses.getOrDefault(x.id, 0));
            List<JsonObject> out = new ArrayList<>();
            for (SymptomStore.Symptom symptom : list) out.add(symptom(symptom));
            return json("diseaseName", diseaseName(b, diseaseId), "symptomsList", out);
        });

        // ---- a record's symptoms ----
        b.on("GET", "/sys/business/medical/symptom/list", r ->
                caseSymptoms(store(b).symptomsOf(mine(b, r, r.need("caseId")).id)));
        b.on("GET", "/sys/business/medical/symptom/history", r -> {
            List<SymptomStore.CaseSymptom> stopped = new ArrayList<>();
            for (SymptomStore.CaseSymptom symptom : store(b).symptomsOf(mine(b, r, r.need("caseId")).id)) {
                if (symptom.isNoMoreTracking == 1) stopped.add(symptom);
            }
            return caseSymptoms(stopped);
        });
        b.on("POST", "/sys/business/medical/symptom/add", r -> {
            MedicalStore.Record record = mine(b, r, r.need("caseId"));
            SymptomStore.Symptom symptom = store(b).symptom(r.need("symptomId"));
            if (symptom == null) throw error("症状不存在");
            for (SymptomStore.CaseSymptom have : store(b).symptomsOf(record.id)) {
                if (have.symptomId.equals(symptom.id)) throw error("已经添加了");
            }
            return caseSymptom(attach(b, record, symptom));
        });
        b.on("POST", "/sys/business/medical/symptom/save", r -> {
            MedicalStore.Record record = mine(b, r, r.need("caseId"));
            List<String> keep = new ArrayList<>();
            for (SymptomStore.CaseSymptom sent : MedicalApi.listBody(r, SymptomStore.CaseSymptom.class)) {
                SymptomStore.Symptom symptom = store(b).symptom(sent.symptomId);
                if (symptom == null) throw error("症状不存在：" + sent.symptomName);
                keep.add(symptom.id);
            }
            List<String> have = new ArrayList<>();
            for (SymptomStore.CaseSymptom old : store(b).symptomsOf(record.id)) {
                if (keep.contains(old.symptomId)) have.add(old.symptomId);
                else store(b).caseSymptoms.remove(old.id);
            }
            for (String symptomId : keep) {
                if (!have.contains(symptomId)) attach(b, record, store(b).symptom(symptomId));
            }
            return "保存成功";
        });
        b.on("POST", "/sys/business/medical/symptom/delete", r -> {
            SymptomStore.CaseSymptom symptom = caseSymptom(b, r, r.need("id"));
            store(b).caseSymptoms.remove(symptom.id);
            return symptom.id;
        });
        b.on("POST", "/sys/business/medical/symptom/unchanged", r -> {
            caseSymptom(b, r, r.need("patientSymptomId")).isNoMoreTracking = 1;
            return "该症状已经不再跟踪";
        });
        b.on("POST", "/sys/business/medical/symptom/unchanged/revert", r -> {
            caseSymptom(b, r, r.need("patientSymptomId")).isNoMoreTracking = 0;
            return "该症状已经恢复跟踪";
        });

        // ---- daily severities ----
        // The record's tracked symptoms, each with its entry of that day (severity -1 when none).
        b.on("GET", "/sys/business/medical/symptom/day", r -> {
            MedicalStore.Record record = mine(b, r, r.need("caseId"));
            String day = day(r.need("date"));
            List<JsonObject> list = new ArrayList<>();
            for (SymptomStore.CaseSymptom symptom : store(b).symptomsOf(record.id)) {
                if (symptom.isNoMoreTracking == 1) continue;
                SymptomStore.Entry entry = entry(symptom, day);
                if (entry == null) {
                    entry = new SymptomStore.Entry();
                    entry.caseSymptomId = symptom.id;
                    entry.symptomDate = day;
                    entry.symptomSevere = -1;
                }
                list.add(symptomData(b, symptom, entry));
            }
            return list;
        });
        // Rows with an id change that entry; others set the symptom's entry of their day. Severity -1 (unrated) is skipped.
        b.on("POST", "/sys/business/medical/symptom/data/save", r -> {
            List<SymptomStore.Entry> sent = MedicalApi.listBody(r, SymptomStore.Entry.class);
            // the update is also a post of the followed feed: symptom names by severity
            JsonObject bySeverity = new JsonObject();
            String caseId = null;
            for (SymptomStore.Entry row : sent) {
                if (row.symptomSevere < 0) continue;
                if (row.symptomSevere > 3) throw error("严重程度错误");
                SymptomStore.CaseSymptom symptom = caseSymptom(b, r, row.caseSymptomId);
                caseId = symptom.caseId;
                String severity = String.valueOf(row.symptomSevere);
                if (!bySeverity.has(severity)) bySeverity.add(severity, new JsonArray());
                bySeverity.getAsJsonArray(severity).add(symptom.symptomName);
                SymptomStore.Entry entry = null;
                for (SymptomStore.Entry have : symptom.data) {
                    if (have.id.equals(row.id)) entry = have;
                }
                if (entry == null) entry = entry(symptom, day(row.symptomDate));
                if (entry == null) {
                    entry = new SymptomStore.Entry();
                    entry.id = b.newId();
                    entry.caseSymptomId = symptom.id;
                    entry.symptomDate = day(row.symptomDate);
                    symptom.data.add(entry);
                }
                entry.symptomSevere = row.symptomSevere;
            }
            if (caseId != null) b.store(DynamicStore.class).add(r.user().id, 16, caseId, bySeverity.toString());
            return "保存成功";
        });
        // type 1…5 = the last 1, 3, 6, 12 or 24 months; newest first, at most size entries.
        b.on("GET", "/sys/business/medical/symptom/data/list", r -> {
            SymptomStore.CaseSymptom symptom = caseSymptom(b, r, r.need("patientSymptomId"));
            int[] months = {1, 3, 6, 12, 24};
            int type = r.intParam("type", 1);
            Calendar from = Calendar.getInstance();
            from.add(Calendar.MONTH, -months[Math.max(0, Math.min(4, type - 1))]);
            String start = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.CHINA).format(from.getTime());
            List<SymptomStore.Entry> entries = new ArrayList<>(symptom.data);
            entries.sort((x, y) -> y.symptomDate.compareTo(x.symptomDate));
            List<JsonObject> list = new ArrayList<>();
            for (SymptomStore.Entry entry : entries) {
                if (entry.symptomDate.compareTo(start) >= 0 && list.size() < r.intParam("size", 800)) list.add(symptomData(b, symptom, entry));
            }
            return list;
        });
        b.on("POST", "/sys/business/medical/symptom/data/delete", r -> {
            String id = r.need("id");
            for (SymptomStore.CaseSymptom symptom : store(b).caseSymptoms.values()) {
                if (symptom.data.stream().anyMatch(e -> e.id.equals(id))) {
                    caseSymptom(b, r, symptom.id).data.removeIf(e -> e.id.equals(id));
                    return id;
                }
            }
            throw error("记录不存在");
        });

        // ---- treatment methods linked to a symptom ----
        b.on("GET", "/sys/business/medical/symptom/method/list", r -> {
            SymptomStore.CaseSymptom symptom = caseSymptom(b, r, r.need("patientSymptomId"));
            return json("purposeList", links(symptom, 1), "sideEffectList", links(symptom, 2));
        });
        b.on("POST", "/sys/business/medical/symptom/method/save", r -> {
            SymptomStore.CaseSymptom symptom = caseSymptom(b, r, r.need("caseSymptomId"));
            int type = r.intParam("type", 0);
            if (type != 1 && type != 2) throw error("参数错误：type");
            List<SymptomStore.Link> sent = MedicalApi.listBody(r, SymptomStore.Link.class);
            symptom.methods.removeIf(l -> l.type == type);
            for (SymptomStore.Link link : sent) {
                if (link.treatmentId == null || link.treatmentId.isEmpty()) throw error("治疗方法不存在：" + link.treatmentName);
                link.type = type;
                symptom.methods.add(link);
            }
            return "保存成功";
        });
        // inCaseList: the methods on the caller's records (their "treatmentList"); recommendForDiseaseList:
        // the methods other records link to this symptom with this type, most linked first.
        b.on("GET", "/sys/business/treatment/recommend/symptom", r -> {
            SymptomStore.Symptom symptom = store(b).symptom(r.need("symptomId"));
            if (symptom == null) throw error("症状不存在");
            int type = r.intParam("type", 1);
            Map<String, String> names = new LinkedHashMap<>();
            Map<String, Integer> uses = new LinkedHashMap<>();
            for (SymptomStore.CaseSymptom have : store(b).caseSymptoms.values()) {
                if (!have.symptomId.equals(symptom.id)) continue;
                for (SymptomStore.Link link : have.methods) {
                    if (link.type != type) continue;
                    names.put(link.treatmentId, link.treatmentName);
                    uses.merge(link.treatmentId, 1, Integer::sum);
                }
            }
            List<String> ids = new ArrayList<>(names.keySet());
            ids.sort((x, y) -> uses.get(y) - uses.get(x));
            List<JsonObject> recommended = new ArrayList<>();
            for (String id : ids) recommended.add(json("id", id, "treatmentName", names.get(id), "isIn", 0));
            Map<String, JsonObject> inCase = new LinkedHashMap<>();
            for (MedicalStore.Record record : MedicalApi.store(b).recordsOf(r.user().id)) {
                JsonElement methods = MedicalApi.info(b, record).get("treatmentList");
                if (methods == null || !methods.isJsonArray()) continue;
                for (JsonElement method : (JsonArray) methods) {
                    JsonObject m = method.getAsJsonObject();
                    if (!m.has("treatmentId")) continue;
                    String id = m.get("treatmentId").getAsString();
                    inCase.put(id, json("id", id, "treatmentName", m.has("treatmentName") ? m.get("treatmentName").getAsString() : "", "isIn", 1));
                }
            }
            return json("symptomName", symptom.symptomName, "recommendForDiseaseList", recommended,
                    "inCaseList", new ArrayList<>(inCase.values()));
        });

        // ---- doctor visits ----
        b.on("GET", "/sys/business/medical/information/info", r -> visit(b, r, r.need("id")));
        b.on("POST", "/sys/business/medical/information/save", r -> {
            SymptomStore.Visit sent = r.body(SymptomStore.Visit.class);
            mine(b, r, sent.caseId);
            if (sent.id != null && !sent.id.isEmpty()) {
                SymptomStore.Visit old = visit(b, r, sent.id);
                if (!old.caseId.equals(sent.caseId)) throw error("就诊信息不存在");
            } else {
                sent.id = b.newId();
            }
            if (sent.cureTime == null || sent.cureTime.isEmpty()) throw error("请选择就诊日期");
            if (sent.hospitalName == null || sent.hospitalName.isEmpty()) throw error("请选择就诊医院");
            // the app sends the transfer hospital's id alone
            sent.changeHospitalName = null;
            for (SymptomStore.Hospital hospital : store(b).hospitals) {
                if (hospital.id.equals(sent.changeHospitalId)) sent.changeHospitalName = hospital.hospitalName;
            }
            store(b).visits.put(sent.id, sent);
            return sent.id;
        });
        b.on("POST", "/sys/business/medical/information/delete", r -> {
            SymptomStore.Visit visit = visit(b, r, r.need("id"));
            store(b).visits.remove(visit.id);
            return visit.id;
        });
        b.on("GET", "/sys/business/hospital/search", r -> {
            String key = r.param("keyWord") == null ? "" : r.param("keyWord").trim();
            List<SymptomStore.Hospital> found = new ArrayList<>();
            for (SymptomStore.Hospital hospital : store(b).hospitals) {
                if (hospital.hospitalName.contains(key)) found.add(hospital);
            }
            return found;
        });
        // inCaseList: matching symptoms of the caller's records and their diseases; notInCaseList: the
        // other matching symptoms, reasons and diseases of the dictionaries.
        b.on("GET", "/sys/business/hospitalization/reason/search", r -> {
            String key = r.param("keyWord") == null ? "" : r.param("keyWord").trim();
            Map<String, SymptomStore.Reason> mine = new LinkedHashMap<>();
            for (SymptomStore.Reason reason : myReasons(b, r.user())) {
                if (reason.purposeName.contains(key)) mine.put(reason.purposeId, reason);
            }
            List<SymptomStore.Reason> others = new ArrayList<>();
            for (SymptomStore.Reason reason : allReasons(b)) {
                if (reason.purposeName.contains(key) && !mine.containsKey(reason.purposeId)) others.add(reason);
            }
            return json("inCaseList", new ArrayList<>(mine.values()), "notInCaseList", others);
        });
        // diseaseList / symptomList: the caller's diseases and symptoms; recommendForDiseaseList: the
        // reasons common for the disease and those its records' visits gave, most given first.
        b.on("GET", "/sys/business/hospitalization/reason/recommend", r -> {
            String diseaseId = MedicalApi.diseaseOf(b, r.need("diseaseId"));
            Map<String, SymptomStore.Reason> given = new LinkedHashMap<>();
            Map<String, Integer> uses = new LinkedHashMap<>();
            for (SymptomStore.Reason reason : store(b).reasons) {
                if (reason.diseaseIds != null && reason.diseaseIds.contains(diseaseId)) given.put(reason.purposeId, reason(reason));
            }
            for (SymptomStore.Visit visit : store(b).visits.values()) {
                MedicalStore.Record record = MedicalApi.store(b).record(visit.caseId);
                if (record == null || !record.diseaseId.equals(diseaseId) || visit.hospitalizationPurposeList == null) continue;
                for (SymptomStore.Reason reason : visit.hospitalizationPurposeList) {
                    given.putIfAbsent(reason.purposeId, reason(reason));
                    uses.merge(reason.purposeId, 1, Integer::sum);
                }
            }
            List<SymptomStore.Reason> common = new ArrayList<>(given.values());
            common.sort((x, y) -> uses.getOrDefault(y.purposeId, 0) - uses.getOrDefault(x.purposeId, 0));
            List<SymptomStore.Reason> diseases = new ArrayList<>();
            List<SymptomStore.Reason> symptoms = new ArrayList<>();
            for (SymptomStore.Reason reason : myReasons(b, r.user())) (reason.purposeType == 3 ? diseases : symptoms).add(reason);
            return json("diseaseName", diseaseName(b, diseaseId), "diseaseList", diseases,
                    "recommendForDiseaseList", common, "symptomList", symptoms);
        });
    }

    public static SymptomStore store(Backend b) {
        return b.store(SymptomStore.class);
    }

    private static MedicalStore.Record mine(Backend b, Backend.Request r, String caseId) {
        return MedicalApi.store(b).mine(r.user(), caseId);
    }

    /** The caller's symptom on a record, else 201. */
    private static SymptomStore.CaseSymptom caseSymptom(Backend b, Backend.Request r, String id) {
        SymptomStore.CaseSymptom symptom = id == null ? null : store(b).caseSymptoms.get(id);
        MedicalStore.Record record = symptom == null ? null : MedicalApi.store(b).record(symptom.caseId);
        if (record == null || !record.userId.equals(r.user().id)) throw error("症状不存在");
        return symptom;
    }

    private static SymptomStore.Visit visit(Backend b, Backend.Request r, String id) {
        SymptomStore.Visit visit = store(b).visits.get(id);
        MedicalStore.Record record = visit == null ? null : MedicalApi.store(b).record(visit.caseId);
        if (record == null || !record.userId.equals(r.user().id)) throw error("就诊信息不存在");
        return visit;
    }

    private static SymptomStore.CaseSymptom attach(Backend b, MedicalStore.Record record, SymptomStore.Symptom symptom) {
        SymptomStore.CaseSymptom added = new SymptomStore.CaseSymptom();
        added.id = b.newId();
        added.caseId = record.id;
        added.symptomId = symptom.id;
        added.symptomName = symptom.symptomName;
        store(b).caseSymptoms.put(added.id, added);
        return added;
    }

    private static SymptomStore.Entry entry(SymptomStore.CaseSymptom symptom, String day) {
        for (SymptomStore.Entry entry : symptom.data) {
            if (entry.symptomDate.equals(day)) return entry;
        }
        return null;
    }

    /** "yyyy-MM-dd…" → "yyyy-MM-dd 00:00:00". */
    private static String day(String date) {
        if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}.*")) throw error("日期格式错误");
        return date.substring(0, 10) + " 00:00:00";
    }

    private static String diseaseName(Backend b, String diseaseId) {
        Store.Disease disease = b.store().disease(diseaseId);
        return disease == null ? "" : disease.diseaseName;
    }

    /** The caller's diseases (type 3) and the symptoms on their records (type 1), as reasons. */
    private static List<SymptomStore.Reason> myReasons(Backend b, Store.User user) {
        Map<String, SymptomStore.Reason> mine = new LinkedHashMap<>();
        for (MedicalStore.Record record : MedicalApi.store(b).recordsOf(user.id)) {
            mine.put(record.diseaseId, reason(record.diseaseId, diseaseName(b, record.diseaseId), 3));
            for (SymptomStore.CaseSymptom symptom : store(b).symptomsOf(record.id)) {
                mine.put(symptom.symptomId, reason(symptom.symptomId, symptom.symptomName, 1));
            }
        }
        return new ArrayList<>(mine.values());
    }

    /** Every symptom (type 1), reason (2) and disease (3) of the dictionaries. */
    private static List<SymptomStore.Reason> allReasons(Backend b) {
        List<SymptomStore.Reason> all = new ArrayList<>();
        for (SymptomStore.Symptom symptom : store(b).symptoms) all.add(reason(symptom.id, symptom.symptomName, 1));
        for (SymptomStore.Reason reason : store(b).reasons) all.add(reason(reason));
        for (Store.Disease disease : b.store().diseases) all.add(reason(disease.id, disease.diseaseName, 3));
        return all;
    }

    private static SymptomStore.Reason reason(SymptomStore.Reason from) {
        return reason(from.purposeId, from.purposeName, from.purposeType);
    }

    private static SymptomStore.Reason reason(String id, String name, int type) {
        SymptomStore.Reason reason = new SymptomStore.Reason();
        reason.purposeId = id;
        reason.purposeName = name;
        reason.purposeType = type;
        return reason;
    }

    /** As SymptomEntity. */
    private static JsonObject symptom(SymptomStore.Symptom symptom) {
        return json("id", symptom.id, "symptomName", symptom.symptomName);
    }

    /** As MedicalSymptomEntity. */
    private static JsonObject caseSymptom(SymptomStore.CaseSymptom symptom) {
        return json("id", symptom.id, "symptomId", symptom.symptomId, "symptomName", symptom.symptomName,
                "isNoMoreTracking", symptom.isNoMoreTracking);
    }

    private static List<JsonObject> caseSymptoms(List<SymptomStore.CaseSymptom> symptoms) {
        List<JsonObject> list = new ArrayList<>();
        for (SymptomStore.CaseSymptom symptom : symptoms) list.add(caseSymptom(symptom));
        return list;
    }

    /** As SymptomData. */
    private static JsonObject symptomData(Backend b, SymptomStore.CaseSymptom symptom, SymptomStore.Entry entry) {
        MedicalStore.Record record = MedicalApi.store(b).record(symptom.caseId);
        return json("id", entry.id, "symptomId", symptom.symptomId, "caseSymptomId", symptom.id,
                "diseaseName", record == null ? "" : diseaseName(b, record.diseaseId), "symptomDate", entry.symptomDate,
                "symptomName", symptom.symptomName, "symptomSevere", entry.symptomSevere);
    }

    /** As MethodFromSymptom. */
    private static List<JsonObject> links(SymptomStore.CaseSymptom symptom, int type) {
        List<JsonObject> list = new ArrayList<>();
        for (SymptomStore.Link link : symptom.methods) {
            if (link.type == type) list.add(json("treatmentId", link.treatmentId, "treatmentName", link.treatmentName));
        }
        return list;
    }
}
