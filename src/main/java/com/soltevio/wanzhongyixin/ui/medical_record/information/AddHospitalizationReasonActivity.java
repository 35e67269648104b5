/*
 * Lets the user build a list of hospitalization-reason labels and hands it back to the screen that
 * opened it. The caller's current labels arrive in the "list" extra and seed haveLabels, which the
 * label row at the top (addLabelAdapter) mirrors position for position. Typing in that row sends a
 * search through the presenter, and its results fill a list below the row. Three recommendation
 * grids, loaded for the "id" extra, let the user toggle labels on and off. Each add or delete
 * updates haveLabels, the label row and the selected flag in all three grids together. The title's
 * right button returns haveLabels with RESULT_OK, while back finishes with no result, so the
 * caller gets RESULT_CANCELED.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.information;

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
import com.soltevio.wanzhongyixin.adapter.SearchMultiResultAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.dialog.listener.DeleteSureDialogListener;
import com.soltevio.wanzhongyixin.entity.RecommendHospitalizationEntity;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;
import com.soltevio.wanzhongyixin.entity.TreatReasonEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.DialogHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddHospitalizationReasonActivity extends MvpBaseActivity<AddHospitalizationReasonPresenter> implements IAddHospitalizationReasonView {
    /**
     * Opens this screen for a result. initView casts the "list" extra back to ArrayList, so
     * callers pass an ArrayList of labels (or null); id selects the recommendations to load.
     */
    public static void start(Activity context, int requestCode,List<SelectedLabel> list,String id ) {
        Intent intent = new Intent(context, AddHospitalizationReasonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) list);
        bundle.putString("id",id);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
    }
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.recycler_view_have)
    RecyclerView recyclerViewHave;
    @BindView(R.id.tv_my_disease)
    TextView tvMyDisease;
    @BindView(R.id.recycler_view_recommend_disease)
    RecyclerView recyclerViewRecommendDisease;
    @BindView(R.id.tv_my_symptom)
    TextView tvMySymptom;
    @BindView(R.id.recycler_view_recommend_symptom)
    RecyclerView recyclerViewRecommendSymptom;
    @BindView(R.id.tv_normal_reason)
    TextView tvNormalReason;
    @BindView(R.id.recycler_view_recommend)
    RecyclerView recyclerViewRecommend;
    @BindView(R.id.recycler_view_search)
    RecyclerView recyclerViewSearch;

    private AddLabelAdapter addLabelAdapter;
    //回传来的原有的label数据
    ArrayList<SelectedLabel> haveLabels = new ArrayList<>();
    /**
     * Text of each incoming label, collected once in initView.
     */
    List<String> haveLabelList = new ArrayList<>();
    private SearchMultiResultAdapter searchAdapter;
    /**
     * Read from the "id" extra and sent to getRecommendReason in loadData.
     */
    private String diseaseId="";
    /**
     * Last trimmed text that was searched. It suppresses repeat requests for the same text and
     * lets searchReasonSuccess drop results that arrive after the box was cleared.
     */
    private String keyWord = "";

    @Override
    protected Object getLayout() {
        return R.layout.activity_add_hospitalization_reason;
    }

    //普通推荐adapter
    private RecommendLabelAdapter recommendAdapter;
    //症状推荐adapter
    private RecommendLabelAdapter recommendSymptomAdapter;
    //疾病推荐adapter
    private RecommendLabelAdapter recommendDiseaseAdapter;

    @Override
    protected void initView() {
        tvTitleRight.setText("完成");
        tvTitle.setText("添加住院原因");
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            //回传来的原有的label数据
            ArrayList<SelectedLabel> list = (ArrayList<SelectedLabel>) bundle.getSerializable("list");
            // A null or empty list leaves haveLabels empty, so the screen starts with no labels.
            if (list != null && list.size() > 0) {
                haveLabels.addAll(list);
                for (SelectedLabel s : haveLabels) {
                    haveLabelList.add(s.getLabel());
                }
            }
            diseaseId=bundle.getString("id");
        }
        //(已有标签)
        FlexboxLayoutManager layoutManagerHave = new FlexboxLayoutManager(this);
        layoutManagerHave.setFlexDirection(FlexDirection.ROW);
        layoutManagerHave.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewHave.setLayoutManager(layoutManagerHave);
        addLabelAdapter = new AddLabelAdapter(this, 5);
        recyclerViewHave.setAdapter(addLabelAdapter);
        addLabelAdapter.setHintText("添加住院原因");
        addLabelAdapter.setListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means that typing "a " after "a" gives "a", which equals keyWord, so no
                // second request is sent. Clearing the box resets keyWord and empties and hides
                // the results.
                String str = s.toString().trim();
                if (TextUtils.isEmpty(str) || str.length() == 0) {
                    keyWord = "";
                    searchAdapter.setKeyword(keyWord);
                    searchAdapter.replaceData(new ArrayList<SelectedLabel>());
                    recyclerViewSearch.setVisibility(View.GONE);
                } else {
                    //当前输入的字符与keyWord不同，请求查询结果。
                    if(!keyWord.equals(str)){
                        keyWord = str;
                        mPresenter.searchHospitalizationReason(keyWord);
                    }
                }
            }
        }, new AddLabelAdapter.DeleteLabelListener() {
            @Override
            public void delete(int position, SelectedLabel model) {
                DialogHelper.showDeleteDialog(AddHospitalizationReasonActivity.this, "确认是否删除？", new DeleteSureDialogListener() {
                    @Override
                    public void onSure() {
                        // Removing at the same position from the row and from haveLabels keeps the
                        // two aligned; then the label is unselected in every grid that holds it.
                        addLabelAdapter.deleteLabel(position);
                        haveLabels.remove(position);
                        updateRecommendAdapter(recommendAdapter, model, false);
                        updateRecommendAdapter(recommendDiseaseAdapter, model, false);
                        updateRecommendAdapter(recommendSymptomAdapter, model, false);
                    }
                });
            }
        });
        addLabelAdapter.setData(haveLabels);
        //初始化搜索结果
        recyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
        List<SelectedLabel> data = new ArrayList<>();
        searchAdapter = new SearchMultiResultAdapter(data);
        searchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // A tap on the footer view submits the row's text to the server as a new reason, and
            // addHospitalizationReasonSuccess later adds the created entity. A tap on a normal row
            // adds the row directly.
            SelectedLabel label=searchAdapter.getItem(position);
                if(view.getId()==R.id.tv_footer_name){//提交新的住院原因
                    mPresenter.addHospitalizationReason(label.getLabel());
                }else if(view.getId()==R.id.tv_normal_name){//加入已选，如果原来已选中就提示
                    addLabel(label);
                }
            }
        });
        recyclerViewSearch.setAdapter(searchAdapter);
        //患者常见住院原因
        recommendAdapter = new RecommendLabelAdapter(this);
        initRecommendRv(recyclerViewRecommend, recommendAdapter);
        recommendDiseaseAdapter = new RecommendLabelAdapter(this);
        initRecommendRv(recyclerViewRecommendDisease, recommendDiseaseAdapter);
        recommendSymptomAdapter = new RecommendLabelAdapter(this);
        initRecommendRv(recyclerViewRecommendSymptom, recommendSymptomAdapter);
    }

    /**
     * Adds a label picked from the search list, a grid or a server response. It copies name, id
     * and purpose type into a new TreatReasonEntity; the cast means item must be a
     * TreatReasonEntity. It marks the label selected in all three grids and closes the search list
     * before the duplicate check, so picking a label already present still closes the search and
     * only shows a toast.
     */
    private void addLabel(SelectedLabel item) {
        TreatReasonEntity treatReasonEntity=new TreatReasonEntity();
        treatReasonEntity.setPurposeName(item.getLabel());
        treatReasonEntity.setPurposeId(item.getLabelId());
        treatReasonEntity.setPurposeType(((TreatReasonEntity) item).getPurposeType());
        updateRecommendAdapter(recommendAdapter, item,true);
        updateRecommendAdapter(recommendSymptomAdapter, item, true);
        updateRecommendAdapter(recommendDiseaseAdapter, item, true);
        keyWord="";
        searchAdapter.setKeyword(keyWord);
        searchAdapter.replaceData(new ArrayList<SelectedLabel>());
        recyclerViewSearch.setVisibility(View.GONE);
        //查询已有中是否有这个
        int exist = CommonHelper.getLabelIndex(haveLabels, item);
        if (exist != -1) {//已经添加了。
            ToastUtils.showShort("已经添加了");
        } else {//未添加过，添加进去
            haveLabels.add(treatReasonEntity);
            addLabelAdapter.inputLabel(treatReasonEntity);
        }
    }

    /**
     * Sets the selected state of item in one grid, found through getLabelIndex; does nothing when
     * that grid does not hold the item.
     */
    private void updateRecommendAdapter(RecommendLabelAdapter adapter, SelectedLabel item, boolean selected) {
        List<SelectedLabel> recommendList = adapter.getData();
        int position = CommonHelper.getLabelIndex(recommendList, item);
        if (position != -1) {
            adapter.update(position, selected);
        }
    }

    //初始化recommend recyclerView样式
    private void initRecommendRv(RecyclerView recyclerView, RecommendLabelAdapter adapter) {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(layoutManager);
        // Every grid shares this handler. A tap on an unselected label adds it; a tap on a
        // selected one asks for confirmation and then removes it.
        adapter.setLabelOnClickListener(new RecommendLabelAdapter.LabelOnClickListener() {
            //recommendRecycle的item点击，没选中就添加到已有中，选中了提示是否删除，删除就删除。
            @Override
            public void onClick(int position, SelectedLabel model) {
                if (model.isSelected()) {
                    DialogHelper.showDeleteDialog(AddHospitalizationReasonActivity.this, "确认是否删除？", new DeleteSureDialogListener() {
                        @Override
                        public void onSure() {
                            // The grid position is unrelated to the label row, so the label is
                            // looked up again in haveLabels, and the same index is removed from
                            // both lists. The grids are unselected even when no match is found.
                            int index = CommonHelper.getLabelIndex(haveLabels, model);
                            if (index != -1) {//删除
                                haveLabels.remove(index);
                                addLabelAdapter.deleteLabel(index);
                            }
                            updateRecommendAdapter(recommendAdapter, model, false);
                            updateRecommendAdapter(recommendSymptomAdapter, model, false);
                            updateRecommendAdapter(recommendDiseaseAdapter, model, false);
                        }
                    });
                } else {
                    addLabel(model);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_right://完成
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                //返回已选的住院原因
                bundle.putSerializable("have", haveLabels);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected AddHospitalizationReasonPresenter createPresenter() {
        return new AddHospitalizationReasonPresenter();
    }

    @Override
    protected void loadData() {
        // Runs after initView has read diseaseId, so the request carries the id from the intent.
        mPresenter.getRecommendReason(diseaseId);
    }

    @Override
    public void searchReasonSuccess(List<TreatReasonEntity> data) {
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        if (data.size() > 0) {
            recyclerViewSearch.setVisibility(View.VISIBLE);
        }
        searchAdapter.setKeyword(keyWord);
        searchAdapter.replaceData(data);
    }

    @Override
    public void addHospitalizationReasonSuccess(TreatReasonEntity reasonEntity) {
        // A reason created on the server goes through the same path as one picked from the list,
        // including the duplicate check.
        addLabel(reasonEntity);
    }

    @Override
    public void getRecommendSuccess(RecommendHospitalizationEntity data) {
        if (data != null) {
            List<TreatReasonEntity> diseaseList=data.getDiseaseList();
            if(diseaseList!=null&&diseaseList.size()>0){
                recyclerViewRecommendDisease.setVisibility(View.VISIBLE);
                tvMyDisease.setVisibility(View.VISIBLE);
                List<SelectedLabel> diseaseLabels=new ArrayList<>();
                for (TreatReasonEntity entity:diseaseList) {
                    int index=CommonHelper.getLabelIndex(haveLabels,entity);
                    if(index!=-1){
                        entity.setSelected(true);
                    }
                    diseaseLabels.add(entity);
                }
                recommendDiseaseAdapter.setData(diseaseLabels);
            }
            List<TreatReasonEntity> symptomList=data.getSymptomList();
            if(symptomList!=null&&symptomList.size()>0){
                recyclerViewRecommendSymptom.setVisibility(View.VISIBLE);
                tvMySymptom.setVisibility(View.VISIBLE);
                List<SelectedLabel> symptomLabels=new ArrayList<>();
                for (TreatReasonEntity entity:symptomList) {
                    int index=CommonHelper.getLabelIndex(haveLabels,entity);
                    if(index!=-1){
                        entity.setSelected(true);
                    }
                    symptomLabels.add(entity);
                }
                recommendSymptomAdapter.setData(symptomLabels);
            }
            List<TreatReasonEntity> normalList=data.getRecommendForDiseaseList();
            if(normalList!=null&&normalList.size()>0){
                recyclerViewRecommend.setVisibility(View.VISIBLE);
                tvNormalReason.setVisibility(View.VISIBLE);
                // The heading puts the disease name from the response in front of a fixed suffix.
                tvNormalReason.setText(data.getDiseaseName()+"患者常见的住院原因");
                List<SelectedLabel> normalLabels=new ArrayList<>();
                for (TreatReasonEntity entity:normalList) {
                    int index=CommonHelper.getLabelIndex(haveLabels,entity);
                    if(index!=-1){
                        entity.setSelected(true);
                    }
                    normalLabels.add(entity);
                }
                recommendAdapter.setData(normalLabels);
            }
        }
    }
}
