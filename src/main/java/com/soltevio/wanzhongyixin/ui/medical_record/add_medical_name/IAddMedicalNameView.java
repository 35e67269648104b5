/*
 * Callbacks the disease-name presenter makes on its view: search results with their page number,
 * search failure, and the outcome of creating a record or following a disease, with both add
 * failures reported through addFailed.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.add_medical_name;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.DiseaseNameEntity;
import com.soltevio.wanzhongyixin.entity.FollowMedicalEntity;
import com.soltevio.wanzhongyixin.entity.MedicalAddedEntity;

import java.util.List;

public interface IAddMedicalNameView extends IBaseView {
    void searchSuccess(List<DiseaseNameEntity> records, int page);

    void searchFailed();

    void addSuccess(MedicalAddedEntity data, String name);

    void addFailed(String msg);

    void addFollowMedicalSuccess(FollowMedicalEntity data);
}
