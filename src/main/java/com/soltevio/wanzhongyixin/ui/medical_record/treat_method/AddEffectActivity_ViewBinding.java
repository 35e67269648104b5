/*
 * Connects AddEffectActivity's fields to the views in its layout by ID. It also routes clicks on
 * the back icon and the title-bar right text to onViewClicked. The one-argument constructor uses
 * the window's decor view as the root, and unbind releases every reference it set.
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

public class AddEffectActivity_ViewBinding implements Unbinder {
  private AddEffectActivity target;

  private View tvTitleRightView;

  private View ivBackView;

  @UiThread
  public AddEffectActivity_ViewBinding(AddEffectActivity target) {
    // Searches the whole window, so every ID below must exist somewhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddEffectActivity_ViewBinding(final AddEffectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or of the wrong type, naming the field
    // in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // Fetched as a plain View first, so it can be kept in tvTitleRightView for detaching its
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    tvTitleRightView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on done cannot set
    // the result twice.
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
    // The back icon gets only a click listener and has no field in the activity.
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
    AddEffectActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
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

    // Detaches the listeners so the views no longer call back into the activity.
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
