/*
 * Single no-argument confirm callback; unlike SureDialogListener it has no cancel hook.
 */
package com.soltevio.wanzhongyixin.dialog.listener;

public interface DeleteSureDialogListener {
    void onSure();
}
