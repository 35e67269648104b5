/*
 * Three independent integer counts, named all, mainDisease and newAdd; each reads 0 until set, and
 * no code here checks that they sum to anything or relate to each other.
 */
package com.soltevio.wanzhongyixin.entity;

public class DiseaseUserCount {
    private int all;
    private int mainDisease;
    private int newAdd;

    public int getAll() {
        return all;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public int getMainDisease() {
        return mainDisease;
    }

    public void setMainDisease(int mainDisease) {
        this.mainDisease = mainDisease;
    }

    public int getNewAdd() {
        return newAdd;
    }

    public void setNewAdd(int newAdd) {
        this.newAdd = newAdd;
    }
}
