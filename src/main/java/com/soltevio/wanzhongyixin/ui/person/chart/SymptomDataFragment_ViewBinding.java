/*
 * Connects SymptomDataFragment's view fields to its layout and routes clicks on the choose and
 * retry views to onViewClick. The constructor looks each view up by id, and unbind clears both the
 * fields and the click listeners it set.
 */
package com.soltevio.wanzhongyixin.ui.person.chart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.widget.charts.MySeekBar;
import com.soltevio.wanzhongyixin.widget.charts.SymptomLineChartView;
import com.soltevio.wanzhongyixin.widget.charts.TimeLineView;

public class SymptomDataFragment_ViewBinding implements Unbinder {
  private SymptomDataFragment target;

  /**
   * These two views are kept only so unbind can remove their click listeners. The retry view has
   * no field in the fragment, only a click handler.
   */
  private View tvChooseSymptomView;

  private View tvRetrySymptomView;

  @UiThread
  public SymptomDataFragment_ViewBinding(final SymptomDataFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.llErrorContentSymptom = Utils.findRequiredViewAsType(source, R.id.ll_error_content_symptom, "field 'llErrorContentSymptom'", LinearLayout.class);
    target.tvErrorMsgSymptom = Utils.findRequiredViewAsType(source, R.id.tv_error_msg_symptom, "field 'tvErrorMsgSymptom'", TextView.class);
    target.symptomLineChartView = Utils.findRequiredViewAsType(source, R.id.symptom_line_chart, "field 'symptomLineChartView'", SymptomLineChartView.class);
    target.mySeekBarSymptom = Utils.findRequiredViewAsType(source, R.id.my_seek_bar_symptom, "field 'mySeekBarSymptom'", MySeekBar.class);
    target.timeLineViewSymptom = Utils.findRequiredViewAsType(source, R.id.time_line_view_symptom, "field 'timeLineViewSymptom'", TimeLineView.class);
    View view;
    // The choose view is looked up once and serves both as the fragment field and as a click
    // target, so the cast to TextView is a separate step.
    view = Utils.findRequiredView(source, R.id.tv_choose_symptom, "field 'tvChooseSymptom' and method 'onViewClick'");
    target.tvChooseSymptom = Utils.castView(view, R.id.tv_choose_symptom, "field 'tvChooseSymptom'", TextView.class);
    tvChooseSymptomView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvSymptomStart = Utils.findRequiredViewAsType(source, R.id.tv_symptom_start, "field 'tvSymptomStart'", TextView.class);
    target.tvSymptomCenter = Utils.findRequiredViewAsType(source, R.id.tv_symptom_center, "field 'tvSymptomCenter'", TextView.class);
    target.tvSymptomEnd = Utils.findRequiredViewAsType(source, R.id.tv_symptom_end, "field 'tvSymptomEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_retry_symptom, "method 'onViewClick'");
    tvRetrySymptomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SymptomDataFragment target = this.target;
    // A second call throws because target is already null, so the binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llErrorContentSymptom = null;
    target.tvErrorMsgSymptom = null;
    target.symptomLineChartView = null;
    target.mySeekBarSymptom = null;
    target.timeLineViewSymptom = null;
    target.tvChooseSymptom = null;
    target.tvSymptomStart = null;
    target.tvSymptomCenter = null;
    target.tvSymptomEnd = null;

    // Removing the listeners stops the views from calling into the fragment after unbinding.
    tvChooseSymptomView.setOnClickListener(null);
    tvChooseSymptomView = null;
    tvRetrySymptomView.setOnClickListener(null);
    tvRetrySymptomView = null;
  }
}
