/*
 * Binds medical-record search results into item_search_medical_case rows. Each row shows a title
 * built from the author's nickname and disease name, an optional cure tag, the author's story and
 * profile summary, like and comment counts, and a round avatar loaded through GlideEngine. Author
 * fields come from the nested BaseUserInfo and fall back to empty strings when it is absent.
 * Tapping a row opens MedicalReportActivity for that record.
 */
package com.soltevio.wanzhongyixin.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.MedicalInfoEntity;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;
import com.soltevio.wanzhongyixin.ui.medical_record.report.MedicalReportActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import org.jetbrains.annotations.NotNull;

public class SearchMedicalVH extends ItemViewBinder<MedicalInfoEntity, SearchMedicalVH.ViewHolder> {
    private Context mContext;

    public SearchMedicalVH(Context mContext){
        this.mContext = mContext;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_search_medical_case, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, MedicalInfoEntity medicalInfoEntity) {
        // The empty-string defaults let a record without user info still bind; with a null user
        // the title starts directly with 的, e.g. disease B gives "的B报告".
        BaseUserInfo user = medicalInfoEntity.getUserInfo();
        String userName = "";
        String content = "";
        String info = "";
        if (user != null) {
            userName = CommonHelper.notNull(user.getNickName());
            content = CommonHelper.notNull(user.getMystory());
            info = CommonHelper.getUserInfo(user);
        }

        // The title reads nickname + 的 + disease + 报告, e.g. nickname A and disease B give "A的B报告".
        viewHolder.tvName.setText(userName + "的" + CommonHelper.notNull(medicalInfoEntity.getDiseaseName()) + "报告");
        // The tag is hidden explicitly when isCure is null because rows are recycled and would
        // otherwise keep the previous record's visible tag.
        if (medicalInfoEntity.getIsCure() != null){
            viewHolder.tvTag.setVisibility(View.VISIBLE);
            viewHolder.tvTag.setText(ArrayHelper.getIsCure(medicalInfoEntity.getIsCure()));
        }else {
            viewHolder.tvTag.setVisibility(View.GONE);
        }
        viewHolder.tvContent.setText(content);
        viewHolder.tvInfo.setText(info);
        // The counts are concatenated as they are, e.g. 3 likes and 5 comments show "3赞 · 5评论".
        viewHolder.tvNums.setText(medicalInfoEntity.getLikeNum() + "赞 · " + medicalInfoEntity.getCommentNum() + "评论");
        // Without a user the avatar URL passed is null; how that case is loaded is left to
        // GlideEngine.
        GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, user != null ? user.getPortraitUrl() : null, viewHolder.circleImageView);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MedicalReportActivity.class);
                // Both the author's user id and the record id are passed, under "user_id" and
                // "case_id".
                intent.putExtra("user_id", medicalInfoEntity.getUserId());
                intent.putExtra("case_id", medicalInfoEntity.getId());
                mContext.startActivity(intent);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvTag;
        private TextView tvInfo;
        private TextView tvContent;
        private TextView tvNums;
        private CircleImageView circleImageView;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvInfo = itemView.findViewById(R.id.tv_info);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvNums = itemView.findViewById(R.id.tv_nums);
            circleImageView = itemView.findViewById(R.id.civ_head);
        }
    }

}
