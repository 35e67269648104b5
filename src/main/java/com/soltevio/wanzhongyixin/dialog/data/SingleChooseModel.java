/*
 * Base type carrying the text shown for one option in a single-choice list.
 */
package com.soltevio.wanzhongyixin.dialog.data;

public class SingleChooseModel {

    private String showValue;

    public String getShowValue() {
        return showValue;
    }

    public void setShowValue(String showValue) {
        this.showValue = showValue;
    }
}
