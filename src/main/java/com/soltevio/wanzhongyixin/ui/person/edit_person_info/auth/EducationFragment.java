/*
 * Collects the education step of the authentication flow: a major chosen from a three-level
 * picker, a school name, an info text and photos in a three-column grid, then passes control to
 * the hosting AuthenticationActivity. The picker tables come from zy.json, which GetJsonDataUtil
 * reads and which is parsed once on a worker thread. mHandler brings results back through load,
 * success and failure messages. showPickerView and mHandler share the isLoaded flag: the first
 * open sends MSG_LOAD_DATA, the worker fills the tables and posts MSG_LOAD_SUCCESS, and that sets
 * the flag and calls showPickerView again.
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
import com.soltevio.wanzhongyixin.entity.JsonBean;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.GetJsonDataUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class EducationFragment extends LazyFragment {

    /**
     * Message codes for mHandler: start or reuse parsing, open the picker from the parsed tables,
     * or report a parse error.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Static, so every instance of this fragment shares one flag. showPickerView builds a picker
     * only while it is true, and both onDestroyView and onDestroy clear it.
     */
    private static boolean isLoaded = false;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_zy)
    TextView tvZy;

    @BindView(R.id.et_school_name)
    EditText etSchoolName;
    @BindView(R.id.et_auth_info)
    EditText etAuthInfo;

    private ChoosePhotoAdapter choosePhotoAdapter;

    /**
     * Picker tables that initJsonData fills on the worker thread. options2Items.get(i) lists the
     * second level under options1Items.get(i), and options3Items.get(i).get(c) lists the third
     * level under second-level entry c. The picker relies on these indexes lining up.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * The worker that runs initJsonData. The handler checks isAlive to tell a finished parse from
     * one still running, so a repeated open during parsing sends nothing more.
     */
    private Thread thread;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by showPickerView while data is not ready. The parse thread starts at most
                // once per instance, because thread is never set back to null. Once it has ended,
                // a new view (onDestroyView reset isLoaded) opens the picker from the parsed tables.
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    } else if (!thread.isAlive()) {
                        sendEmptyMessage(MSG_LOAD_SUCCESS);
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // A parse that ends after the view is gone opens no picker.
                    if (getView() == null) {
                        break;
                    }
                    // Set before the call so that showPickerView builds the picker instead of
                    // sending MSG_LOAD_DATA again.
                    isLoaded = true;
                    showPickerView();
                    break;

                case MSG_LOAD_FAILED:
                    ToastUtils.showShort("数据解析失败");
                    break;
            }
        }
    };

    @Override
    protected Object getLayout() {
        return R.layout.frag_auth_education;
    }

    @Override
    protected void initView() {
        tvTitle.setText("学历认证");
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        choosePhotoAdapter = new ChoosePhotoAdapter(getActivity(), 9);
        recyclerView.setAdapter(choosePhotoAdapter);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Handles back, the major field and next step. Tapping the major field hides the soft keyboard
     * before the picker opens.
     */
    @OnClick({R.id.iv_back, R.id.tv_next_step, R.id.tv_zy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ((AuthenticationActivity) getActivity()).back();
                break;

            case R.id.tv_zy:
                KeyboardUtils.hideSoftInput(getActivity());
                showPickerView();
                break;

            case R.id.tv_next_step:
                // The checks run in order: major, school name, info text. The first empty one
                // shows a toast and returns, so next() runs only when all three are non-empty
                // after trimming. Photos are not checked here.
                String zy = tvZy.getText().toString().trim();
                if (CommonHelper.isEmpty(zy)) {
                    ToastUtils.showShort("请选择专业");
                    return;
                }

                String xx = etSchoolName.getText().toString().trim();
                if (CommonHelper.isEmpty(xx)) {
                    ToastUtils.showShort("请输入学校全称");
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

    /**
     * Gives the hosting activity access to the chosen photos through the adapter that initView
     * creates. It is null until initView has run.
     */
    public ChoosePhotoAdapter getChoosePhotoAdapter() {
        return choosePhotoAdapter;
    }


    /**
     * Builds the bean from the current trimmed texts without validating them: major from tvZy,
     * universities from the school name and title from the info text. Empty fields give empty
     * strings.
     */
    public AuthEntity.EducationBean getAuthInfo() {
        String zy = tvZy.getText().toString().trim();
        String xx = etSchoolName.getText().toString().trim();
        String authInfo = etAuthInfo.getText().toString().trim();

        AuthEntity.EducationBean educationBean = new AuthEntity.EducationBean();
        educationBean.setMajor(zy);
        educationBean.setUniversities(xx);
        educationBean.setTitle(authInfo);
        return educationBean;
    }

    /**
     * Opens the major picker only once the tables are loaded. Otherwise it asks the handler to
     * load and returns, and MSG_LOAD_SUCCESS calls this method again. A new picker is built on
     * every call.
     */
    private void showPickerView() {
        if (!isLoaded) {
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
            return;
        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";

                String opt2tx = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "";

                String opt3tx = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0 ?
                        options3Items.get(options1).get(options2).get(options3) : "";

                // An empty level leaves an empty part, so a first-level entry A with no lower
                // levels gives the text A--. With all levels present, picks (0,1,2) join
                // options1Items[0], options2Items[0][1] and options3Items[0][1][2] into, for
                // example, A-B-C.
                String tx = opt1tx + "-" + opt2tx + "-" + opt3tx;


                tvZy.setText(tx);

            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();

    }

    /**
     * Runs on the worker thread. It builds the second- and third-level lists in the same order as
     * the first level so their indexes match. It posts MSG_LOAD_SUCCESS even after parseData has
     * reported a failure, so the picker then opens with whatever entries were parsed.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(getContext(), "zy.json");//获取json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加第一级数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历第一级
            ArrayList<String> cityList = new ArrayList<>();//第二级列表
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//第三级列表

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该项的所有第二级
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);
                ArrayList<String> city_AreaList = new ArrayList<>();

                // Each second-level entry gets its own copy of its area names as its third-level
                // list.
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());

                province_AreaList.add(city_AreaList);
            }

            /**
             * 添加第二级数据
             */
            options2Items.add(cityList);

            /**
             * 添加第三级数据
             */
            options3Items.add(province_AreaList);
        }

        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Turns a JSON array text into beans one element at a time with Gson. Any exception stops the
     * loop, posts MSG_LOAD_FAILED and returns the entries parsed so far, which may be none.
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
        isLoaded = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isLoaded = false;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
