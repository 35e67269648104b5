/*
 * Builds the combined result list for tab index 0. It fires four searches at once (disease
 * reports, users, medical records and courses) and merges each answer into one list, every group
 * preceded by a SearchClassHeader. searchCount counts answers, successes and errors alike, and
 * checkSearch acts when it reaches four. At that point it ends the loading state, starts a new
 * round if a keyword arrived meanwhile, and otherwise shows the list, the error state or the empty
 * state. Groups appear in the order their answers arrive, not the order the requests were sent.
 */
package com.soltevio.wanzhongyixin.ui.search;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dgg.switchlayout.LoadingHelper;
import com.dgg.switchlayout.callback.OnRetryClickListener;
import com.drakeet.multitype.MultiTypeAdapter;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.viewholder.SearchClassHeaderVH;
import com.soltevio.wanzhongyixin.adapter.viewholder.SearchCourseVH;
import com.soltevio.wanzhongyixin.adapter.viewholder.SearchDiseaseVH;
import com.soltevio.wanzhongyixin.adapter.viewholder.SearchMedicalVH;
import com.soltevio.wanzhongyixin.adapter.viewholder.SearchUserVH;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.CourseDetailEntity;
import com.soltevio.wanzhongyixin.entity.DiseaseClassInfo;
import com.soltevio.wanzhongyixin.entity.MedicalInfoEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;
import com.soltevio.wanzhongyixin.entity.SearchClassHeader;
import com.soltevio.wanzhongyixin.entity.event.SearchEvent;
import com.soltevio.wanzhongyixin.helper.CommonHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述： 综合搜索
 */
public class MultiFragment extends MvpBaseFragment<SearchPresenter> implements ISearchView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private MultiTypeAdapter multiTypeAdapter;
    private LoadingHelper loadingHelper;

    private List<Object> items = new ArrayList<>();
    /**
     * Answers received in the current round; loadData resets it to zero.
     */
    private int searchCount = 0;
    /**
     * Errors among those answers. It only decides between the error and empty states when nothing
     * was found.
     */
    private int searchError = 0;
    /**
     * Last keyword, stored trimmed; it may be empty.
     */
    private String keyword = "";
    // True while four answers are still awaited; a new keyword then waits until they arrive.
    private boolean searching = false;
    /**
     * Set when loadData is called mid-round; checkSearch then starts a fresh round with the latest
     * keyword.
     */
    private boolean pending = false;

    @Override
    protected Object getLayout() {
        return R.layout.frag_search_multi;
    }

    @Override
    protected void initView() {
        // Loading, empty and error states are drawn over the recycler view.
        loadingHelper = LoadingHelper.with(recyclerView);
        loadingHelper.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetry(@NonNull View view) {
                // Retry reruns all four searches for the current keyword.
                loadingHelper.restore();
                loadData();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        multiTypeAdapter = new MultiTypeAdapter();
        // Each result class gets its own view holder, so the single mixed items list can hold
        // headers and all four entity types.
        multiTypeAdapter.register(SearchClassHeader.class, new SearchClassHeaderVH(getContext()));
        multiTypeAdapter.register(CourseDetailEntity.class, new SearchCourseVH(getContext()));
        multiTypeAdapter.register(MedicalInfoEntity.class, new SearchMedicalVH(getContext()));
        multiTypeAdapter.register(BaseUserInfo.class, new SearchUserVH(getContext()));
        multiTypeAdapter.register(DiseaseClassInfo.class, new SearchDiseaseVH(getContext()));
        recyclerView.setAdapter(multiTypeAdapter);
        multiTypeAdapter.setItems(items);

        EventBus.getDefault().register(this);
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void loadData() {
        // Calls during a round are deferred, so answers from two rounds never mix in items or in
        // the counters.
        if (searching) {
            pending = true;
            return;
        }
        // The counters reset even for an empty keyword, in which case no request is sent and the
        // list is left as it was.
        searchCount = 0;
        searchError = 0;
        if (CommonHelper.isNotEmpty(keyword)) {
            searching = true;
            showLoadingDialog("搜素中...");
            items.clear();
            multiTypeAdapter.notifyDataSetChanged();
            // All four requests ask for page 1, so every answer arrives with isRefresh true.
            // Disease reports return up to 20 records and the other groups up to 6 each.
            mPresenter.searchDiseaseReport(keyword, 1, 20);
            mPresenter.searchUser(keyword, 1, 6);
            mPresenter.searchMedical(keyword, 1, 6);
            mPresenter.searchCourse(keyword, 1, 6);
        }
    }

    @Override
    public void showCourseSuccess(RecordsListEntity<CourseDetailEntity> data, boolean isRefresh) {
        if (data != null && data.getRecords() != null && data.getRecords().size() > 0) {
            // The number is a group code: 1 records, 2 courses and 3 users equal the activity's
            // tab indexes for those tabs, and 0 marks disease report headers.
            SearchClassHeader classHeader = new SearchClassHeader("课程", 2);
            items.add(classHeader);
            items.addAll(data.getRecords());
        }
        checkSearch();
    }

    @Override
    public void showMedicalSuccess(RecordsListEntity<MedicalInfoEntity> data, boolean isRefresh) {
        if (data != null && data.getRecords() != null && data.getRecords().size() > 0) {
            SearchClassHeader classHeader = new SearchClassHeader("病历", 1);
            items.add(classHeader);
            items.addAll(data.getRecords());
        }
        checkSearch();
    }

    @Override
    public void showUserSuccess(RecordsListEntity<BaseUserInfo> data, boolean isRefresh) {
        if (data != null && data.getRecords() != null && data.getRecords().size() > 0) {
            SearchClassHeader classHeader = new SearchClassHeader("用户", 3);
            items.add(classHeader);
            items.addAll(data.getRecords());
        }
        checkSearch();
    }

    @Override
    public void showDiseaseReportSuccess(RecordsListEntity<DiseaseClassInfo> data, boolean isRefresh) {
        // Every disease report gets its own header, named after the report and carrying its id,
        // followed by the report itself, instead of one shared group header.
        if (data != null && data.getRecords() != null && data.getRecords().size() > 0) {
            for (DiseaseClassInfo info : data.getRecords()) {
                SearchClassHeader classHeader = new SearchClassHeader(info.getName(), 0);
                classHeader.setReportId(info.getId());
                items.add(classHeader);
                items.add(info);
            }
        }

        checkSearch();
    }

    @Override
    public void showError(String msg, boolean isRefresh) {
        // An error still counts as an answer, so a failed request does not stop the round from
        // reaching four.
        searchError++;
        checkSearch();
    }

    // Runs once all four search requests have answered
    private void checkSearch() {
        // Example: courses found, users fail, records and disease reports come back empty. The
        // count goes 1 to 4 with searchError at 1. Because items is not empty, the list is shown
        // and the error is not. Had courses also been empty, the error state would appear.
        searchCount++;
        if (searchCount == 4) {
            searching = false;
            loadingHelper.restore();
            hideLoadingDialog();
            // A keyword that arrived mid-round replaces this round; loadData clears items before
            // starting the next one.
            if (pending) {
                pending = false;
                if (CommonHelper.isNotEmpty(keyword)) {
                    loadData();
                    return;
                }
            }
            // items has been filled as answers arrived, but the adapter is notified only here,
            // once per round.
            if (items.size() > 0) {
                multiTypeAdapter.notifyDataSetChanged();
            } else {
                if (searchError > 0) {
                    loadingHelper.showError();
                } else {
                    loadingHelper.showEmpty();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setKeyword(SearchEvent searchEvent) {
        // Index 0 is this fragment's tab position.
        if (searchEvent.getIndex() == 0) {
            String keyWord = searchEvent.getKeyWord();
            // Unlike the medical tab, an empty keyword is accepted here, although loadData sends
            // nothing for it. A repeat of the current non-empty keyword is ignored.
            if (keyWord.length() == 0 || !keyword.equals(keyWord.trim())) {
                keyword = keyWord.trim();
                loadData();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Round state is cleared with the view, so a later loadData is not deferred as pending.
        searching = false;
        pending = false;
        EventBus.getDefault().unregister(this);
    }

}
