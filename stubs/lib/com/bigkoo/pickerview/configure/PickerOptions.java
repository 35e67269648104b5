package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's PickerOptions: the settings the builders collect for the
 * picker dialogs.
 */
public class PickerOptions {
    public Context context;
    public ViewGroup decorView;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    public View.OnClickListener cancelListener;

    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String[] labels;
    public boolean cyclic;

    public int layoutRes;
    public CustomListener customListener;

    public String titleText = "";
    public String cancelText = "取消";
    public String submitText = "确定";
    public int titleSize = 16;
    public int contentSize = 18;
    public int titleColor = 0xff1a1a1a;
    public int submitColor = 0xff30bdec;
    public int cancelColor = 0xff1a1a1a;
    public int titleBgColor = 0xffeeeeee;
    public int bgColor = 0xffffffff;
    public int textColorCenter;
    public boolean outSideCancelable = true;

    /**
     * The dialog needs an activity context: the decor view's, when one was given.
     */
    public Context dialogContext() {
        return decorView != null ? decorView.getContext() : context;
    }
}
