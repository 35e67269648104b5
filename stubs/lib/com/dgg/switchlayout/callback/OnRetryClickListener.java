// Stand-in for the com.dgg.switchlayout library's retry callback: called when the error view's retry
// control is tapped.
package com.dgg.switchlayout.callback;

import android.view.View;

import androidx.annotation.NonNull;

public interface OnRetryClickListener {
    void onRetry(@NonNull View view);
}
