/*
 * Static helpers that format data for display and launch image picking. Label lookup compares
 * SelectedLabel entries by id or by text. Several methods wrap strings in a SpannableString with
 * color, bold, underline or size spans. The message methods parse a MsgContent's targetDesc JSON
 * and pick fields by its targetType, falling back to "" or zero counts when parsing fails.
 * choosePicture and takePicture configure PictureSelector with a shared set of options and pass
 * results either to a listener or to a PSResultCallback bound to a GridImageAdapter; no state is
 * kept between calls.
 */
package com.soltevio.wanzhongyixin.helper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.blankj.utilcode.util.TimeUtils;
import com.dgg.album.PictureSelector;
import com.dgg.album.config.PictureMimeType;
import com.dgg.album.entity.LocalMedia;
import com.dgg.album.listener.OnResultCallbackListener;
import com.google.gson.Gson;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.GridImageAdapter;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.entity.AuthListEntity;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.HomeMenu;
import com.soltevio.wanzhongyixin.entity.MethodAssessmentEntity;
import com.soltevio.wanzhongyixin.entity.MsgContent;
import com.soltevio.wanzhongyixin.entity.MyDiseaseEntity;
import com.soltevio.wanzhongyixin.entity.PurposeAssessmentEntity;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;
import com.soltevio.wanzhongyixin.entity.TreatAmountEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonHelper {

    //判断SelectedLabel是否已经在List中
    public static int getLabelIndex(List<SelectedLabel> list, SelectedLabel label) {
        // Returns the index of the first entry that isTheSameLabel treats as equal. With list [{id
        // 1,"a"},{id 2,"b"}] and label {id 9,"b"} the result is 1, because the texts match; a null
        // list or label, or no match at all, gives -1.
        if (label != null && list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (isTheSameLabel(label, list.get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Both labels must be non-null. They differ when only one has an id, or only one has text.
     * With ids on both sides a match on either the id or the text is enough, e.g. ids "3" and "3"
     * with texts "a" and "b" give true; with no ids the texts alone decide.
     */
    public static boolean isTheSameLabel(SelectedLabel label1, SelectedLabel label2) {
        if (label1.getLabelId() == null && label2.getLabelId() != null) {
            return false;
        }
        if (label1.getLabelId() != null && label2.getLabelId() == null) {
            return false;
        }

        if (label1.getLabel() == null && label2.getLabel() != null) {
            return false;
        }
        if (label1.getLabel() != null && label2.getLabel() == null) {
            return false;
        }

        if (label1.getLabelId() == null && label2.getLabelId() == null) {
            return label1.getLabel().equals(label2.getLabel());
        } else {
            return label1.getLabelId().equals(label2.getLabelId()) || label1.getLabel().equals(label2.getLabel());
        }
    }

    //首个匹配的关键字显示为蓝色并加粗
    public static SpannableString getSearchKeywordItem(String originText, String searchText) {
        SpannableString sp = new SpannableString(originText);
        int start = 0;
        int end = 0;
        // A null or empty search text returns the plain text with no spans.
        if (!TextUtils.isEmpty(searchText) && searchText.length() > 0) {
            // Pattern.quote makes the search text match literally, so characters such as "." or
            // "(" are not read as regex syntax.
            Pattern p = Pattern.compile(Pattern.quote(searchText));
            Matcher m = p.matcher(sp);
            // Only the first match is styled: for "ab.cab" and "ab" the spans cover 0 to 2 and the
            // later "ab" stays plain; without a match start and end keep their initial 0.
            if (m.find()) {
                start = m.start();
                end = m.end();
            }
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#3DCAE8"));
            sp.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            sp.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /**
     * Builds the row that offers to add an unknown term: the search text in blue bold, then the
     * fixed suffix in gray, all at 90% size; for "abc" the blue and bold spans cover 0 to 3 and
     * the gray span runs from 3 to 3 plus the suffix length.
     */
    public static SpannableString getLastAddItem(String searchText) {
        String lastText = " 不在我们的系统里，提交添加请求";
        // Null is replaced by "" so the length arithmetic below still works and only the suffix
        // shows.
        if (TextUtils.isEmpty(searchText)) {
            searchText = "";
        }
        SpannableString sp = new SpannableString(searchText + lastText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#3DCAE8"));
        sp.setSpan(colorSpan, 0, searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        sp.setSpan(boldSpan, 0, searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#707070"));
        sp.setSpan(colorSpan2, searchText.length(), searchText.length() + lastText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.9f);//字体大小90%
        sp.setSpan(sizeSpan, 0, searchText.length() + lastText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Empty or null input returns an empty SpannableString rather than null; otherwise the whole
     * label gets one color span, and getReportCountText below does the same with a slightly
     * different color.
     */
    public static SpannableString getReportColorText(String label) {
        if (TextUtils.isEmpty(label)) {
            return new SpannableString("");
        }
        SpannableString sp = new SpannableString(label);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#3DCAE8"));
        sp.setSpan(colorSpan, 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public static SpannableString getReportCountText(String label) {
        if (TextUtils.isEmpty(label)) {
            return new SpannableString("");
        }
        SpannableString sp = new SpannableString(label);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#37C3EA"));
        sp.setSpan(colorSpan, 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }


    /**
     * Maps null to "" so callers can append or measure the result without a null check.
     */
    public static String notNull(String word) {
        if (TextUtils.isEmpty(word)) {
            return "";
        }
        return word;
    }

    /**
     * True for null and for ""; isNotEmpty is its exact inverse.
     */
    public static boolean isEmpty(String word) {
        String temp = (TextUtils.isEmpty(word)) ? "" : word;
        return temp.length() < 1;
    }

    public static boolean isNotEmpty(String word) {
        if (TextUtils.isEmpty(word)) {
            return false;
        }
        return word.length() > 0;
    }

    /**
     * Multi-select shortcut: passes singleChoose false, so the picker runs in selection mode 2 and
     * the results go to the adapter.
     */
    public static void choosePicture(Activity activity, GridImageAdapter adapter, int maxSize) {
        choosePicture(activity, adapter, maxSize, false);
    }

    /**
     * Listener variant with no preselected items, since data is passed as null.
     */
    public static void choosePicture(final Activity activity, int maxSize, OnResultCallbackListener<LocalMedia> listener) {
        choosePicture(activity, null, maxSize, listener);
    }

    public static void choosePicture(final Activity activity, List<LocalMedia> data, int maxSize, OnResultCallbackListener<LocalMedia> listener) {
        // The selection mode comes from maxSize: a limit of 1 gives mode 1, the same mode
        // singleChoose selects in the adapter variant, and any other limit gives mode 2. The data
        // list is handed over as the already selected items.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxSize)
                .imageSpanCount(4)
                .isOriginalImageControl(false)
                .isMaxSelectEnabledMask(true)
                .isReturnEmpty(false)
                .selectionMode(maxSize == 1 ? 1 : 2)
                .isSingleDirectReturn(true)
                .isPreviewImage(false)
                .isCamera(true)
                .imageFormat(".jpg")
                .isZoomAnim(true)
                .isEnableCrop(false)
                .isCompress(true)
                .isGif(false)
                .selectionData(data)
                .minimumCompressSize(100) // 小于xx  kb的图片不压缩
                .forResult(listener);
    }

    public static void choosePicture(final Activity activity, final GridImageAdapter adapter, int maxSize, boolean singleChoose) {
        // The adapter must be non-null: its current data is passed as the preselection, and a
        // PSResultCallback bound to it receives the picked images.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxSize)
                .imageSpanCount(4)
                .isOriginalImageControl(false)
                .isMaxSelectEnabledMask(true)
                .isReturnEmpty(false)
                .selectionMode(singleChoose ? 1 : 2)
                .isSingleDirectReturn(true)
                .isPreviewImage(false)
                .isCamera(true)
                .imageFormat(".jpg")
                .isZoomAnim(true)
                .isEnableCrop(false)
                .isCompress(true)
                .isGif(false)
                .selectionData(adapter.getData())
                .minimumCompressSize(100) // 小于xx  kb的图片不压缩
                .forResult(new PSResultCallback(adapter));
    }

    public static void choosePicture(final Activity activity, int maxSize, boolean singleChoose, OnResultCallbackListener<LocalMedia> listener) {
        // Same options as the other gallery variants, but nothing is preselected and the caller's
        // listener gets the result.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxSize)
                .imageSpanCount(4)
                .isOriginalImageControl(false)
                .isMaxSelectEnabledMask(true)
                .isReturnEmpty(false)
                .selectionMode(singleChoose ? 1 : 2)
                .isSingleDirectReturn(true)
                .isPreviewImage(false)
                .isCamera(true)
                .imageFormat(".jpg")
                .isZoomAnim(true)
                .isEnableCrop(false)
                .isCompress(true)
                .isGif(false)
                .minimumCompressSize(100) // 小于xx  kb的图片不压缩
                .forResult(listener);
    }

    public static void takePicture(final Activity activity, final GridImageAdapter adapter) {
        // Opens the camera directly instead of the gallery; the adapter again supplies its current
        // data as the selection and receives the result through PSResultCallback.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCamera(true)
                .imageFormat(".jpg")
                .isZoomAnim(true)
                .isEnableCrop(false)
                .isCompress(true)
                .isGif(false)
                .selectionData(adapter.getData())
                .minimumCompressSize(100) // 小于xx  kb的图片不压缩
                .forResult(new PSResultCallback(adapter));
    }

    /**
     * Builds a new BaseUserInfo on each call from the portrait URL, user id and user name stored
     * in SPDataManager; all other fields stay unset.
     */
    public static BaseUserInfo getMe() {
        BaseUserInfo baseUserInfo = new BaseUserInfo();
        baseUserInfo.setPortraitUrl(SPDataManager.getHeaderIcon());
        baseUserInfo.setUserId(SPDataManager.getUserID());
        baseUserInfo.setNickName(SPDataManager.getUserName());
        return baseUserInfo;
    }

    /**
     * Unboxes with 0 as the default for null.
     */
    public static int getIntValue(Integer value) {
        if (value != null) {
            return value;
        }
        return 0;
    }

    /**
     * Null gives 0, but any non-null text must be a decimal integer, because Integer.valueOf
     * throws NumberFormatException otherwise, e.g. for "" or "1.5".
     */
    public static int getIntValue(String value) {
        int temp = 0;
        if (value != null) {
            temp = Integer.valueOf(value);
        }
        return temp;
    }

    /**
     * Returns a new list on each call holding six menu entries, each a title with a drawable, in
     * this fixed order.
     */
    public static List<HomeMenu> getHomeMenuData() {
        List<HomeMenu> menuList = new ArrayList<>();
        HomeMenu item1 = new HomeMenu("添加病历", R.drawable.ic_home_menu_add_medical);
        HomeMenu item2 = new HomeMenu("更新病历", R.drawable.ic_menu_case);
        HomeMenu item3 = new HomeMenu("更新症状", R.drawable.ic_menu_symptom);
        HomeMenu item4 = new HomeMenu("疗法评估", R.drawable.ic_menu_assessment);
        HomeMenu item5 = new HomeMenu("发布文章", R.drawable.ic_menu_article);
        HomeMenu item6 = new HomeMenu("分享心情", R.drawable.ic_menu_mood);
        menuList.add(item1);
        menuList.add(item2);
        menuList.add(item3);
        menuList.add(item4);
        menuList.add(item5);
        menuList.add(item6);
        return menuList;
    }


    /**
     * Null becomes "" through notNull, and the underline spans the whole text.
     */
    public static SpannableString getUnderLineText(String word) {
        SpannableString spannableString = new SpannableString(notNull(word));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Maps a like notification's targetType to its caption; only 1 to 5 and 10 have text, so 6, 8
     * or any other value give "".
     */
    public static String getZanMsgTargetType(int targetType) {
        if (targetType == 1) {
            return "赞同了您的文章";
        } else if (targetType == 2) {
            return "赞同了您的病例报告";
        } else if (targetType == 3) {
            return "赞同了您的病友圈";
        } else if (targetType == 4) {
            return "赞同了您的评估动态";
        } else if (targetType == 5) {
            return "赞同了您的症状动态";
        } else if (targetType == 10) {
            return "赞同了您的评论";
        }
        return "";
    }


    /**
     * Picks the preview text of a message from its targetDesc JSON according to targetType. A null
     * or empty targetDesc becomes "", which new JSONObject rejects with a JSONException that is
     * caught, so the result stays "". Types not handled below also return "".
     */
    public static String getMsgContent(MsgContent item) {
        String temp = "";
        try {
            int targetType = item.getTargetType();
            JSONObject jsonObject = new JSONObject(CommonHelper.notNull(item.getTargetDesc()));
            // Types 1 and 3 use the title as it is, while 2 and 8 append a suffix, so title "X"
            // under type 2 yields "X的病例报告".
            if (targetType == 1) {

                if (jsonObject.has("title")) {
                    temp = jsonObject.getString("title");
                }

            } else if (targetType == 2) {
                if (jsonObject.has("title")) {
                    temp = jsonObject.getString("title");
                    temp += "的病例报告";
                }
            } else if (targetType == 8) {
                if (jsonObject.has("title")) {
                    temp = jsonObject.getString("title");
                    temp += "的课程";
                }
            } else if (targetType == 3) {
                if (jsonObject.has("title")) {
                    temp = jsonObject.getString("title");
                }
            } else if (targetType == 4 || targetType == 6) {
                if (jsonObject.has("desc")) {
                    String desc = jsonObject.getString("desc");
                    MethodAssessmentEntity assessmentEntity = new Gson().fromJson(notNull(desc), MethodAssessmentEntity.class);
                    if (assessmentEntity != null) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("治疗方法：");
                        stringBuilder.append(assessmentEntity.getTreatmentName());
                        stringBuilder.append("\n");
                        TreatAmountEntity treatAmountEntity = assessmentEntity.getTreatmentPractical();
                        String showText = "";
                        // A missing practical amount leaves the dosage line empty instead of
                        // failing.
                        if (treatAmountEntity != null) {
                            showText = treatAmountEntity.getShowValue();
                        }
                        stringBuilder.append("频率和用量：");
                        stringBuilder.append(showText);
                        stringBuilder.append("\n");
                        List<PurposeAssessmentEntity> purposeList = assessmentEntity.getPurposeList();
                        // Each purpose adds a line of the form 效果：<effect>(针对<name>); a null or
                        // empty list adds none.
                        if (purposeList != null && purposeList.size() > 0) {
                            for (PurposeAssessmentEntity purposeItem : purposeList) {
                                stringBuilder.append("效果：");
                                stringBuilder.append(ArrayHelper.getPurposeEffect(purposeItem.getEffectiveness()));
                                stringBuilder.append("(");
                                stringBuilder.append("针对" + purposeItem.getPurposeName());
                                stringBuilder.append(")");
                                stringBuilder.append("\n");
                            }
                        }
                        stringBuilder.append("副作用：");
                        stringBuilder.append(ArrayHelper.getEffect(assessmentEntity.getSideeffect()));
                        stringBuilder.append("\n");
                        stringBuilder.append("坚持治疗：");
                        stringBuilder.append(ArrayHelper.getOnTime(assessmentEntity.getIsMedicationOntime()));
                        stringBuilder.append("\n");
                        stringBuilder.append("负担：");
                        stringBuilder.append(ArrayHelper.getBurden(assessmentEntity.getIsBigBurden()));
                        stringBuilder.append("\n");
                        stringBuilder.append("成本：");
                        stringBuilder.append("￥" + assessmentEntity.getEvaluationCost());
                        stringBuilder.append("/");
                        stringBuilder.append(ArrayHelper.getCostUnit(assessmentEntity.getCostTime()));
                        stringBuilder.append("\n");
                        stringBuilder.append("建议与技巧：");
                        stringBuilder.append(assessmentEntity.getEvaluationSuggestion());
                        temp = stringBuilder.toString();
                    }
                }
            } else if (targetType == 5) {
                // For the symptom type, desc is a JSON object whose keys "0" to "3" hold lists of
                // symptom names for four severity groups. Each list is joined by getString, and
                // the groups that are present are joined with commas in fixed order, e.g.
                // {"0":["a","b"],"3":["c"]} gives "消失的症状：a b ,严重的症状：c ".
                if (jsonObject.has("desc")) {
                    String desc = jsonObject.getString("desc");

                    String eliminate = "";
                    String light = "";
                    String clear = "";
                    String serious = "";

                    // An empty desc makes Gson return null, which leaves all four groups empty.
                    HashMap<Integer, List<String>> map = new Gson().fromJson(notNull(desc), HashMap.class);
                    if (map != null) {
                        if (map.containsKey("0")) {
                            eliminate = getString(map.get("0"));
                        }
                        if (map.containsKey("1")) {
                            light = getString(map.get("1"));
                        }

                        if (map.containsKey("2")) {
                            clear = getString(map.get("2"));
                        }
                        if (map.containsKey("3")) {
                            serious = getString(map.get("3"));
                        }
                    }


                    StringBuilder stringBuilder = new StringBuilder();
                    // Checking the builder length before each group puts commas only between
                    // groups, never in front of the first.
                    if (isNotEmpty(eliminate)) {
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(",");
                        }
                        stringBuilder.append("消失的症状：" + eliminate);
                    }

                    if (isNotEmpty(light)) {
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(",");
                        }
                        stringBuilder.append("轻微的症状：" + light);
                    }

                    if (isNotEmpty(clear)) {
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(",");
                        }
                        stringBuilder.append("明显的症状：" + clear);
                    }

                    if (isNotEmpty(serious)) {
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(",");
                        }
                        stringBuilder.append("严重的症状：" + serious);
                    }
                    temp = stringBuilder.toString();
                }
            } else if (targetType == 10) {
                // For replies, when the message type is "3" the title is read from targetDesc
                // itself; otherwise it sits in a nested JSON string under detail.
                String type = item.getType();
                if ("3".equals(type)) {
                    if (jsonObject.has("title")) {
                        temp = jsonObject.getString("title");
                    }
                } else {
                    if (jsonObject.has("detail")) {
                        String detail = jsonObject.getString("detail");
                        JSONObject detailJson = new JSONObject(notNull(detail));
                        if (detailJson.has("title")) {
                            temp = detailJson.getString("title");
                        }
                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Joins the list with a space after every element, the last one included, so [a, b] gives "a b
     * "; a null or empty list gives "".
     */
    private static String getString(List<String> list) {
        if (list != null && list.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : list) {
                stringBuilder.append(s);
                stringBuilder.append(" ");
            }
            return stringBuilder.toString();
        }
        return "";
    }

    /**
     * A missing key or a parse failure leaves that count at 0, e.g. like 3 with no comment key
     * gives "3 赞同 · 0 评论".
     */
    public static String getMsgNums(MsgContent item) {
        int like = 0;
        int comment = 0;
        try {
            JSONObject jsonObject = new JSONObject(CommonHelper.notNull(item.getTargetDesc()));

            // For targetType 10 the counts sit in the nested detail JSON, so jsonObject is
            // replaced and both reads below use it.
            if (item.getTargetType() == 10 && jsonObject.has("detail")) {
                String detail = jsonObject.getString("detail");
                jsonObject = new JSONObject(notNull(detail));
            }

            if (jsonObject.has("like")) {
                like = jsonObject.getInt("like");
            }
            if (jsonObject.has("comment")) {
                comment = jsonObject.getInt("comment");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return like + " 赞同 · " + comment + " 评论";
    }

    /**
     * Returns the content field of targetDesc, or "" when the field is absent or targetDesc is not
     * valid JSON.
     */
    public static String getCommentMsgComment(MsgContent item) {
        String temp = "";
        try {
            JSONObject jsonObject = new JSONObject(CommonHelper.notNull(item.getTargetDesc()));

            if (jsonObject.has("content")) {
                temp = jsonObject.getString("content");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Caption for comment notifications; unlike the like captions, 6 shares the text of 4, 8 has
     * its own text, and 10 reads as a reply.
     */
    public static String getCommentMsgTargetType(int targetType) {
        if (targetType == 1) {
            return "评论了您的文章";
        } else if (targetType == 2) {
            return "评论了您的病例报告";
        } else if (targetType == 3) {
            return "评论了您的病友圈";
        } else if (targetType == 4 || targetType == 6) {
            return "评论了您的评估动态";
        } else if (targetType == 5) {
            return "评论了您的症状动态";
        } else if (targetType == 10) {
            return "回复了您的评论";
        } else if (targetType == 8) {
            return "评论了您的课件";
        }
        return "";
    }

    /**
     * Only the first entry's title is used; a null or empty list, or a null title, gives "".
     */
    public static String getAuth(List<AuthListEntity> authenticationTitle) {
        if (authenticationTitle != null && authenticationTitle.size() > 0) {
            return notNull(authenticationTitle.get(0).getAuthenticationTitle());
        }
        return "";
    }

    /**
     * Builds a one-line profile: sex, then age when a birthday is set, then city, then diseases.
     * Each of the first three parts ends with a comma and only the disease part ends with 。, so
     * sex, city and diseases A and B give "<sex>,居住在<city>,患有A,B。". Null data gives "".
     */
    public static String getUserInfo(BaseUserInfo data) {
        StringBuilder stringBuilder = new StringBuilder();
        if (data != null) {
            stringBuilder.append(ArrayHelper.getSex(data.getGender()));
            stringBuilder.append(",");
            if (isNotEmpty(data.getBirthday())) {
                // The birthday text is parsed with TimeUtils.string2Date and turned into years by
                // TimeHelper.getAge.
                stringBuilder.append(TimeHelper.getAge(TimeUtils.string2Date(data.getBirthday())) + "岁");
                stringBuilder.append(",");
            }
            if (isNotEmpty(data.getCity())) {
                stringBuilder.append("居住在");
                stringBuilder.append(data.getCity());
                stringBuilder.append(",");
            }
            if (data.getDiseaseMines() != null && data.getDiseaseMines().size() > 0) {
                stringBuilder.append("患有");
                stringBuilder.append(getUserDisease(data.getDiseaseMines()));
                stringBuilder.append("。");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Joins disease names with commas and none after the last; null names become "", so [A, null,
     * C] gives "A,,C".
     */
    public static String getUserDisease(List<MyDiseaseEntity> data) {
        StringBuilder stringBuilder = new StringBuilder();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                stringBuilder.append(notNull(data.get(i).getDiseaseName()));
                if (i != data.size() - 1) {
                    stringBuilder.append(",");
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Formats to exactly two decimals, e.g. 5 gives "5.00" and 3.1 gives "3.10"; null gives
     * "0.00". Since setScale(2) has no rounding mode, it throws ArithmeticException when rounding
     * would be needed, e.g. for 1.234.
     */
    public static String getMoney(BigDecimal price) {
        if (price != null) {
            return price.setScale(2).toString();
        } else {
            return "0.00";
        }
    }
}
