package com.soltevio.wanzhongyixin.ui.person.mycollect;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.MyMedicalRecordEntity;

import java.util.List;

/**
 * View callbacks for the collected medical record list. isRefresh chooses between replacing the
 * list and appending a page.
 */
public interface IMedicalListView extends IBaseView {


    /**
     * 显示列表
     *
     * @param records
     * @param isRefresh
     */
    void getListSuccess(List<MyMedicalRecordEntity> records, boolean isRefresh);

    /**
     * 显示错误信息
     *
     * @param msg
     * @param isRefresh
     */
    void getListError(String msg, boolean isRefresh);

}
