/*
 * Looks up the activity's widgets under a root view, stores fifteen of them in the activity's
 * fields, and sends clicks from seven views to the activity's one onViewClicked method. Each click
 * goes through a debouncing listener. The constructor must run on the UI thread once the layout is
 * in place, and unbind reverses all of this. The private View fields exist only so that unbind can
 * detach the listeners. After one unbind the binding is spent, and a second call throws.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.treat_method;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltevio.wanzhongyixin.R;

public class AddTreatMethodAssessmentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  private AddTreatMethodAssessmentActivity target;

  /**
   * Each of these seven fields holds a clicked view only so unbind can remove its listener later.
   */
  private View ivOperateView;

  private View tvFrequencyAmountView;

  private View tvAssessmentDateView;

  private View tvAddEffectView;

  private View tvCoastUnitView;

  private View ivBackView;

  private View tvCommitView;

  @UiThread
  public AddTreatMethodAssessmentActivity_ViewBinding(AddTreatMethodAssessmentActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTreatMethodAssessmentActivity_ViewBinding(final AddTreatMethodAssessmentActivity target,
      View source) {
    this.target = target;

    // One temporary is reused for every view that both fills a field and takes a listener, so each
    // such id is looked up only once.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description string serves only for the error if the id is missing; the castView call
    // that follows checks the view's type the same way.
    view = Utils.findRequiredView(source, R.id.iv_operate, "field 'ivOperate' and method 'onViewClicked'");
    target.ivOperate = Utils.castView(view, R.id.iv_operate, "field 'ivOperate'", ImageView.class);
    ivOperateView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method with the clicked view, so onViewClicked must
        // tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.tvTreatMethod = Utils.findRequiredViewAsType(source, R.id.tv_treat_method, "field 'tvTreatMethod'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_frequency_amount, "field 'tvFrequencyAmount' and method 'onViewClicked'");
    target.tvFrequencyAmount = Utils.castView(view, R.id.tv_frequency_amount, "field 'tvFrequencyAmount'", TextView.class);
    tvFrequencyAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_assessment_date, "field 'tvAssessmentDate' and method 'onViewClicked'");
    target.tvAssessmentDate = Utils.castView(view, R.id.tv_assessment_date, "field 'tvAssessmentDate'", TextView.class);
    tvAssessmentDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewAssessment = Utils.findRequiredViewAsType(source, R.id.recycler_view_assessment, "field 'recyclerViewAssessment'", RecyclerView.class);
    target.radioGroupEffect = Utils.findRequiredViewAsType(source, R.id.radio_group_effect, "field 'radioGroupEffect'", RadioGroup.class);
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
    target.radioGroupComply = Utils.findRequiredViewAsType(source, R.id.radio_group_comply, "field 'radioGroupComply'", RadioGroup.class);
    target.radioGroupBurden = Utils.findRequiredViewAsType(source, R.id.radio_group_burden, "field 'radioGroupBurden'", RadioGroup.class);
    target.radioGroupOther = Utils.findRequiredViewAsType(source, R.id.radio_group_other, "field 'radioGroupOther'", RadioGroup.class);
    target.etAdvice = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'etAdvice'", EditText.class);
    target.etCoastValue = Utils.findRequiredViewAsType(source, R.id.et_coast_value, "field 'etCoastValue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_coast_unit, "field 'tvCoastUnit' and method 'onViewClicked'");
    target.tvCoastUnit = Utils.castView(view, R.id.tv_coast_unit, "field 'tvCoastUnit'", TextView.class);
    tvCoastUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back and commit views fill no activity field; only the local references are kept, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    tvCommitView = view;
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
    // Copies to a local and clears the field first, so a nested or later call sees null and throws
    // instead of clearing twice.
    AddTreatMethodAssessmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's widget fields are null, and any later use of them fails with a
    // NullPointerException.
    target.tvTitle = null;
    target.ivOperate = null;
    target.tvTreatMethod = null;
    target.tvFrequencyAmount = null;
    target.tvAssessmentDate = null;
    target.recyclerViewAssessment = null;
    target.radioGroupEffect = null;
    target.tvAddEffect = null;
    target.recyclerViewEffect = null;
    target.radioGroupComply = null;
    target.radioGroupBurden = null;
    target.radioGroupOther = null;
    target.etAdvice = null;
    target.etCoastValue = null;
    target.tvCoastUnit = null;

    // Removing each listener drops the anonymous handler's reference to the activity, so the views
    // no longer keep it alive.
    ivOperateView.setOnClickListener(null);
    ivOperateView = null;
    tvFrequencyAmountView.setOnClickListener(null);
    tvFrequencyAmountView = null;
    tvAssessmentDateView.setOnClickListener(null);
    tvAssessmentDateView = null;
    tvAddEffectView.setOnClickListener(null);
    tvAddEffectView = null;
    tvCoastUnitView.setOnClickListener(null);
    tvCoastUnitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
