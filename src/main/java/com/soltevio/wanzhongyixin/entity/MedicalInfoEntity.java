/*
 * Carries one case record as plain mutable state: identifiers, status and version numbers,
 * counters, per-viewer flags, a price, and nested lists of treatments, hospital records,
 * additions, assays and symptoms. Every member is a private field reached through a getter and
 * setter pair that reads or writes it directly, with no validation, copying or derived values.
 * Nothing is computed between fields, so a caller that changes one counter or flag must update any
 * related field itself. Fields have no initializers, so a new instance has null references, zero
 * numbers and false flags until setters assign them.
 */
package com.soltevio.wanzhongyixin.entity;

import java.math.BigDecimal;
import java.util.List;

public class MedicalInfoEntity {
    private String id;
    private String userId;
    private String diseaseId;
    private String diseaseName;
    /**
     * Held as an int rather than a boolean, so any integer is accepted; this class gives no
     * meaning to particular values.
     */
    private int haveSymptomsPic;
    /**
     * Times in this class, such as earliestSymptomTime, confirmedTime and
     * cureExperienceUpdatetime, are kept as raw Strings with no parsing or format check.
     */
    private String earliestSymptomTime;
    private int isMainDiseases;
    /**
     * isCure is a boxed Integer, unlike the int fields beside it, so it can be null when no value
     * was given, where an int would read as 0.
     */
    private Integer isCure;
    private int caseStatus;
    private int caseScore;
    /**
     * casePassVersion and newestCaseVersion are independent ints; no code here compares them or
     * keeps one at or below the other.
     */
    private int casePassVersion;
    private int newestCaseVersion;
    /**
     * Boxed like isCure, so isConfirmed may also be null; confirmedTime below is a separate String
     * and is neither set nor cleared when this one changes.
     */
    private Integer isConfirmed;
    private String confirmedTime;
    private String caseUpdateStatus;
    private int caseWhocansee;

    /**
     * Counters and viewer flags below are plain values; nothing here changes a count when a flag
     * flips, so setting hasSetGood to true leaves likeNum unchanged unless the caller also calls
     * setLikeNum.
     */
    private int likeNum;
    private int commentNum;
    /**
     * hasSetGood and hasSetBad are separate booleans, so nothing in this class stops both from
     * being true at once.
     */
    private boolean hasSetGood;
    private boolean hasSetBad;
    private int collectionNum;
    private boolean hasCollected;
    private int unLikeNum;
    /**
     * caseCommentCount is a separate field from commentNum; the two are stored and returned
     * independently.
     */
    private int caseCommentCount;
    private int caseViewCount;
    /**
     * BigDecimal keeps the price as an exact decimal; it stays null until set, so arithmetic on
     * the returned value needs a null check first.
     */
    private BigDecimal casePrice;
    private int buyStatus;

    private BaseUserInfo userInfo;
    /**
     * Each list field holds whatever List reference its setter receives, and the getter returns
     * that same reference, so changes made through a returned list are seen by this object too;
     * all lists start as null rather than empty.
     */
    private List<MedicalMethodEntity> treatmentList;
    private List<MedicalInformationEntity> cureInfoList;
    private List<MedicalAdditionalEntity> infoAddList;
    /**
     * cureExperienceContent, cureExperienceId and cureExperienceUpdatetime are three loose fields
     * rather than one nested object, and each is set on its own.
     */
    private String cureExperienceContent;
    private String cureExperienceId;
    private String cureExperienceUpdatetime;
    private List<AssayTotalEntity> assayList;
    private List<MedicalSymptomEntity> symptomsList;
    private String picPath;
    private String createBy;

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public int getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(int buyStatus) {
        this.buyStatus = buyStatus;
    }

    public BaseUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(BaseUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Boolean accessors use the is prefix on the field name, so the getter for hasSetBad is named
     * isHasSetBad.
     */
    public boolean isHasSetBad() {
        return hasSetBad;
    }

    public void setHasSetBad(boolean hasSetBad) {
        this.hasSetBad = hasSetBad;
    }

    public boolean isHasSetGood() {
        return hasSetGood;
    }

    public void setHasSetGood(boolean hasSetGood) {
        this.hasSetGood = hasSetGood;
    }

    public boolean isHasCollected() {
        return hasCollected;
    }

    public void setHasCollected(boolean hasCollected) {
        this.hasCollected = hasCollected;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getUnLikeNum() {
        return unLikeNum;
    }

    public void setUnLikeNum(int unLikeNum) {
        this.unLikeNum = unLikeNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public List<MedicalInformationEntity> getCureInfoList() {
        return cureInfoList;
    }

    public void setCureInfoList(List<MedicalInformationEntity> cureInfoList) {
        this.cureInfoList = cureInfoList;
    }

    public List<MedicalAdditionalEntity> getInfoAddList() {
        return infoAddList;
    }

    public void setInfoAddList(List<MedicalAdditionalEntity> infoAddList) {
        this.infoAddList = infoAddList;
    }

    public String getCureExperienceContent() {
        return cureExperienceContent;
    }

    public void setCureExperienceContent(String cureExperienceContent) {
        this.cureExperienceContent = cureExperienceContent;
    }

    public List<AssayTotalEntity> getAssayList() {
        return assayList;
    }

    public List<MedicalSymptomEntity> getSymptomsList() {
        return symptomsList;
    }

    public void setSymptomsList(List<MedicalSymptomEntity> symptomsList) {
        this.symptomsList = symptomsList;
    }

    public void setAssayList(List<AssayTotalEntity> assayList) {
        this.assayList = assayList;
    }

    public int getCaseCommentCount() {
        return caseCommentCount;
    }

    public void setCaseCommentCount(int caseCommentCount) {
        this.caseCommentCount = caseCommentCount;
    }

    public int getCasePassVersion() {
        return casePassVersion;
    }

    public void setCasePassVersion(int casePassVersion) {
        this.casePassVersion = casePassVersion;
    }

    public BigDecimal getCasePrice() {
        return casePrice;
    }

    public void setCasePrice(BigDecimal casePrice) {
        this.casePrice = casePrice;
    }

    public int getCaseScore() {
        return caseScore;
    }

    public void setCaseScore(int caseScore) {
        this.caseScore = caseScore;
    }

    public int getCaseStatus() {
        return caseStatus;
    }

    public void setCaseStatus(int caseStatus) {
        this.caseStatus = caseStatus;
    }

    public String getCaseUpdateStatus() {
        return caseUpdateStatus;
    }

    public void setCaseUpdateStatus(String caseUpdateStatus) {
        this.caseUpdateStatus = caseUpdateStatus;
    }

    public int getCaseViewCount() {
        return caseViewCount;
    }

    public void setCaseViewCount(int caseViewCount) {
        this.caseViewCount = caseViewCount;
    }

    public int getCaseWhocansee() {
        return caseWhocansee;
    }

    public void setCaseWhocansee(int caseWhocansee) {
        this.caseWhocansee = caseWhocansee;
    }

    public String getConfirmedTime() {
        return confirmedTime;
    }

    public void setConfirmedTime(String confirmedTime) {
        this.confirmedTime = confirmedTime;
    }

    public String getCureExperienceId() {
        return cureExperienceId;
    }

    public void setCureExperienceId(String cureExperienceId) {
        this.cureExperienceId = cureExperienceId;
    }

    public String getCureExperienceUpdatetime() {
        return cureExperienceUpdatetime;
    }

    public void setCureExperienceUpdatetime(String cureExperienceUpdatetime) {
        this.cureExperienceUpdatetime = cureExperienceUpdatetime;
    }

    public String getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getEarliestSymptomTime() {
        return earliestSymptomTime;
    }

    public void setEarliestSymptomTime(String earliestSymptomTime) {
        this.earliestSymptomTime = earliestSymptomTime;
    }

    public int getHaveSymptomsPic() {
        return haveSymptomsPic;
    }

    public void setHaveSymptomsPic(int haveSymptomsPic) {
        this.haveSymptomsPic = haveSymptomsPic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getIsConfirmed() {
        return isConfirmed;
    }

    public void setIsConfirmed(Integer isConfirmed) {
        this.isConfirmed = isConfirmed;
    }

    /**
     * Returns the boxed value as stored, which may be null; assigning the result to an int unboxes
     * it and throws NullPointerException in that case.
     */
    public Integer getIsCure() {
        return isCure;
    }

    public void setIsCure(Integer isCure) {
        this.isCure = isCure;
    }

    public int getIsMainDiseases() {
        return isMainDiseases;
    }

    public void setIsMainDiseases(int isMainDiseases) {
        this.isMainDiseases = isMainDiseases;
    }

    public int getNewestCaseVersion() {
        return newestCaseVersion;
    }

    public void setNewestCaseVersion(int newestCaseVersion) {
        this.newestCaseVersion = newestCaseVersion;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<MedicalMethodEntity> getTreatmentList() {
        return treatmentList;
    }

    public void setTreatmentList(List<MedicalMethodEntity> treatmentList) {
        this.treatmentList = treatmentList;
    }
}
