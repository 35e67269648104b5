/*
 * Message tab screen that inflates frag_message, binds its RecyclerView and creates a
 * MessagePresenter; initView and loadData are empty, so nothing is requested and the list gets no
 * adapter or items.
 */
package com.soltevio.wanzhongyixin.ui.message;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;

public class MessageFragment extends MvpBaseFragment<MessagePresenter> implements IMessageView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    protected Object getLayout() {
        return R.layout.frag_message;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    protected void loadData() {

    }


}
