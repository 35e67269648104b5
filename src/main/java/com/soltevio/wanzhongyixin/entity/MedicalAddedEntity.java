/*
 * Mutable record of one added medical case: its own id, the owner and disease ids, an int status,
 * the newest version number, comment and view counts, and free-text cure experience. Accessors
 * store and return values as given. It is not Serializable, unlike the comment and assay records.
 */
package com.soltevio.wanzhongyixin.entity;

public class MedicalAddedEntity {
    private String id;
    private String userId;
    private String diseaseId;
    /**
     * An int status code; unset, it reads as 0.
     */
    private int caseStatus;
    /**
     * Stored as given; nothing here increments it or checks it against earlier versions.
     */
    private int newestCaseVersion;
    /**
     * Both counters are plain ints set by the caller; nothing here increments them.
     */
    private int caseCommentCount;
    private int caseViewCount;
    private String cureExperienceContent;

    public String getCureExperienceContent() {
        return cureExperienceContent;
    }

    public void setCureExperienceContent(String cureExperienceContent) {
        this.cureExperienceContent = cureExperienceContent;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
    }

    public int getCaseStatus() {
        return caseStatus;
    }

    public void setCaseStatus(int caseStatus) {
        this.caseStatus = caseStatus;
    }

    public int getNewestCaseVersion() {
        return newestCaseVersion;
    }

    public void setNewestCaseVersion(int newestCaseVersion) {
        this.newestCaseVersion = newestCaseVersion;
    }

    public int getCaseCommentCount() {
        return caseCommentCount;
    }

    public void setCaseCommentCount(int caseCommentCount) {
        this.caseCommentCount = caseCommentCount;
    }

    public int getCaseViewCount() {
        return caseViewCount;
    }

    public void setCaseViewCount(int caseViewCount) {
        this.caseViewCount = caseViewCount;
    }
}
