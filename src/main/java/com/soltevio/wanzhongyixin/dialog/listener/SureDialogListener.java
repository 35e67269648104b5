/*
 * Confirm and cancel callback pair; any implementer must provide both methods.
 */
package com.soltevio.wanzhongyixin.dialog.listener;

public interface SureDialogListener {
    void onSure();
    void onCancel();
}
