/*
 * Callback contract through which the medical-record presenter hands a loaded record list back to
 * its screen.
 */
package com.soltevio.wanzhongyixin.ui.person.mymedicalrecord;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.MyMedicalRecordEntity;

import java.util.List;

public interface IMyMedicalRecordView extends IBaseView {
    void getMyRecordListSuccess(List<MyMedicalRecordEntity> records);
}
