/*
 * Stand-in for the app's API server, profile editor domain: saving the profile (the fields sent
 * are merged into Store.User.profile, which getPublicUserInfo answers), adding, deleting and
 * choosing the main one of a user's diseases (PersonStore, listed by PersonApi), family history
 * and allergies (ReportStore, listed by ReportApi), the allergen dictionary (search, recommend,
 * add), pregnancies and verifications (ProfileStore). Verification images must be files uploaded
 * here (file/upload's access_path).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Backend.error;
import static backend.Backend.json;

public class ProfileApi {

    /** The BaseUserInfo fields a user edits. */
    private static final String[] PROFILE = {"nickName", "portraitUrl", "portraitId", "birthday", "signture", "province",
            "city", "country", "occupation", "researchDirection", "habits", "mystory", "gender", "nation", "degree", "userRole"};

    public static void register(Backend b) {
        b.on("POST", "/sys/system/user/info/update", r -> {
            JsonObject sent = r.json().getAsJsonObject();
            JsonObject profile = r.user().profile;
            if (sent.has("userId") && !profile.get("userId").equals(sent.get("userId"))) throw error("只能修改自己的资料");
            if (sent.has("nickName") && sent.get("nickName").getAsString().trim().isEmpty()) throw error("请输入用户名");
            for (String name : PROFILE) if (sent.has(name)) profile.add(name, sent.get(name));
            return profile;
        });

        // ---- my diseases ----
        b.on("POST", "/sys/business/user/disease/add", r -> {
            PersonStore store = b.store(PersonStore.class);
            String me = r.user().id;
            String diseaseId = r.need("diseaseId");
            for (PersonStore.MyDisease d : store.diseasesOf(me)) {
                if (d.diseaseId.equals(diseaseId)) throw error("已添加该疾病");
            }
            int type = r.intParam("type", 1) == 0 ? 0 : 1;
            if (type == 0) for (PersonStore.MyDisease d : store.diseasesOf(me)) d.type = 1;
            PersonStore.MyDisease d = store.addDisease(me, diseaseId, type, r.need("startTime"), r.param("endTime"));
            return json("id", d.id, "diseaseId", d.diseaseId, "diseaseName", b.store().disease(d.diseaseId).diseaseName,
                    "startTime", d.startTime, "endTime", d.endTime, "type", d.type);
        });
        b.on("POST", "/sys/business/user/disease/delete", r -> {
            String id = r.need("id");
            if (!b.store(PersonStore.class).diseases.removeIf(d -> d.id.equals(id) && d.userId.equals(r.user().id))) {
                throw error("疾病不存在");
            }
            return "删除成功";
        });
        b.on("POST", "/sys/business/user/disease/main", r -> {
            String id = r.need("id");
            List<PersonStore.MyDisease> mine = b.store(PersonStore.class).diseasesOf(r.user().id);
            if (mine.stream().noneMatch(d -> d.id.equals(id))) throw error("疾病不存在");
            for (PersonStore.MyDisease d : mine) d.type = d.id.equals(id) ? 0 : 1;
            return id;
        });

        // ---- family history ----
        b.on("POST", "/sys/business/user/family/add", r -> {
            int family = r.intParam("family", -1);
            int isCure = r.intParam("isCure", -1);
            if (family < 0) throw error("请选择亲属");
            if (isCure < 0 || isCure > 1) throw error("是否痊愈");
            Store.Disease disease = b.store().disease(r.need("diseaseId"));
            if (disease == null) throw error("疾病不存在");
            ReportStore.Family f = b.store(ReportStore.class).addFamily(r.user().id, family, disease.id, isCure);
            return json("id", f.id, "familyRelation", f.familyRelation, "isCure", f.isCure, "diseaseName", disease.diseaseName);
        });
        b.on("POST", "/sys/business/user/family/delete", r -> {
            String id = r.need("id");
            if (!b.store(ReportStore.class).families.removeIf(f -> f.id.equals(id) && f.userId.equals(r.user().id))) {
                throw error("家族病史不存在");
            }
            return "删除成功";
        });

        // ---- allergies and the allergen dictionary ----
        b.on("POST", "/sys/business/user/allergy/add", r -> {
            ProfileStore.Allergen allergen = store(b).allergen(r.need("allergyId"));
            if (allergen == null) throw error("过敏源不存在");
            ReportStore reports = b.store(ReportStore.class);
            for (ReportStore.Allergy a : reports.allergies) {
                if (a.userId.equals(r.user().id) && a.allergenName.equals(allergen.allergenName)) throw error("已添加该过敏源");
            }
            ReportStore.Allergy a = reports.addAllergy(r.user().id, allergen.allergenName);
            return json("id", a.id, "allergenName", a.allergenName);
        });
        b.on("POST", "/sys/business/user/allergy/delete", r -> {
            String id = r.need("id");
            if (!b.store(ReportStore.class).allergies.removeIf(a -> a.id.equals(id) && a.userId.equals(r.user().id))) {
                throw error("过敏源不存在");
            }
            return "删除成功";
        });
        b.on("GET", "/sys/business/allergen/search", r -> {
            String key = r.param("keyWord") == null ? "" : r.param("keyWord").trim();
            List<JsonObject> found = new ArrayList<>();
            for (ProfileStore.Allergen a : store(b).allergens) {
                if (!key.isEmpty() && a.allergenName.contains(key)) found.add(allergen(a));
            }
            return found;
        });
        b.on("GET", "/sys/business/allergen/recommend", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (ProfileStore.Allergen a : store(b).allergens) if (a.recommend) list.add(allergen(a));
            return list;
        });
        b.on("POST", "/sys/business/allergen/add", r -> {
            String name = r.need("name").trim();
            for (ProfileStore.Allergen a : store(b).allergens) if (a.allergenName.equals(name)) return allergen(a);
            ProfileStore.Allergen a = new ProfileStore.Allergen();
            a.id = b.newId();
            a.allergenName = name;
            store(b).allergens.add(a);
            return allergen(a);
        });

        // ---- pregnancies ----
        b.on("GET", "/sys/business/user/pregnant/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (ProfileStore.Pregnancy p : store(b).pregnancies) if (p.userId.equals(r.user().id)) list.add(pregnancy(p));
            return list;
        });
        b.on("POST", "/sys/business/user/pregnant/add", r -> {
            ProfileStore.Pregnancy p = new ProfileStore.Pregnancy();
            p.pregnancyStart = r.need("startTime");
            p.pregnancyEnd = r.need("endTime");
            if (p.pregnancyEnd.compareTo(p.pregnancyStart) < 0) throw error("结束时间不能早于开始时间");
            p.id = b.newId();
            p.userId = r.user().id;
            store(b).pregnancies.add(p);
            return pregnancy(p);
        });
        b.on("POST", "/sys/business/user/pregnant/delete", r -> {
            String id = r.need("id");
            if (!store(b).pregnancies.removeIf(p -> p.id.equals(id) && p.userId.equals(r.user().id))) throw error("记录不存在");
            return "删除成功";
        });

        // ---- verifications ----
        b.on("POST", "/sys/system/certification/add", r -> {
            JsonObject auth = r.json().getAsJsonObject();
            if (str(auth, "idTrueName").isEmpty()) throw error("请输入真实姓名");
            if (str(auth, "idNumber").isEmpty()) throw error("请输入证件号码");
            JsonObject detail = auth.has("staff") ? auth.getAsJsonObject("staff") : auth.getAsJsonObject("education");
            if (detail == null) throw error("缺少认证信息");
            for (String image : new String[]{str(auth, "idImageOne"), str(auth, "idImageTwo"), str(detail, "idImage")}) {
                for (String path : image.isEmpty() ? new String[0] : image.split(",")) {
                    if (!path.startsWith(b.url() + "files/") || !b.store().files.containsKey(path.substring(b.url().length() + 6))) {
                        throw error("图片未上传");
                    }
                }
            }
            ProfileStore.Verification v = new ProfileStore.Verification();
            v.id = b.newId();
            v.userId = r.user().id;
            auth.addProperty("id", v.id);
            v.auth = auth;
            store(b).verifications.add(v);
            return auth;
        });
        b.on("GET", "/sys/system/certification/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (ProfileStore.Verification v : store(b).verificationsOf(r.user().id)) {
                JsonObject detail = v.auth.has("staff") ? v.auth.getAsJsonObject("staff") : v.auth.getAsJsonObject("education");
                String place = v.auth.has("staff") ? str(detail, "company") : str(detail, "universities");
                list.add(json("id", v.id, "authenticationTitle", place + " " + str(detail, "title"), "auditStatus", v.auditStatus));
            }
            return list;
        });
        b.on("POST", "/sys/system/certification/delete", r -> {
            String id = r.need("id");
            if (!store(b).verifications.removeIf(v -> v.id.equals(id) && v.userId.equals(r.user().id))) throw error("认证不存在");
            return "删除成功";
        });
    }

    public static ProfileStore store(Backend b) {
        return b.store(ProfileStore.class);
    }

    private static JsonObject allergen(ProfileStore.Allergen a) {
        return json("id", a.id, "allergenName", a.allergenName);
    }

    private static JsonObject pregnancy(ProfileStore.Pregnancy p) {
        return json("id", p.id, "pregnancyStart", p.pregnancyStart, "pregnancyEnd", p.pregnancyEnd);
    }

    private static String str(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
