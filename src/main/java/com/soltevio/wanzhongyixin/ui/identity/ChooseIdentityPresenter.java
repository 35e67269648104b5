/*
 * Submits the chosen role index, then checks whether the user already follows any disease to
 * decide the identity screen's next step. The view's gotoMain is called when the follow list has
 * entries, and chooseMedical when the list is null or empty.
 */
package com.soltevio.wanzhongyixin.ui.identity;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.FollowMedicalEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.util.List;

public class ChooseIdentityPresenter extends BasePresenter<IChooseIdentityView> {
    public void saveUserRole(int position) {
        // The observer is given the view and a "submitting" message. The Boolean result is
        // ignored, and any success moves on to fetching the follow list. A failure shows the
        // message from the server.
        addDisposable(HttpHelper.commitUserRole(position), new BaseObserver<Boolean>(getView(), "提交中...") {
            @Override
            public void onSuccess(Boolean data) {
                getFollowMedicalList();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void getFollowMedicalList() {
        addDisposable(HttpHelper.getFollowMedicalList(), new BaseObserver<List<FollowMedicalEntity>>() {
            @Override
            public void onSuccess(List<FollowMedicalEntity> data) {
                if (data != null && data.size() > 0) {
                    getView().gotoMain();
                } else {
                    getView().chooseMedical();
                }
            }

            // If fetching the follow list fails, neither view method is called, so the user stays
            // on the identity screen with a retry toast.
            @Override
            public void onError(String msg) {
                ToastUtils.showShort("请重试");
            }
        });
    }
}
