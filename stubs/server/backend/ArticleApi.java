/*
 * Stand-in for the app's API server, article domain: articles (save as draft or publish, update,
 * publish, delete, detail, lists by author, drafts, bookmarks), agree/disagree/bookmark flags
 * (publishing, agreeing and bookmarking are posts of the followed feed),
 * topics (list, info, follow, followed list, a topic's articles and its essence: those with at
 * least one agree, most agreed first) and columns (recommended, followed).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Backend.error;
import static backend.Backend.json;

public class ArticleApi {

    /** The body of saveArticle/updateArticle, as EditArticleEntity. */
    static class Edit {
        String id;
        String title;
        String content;
        String mainContent;
        int type;
        List<String> topicIds;
    }

    public static void register(Backend b) {
        // ---- articles ----
        b.on("POST", "/sys/business/article/add", r -> {
            Edit e = r.body(Edit.class);
            ArticleStore.Article a = new ArticleStore.Article();
            a.id = b.newId();
            a.userId = r.user().id;
            a.createDate = Backend.now();
            fill(b, a, e);
            b.store(ArticleStore.class).articles.put(a.id, a);
            if (a.state == 1) post(b, a, a.userId, 11, "发布");
            return edit(a);
        });
        b.on("POST", "/sys/business/article/update", r -> {
            Edit e = r.body(Edit.class);
            ArticleStore.Article a = mine(b, r, e.id);
            boolean wasPublished = a.state == 1;
            fill(b, a, e);
            if (!wasPublished && a.state == 1) post(b, a, a.userId, 11, "发布");
            return edit(a);
        });
        b.on("POST", "/sys/business/article/publish", r -> {
            ArticleStore.Article a = mine(b, r, r.need("id"));
            if (a.title.trim().isEmpty() || a.content.trim().isEmpty()) throw error("请输入内容和标题");
            if (a.state != 1) post(b, a, a.userId, 11, "发布");
            a.state = 1;
            a.modifyDate = Backend.now();
            return edit(a);
        });
        b.on("POST", "/sys/business/article/delete", r -> {
            ArticleStore.Article a = mine(b, r, r.need("id"));
            b.store(ArticleStore.class).articles.remove(a.id);
            return "删除成功";
        });
        b.on("GET", "/sys/business/article/info", r -> {
            ArticleStore.Article a = visible(b, r, r.need("id"));
            String me = r.user().id;
            CommentStore comments = b.store(CommentStore.class);
            List<Object> top = new ArrayList<>();
            for (CommentStore.Comment c : comments.of(1, a.id)) top.add(comments.entity(c, me, true));
            return json("id", a.id, "title", a.title, "content", a.content, "modifyDate", a.modifyDate,
                    "likeNum", a.likes.size(), "commentNum", comments.count(1, a.id),
                    "hasSetGood", a.likes.contains(me), "hasSetBad", a.dislikes.contains(me),
                    "hasCollected", a.collects.contains(me), "state", a.state,
                    "comment", top, "topics", topics(b, a));
        });
        b.on("GET", "/sys/business/article/list", r -> {
            String userId = r.param("userId") == null || r.param("userId").isEmpty() ? r.user().id : r.param("userId");
            List<Object> list = new ArrayList<>();
            for (ArticleStore.Article a : b.store(ArticleStore.class).published()) {
                if (a.userId.equals(userId)) list.add(item(b, a));
            }
            return r.records(list);
        });
        b.on("GET", "/sys/business/article/draft/list", r -> {
            List<Object> list = new ArrayList<>();
            for (ArticleStore.Article a : b.store(ArticleStore.class).articles.values()) {
                if (a.state == 0 && a.userId.equals(r.user().id)) list.add(0, item(b, a));
            }
            return r.records(list);
        });
        b.on("GET", "/sys/business/article/collect/list", r -> {
            String userId = r.param("userId") == null || r.param("userId").isEmpty() ? r.user().id : r.param("userId");
            List<Object> list = new ArrayList<>();
            for (ArticleStore.Article a : b.store(ArticleStore.class).published()) {
                if (a.collects.contains(userId)) list.add(item(b, a));
            }
            return r.records(list);
        });
        b.on("POST", "/sys/business/article/zan", r -> mark(b, r, "zan"));
        b.on("POST", "/sys/business/article/cai", r -> mark(b, r, "cai"));
        b.on("POST", "/sys/business/article/collect", r -> mark(b, r, "collect"));

        // ---- topics ----
        b.on("GET", "/sys/business/topic/list", r -> r.records(new ArrayList<>(b.store(ArticleStore.class).topics.values())));
        b.on("POST", "/sys/business/topic/add", r -> {
            ArticleStore store = b.store(ArticleStore.class);
            String name = r.need("name").trim();
            for (ArticleStore.Topic t : store.topics.values()) if (t.name.equals(name)) throw error("话题已存在");
            ArticleStore.Topic t = new ArticleStore.Topic();
            t.id = b.newId();
            t.name = name;
            t.content = r.param("content");
            store.topics.put(t.id, t);
            return t;
        });
        b.on("GET", "/sys/business/topic/info", r -> {
            ArticleStore.Topic t = topic(b, r.need("topicId"));
            return json("id", t.id, "name", t.name, "portraitUrl", t.portraitUrl, "content", t.content,
                    "attentionNum", t.followers.size(), "canAttention", !t.followers.contains(r.user().id));
        });
        b.on("POST", "/sys/business/topic/follow", r -> {
            if (!topic(b, r.need("topicId")).followers.add(r.user().id)) throw error("已关注该话题");
            return "关注成功";
        });
        b.on("POST", "/sys/business/topic/follow/cancel", r -> {
            if (!topic(b, r.need("topicId")).followers.remove(r.user().id)) throw error("未关注该话题");
            return "取消成功";
        });
        b.on("GET", "/sys/business/topic/follow/list", r -> {
            String userId = r.param("userId") == null || r.param("userId").isEmpty() ? r.user().id : r.param("userId");
            List<Object> list = new ArrayList<>();
            for (ArticleStore.Topic t : b.store(ArticleStore.class).topics.values()) {
                if (t.followers.contains(userId)) list.add(t);
            }
            return r.records(list);
        });
        b.on("GET", "/sys/business/topic/article/list", r -> r.records(topicArticles(b, topic(b, r.need("topicId")), false)));
        b.on("GET", "/sys/business/topic/article/essence", r -> r.records(topicArticles(b, topic(b, r.need("topicId")), true)));

        // ---- columns ----
        b.on("GET", "/sys/business/column/recommend", r -> r.records(b.store(ArticleStore.class).columns));
        b.on("GET", "/sys/business/column/follow/list", r -> {
            String userId = r.param("userId") == null || r.param("userId").isEmpty() ? r.user().id : r.param("userId");
            List<Object> list = new ArrayList<>();
            for (ArticleStore.Column c : b.store(ArticleStore.class).columns) {
                if (c.followers.contains(userId)) list.add(c);
            }
            return r.records(list);
        });
    }

    private static final Pattern IMG = Pattern.compile("<img[^>]*src=\"([^\"]*)\"");

    private static void fill(Backend b, ArticleStore.Article a, Edit e) {
        if (e.type != 0 && e.type != 1) throw error("参数错误：type");
        if (e.title == null) e.title = "";
        if (e.content == null) e.content = "";
        boolean empty = e.title.trim().isEmpty() || e.content.trim().isEmpty();
        if (e.type == 1 ? empty : e.title.trim().isEmpty() && e.content.trim().isEmpty()) throw error("请输入内容和标题");
        List<String> topicIds = e.topicIds == null ? new ArrayList<>() : e.topicIds;
        for (String id : topicIds) topic(b, id);
        List<String> images = new ArrayList<>();
        Matcher m = IMG.matcher(e.content);
        while (m.find()) {
            String src = m.group(1);
            if (src.startsWith(b.url() + "files/")) {
                String file = src.substring((b.url() + "files/").length());
                if (!b.store().files.containsKey(file)) throw error("图片不存在");
                images.add(file);
            }
        }
        a.title = e.title.trim();
        a.content = e.content;
        a.mainContent = e.mainContent;
        a.state = e.type;
        a.topicIds = new ArrayList<>(topicIds);
        a.images = images;
        a.modifyDate = Backend.now();
    }

    private static Object edit(ArticleStore.Article a) {
        return json("id", a.id, "title", a.title, "content", a.content, "mainContent", a.mainContent,
                "type", a.state, "topicIds", a.topicIds);
    }

    /** As ArticleEntity. */
    private static JsonObject item(Backend b, ArticleStore.Article a) {
        Store.User author = b.store().users.get(a.userId);
        return json("id", a.id, "title", a.title, "mainContent", a.mainContent, "createDate", a.createDate,
                "modifyDate", a.modifyDate, "likeNum", a.likes.size(),
                "commentNum", b.store(CommentStore.class).count(1, a.id), "user", author == null ? null : author.profile);
    }

    private static List<Object> topics(Backend b, ArticleStore.Article a) {
        List<Object> list = new ArrayList<>();
        for (String id : a.topicIds) {
            ArticleStore.Topic t = b.store(ArticleStore.class).topics.get(id);
            if (t != null) list.add(json("id", t.id, "name", t.name));
        }
        return list;
    }

    private static List<Object> topicArticles(Backend b, ArticleStore.Topic t, boolean essence) {
        List<ArticleStore.Article> found = new ArrayList<>();
        for (ArticleStore.Article a : b.store(ArticleStore.class).published()) {
            if (a.topicIds.contains(t.id) && (!essence || !a.likes.isEmpty())) found.add(a);
        }
        if (essence) found.sort((x, y) -> y.likes.size() - x.likes.size());
        List<Object> list = new ArrayList<>();
        for (ArticleStore.Article a : found) list.add(item(b, a));
        return list;
    }

    private static Object mark(Backend b, Backend.Request r, String what) {
        ArticleStore.Article a = visible(b, r, r.need("id"));
        java.util.Set<String> set = what.equals("zan") ? a.likes : what.equals("cai") ? a.dislikes : a.collects;
        String me = r.user().id;
        // agreeing (13) and bookmarking (12) are posts of the followed feed; disagreeing is not
        int itemType = what.equals("zan") ? 13 : what.equals("collect") ? 12 : 0;
        if (!r.boolParam(what)) {
            if (set.remove(me) && itemType != 0) b.store(DynamicStore.class).drop(me, itemType, a.id);
        } else if (set.add(me) && itemType != 0) {
            post(b, a, me, itemType, itemType == 13 ? "赞同" : "收藏");
            if (itemType == 13) b.store(MessageStore.class).notifyOwner(MessageStore.LIKE, me, 1, a.id, null);
        }
        return String.valueOf(set.size());
    }

    /** A post of the followed feed by userId about the article, as FollowArticleData. */
    private static void post(Backend b, ArticleStore.Article a, String userId, int itemType, String action) {
        b.store(DynamicStore.class).add(userId, itemType, action, a.id,
                json("title", a.title, "mainContent", a.mainContent, "createBy", a.userId).toString());
    }

    private static ArticleStore.Topic topic(Backend b, String id) {
        ArticleStore.Topic t = b.store(ArticleStore.class).topics.get(id);
        if (t == null) throw error("话题不存在");
        return t;
    }

    /** A published article, or the caller's own draft. */
    private static ArticleStore.Article visible(Backend b, Backend.Request r, String id) {
        ArticleStore.Article a = b.store(ArticleStore.class).articles.get(id);
        if (!readable(a, r.user().id)) throw error("文章不存在");
        return a;
    }

    /** Whether userId may open the article: it exists and is published or theirs. */
    static boolean readable(ArticleStore.Article a, String userId) {
        return a != null && (a.state == 1 || a.userId.equals(userId));
    }

    private static ArticleStore.Article mine(Backend b, Backend.Request r, String id) {
        ArticleStore.Article a = id == null ? null : b.store(ArticleStore.class).articles.get(id);
        if (a == null) throw error("文章不存在");
        if (!a.userId.equals(r.user().id)) throw error("只能修改自己的文章");
        return a;
    }
}
