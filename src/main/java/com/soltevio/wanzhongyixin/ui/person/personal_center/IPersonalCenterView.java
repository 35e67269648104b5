/*
 * Callbacks for a personal-center screen: a user-info load failure with a refresh flag, the loaded
 * user info, and completed follow or unfollow actions.
 */
package com.soltevio.wanzhongyixin.ui.person.personal_center;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;

public interface IPersonalCenterView extends IBaseView {
    void getUserInfoError(String msg, boolean isRefresh);

    void getUserInfoSuccess(BaseUserInfo userInfo);

    void followSuccess();

    void cancelFollowSuccess();
}
