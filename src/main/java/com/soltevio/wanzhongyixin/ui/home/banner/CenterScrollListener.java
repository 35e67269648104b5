package com.soltevio.wanzhongyixin.ui.home.banner;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the carousel of an OverFlyingLayoutManager: when a swipe comes to rest, the nearest card
 * glides to the centre, and then that card is reported selected.
 */
public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE
                || !(recyclerView.getLayoutManager() instanceof OverFlyingLayoutManager)) {
            return;
        }
        OverFlyingLayoutManager layoutManager = (OverFlyingLayoutManager) recyclerView.getLayoutManager();
        int delta = layoutManager.getOffsetToCenter();
        if (delta != 0) {
            recyclerView.smoothScrollBy(delta, 0);
        } else {
            layoutManager.pageSelected();
        }
    }
}
