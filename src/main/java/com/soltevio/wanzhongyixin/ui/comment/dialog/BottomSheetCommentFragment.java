/*
 * A bottom sheet that pages through a target's comments, toggles likes and posts comments or
 * replies, keeping the list and the count header in step with each server answer. setArticleId
 * must be called before the sheet is shown, since onCreateView loads page 1 with those values,
 * which are also saved and restored across recreation. Row clicks and reply clicks open one shared
 * InputCommentDialog; its send callback posts and then inserts a new comment at the top or hands a
 * reply to its row. Every request runs through run, whose subscriptions are cleared when the view
 * is destroyed.
 */
package com.soltevio.wanzhongyixin.ui.comment.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.CommentEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.HttpHelper;
import com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The comment sheet of an article (type 1), a case report (2) or a lesson (8): lists the target's
 * comments with their replies, likes them, replies through InputCommentDialog and posts new
 * comments. A reply is sent with the comment it answers as its target.
 */
public class BottomSheetCommentFragment extends BottomSheetDialogFragment {

    private String articleId;
    private int type;
    /**
     * Shown in the header; only a new top-level comment raises it here, a reply leaves it
     * unchanged.
     */
    private int commentCount;
    /**
     * Last page loaded successfully; load-more asks for the one after it.
     */
    private int page = 1;

    private TextView tvCount;
    private RecyclerCommentAdapter adapter;
    private InputCommentDialog inputDialog;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Must be called before the sheet is created; the values are not set as fragment arguments, so
     * onSaveInstanceState keeps them for recreation.
     */
    public void setArticleId(String id, int type, int commentCount) {
        this.articleId = id;
        this.type = type;
        this.commentCount = commentCount;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("articleId", articleId);
        outState.putInt("type", type);
        outState.putInt("commentCount", commentCount);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // After the system recreates the sheet, setArticleId has not been called again, so the
        // saved values are restored before anything is loaded.
        if (savedInstanceState != null) {
            articleId = savedInstanceState.getString("articleId");
            type = savedInstanceState.getInt("type");
            commentCount = savedInstanceState.getInt("commentCount");
        }
        View view = inflater.inflate(R.layout.dialog_bottom_sheet_comment, container, false);
        tvCount = view.findViewById(R.id.tv_comment_count);
        // Needs tvCount bound just above.
        updateCount();
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        // -1 and a null comment id mark a top-level comment on the target itself.
        view.findViewById(R.id.tv_input).setOnClickListener(v -> showInput(-1, null, null, "评论"));

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerCommentAdapter(getContext(), R.layout.item_comment);
        recyclerView.setAdapter(adapter);
        // A click on the like area toggles the like, on the content opens a reply to that comment,
        // and on any other child view opens the author's profile.
        adapter.setOnItemChildClickListener((a, v, position) -> {
            CommentEntity item = adapter.getItem(position);
            if (v.getId() == R.id.ll_zan) {
                zan(position, -1, item);
            } else if (v.getId() == R.id.ll_content) {
                showInput(position, item.getId(), item.getUserInfo(), "回复 " + name(item.getUserInfo()));
            } else {
                openUser(item.getUserInfo());
            }
        });
        adapter.setSubClickListener(new RecyclerCommentAdapter.SubClickListener() {
            @Override
            public void onReplay(int pPos, int position, CommentEntity dataEntity) {
                // A reply to a reply is still posted under the row's top-level comment, with the
                // sub-reply's author as recipient.
                showInput(pPos, adapter.getItem(pPos).getId(), dataEntity.getUserInfo(), "回复 " + name(dataEntity.getUserInfo()));
            }

            @Override
            public void onZan(int pPos, int position, CommentEntity dataEntity) {
                zan(pPos, position, dataEntity);
            }
        });
        adapter.setOnLoadMoreListener(() -> loadComments(page + 1), recyclerView);

        // One dialog serves every comment and reply; showInput resets it before each use.
        inputDialog = new InputCommentDialog(getContext(), R.style.home_circle_input_dialog, this::send);
        loadComments(1);
        return view;
    }

    private void loadComments(int p) {
        run(HttpHelper.getCommentList(type, articleId, p), new BaseObserver<RecordsListEntity<CommentEntity>>() {
            @Override
            public void onSuccess(RecordsListEntity<CommentEntity> data) {
                // page advances only on success, so a failed load-more retries the same page.
                page = p;
                // Page 1 replaces the list, later pages append.
                if (p == 1) {
                    adapter.setNewData(data.getRecords());
                } else {
                    adapter.addData(data.getRecords());
                }
                // Fewer than 20 records marks the last page: 45 comments arrive as 20, 20 and 5,
                // and the third stops load-more. A full page keeps load-more on; if nothing
                // follows, the next page comes back short and ends it.
                if (data.getRecords().size() < 20) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(String msg) {
                adapter.loadMoreFail();
                ToastUtils.showShort(msg);
            }
        });
    }

    private void showInput(int pPos, String commentId, BaseUserInfo toUser, String title) {
        inputDialog.setInit(pPos, commentId, toUser, title, "");
        inputDialog.show();
    }

    private void send(int pPos, String commentId, BaseUserInfo toUser, String content) {
        // A null comment id means a top-level comment on the target; otherwise the comment being
        // answered is the target.
        String targetId = commentId == null ? articleId : commentId;
        // A top-level comment has no recipient and sends "".
        String toUserId = toUser == null ? "" : toUser.getUserId();
        run(HttpHelper.comment(type, targetId, toUserId, content), new BaseObserver<CommentEntity>() {
            @Override
            public void onSuccess(CommentEntity data) {
                inputDialog.commentSuccess();
                // pPos is -1 only on the top-level path, so the new comment goes first in the list
                // and the count rises; otherwise the reply is attached to row pPos.
                if (pPos < 0) {
                    adapter.getData().add(0, data);
                    adapter.notifyDataSetChanged();
                    commentCount++;
                    updateCount();
                } else {
                    adapter.replySuccess(pPos, data);
                }
                ToastUtils.showShort("评论成功");
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * position is -1 for a top-level comment at row pPos, else the reply's index in that row.
     */
    private void zan(int pPos, int position, CommentEntity item) {
        // Flips the current state and keeps the chosen direction in zan, so the callback applies
        // the matching like or unlike.
        boolean zan = !item.isHasSetGood();
        String id = item.getId();
        run(HttpHelper.zanComment(id, zan), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                // position < 0 selects the row overloads; otherwise the reply overloads address
                // reply position inside row pPos.
                if (position < 0) {
                    if (zan) adapter.zanSuccess(pPos, id); else adapter.cancelZanSuccess(pPos, id);
                } else {
                    if (zan) adapter.zanSuccess(pPos, position, id); else adapter.cancelZanSuccess(pPos, position, id);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    private void openUser(BaseUserInfo user) {
        // Only a user with a non-empty id opens the profile page; otherwise a toast says no user
        // info was found.
        if (user != null && CommonHelper.isNotEmpty(user.getUserId())) {
            Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
            intent.putExtra("user_id", user.getUserId());
            startActivity(intent);
        } else {
            ToastUtils.showShort("没有获取到用户信息");
        }
    }

    private String name(BaseUserInfo user) {
        // A null user gives an empty name, so the reply title is just the prefix.
        return user == null ? "" : CommonHelper.notNull(user.getNickName());
    }

    private void updateCount() {
        tvCount.setText(commentCount + "条评论");
    }

    /**
     * Requests run on the IO scheduler and report on the main thread, so observers may touch
     * views; each subscription joins disposables.
     */
    private <T> void run(Observable<T> observable, io.reactivex.observers.DisposableObserver<T> observer) {
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    @Override
    public void onDestroyView() {
        // clear cancels pending requests so no callback reaches the destroyed views, and, unlike
        // dispose, leaves the container usable if a new view is created.
        disposables.clear();
        // The input dialog is dismissed so it does not stay on screen after the sheet's view is
        // gone.
        if (inputDialog.isShowing()) inputDialog.dismiss();
        super.onDestroyView();
    }
}
