/*
 * Contract a presenter uses to show or hide loading dialogs and get a Context.
 */
package com.soltevio.wanzhongyixin.base;

import android.content.Context;

public interface IBaseView {

    void showLoadingDialog(String tipMsg);

    void hideLoadingDialog();

    Context getContext();
}
