/*
 * Edits the additional-information labels of one medical record for one disease. The caller passes
 * the current labels and both ids. The screen shows the labels in an editable flex list, a
 * recommended set fetched by loadData, and a search list fed by the label input. Picks from the
 * recommendations or the search list, and entries the presenter creates for search rows without an
 * id, all go through addLabel. addLabel keeps haveLabels, the label adapter and the recommendation
 * flags in step. "完成" sends haveLabels to the presenter only when needCommit sees a change, and
 * addAdditionalListSuccess then closes the screen with RESULT_OK.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.medical_additional;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.AddLabelAdapter;
import com.soltevio.wanzhongyixin.adapter.RecommendLabelAdapter;
import com.soltevio.wanzhongyixin.adapter.SearchAdditionalAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.dialog.listener.DeleteSureDialogListener;
import com.soltevio.wanzhongyixin.entity.AdditionalEntity;
import com.soltevio.wanzhongyixin.entity.MedicalAdditionalEntity;
import com.soltevio.wanzhongyixin.entity.RecommendAdditionalEntity;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.DialogHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddMedicalAdditionalActivity extends MvpBaseActivity<AddMedicalAdditionalPresenter> implements IAddMedicalAdditionalView {

    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view_recommend)
    RecyclerView recyclerViewRecommend;
    @BindView(R.id.recycler_view_have)
    RecyclerView recyclerViewHave;
    @BindView(R.id.recycler_view_search)
    RecyclerView recyclerViewSearch;
    @BindView(R.id.tv_recommend_name)
    TextView tvRecommendName;
    //附加信息
    private AddLabelAdapter addLabelAdapter;
    private RecommendLabelAdapter recommendAdapter;
    private SearchAdditionalAdapter searchAdapter;

    /**
     * Labels attached to the record, shared by every handler. Additions append to both this list
     * and addLabelAdapter, and removals drop the same position from both.
     */
    private List<SelectedLabel> haveLabels;
    private String medicalId = "";
    /**
     * Label count received at start; needCommit compares the adapter's current count against it.
     */
    private int haveSize = 0;

    private String diseaseId = "";
    private String keyWord = "";

    /**
     * The list must be Serializable at runtime because of the cast. The disease id travels under
     * "id" and the record id under "medicalId".
     */
    public static void start(Activity activity, int requestCode, List<SelectedLabel> haveLabels, String medicalId, String diseaseId) {
        Intent intent = new Intent(activity, AddMedicalAdditionalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) haveLabels);
        bundle.putString("id", diseaseId);
        bundle.putString("medicalId", medicalId);
        intent.putExtras(bundle);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected Object getLayout() {
        return R.layout.activity_add_medical_additional;
    }

    @Override
    protected void initView() {
        tvTitleRight.setText("完成");
        tvTitle.setText("添加附加信息");
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                diseaseId = bundle.getString("id");
                medicalId = bundle.getString("medicalId");
                // An absent list becomes an empty one, so later add, remove and size calls have a
                // list to work on.
                haveLabels = (List<SelectedLabel>) bundle.getSerializable("list");
                if (haveLabels == null) {
                    haveLabels = new ArrayList<>();
                }
                haveSize = haveLabels.size();
            }
        }
        // A missing or empty disease or record id closes the screen; finish() does not return from
        // this method, so the setup below still runs.
        if (diseaseId == null || diseaseId.length() < 1 || medicalId == null || medicalId.length() < 1) {
            finish();
        }

        // Each RecyclerView gets its own layout manager, since a manager can be attached to only
        // one view.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewRecommend.setLayoutManager(flexboxLayoutManager);

        FlexboxLayoutManager haveFlexboxLayoutManager = new FlexboxLayoutManager(this);
        haveFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        haveFlexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewHave.setLayoutManager(haveFlexboxLayoutManager);
        addLabelAdapter = new AddLabelAdapter(this, 5);
        recyclerViewHave.setAdapter(addLabelAdapter);
        addLabelAdapter.setHintText("添加附加信息");
        addLabelAdapter.setListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The input is trimmed, so "cough " and "cough" count as the same term.
                String keyCharacter = s.toString().trim();
                // Blank input resets the keyword, empties and hides the search list, and returns
                // before any request is made.
                if (TextUtils.isEmpty(keyCharacter) || keyCharacter.length() == 0) {
                    keyWord = "";
                    searchAdapter.setKeyword(keyWord);
                    searchAdapter.replaceData(new ArrayList<>());
                    recyclerViewSearch.setVisibility(View.GONE);
                    return;
                }
                // Only a new term is searched: typing "cough" and then "cough " sends one request.
                if (!keyWord.equals(keyCharacter)) {
                    keyWord = keyCharacter;
                    mPresenter.searchAdditional(diseaseId, keyWord);
                }
            }
        }, new AddLabelAdapter.DeleteLabelListener() {
            @Override
            public void delete(int position, SelectedLabel entity) {
                deleteAdditional(position, entity);
            }
        });
        addLabelAdapter.setData(haveLabels);
        //推荐信息
        recommendAdapter = new RecommendLabelAdapter(this);
        recommendAdapter.setLabelOnClickListener(new RecommendLabelAdapter.LabelOnClickListener() {
            @Override
            public void onClick(int position, SelectedLabel selectedLabel) {
                // Unselecting a recommendation asks for confirmation. It then removes the matching
                // attached label, when there is one, from both haveLabels and the adapter, and
                // clears the flag.
                if (selectedLabel.isSelected()) {
                    DialogHelper.showDeleteDialog(AddMedicalAdditionalActivity.this, "确认是否删除？", new DeleteSureDialogListener() {
                        @Override
                        public void onSure() {
                            int labelPosition = CommonHelper.getLabelIndex(haveLabels, selectedLabel);
                            if (labelPosition != -1) {
                                haveLabels.remove(labelPosition);
                                addLabelAdapter.deleteLabel(labelPosition);
                            }
                            recommendAdapter.update(position, false);
                        }
                    });
                } else {
                    // The cast holds because getRecommendSuccess fills the adapter only with
                    // AdditionalEntity items.
                    addLabel((AdditionalEntity) selectedLabel);
                }
            }
        });
        recyclerViewRecommend.setAdapter(recommendAdapter);

        recyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));

        List<AdditionalEntity> adapterList = new ArrayList<>();
        searchAdapter = new SearchAdditionalAdapter(R.layout.item_search_result, adapterList);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AdditionalEntity entity = searchAdapter.getItem(position);
                // A row without an id is not an existing entry, so the presenter creates it from
                // its text; addAdditionalSuccess then attaches the returned entity.
                if (TextUtils.isEmpty(entity.getId())) {
                    mPresenter.addAdditional(diseaseId, searchAdapter.getItem(position).getInfoAdd());
                } else {
                    addLabel(entity);
                }

            }
        });
        recyclerViewSearch.setAdapter(searchAdapter);
    }

    /**
     * After confirmation the label is removed at the same position from the adapter and from
     * haveLabels. Any matching recommendation is then unflagged so it can be picked again.
     */
    private void deleteAdditional(int position, SelectedLabel entity) {
        DialogHelper.showDeleteDialog(this, "确认是否删除？", new DeleteSureDialogListener() {
            @Override
            public void onSure() {
                addLabelAdapter.deleteLabel(position);
                haveLabels.remove(position);
                List<SelectedLabel> entityList = recommendAdapter.getData();
                int index = CommonHelper.getLabelIndex(entityList, entity);
                if (index != -1) {
                    recommendAdapter.update(index, false);
                }
            }
        });
    }

    private void addLabel(AdditionalEntity item) {
        // The new entity has no id of its own, which needCommit reads as a label not yet saved.
        MedicalAdditionalEntity entity = new MedicalAdditionalEntity();
        entity.setInfoAdd(item.getInfoAdd());
        entity.setInfoAddId(item.getId());
        List<SelectedLabel> recommendList = recommendAdapter.getData();
        int position = CommonHelper.getLabelIndex(recommendList, item);
        // The recommendation is flagged even when the label turns out to be a duplicate below.
        if (position != -1) {
            recommendAdapter.update(position, true);
        }
        // The search is cleared before the duplicate check, so picking a label already attached
        // still closes the search list.
        keyWord = "";
        searchAdapter.setKeyword(keyWord);
        searchAdapter.replaceData(new ArrayList<>());
        recyclerViewSearch.setVisibility(View.GONE);
        int index = CommonHelper.getLabelIndex(haveLabels, item);
        // A label already attached only shows a toast, so each label appears at most once through
        // this path.
        if (index != -1) {
            ToastUtils.showShort("已经添加了");
            return;
        }
        haveLabels.add(entity);
        addLabelAdapter.inputLabel(entity);
    }

    @OnClick({R.id.iv_back, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Leaving with pending changes asks for confirmation first.
                if (needCommit()) {
                    DialogHelper.showDeleteDialog(this, "确定要放弃本次修改吗？", new DeleteSureDialogListener() {
                        @Override
                        public void onSure() {
                            finish();
                        }
                    });
                } else {
                    finish();
                }
                break;
            case R.id.tv_title_right:
                if (needCommit()) {
                    // The whole current list is sent; with no change the screen just closes.
                    mPresenter.addAdditionalListToMedical(haveLabels, medicalId);
                } else {
                    finish();
                }

                break;
        }
    }

    @Override
    protected AddMedicalAdditionalPresenter createPresenter() {
        return new AddMedicalAdditionalPresenter();
    }

    @Override
    protected void loadData() {
        mPresenter.getRecommendAdditional(diseaseId);
    }

    @Override
    public void addAdditionalSuccess(AdditionalEntity data) {
        addLabel(data);
    }

    @Override
    public void searchAdditionalResult(List<AdditionalEntity> data) {
        // Results that arrive after the input was cleared are dropped, because keyWord is "" by
        // then.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        // Only a non-empty result makes the list visible; an empty result leaves visibility as it
        // was.
        if (data.size() > 0) {
            recyclerViewSearch.setVisibility(View.VISIBLE);
        }
        searchAdapter.setKeyword(keyWord);
        searchAdapter.replaceData(data);
    }

    @Override
    public void addAdditionalToMedicalSuccess(AdditionalEntity data) {
        addLabel(data);
    }

    @Override
    public void deleteAdditionalSuccess(int position, SelectedLabel entity) {
        addLabelAdapter.deleteLabel(position);
    }

    @Override
    public void getRecommendSuccess(RecommendAdditionalEntity data) {
        // Each recommended entry already attached is marked selected. With attached {X} and
        // recommendations X and Y, only X shows as selected.
        if (data == null) return;
        tvRecommendName.setText(data.getDiseaseName() + "常见的附件信息");
        List<AdditionalEntity> additionalEntityList = data.getInfoAddList();
        if (additionalEntityList == null) {
            return;
        }
        List<SelectedLabel> list = new ArrayList<>();
        for (AdditionalEntity entity : additionalEntityList) {
            int index = CommonHelper.getLabelIndex(haveLabels, entity);
            if (index != -1) {
                entity.setSelected(true);
            }
            list.add(entity);
        }
        recommendAdapter.setData(list);
    }

    @Override
    public void addAdditionalListSuccess() {
        ToastUtils.showShort("修改成功");
        Intent intent = new Intent();
        // The result intent carries no extras; RESULT_OK alone signals the saved change.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns true when the label count changed, or when the count is the same but some label has
     * an empty id. Starting with 3 saved labels, deleting one and adding one keeps the count at 3,
     * but the new label has no id, so the result is true. Deleting one label alone gives 2 against
     * 3, which is also true.
     */
    private boolean needCommit() {
        if (haveSize == addLabelAdapter.getData().size()) {
            for (SelectedLabel entity : haveLabels) {
                // The cast requires every entry, including those passed in, to be a
                // MedicalAdditionalEntity.
                if (TextUtils.isEmpty(((MedicalAdditionalEntity) entity).getId())) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }
}
