/*
 * Gives the LocalMedia result listener its own type, adding no methods.
 */
package com.soltevio.wanzhongyixin.helper;

import com.dgg.album.entity.LocalMedia;
import com.dgg.album.listener.OnResultCallbackListener;

public interface IPictureSelectorCallback extends OnResultCallbackListener<LocalMedia> {
}
