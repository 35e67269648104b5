/*
 * What FloatWindowManager uses from a floating view: its params, listener and EventBus release.
 */
package com.soltevio.wanzhongyixin.widget.float_view;

public interface IFloatView {
    FloatViewParams getParams();

    /**
     * 设置浮窗监听
     */
    void setFloatViewListener(FloatViewListener listener);

    void unRegister();
}
