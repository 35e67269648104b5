/*
 * Stand-in for the app's API server, dynamics domain: share a mood (publishDynamic), read a
 * followed-feed post, like (its author gets a like message) and unlike it. Store: DynamicStore (the feeds read it too).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Backend.error;

public class DynamicApi {

    public static void register(Backend b) {
        b.on("POST", "/sys/business/circle/add", r -> {
            JsonObject body = r.json().isJsonObject() ? r.json().getAsJsonObject() : new JsonObject();
            DynamicStore.Mood mood = new DynamicStore.Mood();
            mood.mood = body.has("mood") ? body.get("mood").getAsInt() : -1;
            if (mood.mood < 0 || mood.mood > 4) throw error("请选择心情");
            mood.sfcContent = body.has("sfcContent") ? body.get("sfcContent").getAsString().trim() : "";
            if (body.has("pics")) {
                for (JsonElement pic : body.getAsJsonArray("pics")) {
                    if (pic.isJsonObject() && pic.getAsJsonObject().has("picAddr")) mood.pics.add(pic.getAsJsonObject());
                }
            }
            if (mood.sfcContent.isEmpty() && mood.pics.isEmpty()) throw error("请输入内容");
            mood.id = b.newId();
            mood.userId = r.user().id;
            mood.createDate = Backend.now();
            store(b).moods.add(mood);
            return mood.id;
        });
        b.on("GET", "/sys/business/dynamic/info", r -> store(b).post(post(b, r), r.user().id));
        b.on("POST", "/sys/business/dynamic/zan", r -> {
            DynamicStore.Post post = post(b, r);
            if (!post.ups.add(r.user().id)) throw error("已经点过赞了");
            b.store(MessageStore.class).notifyOwner(MessageStore.LIKE, r.user().id, 6, post.id, null);
            JsonObject up = store(b).up(r.user().id);
            up.addProperty("circleId", post.id);
            return up;
        });
        b.on("POST", "/sys/business/dynamic/zan/cancel", r -> {
            DynamicStore.Post post = post(b, r);
            if (!post.ups.remove(r.user().id)) throw error("还没有点赞");
            return String.valueOf(post.ups.size());
        });
    }

    public static DynamicStore store(Backend b) {
        return b.store(DynamicStore.class);
    }

    private static DynamicStore.Post post(Backend b, Backend.Request r) {
        DynamicStore.Post post = store(b).post(r.need("id"));
        if (post == null) throw error("动态不存在");
        return post;
    }
}
