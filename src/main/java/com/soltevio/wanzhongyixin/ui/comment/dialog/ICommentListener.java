/*
 * Callback contract for publishing a plain comment's text content.
 */
package com.soltevio.wanzhongyixin.ui.comment.dialog;

public interface ICommentListener {
    void publishComment(String content);
}
