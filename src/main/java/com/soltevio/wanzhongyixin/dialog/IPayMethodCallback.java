/*
 * Receives the PayMethod a user confirms in PayMethodDialog.
 */
package com.soltevio.wanzhongyixin.dialog;

public interface IPayMethodCallback {
    void onPay(PayMethod payMethod);
}
