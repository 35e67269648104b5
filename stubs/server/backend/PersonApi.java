/*
 * Stand-in for the app's API server, user pages' domain: a user's homepage (profile, counts, main
 * disease, whether the caller follows them), their followers and followings (paged, with the
 * caller's follow state), their posts, their friend-circle moods, their diseases, and the cases
 * the caller collected. Follows: FollowStore; posts and moods: DynamicStore; cases: MedicalStore;
 * diseases and collected cases: PersonStore.
 * It answers user/info with the homepage's counts and diseases, and user/follow with the
 * new-follower message.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Backend.error;
import static backend.Backend.json;

public class PersonApi {

    public static void register(Backend b) {
        b.on("GET", "/sys/business/user/info", r -> {
            Store.User user = b.store().users.get(r.need("userId"));
            if (user == null) throw error("用户不存在");
            FollowStore follows = b.store(FollowStore.class);
            JsonObject info = user.profile.deepCopy();
            info.addProperty("attentiond", follows.follows(r.user().id, user.id));
            info.addProperty("actionNum", follows.followers(user.id).size());
            info.add("userCount", HomeApi.counts(b, user.id));
            info.add("diseaseMines", Backend.gson.toJsonTree(diseases(b, user.id)));
            return info;
        });
        b.on("POST", "/sys/business/user/follow", r -> {
            String me = r.user().id;
            String userId = r.need("userId");
            FollowStore store = b.store(FollowStore.class);
            if (userId.equals(me)) throw error("不能关注自己");
            if (!b.store().users.containsKey(userId)) throw error("用户不存在");
            if (store.follows(me, userId)) throw error("已关注该用户");
            FollowStore.Follow follow = store.follow(me, userId);
            b.store(MessageStore.class).notify(userId, MessageStore.FOLLOW, me, 0, null, null);
            return follow.id;
        });
        b.on("GET", "/sys/business/user/fans/list", r -> r.records(users(b, r, b.store(FollowStore.class).followers(userId(r)))));
        b.on("GET", "/sys/business/user/follow/list", r -> r.records(users(b, r, b.store(FollowStore.class).following(userId(r)))));
        b.on("GET", "/sys/business/dynamic/user/list", r -> {
            String userId = userId(r);
            DynamicStore store = b.store(DynamicStore.class);
            List<JsonObject> list = new ArrayList<>();
            for (DynamicStore.Post p : store.posts) {
                if (p.userId.equals(userId) && store.opens(p, r.user().id)) list.add(0, store.post(p, r.user().id));
            }
            return r.records(list);
        });
        b.on("GET", "/sys/business/circle/user/list", r -> {
            String userId = userId(r);
            DynamicStore store = b.store(DynamicStore.class);
            List<JsonObject> list = new ArrayList<>();
            for (DynamicStore.Mood m : store.moods) {
                if (!m.userId.equals(userId)) continue;
                JsonObject mood = store.mood(m, r.user().id);
                // A reply goes to a comment's author, read as createBy.
                for (JsonElement c : mood.getAsJsonArray("comment")) {
                    c.getAsJsonObject().add("createBy", c.getAsJsonObject().get("createUser"));
                }
                list.add(0, mood);
            }
            return r.records(list);
        });
        b.on("GET", "/sys/business/user/disease/list", r -> diseases(b, userId(r)));
        b.on("GET", "/sys/business/medical/collect/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (String caseId : b.store(PersonStore.class).collected(userId(r))) {
                MedicalStore.Record record = MedicalApi.store(b).record(caseId);
                if (record != null) list.add(0, MedicalApi.info(b, record));
            }
            return r.records(list);
        });
    }

    /** The userId asked for; the caller when absent. */
    private static String userId(Backend.Request r) {
        String id = r.param("userId");
        return id == null || id.isEmpty() ? r.user().id : id;
    }

    /** The user's diseases as MyDiseaseEntity. */
    private static List<JsonObject> diseases(Backend b, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (PersonStore.MyDisease d : b.store(PersonStore.class).diseasesOf(userId)) {
            Store.Disease disease = b.store().disease(d.diseaseId);
            list.add(json("id", d.id, "diseaseId", d.diseaseId, "diseaseName", disease == null ? "" : disease.diseaseName,
                    "startTime", d.startTime, "endTime", d.endTime, "type", d.type));
        }
        return list;
    }

    /** The users of ids, newest follow first, as FollowUserEntity seen by the caller. */
    private static List<JsonObject> users(Backend b, Backend.Request r, List<String> ids) {
        FollowStore follows = b.store(FollowStore.class);
        String me = r.user().id;
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids) {
            Store.User user = b.store().users.get(id);
            if (user == null) continue;
            JsonObject p = user.profile;
            boolean iFollow = follows.follows(me, id);
            list.add(0, json("targetId", id, "name", p.has("nickName") ? p.get("nickName").getAsString() : "",
                    "signture", p.has("signture") ? p.get("signture").getAsString() : null,
                    "portraitUrl", p.has("portraitUrl") ? p.get("portraitUrl").getAsString() : null,
                    "canAttention", !iFollow && !id.equals(me), "attentionEachOther", iFollow && follows.follows(id, me)));
        }
        return list;
    }
}
