/*
 * Connects AssayItemDataFragment to its layout. The constructor looks up each required view by id
 * and stores it in the matching fragment field. It also hooks the chooser and retry views to
 * onViewClick through debouncing click listeners. unbind reverses all of this by nulling the
 * fields and detaching both listeners, and it may run only once per binding.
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
import com.soltevio.wanzhongyixin.widget.charts.AssayLineChartView;
import com.soltevio.wanzhongyixin.widget.charts.MySeekBar;
import com.soltevio.wanzhongyixin.widget.charts.TimeLineView;

public class AssayItemDataFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private AssayItemDataFragment target;

  /**
   * Kept only so that unbind can detach their click listeners; the retry view has no fragment
   * field of its own.
   */
  private View tvChooseAssayView;

  private View tvRetryAssayView;

  @UiThread
  public AssayItemDataFragment_ViewBinding(final AssayItemDataFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the id is missing from the layout. A
    // layout change that drops one of these views therefore breaks at bind time, not later.
    target.assayLineChartView = Utils.findRequiredViewAsType(source, R.id.assay_line_chart_view, "field 'assayLineChartView'", AssayLineChartView.class);
    target.mySeekBarAssay = Utils.findRequiredViewAsType(source, R.id.my_seek_bar_assay, "field 'mySeekBarAssay'", MySeekBar.class);
    target.timeLineViewAssay = Utils.findRequiredViewAsType(source, R.id.time_line_view_assay, "field 'timeLineViewAssay'", TimeLineView.class);
    target.llErrorContentAssay = Utils.findRequiredViewAsType(source, R.id.ll_error_content_assay, "field 'llErrorContentAssay'", LinearLayout.class);
    target.tvErrorMsgAssay = Utils.findRequiredViewAsType(source, R.id.tv_error_msg_assay, "field 'tvErrorMsgAssay'", TextView.class);
    target.tvAssayUnit = Utils.findRequiredViewAsType(source, R.id.tv_assay_unit, "field 'tvAssayUnit'", TextView.class);
    target.tvNewAssayValue = Utils.findRequiredViewAsType(source, R.id.tv_new_assay_value, "field 'tvNewAssayValue'", TextView.class);
    // The chooser view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_choose_assay, "field 'tvChooseAssay' and method 'onViewClick'");
    target.tvChooseAssay = Utils.castView(view, R.id.tv_choose_assay, "field 'tvChooseAssay'", TextView.class);
    tvChooseAssayView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely. Quick double
    // taps therefore do not open two chooser dialogs or fire two retries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvAssayStart = Utils.findRequiredViewAsType(source, R.id.tv_assay_start, "field 'tvAssayStart'", TextView.class);
    target.tvAssayCenter = Utils.findRequiredViewAsType(source, R.id.tv_assay_center, "field 'tvAssayCenter'", TextView.class);
    target.tvAssayEnd = Utils.findRequiredViewAsType(source, R.id.tv_assay_end, "field 'tvAssayEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_retry_assay, "method 'onViewClick'");
    tvRetryAssayView = view;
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
    AssayItemDataFragment target = this.target;
    // A second unbind is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.assayLineChartView = null;
    target.mySeekBarAssay = null;
    target.timeLineViewAssay = null;
    target.llErrorContentAssay = null;
    target.tvErrorMsgAssay = null;
    target.tvAssayUnit = null;
    target.tvNewAssayValue = null;
    target.tvChooseAssay = null;
    target.tvAssayStart = null;
    target.tvAssayCenter = null;
    target.tvAssayEnd = null;

    tvChooseAssayView.setOnClickListener(null);
    tvChooseAssayView = null;
    tvRetryAssayView.setOnClickListener(null);
    tvRetryAssayView = null;
  }
}
