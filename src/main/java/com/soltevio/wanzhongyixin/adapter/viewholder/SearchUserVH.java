/*
 * Binds user search results into item_search_user rows showing nickname, story, profile summary,
 * follower count and round avatar. Tapping a row opens PersonalCenterActivity for that user.
 * Unlike the medical-record binder, it reads the BaseUserInfo directly, so each bound item must be
 * non-null.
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
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;
import com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import org.jetbrains.annotations.NotNull;

public class SearchUserVH extends ItemViewBinder<BaseUserInfo, SearchUserVH.ViewHolder> {
    private Context mContext;

    public SearchUserVH(Context mContext){
        this.mContext = mContext;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_search_user, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, BaseUserInfo user) {
        viewHolder.tvName.setText(CommonHelper.notNull(user.getNickName()));
        viewHolder.tvContent.setText(CommonHelper.notNull(user.getMystory()));
        viewHolder.tvInfo.setText(CommonHelper.getUserInfo(user));
        // The count defaults to 0 when no UserCount object is attached; otherwise it is the
        // attention-me number, e.g. 12 shows "12 关注".
        int num = 0;
        if (user.getUserCount() != null){
            num = user.getUserCount().getAttentionMeNum();
        }
        viewHolder.tvNums.setText(num + " 关注");
        // The avatar is loaded through the shared GlideEngine with the binder's Context into the
        // CircleImageView.
        GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, user.getPortraitUrl(), viewHolder.circleImageView);

        // The listener is reset on every bind, so a recycled row opens the profile of the user it
        // now shows, passed as "user_id".
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                intent.putExtra("user_id", user.getUserId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Views are looked up once per inflated row and reused on each rebind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvInfo;
        private TextView tvContent;
        private TextView tvNums;
        private CircleImageView circleImageView;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvInfo = itemView.findViewById(R.id.tv_info);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvNums = itemView.findViewById(R.id.tv_nums);
            circleImageView = itemView.findViewById(R.id.civ_head);
        }
    }

}
