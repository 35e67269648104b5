/*
 * Lists collected medical records page by page and opens MedicalReportActivity for a tapped row.
 * initView wires the retry button, the adapter and the refresh listeners. loadData triggers a
 * refresh, which asks MedicalRecordPresenter for page 1. The presenter answers through the
 * IMedicalListView callbacks getListSuccess and getListError, with isRefresh saying whether to
 * replace the rows or append to them. Load-more raises the shared page field before each request,
 * and a failed load-more lowers it again.
 */
package com.soltevio.wanzhongyixin.ui.person.mycollect;

import android.content.Intent;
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
import com.soltevio.wanzhongyixin.adapter.CollectMedicalAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.entity.MyMedicalRecordEntity;
import com.soltevio.wanzhongyixin.ui.medical_record.report.MedicalReportActivity;
import com.soltevio.wanzhongyixin.widget.DividerItemDecoration;

import java.util.List;

public class CollectMedicalFragment extends MvpBaseFragment<MedicalRecordPresenter> implements IMedicalListView {
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private LoadingHelper loadingHelper;
    /**
     * Page last requested; refresh resets it to 1, load-more raises it, and getListError lowers
     * it.
     */
    private int page = 1;
    private CollectMedicalAdapter medicalAdapter;

    @Override
    protected Object getLayout() {
        return R.layout.frag_collect_medical_record;
    }

    @Override
    protected void initView() {
        loadingHelper = LoadingHelper.with(smartRefreshLayout);
        // Retry clears the error view and then refreshes, so the reload starts from page 1.
        loadingHelper.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetry(@NonNull View view) {
                loadingHelper.restore();
                smartRefreshLayout.autoRefresh();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.color.item_line_F4, 4));
        medicalAdapter = new CollectMedicalAdapter(R.layout.item_collect_medical_report);
        medicalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(getContext(), MedicalReportActivity.class);
                // Passes the record's own user id and record id as user_id and case_id, the same
                // keys the message screen uses when it opens MedicalReportActivity.
                intent.putExtra("user_id", medicalAdapter.getItem(position).getUserId());
                intent.putExtra("case_id", medicalAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(medicalAdapter);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request, so page 1 becomes a request for page 2.
                page++;
                mPresenter.getCollectMedicalList( page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.getCollectMedicalList(page);

            }
        });
    }

    @Override
    protected void loadData() {
        // autoRefresh runs the onRefresh listener above, so the first load uses the page-1 path.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected MedicalRecordPresenter createPresenter() {
        return new MedicalRecordPresenter();
    }

    @Override
    public void getListSuccess(List<MyMedicalRecordEntity> records, boolean isRefresh) {
        // A non-empty refresh calls restore to clear an earlier empty or error state, then
        // replaces the rows; an empty refresh shows the empty state.
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            if (records.size() > 0) {
                loadingHelper.restore();
                medicalAdapter.setNewData(records);
            } else {
                loadingHelper.showEmpty();
            }
        } else {
            // Later pages append their rows; an empty page calls finishLoadMoreWithNoMoreData so
            // no further load-more is offered.
            if (records.size() > 0) {
                smartRefreshLayout.finishLoadMore(true);
                medicalAdapter.addData(records);
            } else {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void getListError(String msg, boolean isRefresh) {
        ToastUtils.showShort(msg);
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            // The error view's retry listener reloads the list from page 1.
            loadingHelper.showError();
        } else {
            // Marks the load-more as failed and then steps page back, so a failed page 2 leaves 1
            // and the next load-more asks for 2 again.
            smartRefreshLayout.finishLoadMore(false);
            page--;

        }
    }
}
