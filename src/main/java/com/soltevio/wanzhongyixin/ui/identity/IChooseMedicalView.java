/*
 * Callbacks that receive the followed medical list and the list position of a successful delete.
 */
package com.soltevio.wanzhongyixin.ui.identity;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.FollowMedicalEntity;

import java.util.List;

public interface IChooseMedicalView extends IBaseView{
    void getFollowMedicalListSuccess(List<FollowMedicalEntity> data);

    void deleteFollowMedicalSuccess(int position);
}
