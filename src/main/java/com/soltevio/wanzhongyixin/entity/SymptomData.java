/*
 * Holds one symptom entry tied to a disease: its own id, a symptom id and a case symptom id as
 * separate strings, a date kept as raw text, and an int severity. Accessors store and return
 * values with no checks.
 */
package com.soltevio.wanzhongyixin.entity;

public class SymptomData {
    private String   id;

    private String   symptomId;  //症状ID
    /**
     * caseSymptomId is independent of symptomId and id; nothing here derives one from another, so
     * each must be set on its own.
     */
    private String   caseSymptomId;

    private String   diseaseName;   // 疾病名称
    private String   symptomDate;   // 症状日期
    private String   symptomName;  // 症状名称
    /**
     * Severity is a plain int with no range check; an entry never given one reads 0.
     */
    private int symptomSevere;  // 严重程度

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSymptomId() {
        return symptomId;
    }

    public void setSymptomId(String symptomId) {
        this.symptomId = symptomId;
    }

    public String getCaseSymptomId() {
        return caseSymptomId;
    }

    public void setCaseSymptomId(String caseSymptomId) {
        this.caseSymptomId = caseSymptomId;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getSymptomDate() {
        return symptomDate;
    }

    public void setSymptomDate(String symptomDate) {
        this.symptomDate = symptomDate;
    }

    public String getSymptomName() {
        return symptomName;
    }

    public void setSymptomName(String symptomName) {
        this.symptomName = symptomName;
    }

    public int getSymptomSevere() {
        return symptomSevere;
    }

    public void setSymptomSevere(int symptomSevere) {
        this.symptomSevere = symptomSevere;
    }
}
