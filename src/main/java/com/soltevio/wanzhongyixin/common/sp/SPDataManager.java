/*
 * Keeps the signed-in user's session and profile fields in one SPUtils preference file named
 * "user_info", through static put/get pairs that each map to a fixed string key. Every getter
 * supplies a default, so a missing key reads as an empty string, false, 0 or, for the role, -1.
 * Nothing needs initialising before use. exitLogin wipes the file and then rewrites only the guide
 * and login flags.
 */
package com.soltevio.wanzhongyixin.common.sp;

import com.blankj.utilcode.util.SPUtils;

public class SPDataManager {

    /**
     * Every accessor below uses this one instance, so all keys live in a single file, and clearing
     * it drops tokens, credentials and profile fields together.
     */
    public static final SPUtils USER_SP = SPUtils.getInstance("user_info");

    /**
     * TOKEN
     */
    public static String getToken() {
        return USER_SP.getString("token", "");
    }

    public static void putGuide(boolean guide) {
        USER_SP.put("guide", guide);
    }

    public static boolean getGuide() {
        return USER_SP.getBoolean("guide", false);
    }

    /**
     * TOKEN
     */
    public static void putToken(String token) {
        USER_SP.put("token", token);
    }

    public static void putUserID(String userID) {
        USER_SP.put("user_id", userID);
    }

    public static void putPhone(String phoneNumber) {
        USER_SP.put("phone_number", phoneNumber);
    }

    public static String getUserID() {
        return USER_SP.getString("user_id", "");
    }

    public static String getPhone() {
        return USER_SP.getString("phone_number", "");
    }

    /**
     * Refresh Token
     */
    public static void putRefreshToken(String refresh_token) {
        USER_SP.put("refresh_token", refresh_token);
    }

    public static String getRefreshToken() {
        return USER_SP.getString("refresh_token", "");
    }

    public static void putUserName(String username) {
        USER_SP.put("user_name", username);
    }

    /**
     * 用户名
     */
    public static String getUserName() {
        return USER_SP.getString("user_name", "");
    }

    /**
     * 登录账号密码
     */
    public static void putLoginInfo(String account, String pwd) {
        // Writes the same "account" key that putAccount uses. putAccount changes only the account
        // and leaves any stored password as it was.
        USER_SP.put("account", account);
        USER_SP.put("password", pwd);
    }

    public static void putAccount(String account) {
        USER_SP.put("account", account);
    }

    /**
     * 登录账号
     */
    public static String getAccount() {
        return USER_SP.getString("account", "");
    }

    /**
     * 登录密码
     */
    public static String getPassword() {
        return USER_SP.getString("password", "");
    }

    public static void putIsLogin(boolean isLogin) {
        USER_SP.put("is_login", isLogin);
    }

    /**
     * 是否已经登录
     */
    public static boolean isLogin() {
        return USER_SP.getBoolean("is_login", false);
    }

    public static void putIsCheckVersion(boolean isCheck) {
        USER_SP.put("is_check_version", isCheck);
    }

    /**
     * 是否已经检查版本
     */
    public static boolean isCheckVersion() {
        return USER_SP.getBoolean("is_check_version", false);
    }


    /**
     * 退出登录
     * 清空数据，保留引导页标记，登录状态设置 false
     */
    public static void exitLogin() {
        // The clear must run before the two puts: clearing afterwards would erase them too, and
        // the guide flag would read back as its default of false.
        USER_SP.clear();
        putGuide(true);
        putIsLogin(false);
    }

    /**
     * USer Head Icon
     */
    public static String getHeaderIcon() {
        return USER_SP.getString("head_icon", "");
    }

    /**
     * USer ICON
     */
    public static void putHeaderIcon(String headIcon) {
        USER_SP.put("head_icon", headIcon);
    }

    //是否填写基本信息
    public static void putCompleteInfo(boolean isComplete) {
        // Writes the same "is_complete_info" key that getBaseUserInfoComplete reads, despite the
        // different method names.
        USER_SP.put("is_complete_info", isComplete);
    }

    public static boolean getBaseUserInfoComplete() {
        return USER_SP.getBoolean("is_complete_info", false);
    }

    /**
     * 个性签名
     */
    public static void putSignture(String signture) {
        USER_SP.put("signture", signture);
    }

    public static String getSignture() {
        return USER_SP.getString("signture", "");
    }

    /**
     * 性别
     */
    public static void putSex(int sex) {
        USER_SP.put("sex", sex);
    }

    public static int getSex() {
        return USER_SP.getInt("sex", 0);
    }

    /**
     * 生日
     */
    public static void putBirthday(String birthday) {
        USER_SP.put("birthday", birthday);
    }

    public static String getBirthday() {
        return USER_SP.getString("birthday", "");
    }

    /**
     * 用户角色
     */
    public static void putUserRole(int userRole) {
        USER_SP.put("userRole", userRole);
    }

    public static int getUserRole() {
        // Defaults to -1 rather than 0, so an unset role can be told apart from a stored role of
        // 0.
        return USER_SP.getInt("userRole", -1);
    }

    public static void putLastPayMethod(int lase_method) {
        // The key is "lase_method" exactly as written. The getter must use the same spelling or a
        // stored value would never be found.
        USER_SP.put("lase_method", lase_method);
    }

    public static int getLastPayMethod() {
        return USER_SP.getInt("lase_method", 0);
    }

    /**
     * 是否需要刷新数据
     */
    public static boolean needRefreshCount() {
        return USER_SP.getBoolean("need_refresh_count", false);
    }

    /**
     * This can only set the flag to true. Within this class, the flag returns to false only when
     * exitLogin clears the file and the key falls back to its default.
     */
    public static void putNeedRefreshCount() {
        USER_SP.put("need_refresh_count", true);
    }
}
