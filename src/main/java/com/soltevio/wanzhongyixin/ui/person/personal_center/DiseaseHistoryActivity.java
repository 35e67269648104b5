/*
 * Lists the disease history of the user named by the "id" and "name" extras. initView checks the
 * id and wraps the list in a loading overlay. loadData asks the presenter, which reports back
 * through getDataSuccess or getDataError. The overlay switches between the content, empty and
 * error states, and its retry restores the content view and requests the data again.
 */
package com.soltevio.wanzhongyixin.ui.person.personal_center;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dgg.switchlayout.LoadingHelper;
import com.dgg.switchlayout.callback.OnRetryClickListener;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.DiseaseHistoryAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.entity.MyDiseaseEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;

import java.util.List;

public class DiseaseHistoryActivity extends MvpBaseActivity<DiseaseHistoryPresenter> implements DiseaseHistoryView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private DiseaseHistoryAdapter historyAdapter;
    private String userId = "";
    private String userName = "";
    private LoadingHelper loadingHelper;

    @Override
    protected DiseaseHistoryPresenter createPresenter() {
        return new DiseaseHistoryPresenter();
    }

    @Override
    protected void loadData() {
        mPresenter.getMyDiseaseList(userId);
    }

    @Override
    protected Object getLayout() {
        return R.layout.activity_disease_hostory;
    }

    @Override
    protected void initView() {
        userId = getIntent().getStringExtra("id");
        userName = getIntent().getStringExtra("name");
        // Only the id is checked; without one the screen finishes at once.
        if (CommonHelper.isEmpty(userId)) {
            ToastUtils.showShort("信息错误");
            finish();
            return;
        }
        tvTitle.setText(userName + "的病史");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new DiseaseHistoryAdapter(R.layout.item_disease_history);
        recyclerView.setAdapter(historyAdapter);
        loadingHelper = LoadingHelper.with(recyclerView);
        loadingHelper.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetry(@NonNull View view) {
                // Clears the error view first, so the list is back in place when the new result
                // lands.
                loadingHelper.restore();
                loadData();
            }
        });
    }

    @Override
    public void getDataError(String msg) {
        // The server message is not shown; the user sees a fixed text and the error state with its
        // retry.
        ToastUtils.showShort("请求出错");
        loadingHelper.showError();
    }

    @Override
    public void getDataSuccess(List<MyDiseaseEntity> data) {
        // A null or empty list shows the empty state; in that case the adapter keeps whatever it
        // held before.
        if (data != null && data.size() > 0) {
            loadingHelper.restore();
            historyAdapter.setNewData(data);
        } else {
            loadingHelper.showEmpty();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
