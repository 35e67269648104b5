/*
 * Connects AddTreatReasonActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each view by id, assigns it to the activity's field, and routes clicks on
 * the back icon and the title's right text to onViewClicked. unbind reverses this by clearing the
 * fields and removing both click listeners. A binding can be unbound only once; a second call
 * throws.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.treat_method;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltevio.wanzhongyixin.R;

public class AddTreatReasonActivity_ViewBinding implements Unbinder {
  private AddTreatReasonActivity target;

  private View titleRightView;

  private View backView;

  @UiThread
  public AddTreatReasonActivity_ViewBinding(AddTreatReasonActivity target) {
    // Uses the window's decor view as the root, so each id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTreatReasonActivity_ViewBinding(AddTreatReasonActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler for the title's right text. The view
    // is kept so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    titleRightView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewHave = Utils.findRequiredViewAsType(source, R.id.recycler_view_have, "field 'recyclerViewHave'", RecyclerView.class);
    target.tvMyDisease = Utils.findRequiredViewAsType(source, R.id.tv_my_disease, "field 'tvMyDisease'", TextView.class);
    target.recyclerViewRecommendDisease = Utils.findRequiredViewAsType(source, R.id.recycler_view_recommend_disease, "field 'recyclerViewRecommendDisease'", RecyclerView.class);
    target.tvMySymptom = Utils.findRequiredViewAsType(source, R.id.tv_my_symptom, "field 'tvMySymptom'", TextView.class);
    target.recyclerViewRecommendSymptom = Utils.findRequiredViewAsType(source, R.id.recycler_view_recommend_symptom, "field 'recyclerViewRecommendSymptom'", RecyclerView.class);
    target.tvGeneralReason = Utils.findRequiredViewAsType(source, R.id.tv_general_reason, "field 'tvGeneralReason'", TextView.class);
    target.recyclerViewRecommendGeneral = Utils.findRequiredViewAsType(source, R.id.recycler_view_recommend_general, "field 'recyclerViewRecommendGeneral'", RecyclerView.class);
    target.tvNormalReason = Utils.findRequiredViewAsType(source, R.id.tv_normal_reason, "field 'tvNormalReason'", TextView.class);
    target.recyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recycler_view_recommend, "field 'recyclerViewRecommend'", RecyclerView.class);
    target.recyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recycler_view_search, "field 'recyclerViewSearch'", RecyclerView.class);
    // The back icon has no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    AddTreatReasonActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTitleRight = null;
    target.recyclerViewHave = null;
    target.tvMyDisease = null;
    target.recyclerViewRecommendDisease = null;
    target.tvMySymptom = null;
    target.recyclerViewRecommendSymptom = null;
    target.tvGeneralReason = null;
    target.recyclerViewRecommendGeneral = null;
    target.tvNormalReason = null;
    target.recyclerViewRecommend = null;
    target.recyclerViewSearch = null;

    // The listeners are removed so the views no longer point back to the activity through this
    // binding.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
