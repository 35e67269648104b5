package com.soltevio.wanzhongyixin.dialog.bubble;

/**
 * One side of the view itself, as the existing comments state per constant.
 */
public enum Position{
    LEFT,// 控件自身的左侧
    TOP,//控件自身的上方
    RIGHT,//控件自身的右侧
    BOTTOM,//控件自身的下方
}
