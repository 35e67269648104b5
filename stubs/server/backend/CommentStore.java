/*
 * Stand-in for the app's API server: the comments of every target (type 1 article, 2 case,
 * 3 friend-circle post, 6 dynamic, 8 lesson), their replies and who liked each. Other domains
 * count and show a target's comments through of(…) and entity(…).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CommentStore {

    public static class Comment {
        public String id;
        public int type;
        public String targetId;
        /** The top-level comment a reply belongs to; null for a top-level comment. */
        public String parentId;
        public String userId;
        /** The user a comment answers; null for none. */
        public String toUserId;
        public String content;
        public String createDate;
        public final Set<String> ups = new LinkedHashSet<>();
    }

    private final Backend backend;
    public final List<Comment> comments = new ArrayList<>();

    public CommentStore(Backend backend) {
        this.backend = backend;
    }

    public Comment get(String id) {
        for (Comment c : comments) if (c.id.equals(id)) return c;
        return null;
    }

    /** The target's top-level comments, newest first. */
    public List<Comment> of(int type, String targetId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.parentId == null && c.type == type && c.targetId.equals(targetId)) list.add(0, c);
        }
        return list;
    }

    /** All comments and replies of the target. */
    public int count(int type, String targetId) {
        int n = 0;
        for (Comment c : comments) if (c.type == type && c.targetId.equals(targetId)) n++;
        return n;
    }

    public List<Comment> replies(Comment parent) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) if (parent.id.equals(c.parentId)) list.add(c);
        return list;
    }

    /** As CommentEntity, seen by viewerId; with its replies when withReplies. */
    public JsonObject entity(Comment c, String viewerId, boolean withReplies) {
        JsonObject json = Backend.json("id", c.id, "content", c.content, "createDate", c.createDate,
                "createUser", c.userId, "createBy", c.userId, "commentSubjectType", c.type, "commentSubjectId", c.targetId,
                "upNum", c.ups.size(), "hasSetGood", c.ups.contains(viewerId), "replyTo", c.toUserId,
                "userInfo", profile(c.userId), "toUser", profile(c.toUserId));
        if (withReplies) {
            List<JsonObject> replies = new ArrayList<>();
            for (Comment r : replies(c)) replies.add(entity(r, viewerId, false));
            json.add("replies", Backend.gson.toJsonTree(replies));
        }
        return json;
    }

    private JsonObject profile(String userId) {
        Store.User user = userId == null ? null : backend.store().users.get(userId);
        return user == null ? null : user.profile;
    }
}
