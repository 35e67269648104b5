/*
 * Plain holder for one treatment chart row: two names, three int counts and a float slider
 * position. It does no checks and derives nothing, so keeping left and right in line with total is
 * up to the code that fills it.
 */
package com.soltevio.wanzhongyixin.adapter;

/**
 * One row of the treatment charts: the bar's total and its two parts, and the slider position.
 */
public class TreatmentChartEntity {

    /**
     * The row's own label, kept apart from secondName.
     */
    private String name;
    /**
     * The treatment name.
     */
    private String secondName;
    private int total;
    private int left;
    private int right;
    /**
     * Like the int counts, this starts at 0 until a setter runs, because nothing here initialises
     * it.
     */
    private float progress;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
