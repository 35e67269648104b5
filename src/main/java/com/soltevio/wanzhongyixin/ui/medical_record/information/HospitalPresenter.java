package com.soltevio.wanzhongyixin.ui.medical_record.information;

import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.HospitalEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.List;

public class HospitalPresenter extends BasePresenter<IHospitalView> {
    private String lastKeyword;

    /**
     * A successful result for the latest keyword goes to the view unchanged. A failure calls
     * nothing on the view, so the screen keeps whatever list it last showed.
     */
    public void searchHospital(String keyword){
        lastKeyword = keyword;
        addDisposable(HttpHelper.searchHospital(keyword), new BaseObserver<List<HospitalEntity>>() {
            @Override
            public void onSuccess(List<HospitalEntity> data) {
                // An earlier keyword's answer that arrives late is dropped.
                if (!keyword.equals(lastKeyword)) {
                    return;
                }
                getView().searchHospitalSuccess(data);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
