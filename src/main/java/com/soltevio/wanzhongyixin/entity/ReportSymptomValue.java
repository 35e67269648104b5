package com.soltevio.wanzhongyixin.entity;

/**
 * One dated severity value of a symptom chart; the same shape as SymptomData.
 */
public class ReportSymptomValue extends SymptomData {
}
