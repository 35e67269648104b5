/*
 * Hands one chosen ShareChannel value to its implementer.
 */
package com.soltevio.wanzhongyixin.dialog;

public interface IShareChannelCallback {
    void onChooseShareChannel(ShareChannel shareChannel);
}
