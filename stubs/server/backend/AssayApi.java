/*
 * Stand-in for the app's API server, assay domain: the user's assay items (name, unit) with their
 * dated values, and the assay-name dictionary (seeded from backend-seed.json: assayNames) with its
 * recommendation and search. The app's calls name no record, so items belong to the calling user;
 * an item keeps the caseId the app sends, if any.
 */
package backend;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Backend.error;
import static backend.Backend.json;
import static backend.TreatApi.str;

public class AssayApi {

    /** The assay domain's data. */
    public static class AssayStore {
        public static class Name {
            public String id;
            public String assayName;
            public List<String> diseaseIds = new ArrayList<>();
        }

        /** An item as AssayResultEntity (id, assayItemId = the name's id, assayName, assayUnit, assayOtherUnit). */
        public static class Item {
            public String id;
            public String userId;
            public String caseId;
            public String assayItemId;
            public String assayName;
            public int assayUnit;
            public String assayOtherUnit;
        }

        /** A dated value of an item. */
        public static class Value {
            public String id;
            public String itemId;
            public String assayTime;
            public String assayNumber;
        }

        public final List<Name> names;
        public final Map<String, Item> items = new LinkedHashMap<>();
        public final Map<String, Value> values = new LinkedHashMap<>();

        public AssayStore(Backend b) {
            names = b.seedList("assayNames", Name.class);
        }

        /** An item's values, newest first. */
        public List<Value> valuesOf(String itemId) {
            List<Value> list = new ArrayList<>();
            for (Value v : values.values()) if (v.itemId.equals(itemId)) list.add(v);
            list.sort(Comparator.comparing((Value v) -> v.assayTime).reversed());
            return list;
        }

        /** An item as AssayResultEntity, with value v (or none). */
        JsonObject row(Item item, Value v) {
            JsonObject row = json("id", item.id, "caseId", item.caseId, "assayItemId", item.assayItemId,
                    "assayName", item.assayName, "assayUnit", item.assayUnit, "assayOtherUnit", item.assayOtherUnit);
            if (v != null) {
                row.addProperty("assayResultId", v.id);
                row.addProperty("assayTime", v.assayTime);
                row.addProperty("assayNumber", v.assayNumber);
            }
            return row;
        }
    }

    public static void register(Backend b) {
        // "所有病例共N项化验项目": the record owner's items, and the newest value's date
        MedicalApi.infoPart("assayList", (backend, record) -> {
            AssayStore s = backend.store(AssayStore.class);
            int count = 0;
            String newest = null;
            for (AssayStore.Item item : s.items.values()) {
                if (!item.userId.equals(record.userId)) continue;
                count++;
                List<AssayStore.Value> values = s.valuesOf(item.id);
                if (!values.isEmpty() && (newest == null || values.get(0).assayTime.compareTo(newest) > 0)) newest = values.get(0).assayTime;
            }
            List<JsonObject> list = new ArrayList<>();
            list.add(json("allCount", count, "maxAssayTime", newest));
            return list;
        });
        b.on("GET", "/sys/business/assay/item/list", r -> {
            AssayStore s = b.store(AssayStore.class);
            List<JsonObject> list = new ArrayList<>();
            for (AssayStore.Item item : s.items.values()) {
                if (!item.userId.equals(r.user().id)) continue;
                List<AssayStore.Value> values = s.valuesOf(item.id);
                list.add(s.row(item, values.isEmpty() ? null : values.get(0)));
            }
            return json("list", list);
        });
        b.on("POST", "/sys/business/assay/item/add", r -> {
            AssayStore s = b.store(AssayStore.class);
            AssayStore.Item item = r.body(AssayStore.Item.class);
            if (item.assayName == null || item.assayName.trim().isEmpty()) throw error("请添加化验项目");
            for (AssayStore.Item each : s.items.values()) {
                if (each.userId.equals(r.user().id) && each.assayName.equals(item.assayName)) throw error("该化验项目已添加");
            }
            item.id = b.newId();
            item.userId = r.user().id;
            s.items.put(item.id, item);
            return s.row(item, null);
        });
        b.on("POST", "/sys/business/assay/item/delete", r -> {
            AssayStore s = b.store(AssayStore.class);
            AssayStore.Item item = own(s, r.need("id"), r);
            s.items.remove(item.id);
            s.values.values().removeIf(v -> v.itemId.equals(item.id));
            return "删除成功";
        });
        b.on("POST", "/sys/business/assay/item/data/add", r -> {
            AssayStore s = b.store(AssayStore.class);
            AssayStore.Item item = own(s, r.need("id"), r);
            AssayStore.Value v = value(r.<JsonObject>body(JsonObject.class));
            v.id = b.newId();
            v.itemId = item.id;
            s.values.put(v.id, v);
            return v.id;
        });
        b.on("POST", "/sys/business/assay/item/data/update", r -> {
            AssayStore s = b.store(AssayStore.class);
            AssayStore.Value old = s.values.get(r.need("id"));
            if (old == null) throw error("该化验结果不存在");
            AssayStore.Item item = own(s, old.itemId, r);
            AssayStore.Value v = value(r.<JsonObject>body(JsonObject.class));
            old.assayTime = v.assayTime;
            old.assayNumber = v.assayNumber;
            JsonObject row = s.row(item, old);
            row.addProperty("id", old.id);
            return row;
        });
        b.on("POST", "/sys/business/assay/item/data/delete", r -> {
            AssayStore s = b.store(AssayStore.class);
            AssayStore.Value v = s.values.get(r.need("id"));
            if (v == null) throw error("该化验结果不存在");
            own(s, v.itemId, r);
            s.values.remove(v.id);
            return "删除成功";
        });
        b.on("GET", "/sys/business/assay/item/data/list", r -> {
            AssayStore s = b.store(AssayStore.class);
            AssayStore.Item item = own(s, r.need("assayItemId"), r);
            // type 1..5: the past 1, 3, 6, 12 or 24 months
            int[] months = {1, 3, 6, 12, 24};
            int type = Math.min(Math.max(r.intParam("type", 1), 1), months.length);
            Calendar from = Calendar.getInstance();
            from.add(Calendar.MONTH, -months[type - 1]);
            List<JsonObject> list = new ArrayList<>();
            for (AssayStore.Value v : s.valuesOf(item.id)) {
                if (list.size() >= r.intParam("size", 800) || !after(v.assayTime, from)) continue;
                JsonObject row = s.row(item, v);
                row.addProperty("id", v.id);
                list.add(row);
            }
            return list;
        });
        b.on("GET", "/sys/business/assay/name/search", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (AssayStore.Name n : b.store(AssayStore.class).names) {
                if (n.assayName.contains(r.need("keyWord"))) found.add(json("id", n.id, "assayName", n.assayName));
            }
            return found;
        });
        b.on("POST", "/sys/business/assay/name/add", r -> {
            AssayStore s = b.store(AssayStore.class);
            String name = r.need("assayName").trim();
            AssayStore.Name n = null;
            for (AssayStore.Name each : s.names) if (each.assayName.equals(name)) n = each;
            if (n == null) {
                n = new AssayStore.Name();
                n.id = b.newId();
                n.assayName = name;
                s.names.add(n);
            }
            return json("id", n.id, "assayName", n.assayName);
        });
        b.on("GET", "/sys/business/recommend/type", r -> {
            String diseaseId = r.need("diseaseId");
            if (r.intParam("type", 1) != 1) throw error("不支持的推荐类型");
            List<JsonObject> list = new ArrayList<>();
            for (AssayStore.Name n : b.store(AssayStore.class).names) {
                if (n.diseaseIds.contains(diseaseId)) list.add(json("id", n.id, "name", n.assayName));
            }
            Store.Disease d = b.store().disease(diseaseId);
            return json("diseaseName", d == null ? null : d.diseaseName, "list0", list);
        });
    }

    private static AssayStore.Item own(AssayStore s, String id, Backend.Request r) {
        AssayStore.Item item = s.items.get(id);
        if (item == null || !item.userId.equals(r.user().id)) throw error("该化验项目不存在");
        return item;
    }

    private static AssayStore.Value value(JsonObject body) {
        AssayStore.Value v = new AssayStore.Value();
        v.assayTime = str(body, "assayTime");
        v.assayNumber = str(body, "assayNumber");
        if (v.assayTime.isEmpty()) throw error("请选择化验日期");
        if (v.assayNumber.isEmpty()) throw error("请输入化验结果");
        return v;
    }

    private static boolean after(String time, Calendar from) {
        try {
            String pattern = time.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
            return !new SimpleDateFormat(pattern, Locale.CHINA).parse(time).before(from.getTime());
        } catch (ParseException e) {
            return true;
        }
    }
}
