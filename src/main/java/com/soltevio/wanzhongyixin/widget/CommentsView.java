/*
 * Lays out a list of comments as a vertical stack of TextViews, one per comment, each reading
 * "name 回复 name : content". setList stores the list and rebuilds all rows. Inside a row, each name
 * and the content is a separate clickable span. All spans report to one onItemClickListener: a
 * name as a user click, the content as an item click with the comment's position.
 */
package com.soltevio.wanzhongyixin.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.CommentEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;

import java.util.List;

public class CommentsView extends LinearLayout {
    /**
     * Held by reference; the content spans read it again at click time through their position.
     */
    private List<CommentEntity> mDatas; //数据集合
    private Context mContext;
    private onItemClickListener listener;

    public CommentsView(Context context) {
        this(context, null);
    }

    public CommentsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(LinearLayout.VERTICAL);
        this.mContext = context;
    }

    /**
     * Each call discards the existing rows and builds new ones from the given list.
     */
    public void setList(List<CommentEntity> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public void notifyDataSetChanged(){
        // Removing the old rows first means repeated calls replace them instead of adding
        // duplicates.
        removeAllViews();
        if (mDatas != null && mDatas.size() > 0) {

            // One params object is shared by all rows; setMargins takes pixels, so each row gets
            // 10 px above and below.
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);//设置条目布局参数
            layoutParams.setMargins(0,10,0,10);

            for (int i = 0; i < mDatas.size(); i++) {
                View view = getView(i); //获得每个条目
                if (null == view) {
                    throw new NullPointerException("listview item layout is null, please check getView()...");
                }
                this.addView(view, i, layoutParams);
            }
        }
    }


    private View getView(final int position){
        final CommentEntity item = mDatas.get(position);
        BaseUserInfo replyUser = item.getToUser();
        // A comment with a target user gets the "回复" part and a second name. Otherwise only the
        // author's name comes before the colon. For example, author A replying to B with "hi"
        // gives "A 回复 B : hi ".
        boolean hasReply = replyUser != null;
        TextView tvSub = new TextView(mContext);
        tvSub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvSub.setTextColor(0xFF686868);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        BaseUserInfo userInfo = item.getUserInfo();
        spannableStringBuilder.append(setClickableSpan(userInfo));
        if(hasReply) {
            spannableStringBuilder.append(" 回复 ");
            spannableStringBuilder.append(setClickableSpan(replyUser));
        }
        spannableStringBuilder.append(" : ");
        spannableStringBuilder.append(setClickableSpanContent(item.getContent(),position));
        spannableStringBuilder.append(" ");

        tvSub.setText(spannableStringBuilder);
        // A transparent highlight stops a tapped span from showing a colored selection background.
        tvSub.setHighlightColor(getResources().getColor(android.R.color.transparent));
        final CircleMovementMethod method = new CircleMovementMethod(
               Color.LTGRAY ,
               Color.LTGRAY);
        tvSub.setMovementMethod(method);
        // Taps on the TextView outside a span report an item click only when method.isParseTv()
        // returns true and a listener is set.
        tvSub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(method.isParseTv()&&listener!=null){
                    listener.onItemClick(position ,item);
                }
            }
        });
        return tvSub;
    }

    /**
     * The whole content is wrapped in one span. A click reports onItemClick with the position and
     * the comment stored at that position in mDatas at click time.
     */
    public SpannableString setClickableSpanContent(String item, int position) {
        SpannableString string = new SpannableString(item);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onItemClick(position, mDatas.get(position));
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xFF686868);
                ds.setUnderlineText(false);
            }
        };
        string.setSpan(span, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    /**
     * The span covers the whole nickname. bean must be non-null, since getNickName is called on it
     * directly. Names are drawn bold grey without underline.
     */
    public SpannableString setClickableSpan(final BaseUserInfo bean) {
        SpannableString string = new SpannableString(CommonHelper.notNull(bean.getNickName()));
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onUserClick(bean);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xFF686868);
                ds.setFakeBoldText(true);
                ds.setUnderlineText(false);
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the text appended next to the name out of the span.
        string.setSpan(span, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }


    public interface onItemClickListener {
        void onUserClick(BaseUserInfo user);

        void onItemClick(int position, CommentEntity item);
    }
}
