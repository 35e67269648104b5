/*
 * Callbacks for a medical report screen: report load success or failure, like and dislike results,
 * collect and follow changes, payment results for two providers, and the user info.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.report;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.MedicalInfoEntity;

public interface IMedicalReportView extends IBaseView {

    void getDataSuccess(MedicalInfoEntity reportDetail);

    void getDataError(String error);

    void zanSuccess(boolean isFirst);

    void caiSuccess(boolean isFirst);

    void collectSuccess(boolean isCollect);

    void wxPay(String result);

    void alipay(String result);

    void showUserInfo(BaseUserInfo result);

    void followSuccess();

    void cancelFollowSuccess();
}
