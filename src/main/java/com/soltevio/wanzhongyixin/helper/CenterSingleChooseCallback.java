package com.soltevio.wanzhongyixin.helper;

/**
 * Reports the position the user chose.
 */
public interface CenterSingleChooseCallback {
    /**
     * 选择的回调
     * @param position  选择的位置
     */
    void callback(int position);
}
