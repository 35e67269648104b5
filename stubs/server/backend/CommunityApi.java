/*
 * Stand-in for the app's API server, community domain: the followed feed (the posts of the users
 * the caller follows, newest first, paged) and the recommended cases and articles (other users'
 * records and all published articles, newest first, paged). Posts: DynamicStore; follows:
 * FollowStore; cases: MedicalStore; articles: ArticleStore; comment counts: CommentStore.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static backend.Backend.json;

public class CommunityApi {

    public static void register(Backend b) {
        b.on("GET", "/sys/business/dynamic/follow/list", r -> {
            Set<String> followed = b.store(FollowStore.class).followed(r.user().id);
            DynamicStore store = b.store(DynamicStore.class);
            List<JsonObject> all = new ArrayList<>();
            for (DynamicStore.Post p : store.posts) {
                if (followed.contains(p.userId) && store.opens(p, r.user().id)) all.add(0, store.post(p, r.user().id));
            }
            return r.records(all);
        });
        b.on("GET", "/sys/business/community/recommend", r -> {
            List<JsonObject> cases = new ArrayList<>();
            for (MedicalStore.Record record : MedicalApi.store(b).records.values()) {
                if (!record.userId.equals(r.user().id)) cases.add(0, MedicalApi.info(b, record));
            }
            List<JsonObject> articles = new ArrayList<>();
            CommentStore comments = b.store(CommentStore.class);
            for (ArticleStore.Article a : b.store(ArticleStore.class).published()) {
                Store.User user = b.store().users.get(a.userId);
                articles.add(json("id", a.id, "title", a.title, "mainContent", a.mainContent,
                        "createDate", a.createDate, "modifyDate", a.modifyDate, "likeNum", a.likes.size(),
                        "commentNum", comments.count(1, a.id), "user", user == null ? null : user.profile));
            }
            return json("cases", r.records(cases).get("records"), "articles", r.records(articles).get("records"));
        });
    }
}
