/*
 * Stand-in for the app's API server, home and Me-tab domain: the friend-circle feed of shared
 * moods (newest first, paged) with liking and unliking, the recommended disease report (for each
 * disease class the user follows, the share of that class's records that carry each symptom), the
 * recommended patients (other users who follow or record a disease the user follows), a user's
 * counts, and the Me tab's charts: moods, a record's symptom severities and the user's assay
 * values, each over the days asked for. Moods: DynamicStore; user follows: FollowStore.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static backend.Backend.error;
import static backend.Backend.json;

public class HomeApi {

    public static void register(Backend b) {
        // ---- friend circle ----
        b.on("GET", "/sys/business/circle/list", r -> {
            DynamicStore store = b.store(DynamicStore.class);
            List<JsonObject> all = new ArrayList<>();
            for (DynamicStore.Mood m : store.moods) all.add(0, store.mood(m, r.user().id));
            return r.records(all);
        });
        b.on("POST", "/sys/business/circle/zan", r -> {
            DynamicStore.Mood m = mood(b, r);
            if (!m.ups.add(r.user().id)) throw error("已经点过赞了");
            JsonObject up = b.store(DynamicStore.class).up(r.user().id);
            up.addProperty("circleId", m.id);
            return up;
        });
        b.on("POST", "/sys/business/circle/zan/cancel", r -> {
            DynamicStore.Mood m = mood(b, r);
            if (!m.ups.remove(r.user().id)) throw error("还没有点赞");
            return String.valueOf(m.ups.size());
        });

        // ---- recommendations ----
        b.on("GET", "/sys/business/home/recommend/report", r -> {
            Set<String> classIds = new LinkedHashSet<>();
            for (String diseaseId : followedDiseases(b, r.user().id)) {
                Store.Disease disease = b.store().disease(diseaseId);
                if (disease != null && disease.classId != null) classIds.add(disease.classId);
            }
            List<JsonObject> list = new ArrayList<>();
            for (String classId : classIds) list.add(report(b, b.store().diseaseClass(classId)));
            return list;
        });
        b.on("GET", "/sys/business/home/recommend/user", r -> {
            Set<String> mine = followedDiseases(b, r.user().id);
            Set<String> ids = new LinkedHashSet<>();
            for (Store.FollowedDisease f : b.store().followedDiseases) {
                if (mine.contains(f.diseaseId)) ids.add(f.userId);
            }
            for (MedicalStore.Record record : MedicalApi.store(b).records.values()) {
                if (mine.contains(record.diseaseId)) ids.add(record.userId);
            }
            ids.remove(r.user().id);
            List<JsonObject> list = new ArrayList<>();
            for (String id : ids) {
                Store.User user = b.store().users.get(id);
                if (user == null) continue;
                JsonObject info = user.profile.deepCopy();
                info.add("userCount", counts(b, id));
                list.add(info);
            }
            return list;
        });
        b.on("GET", "/sys/business/user/count", r -> {
            String id = r.param("userId");
            return counts(b, id == null || id.isEmpty() ? r.user().id : id);
        });

        // ---- the Me tab's charts ----
        b.on("GET", "/sys/business/report/mood", r -> {
            String userId = r.param("userId") == null ? r.user().id : r.param("userId");
            String from = day(r.need("startTime"));
            String to = day(r.need("endTime"));
            Map<String, DynamicStore.Mood> byDay = new TreeMap<>();
            for (DynamicStore.Mood m : b.store(DynamicStore.class).moods) {
                String d = day(m.createDate);
                if (m.userId.equals(userId) && d.compareTo(from) >= 0 && d.compareTo(to) <= 0) byDay.put(d, m);
            }
            List<JsonObject> list = new ArrayList<>();
            for (DynamicStore.Mood m : byDay.values()) list.add(json("createDate", m.createDate, "mood", m.mood));
            return list;
        });
        b.on("GET", "/sys/business/report/symptom", r -> {
            String caseId = r.need("caseId");
            if (MedicalApi.store(b).record(caseId) == null) throw error("病历不存在");
            String from = day(r.need("startTime"));
            String to = day(r.need("endTime"));
            List<JsonObject> list = new ArrayList<>();
            for (SymptomStore.CaseSymptom s : b.store(SymptomStore.class).symptomsOf(caseId)) {
                List<JsonObject> values = new ArrayList<>();
                for (SymptomStore.Entry e : s.data) {
                    String d = day(e.symptomDate);
                    if (d.compareTo(from) < 0 || d.compareTo(to) > 0) continue;
                    values.add(json("id", e.id, "symptomId", s.symptomId, "caseSymptomId", s.id,
                            "symptomName", s.symptomName, "symptomDate", e.symptomDate, "symptomSevere", e.symptomSevere));
                }
                list.add(json("symptomName", s.symptomName, "symptomDataUpdateResps", values));
            }
            return list;
        });
        b.on("GET", "/sys/business/report/assay", r -> {
            String userId = r.param("userId") == null ? r.user().id : r.param("userId");
            String from = day(r.need("startTime"));
            String to = day(r.need("endTime"));
            AssayApi.AssayStore store = b.store(AssayApi.AssayStore.class);
            List<JsonObject> list = new ArrayList<>();
            for (AssayApi.AssayStore.Item item : store.items.values()) {
                if (!item.userId.equals(userId)) continue;
                List<AssayApi.AssayStore.Value> values = store.valuesOf(item.id);
                JsonObject row = store.row(item, values.isEmpty() ? null : values.get(0));
                List<JsonObject> history = new ArrayList<>();
                for (AssayApi.AssayStore.Value v : values) {
                    String d = day(v.assayTime);
                    if (d.compareTo(from) >= 0 && d.compareTo(to) <= 0) history.add(0, store.row(item, v));
                }
                row.add("historyItemResps", Backend.gson.toJsonTree(history));
                list.add(row);
            }
            return list;
        });
    }

    private static DynamicStore.Mood mood(Backend b, Backend.Request r) {
        DynamicStore.Mood m = b.store(DynamicStore.class).mood(r.need("id"));
        if (m == null) throw error("动态不存在");
        return m;
    }

    private static Set<String> followedDiseases(Backend b, String userId) {
        Set<String> ids = new LinkedHashSet<>();
        for (Store.FollowedDisease f : b.store().followedDiseases) {
            if (f.userId.equals(userId)) ids.add(f.diseaseId);
        }
        return ids;
    }

    /** As HomeReportRecommend: the class's symptoms by the share of its records that carry them. */
    private static JsonObject report(Backend b, Store.DiseaseClass info) {
        int records = 0;
        Map<String, Integer> withSymptom = new LinkedHashMap<>();
        SymptomStore symptoms = b.store(SymptomStore.class);
        for (MedicalStore.Record record : MedicalApi.store(b).records.values()) {
            Store.Disease disease = b.store().disease(record.diseaseId);
            if (disease == null || !info.id.equals(disease.classId)) continue;
            records++;
            Set<String> names = new LinkedHashSet<>();
            for (SymptomStore.CaseSymptom s : symptoms.symptomsOf(record.id)) names.add(s.symptomName);
            for (String name : names) withSymptom.merge(name, 1, Integer::sum);
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : withSymptom.entrySet()) {
            list.add(json("symptomName", e.getKey(), "percentage", Math.round(e.getValue() * 1000f / records) / 10f));
        }
        list.sort((x, y) -> Float.compare(y.get("percentage").getAsFloat(), x.get("percentage").getAsFloat()));
        return json("diseaseClassifyId", info.id, "diseaseClassifyName", info.name, "symptoms", list);
    }

    /** As UserCountEntity. */
    public static JsonObject counts(Backend b, String userId) {
        FollowStore follows = b.store(FollowStore.class);
        ArticleStore articles = b.store(ArticleStore.class);
        int created = 0;
        int likes = 0;
        int collected = 0;
        for (ArticleStore.Article a : articles.articles.values()) {
            if (a.userId.equals(userId) && a.state == 1) {
                created++;
                likes += a.likes.size();
            }
            if (a.collects.contains(userId)) collected++;
        }
        for (DynamicStore.Mood m : b.store(DynamicStore.class).moods) {
            if (m.userId.equals(userId)) likes += m.ups.size();
        }
        int fans = follows.followers(userId).size();
        int following = follows.following(userId).size();
        return json("attentionMeNum", fans, "beAttentionNum", fans, "myAttentionNum", following,
                "attentionNum", following, "casesNum", MedicalApi.store(b).recordsOf(userId).size(),
                "createsNum", created, "likeNum", likes, "collectNum", collected);
    }

    /** yyyy-MM-dd of a date text. */
    private static String day(String date) {
        return date.length() >= 10 ? date.substring(0, 10) : date;
    }
}
