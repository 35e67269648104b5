package com.soltevio.wanzhongyixin.entity;

/**
 * A treatment method name from the dictionary; an empty id marks a typed name not yet on the
 * server. The same shape as SymptomMethodEntity.
 */
public class TreatMethodNameEntity extends SymptomMethodEntity {
}
