/*
 * Receives the reply context from setInit together with the typed text.
 */
package com.soltevio.wanzhongyixin.ui.comment.dialog;

import com.soltevio.wanzhongyixin.entity.BaseUserInfo;

public interface DataCallbackListener {
    void callback(int pPos, String commentId, BaseUserInfo toUser, String commentContent);
}
