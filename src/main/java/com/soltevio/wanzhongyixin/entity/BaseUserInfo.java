/*
 * Holds one user's profile as a bean whose setters store values and whose getters return them
 * unchanged, except for the four coded fields. Those fields are boxed Integer, so an unset code
 * stays null and can be told apart from a real 0. Their getters turn null into -1, and their int
 * setters autobox, so once a code is set this API can never make it null again. Lists and nested
 * objects are kept by reference. The nested Location is itself Serializable, as the class comment
 * requires of every field type.
 */
package com.soltevio.wanzhongyixin.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A user's public profile. Serializable, as comments and followed dynamics that hold it travel in
 * extras, so every field type is serializable too.
 * The coded fields (gender, nation, degree, userRole) stay null until set, so a request leaves out
 * what the caller did not set; their getters give -1 for that.
 */
public class BaseUserInfo implements Serializable {

    private String userId;
    private String nickName;
    private String portraitUrl;
    private String portraitId;
    private String birthday;
    private String signture;
    private String province;
    private String city;
    private String country;
    private String occupation;
    private String researchDirection;
    private String habits;
    private String mystory;
    private Integer gender;
    private Integer nation;
    private Integer degree;
    private Integer userRole;
    private UserCountEntity userCount;
    /**
     * The list setters and getters keep the caller's list object, so changing a returned list also
     * changes this profile.
     */
    private List<MyDiseaseEntity> diseaseMines;
    private List<String> mainDiseaseName;
    private List<AuthListEntity> userTitles;
    /**
     * True when the current user follows this user.
     */
    private boolean attentiond;
    /**
     * How many users follow this user.
     */
    private int actionNum;
    /**
     * Null until set; when set, it is written out with the rest of the profile, which Location's
     * own Serializable mark allows.
     */
    private Location location;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getPortraitId() {
        return portraitId;
    }

    public void setPortraitId(String portraitId) {
        this.portraitId = portraitId;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSignture() {
        return signture;
    }

    public void setSignture(String signture) {
        this.signture = signture;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getResearchDirection() {
        return researchDirection;
    }

    public void setResearchDirection(String researchDirection) {
        this.researchDirection = researchDirection;
    }

    public String getHabits() {
        return habits;
    }

    public void setHabits(String habits) {
        this.habits = habits;
    }

    public String getMystory() {
        return mystory;
    }

    public void setMystory(String mystory) {
        this.mystory = mystory;
    }

    public UserCountEntity getUserCount() {
        return userCount;
    }

    public void setUserCount(UserCountEntity userCount) {
        this.userCount = userCount;
    }

    public List<MyDiseaseEntity> getDiseaseMines() {
        return diseaseMines;
    }

    public void setDiseaseMines(List<MyDiseaseEntity> diseaseMines) {
        this.diseaseMines = diseaseMines;
    }

    public List<String> getMainDiseaseName() {
        return mainDiseaseName;
    }

    public void setMainDiseaseName(List<String> mainDiseaseName) {
        this.mainDiseaseName = mainDiseaseName;
    }

    public List<AuthListEntity> getUserTitles() {
        return userTitles;
    }

    public void setUserTitles(List<AuthListEntity> userTitles) {
        this.userTitles = userTitles;
    }

    /**
     * A primitive, so a profile that never had it set reads false.
     */
    public boolean isAttentiond() {
        return attentiond;
    }

    public void setAttentiond(boolean attentiond) {
        this.attentiond = attentiond;
    }

    /**
     * A primitive, so a profile with no count set reads 0 rather than null.
     */
    public int getActionNum() {
        return actionNum;
    }

    public void setActionNum(int actionNum) {
        this.actionNum = actionNum;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * 0 woman, 1 man. -1 when unset.
     */
    public int getGender() {
        // The null check must come first, because unboxing a null Integer throws
        // NullPointerException. Example: a fresh object gives -1, and after setGender(0) it gives
        // 0.
        return gender == null ? -1 : gender;
    }

    /**
     * Takes a primitive, so null cannot be passed in. Any int is stored as given, so setGender(-1)
     * makes the field non-null yet reads back the same as unset.
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * An index into the nation list. -1 when unset.
     */
    public int getNation() {
        // Same null-to-minus-one rule as getGender; a stored 0 is returned as 0, not as unset.
        return nation == null ? -1 : nation;
    }

    public void setNation(int nation) {
        this.nation = nation;
    }

    /**
     * An index into the education list. -1 when unset.
     */
    public int getDegree() {
        // Same rule: null gives -1, and any stored value, including 0, is returned as stored.
        return degree == null ? -1 : degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    /**
     * An index into the role list. -1 when unset.
     */
    public int getUserRole() {
        // Same rule: null gives -1; setUserRole(3) then reads back 3.
        return userRole == null ? -1 : userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    /**
     * A static nested class, so it holds no reference to the outer profile and can be serialized
     * on its own. It keeps only a city name.
     */
    public static class Location implements Serializable {
        private String city;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
