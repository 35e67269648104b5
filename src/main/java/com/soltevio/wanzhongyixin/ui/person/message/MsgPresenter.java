/*
 * Sends message-related requests through HttpHelper and reports the results to the attached
 * IMsgView. Each request goes to addDisposable together with an observer that calls the view back.
 * getMsg echoes its type and page to both callbacks. readMsg and readTypeMsg never notify the view
 * on success, and readTypeMsg ignores failures as well. getMsgCount reports failure as a null
 * count.
 */
package com.soltevio.wanzhongyixin.ui.person.message;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.MsgContent;
import com.soltevio.wanzhongyixin.entity.MsgCountEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;

/**
 * @描述 消息Presenter
 */
public class MsgPresenter extends BasePresenter<IMsgView> {

    /**
     * type and page are passed back unchanged so the view can tell which request finished, for
     * example page == 1 meaning a refresh rather than a load-more.
     */
    public void getMsg(int type, int page) {
        addDisposable(HttpHelper.getMsgList(type, page), new BaseObserver<RecordsListEntity<MsgContent>>() {
            @Override
            public void onSuccess(RecordsListEntity<MsgContent> data) {
                // getView() is read when the response arrives, not when the request is made.
                MsgPresenter.this.getView().getMsgSuccess(data, type, page);
            }

            @Override
            public void onError(String msg) {
                MsgPresenter.this.getView().getMsgError(msg, type, page);
            }
        });
    }

    /**
     * Success needs no view update, and only a failure shows a short toast.
     */
    public void readMsg(String id) {
        addDisposable(HttpHelper.readMsg(id), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("操作失败");
            }
        });
    }

    public void readAllMsg() {
        addDisposable(HttpHelper.readAllMsg(), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                // Only this read call tells the view on success, so the screen can refresh its
                // state.
                MsgPresenter.this.getView().readAllMsgSuccess();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("操作失败");
            }
        });
    }

    /**
     * Both outcomes are silent, so the caller gets no signal if marking the type as read fails.
     */
    public void readTypeMsg(int type) {
        addDisposable(HttpHelper.readTypeMsg(type), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * 获取未读消息数量
     */
    public void getMsgCount() {
        // This is the only observer here built with the view; the others use the no-argument
        // constructor.
        addDisposable(HttpHelper.getMsgCount(), new BaseObserver<MsgCountEntity>(getView()) {
            @Override
            public void onSuccess(MsgCountEntity data) {
                MsgPresenter.this.getView().showMsgCount(data);
            }

            @Override
            public void onError(String msg) {
                // null stands for failure, so showMsgCount implementations must accept it.
                MsgPresenter.this.getView().showMsgCount(null);
            }
        });
    }
}
