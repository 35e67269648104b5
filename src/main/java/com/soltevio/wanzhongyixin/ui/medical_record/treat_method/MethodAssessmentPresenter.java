/*
 * Loads, adds and deletes treatment method assessments and loads method info. Each of these is one
 * HttpHelper request registered with addDisposable. A successful response goes unchanged to the
 * matching IMethodAssessmentView callback, and every error message is shown as a short toast, so
 * the view is only called on success.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.treat_method;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.MethodAssessmentEntity;
import com.soltevio.wanzhongyixin.entity.TreatMethodEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

public class MethodAssessmentPresenter extends BasePresenter<IMethodAssessmentView> {
    /**
     * 获取治疗方法评估表
     */
    public void getMethodAssessment(String assessId) {
        addDisposable(HttpHelper.getMethodAssessment(assessId), new BaseObserver<MethodAssessmentEntity>() {
            @Override
            public void onSuccess(MethodAssessmentEntity data) {
                getView().getMethodAssessmentSuccess(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * 获取治疗方法信息
     */
    public void getTreatMethodInfo(String methodId) {
        addDisposable(HttpHelper.getTreatMethodInfo(methodId), new BaseObserver<TreatMethodEntity>() {
            @Override
            public void onSuccess(TreatMethodEntity data) {
                getView().getTreatMethodSuccess(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * 添加方法评估表
     */
    public void addAssessmentData(MethodAssessmentEntity assessmentEntity) {
        // The string the server returns is forwarded as the assessment id that the view receives.
        addDisposable(HttpHelper.addAssessmentData(assessmentEntity), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                getView().addAssessmentDataSuccess(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * 删除评估表
     */
    public void deleteMethodAssessment(String assessId) {
        // The view is given the string returned by the server, not the assessId argument passed in
        // here.
        addDisposable(HttpHelper.deleteMethodAssessment(assessId), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                getView().deleteMethodAssessmentSuccess(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }
}
