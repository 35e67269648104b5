/*
 * Callbacks the message screens implement to receive a page of messages or its load error, each
 * tagged with the message type and page, plus the read-all result and message counts.
 */
package com.soltevio.wanzhongyixin.ui.person.message;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.MsgContent;
import com.soltevio.wanzhongyixin.entity.MsgCountEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;

public interface IMsgView extends IBaseView {
    void getMsgError(String msg, int type, int page);

    void getMsgSuccess(RecordsListEntity<MsgContent> data, int type, int page);

    void readAllMsgSuccess();

    void showMsgCount(MsgCountEntity data);
}
