/*
 * Connects the activity's annotated view fields to the views in its layout and sends clicks on the
 * back and title-right views to onViewClicked. The constructor looks up each view by id and stores
 * it on the activity. unbind clears those fields and both click listeners and can run only once.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.information;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltevio.wanzhongyixin.R;

public class AddHospitalizationReasonActivity_ViewBinding implements Unbinder {
  private AddHospitalizationReasonActivity target;

  private View viewTitleRight;

  private View viewBack;

  @UiThread
  public AddHospitalizationReasonActivity_ViewBinding(AddHospitalizationReasonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddHospitalizationReasonActivity_ViewBinding(AddHospitalizationReasonActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // description string names the field in the error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The title-right view is both a field and a click target; it is also kept in viewTitleRight
    // so that unbind can detach its listener.
    View view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    viewTitleRight = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap cannot call setResult
    // and finish twice.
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
    target.tvNormalReason = Utils.findRequiredViewAsType(source, R.id.tv_normal_reason, "field 'tvNormalReason'", TextView.class);
    target.recyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recycler_view_recommend, "field 'recyclerViewRecommend'", RecyclerView.class);
    target.recyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recycler_view_search, "field 'recyclerViewSearch'", RecyclerView.class);
    // The back view has no field, only a click handler, so it is kept only in viewBack.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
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
    // A second call finds target null and throws. The first call nulls every bound field and both
    // listeners, so no views stay referenced from the activity or this object.
    AddHospitalizationReasonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTitleRight = null;
    target.recyclerViewHave = null;
    target.tvMyDisease = null;
    target.recyclerViewRecommendDisease = null;
    target.tvMySymptom = null;
    target.recyclerViewRecommendSymptom = null;
    target.tvNormalReason = null;
    target.recyclerViewRecommend = null;
    target.recyclerViewSearch = null;

    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
