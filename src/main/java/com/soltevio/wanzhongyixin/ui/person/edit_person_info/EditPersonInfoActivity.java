/*
 * Edits the profile of the user whose id SPDataManager holds. The screen is split into a basic
 * section and a detail section, and it keeps the own-disease, allergy, pregnancy, family-history,
 * followed-disease and authentication lists in step with the server through the presenter.
 * loadData asks mPresenter for the data, and the view callbacks fill the form fields and hand
 * lists to six adapters. Add and delete taps call presenter methods whose ...Success callbacks
 * then change the adapters and clear the input rows. Values chosen in pickers and result screens
 * wait in fields such as sexIndex, birthDate, diseaseId and diseaseStartTime until an add or save
 * reads them. The address picker parses its data on a worker thread and returns control through a
 * main-thread Handler, and a new avatar is first uploaded and then committed on its own.
 */
package com.soltevio.wanzhongyixin.ui.person.edit_person_info;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dgg.album.entity.LocalMedia;
import com.dgg.album.listener.OnResultCallbackListener;
import com.google.gson.Gson;
import com.ll.tablayout.CommonTabLayout;
import com.ll.tablayout.listener.CustomTabEntity;
import com.ll.tablayout.listener.OnTabSelectListener;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.AllergyAdapter;
import com.soltevio.wanzhongyixin.adapter.AuthAdapter;
import com.soltevio.wanzhongyixin.adapter.FamilyHistoryDiseaseAdapter;
import com.soltevio.wanzhongyixin.adapter.FollowMedicalAdapter;
import com.soltevio.wanzhongyixin.adapter.MyDiseaseAdapter;
import com.soltevio.wanzhongyixin.adapter.PregnantAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.constants.ArrayConstant;
import com.soltevio.wanzhongyixin.dialog.listener.DeleteSureDialogListener;
import com.soltevio.wanzhongyixin.entity.AllergyEntity;
import com.soltevio.wanzhongyixin.entity.AuthListEntity;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.CityBean;
import com.soltevio.wanzhongyixin.entity.FamilyHistoryDiseaseEntity;
import com.soltevio.wanzhongyixin.entity.FileUploadEntity;
import com.soltevio.wanzhongyixin.entity.FollowMedicalEntity;
import com.soltevio.wanzhongyixin.entity.ImageEntity;
import com.soltevio.wanzhongyixin.entity.JsonBean;
import com.soltevio.wanzhongyixin.entity.MyDiseaseEntity;
import com.soltevio.wanzhongyixin.entity.PregnantEntity;
import com.soltevio.wanzhongyixin.entity.event.UpdateUserEvent;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;
import com.soltevio.wanzhongyixin.helper.CenterSingleChooseCallback;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.DialogHelper;
import com.soltevio.wanzhongyixin.helper.GetJsonDataUtil;
import com.soltevio.wanzhongyixin.helper.GlideEngine;
import com.soltevio.wanzhongyixin.helper.TimeHelper;
import com.soltevio.wanzhongyixin.helper.TimePickerHelper;
import com.soltevio.wanzhongyixin.ui.medical_record.add_medical_name.AddMedicalNameActivity;
import com.soltevio.wanzhongyixin.ui.person.edit_person_info.allergy.AddAllergyNameActivity;
import com.soltevio.wanzhongyixin.ui.person.edit_person_info.auth.AuthenticationActivity;
import com.soltevio.wanzhongyixin.widget.ObservableScrollView;
import com.zhihu.matisse.Matisse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class EditPersonInfoActivity extends MvpBaseActivity<EditPersonalInfoPresenter> implements IEditPersonalInfoView {
    /**
     * Request codes for the result-returning screens started here. onActivityResult tells the
     * replies apart only by these values, so they must stay distinct from one another and from
     * REQUEST_CODE_CHOOSE_PHOTO.
     */
    private static final int REQUEST_CODE_FOLLOW_DISEASE = 5;
    private static final int REQUEST_CODE_MY_DISEASE = 6;
    private static final int REQUEST_CODE_FAMILY_DISEASE = 7;
    private static final int REQUEST_CODE_ALLERGY = 8;
    private static final int REQUEST_CODE_AUTH = 9;
    /**
     * Public code that onActivityResult treats as a Matisse selection; the first Uri returned
     * under it is uploaded as the new avatar.
     */
    public static final int REQUEST_CODE_CHOOSE_PHOTO = 110;
    @BindView(R.id.scroll_view)
    ObservableScrollView scrollView;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.ll_detail_info_tips)
    LinearLayout llDetailInfoTips;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.civ_head_icon)
    CircleImageView civHeadIcon;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_signature)
    EditText etSignature;
    @BindView(R.id.et_profession)
    EditText etProfession;
    @BindView(R.id.et_research)
    EditText etResearch;
    @BindView(R.id.tv_national)
    TextView tvNational;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.ll_pregnant_content)
    LinearLayout llPregnantContent;
    @BindView(R.id.ll_research_content)
    LinearLayout llResearchContent;
    @BindView(R.id.ll_race_national_content)
    LinearLayout llRaceNationalContent;
    @BindView(R.id.ll_medical_detail_content)
    LinearLayout llMedicalDetailContent;
    @BindView(R.id.et_habits)
    EditText etHabits;
    @BindView(R.id.et_my_story)
    EditText etMyStory;
    @BindView(R.id.recycler_view_follow_medical)
    RecyclerView recyclerViewFollowMedical;
    @BindView(R.id.ll_add_medical_content)
    LinearLayout llAddMedicalContent;
    @BindView(R.id.recycler_view_medical)
    RecyclerView recyclerViewMedical;
    @BindView(R.id.ll_my_disease)
    LinearLayout llMyDisease;
    @BindView(R.id.tv_disease_name)
    TextView tvDiseaseName;
    @BindView(R.id.tv_disease_start)
    TextView tvDiseaseStart;
    @BindView(R.id.tv_disease_end)
    TextView tvDiseaseEnd;
    @BindView(R.id.recycler_view_medical_history)
    RecyclerView recyclerViewMedicalHistory;
    @BindView(R.id.ll_family_disease)
    LinearLayout llFamilyDisease;
    @BindView(R.id.tv_family_name)
    TextView tvFamilyName;
    @BindView(R.id.tv_family_disease)
    TextView tvFamilyDisease;
    @BindView(R.id.tv_is_cure)
    TextView tvIsCure;
    @BindView(R.id.recycler_view_allergy)
    RecyclerView recyclerViewAllergy;
    @BindView(R.id.ll_allergy)
    LinearLayout llAllergy;
    @BindView(R.id.tv_allergy_name)
    TextView tvAllergyName;
    @BindView(R.id.recycler_view_authentication)
    RecyclerView recyclerViewAuthentication;
    @BindView(R.id.tv_user_role)
    TextView tvUserRole;
    @BindView(R.id.ll_research_authentication_content)
    LinearLayout llResearchAuthenticationContent;
    @BindView(R.id.ll_pregnant)
    LinearLayout llPregnant;
    @BindView(R.id.tv_pregnant_start)
    TextView tvPregnantStart;
    @BindView(R.id.tv_pregnant_end)
    TextView tvPregnantEnd;
    @BindView(R.id.recycler_view_pregnant)
    RecyclerView recyclerViewPregnant;

    /**
     * Built lazily by initSymptomDatePicker on the first tap on tv_disease_end and then reused, so
     * its date range is fixed when it is first built. Its selection goes into diseaseEndTime.
     */
    private TimePickerView symptomDatePicker;

    @Override
    protected Object getLayout() {
        return R.layout.activity_edit_person_info;
    }

    /**
     * One adapter per list section, each created in its init...Rv method during initView. The
     * presenter callbacks below call addData, remove and setNewData on them, so they must exist
     * before any reply arrives.
     */
    private FollowMedicalAdapter followMedicalAdapter;
    private MyDiseaseAdapter myDiseaseAdapter;
    private FamilyHistoryDiseaseAdapter familyDiseaseAdapter;
    private AllergyAdapter allergyAdapter;
    private AuthAdapter authAdapter;
    private PregnantAdapter pregnantAdapter;

    @Override
    protected void initView() {
        tvTitle.setText("编辑个人信息");
        tvTitleRight.setText("保存");
        tvEducation.setText(ArrayHelper.getEducation(educationIndex));
        tvNational.setText(ArrayHelper.getNation(nationIndex));
        // Tab 0 stands for the basic section at the top of the scroll view, and tab 1 stands for
        // the detail section that starts at llDetailInfoTips.
        ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
        tabEntitys.add(new TabEntity("基本信息"));
        tabEntitys.add(new TabEntity("详细信息"));
        tabLayout.setTabData(tabEntitys);
        initFollowMedicalRv();
        initMyDiseaseRv();
        initAllergyRv();
        initPregnantRv();
        initFamilyHistoryDiseaseRv();
        initAuthRv();
        // Has to run here because the tv_user_role click calls stateOptions.show() directly and
        // would fail on a null picker.
        initUserRolePicker();
        // Selected before the listener below is attached, so this call cannot trigger a scroll.
        tabLayout.setCurrentTab(0);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    // fullScroll(FOCUS_UP) jumps to the top of the content, which is the basic
                    // section.
                    scrollView.fullScroll(View.FOCUS_UP);
                } else {
                    // Scrolls until the detail header sits at the top; getTop() is the header's
                    // offset inside the scroll content.
                    scrollView.smoothScrollTo(0, llDetailInfoTips.getTop());
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Keeps the tab in step with manual scrolling, using the same threshold the tab listener
        // scrolls to. For example, if the header's top is 1200 px, a scrollY of 1200 or more
        // selects tab 1 and anything less selects tab 0. The current-tab checks make each switch
        // happen once instead of on every scroll event.
        scrollView.setOnScrollChangeListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChange(int l, int t, int oldl, int oldt) {
                if (scrollView.getScrollY() >= llDetailInfoTips.getTop()) {
                    if (tabLayout.getCurrentTab() == 0) {
                        tabLayout.setCurrentTab(1);
                    }
                } else {
                    if (tabLayout.getCurrentTab() == 1) {
                        tabLayout.setCurrentTab(0);
                    }
                }
            }
        });

    }

    /**
     * Sets up the followed-disease list. A delete asks for confirmation, then sends the row's id
     * and its adapter position to the presenter. That position comes back in
     * deleteFollowMedicalSuccess, which removes the row. New rows are added in onActivityResult
     * rather than through the presenter.
     */
    private void initFollowMedicalRv() {
        recyclerViewFollowMedical.setLayoutManager(new LinearLayoutManager(this));
        followMedicalAdapter = new FollowMedicalAdapter(R.layout.item_follow_medical);
        followMedicalAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
             public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    DialogHelper.showDeleteDialog(EditPersonInfoActivity.this, "确定要删除这项关注吗？", new DeleteSureDialogListener() {
                        @Override
                        public void onSure() {
                            // getItem(position) is read when the user confirms, not at the moment
                            // the icon was tapped.
                            mPresenter.deleteFollowMedical(followMedicalAdapter.getItem(position).getId(), position);
                        }
                    });
                }
            }
        });
        // Turned off so this list, which sits inside the outer scroll view, leaves all scrolling
        // to that scroll view.
        recyclerViewFollowMedical.setNestedScrollingEnabled(false);
        recyclerViewFollowMedical.setAdapter(followMedicalAdapter);
    }

    /**
     * Sets up the user's own disease list with two child actions. iv_delete deletes the row after
     * confirmation, and iv_tag asks the presenter to make that disease the main one. The answer
     * arrives in setMainDiseaseSuccess.
     */
    private void initMyDiseaseRv() {
        recyclerViewMedical.setLayoutManager(new LinearLayoutManager(this));
        myDiseaseAdapter = new MyDiseaseAdapter(R.layout.item_my_disease);
        myDiseaseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    DialogHelper.showDeleteDialog(EditPersonInfoActivity.this, "确定要删除该疾病吗？", new DeleteSureDialogListener() {
                        @Override
                        public void onSure() {
                            mPresenter.deleteMyDisease(myDiseaseAdapter.getItem(position).getId(), position);
                        }
                    });
                } else if (view.getId() == R.id.iv_tag) {
                    // Type 0 marks the main disease, which is the value addMyDisease sends for the
                    // first entry. Tapping the tag on the row that is already main therefore sends
                    // nothing.
                    MyDiseaseEntity entity = myDiseaseAdapter.getItem(position);
                    if (entity.getType() != 0) {
                        mPresenter.setMainDisease(entity.getId());
                    }
                }
            }
        });
        recyclerViewMedical.setNestedScrollingEnabled(false);
        recyclerViewMedical.setAdapter(myDiseaseAdapter);
    }


    /**
     * Sets up the allergy list with the same confirm-then-delete flow. deleteAllergySuccess
     * removes the row at the sent position, and addAllergySuccess appends rows after the add
     * button in the input row.
     */
    private void initAllergyRv() {
        recyclerViewAllergy.setLayoutManager(new LinearLayoutManager(this));
        allergyAdapter = new AllergyAdapter(R.layout.item_allergy);
        allergyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    DialogHelper.showDeleteDialog(EditPersonInfoActivity.this, "确定要删除这项过敏源吗？", new DeleteSureDialogListener() {
                        @Override
                        public void onSure() {
                            mPresenter.deleteAllergy(allergyAdapter.getItem(position).getId(), position);
                        }
                    });
                }
            }
        });
        recyclerViewAllergy.setNestedScrollingEnabled(false);
        recyclerViewAllergy.setAdapter(allergyAdapter);
    }

    /**
     * Sets up the pregnancy list with the same confirm-then-delete flow. deletePregnantSuccess
     * removes the row, and addPregnantSuccess appends new ones.
     */
    private void initPregnantRv() {
        recyclerViewPregnant.setLayoutManager(new LinearLayoutManager(this));
        pregnantAdapter = new PregnantAdapter(R.layout.item_pregnant);
        pregnantAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    DialogHelper.showDeleteDialog(EditPersonInfoActivity.this, "确定要删除这次怀孕信息吗？", new DeleteSureDialogListener() {
                        @Override
                        public void onSure() {
                            mPresenter.deletePregnant(pregnantAdapter.getItem(position).getId(), position);
                        }
                    });
                }
            }
        });
        recyclerViewPregnant.setNestedScrollingEnabled(false);
        recyclerViewPregnant.setAdapter(pregnantAdapter);
    }

    /**
     * Sets up the authentication list. Rows are added from AuthenticationActivity results in
     * onActivityResult. Removing the last row is what lets tv_authentication offer a new
     * authentication again.
     */
    private void initAuthRv() {
        recyclerViewAuthentication.setLayoutManager(new LinearLayoutManager(this));
        authAdapter = new AuthAdapter(R.layout.item_auth_auth);
        authAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    DialogHelper.showDeleteDialog(EditPersonInfoActivity.this, "确定要删除该认证吗？", new DeleteSureDialogListener() {
                        @Override
                        public void onSure() {
                            mPresenter.deleteAuth(authAdapter.getItem(position).getId(), position);
                        }
                    });
                }
            }
        });
        recyclerViewAuthentication.setNestedScrollingEnabled(false);
        recyclerViewAuthentication.setAdapter(authAdapter);
    }

    /**
     * Sets up the family-history list. Deletes go through deleteFamilyDisease and come back in
     * deleteFamilyDiseaseSuccess, and additions come back in addFamilyDiseaseSuccess.
     */
    private void initFamilyHistoryDiseaseRv() {
        recyclerViewMedicalHistory.setLayoutManager(new LinearLayoutManager(this));
        familyDiseaseAdapter = new FamilyHistoryDiseaseAdapter(R.layout.item_family_history_disease);
        familyDiseaseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    DialogHelper.showDeleteDialog(EditPersonInfoActivity.this, "确定要删除该家族病史吗？", new DeleteSureDialogListener() {
                        @Override
                        public void onSure() {
                            mPresenter.deleteFamilyDisease(familyDiseaseAdapter.getItem(position).getId(), position);
                        }
                    });
                }
            }
        });
        recyclerViewMedicalHistory.setNestedScrollingEnabled(false);
        recyclerViewMedicalHistory.setAdapter(familyDiseaseAdapter);
    }

    /**
     * -1 means no sex has been picked yet. saveUserInfo refuses to save while it is -1, and
     * getUserInfoSuccess overwrites it with the loaded value.
     */
    private int sexIndex = -1;
    /**
     * Empty until a birthday is picked or loaded. saveUserInfo requires it, and the birthday
     * picker compares each new pick against it to skip unchanged ones.
     */
    private String birthDate = "";
    /**
     * Indices into ArrayConstant.education and ArrayConstant.nation. 0 is shown as the starting
     * choice, and saveUserInfo sends each value unless it is -1.
     */
    private int educationIndex = 0;
    private int nationIndex = 0;

    /**
     * Single click dispatcher for every bound view id. Each case closes the screen, opens a picker
     * or result screen, reveals an input row, validates an add and forwards it to the presenter,
     * or saves. Cases that only pick a value store it in a field or TextView; nothing goes to the
     * server until an add or save button is pressed.
     */
    @OnClick({R.id.civ_head_icon, R.id.iv_back, R.id.tv_title_right, R.id.tv_education, R.id.tv_address, R.id.tv_sex,
            R.id.tv_birthday, R.id.tv_national, R.id.tv_add_medical, R.id.tv_add_medical_history,
            R.id.tv_add_allergy, R.id.tv_authentication, R.id.tv_follow_medical, R.id.tv_disease_name, R.id.tv_allergy_name,
            R.id.iv_add_my_disease, R.id.iv_add_family_disease, R.id.iv_add_allergy, R.id.tv_family_name,
            R.id.tv_family_disease, R.id.tv_is_cure, R.id.tv_disease_start, R.id.tv_disease_end,
            R.id.tv_edit_head_icon, R.id.tv_user_role, R.id.tv_add_pregnant, R.id.tv_pregnant_start,
            R.id.tv_pregnant_end, R.id.iv_add_pregnant})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_user_role:
                // stateOptions is built in initView. Its selection only changes tvUserRole's text,
                // which saveUserInfo maps back to an index.
                stateOptions.show();
                break;
            case R.id.tv_edit_head_icon:
            case R.id.civ_head_icon:
                // Opens the album for a single picture. The chosen file is uploaded, and
                // uploadImageSuccess then commits it as the avatar.
                CommonHelper.choosePicture(this, 1, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // A null or empty result does nothing, so the old avatar stays.
                        if (result != null && result.size() > 0) {
                            LocalMedia localMedia = result.get(0);
                            String path = localMedia.getPath();
                            // The path is chosen in this order: the original, then the compressed
                            // copy if one was made, then getAndroidQToPath on Android Q and later.
                            // Because the Q check runs last, it wins over both.
                            if (localMedia.isCompressed()) {
                                path = localMedia.getCompressPath();
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                path = localMedia.getAndroidQToPath();
                            }
                            mPresenter.uploadImage(path);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.tv_disease_start:
                // Closes any soft keyboard the form's EditTexts opened, before the date picker
                // appears.
                KeyboardUtils.hideSoftInput(this);
                Calendar minDate = Calendar.getInstance();
                // Calendar months are zero-based, so set(1920, 0, 1) makes the earliest selectable
                // date 1 January 1920.
                minDate.set(1920, 0, 1);
                // Offers dates from the minimum above up to now, starting at now. The picked Date
                // is kept in diseaseStartTime as TimeUtils.date2String's full string and shown
                // through TimeHelper.getYM.
                TimePickerHelper.show(this, "选择开始时间", Calendar.getInstance(), minDate, Calendar.getInstance(), "yyyy-MM_unit", new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        diseaseStartTime = TimeUtils.date2String(date);
                        tvDiseaseStart.setText(TimeHelper.getYM(diseaseStartTime));
                    }
                });
                break;
            case R.id.tv_follow_medical:
                // The second argument is 2 here and 1 for the own-disease and family-disease
                // pickers below. The followed-disease reply returns a whole entity, which
                // onActivityResult appends to the list without a presenter call.
                AddMedicalNameActivity.startForResult(this, 2, REQUEST_CODE_FOLLOW_DISEASE);
                break;
            case R.id.tv_disease_name:
                AddMedicalNameActivity.startForResult(this, 1, REQUEST_CODE_MY_DISEASE);
                break;
            case R.id.tv_family_disease:
                AddMedicalNameActivity.startForResult(this, 1, REQUEST_CODE_FAMILY_DISEASE);
                break;
            case R.id.tv_allergy_name:
                // Base-class helper that starts AddAllergyNameActivity. Its id and name come back
                // in onActivityResult and fill allergyId and tvAllergyName.
                startActivityForResult(AddAllergyNameActivity.class, REQUEST_CODE_ALLERGY);
                break;
            case R.id.tv_is_cure:
                // The chosen label, not its index, is what addFamilyDisease later sends, because
                // the add step reads tvIsCure's text.
                DialogHelper.showCenterDialog(this, ArrayConstant.isCureArray, new CenterSingleChooseCallback() {
                    @Override
                    public void callback(int position) {
                        tvIsCure.setText(ArrayHelper.getIsCure(position));
                    }
                });
                break;
            case R.id.tv_disease_end:
                KeyboardUtils.hideSoftInput(this);
                // Built once on first use; later taps reuse the same picker and its range.
                if (symptomDatePicker == null) {
                    initSymptomDatePicker();
                }
                symptomDatePicker.show();
                break;
            case R.id.tv_pregnant_start:
                KeyboardUtils.hideSoftInput(this);
                // Both pregnancy pickers use the helper overload without a date range. Their
                // values wait in pregnantStartTime and pregnantEndTime until iv_add_pregnant sends
                // them.
                TimePickerHelper.show(this, "选择怀孕开始时间", "yyyy-MM_unit", new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        pregnantStartTime = TimeUtils.date2String(date);
                        tvPregnantStart.setText(TimeHelper.getYM(pregnantStartTime));
                    }
                });
                break;
            case R.id.tv_pregnant_end:
                KeyboardUtils.hideSoftInput(this);
                TimePickerHelper.show(this, "选择怀孕结束时间", "yyyy-MM_unit", new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        pregnantEndTime = TimeUtils.date2String(date);
                        tvPregnantEnd.setText(TimeHelper.getYM(pregnantEndTime));
                    }
                });
                break;
            case R.id.tv_sex:
                DialogHelper.showCenterDialog(EditPersonInfoActivity.this, ArrayConstant.sex, new CenterSingleChooseCallback() {
                    @Override
                    public void callback(int position) {
                        // Picking the same sex again changes nothing. Index 0 shows the pregnancy
                        // section, and any other index hides it.
                        if (sexIndex != position) {
                            sexIndex = position;
                            if (sexIndex == 0) {
                                llPregnantContent.setVisibility(View.VISIBLE);
                            } else {
                                llPregnantContent.setVisibility(View.GONE);
                            }
                            tvSex.setText(ArrayHelper.getSex(sexIndex));
                        }
                    }
                });
                break;
            case R.id.tv_authentication:
                // Only one authentication is allowed: if the list has any row, a toast is shown
                // instead. The chosen index, 0 or 1, goes to AuthenticationActivity as the "type"
                // extra. Its result is appended in onActivityResult under REQUEST_CODE_AUTH.
                if (authAdapter.getItemCount() < 1) {
                    final String[] array = {"认证全职工作", "认证学历"};
                    DialogHelper.showCenterDialog(this, array, new CenterSingleChooseCallback() {
                        @Override
                        public void callback(int position) {
                            Intent intent = new Intent(EditPersonInfoActivity.this, AuthenticationActivity.class);
                            intent.putExtra("type", position);
                            startActivityForResult(intent, REQUEST_CODE_AUTH);
                        }
                    });
                } else {
                    ToastUtils.showShort("已有认证信息");
                }
                break;
            case R.id.tv_birthday:
                KeyboardUtils.hideSoftInput(this);
                final Calendar min = Calendar.getInstance();
                // Zero-based month again: the earliest birthday offered is 1 January 1920, and
                // the latest is today.
                min.set(1920, 0, 1);
                // The birthday range runs from the minimum above up to today, with day precision.
                // A pick equal to the stored string is ignored. Otherwise birthDate is replaced,
                // and the age is recomputed from the Date with TimeHelper.getAge and shown with
                // the 岁 suffix.
                TimePickerHelper.show(this, "选择出生日期", Calendar.getInstance(), min, Calendar.getInstance(), "yyyy-MM-dd", new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String s = TimeUtils.date2String(date);
                        if (!s.equals(birthDate)) {
                            birthDate = s;
                            tvBirthday.setText(TimeHelper.getY_M_D(birthDate));
                            tvAge.setText(TimeHelper.getAge(date) + "岁");
                        }
                    }
                });
                break;
            case R.id.tv_address:
                KeyboardUtils.hideSoftInput(this);
                // Shows the address picker at once if the region data is loaded. Otherwise it
                // starts loading, and the picker opens by itself when MSG_LOAD_SUCCESS arrives.
                showPickerView();
                break;
            case R.id.tv_education:
                // The education and nation pickers below both store the index only when it
                // differs, and show its label through ArrayHelper.
                DialogHelper.showCenterDialog(EditPersonInfoActivity.this, ArrayConstant.education, new CenterSingleChooseCallback() {
                    @Override
                    public void callback(int position) {
                        if (educationIndex != position) {
                            educationIndex = position;
                            tvEducation.setText(ArrayHelper.getEducation(educationIndex));
                        }
                    }
                });
                break;
            case R.id.tv_national:
                DialogHelper.showCenterDialog(EditPersonInfoActivity.this, ArrayConstant.nation, new CenterSingleChooseCallback() {
                    @Override
                    public void callback(int position) {
                        if (nationIndex != position) {
                            nationIndex = position;
                            tvNational.setText(ArrayHelper.getNation(nationIndex));
                        }
                    }
                });
                break;
            case R.id.tv_add_medical:
                // Reveals the own-disease input row; addMyDiseaseSuccess hides it again.
                if (llMyDisease.getVisibility() == View.GONE) {
                    llMyDisease.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_add_my_disease:
                // Name and start time are required. The end time is optional and is sent as an
                // empty string if none was picked. diseaseId and the name both come from
                // AddMedicalNameActivity through onActivityResult.
                String name = tvDiseaseName.getText().toString();
                if (CommonHelper.isEmpty(name)) {
                    ToastUtils.showShort("请选择疾病");
                    return;
                }
                if (CommonHelper.isEmpty(diseaseStartTime)) {
                    ToastUtils.showShort("请选择疾病开始时间");
                    return;
                }
                // 列表中已有疾病时新建的是一般疾病，否则将新建的疾病设置为主要疾病
                if (myDiseaseAdapter.getItemCount() > 0) {
                    // The third argument is the type: 1 for an ordinary disease, 0 for the main
                    // one.
                    mPresenter.addMyDisease(diseaseId, name, 1, diseaseStartTime, diseaseEndTime);
                } else {
                    mPresenter.addMyDisease(diseaseId, name, 0, diseaseStartTime, diseaseEndTime);
                }
                break;
            case R.id.iv_add_pregnant:
                // Both pregnancy dates are required. The start is checked first, so with neither
                // set only the start message is shown.
                if (CommonHelper.isEmpty(pregnantStartTime)){
                    ToastUtils.showShort("请选择怀孕开始时间");
                    return;
                }
                if (CommonHelper.isEmpty(pregnantEndTime)){
                    ToastUtils.showShort("请选择怀孕结束时间");
                    return;
                }
                mPresenter.addPregnant(pregnantStartTime, pregnantEndTime);
                break;
            case R.id.tv_add_medical_history:
                if (llFamilyDisease.getVisibility() == View.GONE) {
                    llFamilyDisease.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_add_family_disease:
                // Relation, disease and cure state are all required and are checked in that order.
                // The disease check reads tvFamilyDisease's text, while familyDiseaseId, set
                // alongside that text in onActivityResult, is what goes to the presenter with it.
                String familyMemeber = tvFamilyName.getText().toString().trim();
                if (CommonHelper.isEmpty(familyMemeber)) {
                    ToastUtils.showShort("请选择亲属");
                    return;
                }
                String familyDisease = tvFamilyDisease.getText().toString().trim();
                if (CommonHelper.isEmpty(familyDisease)) {
                    ToastUtils.showShort("请选择疾病");
                    return;
                }
                String isCure = tvIsCure.getText().toString().trim();
                if (CommonHelper.isEmpty(isCure)) {
                    ToastUtils.showShort("是否痊愈");
                    return;
                }
                mPresenter.addFamilyDisease(familyMemeber, familyDiseaseId, familyDisease, isCure);
                break;
            case R.id.tv_add_pregnant:
                llPregnant.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_family_name:
                DialogHelper.showCenterDialog(EditPersonInfoActivity.this, ArrayConstant.family, new CenterSingleChooseCallback() {
                    @Override
                    public void callback(int position) {
                        tvFamilyName.setText(ArrayHelper.getFamily(position));
                    }
                });
                break;
            case R.id.iv_add_allergy:
                String allergy = tvAllergyName.getText().toString().trim();
                // Only the trimmed name is checked. allergyId comes from the last
                // AddAllergyNameActivity result and is sent as it stands.
                if (CommonHelper.isNotEmpty(allergy)) {
                    mPresenter.addAllergy(allergyId, allergy);
                } else {
                    ToastUtils.showShort("请输入过敏源名称");
                }
                break;
            case R.id.tv_title_right:
                saveUserInfo();
                break;
            case R.id.tv_add_allergy:
                if (llAllergy.getVisibility() == View.GONE) {
                    llAllergy.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 校验必填项并提交用户信息
     */
    private void saveUserInfo() {
        // Checks name, sex and birth date in that order and stops with a toast at the first one
        // missing. It then fills a BaseUserInfo with the stored user id, those three values and
        // the current avatar, and adds each optional text only when it is non-empty. It sends the
        // result with onlyHeader false, so the reply goes to the full-save branch of
        // commitSuccess.
        BaseUserInfo baseUserInfo;
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入用户名");
            return;
        }
        if (sexIndex == -1) {
            ToastUtils.showShort("请选择性别");
            return;
        }
        if (TextUtils.isEmpty(birthDate)) {
            ToastUtils.showShort("请选择出生日期");
            return;
        }
        baseUserInfo = new BaseUserInfo();
        baseUserInfo.setUserId(SPDataManager.getUserID());
        baseUserInfo.setNickName(name);
        baseUserInfo.setGender(sexIndex);
        baseUserInfo.setBirthday(birthDate);
        // currentHeadUrl and currentHeadPicId come from getUserInfoSuccess or the latest upload;
        // they are null if neither has run.
        baseUserInfo.setPortraitUrl(currentHeadUrl);
        baseUserInfo.setPortraitId(currentHeadPicId);
        String signture = etSignature.getText().toString().trim();
        if (!TextUtils.isEmpty(signture)) {
            baseUserInfo.setSignture(signture);
        }
        // Each index is sent unless it equals -1, the value treated as unset.
        if (nationIndex != -1) {
            baseUserInfo.setNation(nationIndex);
        }
        if (educationIndex != -1) {
            baseUserInfo.setDegree(educationIndex);
        }
        String profession = etProfession.getText().toString().trim();
        if (!TextUtils.isEmpty(profession)) {
            baseUserInfo.setOccupation(profession);
        }
        String habits = etHabits.getText().toString().trim();
        if (!TextUtils.isEmpty(habits)) {
            baseUserInfo.setHabits(habits);
        }
        String myStory = etMyStory.getText().toString().trim();
        if (!TextUtils.isEmpty(myStory)) {
            baseUserInfo.setMystory(myStory);
        }
        String research = etResearch.getText().toString().trim();
        if (!TextUtils.isEmpty(research)) {
            baseUserInfo.setResearchDirection(research);
        }
        // The address text has the form province-city-area, built either by the picker or by
        // getUserInfoSuccess. It is split on '-' and needs at least three parts. String.split
        // drops trailing empty parts, so a value such as Prov-City- from a city with no areas
        // yields two parts and leaves the address unset. The length check skips texts of four
        // characters or fewer, such as --.
        String address = tvAddress.getText().toString().trim();
        if (!TextUtils.isEmpty(address)) {
            if (address.length() > 4) {
                String[] addressArray = address.split("-");
                if (addressArray != null && addressArray.length >= 3) {
                    baseUserInfo.setProvince(addressArray[0]);
                    baseUserInfo.setCity(addressArray[1]);
                    baseUserInfo.setCountry(addressArray[2]);
                }
            }
        }
        // The role text shown by the picker is mapped back to an index; -1 from getUserRoleIndex
        // leaves the role unset.
        int role = ArrayHelper.getUserRoleIndex(tvUserRole.getText().toString());
        if (role != -1) {
            baseUserInfo.setUserRole(role);
        }
        // false marks a full save; the avatar flow passes true.
        mPresenter.commitBaseUserInfo(baseUserInfo, false);
    }


    @Override
    protected EditPersonalInfoPresenter createPresenter() {
        return new EditPersonalInfoPresenter();
    }

    @Override
    protected void loadData() {
        mPresenter.getUserInfoAndDetailInfo();
    }


    /**
     * Worker thread that runs initJsonData. It is created at most once per activity instance, on
     * the first MSG_LOAD_DATA.
     */
    private Thread thread;
    /**
     * Message codes for mHandler: start parsing, parsing finished, parsing failed.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Static, so all instances of this activity share it. It is set on MSG_LOAD_SUCCESS and reset
     * to false in onDestroy.
     */
    private static boolean isLoaded = false;
    /**
     * Set in onDestroy so that a late MSG_LOAD_SUCCESS from the worker does not open a picker on a
     * finished screen.
     */
    private boolean destroyed = false;

    /**
     * The three linked option levels for the address picker, indexed as [province][city][area].
     * initJsonData fills them on the worker thread, and showPickerView reads them once isLoaded is
     * true.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * it is bound to the main looper and handleMessage runs there. The flow: showPickerView
     * without data sends MSG_LOAD_DATA, which starts the worker. The worker sends
     * MSG_LOAD_SUCCESS, and that calls showPickerView again, which now shows the picker.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    if (destroyed) {
                        break;
                    }
                    // Setting the flag before showPickerView makes that call show the picker
                    // instead of sending MSG_LOAD_DATA again.
                    isLoaded = true;
                    showPickerView();
                    break;
                // Sent from parseData's catch block. initJsonData still finishes with whatever was
                // parsed and then sends MSG_LOAD_SUCCESS.
                case MSG_LOAD_FAILED:
                    ToastUtils.showShort("数据解析失败");
                    break;
            }
        }

    };

    /**
     * Once the data is loaded, builds a new options picker on each call. The three selected
     * positions index the linked lists, and the result is written to tvAddress as
     * province-city-area, the same format saveUserInfo splits.
     */
    private void showPickerView() {// 弹出选择器
        if (isLoaded) {
            OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String opt1tx = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";

                    // Each level falls back to an empty string when its list is empty. For
                    // positions (0, 1, 0), the text is province 0's name, that province's city 1
                    // and that city's first area, joined with '-'. A city with no areas has the
                    // single area "" from initJsonData, so its text ends in '-'.
                    String opt2tx = options2Items.size() > 0
                            && options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(options2) : "";

                    // The outer guard tests options2Items, which initJsonData fills in step with
                    // options3Items, so both hold one entry per province.
                    String opt3tx = options2Items.size() > 0
                            && options3Items.get(options1).size() > 0
                            && options3Items.get(options1).get(options2).size() > 0 ?
                            options3Items.get(options1).get(options2).get(options3) : "";

                    String tx = opt1tx + "-" + opt2tx + "-" + opt3tx;
                    tvAddress.setText(tx);
                }
            })
                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
            // Linked mode: the picker shows the second and third levels that belong to the
            // selected first- and second-level positions.
            pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
            pvOptions.show();
        } else {
            // Data not ready yet: start loading. The handler calls this method again when parsing
            // ends.
            mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        }
    }

    /**
     * Runs on the worker thread. It reads province.json through GetJsonDataUtil and parses it.
     * Each province becomes a list of city names plus a parallel list of area lists, appended to
     * options2Items and options3Items. For example, a province with cities X and Y where only X
     * has areas a and b gives [X, Y] and [[a, b], [""]]. The method finishes by sending
     * MSG_LOAD_SUCCESS.
     */
    private void initJsonData() {
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        // options1Items is replaced, while the other two levels are appended to. They start empty
        // and this runs at most once per instance, so all three end with one entry per province.
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            List<CityBean> cityBeanList = jsonBean.get(i).getCityList();
            for (int c = 0; c < cityBeanList.size(); c++) {//遍历该省份的所有城市
                String cityName = cityBeanList.get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                // 无地区数据时添加空字符串，保证三级选项长度一致
                if (cityBeanList.get(c).getArea() == null
                        || cityBeanList.get(c).getArea().size() == 0) {
                    city_AreaList.add("");
                } else {
                    city_AreaList.addAll(cityBeanList.get(c).getArea());
                }
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            options2Items.add(cityList);
            options3Items.add(province_AreaList);
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Reads the text as a JSON array and converts each element to a JsonBean with Gson. Any
     * exception ends the loop, posts MSG_LOAD_FAILED and returns the items converted so far. Text
     * that is not a JSON array yields an empty list. For a non-object element optJSONObject
     * returns null, so the toString call throws into the same catch.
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
    protected void onDestroy() {
        super.onDestroy();
        isLoaded = false;
        destroyed = true;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 提交用户信息成功
     */
    @Override
    public void commitSuccess(BaseUserInfo data, boolean onlyHeader) {
        // onlyHeader true is the avatar flow: it reloads the avatar from currentHeadUrl, stores
        // the new portrait URL and posts UpdateUserEvent, leaving the screen open. Otherwise the
        // saved fields are written to SPDataManager and the screen closes.
        if (onlyHeader) {
            GlideEngine.createGlideEngine().loadCircleHeadIcon(this, currentHeadUrl, civHeadIcon);
            SPDataManager.putHeaderIcon(data.getPortraitUrl());
            EventBus.getDefault().post(new UpdateUserEvent());
        } else {
            // Counts the five profile items stored below: name, gender 0 or 1, avatar, birthday
            // and signature. The info is marked complete only when all five are present. For
            // example, a save without a signature counts 4 and stores false.
            int infoCount = 0;
            if (CommonHelper.isNotEmpty(data.getNickName())) {
                SPDataManager.putUserName(data.getNickName());
                infoCount++;
            }
            if (data.getGender() == 0 || data.getGender() == 1) {
                SPDataManager.putSex(data.getGender());
                infoCount++;
            }
            if (CommonHelper.isNotEmpty(data.getPortraitUrl())) {
                SPDataManager.putHeaderIcon(data.getPortraitUrl());
                infoCount++;
            }
            if (CommonHelper.isNotEmpty(data.getBirthday())) {
                SPDataManager.putBirthday(data.getBirthday());
                infoCount++;
            }
            if (CommonHelper.isNotEmpty(data.getSignture())) {
                SPDataManager.putSignture(data.getSignture());
                infoCount++;
            }
            if (infoCount >= 5) {
                SPDataManager.putCompleteInfo(true);
            } else {
                SPDataManager.putCompleteInfo(false);
            }
            // A role of -1 is not stored, so the previous role stays in SPDataManager.
            if (data.getUserRole() != -1) {
                SPDataManager.putUserRole(data.getUserRole());
            }
            ToastUtils.showShort("保存成功");
            // 发送修改事件
            EventBus.getDefault().post(new UpdateUserEvent());
            finish();
        }
    }

    @Override
    public void getUserInfoError() {
        finish();
    }

    /**
     * 获取用户信息成功
     */
    @Override
    public void getUserInfoSuccess(BaseUserInfo data) {
        // Copies the loaded info into the form and into the fields that saveUserInfo reads back. A
        // null data does nothing. Text fields are overwritten only when the value is non-empty.
        // Sex, avatar, nation and education are copied as they come, so the next save resends them
        // unchanged.
        if (data != null) {
            if (CommonHelper.isNotEmpty(data.getNickName())) {
                etName.setText(data.getNickName());
            }
            sexIndex = data.getGender();
            tvSex.setText(ArrayHelper.getSex(sexIndex));
            if (CommonHelper.isNotEmpty(data.getBirthday())) {
                birthDate = data.getBirthday();
                tvBirthday.setText(TimeHelper.getY_M_D(birthDate));
                // The age is derived from the birthday string parsed with TimeUtils.string2Date,
                // the counterpart of the date2String call the picker uses.
                tvAge.setText(TimeHelper.getAge(TimeUtils.string2Date(birthDate)) + "岁");
            }
            currentHeadPicId = data.getPortraitId();
            currentHeadUrl = data.getPortraitUrl();
            GlideEngine.createGlideEngine().loadCircleHeadIcon(this, data.getPortraitUrl(), civHeadIcon);
            if (CommonHelper.isNotEmpty(data.getSignture())) {
                etSignature.setText(data.getSignture());
            }
            // The address is shown only when all three parts exist, joined with '-' in the form
            // that saveUserInfo splits again.
            if (CommonHelper.isNotEmpty(data.getProvince())
                    && CommonHelper.isNotEmpty(data.getCity())
                    && CommonHelper.isNotEmpty(data.getCountry())) {
                tvAddress.setText(CommonHelper.notNull(data.getProvince()) + "-" + CommonHelper.notNull(data.getCity()) + "-" + CommonHelper.notNull(data.getCountry()));
            }
            if (CommonHelper.isNotEmpty(data.getOccupation())) {
                etProfession.setText(data.getOccupation());
            }
            nationIndex = data.getNation();
            tvNational.setText(ArrayHelper.getNation(nationIndex));
            educationIndex = data.getDegree();
            tvEducation.setText(ArrayHelper.getEducation(educationIndex));
            if (CommonHelper.isNotEmpty(data.getResearchDirection())) {
                etResearch.setText(data.getResearchDirection());
            }
            if (CommonHelper.isNotEmpty(data.getHabits())) {
                etHabits.setText(data.getHabits());
            }
            if (CommonHelper.isNotEmpty(data.getMystory())) {
                etMyStory.setText(data.getMystory());
            }
            // A role of -1 leaves the role text empty and is not stored. Roles 2 and 3 show the
            // research section, and any other role hides it.
            String role = "";
            if (data.getUserRole() != -1) {
                SPDataManager.putUserRole(data.getUserRole());
                role = ArrayHelper.getUserRole(data.getUserRole());
            }
            if (data.getUserRole() == 2 || data.getUserRole() == 3) {
                llResearchContent.setVisibility(View.VISIBLE);
            } else {
                llResearchContent.setVisibility(View.GONE);
            }
            tvUserRole.setText(role);
        }
    }

    /**
     * 关注删除成功
     */
    @Override
    public void deleteFollowMedicalSuccess(int position) {
        // Removes the row at the position that was sent with the delete request.
        followMedicalAdapter.remove(position);
    }

    /**
     * Pending input for the own-disease and pregnancy rows. onActivityResult and the date pickers
     * fill them, the add cases check them for emptiness, and a successful add resets them to
     * empty.
     */
    private String diseaseId = "";
    private String diseaseStartTime = "";
    private String diseaseEndTime = "";
    private String pregnantStartTime = "";
    private String pregnantEndTime = "";

    /**
     * 添加自己的疾病成功
     */
    @Override
    public void addMyDiseaseSuccess(MyDiseaseEntity data) {
        // Appends the new disease, then clears the row's texts and pending values and hides the
        // row, so the next add needs a fresh name and start time.
        myDiseaseAdapter.addData(data);
        tvDiseaseName.setText("");
        tvDiseaseStart.setText("");
        tvDiseaseEnd.setText("");
        llMyDisease.setVisibility(View.GONE);
        diseaseId = "";
        diseaseStartTime = "";
        diseaseEndTime = "";
    }

    /**
     * Ids returned with the family-disease and allergy names from their picker screens.
     * addFamilyDiseaseSuccess resets familyDiseaseId, while allergyId is replaced only by the next
     * allergy pick.
     */
    private String familyDiseaseId = "";
    private String allergyId = "";

    /**
     * 添加家族疾病成功
     */
    @Override
    public void addFamilyDiseaseSuccess(FamilyHistoryDiseaseEntity data) {
        // Appends the entry, clears the three inputs and hides the row. With the texts cleared,
        // the next add fails validation until new values are picked.
        familyDiseaseAdapter.addData(data);
        tvFamilyDisease.setText("");
        tvFamilyName.setText("");
        tvIsCure.setText("");
        llFamilyDisease.setVisibility(View.GONE);
        familyDiseaseId = "";
    }

    /**
     * 添加孕期成功
     */
    @Override
    public void addPregnantSuccess(PregnantEntity data) {
        // Appends the pregnancy, clears both dates and hides the input row.
        pregnantAdapter.addData(data);
        tvPregnantEnd.setText("");
        tvPregnantStart.setText("");
        llPregnant.setVisibility(View.GONE);
        pregnantStartTime = "";
        pregnantEndTime = "";
    }

    /**
     * 删除自己的疾病成功
     */
    @Override
    public void deleteMyDiseaseSuccess(int position) {
        // Removes the row at the position sent with deleteMyDisease.
        myDiseaseAdapter.remove(position);
    }

    /**
     * 获取我自己的疾病列表成功
     */
    @Override
    public void getMyDiseaseListSuccess(List<MyDiseaseEntity> data) {
        // A null or empty list leaves the adapter as it is instead of clearing it.
        if (data != null && data.size() > 0) {
            myDiseaseAdapter.setNewData(data);
        }
    }

    /**
     * 删除过敏史成功
     */
    @Override
    public void deleteAllergySuccess(int position) {
        allergyAdapter.remove(position);
    }

    /**
     * 获取过敏史列表
     */
    @Override
    public void getAllergyListSuccess(List<AllergyEntity> data) {
        if (data != null && data.size() > 0) {
            allergyAdapter.setNewData(data);
        }
    }

    /**
     * 获取家族疾病史
     */
    @Override
    public void getFamilyDiseaseListSuccess(List<FamilyHistoryDiseaseEntity> data) {
        if (data != null && data.size() > 0) {
            familyDiseaseAdapter.setNewData(data);
        }
    }

    /**
     * 删除家族疾病史
     */
    @Override
    public void deleteFamilyDiseaseSuccess(int position) {
        familyDiseaseAdapter.remove(position);
    }

    /**
     * 删除孕期信息成功
     */
    @Override
    public void deletePregnantSuccess(int position) {
        pregnantAdapter.remove(position);
    }

    /**
     * 获取孕期信息列表
     */
    @Override
    public void getPregnantListSuccess(List<PregnantEntity> data) {
        if (data != null && data.size() > 0) {
            pregnantAdapter.setNewData(data);
        }
    }

    /**
     * 删除认证信息成功
     */
    @Override
    public void deleteAuthSuccess(int position) {
        authAdapter.remove(position);
    }

    /**
     * 获取关注疾病列表
     */
    @Override
    public void getFollowMedicalListSuccess(List<FollowMedicalEntity> data) {
        if (data != null && data.size() > 0) {
            followMedicalAdapter.setNewData(data);
        }
    }

    /**
     * 获取认证信息列表
     */
    @Override
    public void getAuthInfoListSuccess(List<AuthListEntity> data) {
        // A non-empty reply fills the list that tv_authentication checks before it offers a new
        // authentication.
        if (data != null && data.size() > 0) {
            authAdapter.setNewData(data);
        }
    }

    /**
     * 添加过敏史成功
     */
    @Override
    public void addAllergySuccess(AllergyEntity data) {
        // Appends the allergy, clears the name and hides the input row.
        allergyAdapter.addData(data);
        tvAllergyName.setText("");
        llAllergy.setVisibility(View.GONE);
    }

    /**
     * Avatar URL and id currently on the profile. getUserInfoSuccess sets them, uploadImageSuccess
     * replaces them, and every full save sends them.
     */
    private String currentHeadUrl;
    private String currentHeadPicId;

    /**
     * 上传图片成功
     */
    @Override
    public void uploadImageSuccess(FileUploadEntity data) {
        // Second avatar step. On a successful upload, the new URL and id are kept, and a
        // BaseUserInfo holding only the user id and portrait is committed with onlyHeader true;
        // commitSuccess then refreshes the image. A failed upload only shows a toast and keeps the
        // old values.
        if (data.isUpload()) {
            currentHeadUrl = data.getAccess_path();
            currentHeadPicId = data.getId();
            BaseUserInfo baseUserInfo = new BaseUserInfo();
            baseUserInfo.setUserId(SPDataManager.getUserID());
            baseUserInfo.setPortraitUrl(currentHeadUrl);
            baseUserInfo.setPortraitId(currentHeadPicId);
            mPresenter.commitBaseUserInfo(baseUserInfo, true);
        } else {
            ToastUtils.showShort("上传失败，请重试");
        }
    }

    @Override
    public void uploadImageComplete(List<FileUploadEntity> data) {
    }

    /**
     * 设置主要疾病成功
     */
    @Override
    public void setMainDiseaseSuccess(String id) {
        // Hands the confirmed id to myDiseaseAdapter.main; the iv_tag click itself only sends the
        // request.
        myDiseaseAdapter.main(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled, and each screen must return an Intent with that
        // result, since data is read directly. The disease and allergy pickers return an id and a
        // name, which fill the pending id and the TextView. The followed-disease and auth screens
        // return a serializable entity under "entity", which is appended directly; a null entity
        // is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_MY_DISEASE) {
                String id = data.getStringExtra("id");
                String name = data.getStringExtra("name");
                diseaseId = id;
                tvDiseaseName.setText(name);
            } else if (requestCode == REQUEST_CODE_FAMILY_DISEASE) {
                String id = data.getStringExtra("id");
                String name = data.getStringExtra("name");
                familyDiseaseId = id;
                tvFamilyDisease.setText(name);
            } else if (requestCode == REQUEST_CODE_FOLLOW_DISEASE) {
                FollowMedicalEntity followMedicalEntity = (FollowMedicalEntity) data.getExtras().getSerializable("entity");
                if (followMedicalEntity != null) {
                    followMedicalAdapter.addData(followMedicalEntity);
                }
            } else if (requestCode == REQUEST_CODE_ALLERGY) {
                String id = data.getStringExtra("id");
                String name = data.getStringExtra("name");
                tvAllergyName.setText(name);
                allergyId = id;
            } else if (requestCode == REQUEST_CODE_AUTH) {
                AuthListEntity authListEntity = (AuthListEntity) data.getExtras().getSerializable("entity");
                if (authListEntity != null) {
                    authAdapter.addData(authListEntity);
                }
            } else if (requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
                // For Matisse selections only the first Uri is uploaded. uploadImage is given the
                // Uri itself here, and the commit follows in uploadImageSuccess, as it does for
                // the album path.
                List<Uri> pathList = Matisse.obtainResult(data);
                if (pathList != null && pathList.size() > 0) {
                    List<ImageEntity> imageEntityList = new ArrayList<>();
                    for (Uri uri : pathList) {
                        ImageEntity entity = new ImageEntity();
                        entity.setUri(uri);
                        imageEntityList.add(entity);
                    }
                    mPresenter.uploadImage(pathList.get(0));
                }
            }
        }
    }

    private OptionsPickerView stateOptions;

    /**
     * Builds the role picker once from ArrayConstant.userRole. Its custom layout supplies the
     * buttons: finish calls returnData, which delivers the selection to onOptionsSelect and so to
     * tvUserRole. Cancel only dismisses, leaving the text unchanged.
     */
    private void initUserRolePicker() {
        final List<String> userRoleList = new ArrayList<>();
        int size = ArrayConstant.userRole.length;
        for (int i = 0; i < size; i++) {
            userRoleList.add(ArrayConstant.userRole[i]);
        }
        stateOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the text is stored; saveUserInfo turns it back into an index with
                // ArrayHelper.getUserRoleIndex.
                String tx = userRoleList.get(options1);
                tvUserRole.setText(tx);
            }
        }).setLayoutRes(R.layout.pickerview_choose_role, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                TextView tvCancel = v.findViewById(R.id.tv_cancel);

                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stateOptions.returnData();
                        stateOptions.dismiss();
                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stateOptions.dismiss();
                    }
                });

            }
        })
                .isDialog(false)
                .setOutSideCancelable(true)
                .build();

        stateOptions.setPicker(userRoleList);
    }

    private void initSymptomDatePicker() {
        // Builds the end-date picker used by tv_disease_end. It starts at now, allows the range
        // set below, shows only the year and month columns, and attaches inside the activity's
        // content view. Finish writes the pick to diseaseEndTime through onTimeSelect, cancel just
        // dismisses, and tv_after_now stores a fixed end date instead.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Zero-based month: the earliest end date offered is 1 January 1950. endDate aliases
        // selectedDate, so the range ends at the moment the picker is first built.
        startDate.set(1950, 0, 1);
        Calendar endDate = selectedDate;
        // 控制时间范围
        symptomDatePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                diseaseEndTime = TimeUtils.date2String(date);
                tvDiseaseEnd.setText(TimeHelper.getYM(diseaseEndTime));
            }
        })
                .setItemVisibleCount(4)//若设置偶数，实际值会加1（比如设置6，则最大可见条目为7）
                .setDecorView(getWindow().getDecorView().findViewById(android.R.id.content))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_my_disease_date, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        TextView tvUnknown = v.findViewById(R.id.tv_after_now);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData is what triggers onTimeSelect; dismissing alone would
                                // keep the old end date.
                                symptomDatePicker.returnData();
                                symptomDatePicker.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                symptomDatePicker.dismiss();
                            }
                        });
                        tvUnknown.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A fixed date far past the picker's upper bound. This button is
                                // the only way to get an end date later than the moment the picker
                                // was built.
                                diseaseEndTime = "2100-12-31 23:59:59";
                                tvDiseaseEnd.setText(TimeHelper.getYM(diseaseEndTime));
                                symptomDatePicker.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier((float) 2)
                .isCenterLabel(false)
                .setDividerColor(0xffEEEEEE)
                .isDialog(false)
                .build();
    }
}
