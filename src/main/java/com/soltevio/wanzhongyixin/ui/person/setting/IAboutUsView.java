/*
 * Callback that receives the version check result and whether the check was silent.
 */
package com.soltevio.wanzhongyixin.ui.person.setting;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.VersionModel;

public interface IAboutUsView extends IBaseView {
    void newVersion(VersionModel data, boolean auto);
}
