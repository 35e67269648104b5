/*
 * Stand-in for the app's API server: its in-memory data for accounts and what every domain shares
 * (users, passwords, tokens, SMS codes, third-party bindings, uploaded files, the disease
 * dictionary, followed diseases, app versions). Plain public maps and lists, so a test can read
 * and mark them. Other domains keep theirs in their own store class (Backend.store(Class)).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Store {

    public static class User {
        public String id;
        public String phone;
        public String password;
        /**
         * The profile getPublicUserInfo answers, as BaseUserInfo's JSON: userId = id; userRole
         * (an int) absent until chosen. Mark it with e.g. profile.addProperty("userRole", 0).
         */
        public final JsonObject profile = new JsonObject();
        /** authType ("wechat", "alipay") → the third-party user id bound to this account. */
        public final Map<String, String> bindings = new HashMap<>();
        /** When the phone was last changed (yyyy-MM-dd HH:mm:ss), null = never. */
        public String phoneChangedAt;
    }

    /** A disease class, as DiseaseClassInfo. */
    public static class DiseaseClass {
        public String id;
        public String name;
        public String content;
    }

    /** A disease of the dictionary (as DiseaseNameEntity); classId is its DiseaseClass. */
    public static class Disease {
        public String id;
        public String diseaseName;
        public String commonName;
        public String classId;
    }

    /** A disease that a user follows; id is the follow record. */
    public static class FollowedDisease {
        public String id;
        public String userId;
        public String diseaseId;
    }

    /** An app version, as VersionModel. */
    public static class Version {
        public String versionNumber;
        public String versionName;
        public String versionDescribe;
        public String downloadLink;
        public int isMustUpdate;
    }

    /** The tokens of a login, as AuthLoginEntity. */
    public static class Tokens {
        public String access_token;
        public String refresh_token;
    }

    public static class Upload {
        public final String contentType;
        public final byte[] bytes;

        public Upload(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final Backend backend;
    private final Random random = new Random();

    /** id → user. */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** access token → user id. */
    public final Map<String, String> tokens = new HashMap<>();
    /** refresh token → user id. */
    public final Map<String, String> refreshTokens = new HashMap<>();
    /** phone → the last SMS code sent to it. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** WeChat access token handed out by the stand-in of WeChat's API → openid. */
    public final Map<String, String> wxTokens = new HashMap<>();
    /** file name (as in /files/<name>) → content. */
    public final Map<String, Upload> files = new HashMap<>();
    public final List<FollowedDisease> followedDiseases = new ArrayList<>();
    public final List<DiseaseClass> diseaseClasses;
    public final List<Disease> diseases;
    /** The app versions published; getNewVersion answers the highest versionNumber. */
    public final List<Version> versions;

    Store(Backend backend) {
        this.backend = backend;
        diseaseClasses = backend.seedList("diseaseClasses", DiseaseClass.class);
        diseases = backend.seedList("diseases", Disease.class);
        versions = backend.seedList("versions", Version.class);
    }

    public User addUser(String phone, String password) {
        User user = new User();
        user.id = backend.newId();
        user.phone = phone;
        user.password = password;
        user.profile.addProperty("userId", user.id);
        users.put(user.id, user);
        return user;
    }

    public User userByPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) return user;
        }
        return null;
    }

    /** The user bound to this third-party id, or null. */
    public User userByBinding(String authType, String authUserId) {
        for (User user : users.values()) {
            if (authUserId != null && authUserId.equals(user.bindings.get(authType))) return user;
        }
        return null;
    }

    /** New access and refresh tokens for the user. */
    public Tokens login(User user) {
        Tokens tokens = new Tokens();
        tokens.access_token = UUID.randomUUID().toString();
        tokens.refresh_token = UUID.randomUUID().toString();
        this.tokens.put(tokens.access_token, user.id);
        refreshTokens.put(tokens.refresh_token, user.id);
        return tokens;
    }

    /** Makes and keeps a new 6-digit code for the phone. */
    public String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** True when code is the phone's last code; a code serves once. */
    public boolean useSms(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    public Disease disease(String id) {
        for (Disease disease : diseases) {
            if (disease.id.equals(id)) return disease;
        }
        return null;
    }

    public DiseaseClass diseaseClass(String id) {
        for (DiseaseClass info : diseaseClasses) {
            if (info.id.equals(id)) return info;
        }
        return null;
    }

    public FollowedDisease followDisease(User user, String diseaseId) {
        FollowedDisease follow = new FollowedDisease();
        follow.id = backend.newId();
        follow.userId = user.id;
        follow.diseaseId = diseaseId;
        followedDiseases.add(follow);
        return follow;
    }
}
