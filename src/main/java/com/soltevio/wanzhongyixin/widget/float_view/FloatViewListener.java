/*
 * Callbacks FloatView fires for taps on its close, head icon and controller buttons.
 */
package com.soltevio.wanzhongyixin.widget.float_view;

abstract public class FloatViewListener {

    public abstract void onClose();

    public abstract void onHeader();

    public abstract void onPlay();

    public abstract void onPause();
}
