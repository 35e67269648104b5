/*
 * Holds one medical case record as a mutable bean whose private fields are reached only through
 * getter and setter pairs that read or overwrite them with no checks or conversion. The class
 * comment shows the flat shape it mirrors, including a nested user object. Three lists of
 * treatment, added-info and symptom entries hang off the same record. Primitive fields read as 0
 * or false and object fields as null until something sets them, so callers must tell a missing
 * value from a real zero themselves.
 */
package com.soltevio.wanzhongyixin.entity;

import java.math.BigDecimal;
import java.util.List;

public class MyMedicalRecordEntity {
    /**
     * caseCommentCount : 60
     * casePassVersion : 3
     * casePrice : 5.00
     * caseScore : 3.3
     * caseStatus : 2
     * caseUpdateStatus : 9
     * caseViewCount : 1722
     * caseWhocansee : 1
     * commentNum : 60
     * confirmedTime : string
     * createDate : string
     * cureExperienceId : string
     * cureExperienceUpdatetime : string
     * diseaseId : string
     * diseaseName : string
     * earliestSymptomTime : string
     * haveSymptomsPic : 1
     * id : string
     * isConfirmed : 1
     * isCure : 1
     * isMainDiseases : 1
     * likeNum : 67
     * newestCaseVersion : 5
     * userId : string
     * userInfo : {"autoApprove":1,"code":"string","email":"string","iconUrl":"string","inactive":1,"introduction":"string","messageFrequencey":1,"nickName":"string","phone":"string","sex":1,"userId":"string","username":"string","vip":1}
     */

    private int commentNum;
    /**
     * Like count, 67 in the sample above; as an int, a record that was never filled in reports 0
     * rather than unknown.
     */
    private int likeNum;
    private String createDate;
    /**
     * selected, isGet and flag do not appear in the sample payload; they start false and change
     * only through their own setters.
     */
    private boolean selected;
    private boolean isGet;
    /**
     * caseCommentCount and commentNum both show 60 in the sample but are separate fields; nothing
     * here keeps them in step, so updating one leaves the other as it was.
     */
    private int caseCommentCount;
    private boolean flag;
    private int casePassVersion;
    /**
     * Price and score are BigDecimal, so values such as 5.00 and 3.3 keep their exact decimal
     * digits and scale; unlike the int fields they read null, not 0, when never set.
     */
    private BigDecimal casePrice;
    private BigDecimal caseScore;
    private int caseStatus;
    /**
     * Unlike caseStatus this is a String while the sample shows the number 9, so compare it as
     * text, for example "9".equals(getCaseUpdateStatus()), not as an int.
     */
    private String caseUpdateStatus;
    private int caseViewCount;
    private int caseWhocansee;
    /**
     * Times and dates in this record are kept as raw strings; no parsing or format check happens
     * here, so their format is whatever the setter receives.
     */
    private String confirmedTime;
    private String cureExperienceId;
    private String cureExperienceUpdatetime;
    private String diseaseId;
    private String diseaseName;
    private String earliestSymptomTime;
    /**
     * haveSymptomsPic, isConfirmed, isCure and isMainDiseases are ints, 1 in the sample, not
     * booleans, so any int is accepted and an unset one reads 0.
     */
    private int haveSymptomsPic;
    private String id;
    private int isConfirmed;
    private int isCure;
    private int isMainDiseases;
    /**
     * newestCaseVersion is 5 and casePassVersion 3 in the sample; the two are independent ints and
     * no ordering between them is enforced here.
     */
    private int newestCaseVersion;
    private String userId;
    /**
     * Matches the nested userInfo object of the sample; null until set, so check it before reading
     * from it.
     */
    private BaseUserInfo userInfo;
    /**
     * These three lists are not in the sample; each getter returns the very list its setter
     * stored, so changes through either reference show in both, and a list never set reads null.
     */
    private List<MedicalMethodEntity> treatmentList;
    private List<MedicalAdditionalEntity> infoAddList;
    private List<MedicalSymptomEntity> symptomsList;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public BaseUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(BaseUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * isGet() and setGet() follow the boolean bean pattern for a property named get, so bean-based
     * tools see that name rather than isGet.
     */
    public boolean isGet() {
        return isGet;
    }

    public void setGet(boolean get) {
        isGet = get;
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

    public BigDecimal getCaseScore() {
        return caseScore;
    }

    public void setCaseScore(BigDecimal caseScore) {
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

    public int getIsConfirmed() {
        return isConfirmed;
    }

    public void setIsConfirmed(int isConfirmed) {
        this.isConfirmed = isConfirmed;
    }

    public int getIsCure() {
        return isCure;
    }

    public void setIsCure(int isCure) {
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

    public List<MedicalAdditionalEntity> getInfoAddList() {
        return infoAddList;
    }

    public void setInfoAddList(List<MedicalAdditionalEntity> infoAddList) {
        this.infoAddList = infoAddList;
    }

    public List<MedicalSymptomEntity> getSymptomsList() {
        return symptomsList;
    }

    public void setSymptomsList(List<MedicalSymptomEntity> symptomsList) {
        this.symptomsList = symptomsList;
    }
}
