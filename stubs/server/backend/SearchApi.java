/*
 * Stand-in for the app's API server, search domain: search users (nick name or phone), records
 * (their disease's name), disease classes (their name or a disease of theirs) and courses by
 * keyword; and a disease class's statistics report computed from the stored records of its
 * diseases (their authors' age and sex, cure, symptoms, treatments). Courses come from the course
 * domain, which sets courses (its courses as CourseDetailEntity JSON) in its register(Backend).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static backend.Backend.error;
import static backend.Backend.json;

public class SearchApi {

    /** Every course as CourseDetailEntity JSON (name, synopsis, …); none until the course domain sets it. */
    public static Function<Backend, List<JsonObject>> courses = b -> new ArrayList<>();

    public static void register(Backend b) {
        b.on("GET", "/sys/business/search/user", r -> {
            String key = key(r);
            List<JsonObject> found = new ArrayList<>();
            for (Store.User user : b.store().users.values()) {
                if (text(user.profile, "nickName").contains(key) || user.phone.equals(key)) found.add(user.profile);
            }
            return r.records(found);
        });
        b.on("GET", "/sys/business/search/medical", r -> {
            String key = key(r);
            List<JsonObject> found = new ArrayList<>();
            for (MedicalStore.Record record : MedicalApi.store(b).records.values()) {
                Store.Disease disease = b.store().disease(record.diseaseId);
                boolean visible = MedicalApi.readable(record, r.user().id);
                if (visible && disease != null && matches(disease, key)) found.add(0, MedicalApi.info(b, record));
            }
            return r.records(found);
        });
        b.on("GET", "/sys/business/search/disease", r -> {
            String key = key(r);
            List<Store.DiseaseClass> found = new ArrayList<>();
            for (Store.DiseaseClass info : b.store().diseaseClasses) {
                boolean match = info.name.contains(key);
                for (Store.Disease disease : b.store().diseases) {
                    if (info.id.equals(disease.classId) && matches(disease, key)) match = true;
                }
                if (match) found.add(info);
            }
            return r.records(found);
        });
        b.on("GET", "/sys/business/search/course", r -> {
            String key = key(r);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject course : courses.apply(b)) {
                if (text(course, "name").contains(key) || text(course, "synopsis").contains(key)) found.add(course);
            }
            return r.records(found);
        });

        // ---- a disease class's report ----
        b.on("GET", "/sys/business/report/disease/info", r -> diseaseClass(b, r));
        b.on("GET", "/sys/business/report/disease/user", r -> {
            Store.DiseaseClass info = diseaseClass(b, r);
            String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
            Set<String> all = new HashSet<>();
            Set<String> newAdd = new HashSet<>();
            for (MedicalStore.Record record : records(b, info)) {
                all.add(record.userId);
                if (record.createDate.startsWith(month)) newAdd.add(record.userId);
            }
            Set<String> main = new HashSet<>();
            for (Store.FollowedDisease follow : b.store().followedDiseases) {
                Store.Disease disease = b.store().disease(follow.diseaseId);
                if (disease != null && info.id.equals(disease.classId)) main.add(follow.userId);
            }
            return json("all", all.size(), "newAdd", newAdd.size(), "mainDisease", main.size());
        });
        b.on("GET", "/sys/business/report/disease/count", r -> {
            Store.DiseaseClass info = diseaseClass(b, r);
            String type = r.need("type");
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (MedicalStore.Record record : records(b, info)) {
                JsonObject entity = MedicalApi.info(b, record);
                JsonObject user = entity.has("userInfo") ? entity.getAsJsonObject("userInfo") : new JsonObject();
                switch (type) {
                    case "class":
                        count(counts, text(entity, "diseaseName"));
                        break;
                    case "age":
                        count(counts, ageKey(text(user, "birthday")));
                        break;
                    case "sex":
                        if (user.has("gender") && !user.get("gender").isJsonNull()) count(counts, user.get("gender").getAsInt() == 0 ? "女" : "男");
                        break;
                    case "cure":
                        int cure = MedicalApi.intField(record, "isCure");
                        if (cure >= 0) count(counts, cure == 1 ? "已经痊愈" : "还在治疗");
                        break;
                    case "symptom":
                        countNames(counts, entity, "symptomsList", "symptomName");
                        break;
                    case "treat":
                        countNames(counts, entity, "treatmentList", "treatmentName");
                        break;
                    default:
                        throw error("参数错误：type");
                }
            }
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                list.add(json("entityKey", entry.getKey(), "entityValue", entry.getValue()));
            }
            list.sort((x, y) -> y.get("entityValue").getAsInt() - x.get("entityValue").getAsInt());
            return list;
        });
    }

    private static String key(Backend.Request r) {
        return r.param("keyWord") == null ? "" : r.param("keyWord").trim();
    }

    private static boolean matches(Store.Disease disease, String key) {
        return disease.diseaseName.contains(key) || (disease.commonName != null && disease.commonName.contains(key));
    }

    private static String text(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Store.DiseaseClass diseaseClass(Backend b, Backend.Request r) {
        Store.DiseaseClass info = b.store().diseaseClass(r.need("id"));
        if (info == null) throw error("疾病分类不存在");
        return info;
    }

    /** The records of the class's diseases. */
    private static List<MedicalStore.Record> records(Backend b, Store.DiseaseClass info) {
        List<MedicalStore.Record> list = new ArrayList<>();
        for (MedicalStore.Record record : MedicalApi.store(b).records.values()) {
            Store.Disease disease = b.store().disease(record.diseaseId);
            if (disease != null && info.id.equals(disease.classId)) list.add(record);
        }
        return list;
    }

    private static void count(Map<String, Integer> counts, String key) {
        if (key != null && !key.isEmpty()) counts.merge(key, 1, Integer::sum);
    }

    private static void countNames(Map<String, Integer> counts, JsonObject entity, String list, String name) {
        if (!entity.has(list) || !entity.get(list).isJsonArray()) return;
        for (JsonElement item : entity.getAsJsonArray(list)) {
            if (item.isJsonObject()) count(counts, text(item.getAsJsonObject(), name));
        }
    }

    /** ArrayHelper.getReportAge's keys: 0 under 20, 1 the 20s, 2 30s, 3 40s, 4 50s, 5 60s, 6 older. */
    private static String ageKey(String birthday) {
        if (birthday.length() < 4) return null;
        int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4));
        if (age < 20) return "0";
        return String.valueOf(Math.min(6, age / 10 - 1));
    }
}
