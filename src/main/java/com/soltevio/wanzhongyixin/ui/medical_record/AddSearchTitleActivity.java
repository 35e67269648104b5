/*
 * Screen that lets the user type one keyword and hand it back to the activity that started it for
 * a result. start() packs a title and an only-select flag into the intent, and initView reads them
 * back with fallbacks. initView also hides the save action in only-select mode and keeps keyWord
 * in step with the input field through a text watcher. Pressing save returns keyWord under
 * MedicalConstants.ADD_MEDICAL_RESULT with RESULT_OK, or shows a toast when it is empty. Back
 * finishes without setting a result.
 */
package com.soltevio.wanzhongyixin.ui.medical_record;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.SearchResultAdapter;
import com.soltevio.wanzhongyixin.base.BaseActivity;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加标签，和搜索
 */
public class AddSearchTitleActivity extends BaseActivity {
    /**
     * Intent extra keys written by start() and read in initView; any caller that builds its own
     * intent must use these same keys.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_ONLY_SELECT = "only_select";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.recycler_view_select)
    RecyclerView recyclerViewSelect;
    /**
     * Used as the title when the caller passes a null or empty one.
     */
    private String title = "请输入";
    /**
     * When true the save action is hidden, so the screen can only be left through back and returns
     * no keyword.
     */
    private boolean onlySelect = false;
    /**
     * Last text typed into etInput and the value save returns; it starts empty, so pressing save
     * before typing shows the prompt toast.
     */
    private String keyWord = "";

    /**
     * @param activity   必填
     * @param title      标题（必填）
     * @param onlySelect 只能查询（必填）：true：只能搜索 ； false：能添加
     * @param requestCode
     */
    public static void start(Activity activity, String title, boolean onlySelect, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, AddSearchTitleActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_ONLY_SELECT, onlySelect);
        // The keyword comes back in the caller's onActivityResult under the requestCode given
        // here.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected Object getLayout() {
        return R.layout.activity_add_search_title;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            String tempTitle = intent.getStringExtra(KEY_TITLE);
            if (!TextUtils.isEmpty(tempTitle)) {
                this.title = tempTitle;
            }
            // A missing extra defaults to false, which keeps the save action visible.
            onlySelect = intent.getBooleanExtra(KEY_ONLY_SELECT, false);
        }
        tvTitle.setText(title);
        if (onlySelect) {
            tvTitleRight.setVisibility(View.GONE);
        } else {
            tvTitleRight.setVisibility(View.VISIBLE);
            tvTitleRight.setText("保存");
        }
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // keyWord follows the field's text, so an emptied field clears the last keyword
                // typed.
                String temp = s.toString();
                if (!TextUtils.isEmpty(temp)) {
                    if (!temp.equals(keyWord)) {
                        keyWord = temp;
                    }
                } else {
                    keyWord = "";
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewSelect.setLayoutManager(linearLayoutManager);
        List<SelectedLabel> list = new ArrayList<>();
        SearchResultAdapter adapter = new SearchResultAdapter(R.layout.item_search_result, list);
        recyclerViewSelect.setAdapter(adapter);
    }

    @OnClick({R.id.iv_back, R.id.iv_clear, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear:
                // Clearing the field fires afterTextChanged with empty text, which also resets
                // keyWord.
                etInput.setText("");
                break;
            case R.id.tv_title_right:
                // Checks keyWord rather than the field; the watcher keeps them equal, and
                // whitespace is not trimmed, so spaces alone count as a keyword.
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtils.showShort("请输入");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(MedicalConstants.ADD_MEDICAL_RESULT, keyWord);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
