/*
 * Binds medical case entries into the community recommendation list. onCreateViewHolder inflates
 * the card and caches its views, and onBindViewHolder fills them from the case and its optional
 * author. Tapping a card opens MedicalReportActivity for that case. getTitleSpan puts a scaled
 * status badge before the title, and getContent joins the author's profile facts with the
 * treatment experience into one summary.
 */
package com.soltevio.wanzhongyixin.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.drakeet.multitype.ItemViewBinder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.MedicalCaseInfo;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;
import com.soltevio.wanzhongyixin.helper.TimeHelper;
import com.soltevio.wanzhongyixin.ui.medical_record.report.MedicalReportActivity;
import com.soltevio.wanzhongyixin.widget.CustomerImageSpan;

import de.hdodenhof.circleimageview.CircleImageView;

import org.jetbrains.annotations.NotNull;

public class RecommendCaseVH extends ItemViewBinder<MedicalCaseInfo, RecommendCaseVH.ViewHolder> {
    /**
     * Used for the badge resources, the Glide avatar loads and the activity launch on click.
     */
    private Context context;

    public RecommendCaseVH(Context context) {
        this.context = context;
    }

    /**
     * Looks up the row's views once per inflation, so each bind only sets values. tvAuth holds
     * R.id.tv_tag and tvNum holds R.id.tv_nums.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvName;
        private TextView tvContent;
        private TextView tvAuth;
        private TextView tvNum;
        private CircleImageView headCiv;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvAuth = itemView.findViewById(R.id.tv_tag);
            tvNum = itemView.findViewById(R.id.tv_nums);
            headCiv = itemView.findViewById(R.id.iv_head);
        }
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_community_recommend_case, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, final MedicalCaseInfo medicalCaseInfo) {
        final BaseUserInfo user = medicalCaseInfo.getUserInfo();
        // getContent accepts a null user, so the summary is set before the null check.
        holder.tvContent.setText(getContent(user, medicalCaseInfo.getCureExperienceContent()));
        // Reads like "12赞 · 3评论": the like count, then the comment count.
        holder.tvNum.setText(medicalCaseInfo.getLikeNum() + "赞 · " + medicalCaseInfo.getCommentNum() + "评论");
        // Both branches set every user-dependent view, since a recycled holder would otherwise
        // keep the previous row's name, title, follower text and avatar.
        if (user != null) {
            holder.tvName.setText(CommonHelper.notNull(user.getNickName()));
            // The title is nickname + 的 + disease name + 报告, with the status badge in front.
            holder.tvTitle.setText(getTitleSpan(medicalCaseInfo.getIsCure(), CommonHelper.notNull(user.getNickName()) + "的" + medicalCaseInfo.getDiseaseName() + "报告"));
            holder.tvAuth.setText("有" + (user.getActionNum()) + "人关注他");
            GlideEngine.createGlideEngine().loadCircleHeadIcon(context, user.getPortraitUrl(), holder.headCiv);
        } else {
            holder.tvTitle.setText(getTitleSpan(medicalCaseInfo.getIsCure(), medicalCaseInfo.getDiseaseName() + "报告"));
            holder.tvName.setText("");
            holder.tvAuth.setText("有0人关注他");
            GlideEngine.createGlideEngine().loadCircleHeadIcon(context, "", holder.headCiv);

        }
        // A new listener is set on each bind, so a click always uses the case currently bound to
        // this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MedicalReportActivity.class);
                intent.putExtra("user_id", medicalCaseInfo.getUserId());
                intent.putExtra("case_id", medicalCaseInfo.getId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Builds "1  title" and covers the placeholder "1" at index 0 with an image span, so the badge
     * shows before two spaces and the title. isCure equal to 1 selects ic_case_curing; any other
     * value keeps ic_case_cured.
     */
    private SpannableString getTitleSpan(int isCure, String title) {
        String content = "1  " + CommonHelper.notNull(title);
        SpannableString imgSpanText = new SpannableString(content);
        int imageResId = R.drawable.ic_case_cured;
        if (isCure == 1) {
            imageResId = R.drawable.ic_case_curing;
        }
        // The drawable is decoded at its pixel size and then scaled to 37dp by 14dp. Width and
        // height scale separately, so the aspect ratio is not kept. Example: a 100x40 px bitmap on
        // a 3x screen targets 111x42 px, giving scaleW 1.11 and scaleH 1.05.
        Bitmap oldBmp = BitmapFactory.decodeResource(context.getResources(), imageResId);
        int oldW = oldBmp.getWidth();
        int oldH = oldBmp.getHeight();
        int newW = ConvertUtils.dp2px(37);
        int newH = ConvertUtils.dp2px(14);
        float scaleW = (float) newW / oldW;
        float scaleH = (float) newH / oldH;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleH);
        oldBmp = Bitmap.createBitmap(oldBmp, 0, 0, oldW, oldH, matrix, true);
        CustomerImageSpan imageSpan = new CustomerImageSpan(context, oldBmp);
        // EXCLUSIVE_EXCLUSIVE over [0,1) limits the image to the single placeholder character.
        imgSpanText.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return imgSpanText;
    }

    /**
     * Appends, in order: the sex text; "，N岁" when a birthday string is present; "，居住在city。" using
     * the profile city, or else the located city; the story with no separator; and finally "，"
     * plus the experience when that is non-empty. Example: age 30 and city Beijing give
     * "<sex>，30岁，居住在Beijing。".
     */
    private String getContent(BaseUserInfo user, String cureExperience) {
        StringBuilder builder = new StringBuilder();
        if (user != null) {
            builder.append(ArrayHelper.getSex(user.getGender()));
            if (CommonHelper.isNotEmpty(user.getBirthday())) {
                builder.append("，");
                builder.append(TimeHelper.getAge(TimeUtils.string2Date(user.getBirthday())));
                builder.append("岁");
            }
            if (CommonHelper.isNotEmpty(user.getCity())) {
                builder.append("，居住在");
                builder.append(user.getCity());
                builder.append("。");
            } else if (user.getLocation() != null && CommonHelper.isNotEmpty(user.getLocation().getCity())) {//如果城市不存在则使用定位城市
                builder.append("，居住在");
                builder.append(user.getLocation().getCity());
                builder.append("。");
            }

            if (CommonHelper.isNotEmpty(user.getMystory())) {
                builder.append(user.getMystory());
            }
        }
        if (CommonHelper.isNotEmpty(cureExperience)) {
            builder.append("，");
            builder.append(CommonHelper.notNull(cureExperience));
        }
        return builder.toString();
    }
}
