package com.soltevio.wanzhongyixin.dialog.bubble;

/**
 * 控制气泡Auto的枚举类
 */
public enum Auto {
    /**
     * Each constant names the sides covered: all four, top and bottom, or left and right.
     */
    AROUND,//四周
    UP_AND_DOWN,//上下
    LEFT_AND_RIGHT,//左右
}
