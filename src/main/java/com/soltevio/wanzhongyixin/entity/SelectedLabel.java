/*
 * Base for selectable labels in a multi-type list: subclasses supply label text, id and selection
 * state, while getItemType picks the view type from those values. As Serializable, a subclass's
 * fields must be serializable too.
 */
package com.soltevio.wanzhongyixin.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public abstract class SelectedLabel implements Serializable, MultiItemEntity {
    public abstract boolean isSelected();
    public abstract String getLabel();
    public abstract void setLabel(String label);
    public abstract void setSelected(boolean isSelected);
    public abstract String getLabelId();

    /**
     * Returns 1 when the id is null or empty, 2 when the id equals the label, otherwise 0. For
     * example, id "" gives 1, id and label both "abc" give 2, and id "7" with label "abc" gives 0.
     * The empty check runs first, so equals is never called on a null id.
     */
    @Override
    public int getItemType() {
        if (TextUtils.isEmpty(getLabelId())){
            return 1;
        }
        if (getLabelId().equals(getLabel())){
            return 2;
        }
        return 0;
    }
}
