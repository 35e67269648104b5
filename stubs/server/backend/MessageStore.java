/*
 * Stand-in for the app's API server, message domain's data: the messages (likes, new followers,
 * comments made by other users, and system notices to everyone) and who has read each. Other
 * domains add a message with notify(…) when a user follows, and with notifyOwner(…) when a user
 * likes or comments on a target.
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

    /**
     * A like or comment message (content: the comment's text, null for a like) to the owner of
     * the target, which is a comment target type (CommentStore: 1 article, 2 report, 3 mood, 6 post),
     * with the target as the app reads targetType and targetDesc; none to a user about their own
     * action, nor for a target not found.
     */
    public void notifyOwner(int type, String fromUserId, int targetType, String targetId, String content) {
        int comments = backend.store(CommentStore.class).count(targetType, targetId);
        JsonObject desc = Backend.json("comment", comments, "content", content);
        DynamicStore dynamics = backend.store(DynamicStore.class);
        ArticleStore.Article a = targetType == 1 ? backend.store(ArticleStore.class).articles.get(targetId) : null;
        MedicalStore.Record record = targetType == 2 ? backend.store(MedicalStore.class).record(targetId) : null;
        DynamicStore.Mood m = targetType == 3 ? dynamics.mood(targetId) : null;
        DynamicStore.Post p = targetType == 6 ? dynamics.post(targetId) : null;
        String owner = null;
        if (a != null) {
            owner = a.userId;
            desc.addProperty("title", a.title);
            desc.addProperty("like", a.likes.size());
        } else if (record != null) {
            ReportStore reports = backend.store(ReportStore.class);
            Store.Disease disease = backend.store().disease(record.diseaseId);
            owner = record.userId;
            desc.addProperty("title", disease == null ? "" : disease.diseaseName);
            desc.addProperty("like", reports.count(reports.zans, record.id));
        } else if (m != null) {
            owner = m.userId;
            desc.addProperty("title", m.sfcContent);
            desc.addProperty("like", m.ups.size());
        } else if (p != null) {
            owner = p.userId;
            // the app opens a post as a rating's (4) or a symptom update's (5)
            targetType = p.itemType == 16 ? 5 : 4;
            desc.addProperty("desc", p.targetDesc);
            desc.addProperty("like", p.ups.size());
        }
        if (owner != null && !owner.equals(fromUserId)) notify(owner, type, fromUserId, targetType, targetId, desc);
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
