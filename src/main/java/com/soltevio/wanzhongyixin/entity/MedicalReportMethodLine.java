package com.soltevio.wanzhongyixin.entity;

/**
 * A divider row between treatments in a medical report; it has no data.
 */
public class MedicalReportMethodLine {
}
