/*
 * Collects the identity step of the authentication flow: real name, document type, document number
 * and document photos. The int field type selects the photo slots: 0 shows front and back card
 * slots, and 1 shows a single huzhao slot. Each pick or delete changes one of three path fields
 * and then calls changeImages, which redraws the slots from type and those paths. On commit the
 * three text fields are checked and control passes to AuthenticationActivity.commitAuthInfo.
 * getAuthInfo packs the current values into an AuthEntity for callers.
 */
package com.soltevio.wanzhongyixin.ui.person.edit_person_info.auth;

import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dgg.album.entity.LocalMedia;
import com.dgg.album.listener.OnResultCallbackListener;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.LazyFragment;
import com.soltevio.wanzhongyixin.entity.AuthEntity;
import com.soltevio.wanzhongyixin.helper.CenterSingleChooseCallback;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.DialogHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;

import java.util.List;

public class IdentityFragment extends LazyFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_delete_back)
    ImageView ivDeleteBack;
    @BindView(R.id.rl_add_back)
    RelativeLayout rlAddBack;
    @BindView(R.id.iv_delete_font)
    ImageView ivDeleteFont;
    @BindView(R.id.rl_add_font)
    RelativeLayout rlAddFont;
    @BindView(R.id.rl_font_content)
    RelativeLayout rlFontContent;
    @BindView(R.id.iv_card_font)
    ImageView ivCardFont;
    @BindView(R.id.iv_card_back)
    ImageView ivCardBack;
    @BindView(R.id.rl_font_image)
    RelativeLayout rlFontImage;
    @BindView(R.id.rl_back_image)
    RelativeLayout rlBackImage;
    @BindView(R.id.rl_back_content)
    RelativeLayout rlBackContent;
    @BindView(R.id.rl_add_huzhao)
    RelativeLayout rlAddHuzhao;
    @BindView(R.id.iv_huzhao)
    ImageView ivHuzhao;
    @BindView(R.id.rl_huzhao_image)
    RelativeLayout rlHuzhaoImage;
    @BindView(R.id.iv_delete_huzhao)
    ImageView ivDeleteHuzhao;
    @BindView(R.id.et_card_number)
    EditText etCardNumber;
    @BindView(R.id.et_true_name)
    EditText etTrueName;
    @BindView(R.id.tv_card_type)
    TextView tvCardType;
    @BindView(R.id.rl_huzhao_content)
    RelativeLayout rlHuzhaoContent;

    //0表示卡证，1表示护照
    private int type = 0;

    /**
     * Local image paths for the card front, card back and huzhao slots. An empty string means no
     * photo, and changeImages then shows the add button for that slot. The paths are kept when
     * type changes, so switching back shows the earlier picks again.
     */
    private String cardFontUrl = "", cardBackUrl = "", cardHuZhaoUrl = "";

    @Override
    protected Object getLayout() {
        return R.layout.frag_auth_identity;
    }

    @Override
    protected void initView() {
        tvTitle.setText("身份信息");
        // Draws the initial slots for type 0 before any photo is chosen.
        changeImages();
    }

    @Override
    protected void loadData() {

    }

    /**
     * Routes back, add, delete, commit and type taps. Back returns to the activity's previous
     * page.
     */
    @OnClick({R.id.iv_back, R.id.rl_add_back, R.id.iv_delete_back, R.id.rl_add_font, R.id.iv_delete_font, R.id.iv_delete_huzhao, R.id.rl_add_huzhao, R.id.tv_commit, R.id.tv_card_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ((AuthenticationActivity) getActivity()).backLastPage();
                break;

            // Deleting clears only the path; changeImages then shows the add button for that slot
            // again.
            case R.id.iv_delete_back:
                cardBackUrl = "";
                changeImages();
                break;

            case R.id.iv_delete_font:
                cardFontUrl = "";
                changeImages();
                break;

            case R.id.iv_delete_huzhao:
                cardHuZhaoUrl = "";
                changeImages();
                break;

            case R.id.rl_add_back:
                // All three add handlers pick one image and resolve its path the same way. They
                // start with the original path and use the compressed path if the image was
                // compressed. On Android Q and later getAndroidQToPath replaces both, whether the
                // image was compressed or not.
                CommonHelper.choosePicture(getActivity(), 1, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // A null or empty result leaves the slot and its path unchanged.
                        if (result == null || result.size() <= 0) {
                            return;
                        }

                        LocalMedia localMedia = result.get(0);
                        String path = localMedia.getPath();

                        if (localMedia.isCompressed()) {
                            path = localMedia.getCompressPath();
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            path = localMedia.getAndroidQToPath();
                        }

                        cardBackUrl = path;
                        changeImages();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;


            case R.id.rl_add_font:
                // Same flow as the back slot, but the path goes to cardFontUrl.
                CommonHelper.choosePicture(getActivity(), 1, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result == null || result.size() <= 0) {
                            return;
                        }

                        LocalMedia localMedia = result.get(0);
                        String path = localMedia.getPath();

                        if (localMedia.isCompressed()) {
                            path = localMedia.getCompressPath();
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            path = localMedia.getAndroidQToPath();
                        }

                        cardFontUrl = path;
                        changeImages();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;

            case R.id.rl_add_huzhao:
                // Same flow, but the path goes to cardHuZhaoUrl, which shows only while type is 1.
                CommonHelper.choosePicture(getActivity(), 1, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result == null || result.size() <= 0) {
                            return;
                        }

                        LocalMedia localMedia = result.get(0);
                        String path = localMedia.getPath();

                        if (localMedia.isCompressed()) {
                            path = localMedia.getCompressPath();
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            path = localMedia.getAndroidQToPath();
                        }

                        cardHuZhaoUrl = path;
                        changeImages();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;

            // Checks the name, type label and number in that order; the first empty one shows a
            // toast and stops. Photos are not required here. Inside this block the local String
            // type shadows the int field.
            case R.id.tv_commit: {
                String name = etTrueName.getText().toString().trim();
                if (CommonHelper.isEmpty(name)) {
                    ToastUtils.showShort("请输入真实姓名");
                    return;
                }

                String type = tvCardType.getText().toString().trim();
                if (CommonHelper.isEmpty(type)) {
                    ToastUtils.showShort("请选择证件类型");
                    return;
                }

                String number = etCardNumber.getText().toString().trim();
                if (CommonHelper.isEmpty(number)) {
                    ToastUtils.showShort("请输入证件号码");
                    return;
                }

                ((AuthenticationActivity) getActivity()).commitAuthInfo();
                break;
            }

            // The dialog position, 0 or 1, indexes the array, so it matches the 0/1 meaning of the
            // type field. The label and the field are set together and then the slots are redrawn.
            case R.id.tv_card_type:
                String[] array = {"身份证", "护照"};
                DialogHelper.showCenterDialog(getContext(), array, new CenterSingleChooseCallback() {
                    @Override
                    public void callback(int position) {
                        type = position;
                        tvCardType.setText(array[position]);
                        changeImages();
                    }
                });
                break;
        }
    }

    /**
     * Type 0 shows the front and back sections and hides the huzhao section; any other value does
     * the reverse. In a section, a non-empty path hides the add button, shows the image and delete
     * icon, and loads the file with Glide. An empty path shows the add button and hides the image
     * block.
     */
    private void changeImages() {
        if (type == 0) {
            rlBackContent.setVisibility(View.VISIBLE);
            rlFontContent.setVisibility(View.VISIBLE);
            rlHuzhaoContent.setVisibility(View.GONE);

            if (CommonHelper.isNotEmpty(cardFontUrl)) {
                rlAddFont.setVisibility(View.GONE);
                rlFontImage.setVisibility(View.VISIBLE);
                ivDeleteFont.setVisibility(View.VISIBLE);

                GlideEngine.createGlideEngine().loadNormalImage(getContext(), cardFontUrl, ivCardFont);
            } else {
                rlAddFont.setVisibility(View.VISIBLE);
                rlFontImage.setVisibility(View.GONE);
            }

            if (CommonHelper.isNotEmpty(cardBackUrl)) {
                rlAddBack.setVisibility(View.GONE);
                rlBackImage.setVisibility(View.VISIBLE);
                ivDeleteBack.setVisibility(View.VISIBLE);

                GlideEngine.createGlideEngine().loadNormalImage(getContext(), cardBackUrl, ivCardBack);
            } else {
                rlAddBack.setVisibility(View.VISIBLE);
                rlBackImage.setVisibility(View.GONE);
            }

        } else {
            rlBackContent.setVisibility(View.GONE);
            rlFontContent.setVisibility(View.GONE);
            rlHuzhaoContent.setVisibility(View.VISIBLE);

            if (CommonHelper.isNotEmpty(cardHuZhaoUrl)) {
                rlAddHuzhao.setVisibility(View.GONE);
                rlHuzhaoImage.setVisibility(View.VISIBLE);
                ivDeleteHuzhao.setVisibility(View.VISIBLE);

                GlideEngine.createGlideEngine().loadNormalImage(getContext(), cardHuZhaoUrl, ivHuzhao);
            } else {
                rlAddHuzhao.setVisibility(View.VISIBLE);
                rlHuzhaoImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the entity from the trimmed texts. The id type comes from the label, not the int
     * field: only the label that matches the dialog's first entry gives 0, and any other text,
     * including an empty label, gives 1. For 0, image one is the front and image two the back. For
     * 1, only image one is set, to the huzhao path.
     */
    public AuthEntity getAuthInfo() {
        String name = etTrueName.getText().toString().trim();
        String type = tvCardType.getText().toString().trim();
        String number = etCardNumber.getText().toString().trim();

        AuthEntity students = new AuthEntity();
        students.setIdTrueName(name);
        int typeInt = "身份证".equals(type) ? 0 : 1;
        students.setIdType(typeInt);
        students.setIdNumber(number);

        if (typeInt == 0) {
            students.setIdImageOne(cardFontUrl);
            students.setIdImageTwo(cardBackUrl);
        } else {
            students.setIdImageOne(cardHuZhaoUrl);
        }

        return students;
    }
}
