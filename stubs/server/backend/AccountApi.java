/*
 * Stand-in for the app's API server, account domain: logins (password, SMS code, WeChat, Alipay
 * through a binding), tokens, registration, passwords, phone changes, third-party bindings, the
 * user role, followed diseases with the disease dictionary search, the app version, and WeChat's
 * own OAuth token call (answered plainly: the openid is derived from the code).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import static backend.Backend.error;
import static backend.Backend.json;

public class AccountApi {

    public static void register(Backend b) {
        // ---- auth ----
        b.open("POST", "/auth/login", r -> {
            String account = r.need("account");
            String password = r.need("password");
            String type = r.param("authType") == null ? "password" : r.param("authType");
            Store store = b.store();
            Store.User user;
            switch (type) {
                case "password":
                    user = store.userByPhone(account);
                    if (user == null || !user.password.equals(password)) throw error("账号或密码错误");
                    break;
                case "smscode":
                    user = store.userByPhone(account);
                    if (user == null) throw error("该手机号未注册");
                    if (!store.useSms(account, password)) throw error("验证码错误");
                    break;
                case "wechat":
                    if (!account.equals(store.wxTokens.get(password))) throw error("微信授权已失效");
                    user = store.userByBinding(type, account);
                    if (user == null) throw error("您还没有绑定账号");
                    break;
                case "alipay":
                    user = store.userByBinding(type, account);
                    if (user == null) throw error("您还没有绑定账号");
                    break;
                default:
                    throw error("不支持的登录方式");
            }
            return store.login(user);
        });
        b.open("POST", "/auth/token/refresh", r -> {
            Store store = b.store();
            String id = store.refreshTokens.remove(r.need("refreshToken"));
            if (id == null) throw error("refreshToken无效");
            return store.login(store.users.get(id));
        });
        b.open("POST", "/auth/sms/login", r -> {
            String phone = r.need("phone");
            if (b.store().userByPhone(phone) == null) throw error("该手机号未注册");
            b.store().sendSms(phone);
            return "验证码已发送";
        });
        b.on("GET", "/auth/user", r -> json("id", r.user().id, "loginId", r.user().phone));

        // ---- public ----
        b.open("POST", "/sys/public/sms/register", r -> {
            String phone = phone(r.need("phone"));
            if (b.store().userByPhone(phone) != null) throw error("该手机号已注册");
            b.store().sendSms(phone);
            return "验证码已发送";
        });
        b.open("POST", "/sys/public/sms/password", r -> {
            String phone = r.need("phone");
            if (b.store().userByPhone(phone) == null) throw error("该手机号未注册");
            b.store().sendSms(phone);
            return "验证码已发送";
        });
        b.open("POST", "/sys/public/register", r -> {
            String phone = phone(r.need("phone"));
            String password = password(r.need("password"));
            Store store = b.store();
            if (store.userByPhone(phone) != null) throw error("该手机号已注册");
            if (!store.useSms(phone, r.need("code"))) throw error("验证码错误");
            return account(store.addUser(phone, password));
        });
        b.open("POST", "/sys/public/password/find", r -> {
            String phone = r.need("phone");
            String password = password(r.need("password"));
            Store store = b.store();
            Store.User user = store.userByPhone(phone);
            if (user == null) throw error("该手机号未注册");
            if (!store.useSms(phone, r.need("code"))) throw error("验证码错误");
            user.password = password;
            return account(user);
        });
        b.open("GET", "/sys/public/third/bind/count", r -> {
            String type = r.need("authType");
            String id = r.need("authUserId");
            int count = 0;
            for (Store.User user : b.store().users.values()) {
                if (id.equals(user.bindings.get(type))) count++;
            }
            return count;
        });
        b.open("GET", "/sys/public/version", r -> {
            Store.Version newest = null;
            for (Store.Version version : b.store().versions) {
                if (newest == null || Integer.parseInt(version.versionNumber) > Integer.parseInt(newest.versionNumber)) {
                    newest = version;
                }
            }
            return newest;
        });
        b.on("GET", "/sys/public/user/info", r -> {
            String id = r.param("userId");
            Store.User user = id == null || id.isEmpty() ? r.user() : b.store().users.get(id);
            if (user == null) throw error("用户不存在");
            return user.profile;
        });

        // ---- system ----
        b.on("POST", "/sys/system/sms/phone", r -> {
            String phone = phone(r.need("phone"));
            if (b.store().userByPhone(phone) != null) throw error("该手机号已被使用");
            b.store().sendSms(phone);
            return "验证码已发送";
        });
        b.on("POST", "/sys/system/password/modify", r -> {
            Store.User me = r.user();
            if (!me.phone.equals(r.need("phone"))) throw error("手机号码不正确");
            if (!me.password.equals(r.need("oldPassword"))) throw error("原密码错误");
            me.password = password(r.need("password"));
            return account(me);
        });
        b.on("POST", "/sys/system/phone/modify", r -> {
            Store.User me = r.user();
            String phone = phone(r.need("phone"));
            Store store = b.store();
            if (store.userByPhone(phone) != null) throw error("该手机号已被使用");
            if (!store.useSms(phone, r.need("code"))) throw error("验证码错误");
            me.phone = phone;
            me.phoneChangedAt = Backend.now();
            return account(me);
        });
        b.on("GET", "/sys/system/phone/record", r ->
                json("createDate", r.user().phoneChangedAt == null ? "" : r.user().phoneChangedAt));
        b.on("GET", "/sys/system/third/bind/check", r -> {
            Store.User user = b.store().userByPhone(r.need("phone"));
            return user != null && user.bindings.containsKey(r.need("authType")) ? 1 : 0;
        });
        b.on("POST", "/sys/system/third/bind", r -> {
            Store.User me = mine(r);
            String type = r.need("authType");
            String id = r.need("authUserId");
            Store.User bound = b.store().userByBinding(type, id);
            if (bound != null && bound != me) throw error("该账号已绑定其他用户");
            me.bindings.put(type, id);
            return "绑定成功";
        });
        b.on("POST", "/sys/system/third/unbind", r -> {
            if (mine(r).bindings.remove(r.need("authType")) == null) throw error("尚未绑定");
            return "解绑成功";
        });
        b.on("POST", "/sys/system/user/role", r -> {
            r.user().profile.addProperty("userRole", r.intParam("userRole", -1));
            return true;
        });

        // ---- followed diseases and the disease dictionary ----
        b.on("GET", "/sys/business/disease/follow/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (Store.FollowedDisease follow : b.store().followedDiseases) {
                if (follow.userId.equals(r.user().id)) list.add(followed(b.store(), follow));
            }
            return list;
        });
        b.on("POST", "/sys/business/disease/follow/add", r -> {
            Store store = b.store();
            Store.Disease disease = store.disease(r.need("diseaseId"));
            if (disease == null) throw error("疾病不存在");
            for (Store.FollowedDisease follow : store.followedDiseases) {
                if (follow.userId.equals(r.user().id) && follow.diseaseId.equals(disease.id)) throw error("已关注该疾病");
            }
            return followed(store, store.followDisease(r.user(), disease.id));
        });
        b.on("POST", "/sys/business/disease/follow/delete", r -> {
            String id = r.need("id");
            boolean removed = b.store().followedDiseases.removeIf(f -> f.id.equals(id) && f.userId.equals(r.user().id));
            if (!removed) throw error("关注不存在");
            return "删除成功";
        });
        b.on("GET", "/sys/business/disease/search", r -> {
            String key = r.param("keyWord") == null ? "" : r.param("keyWord").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (Store.Disease disease : b.store().diseases) {
                if (contains(disease.diseaseName, key) || contains(disease.commonName, key)) {
                    found.add(json("id", disease.id, "diseaseName", disease.diseaseName, "commonName", disease.commonName));
                }
            }
            return r.records(found);
        });

        // ---- WeChat's OAuth API (ApiUrl.BASE_WX), no envelope ----
        b.open("GET", "/wx/oauth2/access_token", r -> {
            // Only the code is read. The appid, secret and grant_type parameters, which WeChat
            // checks, are ignored here. The same code can also be exchanged any number of times,
            // whereas WeChat accepts each code only once.
            String code = r.param("code");
            if (code == null || code.isEmpty()) return Backend.raw(json("errcode", 40029, "errmsg", "invalid code"));
            // The openid is built from the code, so code "abc" gives "wx_abc" and each new code
            // gives a new openid. In WeChat, by contrast, a user's openid stays the same for an
            // app across logins.
            String openid = "wx_" + code;
            String token = UUID.randomUUID().toString();
            b.store().wxTokens.put(token, openid);
            // WeChat's reply also carries expires_in, refresh_token and scope; this one returns
            // only the token and the openid.
            return Backend.raw(json("access_token", token, "openid", openid));
        });
    }

    /** The caller, who must be the account of the phone parameter. */
    private static Store.User mine(Backend.Request r) {
        Store.User me = r.user();
        if (!me.phone.equals(r.need("phone"))) throw error("手机号码不正确");
        return me;
    }

    private static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) throw error("手机号码不正确");
        return phone;
    }

    private static String password(String password) {
        if (password.length() < 6) throw error("密码不能低于6位");
        return password;
    }

    /** As RegisterEntity. */
    private static JsonObject account(Store.User user) {
        return json("id", user.id, "phoneNumber", user.phone);
    }

    /** As FollowMedicalEntity. */
    private static JsonObject followed(Store store, Store.FollowedDisease follow) {
        Store.Disease disease = store.disease(follow.diseaseId);
        return json("id", follow.id, "diseaseName", disease == null ? null : disease.diseaseName);
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(key);
    }
}
