/*
 * Receives hospital search results; HospitalActivity turns a null list into an empty one.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.information;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.HospitalEntity;

import java.util.List;

public interface IHospitalView extends IBaseView {
    void searchHospitalSuccess(List<HospitalEntity> data);
}
