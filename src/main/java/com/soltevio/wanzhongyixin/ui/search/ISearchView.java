/*
 * Callbacks that SearchPresenter delivers to a search fragment: one success method per result type
 * plus a shared error method. isRefresh is true when the request asked for page 1, which lets a
 * view tell a fresh search from a next-page load.
 */
package com.soltevio.wanzhongyixin.ui.search;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.CourseDetailEntity;
import com.soltevio.wanzhongyixin.entity.DiseaseClassInfo;
import com.soltevio.wanzhongyixin.entity.MedicalInfoEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;

public interface ISearchView extends IBaseView {

    void showCourseSuccess(RecordsListEntity<CourseDetailEntity> data, boolean isRefresh);

    void showMedicalSuccess(RecordsListEntity<MedicalInfoEntity> data, boolean isRefresh);

    void showUserSuccess(RecordsListEntity<BaseUserInfo> data, boolean isRefresh);

    void showDiseaseReportSuccess(RecordsListEntity<DiseaseClassInfo> data, boolean isRefresh);

    void showError(String msg, boolean isRefresh);
}
