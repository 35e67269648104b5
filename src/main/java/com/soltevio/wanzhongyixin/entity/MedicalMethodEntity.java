package com.soltevio.wanzhongyixin.entity;

/**
 * A treatment of a case as listed in the case detail; the same shape as TreatMethodEntity.
 */
public class MedicalMethodEntity extends TreatMethodEntity {
}
