/*
 * A hospital picker that is started for a result and hands the chosen hospital back to its caller.
 * Each edit of the search box that differs from the last keyword is sent to HospitalPresenter. The
 * presenter drops answers for older keywords and ignores failures. Matches arrive in
 * searchHospitalSuccess, which gives the adapter the current keyword and then the rows. Tapping a
 * row puts its id and name into the result intent with RESULT_OK and closes the screen.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.information;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.SearchHospitalAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.entity.HospitalEntity;

import java.util.ArrayList;
import java.util.List;

public class HospitalActivity extends MvpBaseActivity<HospitalPresenter> implements IHospitalView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.recycler_view_hospital)
    RecyclerView recyclerViewHospital;

    /**
     * Last keyword sent for searching and later given to the adapter with the results. It starts
     * empty, so a loadData call made before any typing searches with "".
     */
    private String keyword="";

    private SearchHospitalAdapter hospitalAdapter;

    /**
     * On RESULT_OK the caller finds the chosen hospital under the extras "id" and "name".
     */
    public static void start(Activity activity,int requestCode){
        Intent intent=new Intent(activity,HospitalActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected Object getLayout() {
        return R.layout.activity_hospital;
    }

    @Override
    protected void initView() {
        tvTitle.setText("选择医院");
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key=s.toString();
                // A search only runs when the text differs from the last keyword. Typing "a",
                // deleting it and typing "a" again sends "", then "a", and each of those triggers
                // a request.
                if (key!=null&&!key.equals(keyword)){
                    keyword=key;
                    loadData();
                }
            }
        });

        recyclerViewHospital.setLayoutManager(new LinearLayoutManager(this));
        hospitalAdapter=new SearchHospitalAdapter(R.layout.item_hospital,new ArrayList<>());
        hospitalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent();
                // The position indexes the adapter's current rows, which searchHospitalSuccess
                // last replaced.
                HospitalEntity info=hospitalAdapter.getItem(position);
                intent.putExtra("id",info.getId());
                intent.putExtra("name",info.getHospitalName());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        recyclerViewHospital.setAdapter(hospitalAdapter);
    }

    @Override
    protected HospitalPresenter createPresenter() {
        return new HospitalPresenter();
    }

    @Override
    protected void loadData() {
        mPresenter.searchHospital(keyword);
    }

    @OnClick({R.id.iv_back, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear:
                // setText fires afterTextChanged, so clearing also runs a search with "" unless
                // the keyword was already empty.
                et_input.setText("");
                break;
        }
    }

    @Override
    public void searchHospitalSuccess(List<HospitalEntity> data) {
        List<HospitalEntity> hospitalEntities=data;
        // A null answer becomes an empty list, so the rows are cleared rather than handed null.
        if (hospitalEntities==null)hospitalEntities=new ArrayList<>();
        // The keyword is set before the data is replaced, so the rows that replaceData refreshes
        // are bound against the current term.
        hospitalAdapter.setKeyword(keyword);
        hospitalAdapter.replaceData(hospitalEntities);
    }
}
