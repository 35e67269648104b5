package com.soltevio.wanzhongyixin.entity;

/**
 * A shared case in the community recommendations; the same shape as MedicalInfoEntity, kept as its
 * own class because the recommendation list registers it with its own view binder.
 */
public class MedicalCaseInfo extends MedicalInfoEntity {
}
