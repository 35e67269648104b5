/*
 * Shows one user's medical records in a pull-to-refresh list and opens the report screen for a
 * tapped row. The user id travels from newInstance through the fragment arguments into initView,
 * and every refresh sends it to MedicalRecordPresenter. loadData, the retry button and a manual
 * pull all lead to onRefresh, and the presenter answers through getListSuccess or getListError.
 * The isRefresh flag in each answer decides whether the list is replaced or appended to, and which
 * refresh animation is closed. Load-more is closed as soon as it is triggered.
 */
package com.soltevio.wanzhongyixin.ui.person.personal_center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dgg.switchlayout.LoadingHelper;
import com.dgg.switchlayout.callback.OnRetryClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.PersonalMedicalAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.entity.MyMedicalRecordEntity;
import com.soltevio.wanzhongyixin.ui.medical_record.report.MedicalReportActivity;
import com.soltevio.wanzhongyixin.ui.person.mycollect.IMedicalListView;
import com.soltevio.wanzhongyixin.ui.person.mycollect.MedicalRecordPresenter;
import com.soltevio.wanzhongyixin.widget.DividerItemDecoration;

import java.util.List;

public class PersonalMedicalFragment extends MvpBaseFragment<MedicalRecordPresenter> implements IMedicalListView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    private PersonalMedicalAdapter medicalAdapter;
    private int page = 1;
    private String userId = "";
    private LoadingHelper loadingHelper;

    /**
     * The user id is stored under the key "id", and initView reads it back from the arguments, so
     * the fragment needs to be created through this method.
     */
    public static PersonalMedicalFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id",id);
        PersonalMedicalFragment fragment = new PersonalMedicalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getLayout() {
        return R.layout.frag_collect_medical_record;
    }

    @Override
    protected void initView() {
        userId = getArguments().getString("id");
        // LoadingHelper wraps the refresh layout so the empty and error states are shown over the
        // list area, and restore brings the list back.
        loadingHelper = LoadingHelper.with(smartRefreshLayout);
        loadingHelper.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetry(@NonNull View view) {
                // The error view is cleared first; autoRefresh then takes the same onRefresh path
                // as a manual pull.
                loadingHelper.restore();
                smartRefreshLayout.autoRefresh();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.color.item_line_F4, 4));
        medicalAdapter = new PersonalMedicalAdapter(R.layout.item_collect_medical_report);
        medicalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), MedicalReportActivity.class);
                intent.putExtra("user_id",userId);
                // The position indexes the adapter's current data, so the record id sent as
                // case_id belongs to the tapped row, and userId goes along with it.
                intent.putExtra("case_id",medicalAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(medicalAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The list comes whole, so there is no further page.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts again from the first page.
                page = 1;
                mPresenter.getPersonalMedicalList(userId);
            }
        });
    }

    @Override
    protected void loadData() {
        // autoRefresh shows the refresh header and calls onRefresh, so the first load and later
        // pulls share one request path.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected MedicalRecordPresenter createPresenter() {
        return new MedicalRecordPresenter();
    }

    @Override
    public void getListSuccess(List<MyMedicalRecordEntity> records, boolean isRefresh) {
        // A refresh result replaces the adapter data and closes the header, while a load-more
        // result is appended and closes the footer.
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            if (records.size() > 0) {
                loadingHelper.restore();
                medicalAdapter.setNewData(records);
            } else {
                // An empty first page shows the empty state without clearing the adapter, so any
                // earlier rows are hidden rather than removed.
                loadingHelper.showEmpty();
            }
        } else {
            if (records.size() > 0) {
                smartRefreshLayout.finishLoadMore(true);
                medicalAdapter.addData(records);
            } else {
                // An empty load-more page marks the list as having no more data, so the footer
                // stops asking for further pages.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void getListError(String msg, boolean isRefresh) {
        // The message is shown as a toast in both cases; a failed refresh shows the error view,
        // whose retry runs the refresh again, while a failed load-more only closes the footer with
        // failure.
        ToastUtils.showShort(msg);
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            loadingHelper.showError();
        } else {
            smartRefreshLayout.finishLoadMore(false);
        }
    }
}
