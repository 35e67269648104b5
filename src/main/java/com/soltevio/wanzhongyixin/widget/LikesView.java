/*
 * Renders a like line in one TextView: a scaled like icon, then the names of the users who liked.
 * Each name is a clickable span that reports its UpUser to the listener. setList stores the users
 * and rebuilds the text. CircleMovementMethod is installed so that the spans receive taps.
 */
package com.soltevio.wanzhongyixin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.UpUser;
import com.soltevio.wanzhongyixin.helper.CommonHelper;

import java.util.List;

public class LikesView extends AppCompatTextView {
    private Context mContext;
    private onItemClickListener listener;
    private List<UpUser> list;

    public LikesView(Context context) {
        this(context, null);
    }

    public LikesView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public void setList(List<UpUser> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // With a null or empty list nothing changes, so any text set earlier stays on screen.
        if (list != null && list.size() > 0) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(setImageSpan());
            for (int i = 0; i < list.size(); i++) {
                UpUser item = list.get(i);
                spannableStringBuilder.append(setClickableSpan(item.getCreateUser(), item));
                // Names are separated by " , ", and the last one is followed by one space. For
                // users A and B the text is the icon, two spaces, then "A , B ".
                if (i != list.size() - 1) {
                    spannableStringBuilder.append(" , ");
                } else {
                    spannableStringBuilder.append(" ");
                }

            }
            setText(spannableStringBuilder);
            setMovementMethod(new CircleMovementMethod(
                    Color.LTGRAY,
                    Color.LTGRAY));
        }
    }

    /**
     * The span covers the text passed in (the user's getCreateUser value), while a click hands
     * over the whole UpUser.
     */
    public SpannableString setClickableSpan(String item, final UpUser bean) {
        SpannableString string = new SpannableString(CommonHelper.notNull(item));
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onItemClick(bean);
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

    private SpannableString setImageSpan() {
        // Three spaces: the image replaces only the first one, and the other two separate the icon
        // from the first name.
        SpannableString imgSpanText = new SpannableString("   ");
        Bitmap oldBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_zan_black);
        int width = oldBmp.getWidth();
        int height = oldBmp.getHeight();

        // Scales the icon to a 10 dp square whatever its pixel size. For example, a 48×48 px icon
        // with dp2px(10) = 30 gives a scale of 0.625 on both axes.
        int dip = ConvertUtils.dp2px(10);
        int newWidth = dip;
        int newHeight = dip;
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // createBitmap applies the matrix and returns the scaled bitmap, which the span then
        // draws.
        oldBmp = Bitmap.createBitmap(oldBmp, 0, 0, width, height, matrix, true);
        CustomerImageSpan span = new CustomerImageSpan(getContext(), oldBmp);
        imgSpanText.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return imgSpanText;
    }


    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }


    public interface onItemClickListener {
        void onItemClick(UpUser bean);
    }
}
