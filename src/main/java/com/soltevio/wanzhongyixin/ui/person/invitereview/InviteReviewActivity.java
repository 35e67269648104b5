/*
 * Shows a review-invitation screen: a vertical list with 2dp dividers holding five placeholder
 * rows, an empty state switched on in ll_empty_sss, and a back button that finishes the activity.
 */
package com.soltevio.wanzhongyixin.ui.person.invitereview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dgg.switchlayout.LoadingHelper;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.InviteReviewAdapter;
import com.soltevio.wanzhongyixin.base.BaseActivity;
import com.soltevio.wanzhongyixin.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class InviteReviewActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty_sss)
    LinearLayout ll_empty_sss;
    private LoadingHelper loadingHelper;

    @Override
    protected Object getLayout() {
        return R.layout.activity_invite_review;
    }

    @Override
    protected void initView() {
        tvTitle.setText("邀您评审");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, R.color.item_line_F4, ConvertUtils.dp2px(2f)));
        // Five empty strings, so the adapter binds five rows that carry no data of their own.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            list.add("");
        }
        InviteReviewAdapter homeAdapter = new InviteReviewAdapter( R.layout.item_invite_review);
        recyclerView.setAdapter(homeAdapter);
        // Row taps are received but lead nowhere.
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        homeAdapter.setNewData(list);

        // LoadingHelper wraps ll_empty_sss and switches it to its empty state during setup.
        loadingHelper = LoadingHelper.with(ll_empty_sss);
        loadingHelper.showEmpty();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
