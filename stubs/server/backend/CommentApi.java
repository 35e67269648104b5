/*
 * Stand-in for the app's API server, comment domain: post a comment or a reply, list a target's
 * comments with their replies, like or unlike a comment. A comment whose targetId names a comment
 * is a reply to that comment's thread. The commented target's owner gets a comment message.
 */
package backend;

import java.util.ArrayList;
import java.util.List;

import static backend.Backend.error;

public class CommentApi {

    public static void register(Backend b) {
        b.on("POST", "/sys/business/comment/add", r -> {
            CommentStore store = b.store(CommentStore.class);
            String content = r.need("content").trim();
            if (content.isEmpty()) throw error("请输入评论内容");
            CommentStore.Comment c = new CommentStore.Comment();
            c.type = r.intParam("type", 0);
            c.targetId = r.need("targetId");
            CommentStore.Comment parent = store.get(c.targetId);
            if (parent != null) {
                c.parentId = parent.parentId == null ? parent.id : parent.parentId;
                c.type = parent.type;
                c.targetId = parent.targetId;
            }
            String toUserId = r.param("toUserId");
            if (toUserId != null && !toUserId.isEmpty()) {
                if (b.store().users.get(toUserId) == null) throw error("用户不存在");
                c.toUserId = toUserId;
            }
            c.id = b.newId();
            c.userId = r.user().id;
            c.content = content;
            c.createDate = Backend.now();
            store.comments.add(c);
            b.store(MessageStore.class).notifyOwner(MessageStore.COMMENT, c.userId, c.type, c.targetId, content);
            return store.entity(c, c.userId, false);
        });
        b.on("GET", "/sys/business/comment/list", r -> {
            CommentStore store = b.store(CommentStore.class);
            List<Object> list = new ArrayList<>();
            for (CommentStore.Comment c : store.of(r.intParam("type", 0), r.need("targetId"))) {
                list.add(store.entity(c, r.user().id, true));
            }
            return r.records(list);
        });
        b.on("POST", "/sys/business/comment/zan", r -> {
            CommentStore.Comment c = b.store(CommentStore.class).get(r.need("id"));
            if (c == null) throw error("评论不存在");
            if (r.boolParam("zan")) c.ups.add(r.user().id); else c.ups.remove(r.user().id);
            return String.valueOf(c.ups.size());
        });
    }
}
