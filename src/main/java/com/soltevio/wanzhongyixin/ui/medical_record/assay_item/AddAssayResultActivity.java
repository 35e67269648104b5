/*
 * Screen for building a list of test items for one disease record and adding dated results to
 * them. The adapter's header row is a form: the item name comes back from AddAssayItemNameActivity
 * (request 10), the unit from a dialog, and submitting calls the presenter's addAssayItem, whose
 * success appends a row. Row buttons open AddAssayResultValueActivity (request 20) or
 * AssayItemDetailActivity (request 30), and onActivityResult turns their replies into a presenter
 * call, a row removal or a reload. When fromHome is true, loading first fetches the medical
 * records to learn diseaseId, then loads the items.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.assay_item;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.AssayResultAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.constants.ArrayConstant;
import com.soltevio.wanzhongyixin.entity.AssayResultEntity;
import com.soltevio.wanzhongyixin.entity.MyMedicalRecordEntity;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;
import com.soltevio.wanzhongyixin.helper.CenterSingleChooseCallback;
import com.soltevio.wanzhongyixin.helper.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class AddAssayResultActivity extends MvpBaseActivity<AddAssayResultPresenter> implements IAddAssayResultView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private AssayResultAdapter resultAdapter;
    /**
     * Id of the test item picked in the name screen (request 10); empty until a name has been
     * picked, and sent with each new item.
     */
    private String assayItemId = "";
    /**
     * Starts as the "id" extra; in fromHome mode getMyRecordListSuccess overwrites it with the
     * first record's disease id. It is passed on to the name picker.
     */
    private String diseaseId = "";
    private TextView newAssayName, tvChooseUnit;
    /**
     * Defaults to true when the caller sends no "fromHome" extra; it selects which request
     * loadData starts with.
     */
    private boolean fromHome = true;
    /**
     * Free-text unit box in the header, shown only while the chosen unit is 其他.
     */
    private EditText inputUnit;

    @Override
    protected Object getLayout() {
        return R.layout.activity_add_assay_result;
    }

    @Override
    protected void initView() {

        tvTitle.setText("添加化验结果");
        diseaseId = getIntent().getStringExtra("id");
        fromHome = getIntent().getBooleanExtra("fromHome", true);
        initAssayResultRv();

    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            back();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Used by both the toolbar back button and the system back key, so the caller always gets
     * RESULT_OK with the current row count under the key "itmes".
     */
    private void back() {
        Intent intent = new Intent();
        intent.putExtra("itmes", resultAdapter.getData().size());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initAssayResultRv() {
        // Starts empty; rows arrive through loadData and getItemsSuccess.
        List<AssayResultEntity> list = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new AssayResultAdapter(R.layout.item_assay_result, list);
        // Inflated without a parent and attached with addHeaderView, so the add form scrolls above
        // the result rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_assay_result, null);
        newAssayName = headerView.findViewById(R.id.tv_assay_name);
        tvChooseUnit = headerView.findViewById(R.id.tv_choose_unit);
        inputUnit = headerView.findViewById(R.id.et_result_unit);
        tvChooseUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showCenterDialog(AddAssayResultActivity.this, ArrayConstant.assayUnitArray, new CenterSingleChooseCallback() {
                    @Override
                    public void callback(int p) {
                        // The dialog reports a position p, which ArrayHelper maps to the unit text
                        // shown; choosing 其他 reveals the free-text box and any other choice hides
                        // it.
                        String unit = ArrayHelper.getAssayUnit(p);
                        tvChooseUnit.setText(unit);
                        inputUnit.setVisibility("其他".equals(unit) ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
        headerView.findViewById(R.id.tv_add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order (name, chosen unit, then custom unit), and the first failure
                // shows a toast and stops the submit.
                String assayName = newAssayName.getText().toString();
                if (TextUtils.isEmpty(assayName)) {
                    ToastUtils.showShort("请添加化验项目");
                    return;
                }
                String assayUnit = tvChooseUnit.getText().toString().trim();
                if (TextUtils.isEmpty(assayUnit) || assayUnit.length() < 1) {
                    ToastUtils.showShort("请选择单位");
                    return;
                }
                String assayOtherUnit = "";
                // The custom unit is read only for 其他 with the box visible; for any listed unit
                // assayOtherUnit stays the empty string.
                if ("其他".equals(assayUnit) && inputUnit.getVisibility() == View.VISIBLE) {
                    assayOtherUnit = inputUnit.getText().toString().trim();
                    if (TextUtils.isEmpty(assayOtherUnit) || assayOtherUnit.length() < 1) {
                        ToastUtils.showShort("请填写单位");
                        return;
                    }
                }

                AssayResultEntity entity = new AssayResultEntity();
                entity.setAssayName(assayName);
                // The displayed unit text is stored as its index, the reverse of the lookup done
                // in the unit dialog.
                entity.setAssayUnit(ArrayHelper.getAssayUnitIndex(assayUnit));
                entity.setAssayItemId(assayItemId);
                entity.setAssayOtherUnit(assayOtherUnit);

                // No row is added here; the row appears only after the server accepts it, in
                // addAssayItemSuccess.
                mPresenter.addAssayItem(entity);

            }
        });
        newAssayName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddAssayResultActivity.this, AddAssayItemNameActivity.class);
                intent.putExtra("id", diseaseId);
                startActivityForResult(intent, 10);
            }
        });

        resultAdapter.addHeaderView(headerView);
        resultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used directly as the index into the adapter's data list.
                AssayResultEntity entity = resultAdapter.getData().get(position);
                if (view.getId() == R.id.tv_add_btn) {

                    Intent intent = new Intent(AddAssayResultActivity.this, AddAssayResultValueActivity.class);
                    intent.putExtra("item", entity);
                    // edit=false makes the value screen start empty and lets the user pick the
                    // date.
                    intent.putExtra("edit", false);
                    // The position is sent out and echoed back so the reply can be matched to the
                    // same row.
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 20);
                } else if (view.getId() == R.id.tv_name) {
                    Intent intent = new Intent(AddAssayResultActivity.this, AssayItemDetailActivity.class);
                    intent.putExtra("item", entity);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 30);
                }
            }
        });
        recyclerView.setAdapter(resultAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled; a screen closed by its back button returns no result
        // and changes nothing here.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                assayItemId = data.getStringExtra("id");
                newAssayName.setText(data.getStringExtra("name"));
            } else if (requestCode == 20) {
                int position = data.getIntExtra("position", -1);
                if (position != -1) {
                    // A fresh entity copies the row's ids and unit fields and takes date and value
                    // from the reply; the row itself changes only after the server confirms, in
                    // addAssayResultSuccess.
                    AssayResultEntity assayItem = resultAdapter.getData().get(position);
                    AssayResultEntity entity = new AssayResultEntity();
                    entity.setAssayTime(data.getStringExtra("date"));
                    entity.setAssayNumber(data.getStringExtra("value"));
                    entity.setAssayName(assayItem.getAssayName());
                    entity.setAssayUnit(assayItem.getAssayUnit());
                    entity.setAssayOtherUnit(assayItem.getAssayOtherUnit());
                    entity.setAssayItemId(assayItem.getAssayItemId());
                    entity.setId(assayItem.getId());
                    entity.setCaseId(assayItem.getCaseId());
                    entity.setAssayResultId(assayItem.getAssayResultId());
                    mPresenter.addAssayResult(entity, position);
                } else {
                    // A reply without a position cannot be matched to a row, so nothing is sent.
                    ToastUtils.showShort("参数错误");
                }
            } else if (requestCode == 30) {

                int position = data.getIntExtra("position", -1);
                if (position != -1) {
                    // -1: item deleted, 1: item changed
                    int update = data.getIntExtra("update", 0);
                    if (update == -1) {
                        // A deleted item is dropped locally with no reload.
                        resultAdapter.remove(position);
                    } else if (update == 1) {
                        loadData();
                    }
                } else {
                    // Without a position the changed row is unknown, so the whole list is
                    // reloaded.
                    loadData();
                }
            }
        }
    }

    @Override
    protected AddAssayResultPresenter createPresenter() {
        return new AddAssayResultPresenter();
    }

    @Override
    protected void loadData() {
        // In fromHome mode getAssayItems is called later, from getMyRecordListSuccess, once
        // diseaseId is known.
        if (fromHome) {
            mPresenter.getMyMedicalRecord();
        } else {
            mPresenter.getAssayItems();
        }
    }

    @Override
    public void getItemsError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void getItemsSuccess(List<AssayResultEntity> itemAddList) {
        // Replaces the whole list, dropping any rows added since the last load.
        resultAdapter.setNewData(itemAddList);
    }

    @Override
    public void addAssayItemSuccess(AssayResultEntity entity) {
        // After the server accepts an item it is appended and the header form is cleared for the
        // next entry.
        resultAdapter.addData(entity);
        newAssayName.setText("");
        inputUnit.setText("");
        tvChooseUnit.setText("");
    }

    @Override
    public void addAssayItemFailed(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void addAssayResultFailed(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void addAssayResultSuccess(AssayResultEntity entity, int position) {
        AssayResultEntity item = resultAdapter.getItem(position);
        // The row is replaced only if the new result is not older than the one it shows. An empty
        // time counts as 0; for example, a row with no time always takes the new result, while a
        // row dated later than the new entry keeps its own date and value.
        if (item != null && entity != null) {
            long time = 0, entityTime = 0;
            if (!TextUtils.isEmpty(item.getAssayTime())) {
                time = TimeUtils.string2Millis(item.getAssayTime());
            }
            if (!TextUtils.isEmpty(entity.getAssayTime())) {
                entityTime = TimeUtils.string2Millis(entity.getAssayTime());
            }
            if (entityTime >= time) {
                resultAdapter.setData(position, entity);
            }

        }
    }

    @Override
    public void getMyRecordListSuccess(List<MyMedicalRecordEntity> data) {
        // A null list is handled as a failure; an empty list means no record exists yet, so the
        // screen closes with a prompt.
        if (data != null) {
            if (data.size() > 0) {
                // Only the first record is used to choose the disease whose items are loaded.
                diseaseId = data.get(0).getDiseaseId();
                mPresenter.getAssayItems();
            } else {
                ToastUtils.showShort("你还没有病历,请先建立病历");
                finish();
            }
        } else {
            getMyRecordListFailed("获取病历失败");
            finish();
        }
    }

    @Override
    public void getMyRecordListFailed(String msg) {
        ToastUtils.showShort(msg);
        finish();
    }
}
