/*
 * Holds the hospital record of a case, linked by caseId: hospital id and name, admission,
 * discharge and cure times, a hospitalization flag, details of a hospital change, a picture path
 * and a list of purposes. Each field has a direct getter and setter with no checks; reference
 * fields start as null and the two int flags start at 0.
 */
package com.soltevio.wanzhongyixin.entity;

import java.util.List;

public class MedicalInformationEntity {
    private String id;
    private String caseId;
    private String hospitalId;
    private String hospitalName;
    /**
     * Admission, discharge and cure times are raw Strings; nothing here checks their format or
     * that discharge comes after admission.
     */
    private String enterHospitalTime;
    private String leaveHospitalTime;
    private String cureTime;
    private int isHospitalized;
    /**
     * changeHospitalId, changeHospitalName, changeHospitalCause and the changeHospital flag are
     * set independently, so the flag can be 0 while the other three still hold values.
     */
    private String changeHospitalId;
    private String changeHospitalName;
    private String changeHospitalCause;
    private int changeHospital;
    private String picPath;
    /**
     * Getter and setter pass the same List reference through, so the list starts as null and edits
     * to a returned list change this record.
     */
    private List<TreatReasonEntity> hospitalizationPurposeList;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public int getChangeHospital() {
        return changeHospital;
    }

    public void setChangeHospital(int changeHospital) {
        this.changeHospital = changeHospital;
    }

    public String getChangeHospitalCause() {
        return changeHospitalCause;
    }

    public void setChangeHospitalCause(String changeHospitalCause) {
        this.changeHospitalCause = changeHospitalCause;
    }

    public String getChangeHospitalId() {
        return changeHospitalId;
    }

    public void setChangeHospitalId(String changeHospitalId) {
        this.changeHospitalId = changeHospitalId;
    }

    public String getCureTime() {
        return cureTime;
    }

    public void setCureTime(String cureTime) {
        this.cureTime = cureTime;
    }

    public String getEnterHospitalTime() {
        return enterHospitalTime;
    }

    public void setEnterHospitalTime(String enterHospitalTime) {
        this.enterHospitalTime = enterHospitalTime;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsHospitalized() {
        return isHospitalized;
    }

    public void setIsHospitalized(int isHospitalized) {
        this.isHospitalized = isHospitalized;
    }

    public String getLeaveHospitalTime() {
        return leaveHospitalTime;
    }

    public void setLeaveHospitalTime(String leaveHospitalTime) {
        this.leaveHospitalTime = leaveHospitalTime;
    }

    public List<TreatReasonEntity> getHospitalizationPurposeList() {
        return hospitalizationPurposeList;
    }

    public void setHospitalizationPurposeList(List<TreatReasonEntity> hospitalizationPurposeList) {
        this.hospitalizationPurposeList = hospitalizationPurposeList;
    }

    public String getChangeHospitalName() {
        return changeHospitalName;
    }

    public void setChangeHospitalName(String changeHospitalName) {
        this.changeHospitalName = changeHospitalName;
    }
}
