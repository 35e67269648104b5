/*
 * Holds a title row's name, fixed at construction, and a flag that hides its dot.
 */
package com.soltevio.wanzhongyixin.entity;

/**
 * A section title row of a medical report.
 */
public class MedicalReportTitle {

    private String name;
    /**
     * The constructor does not take this flag, so it starts false until setHideDot(true) is
     * called.
     */
    private boolean hideDot;

    public MedicalReportTitle(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isHideDot() {
        return hideDot;
    }

    public void setHideDot(boolean hideDot) {
        this.hideDot = hideDot;
    }
}
