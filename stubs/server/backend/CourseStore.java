/*
 * Stand-in for the app's API server, course domain data: the seeded courses with their lessons
 * and speakers, and per user: purchases (made only by a test's own call of buy), bills (never
 * paid: the pay stand-ins refuse), bookmarks, learning records and lesson progress. Each lesson's
 * audio is a small WAV generated here and served by the backend under /files/.
 */
package backend;

import com.google.gson.JsonArray;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CourseStore {

    /** A speaker of the seed: becomes a user of the account store with this profile. */
    public static class Speaker {
        public String userId;
        public String nickName;
        public String title;
    }

    /** A course of the seed; learnCount is the seeded base count. */
    public static class Course {
        public String id;
        public String name;
        public String classify;
        public String type;
        public String synopsis;
        public BigDecimal price;
        public String speakerId;
        public int timeLength;
        public int learnCount;
        public int allClassCount;
        public List<Lesson> lessons = new ArrayList<>();
    }

    /** A lesson: seconds is the length of its generated audio, text its manuscript. */
    public static class Lesson {
        public String id;
        public String title;
        public String name;
        public int isFree;
        public int learnCount;
        public int seconds;
        public String text;
    }

    /** A course order; status stays "未支付" (no pay stand-in pays). */
    public static class Bill {
        public String id;
        public String userId;
        public String courseId;
        public BigDecimal amount;
        public int payType;
        public String status;
        public String createDate;
    }

    private final Backend backend;
    public final List<Course> courses;
    /** "userId/courseId" of each bought course. */
    public final Set<String> bought = new HashSet<>();
    public final List<Bill> bills = new ArrayList<>();
    /** userId → bookmarked course ids, oldest first. */
    public final Map<String, List<String>> collects = new HashMap<>();
    /** userId → courseId → time last learned. */
    public final Map<String, Map<String, Long>> records = new HashMap<>();
    /** "userId/lessonId" → percent learned. */
    public final Map<String, Integer> progress = new HashMap<>();

    public CourseStore(Backend backend) {
        this.backend = backend;
        courses = backend.seedList("courses", Course.class);
        Store store = backend.store();
        for (Speaker speaker : backend.seedList("courseSpeakers", Speaker.class)) {
            if (store.users.containsKey(speaker.userId)) continue;
            Store.User user = new Store.User();
            user.id = speaker.userId;
            user.phone = "";
            user.password = Long.toHexString(Double.doubleToLongBits(Math.random()));
            user.profile.addProperty("userId", user.id);
            user.profile.addProperty("nickName", speaker.nickName);
            user.profile.addProperty("userRole", 1);
            JsonArray titles = new JsonArray();
            titles.add(Backend.json("authenticationTitle", speaker.title));
            user.profile.add("userTitles", titles);
            store.users.put(user.id, user);
        }
        for (Course course : courses) {
            for (Lesson lesson : course.lessons) {
                store.files.put(audioFile(lesson), new Store.Upload("audio/wav", wav(lesson.seconds)));
            }
        }
    }

    /** Test hook: marks the course bought by the user (the app itself can't: nothing pays). */
    public void buy(String userId, String courseId) {
        bought.add(userId + "/" + courseId);
    }

    public boolean isBought(String userId, String courseId) {
        return bought.contains(userId + "/" + courseId);
    }

    public Course course(String id) {
        for (Course course : courses) {
            if (course.id.equals(id)) return course;
        }
        return null;
    }

    public boolean isFree(Course course) {
        return course.price == null || course.price.compareTo(BigDecimal.ZERO) <= 0;
    }

    /** The lesson's percent learned by the user, 0 if never. */
    public int progress(String userId, String lessonId) {
        Integer percent = progress.get(userId + "/" + lessonId);
        return percent == null ? 0 : percent;
    }

    public List<String> collected(String userId) {
        return collects.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    public Map<String, Long> records(String userId) {
        return records.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    /** The users with a learning record of the course, beyond the seeded count. */
    public int learners(Course course) {
        int count = course.learnCount;
        for (Map<String, Long> mine : records.values()) {
            if (mine.containsKey(course.id)) count++;
        }
        return count;
    }

    public static String audioFile(Lesson lesson) {
        return "lesson-" + lesson.id + ".wav";
    }

    /** A mono 8 kHz 8-bit WAV of a soft 440 Hz tone, the given seconds long. */
    static byte[] wav(int seconds) {
        int rate = 8000;
        int samples = rate * Math.max(1, seconds);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('R'); out.write('I'); out.write('F'); out.write('F');
        int32(out, 36 + samples);
        out.write('W'); out.write('A'); out.write('V'); out.write('E');
        out.write('f'); out.write('m'); out.write('t'); out.write(' ');
        int32(out, 16);
        int16(out, 1);
        int16(out, 1);
        int32(out, rate);
        int32(out, rate);
        int16(out, 1);
        int16(out, 8);
        out.write('d'); out.write('a'); out.write('t'); out.write('a');
        int32(out, samples);
        for (int i = 0; i < samples; i++) {
            out.write(128 + (int) (20 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return out.toByteArray();
    }

    private static void int32(ByteArrayOutputStream out, int value) {
        int16(out, value & 0xffff);
        int16(out, value >>> 16);
    }

    private static void int16(ByteArrayOutputStream out, int value) {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }
}
