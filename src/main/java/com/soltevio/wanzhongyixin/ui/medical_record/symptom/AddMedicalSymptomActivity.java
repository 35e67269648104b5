/*
 * Lets the user pick symptoms for one medical record, either from a disease's recommended labels
 * or from a keyword search, in one of two modes. With fromUpdate set, each pick is posted to the
 * record at once through the presenter, and the screen closes returning the saved symptom.
 * Otherwise picks collect in haveLabels and the title-bar button sends the whole list. Search text
 * comes from the label input and results come back through searchSymptomResult; a result without
 * an id is first created on the server. addLabel and the delete paths keep haveLabels, the
 * picked-label adapter and the recommend adapter's selected flags in step.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.symptom;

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
import com.soltevio.wanzhongyixin.adapter.SearchSymptomAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.dialog.listener.DeleteSureDialogListener;
import com.soltevio.wanzhongyixin.entity.MedicalSymptomEntity;
import com.soltevio.wanzhongyixin.entity.RecommendSymptomEntity;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;
import com.soltevio.wanzhongyixin.entity.SymptomEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.DialogHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddMedicalSymptomActivity extends MvpBaseActivity<AddMedicalSymptomPresenter>
        implements IAddMedicalSymptomView {

    @BindView(R.id.recycler_view_have)
    RecyclerView recyclerViewHave;
    @BindView(R.id.recycler_view_recommend)
    RecyclerView recyclerViewRecommend;
    @BindView(R.id.recycler_view_search)
    RecyclerView recyclerViewSearch;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    private SearchSymptomAdapter searchAdapter;
    private RecommendLabelAdapter recommendAdapter;
    private AddLabelAdapter addLabelAdapter;
    /**
     * Labels already on the record plus those picked here. needCommit and the presenter cast each
     * entry to MedicalSymptomEntity, so only that type may be stored.
     */
    private List<SelectedLabel> haveLabels;
    /**
     * Label count at launch, which needCommit compares against to detect additions or removals.
     */
    private int haveSize = 0;
    private String diseaseId = "";
    /**
     * Last keyword sent to search. An empty value means no search is active, and any late results
     * are dropped.
     */
    private String keyWord = "";
    private String medicalId = "";
    /**
     * Selects the mode: true posts each pick immediately, while false defers to a batch save from
     * the title button.
     */
    private boolean fromUpdate = false;

    /**
     * Opens in batch mode, with fromUpdate false.
     */
    public static void start(Activity activity, int requestCode, List<SelectedLabel> haveList, String medicalId, String diseaseId) {
        start(activity, requestCode, haveList, medicalId, diseaseId, false);
    }

    /**
     * medicalId comes before diseaseId in the parameters, but it is stored under "medicalId" while
     * diseaseId goes under "id"; initView reads the same keys. The list is stored as Serializable,
     * so the List passed in must be serializable. The result reaches the caller's onActivityResult
     * with requestCode.
     */
    public static void start(Activity activity, int requestCode, List<SelectedLabel> haveList, String medicalId, String diseaseId, boolean fromUpdate) {
        Intent intent = new Intent(activity, AddMedicalSymptomActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) haveList);
        bundle.putString("id", diseaseId);
        bundle.putString("medicalId", medicalId);
        bundle.putBoolean("fromUpdate",fromUpdate);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected Object getLayout() {
        return R.layout.activity_add_medical_label;
    }

    @Override
    protected void initView() {
        tvTitleRight.setText("完成");
        tvTitle.setText("添加症状");
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                diseaseId = bundle.getString("id");
                medicalId = bundle.getString("medicalId");
                haveLabels = (List<SelectedLabel>) bundle.getSerializable("list");
                // A missing list becomes empty, so later size checks and lookups still work.
                if (haveLabels == null) {
                    haveLabels = new ArrayList<>();
                }
                haveSize = haveLabels.size();
            }
        }
        // Both ids are required, for the recommendation request and the save calls; a null or
        // empty one closes the screen.
        if (diseaseId == null || diseaseId.length() < 1 || medicalId == null || medicalId.length() < 1) {
            finish();
        }
        fromUpdate = intent.getBooleanExtra("fromUpdate",false);

        // Recommended and picked labels both wrap left to right, and each RecyclerView gets its
        // own flex manager because a layout manager can be attached to only one RecyclerView.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewRecommend.setLayoutManager(layoutManager);


        FlexboxLayoutManager layoutManagerHave = new FlexboxLayoutManager(this);
        layoutManagerHave.setFlexDirection(FlexDirection.ROW);
        layoutManagerHave.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewHave.setLayoutManager(layoutManagerHave);

        //已填写的标签集合
        addLabelAdapter = new AddLabelAdapter(this, 20);
        recyclerViewHave.setAdapter(addLabelAdapter);
        addLabelAdapter.setHintText("添加症状");
        addLabelAdapter.setListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable editable) {
                                            // Typed text is trimmed, so "cough " after "cough"
                                            // does not start a new request. Clearing the field
                                            // empties and hides the result list.
                                            String s = editable.toString().trim();
                                            if (TextUtils.isEmpty(s) || s.length() == 0) {
                                                keyWord = "";
                                                searchAdapter.setKeyword(keyWord);
                                                searchAdapter.replaceData(new ArrayList<SymptomEntity>());
                                                recyclerViewSearch.setVisibility(View.GONE);
                                            } else if (!keyWord.equals(s)) {
                                                keyWord = s;
                                                mPresenter.searchSymptom(diseaseId, keyWord);
                                            }
                                        }
                                    }
                , new AddLabelAdapter.DeleteLabelListener() {
                    @Override
                    public void delete(int position, SelectedLabel model) {
                        deleteSymptom(position, model);
                    }
                });
        addLabelAdapter.setData(haveLabels);//填入已有的值
        recommendAdapter = new RecommendLabelAdapter(this);//推荐症状标签的adapter
        recommendAdapter.setLabelOnClickListener(new RecommendLabelAdapter.LabelOnClickListener() {
            @Override
            public void onClick(int position, SelectedLabel model) {
                // A selected recommendation is removed after confirmation, then unmarked. An
                // unselected one is added, either locally or straight to the record depending on
                // fromUpdate.
                if (model.isSelected()) {
                    //已经选择操作
                    DialogHelper.showDeleteDialog(AddMedicalSymptomActivity.this,
                            "确认是否删除？", new DeleteSureDialogListener() {
                                @Override
                                public void onSure() {
                                    // The index is looked up in haveLabels rather than taken from
                                    // position, because position belongs to the recommend list. A
                                    // result of -1 means the label is not among the picked ones,
                                    // and only the recommend mark is cleared.
                                    int index = CommonHelper.getLabelIndex(haveLabels, model);
                                    if (index != -1) {
                                        haveLabels.remove(index);
                                        addLabelAdapter.deleteLabel(index);
                                    }
                                    recommendAdapter.update(position, false);
                                }
                            });

                } else {
                    //未选择操作
                    if (fromUpdate) {
                        // In update mode the pick is saved to the record at once and the screen
                        // closes on success. The cast holds because getRecommendSymptomSuccess
                        // fills this list with SymptomEntity items.
                        mPresenter.addSymptomToMedical(medicalId, (SymptomEntity) model);
                    }else {
                        addLabel((SymptomEntity) model);
                    }
                }
            }
        });
        recyclerViewRecommend.setAdapter(recommendAdapter);
        recyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
        List<SymptomEntity> data = new ArrayList<>();
        searchAdapter = new SearchSymptomAdapter(R.layout.item_search_result, data);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SymptomEntity symptomEntity = searchAdapter.getItem(position);
                // An empty id marks the row the presenter appends for typed text that matched no
                // result. That symptom is created through addSymptom first, and addSymptomSuccess
                // then continues with the mode-dependent add.
                if (TextUtils.isEmpty(symptomEntity.getId())) {
                    mPresenter.addSymptom(symptomEntity);
                } else if (fromUpdate) {
                    mPresenter.addSymptomToMedical(medicalId, symptomEntity);
                } else {
                    addLabel(symptomEntity);
                }
            }
        });
        recyclerViewSearch.setAdapter(searchAdapter);
    }

    /**
     * After confirmation, removes the picked label at position from both the adapter and
     * haveLabels, then clears the matching recommend chip if there is one. This method sends no
     * request.
     */
    private void deleteSymptom(int position, SelectedLabel model) {
        DialogHelper.showDeleteDialog(this, "确认是否删除？", new DeleteSureDialogListener() {
            @Override
            public void onSure() {
                addLabelAdapter.deleteLabel(position);
                haveLabels.remove(position);
                List<SelectedLabel> entityList = recommendAdapter.getData();
                int index = CommonHelper.getLabelIndex(entityList, model);
                if (index != -1) {
                    recommendAdapter.update(index, false);
                }
            }
        });
    }

    /**
     * Wraps the symptom as a MedicalSymptomEntity with its name and symptomId, marks the matching
     * recommend chip, and closes the search list. Duplicates found by getLabelIndex are refused
     * with a toast.
     */
    private void addLabel(SymptomEntity item) {
        MedicalSymptomEntity medicalSymptomEntity=new MedicalSymptomEntity();
        medicalSymptomEntity.setSymptomName(item.getSymptomName());
        medicalSymptomEntity.setSymptomId(item.getId());

        List<SelectedLabel> recommendList = recommendAdapter.getData();
        int position = CommonHelper.getLabelIndex(recommendList, item);
        if (position != -1) {
            recommendAdapter.update(position, true);
        }
        // Clearing keyWord here also makes searchSymptomResult drop any reply still pending.
        keyWord = "";
        searchAdapter.setKeyword(keyWord);
        searchAdapter.replaceData(new ArrayList<SymptomEntity>());
        recyclerViewSearch.setVisibility(View.GONE);

        int index = CommonHelper.getLabelIndex(haveLabels, item);
        if (index != -1) {
            ToastUtils.showShort("已经添加了");
        } else {
            haveLabels.add(medicalSymptomEntity);
            addLabelAdapter.inputLabel(medicalSymptomEntity);
        }
    }

    /**
     * Back asks before discarding when needCommit reports changes. The right title button saves
     * the list only when something changed, and otherwise just closes.
     */
    @OnClick({R.id.iv_back, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (needCommit()) {
                    DialogHelper.showDeleteDialog(AddMedicalSymptomActivity.this, "确定要放弃本次修改吗？", new DeleteSureDialogListener() {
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
                    // Success arrives in addSymptomListSuccess, which finishes with RESULT_OK and
                    // no extras.
                    mPresenter.addSymptomListToMedical(haveLabels, medicalId);
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected AddMedicalSymptomPresenter createPresenter() {
        return new AddMedicalSymptomPresenter();
    }

    @Override
    protected void loadData() {
        // Loads the recommended symptoms for the disease; the reply lands in
        // getRecommendSymptomSuccess.
        mPresenter.getRecommendSymptom(diseaseId);
    }

    @Override
    public void searchSymptomResult(List<SymptomEntity> data) {
        // A reply that arrives after the input was cleared is ignored.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        // The list is shown only for a non-empty result; an empty one leaves the visibility
        // unchanged.
        if (data.size() > 0) {
            recyclerViewSearch.setVisibility(View.VISIBLE);
        }
        searchAdapter.setKeyword(keyWord);
        searchAdapter.replaceData(data);
    }

    /**
     * Called after a typed symptom is created on the server. The returned entity has an id and
     * follows the same path as a picked search result.
     */
    @Override
    public void addSymptomSuccess(SymptomEntity data) {
        if (fromUpdate) {
            mPresenter.addSymptomToMedical(medicalId, data);
        }else{
            addLabel(data);
        }
    }

    /**
     * End point of update mode: returns the saved symptom under "symptom" with RESULT_OK and
     * closes.
     */
    @Override
    public void addSymptomToMedicalSuccess(MedicalSymptomEntity data) {
        Intent intent = new Intent();
        intent.putExtra("symptom", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Removes only the chip at position from the picked-label adapter.
     */
    @Override
    public void deleteSymptomSuccess(int position) {
        addLabelAdapter.deleteLabel(position);
    }

    @Override
    public void getRecommendSymptomSuccess(RecommendSymptomEntity data) {
        // A missing disease name leaves just the suffix as the heading text.
        String className = data.getDiseaseName();
        if (TextUtils.isEmpty(className)) {
            className = "";
        }
        tvClassName.setText(className + "患者常添加的症状");

        if (data.getSymptomsList() != null) {
            List<SelectedLabel> labelList = new ArrayList<>();
            List<SymptomEntity> symptomEntities = data.getSymptomsList();
            // Recommendations already in haveLabels are marked selected before display, so tapping
            // one offers removal instead of a second add. A null list leaves the recommend adapter
            // unchanged.
            for (SymptomEntity entity : symptomEntities) {
                if (CommonHelper.getLabelIndex(haveLabels, entity) != -1) {
                    entity.setSelected(true);
                }
                labelList.add(entity);
            }
            recommendAdapter.setData(labelList);
        }
    }

    @Override
    public void addSymptomListSuccess() {
        ToastUtils.showShort("保存成功");
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reports unsaved changes. It returns true when the picked count differs from haveSize, or,
     * when the counts are equal, when any label has an empty id; addLabel never sets that id. For
     * example, starting with 3 labels, adding one and deleting one keeps the count at 3, yet it
     * still returns true while the new label's id is empty.
     */
    private boolean needCommit() {
        boolean needCommit = false;
        // The count comes from the adapter while the id check walks haveLabels, so the two must
        // change together.
        if (haveSize == addLabelAdapter.getData().size()) {
            for (SelectedLabel selectedLabel : haveLabels) {
                if (TextUtils.isEmpty((((MedicalSymptomEntity) selectedLabel).getId()))) {
                    needCommit = true;
                    break;
                }
            }
        } else {
            needCommit = true;
        }
        return needCommit;
    }
}
