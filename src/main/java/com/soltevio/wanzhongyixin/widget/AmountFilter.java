package com.soltevio.wanzhongyixin.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input: digits with at most one '.' and at most two decimals.
 */
public class AmountFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        if (result.matches("\\d*(\\.\\d{0,2})?")) {
            return null;
        }
        return "";
    }
}
