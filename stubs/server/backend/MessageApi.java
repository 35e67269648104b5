/*
 * Stand-in for the app's API server, message domain (ApiUrl.BASE_SYSTEM message/…): the list of
 * one type, the unread and read counts, and marking one, one type or all as read.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Backend.error;
import static backend.Backend.json;

public class MessageApi {

    public static void register(Backend b) {
        b.on("GET", "/sys/system/message/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (MessageStore.Msg msg : b.store(MessageStore.class).of(r.user().id, r.intParam("type", 0))) {
                Store.User from = msg.createBy == null ? null : b.store().users.get(msg.createBy);
                list.add(json("id", msg.id, "type", String.valueOf(msg.type), "targetType", msg.targetType,
                        "targetId", msg.targetId, "targetDesc", msg.targetDesc, "content", msg.content,
                        "createDate", msg.createDate, "createBy", msg.createBy,
                        "userInfo", from == null ? null : from.profile));
            }
            return r.records(list);
        });
        b.on("GET", "/sys/system/message/count", r -> {
            String me = r.user().id;
            String[] names = {"sys", "good", "attention", "comment"};
            JsonObject count = json("total", 0);
            for (int type = 0; type < names.length; type++) {
                int unread = 0, read = 0;
                for (MessageStore.Msg msg : b.store(MessageStore.class).of(me, type)) {
                    if (msg.readBy.contains(me)) read++;
                    else unread++;
                }
                count.addProperty(names[type] + "Unread", unread);
                count.addProperty(names[type] + "Readed", read);
                count.addProperty("total", count.get("total").getAsInt() + unread);
            }
            return count;
        });
        b.on("POST", "/sys/system/message/read", r -> {
            String id = r.need("id");
            for (MessageStore.Msg msg : b.store(MessageStore.class).of(r.user().id, -1)) {
                if (msg.id.equals(id)) {
                    msg.readBy.add(r.user().id);
                    return "已读";
                }
            }
            throw error("消息不存在");
        });
        b.on("POST", "/sys/system/message/read/type", r -> read(b, r.user().id, r.intParam("type", -2)));
        b.on("POST", "/sys/system/message/read/all", r -> read(b, r.user().id, -1));
    }

    private static String read(Backend b, String userId, int type) {
        if (type < -1 || type > 3) throw error("参数错误：type");
        for (MessageStore.Msg msg : b.store(MessageStore.class).of(userId, type)) msg.readBy.add(userId);
        return "已读";
    }
}
