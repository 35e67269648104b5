/*
 * Screen for writing a mood post. Tapping one of five icons sets the mood field and dims the other
 * icons, and pictures go into a three-column grid adapter. The publish button checks that the post
 * is not blank, then hands the mood, the trimmed text and the adapter's media to
 * EditDynamicPresenter. The presenter answers through publishSuccess or publishError.
 */
package com.soltevio.wanzhongyixin.ui.dynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.GridImageAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;

import java.util.List;

/**
 * 分享心情: a mood (0 very good .. 4 very bad, the feed's order), a text and up to 9 pictures.
 */
public class EditDynamicActivity extends MvpBaseActivity<EditDynamicPresenter> implements IEditDynamicView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindViews({R.id.iv_mood_very_good, R.id.iv_mood_good, R.id.iv_mood_normal, R.id.iv_mood_bad, R.id.iv_mood_very_bad})
    List<ImageView> moodViews;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private GridImageAdapter adapter;
    /**
     * Index 2, the middle icon in moodViews, stays selected until the user taps another icon.
     */
    private int mood = 2;

    @Override
    protected Object getLayout() {
        return R.layout.activity_edit_dynamic;
    }

    @Override
    protected void initView() {
        tvTitle.setText("分享心情");
        tvTitleRight.setText("发布");
        adapter = new GridImageAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        // Applies the default highlight so that exactly one icon is fully opaque when the screen
        // opens.
        selectMood(mood);
    }

    /**
     * Stores the index, then sets alpha 1 on the icon at that index and 0.3 on every other icon.
     */
    private void selectMood(int index) {
        mood = index;
        for (int i = 0; i < moodViews.size(); i++) {
            moodViews.get(i).setAlpha(i == index ? 1f : 0.3f);
        }
    }

    @Override
    protected EditDynamicPresenter createPresenter() {
        return new EditDynamicPresenter();
    }

    @Override
    protected void loadData() {
    }

    @OnClick({R.id.iv_back, R.id.tv_title_right, R.id.tv_add_photo, R.id.iv_mood_very_good, R.id.iv_mood_good,
            R.id.iv_mood_normal, R.id.iv_mood_bad, R.id.iv_mood_very_bad})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_photo:
                // 9 is the picture cap handed to the picker.
                CommonHelper.choosePicture(this, adapter, 9);
                break;
            case R.id.tv_title_right:
                String content = etContent.getText().toString().trim();
                // Refuses only when both the trimmed text and the picture list are empty. Either
                // one alone is enough, so a picture-only post is sent with an empty string as its
                // content.
                if (CommonHelper.isEmpty(content) && adapter.getData().isEmpty()) {
                    ToastUtils.showShort("请输入内容");
                    return;
                }
                mPresenter.publish(mood, content, adapter.getData());
                break;
            default:
                // Every remaining bound id is a mood icon, and its position in moodViews is the
                // mood value. For example, tapping iv_mood_bad gives 3.
                selectMood(moodViews.indexOf((ImageView) view));
                break;
        }
    }

    @Override
    public void publishSuccess() {
        ToastUtils.showShort("发布成功");
        // The editor closes only after the server confirms. On error the screen keeps its input,
        // so the user can try again.
        finish();
    }

    @Override
    public void publishError(String msg) {
        ToastUtils.showShort(msg);
    }
}
