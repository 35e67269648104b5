/*
 * Pairs free-text cure experience with a list of TreatMethodEntity items; both start as null, are
 * passed through by reference, and are stored without validation.
 */
package com.soltevio.wanzhongyixin.entity;

import java.util.List;

public class MedicalReportTreatment {
    private String cureExperienceContent;
    private List<TreatMethodEntity> treatmentInfoList;

    public String getCureExperienceContent() {
        return cureExperienceContent;
    }

    public void setCureExperienceContent(String cureExperienceContent) {
        this.cureExperienceContent = cureExperienceContent;
    }

    public List<TreatMethodEntity> getTreatmentInfoList() {
        return treatmentInfoList;
    }

    public void setTreatmentInfoList(List<TreatMethodEntity> treatmentInfoList) {
        this.treatmentInfoList = treatmentInfoList;
    }
}
