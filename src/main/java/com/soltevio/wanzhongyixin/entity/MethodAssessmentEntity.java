/*
 * Holds one evaluation of a treatment: ids linking it to the treatment, its practical record and
 * an info entry, the evaluation time and suggestion, cost figures, several int flags, and lists of
 * purpose assessments and side effects. Only the first three fields sit next to their accessors,
 * but every member is a plain getter or setter with no logic.
 */
package com.soltevio.wanzhongyixin.entity;

import java.util.List;

public class MethodAssessmentEntity {
    private String treatmentId;

    public String getTreatmentId() {
        return treatmentId;
    }

    public void setTreatmentId(String treatmentId) {
        this.treatmentId = treatmentId;
    }

    /**
     * treatmentPracticalId and the treatmentPractical object are stored separately; setting one
     * does not update the other, so they can disagree.
     */
    private String treatmentPracticalId;

    public String getTreatmentPracticalId() {
        return treatmentPracticalId;
    }

    public void setTreatmentPracticalId(String treatmentPracticalId) {
        this.treatmentPracticalId = treatmentPracticalId;
    }

    private TreatAmountEntity treatmentPractical;

    public TreatAmountEntity getTreatmentPractical() {
        return treatmentPractical;
    }

    public void setTreatmentPractical(TreatAmountEntity treatmentPractical) {
        this.treatmentPractical = treatmentPractical;
    }

    private String evaluationTime;
    /**
     * costTime and evaluationCost are ints, so they hold whole numbers only and default to 0,
     * which cannot be told apart from an explicit zero.
     */
    private int costTime;
    private int evaluationCost;

    private String evaluationSuggestion;
    private String id;
    /**
     * isBigBurden, isGoodInfluence, isMedicationOntime and sideeffect are ints, not booleans, and
     * accept any integer; this class fixes no range.
     */
    private int isBigBurden;
    private int isGoodInfluence;
    private int isMedicationOntime;
    private int sideeffect;
    private String treatmentInfoId;


    /**
     * treatmentName is kept as its own String beside treatmentId and is not looked up from it.
     */
    private String treatmentName;

    /**
     * Both lists are stored and returned by reference and begin as null; sideEffectList holds
     * MethodEffectEntity items, each carrying its own selected flag.
     */
    private List<PurposeAssessmentEntity> purposeList;
    private List<MethodEffectEntity> sideEffectList;

    public String getEvaluationTime() {
        return evaluationTime;
    }

    public void setEvaluationTime(String evaluationTime) {
        this.evaluationTime = evaluationTime;
    }

    public int getCostTime() {
        return costTime;
    }

    public void setCostTime(int costTime) {
        this.costTime = costTime;
    }

    public int getEvaluationCost() {
        return evaluationCost;
    }

    public void setEvaluationCost(int evaluationCost) {
        this.evaluationCost = evaluationCost;
    }

    public String getEvaluationSuggestion() {
        return evaluationSuggestion;
    }

    public void setEvaluationSuggestion(String evaluationSuggestion) {
        this.evaluationSuggestion = evaluationSuggestion;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsBigBurden() {
        return isBigBurden;
    }

    public void setIsBigBurden(int isBigBurden) {
        this.isBigBurden = isBigBurden;
    }

    public int getIsGoodInfluence() {
        return isGoodInfluence;
    }

    public void setIsGoodInfluence(int isGoodInfluence) {
        this.isGoodInfluence = isGoodInfluence;
    }

    public int getIsMedicationOntime() {
        return isMedicationOntime;
    }

    public void setIsMedicationOntime(int isMedicationOntime) {
        this.isMedicationOntime = isMedicationOntime;
    }

    public int getSideeffect() {
        return sideeffect;
    }

    public void setSideeffect(int sideeffect) {
        this.sideeffect = sideeffect;
    }

    public List<PurposeAssessmentEntity> getPurposeList() {
        return purposeList;
    }

    public void setPurposeList(List<PurposeAssessmentEntity> purposeList) {
        this.purposeList = purposeList;
    }

    public List<MethodEffectEntity> getSideEffectList() {
        return sideEffectList;
    }

    public void setSideEffectList(List<MethodEffectEntity> sideEffectList) {
        this.sideEffectList = sideEffectList;
    }

    public String getTreatmentInfoId() {
        return treatmentInfoId;
    }

    public void setTreatmentInfoId(String treatmentInfoId) {
        this.treatmentInfoId = treatmentInfoId;
    }

    public String getTreatmentName() {
        return treatmentName;
    }

    public void setTreatmentName(String treatmentName) {
        this.treatmentName = treatmentName;
    }
}
