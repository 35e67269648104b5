/*
 * Callbacks the authentication screen receives: the committed AuthEntity, and whether an image
 * upload succeeded.
 */
package com.soltevio.wanzhongyixin.ui.person.edit_person_info.auth;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.AuthEntity;

public interface IAuthView extends IBaseView {

    void commitSuccess(AuthEntity authEntity);

    void uploadImageComplete(boolean success);
}
