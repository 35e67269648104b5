/*
 * Stand-in for the app's API server: the dynamics store. Moods shared with EditDynamicActivity
 * (the Home feed's friend circle, DynamicEntity) and the posts of the followed feed
 * (FollowDynamicEntity: itemType 11 publishing, 12 collecting, 13 agreeing with an article;
 * 14 creating or updating, 17 collecting, 18 agreeing with a medical record; 15 a treatment
 * rating, 16 a symptom update), each with the users who liked it. Their comments are in
 * CommentStore (type 3 a mood, 6 a post).
 * The feeds' routes read moods/posts here and answer them with mood(…)/post(…), leaving out posts
 * whose article or record the viewer may not open (opens(…)); the domains whose
 * actions make a post call add(…), and drop(…) when the action is taken back.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DynamicStore {

    /** A shared mood; pics as EditDynamicPic {picAddr, picId}. */
    public static class Mood {
        public String id;
        public String userId;
        public int mood;
        public String sfcContent;
        public List<JsonObject> pics = new ArrayList<>();
        public String createDate;
        public final Set<String> ups = new LinkedHashSet<>();
    }

    /** A followed-feed post; targetDesc is the target as JSON text. */
    public static class Post {
        public String id;
        public String userId;
        public int itemType;
        /** The action's verb (发布, 收藏, 赞同, 创建, 更新); null where the app shows its own. */
        public String actionTypeDesc;
        public String targetId;
        public String targetDesc;
        public String createDate;
        public final Set<String> ups = new LinkedHashSet<>();
    }

    private final Backend backend;
    /** Oldest first. */
    public final List<Mood> moods = new ArrayList<>();
    public final List<Post> posts = new ArrayList<>();

    public DynamicStore(Backend backend) {
        this.backend = backend;
    }

    public Post add(String userId, int itemType, String targetId, String targetDesc) {
        return add(userId, itemType, null, targetId, targetDesc);
    }

    public Post add(String userId, int itemType, String actionTypeDesc, String targetId, String targetDesc) {
        Post post = new Post();
        post.id = backend.newId();
        post.userId = userId;
        post.itemType = itemType;
        post.actionTypeDesc = actionTypeDesc;
        post.targetId = targetId;
        post.targetDesc = targetDesc;
        post.createDate = Backend.now();
        posts.add(post);
        return post;
    }

    /** Removes the user's posts of the type about the target (a like or bookmark taken back). */
    public void drop(String userId, int itemType, String targetId) {
        posts.removeIf(p -> p.userId.equals(userId) && p.itemType == itemType && p.targetId.equals(targetId));
    }

    /** Whether viewerId may open the post's article or record: not deleted, not one only its author reads. */
    public boolean opens(Post p, String viewerId) {
        if (p.itemType >= 11 && p.itemType <= 13) {
            return ArticleApi.readable(backend.store(ArticleStore.class).articles.get(p.targetId), viewerId);
        }
        if (p.itemType != 14 && p.itemType != 17 && p.itemType != 18) return true;
        MedicalStore.Record record = backend.store(MedicalStore.class).record(p.targetId);
        return record != null && MedicalApi.readable(record, viewerId);
    }

    public Post post(String id) {
        for (Post post : posts) if (post.id.equals(id)) return post;
        return null;
    }

    public Mood mood(String id) {
        for (Mood mood : moods) if (mood.id.equals(id)) return mood;
        return null;
    }

    /** As DynamicEntity, seen by viewerId. */
    public JsonObject mood(Mood m, String viewerId) {
        return Backend.json("id", m.id, "createDate", m.createDate, "createUser", m.userId, "user", profile(m.userId),
                "sfcContent", m.sfcContent, "pics", m.pics, "mood", m.mood, "ups", ups(m.ups),
                "comment", comments(3, m.id, viewerId));
    }

    /** As FollowDynamicEntity, seen by viewerId. */
    public JsonObject post(Post p, String viewerId) {
        List<JsonObject> comments = comments(6, p.id, viewerId);
        return Backend.json("id", p.id, "itemType", p.itemType, "actionTypeDesc", p.actionTypeDesc,
                "userInfo", profile(p.userId), "targetId", p.targetId, "targetDesc", p.targetDesc,
                "createDate", p.createDate, "up", p.ups.size(), "ups", ups(p.ups),
                "comments", comments.size(), "comment", comments);
    }

    /** As UpUser: createBy the user id, createUser the name. */
    public JsonObject up(String userId) {
        JsonObject profile = profile(userId);
        String name = profile != null && profile.has("nickName") ? profile.get("nickName").getAsString() : "";
        return Backend.json("createBy", userId, "createUser", name);
    }

    private List<JsonObject> ups(Set<String> userIds) {
        List<JsonObject> list = new ArrayList<>();
        for (String userId : userIds) list.add(0, up(userId));
        return list;
    }

    private List<JsonObject> comments(int type, String targetId, String viewerId) {
        CommentStore store = backend.store(CommentStore.class);
        List<JsonObject> list = new ArrayList<>();
        for (CommentStore.Comment c : store.of(type, targetId)) list.add(store.entity(c, viewerId, false));
        return list;
    }

    private JsonObject profile(String userId) {
        Store.User user = backend.store().users.get(userId);
        return user == null ? null : user.profile;
    }
}
