/*
 * Stand-in for the app's API server, course domain: course lists (recommended, bought, bookmarked,
 * created, a user's, the search's list), a course's detail with its lessons and speaker, lesson
 * detail, bookmarks, learning records and progress, and course bills (lesson comments:
 * CommentStore, type 8). A bill is answered with the pay parameters of an order that stays
 * unpaid: the pay stand-ins refuse to pay, so only a test's own call (CourseStore.buy) marks a
 * course bought. Unbought paid courses don't hand out the audio of their lessons that aren't free.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.Backend.error;
import static backend.Backend.json;

public class CourseApi {

    public static void register(Backend b) {
        SearchApi.courses = x -> {
            List<JsonObject> all = new ArrayList<>();
            for (CourseStore.Course course : store(x).courses) all.add(detail(x, null, course));
            return all;
        };
        b.on("GET", "/sys/business/course/recommend", r -> {
            List<CourseStore.Course> all = new ArrayList<>(store(b).courses);
            all.sort(Comparator.comparingInt(c -> -store(b).learners(c)));
            return r.records(courses(b, r, all));
        });
        b.on("GET", "/sys/business/course/bought/list", r -> {
            List<CourseStore.Course> mine = new ArrayList<>();
            for (CourseStore.Course course : store(b).courses) {
                if (store(b).isBought(r.user().id, course.id)) mine.add(course);
            }
            return courses(b, r, mine);
        });
        b.on("GET", "/sys/business/course/learn/recent", r -> {
            List<Map.Entry<String, Long>> entries = new ArrayList<>(store(b).records(r.user().id).entrySet());
            entries.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
            List<CourseStore.Course> recent = new ArrayList<>();
            for (Map.Entry<String, Long> entry : entries) recent.add(store(b).course(entry.getKey()));
            return courses(b, r, recent);
        });
        b.on("POST", "/sys/business/course/learn/clean", r -> {
            store(b).records(r.user().id).clear();
            return "已清除";
        });
        b.on("POST", "/sys/business/course/learn/progress", r -> {
            CourseStore.Course course = course(b, r.need("courseId"));
            CourseStore.Lesson lesson = lesson(course, r.need("subCourseId"));
            String me = r.user().id;
            if (!playable(b, me, course, lesson)) throw error("请购买课程");
            int percent = r.intParam("progress", 0);
            if (percent < 1 || percent > 100) throw error("进度不正确");
            store(b).progress.put(me + "/" + lesson.id, percent);
            store(b).records(me).put(course.id, System.nanoTime());
            return String.valueOf(percent);
        });
        b.on("GET", "/sys/business/course/info", r -> detail(b, r.user().id, course(b, r.need("id"))));
        b.on("GET", "/sys/business/course/sub/info", r -> {
            String id = r.need("id");
            for (CourseStore.Course course : store(b).courses) {
                for (CourseStore.Lesson lesson : course.lessons) {
                    if (lesson.id.equals(id)) {
                        if (!playable(b, r.user().id, course, lesson)) throw error("请购买课程");
                        return json("id", lesson.id, "type", course.type);
                    }
                }
            }
            throw error("课程不存在");
        });
        b.on("POST", "/sys/business/course/collect", r -> {
            CourseStore.Course course = course(b, r.need("id"));
            List<String> mine = store(b).collected(r.user().id);
            if (mine.contains(course.id)) throw error("已收藏该课程");
            mine.add(course.id);
            return course.id;
        });
        b.on("POST", "/sys/business/course/collect/cancel", r -> {
            String id = r.need("id");
            if (!store(b).collected(r.user().id).remove(id)) throw error("未收藏该课程");
            return id;
        });
        b.on("GET", "/sys/business/course/collect/list", r -> {
            List<CourseStore.Course> mine = new ArrayList<>();
            List<String> ids = store(b).collected(r.user().id);
            for (int i = ids.size() - 1; i >= 0; i--) mine.add(store(b).course(ids.get(i)));
            return r.records(courses(b, r, mine)).get("records");
        });
        b.on("GET", "/sys/business/course/create/list", r -> r.records(courses(b, r, bySpeaker(b, r.user().id))));
        b.on("GET", "/sys/business/course/user/list", r -> {
            String userId = r.param("userId");
            return r.records(courses(b, r, bySpeaker(b, userId == null || userId.isEmpty() ? r.user().id : userId)));
        });
        b.on("POST", "/sys/business/bill/course", r -> {
            CourseStore.Course course = course(b, r.need("courseId"));
            String me = r.user().id;
            if (store(b).isFree(course)) throw error("免费课程无需购买");
            if (store(b).isBought(me, course.id)) throw error("已购买该课程");
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.need("amount"));
            } catch (NumberFormatException e) {
                throw error("金额不正确");
            }
            if (amount.compareTo(course.price) != 0) throw error("金额不正确");
            int payType = r.intParam("payType", 0);
            if (payType != 1 && payType != 2) throw error("不支持的支付方式");
            CourseStore.Bill bill = new CourseStore.Bill();
            bill.id = b.newId();
            bill.userId = me;
            bill.courseId = course.id;
            bill.amount = amount;
            bill.payType = payType;
            bill.status = "未支付";
            bill.createDate = Backend.now();
            store(b).bills.add(bill);
            return payType == 1 ? wxParams(bill) : aliOrder(bill, course);
        });
    }

    private static CourseStore store(Backend b) {
        return b.store(CourseStore.class);
    }

    private static CourseStore.Course course(Backend b, String id) {
        CourseStore.Course course = store(b).course(id);
        if (course == null) throw error("课程不存在");
        return course;
    }

    private static CourseStore.Lesson lesson(CourseStore.Course course, String id) {
        for (CourseStore.Lesson lesson : course.lessons) {
            if (lesson.id.equals(id)) return lesson;
        }
        throw error("课时不存在");
    }

    private static List<CourseStore.Course> bySpeaker(Backend b, String userId) {
        List<CourseStore.Course> found = new ArrayList<>();
        for (CourseStore.Course course : store(b).courses) {
            if (course.speakerId.equals(userId)) found.add(course);
        }
        return found;
    }

    private static boolean playable(Backend b, String userId, CourseStore.Course course, CourseStore.Lesson lesson) {
        return store(b).isFree(course) || lesson.isFree == 1 || store(b).isBought(userId, course.id)
                || course.speakerId.equals(userId);
    }

    private static List<JsonObject> courses(Backend b, Backend.Request r, List<CourseStore.Course> list) {
        List<JsonObject> out = new ArrayList<>();
        for (CourseStore.Course course : list) out.add(detail(b, r.user().id, course));
        return out;
    }

    /** A course as CourseDetailEntity/CourseEntity, seen by the user me (null: by nobody). */
    private static JsonObject detail(Backend b, String me, CourseStore.Course course) {
        CourseStore store = store(b);
        JsonObject speaker = b.store().users.get(course.speakerId).profile.deepCopy();
        speaker.addProperty("attentiond", b.store(FollowStore.class).follows(me, course.speakerId));
        JsonArray lessons = new JsonArray();
        for (CourseStore.Lesson lesson : course.lessons) {
            int learners = lesson.learnCount;
            for (String key : store.progress.keySet()) {
                if (key.endsWith("/" + lesson.id)) learners++;
            }
            lessons.add(json("id", lesson.id, "title", lesson.title, "name", lesson.name,
                    "isFree", lesson.isFree, "type", "2", "learnCount", String.valueOf(learners),
                    "learnProgress", store.progress(me, lesson.id), "contentAudioArticle", lesson.text,
                    "commentNum", b.store(CommentStore.class).count(8, lesson.id),
                    "contentAudio", playable(b, me, course, lesson) ? b.url() + "files/" + CourseStore.audioFile(lesson) : null));
        }
        return json("id", course.id, "name", course.name, "classify", course.classify, "type", course.type,
                "synopsis", course.synopsis, "price", course.price, "speakerId", course.speakerId,
                "speakerUser", speaker, "timeLength", course.timeLength, "learnCount", store.learners(course),
                "classCount", course.lessons.size(), "allClassCount", course.allClassCount,
                "classUserRespList", lessons,
                "isCollection", store.collected(me).contains(course.id) ? 1 : 0,
                "buyStatus", store.isBought(me, course.id) ? 1 : 0);
    }

    /** WeChat Pay's app parameters of the bill, as a JSON string. */
    private static String wxParams(CourseStore.Bill bill) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String prepayId = "wx" + bill.id;
        // The sign is the uppercase hex MD5 of these fields alone. WeChat Pay's own signing
        // appends the merchant's API key before hashing, so WeChat would not accept this sign; it
        // only gives the app a well-formed parameter set.
        String sign = md5("appid=YOUR_WX_APP_ID&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000109&prepayid="
                + prepayId + "&timestamp=" + timestamp);
        return Backend.gson.toJson(json("appid", "YOUR_WX_APP_ID", "partnerid", "1900000109", "prepayid", prepayId,
                "noncestr", nonce, "timestamp", timestamp, "package", "Sign=WXPay", "sign", sign));
    }

    /** Alipay's order string of the bill. */
    private static String aliOrder(CourseStore.Bill bill, CourseStore.Course course) {
        String content = Backend.gson.toJson(json("out_trade_no", bill.id, "total_amount", bill.amount.toPlainString(),
                "subject", course.name, "product_code", "QUICK_MSECURITY_PAY"));
        // Alipay's order string carries sign and sign_type fields and URL-encoded values. This one
        // has neither and its biz_content is raw JSON, so Alipay would refuse it.
        return "app_id=YOUR_ALIPAY_APP_ID&biz_content=" + content + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&out_trade_no=" + bill.id + "&timestamp=" + bill.createDate + "&version=1.0";
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02X", x));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
