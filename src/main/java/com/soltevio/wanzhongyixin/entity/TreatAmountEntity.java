package com.soltevio.wanzhongyixin.entity;

import com.soltevio.wanzhongyixin.dialog.data.SingleChooseModel;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;
import com.soltevio.wanzhongyixin.helper.CommonHelper;

/**
 * An amount of a treatment over a period: the frequency index (practical), the quantity and its unit
 * (unit index, or otherUnit text). type 0 starts or changes the amount, type 1 ends the treatment with
 * a stop reason.
 */
public class TreatAmountEntity extends SingleChooseModel {

    private String id;
    private int type;
    private String beginDate;
    private String endDate;
    private int practical;
    private String quantities;
    private int unit;
    private String otherUnit;
    private int stopReason;
    private String stopOtherReason;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getPractical() {
        return practical;
    }

    public void setPractical(int practical) {
        this.practical = practical;
    }

    public String getQuantities() {
        return quantities;
    }

    public void setQuantities(String quantities) {
        this.quantities = quantities;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public String getOtherUnit() {
        return otherUnit;
    }

    public void setOtherUnit(String otherUnit) {
        this.otherUnit = otherUnit;
    }

    public int getStopReason() {
        return stopReason;
    }

    public void setStopReason(int stopReason) {
        this.stopReason = stopReason;
    }

    public String getStopOtherReason() {
        return stopOtherReason;
    }

    public void setStopOtherReason(String stopOtherReason) {
        this.stopOtherReason = stopOtherReason;
    }

    /**
     * The text shown for the amount: the one the server or caller set, else the frequency, then the
     * quantity and unit when there is one.
     */
    @Override
    public String getShowValue() {
        if (CommonHelper.isNotEmpty(super.getShowValue())) {
            return super.getShowValue();
        }
        String text = ArrayHelper.getFrequency(practical);
        if (CommonHelper.isNotEmpty(quantities)) {
            text += " " + quantities + (CommonHelper.isNotEmpty(otherUnit) ? otherUnit : ArrayHelper.getUnit(unit));
        }
        return text;
    }
}
