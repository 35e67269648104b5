/*
 * Callbacks through which EditDynamicPresenter ends a publish: success, or failure with a message
 * to show.
 */
package com.soltevio.wanzhongyixin.ui.dynamic;

import com.soltevio.wanzhongyixin.base.IBaseView;

public interface IEditDynamicView extends IBaseView {

    void publishSuccess();

    void publishError(String msg);
}
