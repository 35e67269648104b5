/*
 * Shows a paged list of message records and sends taps on each row to a profile or to the item the
 * message points at. initView builds the adapter and the pull-to-refresh listeners, and loadData
 * starts the first load by triggering a refresh. MsgPresenter answers through getMsgSuccess or
 * getMsgError. The page field is shared between the listeners and those callbacks: refresh resets
 * it to 1, load-more raises it before asking, and a failed load-more lowers it again so the same
 * page is requested next time.
 */
package com.soltevio.wanzhongyixin.ui.person.message;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dgg.switchlayout.LoadingHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.ZanMsgAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.entity.MsgContent;
import com.soltevio.wanzhongyixin.entity.MsgCountEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;
import com.soltevio.wanzhongyixin.ui.article.detail.ArticleDetailActivity;
import com.soltevio.wanzhongyixin.ui.dynamic.detail.DynamicAssessmentDetailActivity;
import com.soltevio.wanzhongyixin.ui.dynamic.detail.DynamicSymptomDetailActivity;
import com.soltevio.wanzhongyixin.ui.medical_record.report.MedicalReportActivity;
import com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterActivity;

public class ZanMsgActivity extends MvpBaseActivity<MsgPresenter> implements IMsgView {
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_header_num)
    TextView tvHeaderNum;

    private ZanMsgAdapter zanMsgAdapter;
    /**
     * Page most recently requested, starting at 1; getMsgError compares it with the failed page
     * before rolling it back.
     */
    private int page = 1;
    private LoadingHelper loadingHelper;

    @Override
    protected Object getLayout() {
        return R.layout.activity_zan_msg;
    }

    @Override
    protected void initView() {
        tvTitle.setText("消息");
        tvHeaderNum.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        zanMsgAdapter = new ZanMsgAdapter();

        zanMsgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MsgContent msgContent = zanMsgAdapter.getItem(position);
                int targetType = msgContent.getTargetType();
                // Taps on the avatar or the name open the profile of the record's creator
                // (createBy); taps on the content block branch on targetType instead.
                if (view.getId() == R.id.iv_icon || view.getId() == R.id.tv_user_name) {
                    Intent intent = new Intent(ZanMsgActivity.this, PersonalCenterActivity.class);
                    intent.putExtra("user_id", msgContent.getCreateBy());
                    startActivity(intent);
                } else if (view.getId() == R.id.rl_content) {
                    // Types 1 and 2 also pass the current user's id from SPDataManager, while 4
                    // and 5 pass only the target id under the key "id"; any other targetType makes
                    // the tap do nothing.
                    if (targetType == 1) {
                        Intent intent = new Intent(ZanMsgActivity.this, ArticleDetailActivity.class);
                        intent.putExtra("user_id", SPDataManager.getUserID());
                        intent.putExtra("article_id", msgContent.getTargetId());
                        startActivity(intent);
                    }  else if (targetType == 2) {
                        Intent intent = new Intent(ZanMsgActivity.this, MedicalReportActivity.class);
                        intent.putExtra("user_id", SPDataManager.getUserID());
                        intent.putExtra("case_id", msgContent.getTargetId());
                        startActivity(intent);
                    }else if (targetType == 4) {
                        Intent intent = new Intent(ZanMsgActivity.this, DynamicAssessmentDetailActivity.class);
                        intent.putExtra("id", msgContent.getTargetId());
                        startActivity(intent);
                    } else if (targetType == 5) {
                        Intent intent = new Intent(ZanMsgActivity.this, DynamicSymptomDetailActivity.class);
                        intent.putExtra("id", msgContent.getTargetId());
                        startActivity(intent);
                    }
                }
            }
        });


        recyclerView.setAdapter(zanMsgAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request, so a load-more while on page 2 asks for page 3;
                // getMsgError undoes the step if that request fails.
                page++;
                // The first argument is always 1 on this screen; both callbacks take a type
                // argument but never read it.
                mPresenter.getMsg(1, page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.getMsg(1, page);
            }
        });
        // Created after the listeners are set; the result callbacks use it to show the empty and
        // error states.
        loadingHelper = LoadingHelper.with(smartRefreshLayout);

    }

    @Override
    protected MsgPresenter createPresenter() {
        return new MsgPresenter();
    }

    @Override
    protected void loadData() {
        // autoRefresh runs the onRefresh listener set in initView, so the first page is fetched
        // the same way as a pull-down refresh.
        smartRefreshLayout.autoRefresh();
    }


    @OnClick(R.id.rl_header_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void getMsgSuccess(RecordsListEntity<MsgContent> data, int type, int page) {
        // Page 1 is the result of a refresh. Non-empty records replace the list; null or empty
        // records show the empty state, and the adapter keeps whatever rows it held before.
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
            if (data.getRecords() != null && data.getRecords().size() > 0) {
                zanMsgAdapter.setNewData(data.getRecords());
            } else {
                loadingHelper.showEmpty();
            }
        } else {
            // A later page appends its rows. An empty or null page marks the list as having no
            // more data, so the layout stops offering load-more.
            if (data.getRecords() != null && data.getRecords().size() > 0) {
                smartRefreshLayout.finishLoadMore(true);
                zanMsgAdapter.addData(data.getRecords());
            } else {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void getMsgError(String msg, int type, int page) {
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
            loadingHelper.showError(msg);
        } else {
            // Rolls back only if no newer request has moved page. For example, a failed page 3
            // with page still at 3 leaves 2, and the next load-more asks for 3 again; if a refresh
            // has meanwhile set page to 1, that 1 is kept.
            if (this.page == page) {
                this.page--;
            }
            smartRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * IMsgView requires these two callbacks; this screen takes no action on them.
     */
    @Override
    public void readAllMsgSuccess() {

    }

    @Override
    public void showMsgCount(MsgCountEntity data) {

    }
}
