/*
 * Four share targets as plain constants, with no codes or methods.
 */
package com.soltevio.wanzhongyixin.dialog;

public enum ShareChannel {
    SHARE_QQ, SHARE_WX, SHARE_CIRCLE, SHARE_SINA
}
