/*
 * View callback that receives a single string result on success.
 */
package com.soltevio.wanzhongyixin.ui.person.setting;

import com.soltevio.wanzhongyixin.base.IBaseView;

public interface IModifyPhoneView extends IBaseView {
    void getSuccess(String data);
}
