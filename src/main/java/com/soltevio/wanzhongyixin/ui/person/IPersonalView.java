/*
 * Callbacks through which PersonalPresenter hands the fetched public profile and the user's counts
 * back to the screen.
 */
package com.soltevio.wanzhongyixin.ui.person;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.UserCountEntity;

public interface IPersonalView extends IBaseView {
    void getUserInfoSuccess(BaseUserInfo data);

    void getUserNumInfoSuccess(UserCountEntity data);
}
