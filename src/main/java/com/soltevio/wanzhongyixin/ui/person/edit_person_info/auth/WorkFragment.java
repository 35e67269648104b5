/*
 * Collects a full-time work authentication step: an industry chosen in a three-level picker, a
 * company name, auth text, and photos in a three-column grid. The picker data is parsed from
 * hy.json only when needed. The first tap on the industry field posts MSG_LOAD_DATA, mHandler
 * starts one worker that runs initJsonData, and its MSG_LOAD_SUCCESS sets isLoaded and calls
 * showPickerView again, which now builds the picker from the three parallel option lists. The
 * next-step button checks the three text fields before calling the activity's next, and
 * getAuthInfo packs the same fields into a StaffBean.
 */
package com.soltevio.wanzhongyixin.ui.person.edit_person_info.auth;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.ChoosePhotoAdapter;
import com.soltevio.wanzhongyixin.base.LazyFragment;
import com.soltevio.wanzhongyixin.entity.AuthEntity;
import com.soltevio.wanzhongyixin.entity.CityBean;
import com.soltevio.wanzhongyixin.entity.JsonBean;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.GetJsonDataUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class WorkFragment extends LazyFragment {
    /**
     * Message codes for mHandler: start parsing, parsing done, and parsing failed.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Static, so every instance of this fragment reads and writes it, not just the instance that
     * parsed the data.
     */
    private static boolean isLoaded = false;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hy)
    TextView tvHy;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.et_auth_info)
    EditText etAuthInfo;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Parallel picker levels: options2Items.get(i) holds the second-level names under
     * options1Items.get(i), and options3Items.get(i).get(c) holds the third-level names under
     * second-level entry c. initJsonData replaces all three, and onDestroyView sets them to null.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Assigned in MSG_LOAD_DATA and cleared in onDestroyView, so repeated taps while parsing start
     * no second parse.
     */
    private Thread thread;

    @Override
    protected Object getLayout() {
        return R.layout.frag_auth_work;
    }

    @Override
    protected void initView() {
        tvTitle.setText("全职工作认证");
        // Three columns, so the photo items wrap into rows of three.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        choosePhotoAdapter = new ChoosePhotoAdapter(getActivity(), 9);
        recyclerView.setAdapter(choosePhotoAdapter);
    }

    /**
     * Built in initView, so getChoosePhotoAdapter returns null until the view has been set up.
     */
    private ChoosePhotoAdapter choosePhotoAdapter;

    @Override
    protected void loadData() {

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Only one worker runs at a time: a second MSG_LOAD_DATA while thread is set
                    // starts nothing. thread is not cleared when parsing ends, so after a finished
                    // parse it is isLoaded, not this branch, that stops further parses.
                    if (thread == null) {
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // A parse that ends after the view is gone opens no picker.
                    if (getView() == null) {
                        break;
                    }
                    // Set before showPickerView so that call builds the picker instead of posting
                    // MSG_LOAD_DATA again.
                    isLoaded = true;
                    showPickerView();
                    break;

                case MSG_LOAD_FAILED:
                    ToastUtils.showShort("数据解析失败");
                    break;
            }
        }
    };

    @OnClick({R.id.iv_back, R.id.tv_hy, R.id.tv_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ((AuthenticationActivity) getActivity()).back();
                break;
            case R.id.tv_hy:
                KeyboardUtils.hideSoftInput(getActivity());
                // On the first tap this only starts parsing; the picker appears once
                // MSG_LOAD_SUCCESS arrives.
                showPickerView();
                break;
            case R.id.tv_next_step:
                // Checks run in the order industry, company, auth info. The first field that
                // CommonHelper.isEmpty flags shows its toast and returns, so next is reached only
                // after all three pass. Photos in the grid are not checked here.
                String hy = tvHy.getText().toString().trim();
                if (CommonHelper.isEmpty(hy)) {
                    ToastUtils.showShort("请选择行业");
                    return;
                }
                String company = etCompanyName.getText().toString().trim();
                if (CommonHelper.isEmpty(company)) {
                    ToastUtils.showShort("请输入公司/组织名称");
                    return;
                }
                String authInfo = etAuthInfo.getText().toString().trim();
                if (CommonHelper.isEmpty(authInfo)) {
                    ToastUtils.showShort("请输入认证信息");
                    return;
                }
                ((AuthenticationActivity) getActivity()).next();
                break;
        }
    }

    public ChoosePhotoAdapter getChoosePhotoAdapter() {
        return choosePhotoAdapter;
    }

    /**
     * Reads the same trimmed fields as the next-step check; the auth info text goes into the title
     * field, and the picker's joined text goes into industry.
     */
    public AuthEntity.StaffBean getAuthInfo() {
        String hy = tvHy.getText().toString().trim();
        String company = etCompanyName.getText().toString().trim();
        String authInfo = etAuthInfo.getText().toString().trim();

        AuthEntity.StaffBean staffBean = new AuthEntity.StaffBean();
        staffBean.setCompany(company);
        staffBean.setTitle(authInfo);
        staffBean.setIndustry(hy);
        return staffBean;
    }

    /**
     * Works in two passes: without loaded data it only posts MSG_LOAD_DATA, and the handler calls
     * it again once parsing succeeds.
     */
    private void showPickerView() {
        if (isLoaded) {
            OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置

                    String opt1tx = options1Items.size() > 0 ?
                            options1Items.get(options1).getPickerViewText() : "";

                    // Each level falls back to an empty string when its list is empty, so a
                    // first-level entry with no children still yields text.
                    String opt2tx = options2Items.size() > 0
                            && options2Items.get(options1).size() > 0 ?
                            options2Items.get(options1).get(option2) : "";

                    String opt3tx = options2Items.size() > 0
                            && options3Items.get(options1).size() > 0
                            && options3Items.get(options1).get(option2).size() > 0 ?
                            options3Items.get(options1).get(option2).get(options3) : "";

                    // With options1 = 0, option2 = 1, options3 = 0, the text is the picker text of
                    // options1Items[0], then options2Items[0][1], then options3Items[0][1][0],
                    // joined by '-'. If that third list is empty, the text ends in '-', as in
                    // 'A-B-'.
                    String tx = opt1tx + "-" + opt2tx + "-" + opt3tx;

                    tvHy.setText(tx);
                }
            })

                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
            // The three lists must stay aligned by index, as initJsonData builds them, for the
            // linked wheels to match up.
            pvOptions.setPicker(options1Items, options2Items, options3Items);
            pvOptions.show();
        } else {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }
    }

    private void initJsonData() {//解析数据

        // Runs on the worker thread started for MSG_LOAD_DATA; GetJsonDataUtil reads hy.json using
        // the fragment's context.
        String JsonData = new GetJsonDataUtil().getJson(getContext(), "hy.json");//获取json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加第一级数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;
        // options2Items and options3Items are filled through these local lists and replaced only
        // after the loop, so those fields never hold half-built lists.
        ArrayList<ArrayList<String>> items2 = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> items3 = new ArrayList<>();

        for (int i = 0; i < jsonBean.size(); i++) {//遍历第一级
            ArrayList<String> cityList = new ArrayList<>();//第二级列表
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//第三级列表

            // For each second-level entry c, its name goes into cityList and a copy of its area
            // list goes into province_AreaList at the same index c, which keeps levels two and
            // three aligned.
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历第二级
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);
                ArrayList<String> city_AreaList = new ArrayList<>();

                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());

                province_AreaList.add(city_AreaList);
            }

            /**
             * 添加第二级数据
             */
            items2.add(cityList);

            /**
             * 添加第三级数据
             */
            items3.add(province_AreaList);
        }

        options2Items = items2;
        options3Items = items3;
        // Posted even when parseData has already posted MSG_LOAD_FAILED, carrying whatever entries
        // were parsed before the failure.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses the text as a JSON array and turns each object into a JsonBean with Gson. Any
     * exception stops the loop, posts MSG_LOAD_FAILED, and returns the beans parsed so far,
     * possibly none.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the shared flag and the worker and drops the lists, so no picker is shown from
        // this view's data.
        isLoaded = false;
        thread = null;
        options1Items = null;
        options3Items = null;
        options2Items = null;
        // Drops any queued MSG_LOAD_DATA or MSG_LOAD_SUCCESS so it is not handled for a view that
        // is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the queue again at final teardown, which also covers messages the worker posted
        // after onDestroyView.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
