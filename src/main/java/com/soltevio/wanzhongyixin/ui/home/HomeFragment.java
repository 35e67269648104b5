/*
 * Runs the home screen: a paged feed of posts in a RecyclerView whose header area stacks a search
 * bar, an optional profile prompt, a disease report card, an auto-scrolling banner of recommended
 * users and a section title, with a spacer footer below. Pull-to-refresh resets the page to 1 and
 * asks the presenter for three things (feed page, report, recommended users), and the presenter
 * answers through the IHomeView callbacks, which fill the list or headers and end the refresh.
 * Scrolling to the end asks for the next page. A per-post popup toggles a like or opens a comment
 * dialog, and the list is then scrolled so the post sits above the input. Shared fields carry
 * state between these steps: the page number, the post the popup acts on, its like state and the
 * banner index.
 */
package com.soltevio.wanzhongyixin.ui.home;

import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dgg.switchlayout.LoadingHelper;
import com.ms_square.etsyblur.BlurringView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.HomeAdapter;
import com.soltevio.wanzhongyixin.adapter.HomeBannerAdapter;
import com.soltevio.wanzhongyixin.adapter.HomeMenuAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.common.multilayout.view.CustomLoadMoreView;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.dialog.DataCallbackListener;
import com.soltevio.wanzhongyixin.dialog.InputCommentDialog;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.CommentEntity;
import com.soltevio.wanzhongyixin.entity.DynamicEntity;
import com.soltevio.wanzhongyixin.entity.HomeReportRecommend;
import com.soltevio.wanzhongyixin.entity.HomeSymptomPercent;
import com.soltevio.wanzhongyixin.entity.UpUser;
import com.soltevio.wanzhongyixin.entity.ZanEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.ui.article.edit.EditArticleActivity;
import com.soltevio.wanzhongyixin.ui.disease_report.DiseaseReportActivity;
import com.soltevio.wanzhongyixin.ui.dynamic.EditDynamicActivity;
import com.soltevio.wanzhongyixin.ui.home.banner.CenterScrollListener;
import com.soltevio.wanzhongyixin.ui.home.banner.OverFlyingLayoutManager;
import com.soltevio.wanzhongyixin.ui.home.banner.RecommendBannerAdapter;
import com.soltevio.wanzhongyixin.ui.medical_record.ChooseTreatMethodActivity;
import com.soltevio.wanzhongyixin.ui.medical_record.add_medical_name.AddMedicalNameActivity;
import com.soltevio.wanzhongyixin.ui.medical_record.symptom.UpdateSymptomActivity;
import com.soltevio.wanzhongyixin.ui.person.edit_person_info.EditPersonInfoActivity;
import com.soltevio.wanzhongyixin.ui.person.message.MessageActivity;
import com.soltevio.wanzhongyixin.ui.person.mymedicalrecord.MyMedicalRecordActivity;
import com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterActivity;
import com.soltevio.wanzhongyixin.ui.search.HomeSearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IHomeView so the presenter's results come back into the callback methods below. The
 * View.OnClickListener part serves only the close button of the add-menu popup.
 */
public class HomeFragment extends MvpBaseFragment<HomePresenter> implements IHomeView, View.OnClickListener {

    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    private HomeAdapter homeAdapter;
    private InputCommentDialog inputCommentDialog;
    /**
     * One-based feed page. A refresh resets it to 1, a load-more raises it before the request goes
     * out, and friendCircleError lowers it again when that same page fails.
     */
    private int page = 1;
    private PopupWindow mMorePopupWindow;
    /**
     * Like or unlike label inside the per-post popup. It is found once, when the popup is first
     * built, and relabelled on every showMore.
     */
    private TextView operateZan;
    /**
     * Whether the current user has already liked the post the popup is open for. showMore
     * recomputes it each time, and the popup's like button reads it to choose between zan and
     * deleteZan.
     */
    private boolean isZan = false;
    private PopupWindow menuPopupWindow;
    private LoadingHelper loadingHelperCircle;
    private LoadingHelper loadingHelperReport;
    private LoadingHelper loadingHelperUser;
    /**
     * Index of the centered card in the recommended-user banner. The auto-advance runnable, both
     * arrow buttons, the card-tap callback and the page-change listener all read or write it.
     */
    private int currentPosition = 0;
    /**
     * Set to false when the popup or comment dialog opens, and to true when a keyboard close
     * dismisses the dialog.
     */
    private boolean isSoftHide = true;
    /**
     * Popup size converted from dp once, at construction. The same values set the window size and
     * the offsets in showMore, so changing one changes both.
     */
    private int mShowMorePopupWindowWidth = ConvertUtils.dp2px(140);
    private int mShowMorePopupWindowHeight = ConvertUtils.dp2px(43);
    private View footerSpace;
    private RecommendBannerAdapter homeRecommendUserAdapter;
    private View headerDiseaseReport;
    private TextView tv_recommend_user_no_data;
    private LinearLayout ll_recommend_user;
    private View headerCircleTitle;
    /**
     * Post id for the open comment dialog. The dialog callback reads this field, not a captured
     * argument.
     */
    private String currentCommentID;
    /**
     * Screen Y of the bottom edge of the post whose more button was tapped. The popup's comment
     * button passes it to showComment so the list can line that post up with the input.
     */
    private int itemBottomY;
    /**
     * Data position, not counting headers, of the post the popup acts on. The popup's listeners
     * are created only once, so they look up the post through this field.
     */
    private int currentCommentPosition;
    /**
     * Handler that drives the banner's auto-advance, kept here so onDestroyView can cancel its
     * pending callbacks.
     */
    private Handler bannerHandler;

    /**
     * Handler used only for the delayed scroll after the comment dialog opens.
     * initHeaderRecommendFriend declares a local of the same name for the banner, which is a
     * different instance.
     */
    private Handler mHandler = new Handler();
    @Override
    protected Object getLayout() {
        return R.layout.frag_home;
    }

    @Override
    protected void initView() {
        // Views are added to the adapter in display order: search, then the profile prompt if any,
        // disease report, recommended users, the circle title, and last the spacer footer.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        homeAdapter = new HomeAdapter(getContext(), R.layout.item_home_circle);
        recyclerView.setAdapter(homeAdapter);

        View headerSearch =LayoutInflater.from(getContext()).inflate(R.layout.layout_home_header_search,null);
        headerSearch.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(HomeSearchActivity.class);
            }
        });

        headerDiseaseReport = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_header_disease_report,null);
        headerCircleTitle = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_header_circle_title,null);
        footerSpace = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_footer_space,null);
        View headerRecommendFriend = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_header_recommend_friend,null);
        initHeaderRecommendFriend(headerRecommendFriend);
        homeAdapter.addHeaderView(headerSearch);

        // The profile prompt is added only if the stored profile was incomplete when the view was
        // created. No code shown here adds or removes it afterwards.
        if(!SPDataManager.getBaseUserInfoComplete()){
            View headerPerfectInformation =LayoutInflater.from(getContext()).inflate(R.layout.layout_home_header_perfect_information,null);
            headerPerfectInformation.findViewById(R.id.home_goto_personal_information).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(EditPersonInfoActivity.class);
                }
            });
            homeAdapter.addHeaderView(headerPerfectInformation);
        }
        homeAdapter.addHeaderView(headerDiseaseReport);
        homeAdapter.addHeaderView(headerRecommendFriend);
        homeAdapter.addHeaderView(headerCircleTitle);
        homeAdapter.addFooterView(footerSpace);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The header views share the adapter's header layout. Its bottom edge is measured
                // inside the list, so it shrinks as the headers scroll away. For example, if the
                // bottom is at 30 px and the title is 44 px tall, less than a title's height of
                // headers is left on screen, and the compact bar appears.
                int y = homeAdapter.getHeaderLayout().getBottom();
                int y1 = headerCircleTitle.getHeight();

                // Once the headers have scrolled away, switch to the compact title bar
                if(y<y1){
                    ivMessage.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.GONE);
                    tvLeftTitle.setVisibility(View.VISIBLE);
                    ivSearch.setVisibility(View.VISIBLE);
                }else{
                    ivMessage.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvLeftTitle.setVisibility(View.GONE);
                    ivSearch.setVisibility(View.GONE);
                }
            }
        });

        homeAdapter.bindToRecyclerView(recyclerView);

        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_operate) {
                    // The child-click position excludes headers. Adding the header count the
                    // adapter reports gives the adapter position of the holder; if that count is
                    // 1, data item 3 is adapter position 4.
                    int po = position + homeAdapter.getHeaderLayoutCount();
                    RecyclerView.ViewHolder itemView = recyclerView.findViewHolderForAdapterPosition(po);
                    // The whole item view goes along so showMore can measure where the post ends
                    // on screen.
                    showMore(view, position, itemView.itemView);
                } else if (view.getId() == R.id.tv_name||view.getId() == R.id.civ_head) {
                    Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                    // Taps on a post's name or avatar open that author's personal center, keyed by
                    // user id.
                    intent.putExtra("user_id",homeAdapter.getItem(position).getUser().getUserId());
                    startActivity(intent);
                }
            }
        });

        // Tapping an existing comment starts a reply. The target user is built from the comment's
        // author, the hint is that author's nickname after the reply prefix, and the comment row's
        // screen bottom becomes the scroll target.
        homeAdapter.setOnCommentClickListener((String id, CommentEntity commentEntity, View itemView) -> {
            int bottomY = getCoordinateY(itemView)+itemView.getHeight();
            BaseUserInfo toUser = new BaseUserInfo();
            toUser.setUserId(commentEntity.getCreateBy());
            toUser.setNickName(commentEntity.getUserInfo().getNickName());
            showComment(id,toUser,"回复"+commentEntity.getUserInfo().getNickName(),bottomY);
        });

        // With a preload number of 1, the next page is requested when one item from the end comes
        // into view, rather than only at the very last item.
        homeAdapter.setPreLoadNumber(1);
        homeAdapter.setLoadMoreView(new CustomLoadMoreView());
        homeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request. If it fails, friendCircleError rolls it
                // back so the same page is asked for again.
                page++;
                mPresenter.getFriendCircle(page);
            }
        }, recyclerView);

        // SmartRefreshLayout handles only pull-to-refresh. Paging belongs to the adapter's
        // load-more, which is why onLoadMore below is empty.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh goes back to the first page and reloads the report and the recommended
                // users as well as the feed.
                page = 1;
                getData();
            }
        });

    }



    private void initHeaderRecommendFriend(View headerRecommendFriend) {
        ll_recommend_user = headerRecommendFriend.findViewById(R.id.ll_recommend_user);
        tv_recommend_user_no_data = headerRecommendFriend.findViewById(R.id.tv_recommend_user_no_data);
        RecyclerView recyclerView = headerRecommendFriend.findViewById(R.id.recycler_view_recommend);
        OverFlyingLayoutManager mOverFlyingLayoutManager = new OverFlyingLayoutManager(0.68f, 700, 0);
        mOverFlyingLayoutManager.setAngle(-3.f);
        // One handler is shared by the runnable, the arrow buttons and the selection callback, and
        // it is also stored in bannerHandler so it can be cleared in onDestroyView.
        Handler mHandler = new Handler();
        bannerHandler = mHandler;
        // Auto-advances the recommended user banner
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                // After each step the runnable reposts itself 4000 ms later, so once started it
                // keeps advancing until its callbacks are removed.
                currentPosition++;
                mOverFlyingLayoutManager.scrollToPosition(currentPosition);
                mHandler.postDelayed(this, 4000);
            }
        };

        homeRecommendUserAdapter = new RecommendBannerAdapter(getContext());
        homeRecommendUserAdapter.setCallback(new RecommendBannerAdapter.Callback() {
            @Override
            public void onSelected(int position) {
                // Tapping a card that is not centered scrolls it to the center and restarts the
                // timer. In every case, the tap then opens that user's personal center.
                if (currentPosition != position) {
                    // Every manual move removes the pending runnable before posting a new one.
                    // Without this, two loops would be queued and each timer tick would move the
                    // banner twice.
                    mHandler.removeCallbacks(mRunnable);
                    currentPosition = position;
                    mOverFlyingLayoutManager.scrollToPosition(currentPosition);
                    mHandler.postDelayed(mRunnable, 3*1000);
                }
                Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                intent.putExtra("user_id", homeRecommendUserAdapter.getUserId(position));
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(homeRecommendUserAdapter);
        recyclerView.setLayoutManager(mOverFlyingLayoutManager);
        recyclerView.addOnScrollListener(new CenterScrollListener());

        headerRecommendFriend.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.removeCallbacks(mRunnable);
                // The left button raises the index by one and the right button lowers it by one.
                // Each then restarts the 3 s wait before auto-advance resumes.
                currentPosition++;
                mOverFlyingLayoutManager.scrollToPosition(currentPosition);
                mHandler.postDelayed(mRunnable, 3*1000);
            }
        });

        headerRecommendFriend.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.removeCallbacks(mRunnable);
                currentPosition--;
                mOverFlyingLayoutManager.scrollToPosition(currentPosition);
                mHandler.postDelayed(mRunnable, 3*1000);
            }
        });

        mOverFlyingLayoutManager.setOnPageChangeListener(new OverFlyingLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }
            @Override
            public void onPageSelected(int position) {
                // Swipes change the page without going through the buttons. Syncing the index here
                // makes the next auto-advance continue from the card now on screen.
                currentPosition = position;
            }
        });

        // The first automatic step comes 3 s after setup; after that the runnable's own 4 s
        // interval applies.
        mHandler.postDelayed(mRunnable, 3*1000);

    }


    @Override
    protected void loadData() {
        // autoRefresh triggers the onRefresh listener set in initView, so the first load goes
        // through the same path as a pull-to-refresh, with page reset to 1.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * The three requests are independent. Each of their result callbacks calls finishRefresh, on
     * both success and failure, so the refresh state ends whichever one returns first.
     */
    private void getData() {
        mPresenter.getFriendCircle(page);
        mPresenter.homeRecommendReport();
        mPresenter.homeRecommendDiseaseUser();
    }

    @OnClick({R.id.iv_add, R.id.iv_message, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                showMenuPopup();
                break;
            case R.id.iv_message:
                startActivity(MessageActivity.class);
                break;
            case R.id.iv_search:
                startActivity(HomeSearchActivity.class);
                break;
        }
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }



    @Override
    public void showFriendCircle(List<DynamicEntity> data, int page) {
        // An empty or null first page leaves the current list in place, and the refresh still
        // finishes.
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
            if (null != data && data.size() > 0) {
                homeAdapter.setNewData(data);
            }
        } else {
            if (null != data && data.size() > 0) {
                homeAdapter.addData(data);
                // A batch smaller than 20 is taken as the last page. For example, 13 items calls
                // loadMoreEnd and stops further requests, while exactly 20 calls loadMoreComplete
                // and allows another load.
                if (data.size() < 20) {
                    homeAdapter.loadMoreEnd();
                } else {
                    homeAdapter.loadMoreComplete();
                }
            } else {
                homeAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void friendCircleError(String msg, int page) {
        ToastUtils.showShort(msg);
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            // The page is rolled back only if the failed page is still the current one. If page 3
            // fails while page is 3, page goes back to 2 and the retry asks for 3 again. If a
            // refresh has already reset page to 1, the stale failure changes nothing.
            if (this.page == page) {
                this.page--;
            }
            homeAdapter.loadMoreFail();
        }
    }

    @Override
    public void deleteZanSuccess(String id) {
        ToastUtils.showShort("操作成功");
        // The adapter removes the current user's like from the post with this id.
        homeAdapter.cancelZan(id);
    }


    @Override
    public void commentSuccess(String id, CommentEntity data) {
        homeAdapter.addCommentEntity(id, data);
    }

    @Override
    public void commentError(String msg) {
        ToastUtils.showShort("评论失败");
    }

    @Override
    public void zanSuccess(ZanEntity data) {
        // The adapter records the new like from the returned ZanEntity.
        homeAdapter.zan(data);
    }


    @Override
    public void zanError(String msg) {
        ToastUtils.showShort("操作失败");
    }

    @Override
    public void getDiseaseUserSuccess(List<BaseUserInfo> data) {
        // An empty or null list hides the banner and shows the no-data text, and the banner
        // adapter keeps whatever data it held before.
        if(null!=data && data.size()>0){
            ll_recommend_user.setVisibility(View.VISIBLE);
            tv_recommend_user_no_data.setVisibility(View.GONE);
            homeRecommendUserAdapter.setData(data);
        }else{
            ll_recommend_user.setVisibility(View.GONE);
            tv_recommend_user_no_data.setVisibility(View.VISIBLE);
        }
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void getDiseaseUserError(String msg) {
        ToastUtils.showShort(msg);
        smartRefreshLayout.finishRefresh();
        ll_recommend_user.setVisibility(View.GONE);
        tv_recommend_user_no_data.setVisibility(View.VISIBLE);
    }

    @Override
    public void getReportSuccess(List<HomeReportRecommend> data) {
        if(null!=data && data.size()>0){
            // Only the first recommended report is shown. An empty list leaves the header as it
            // was.
            updateReport(data.get(0));
        }
        smartRefreshLayout.finishRefresh();
    }

    private void updateReport(HomeReportRecommend data) {
        // The header view is wrapped in a new holder on each update just to reach its child views;
        // nothing is recycled.
        final HomeBannerAdapter.BannerViewHolder holder = new HomeBannerAdapter.BannerViewHolder(headerDiseaseReport);
        holder.tvName.setText(data.getDiseaseClassifyName()+"报告");
        List<HomeSymptomPercent> symptomPercentList = data.getSymptoms();
        if(null == symptomPercentList)symptomPercentList = new ArrayList<>();
        int size = symptomPercentList.size();
        // The card has three fixed symptom rows. Rows beyond the list size become INVISIBLE rather
        // than GONE, so the card keeps its height, and symptoms past the third are not shown.
        if (size == 0) {
            holder.llContent1.setVisibility(View.INVISIBLE);
            holder.pb1.setVisibility(View.INVISIBLE);
            holder.llContent2.setVisibility(View.INVISIBLE);
            holder.pb2.setVisibility(View.INVISIBLE);
            holder.llContent3.setVisibility(View.INVISIBLE);
            holder.pb3.setVisibility(View.INVISIBLE);
        } else if (size == 1) {
            holder.llContent1.setVisibility(View.VISIBLE);
            holder.pb1.setVisibility(View.VISIBLE);
            holder.llContent2.setVisibility(View.INVISIBLE);
            holder.pb2.setVisibility(View.INVISIBLE);
            holder.llContent3.setVisibility(View.INVISIBLE);
            holder.pb3.setVisibility(View.INVISIBLE);
            holder.tvName1.setText(symptomPercentList.get(0).getSymptomName());
            // The text shows the percentage as returned, followed by a percent sign. The progress
            // bar receives it cast to int.
            holder.tvPercent1.setText(symptomPercentList.get(0).getPercentage() + "%");
            holder.pb1.setProgress((int) (symptomPercentList.get(0).getPercentage()));
        } else if (size == 2) {
            holder.llContent1.setVisibility(View.VISIBLE);
            holder.pb1.setVisibility(View.VISIBLE);
            holder.llContent2.setVisibility(View.VISIBLE);
            holder.pb2.setVisibility(View.VISIBLE);
            holder.llContent3.setVisibility(View.INVISIBLE);
            holder.pb3.setVisibility(View.INVISIBLE);

            holder.tvName1.setText(symptomPercentList.get(0).getSymptomName());
            holder.tvPercent1.setText(symptomPercentList.get(0).getPercentage() + "%");
            holder.pb1.setProgress((int) (symptomPercentList.get(0).getPercentage()));

            holder.tvName2.setText(symptomPercentList.get(1).getSymptomName());
            holder.tvPercent2.setText(symptomPercentList.get(1).getPercentage() + "%");
            holder.pb2.setProgress((int) (symptomPercentList.get(1).getPercentage()));
        } else if (size >= 3) {
            holder.llContent1.setVisibility(View.VISIBLE);
            holder.pb1.setVisibility(View.VISIBLE);
            holder.llContent2.setVisibility(View.VISIBLE);
            holder.pb2.setVisibility(View.VISIBLE);
            holder.llContent3.setVisibility(View.VISIBLE);
            holder.pb3.setVisibility(View.VISIBLE);
            holder.tvName1.setText(symptomPercentList.get(0).getSymptomName());
            holder.tvPercent1.setText(symptomPercentList.get(0).getPercentage() + "%");
            holder.pb1.setProgress((int) (symptomPercentList.get(0).getPercentage()));

            holder.tvName2.setText(symptomPercentList.get(1).getSymptomName());
            holder.tvPercent2.setText(symptomPercentList.get(1).getPercentage() + "%");
            holder.pb2.setProgress((int) (symptomPercentList.get(1).getPercentage()));

            holder.tvName3.setText(symptomPercentList.get(2).getSymptomName());
            holder.tvPercent3.setText(symptomPercentList.get(2).getPercentage() + "%");
            holder.pb3.setProgress((int) (symptomPercentList.get(2).getPercentage()));
        }

        // The click listener is set again on each update so it holds the latest report's disease
        // id and name.
        headerDiseaseReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), DiseaseReportActivity.class);
                intent.putExtra("id",data.getDiseaseClassifyId());
                intent.putExtra("name",data.getDiseaseClassifyName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void getReportError(String msg) {
        ToastUtils.showShort(msg);
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A listener is registered on the host activity on every resume. A height under 10 px is
        // treated as the keyboard being closed.
        KeyboardUtils.registerSoftInputChangedListener(getActivity(), new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // Keyboard hidden: drop the footer spacer and close the comment dialog
                if (height < 10) {
                    footerSpace.setVisibility(View.GONE);
                    if (null != inputCommentDialog && inputCommentDialog.isShowing()) {
                        isSoftHide = true;
                        inputCommentDialog.dismiss();
                    }
                } else {
                    // While the keyboard is up, the spacer footer adds room below the last post,
                    // so the list can scroll even its final item above the comment input.
                    footerSpace.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showMore(View moreBtnView, int position,View flagView) {
        isSoftHide = false;

        // The screen Y of the item's bottom edge is saved now, because the comment button may be
        // tapped after the popup has been rebuilt around another post.
        itemBottomY = getCoordinateY(flagView)+flagView.getHeight();
        currentCommentPosition = position;
        DynamicEntity dynamicEntity = homeAdapter.getItem(position);
        List<UpUser> ups = dynamicEntity.getUps();
        isZan = false;
        if (null != ups && ups.size() > 0) {
            String meId = SPDataManager.getUserID();
            for (UpUser upUser : ups) {
                // The current user counts as having liked the post if any entry in its like list
                // was created by the stored user id.
                if (upUser.getCreateBy().equals(meId)) {
                    isZan = true;
                    break;
                }
            }
        }

        // The popup is built once and reused for every post. That is why its listeners read
        // currentCommentPosition and isZan instead of this call's arguments.
        if (null == mMorePopupWindow) {

            View content = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_circle_item_more, null, false);
            mMorePopupWindow = new PopupWindow(content, mShowMorePopupWindowWidth, mShowMorePopupWindowHeight);
            mMorePopupWindow.setOutsideTouchable(true);
            mMorePopupWindow.setTouchable(true);
            mMorePopupWindow.setAnimationStyle(R.style.home_circle_menu_anim_style);


            View parent = mMorePopupWindow.getContentView();
            operateZan = parent.findViewById(R.id.tv_zan);
            TextView comment = parent.findViewById(R.id.tv_comment);
            operateZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMorePopupWindow.dismiss();
                    String id = homeAdapter.getItem(currentCommentPosition).getId();
                    if (isZan) {
                        mPresenter.deleteZan(id);
                    } else {
                        mPresenter.zan(id);
                    }
                }
            });

            comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DynamicEntity entity = homeAdapter.getItem(currentCommentPosition);
                    mMorePopupWindow.dismiss();
                    showComment(entity.getId(),null,"评论",itemBottomY);
                }
            });
        }

        // The label is refreshed on every call to match isZan. The text shown when the post is
        // already liked is the one that triggers deleteZan.
        operateZan.setText(isZan ? "取消" : "赞");
        mMorePopupWindow.setFocusable(true);
        // Tapping the more button while the popup is open only closes it.
        if (mMorePopupWindow.isShowing()) {
            mMorePopupWindow.dismiss();
        } else {
            int heightMoreBtnView = moreBtnView.getHeight();
            // The x offset of minus the popup width moves the popup to the left of the button. The
            // y offset centers it on the button: with a popup 129 px tall and a button 90 px tall,
            // it is -(219)/2 = -109, so the popup's center lands about 45 px below the button's
            // top, the button's own center.
            mMorePopupWindow.showAsDropDown(moreBtnView,
                    -mShowMorePopupWindowWidth,
                    -(mShowMorePopupWindowHeight + heightMoreBtnView) / 2);
        }
    }

    /**
     * toUser is null for a top-level comment and holds the author's info for a reply. It is
     * captured by the callback, while the post id comes from currentCommentID.
     */
    private void showComment(String id,BaseUserInfo toUser,String hintText,int bottomY) {
        currentCommentID = id;
        // A new dialog is created on each call, and inputCommentDialog always points to the latest
        // one, which is the one the keyboard listener dismisses.
        inputCommentDialog = new InputCommentDialog(getContext(),R.style.home_circle_input_dialog,new DataCallbackListener() {
            @Override
            public void callback(String content) {
                inputCommentDialog.dismiss();
                mPresenter.comment(currentCommentID,toUser,content);
            }
        });
        if (null != mMorePopupWindow && mMorePopupWindow.isShowing()) {
            mMorePopupWindow.dismiss();
        }
        inputCommentDialog.setHintText(hintText);
        inputCommentDialog.show();
        isSoftHide = false;
        // Scroll the list so the commented item sits just above the input box
        mHandler.postDelayed(()->{
            // The 300 ms delay gives the dialog time to lay out, so its input row has a real
            // screen position to measure.
            LinearLayout llCommentInput = inputCommentDialog.findViewById(R.id.ll_comment);
            int y = getCoordinateY(llCommentInput);
            // Both Y values are screen coordinates, so their difference is the scroll needed. If
            // the post ends at 1500 and the input starts at 1100, scrolling by 400 moves the post
            // up to just above the input.
            recyclerView.smoothScrollBy(0,bottomY-y);
        },300);

    }

    /**
     * Returns the view's top edge in screen coordinates. Points from the list and from the dialog
     * window can then be compared directly.
     */
    private int getCoordinateY(View view) {
        int[] coordinate =new int[2];
        view.getLocationOnScreen(coordinate);
        return coordinate[1];
    }

    private void showMenuPopup() {
        if (null == menuPopupWindow) {
            View content = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_menu_window, null, false);
            // A full-screen popup built once, with a blur of the activity's decor view behind a
            // three-column grid of actions. Clipping is disabled so the popup may extend past the
            // normal screen bounds.
            menuPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            menuPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.home_menu_popup_bg));
            menuPopupWindow.setOutsideTouchable(true);
            menuPopupWindow.setTouchable(true);
            menuPopupWindow.setClippingEnabled(false);
            menuPopupWindow.setAnimationStyle(R.style.home_menu_popup_anim_style);
            View parent = menuPopupWindow.getContentView();
            BlurringView blurringView = parent.findViewById(R.id.pop_blurr_view);
            blurringView.blurredView(getActivity().getWindow().getDecorView());
            HomeMenuAdapter homeMenuAdapter = new HomeMenuAdapter(CommonHelper.getHomeMenuData());
            RecyclerView recyclerView = parent.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setAdapter(homeMenuAdapter);
            parent.findViewById(R.id.iv_close).setOnClickListener(this);
            homeMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Grid positions map to fixed screens in the order of
                    // CommonHelper.getHomeMenuData(). Reordering that data changes which screen
                    // each cell opens.
                    if (position == 0) {
                        startActivity(AddMedicalNameActivity.class);
                    } else if (position == 1) {
                        Intent intent1 = new Intent(getActivity(), MyMedicalRecordActivity.class);
                        intent1.putExtra("id", SPDataManager.getUserID());
                        startActivity(intent1);
                    } else if (position == 2) {
                        // The symptom screen is opened from home with empty medical ids, and the
                        // fromHome flag set to true.
                        Intent intent = new Intent(getActivity(), UpdateSymptomActivity.class);
                        intent.putExtra("fromHome", true);
                        intent.putExtra("medicalId", "");
                        intent.putExtra("medicalName", "");
                        intent.putExtra("diseaseId", "");
                        startActivity(intent);
                    } else if (position == 3) {
                        startActivity(ChooseTreatMethodActivity.class);
                    } else if (position == 4) {
                        startActivity(EditArticleActivity.class);
                    } else if (position == 5) {
                        startActivity(EditDynamicActivity.class);
                    }
                    // After any cell is tapped the menu closes, including for positions that
                    // launch nothing.
                    if (null != menuPopupWindow && menuPopupWindow.isShowing()) {
                        menuPopupWindow.dismiss();
                    }
                }
            });
        }
        menuPopupWindow.setFocusable(true);
        // As with the per-post popup, a second tap on the add button closes the menu.
        if (menuPopupWindow.isShowing()) {
            menuPopupWindow.dismiss();
        } else {
            menuPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the menu's close button is routed here, through setOnClickListener(this).
        if (v.getId() == R.id.iv_close) {
            if (null != menuPopupWindow && menuPopupWindow.isShowing()) {
                menuPopupWindow.dismiss();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        // The banner runnable reposts itself indefinitely, so all of its pending callbacks are
        // removed before the view, and the layout manager it scrolls, go away.
        if (null != bannerHandler) {
            bannerHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
