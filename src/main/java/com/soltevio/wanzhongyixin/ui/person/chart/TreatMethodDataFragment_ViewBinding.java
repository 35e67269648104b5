/*
 * Binds the treatment fragment's seven view fields with ButterKnife. The constructor looks each
 * one up by id in the given root view and checks its type. unbind clears them again, so the
 * fragment holds no views after teardown. One instance serves one binding cycle, and unbind may be
 * called only once.
 */
package com.soltevio.wanzhongyixin.ui.person.chart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.widget.charts.MySeekBar;
import com.soltevio.wanzhongyixin.widget.charts.TimeLineView;

public class TreatMethodDataFragment_ViewBinding implements Unbinder {
  private TreatMethodDataFragment target;

  @UiThread
  public TreatMethodDataFragment_ViewBinding(TreatMethodDataFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view class makes findRequiredViewAsType
    // throw, naming the field in its message.
    target.llErrorContentTreatment = Utils.findRequiredViewAsType(source, R.id.ll_error_content_treatment, "field 'llErrorContentTreatment'", LinearLayout.class);
    target.tvErrorMsgTreatment = Utils.findRequiredViewAsType(source, R.id.tv_error_msg_treatment, "field 'tvErrorMsgTreatment'", TextView.class);
    target.tvChooseTreatment = Utils.findRequiredViewAsType(source, R.id.tv_choose_treatment, "field 'tvChooseTreatment'", TextView.class);
    target.mySeekBarTreatment = Utils.findRequiredViewAsType(source, R.id.my_seek_bar_treatment, "field 'mySeekBarTreatment'", MySeekBar.class);
    target.timeLineViewTreatment = Utils.findRequiredViewAsType(source, R.id.time_line_view_treatment, "field 'timeLineViewTreatment'", TimeLineView.class);
    target.recyclerViewTreatment = Utils.findRequiredViewAsType(source, R.id.recycler_view_treatment, "field 'recyclerViewTreatment'", RecyclerView.class);
    target.rlTreatmentContent = Utils.findRequiredViewAsType(source, R.id.rl_treatment_content, "field 'rlTreatmentContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TreatMethodDataFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding itself keeps the
    // fragment from nothing afterwards.
    this.target = null;

    target.llErrorContentTreatment = null;
    target.tvErrorMsgTreatment = null;
    target.tvChooseTreatment = null;
    target.mySeekBarTreatment = null;
    target.timeLineViewTreatment = null;
    target.recyclerViewTreatment = null;
    target.rlTreatmentContent = null;
  }
}
