/*
 * Connects the fields of a SymptomDetailActivity to views found in its layout, and sends clicks on
 * five views to the activity's single onViewClicked handler. The constructor looks up each
 * required view by resource id and casts it to the field's type. It keeps the clickable views in
 * its own fields so that unbind can detach their listeners later. unbind reverses the work: it
 * nulls every bound field on the activity, clears the listeners, and may run only once per
 * binding.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.symptom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.widget.charts.MySeekBar;
import com.soltevio.wanzhongyixin.widget.charts.SymptomDotView;
import com.soltevio.wanzhongyixin.widget.charts.TimeLineView;

public class SymptomDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, and that null is the marker
   * that the bindings are already cleared.
   */
  private SymptomDetailActivity target;

  /**
   * These view references are held only so unbind can remove their click listeners. ivBackView has
   * no matching field on the activity.
   */
  private View ivOperateView;

  private View tvAddPurposeView;

  private View tvAddEffectView;

  private View tvChooseRangeView;

  private View ivBackView;

  @UiThread
  public SymptomDetailActivity_ViewBinding(SymptomDetailActivity target) {
    // Lookups start from the window's decor view, so the activity's content view must already be
    // set before this runs, or the required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SymptomDetailActivity_ViewBinding(final SymptomDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an IllegalStateException naming the quoted field or method
    // when the id is absent from source. A missing layout view therefore fails here instead of
    // showing up later as a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Clickable views are found first and cast in a separate step, because the same View object is
    // needed both for the typed field and for the listener reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_operate, "field 'ivOperate' and method 'onViewClicked'");
    target.ivOperate = Utils.castView(view, R.id.iv_operate, "field 'ivOperate'", ImageView.class);
    ivOperateView = view;
    // DebouncingOnClickListener drops clicks that arrive shortly after one it accepted, so a quick
    // double tap calls onViewClicked only once. The handler receives the tapped view and must tell
    // the five sources apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChooseName = Utils.findRequiredViewAsType(source, R.id.tv_choose_name, "field 'tvChooseName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_purpose, "field 'tvAddPurpose' and method 'onViewClicked'");
    target.tvAddPurpose = Utils.castView(view, R.id.tv_add_purpose, "field 'tvAddPurpose'", TextView.class);
    tvAddPurposeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewTreatMethod = Utils.findRequiredViewAsType(source, R.id.recycler_view_treat_method, "field 'recyclerViewTreatMethod'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_effect, "field 'tvAddEffect' and method 'onViewClicked'");
    target.tvAddEffect = Utils.castView(view, R.id.tv_add_effect, "field 'tvAddEffect'", TextView.class);
    tvAddEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewEffect = Utils.findRequiredViewAsType(source, R.id.recycler_view_effect, "field 'recyclerViewEffect'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_range, "field 'tvChooseRange' and method 'onViewClicked'");
    target.tvChooseRange = Utils.castView(view, R.id.tv_choose_range, "field 'tvChooseRange'", TextView.class);
    tvChooseRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.recycler_view_history, "field 'recyclerViewHistory'", RecyclerView.class);
    target.symptomDotView = Utils.findRequiredViewAsType(source, R.id.dot_view, "field 'symptomDotView'", SymptomDotView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.my_seek_bar, "field 'seekBar'", MySeekBar.class);
    target.timeLineView = Utils.findRequiredViewAsType(source, R.id.time_line_view, "field 'timeLineView'", TimeLineView.class);
    target.tvSymptomStart = Utils.findRequiredViewAsType(source, R.id.tv_symptom_start, "field 'tvSymptomStart'", TextView.class);
    target.tvSymptomCenter = Utils.findRequiredViewAsType(source, R.id.tv_symptom_center, "field 'tvSymptomCenter'", TextView.class);
    target.tvSymptomEnd = Utils.findRequiredViewAsType(source, R.id.tv_symptom_end, "field 'tvSymptomEnd'", TextView.class);
    // The back button is bound only for its click, and the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SymptomDetailActivity target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields so that the guard above trips on any later call, even one
    // made while this call is still running.
    this.target = null;

    target.tvTitle = null;
    target.ivOperate = null;
    target.tvChooseName = null;
    target.tvAddPurpose = null;
    target.recyclerViewTreatMethod = null;
    target.tvAddEffect = null;
    target.recyclerViewEffect = null;
    target.tvChooseRange = null;
    target.recyclerViewHistory = null;
    target.symptomDotView = null;
    target.seekBar = null;
    target.timeLineView = null;
    target.tvSymptomStart = null;
    target.tvSymptomCenter = null;
    target.tvSymptomEnd = null;

    // Removing the listeners means the views no longer hold anonymous listeners that reference the
    // activity after unbind.
    ivOperateView.setOnClickListener(null);
    ivOperateView = null;
    tvAddPurposeView.setOnClickListener(null);
    tvAddPurposeView = null;
    tvAddEffectView.setOnClickListener(null);
    tvAddEffectView = null;
    tvChooseRangeView.setOnClickListener(null);
    tvChooseRangeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
