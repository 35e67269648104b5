package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView's CustomListener: receives the inflated custom layout (given to
 * setLayoutRes) so the caller can wire its own buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}
