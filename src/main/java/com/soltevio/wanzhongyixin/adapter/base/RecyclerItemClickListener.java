/*
 * Abstract click callback with an empty default that also passes the view holder.
 */
package com.soltevio.wanzhongyixin.adapter.base;

public abstract class RecyclerItemClickListener<M, VH> {
    public void onItemClick(int position, M m, int type, VH vh) {
    }
}
