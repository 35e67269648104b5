/*
 * Mutable pixel position, bounds, size and mode (state 1 is collapsed) shared by FloatView and
 * FloatWindowManager.
 */
package com.soltevio.wanzhongyixin.widget.float_view;

public class FloatViewParams {
    public int state;
    public int controllerState;
    public int bottom;//可视区域
    public int top;
    public int left;
    public int right;
    public int screenWidth;
    public int width;
    public int height;
    public int x;
    public int y;
}
