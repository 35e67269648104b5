/*
 * Stand-in for the app's API server: articles (drafts and published, their HTML, topics and the
 * uploaded images they show), who agreed with, disagreed with and bookmarked each, the topics
 * (seeded) and who follows them, and the columns (seeded) and who follows them.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ArticleStore {

    public static class Article {
        public String id;
        public String userId;
        public String title;
        public String content;
        public String mainContent;
        /** 0 draft, 1 published. */
        public int state;
        public List<String> topicIds = new ArrayList<>();
        /** The uploaded files (names under /files/) that the HTML shows. */
        public List<String> images = new ArrayList<>();
        public String createDate;
        public String modifyDate;
        public final Set<String> likes = new LinkedHashSet<>();
        public final Set<String> dislikes = new LinkedHashSet<>();
        public final Set<String> collects = new LinkedHashSet<>();
    }

    /** A topic, as TopicInfoEntity (followers kept apart). */
    public static class Topic {
        public String id;
        public String name;
        public String portraitUrl;
        public String content;
        public transient Set<String> followers = new LinkedHashSet<>();
    }

    /** A column, as ColumnListEntity (followers kept apart). */
    public static class Column {
        public String id;
        public String title;
        public String introduction;
        public String picAddr;
        public int likeNum;
        public int commentNum;
        public int viewTimes;
        public transient Set<String> followers = new LinkedHashSet<>();
    }

    public final Map<String, Article> articles = new LinkedHashMap<>();
    public final Map<String, Topic> topics = new LinkedHashMap<>();
    public final List<Column> columns;

    public ArticleStore(Backend backend) {
        for (Topic t : backend.seedList("topics", Topic.class)) {
            t.followers = new LinkedHashSet<>();
            topics.put(t.id, t);
        }
        columns = backend.seedList("columns", Column.class);
        for (Column c : columns) c.followers = new LinkedHashSet<>();
    }

    /** Published articles, newest first. */
    public List<Article> published() {
        List<Article> list = new ArrayList<>();
        for (Article a : articles.values()) if (a.state == 1) list.add(0, a);
        return list;
    }
}
