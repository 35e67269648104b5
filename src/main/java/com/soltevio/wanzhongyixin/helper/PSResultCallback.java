/*
 * Receives the album picker's outcome and hands the picked media list to the given
 * GridImageAdapter through setList; a cancelled pick does nothing, so the adapter keeps its
 * current list.
 */
package com.soltevio.wanzhongyixin.helper;

import com.dgg.album.entity.LocalMedia;
import com.soltevio.wanzhongyixin.adapter.GridImageAdapter;

import java.util.List;

/**
 * Hands the pictures picked by the album to a GridImageAdapter.
 */
public class PSResultCallback implements IPictureSelectorCallback {
    private final GridImageAdapter adapter;

    public PSResultCallback(GridImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        adapter.setList(result);
    }

    @Override
    public void onCancel() {
    }
}
