/*
 * Shows a bottom wheel date/time picker with a fixed style, built on the pickerview library's
 * TimePickerBuilder. The millisecond overloads turn each timestamp into a Calendar and pass null
 * for any missing bound. All overloads end in the Calendar version, which sets the shown date, the
 * range and an optional title. The builder version then maps the mode string through
 * TimePickerMode.getType, applies colours and texts, and shows the picker over the top activity's
 * content view.
 */
package com.soltevio.wanzhongyixin.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.Calendar;

public class TimePickerHelper {

    /**
     * The empty title makes the Calendar overload skip setTitleText, so the picker has no title.
     */
    public static void show(Context context, String mode, OnTimeSelectListener onTimeSelectListener) {
        show(context, "", mode, onTimeSelectListener);
    }

    /**
     * Passes null for the shown date and both bounds, so the picker opens on the library's default
     * date with no range set.
     */
    public static void show(Context context, String title, String mode, OnTimeSelectListener onTimeSelectListener) {
        show(context, title, null, null, null, mode, onTimeSelectListener);
    }

    /**
     * The timestamp is read in the device's default time zone and locale calendar; no range is
     * set.
     */
    public static void show(Context context, String title, long showMills, String mode, OnTimeSelectListener listener) {
        Calendar selectCalendar = Calendar.getInstance();
        selectCalendar.setTimeInMillis(showMills);

        show(context, title, selectCalendar, null, null, mode, listener);
    }

    /**
     * All three timestamps are converted, so both a lower and an upper bound are set.
     */
    public static void show(Context context, String title, long showMills, long startMills, long endMills, String mode, OnTimeSelectListener listener) {
        Calendar selectCalendar = Calendar.getInstance();
        selectCalendar.setTimeInMillis(showMills);
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(startMills);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(endMills);

        show(context, title, selectCalendar, startCalendar, endCalendar, mode, listener);
    }

    /**
     * Only the lower bound is set; the upper bound is passed as null.
     */
    public static void showWithMin(Context context, String title, long showMills, long startMills, String mode, OnTimeSelectListener listener) {
        Calendar selectCalendar = Calendar.getInstance();
        selectCalendar.setTimeInMillis(showMills);
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(startMills);

        show(context, title, selectCalendar, startCalendar, null, mode, listener);
    }

    /**
     * Only the upper bound is set; the lower bound is passed as null.
     */
    public static void showWithMax(Context context, String title, long showMills, long endMills, String mode, OnTimeSelectListener listener) {
        Calendar selectCalendar = Calendar.getInstance();
        selectCalendar.setTimeInMillis(showMills);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(endMills);

        show(context, title, selectCalendar, null, endCalendar, mode, listener);
    }

    public static void showWithMin(Context context, String title, Calendar showCalendar, Calendar startCalendar, String mode, OnTimeSelectListener listener) {
        show(context, title, showCalendar, startCalendar, null, mode, listener);
    }

    public static void showWithMax(Context context, String title, Calendar showCalendar, Calendar endCalendar, String mode, OnTimeSelectListener listener) {
        show(context, title, showCalendar, null, endCalendar, mode, listener);
    }

    /**
     * The context is used only to create the builder. The cancel listener has an empty body, so
     * cancelling just dismisses the picker. A title is set only when it is neither null nor empty.
     */
    public static void show(Context context, String title, Calendar showCalendar, Calendar startCalendar, Calendar endCalendar, String mode, OnTimeSelectListener listener) {
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(context, listener)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消点击
                    }
                })
                .setDate(showCalendar)
                .setRangDate(startCalendar, endCalendar);

        if (!StringUtils.isEmpty(title)) {
            timePickerBuilder.setTitleText(title);
        }

        show(timePickerBuilder, mode);
    }

    /**
     * The picker attaches to android.R.id.content of ActivityUtils.getTopActivity(), not to the
     * caller's context. This requires an activity to be on top when it is called.
     */
    public static void show(TimePickerBuilder timePickerBuilder, String mode) {
        //获取当前界面的activity
        Activity activity = ActivityUtils.getTopActivity();

        timePickerBuilder
                .setDecorView((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content))
                .setType(TimePickerMode.getType(mode))
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setContentTextSize(18)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(0xff1a1a1a)//标题文字颜色
                .setSubmitColor(0xff30bdec)//确定按钮文字颜色
                .setCancelColor(0xff1a1a1a)//取消按钮文字颜色
                .setTitleBgColor(0xffeeeeee)//标题背景颜色
                .setBgColor(0xffffffff)//滚轮背景颜色
                .isCenterLabel(false)
                .isDialog(false);//是否显示为对话框

        // mode must be non-null. A mode ending in "unit" adds labels for year, month, day, hour,
        // minute and second beside the wheels; any other mode shows bare numbers.
        if (mode.endsWith("unit")) {
            timePickerBuilder.setLabel("年", "月", "日", "时", "分", "秒");
        }

        timePickerBuilder.build().show();
    }
}
