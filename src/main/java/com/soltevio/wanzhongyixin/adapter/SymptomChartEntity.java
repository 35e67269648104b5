package com.soltevio.wanzhongyixin.adapter;

/**
 * One row of the symptom charts: a name, the values by day and the slider position.
 */
public class SymptomChartEntity {

    private String name;
    private int[] intArray;
    private float progress;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int[] getIntArray() {
        return intArray;
    }

    public void setIntArray(int[] intArray) {
        this.intArray = intArray;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
