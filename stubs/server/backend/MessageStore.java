/*
 * Stand-in for the app's API server, message domain's data: the messages (likes, new followers,
 * comments made by other users, and system notices to everyone) and who has read each. Other
 * domains add a message with notify(…) when a user likes, follows or comments.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageStore {

    /** Message types, as the app asks for them. */
    public static final int SYSTEM = 0, LIKE = 1, FOLLOW = 2, COMMENT = 3;

    /** A message; toUserId null = a system notice to every user. */
    public static class Msg {
        public String id;
        public String toUserId;
        public int type;
        public int targetType;
        public String targetId;
        public String targetDesc;
        public String content;
        public String createDate;
        public String createBy;
        public final Set<String> readBy = new HashSet<>();
    }

    /** Seeded notice, as in backend-seed.json "systemNotices". */
    static class Notice {
        String content;
        String createDate;
    }

    private final Backend backend;
    /** Oldest first. */
    public final List<Msg> messages = new ArrayList<>();

    public MessageStore(Backend backend) {
        this.backend = backend;
        for (Notice notice : backend.seedList("systemNotices", Notice.class)) {
            Msg msg = new Msg();
            msg.id = backend.newId();
            msg.type = SYSTEM;
            msg.content = notice.content;
            msg.createDate = notice.createDate;
            messages.add(msg);
        }
    }

    /**
     * A message to toUserId about fromUserId's like, follow or comment on a target; desc is the
     * target as the app reads targetDesc: {title, like, comment, content (the comment's text)}.
     */
    public Msg notify(String toUserId, int type, String fromUserId, int targetType, String targetId, JsonObject desc) {
        Msg msg = new Msg();
        msg.id = backend.newId();
        msg.toUserId = toUserId;
        msg.type = type;
        msg.createBy = fromUserId;
        msg.targetType = targetType;
        msg.targetId = targetId;
        msg.targetDesc = desc == null ? null : desc.toString();
        msg.createDate = Backend.now();
        messages.add(msg);
        return msg;
    }

    /** The user's messages of the type (type < 0: all), newest first. */
    public List<Msg> of(String userId, int type) {
        List<Msg> list = new ArrayList<>();
        for (Msg msg : messages) {
            if ((msg.toUserId == null || msg.toUserId.equals(userId)) && (type < 0 || msg.type == type)) list.add(0, msg);
        }
        return list;
    }
}
