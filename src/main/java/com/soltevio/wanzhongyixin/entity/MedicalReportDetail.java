/*
 * Wraps a single MedicalInfoEntity in a private field that starts null.
 */
package com.soltevio.wanzhongyixin.entity;

public class MedicalReportDetail {
    private MedicalInfoEntity medicalInfoEntity;


}
