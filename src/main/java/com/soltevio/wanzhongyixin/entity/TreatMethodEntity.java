/*
 * Carries one treatment's data as flat fields: several id and name strings, start and end times
 * kept as raw strings, numeric codes, a picture path, and lists of MethodAssessmentEntity,
 * MethodEffectEntity, TreatAmountEntity and TreatReasonEntity. Each accessor only reads or writes
 * its one field, with no validation, conversion or copying, so keeping the fields consistent with
 * each other is up to the callers. The codes are bare numbers; ArrayHelper.getStopTreatReason
 * turns treatmentStopReason into display text.
 */
package com.soltevio.wanzhongyixin.entity;

import java.util.List;

public class TreatMethodEntity {

    private String caseId;
    /**
     * An int, so it reads 0 until set; unlike the Integer fields it cannot express absence.
     */
    private int haveTreatmentPic;
    private String id;
    /**
     * Integer rather than int, so null stays distinct from 0, and callers that unbox it must check
     * for null first.
     */
    private Integer isStillStatus;
    private String newAddTreatmentId;
    /**
     * Stored as an unparsed string; no format is enforced here, so comparing or ordering times is
     * left to the caller.
     */
    private String treatmentEndTime;
    private String newAddTreatmentName;
    private Integer treatmentHaveChange;
    /**
     * treatmentId and newAddTreatmentId exist alongside id; the class keeps all three independent
     * and never derives one from another.
     */
    private String treatmentId;
    private String treatmentName;
    private String treatmentStartTime;
    private String treatmentStopOtherReason;
    /**
     * Stored as an index. ArrayHelper.getStopTreatReason gives "" for values outside its table,
     * and getStopTreatReasonIndex maps text back but yields 0 for unknown text, so after a round
     * trip an unknown reason looks the same as index 0.
     */
    private int treatmentStopReason;

    /**
     * The list fields start as null, not as empty lists, until a setter runs.
     */
    private List<MethodAssessmentEntity> evaluationList;

    private String picPath;

    private List<MethodEffectEntity> sideEffectList;

    private List<TreatAmountEntity> treatmentPracticalList;

    private List<TreatReasonEntity> treatmentPurposeList;

    public List<MethodAssessmentEntity> getEvaluationList() {
        return evaluationList;
    }

    public void setEvaluationList(List<MethodAssessmentEntity> evaluationList) {
        // Stores the caller's list reference itself, so later changes to that list show through
        // getEvaluationList.
        this.evaluationList = evaluationList;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public List<MethodEffectEntity> getSideEffectList() {
        return sideEffectList;
    }

    public void setSideEffectList(List<MethodEffectEntity> sideEffectList) {
        this.sideEffectList = sideEffectList;
    }

    public String getTreatmentName() {
        return treatmentName;
    }

    public void setTreatmentName(String treatmentName) {
        this.treatmentName = treatmentName;
    }

    public List<TreatAmountEntity> getTreatmentPracticalList() {
        return treatmentPracticalList;
    }

    public void setTreatmentPracticalList(List<TreatAmountEntity> treatmentPracticalList) {
        this.treatmentPracticalList = treatmentPracticalList;
    }

    public List<TreatReasonEntity> getTreatmentPurposeList() {
        return treatmentPurposeList;
    }

    public void setTreatmentPurposeList(List<TreatReasonEntity> treatmentPurposeList) {
        this.treatmentPurposeList = treatmentPurposeList;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public int getHaveTreatmentPic() {
        return haveTreatmentPic;
    }

    public void setHaveTreatmentPic(int haveTreatmentPic) {
        this.haveTreatmentPic = haveTreatmentPic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getIsStillStatus() {
        return isStillStatus;
    }

    public void setIsStillStatus(Integer isStillStatus) {
        this.isStillStatus = isStillStatus;
    }

    public String getNewAddTreatmentId() {
        return newAddTreatmentId;
    }

    public void setNewAddTreatmentId(String newAddTreatmentId) {
        this.newAddTreatmentId = newAddTreatmentId;
    }

    public String getTreatmentEndTime() {
        return treatmentEndTime;
    }

    public void setTreatmentEndTime(String treatmentEndTime) {
        this.treatmentEndTime = treatmentEndTime;
    }

    public String getNewAddTreatmentName() {
        return newAddTreatmentName;
    }

    public void setNewAddTreatmentName(String newAddTreatmentName) {
        this.newAddTreatmentName = newAddTreatmentName;
    }

    public Integer getTreatmentHaveChange() {
        return treatmentHaveChange;
    }

    public void setTreatmentHaveChange(Integer treatmentHaveChange) {
        this.treatmentHaveChange = treatmentHaveChange;
    }

    public String getTreatmentId() {
        return treatmentId;
    }

    public void setTreatmentId(String treatmentId) {
        this.treatmentId = treatmentId;
    }

    public String getTreatmentStartTime() {
        return treatmentStartTime;
    }

    public void setTreatmentStartTime(String treatmentStartTime) {
        this.treatmentStartTime = treatmentStartTime;
    }

    public String getTreatmentStopOtherReason() {
        return treatmentStopOtherReason;
    }

    public void setTreatmentStopOtherReason(String treatmentStopOtherReason) {
        this.treatmentStopOtherReason = treatmentStopOtherReason;
    }

    public int getTreatmentStopReason() {
        return treatmentStopReason;
    }

    public void setTreatmentStopReason(int treatmentStopReason) {
        this.treatmentStopReason = treatmentStopReason;
    }
}
