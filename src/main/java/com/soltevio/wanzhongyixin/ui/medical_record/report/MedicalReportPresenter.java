/*
 * Backs the medical report screen: each public method sends one request through HttpHelper and
 * sends the reply to the view or to a short toast. Every request is registered with addDisposable.
 * The class holds no fields, so all results reach the screen only through view callbacks. Report
 * loading uses CodeObserver to see the whole response with its message. The follow, vote, collect
 * and payment calls use BaseObserver and handle only the payload.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.report;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.common.net.CodeObserver;
import com.soltevio.wanzhongyixin.common.net.HttpBaseData;
import com.soltevio.wanzhongyixin.dialog.PayMethod;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.MedicalInfoEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

import java.math.BigDecimal;

public class MedicalReportPresenter extends BasePresenter<IMedicalReportView> {

    /**
     * On success the user info goes to the view. On failure the server's message is shown as a
     * toast instead.
     */
    public void getUserInfo(String userId) {
        addDisposable(HttpHelper.getUserInfo(userId), new BaseObserver<BaseUserInfo>() {
            @Override
            public void onSuccess(BaseUserInfo data) {
                getView().showUserInfo(data);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * On success the view is told to switch its state to followed, after a success toast.
     */
    public void follow(String userId) {
        addDisposable(HttpHelper.followUser(userId), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showShort("关注成功");
                getView().followSuccess();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("关注失败");
            }
        });
    }

    public void cancelFollow(String userId) {
        addDisposable(HttpHelper.cancelFollow(userId), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showShort("操作成功");
                getView().cancelFollowSuccess();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("关注失败");
            }
        });
    }

    public void getMedicalInfo(String eventId) {
        // CodeObserver hands over the whole response, so the checks below separate a reply with no
        // payload from a reply with data.
        addDisposable(HttpHelper.getMedicalInfo(eventId), new CodeObserver<MedicalInfoEntity>(getView()) {
            @Override
            public void onSuccess(HttpBaseData<MedicalInfoEntity> data) {
                if (data != null) {
                    if (data.getData() == null) {
                        String msg = CommonHelper.notNull(data.getMsg());
                        // The server's own message is shown only if it is 1 to 19 characters long.
                        // For example, an empty message or a 30-character message falls back to
                        // the generic server-error text.
                        if (msg.length() > 0 && msg.length() < 20) {
                            getView().getDataError(msg);
                        } else {
                            getView().getDataError("服务器异常");
                        }
                    } else {
                        getView().getDataSuccess(data.getData());
                    }
                } else {
                    // A missing response object gets its own fixed message, distinct from the
                    // missing-payload case above.
                    getView().getDataError("获取数据失败");
                }
            }

            @Override
            public void onError(String msg) {
                getView().getDataError(msg);
            }
        });
    }

    /**
     * The requested zan value is kept and echoed back on success. The view then sets its state to
     * what was asked, not to a value read from the reply.
     */
    public void zanCase(String caseId, final boolean zan) {
        addDisposable(HttpHelper.zanCase(caseId, zan), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                getView().zanSuccess(zan);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("操作失败");
            }
        });
    }

    /**
     * Same pattern as zanCase: the requested cai flag goes back to the view on success.
     */
    public void caiCase(String caseId, final boolean cai) {
        addDisposable(HttpHelper.caiCase(caseId, cai), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                getView().caiSuccess(cai);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("操作失败");
            }
        });
    }

    /**
     * Same pattern again: the view gets back the collect flag it asked for.
     */
    public void collectCase(String caseId, final boolean collect) {
        addDisposable(HttpHelper.collectCase(caseId, collect), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                getView().collectSuccess(collect);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("操作失败");
            }
        });
    }

    /**
     * Maps the pay method to the server's type code: WX becomes 1 and ZFB becomes 2. Any other
     * method leaves 0, and the method returns without sending a request.
     */
    public void createOrderBill(String eventId, BigDecimal price, PayMethod payMethod) {
        int type = 0;
        if (payMethod == PayMethod.WX) {
            type = 1;
        } else if (payMethod == PayMethod.ZFB) {
            type = 2;
        }
        if (type == 0) {
            return;
        }
        addDisposable(HttpHelper.createMedicalBill(eventId, price, type), new BaseObserver<String>(getView()) {
            @Override
            public void onSuccess(String data) {
                // payMethod is checked again here to decide which view payment call receives the
                // string returned when the bill is created.
                if (payMethod == PayMethod.WX) {
                    getView().wxPay(data);
                } else if (payMethod == PayMethod.ZFB) {
                    getView().alipay(data);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("订单失败，请重新");
            }
        });
    }
}
