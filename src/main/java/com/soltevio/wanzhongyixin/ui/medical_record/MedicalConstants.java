/*
 * Intent extra keys; ADD_MEDICAL_RESULT carries the keyword or price that picker screens return to
 * their caller.
 */
package com.soltevio.wanzhongyixin.ui.medical_record;

public class MedicalConstants {
    public static final String MEDICAL_LABEL_SYMPTOM = "medical_label_symptom";
    public static final String MEDICAL_LABEL_ADDITIONAL = "medical_label_additional";


    public static final String ADD_MEDICAL_RESULT="add_medical_result";


}
