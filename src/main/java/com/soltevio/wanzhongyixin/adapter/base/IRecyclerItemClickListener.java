/*
 * Generic item-click callback carrying position, model and a caller-defined type code.
 */
package com.soltevio.wanzhongyixin.adapter.base;

public interface IRecyclerItemClickListener<M> {
    void onItemClick(int position, M m, int type);
}
