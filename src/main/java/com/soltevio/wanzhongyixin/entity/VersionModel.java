/*
 * Describes the newest app release: its number and name, a description, where to download it, and
 * whether the update is required. The class only holds values; nothing here compares versions or
 * decides to force an update.
 */
package com.soltevio.wanzhongyixin.entity;

/**
 * The newest app version. versionNumber is a number in text; isMustUpdate 1 forces the update.
 */
public class VersionModel {

    /**
     * Kept as text, so it must be parsed before comparing; as text, "9" would sort after "10".
     */
    private String versionNumber;
    private String versionName;
    private String versionDescribe;
    private String downloadLink;
    /**
     * An int flag rather than a boolean; values other than 0 and 1 are not rejected.
     */
    private int isMustUpdate;

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionDescribe() {
        return versionDescribe;
    }

    public void setVersionDescribe(String versionDescribe) {
        this.versionDescribe = versionDescribe;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public int getIsMustUpdate() {
        return isMustUpdate;
    }

    public void setIsMustUpdate(int isMustUpdate) {
        this.isMustUpdate = isMustUpdate;
    }
}
