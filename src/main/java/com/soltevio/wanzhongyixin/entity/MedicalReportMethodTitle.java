/*
 * Wraps a mutable SpannableStringBuilder title; getName returns the stored instance itself, so
 * edits made through it change this title.
 */
package com.soltevio.wanzhongyixin.entity;

import android.text.SpannableStringBuilder;

public class MedicalReportMethodTitle {
    private SpannableStringBuilder name;

    public MedicalReportMethodTitle(SpannableStringBuilder name) {
        this.name = name;
    }

    public SpannableStringBuilder getName() {
        return name;
    }

    public void setName(SpannableStringBuilder name) {
        this.name = name;
    }
}
