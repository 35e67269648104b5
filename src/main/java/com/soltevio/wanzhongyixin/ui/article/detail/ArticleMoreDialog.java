/*
 * Shows a dialog of article actions anchored to the bottom of the screen. onCreateView inflates
 * the layout and wires six items to one shared click listener, showing the second-line row only
 * when the isMe flag is set. onStart then pins the dialog window to the bottom at full screen
 * width on a transparent background. Both setters must be called before the dialog creates its
 * view, because initViews reads their values only once.
 */
package com.soltevio.wanzhongyixin.ui.article.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.soltevio.wanzhongyixin.R;

public class ArticleMoreDialog extends DialogFragment {
    private Context mContext;

    private LinearLayout secondLine;

    private View view;
    private boolean isMe = false;

    public void setMe(boolean me) {
        isMe = me;
    }

    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mContext = getActivity();

        view = inflater.inflate(R.layout.dialog_article_more_bottom_sheet_layout, container, false);

        initViews(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Transparent background, full width at the bottom of the screen
        Window window = getDialog().getWindow();

        // A transparent window background replaces the window's default one, so only the layout's
        // own background shows.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        // The width is the display's full pixel width, so the sheet spans the screen whatever
        // width the layout declares.
        wlp.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(wlp);
    }

    private void initViews(View view) {
        secondLine = view.findViewById(R.id.ll_second_line);
        // isMe is read only here, at view creation, so changing it later does not update a dialog
        // already shown; with the default false the row is GONE and takes no space.
        if (isMe) {
            secondLine.setVisibility(View.VISIBLE);
        } else {
            secondLine.setVisibility(View.GONE);
        }

        // All six items share one listener, so the caller must tell them apart by view id; if no
        // listener was set, clicks run no callback.
        view.findViewById(R.id.ll_edit).setOnClickListener(onClickListener);
        view.findViewById(R.id.ll_delete).setOnClickListener(onClickListener);
        view.findViewById(R.id.ll_share_qq).setOnClickListener(onClickListener);
        view.findViewById(R.id.ll_share_weibo).setOnClickListener(onClickListener);
        view.findViewById(R.id.ll_share_wx).setOnClickListener(onClickListener);
        view.findViewById(R.id.ll_share_wx_friend).setOnClickListener(onClickListener);

    }


}
