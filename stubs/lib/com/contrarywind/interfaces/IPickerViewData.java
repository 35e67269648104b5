package com.contrarywind.interfaces;

/**
 * Stand-in for Android-PickerView's IPickerViewData: an options picker item shows the text this
 * returns (other items show their toString()).
 */
public interface IPickerViewData {
    String getPickerViewText();
}
