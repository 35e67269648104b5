/*
 * RecyclerView adapter that shows a list of BaseUserInfo as recommendation cards. Each card shows
 * a portrait, signature, city, nickname, gender icon, age and follower count. setData replaces the
 * whole list and redraws every item. A tap reports the item's position through Callback, and the
 * callback's owner can turn that position into a user id with getUserId.
 */
package com.soltevio.wanzhongyixin.ui.home.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;
import com.soltevio.wanzhongyixin.helper.TimeHelper;

import java.util.ArrayList;
import java.util.List;

public class RecommendBannerAdapter extends RecyclerView.Adapter<RecommendBannerAdapter.ViewHolder> {
    /**
     * Null until setData is called; getItemCount returns 0 while it is null.
     */
    private List<BaseUserInfo> mDatas;
    private Context context;
    /**
     * Optional; when it is null, taps on items do nothing.
     */
    private Callback callback;

    public RecommendBannerAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_recommend_banner, parent, false));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        BaseUserInfo userInfo = mDatas.get(position);

        GlideEngine.createGlideEngine().loadNormalImage(context, userInfo.getPortraitUrl(), holder.imageView);
        // Stores the bound position on the image view as its tag.
        holder.imageView.setTag(position);
        // Text fields go through CommonHelper.notNull before being shown.
        holder.tvSign.setText(CommonHelper.notNull(userInfo.getSignture()));
        holder.tvCity.setText(CommonHelper.notNull(userInfo.getCity()));
        holder.tvName.setText(CommonHelper.notNull(userInfo.getNickName()));

        // The follower count defaults to 0 when getUserCount is null, which shows "有0用户关注了TA".
        int follow = 0;
        if (userInfo.getUserCount() != null) {
            follow = userInfo.getUserCount().getBeAttentionNum();
        }
        holder.tvFollow.setText("有" + follow + "用户关注了TA");

        // A gender of 1 picks the man icon; any other value, including 0, picks the woman icon.
        holder.ivSex.setImageDrawable(ContextCompat.getDrawable(context, userInfo.getGender() == 1 ? R.drawable.ic_man : R.drawable.ic_woman));

        // Age is worked out only when a birthday string is present; it is parsed with
        // TimeUtils.string2Date and passed to TimeHelper.getAge. Otherwise the text is cleared, so
        // a recycled holder does not keep the previous user's age.
        if (CommonHelper.isNotEmpty(userInfo.getBirthday())) {
            int age = TimeHelper.getAge(TimeUtils.string2Date(userInfo.getBirthday()));
            holder.tvAge.setText(age + "岁");
        } else {
            holder.tvAge.setText("");
        }

        // A new listener replaces the old one on every bind. It reports the position this holder
        // was bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


    /**
     * Looks up each child view once per inflated item, so binding does no further lookups. tvCity
     * is bound to the tv_address view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tvSign;
        TextView tvCity;
        TextView tvName;
        ImageView ivSex;
        TextView tvAge;
        TextView tvFollow;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            tvSign = itemView.findViewById(R.id.tv_sign);
            tvCity = itemView.findViewById(R.id.tv_address);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAge = itemView.findViewById(R.id.tv_age);
            tvFollow = itemView.findViewById(R.id.tv_follow);
            ivSex = itemView.findViewById(R.id.iv_sex);
        }
    }


    public void setData(List<BaseUserInfo> data) {
        // A null list is swapped for an empty one, so later calls see size 0 instead of null.
        this.mDatas = data == null ? new ArrayList<BaseUserInfo>() : data;
        notifyDataSetChanged();
    }

    /**
     * position must lie within 0..getItemCount()-1 of the current list.
     */
    public String getUserId(int position) {
        return mDatas.get(position).getUserId();
    }

    public interface Callback {
        void onSelected(int position);
    }
}
