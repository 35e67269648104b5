package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView: a dialog with 1 to 3 linked NumberPicker
 * columns (the second column lists options2.get(first), the third options3.get(first).get(second)).
 * Items show IPickerViewData.getPickerViewText() or toString(). returnData() hands the three
 * indices to OnOptionsSelectListener.
 */
public class OptionsPickerView extends BasePickerView {

    private List<?> options1;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        wheelsLayout.removeAllViews();
        wheel1 = addWheel(null);
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> fillSecond());
        wheel2 = options2 != null ? addWheel(null) : null;
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> fillThird());
        }
        wheel3 = options2 != null && options3 != null ? addWheel(null) : null;
        fill(wheel1, options1);
        fillSecond();
    }

    private void fillSecond() {
        if (wheel2 != null) {
            fill(wheel2, child(options2, wheel1.getValue()));
        }
        fillThird();
    }

    private void fillThird() {
        if (wheel3 != null) {
            List<? extends List<?>> level = child(options3, wheel1.getValue());
            fill(wheel3, child(level, wheel2.getValue()));
        }
    }

    private static <T> T child(List<T> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        int size = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(size, 1)];
        texts[0] = "";
        for (int i = 0; i < size; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null && wheel1 != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getValue(),
                    wheel2 != null ? wheel2.getValue() : 0, wheel3 != null ? wheel3.getValue() : 0, null);
        }
    }
}
