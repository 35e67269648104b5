/*
 * Callback receiving the chosen option's index and its model, typed to any SingleChooseModel
 * subclass.
 */
package com.soltevio.wanzhongyixin.dialog.listener;

import com.soltevio.wanzhongyixin.dialog.data.SingleChooseModel;

public interface SingleChooseListener<T extends SingleChooseModel> {
    void onSelect(int position, T t);
}
