/*
 * Connects MoodDataFragment's view fields to the views in its layout and later detaches them. The
 * constructor looks each view up by id in the source view and casts it to the field type, and
 * unbind clears the same fields again.
 */
package com.soltevio.wanzhongyixin.ui.person.chart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.widget.charts.MoodLineChartView;
import com.soltevio.wanzhongyixin.widget.charts.MySeekBar;
import com.soltevio.wanzhongyixin.widget.charts.TimeLineView;

public class MoodDataFragment_ViewBinding implements Unbinder {
  private MoodDataFragment target;

  @UiThread
  public MoodDataFragment_ViewBinding(MoodDataFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the layout lacks the id or the view has
    // another type.
    target.llErrorContentMood = Utils.findRequiredViewAsType(source, R.id.ll_error_content_mood, "field 'llErrorContentMood'", LinearLayout.class);
    target.tvErrorMsgMood = Utils.findRequiredViewAsType(source, R.id.tv_error_msg_mood, "field 'tvErrorMsgMood'", TextView.class);
    target.mySeekBarMood = Utils.findRequiredViewAsType(source, R.id.my_seek_bar_mood, "field 'mySeekBarMood'", MySeekBar.class);
    target.timeLineViewMood = Utils.findRequiredViewAsType(source, R.id.time_line_view_mood, "field 'timeLineViewMood'", TimeLineView.class);
    target.moodLineChartView = Utils.findRequiredViewAsType(source, R.id.mood_line_chart, "field 'moodLineChartView'", MoodLineChartView.class);
    target.tvMoodStart = Utils.findRequiredViewAsType(source, R.id.tv_mood_start, "field 'tvMoodStart'", TextView.class);
    target.tvMoodCenter = Utils.findRequiredViewAsType(source, R.id.tv_mood_center, "field 'tvMoodCenter'", TextView.class);
    target.tvMoodEnd = Utils.findRequiredViewAsType(source, R.id.tv_mood_end, "field 'tvMoodEnd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoodDataFragment target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer holds its views after unbinding.
    target.llErrorContentMood = null;
    target.tvErrorMsgMood = null;
    target.mySeekBarMood = null;
    target.timeLineViewMood = null;
    target.moodLineChartView = null;
    target.tvMoodStart = null;
    target.tvMoodCenter = null;
    target.tvMoodEnd = null;
  }
}
