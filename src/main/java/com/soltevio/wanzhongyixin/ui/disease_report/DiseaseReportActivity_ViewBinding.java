/*
 * Connects DiseaseReportActivity's annotated fields to views in its layout and sends clicks on
 * five of them to onViewClicked. The constructor looks up each view by id under the given root,
 * which defaults to the window's decor view. It fails if a required view is missing or has the
 * wrong type. For each clickable view it keeps its own reference so unbind can remove the listener
 * later. unbind clears the activity's view fields and then those listeners, and may run only once.
 */
package com.soltevio.wanzhongyixin.ui.disease_report;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltevio.wanzhongyixin.R;

public class DiseaseReportActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private DiseaseReportActivity target;

  /**
   * Click-bound views are held here as well, because unbind nulls the activity's fields before it
   * removes the listeners.
   */
  private View viewIvBack;

  private View viewTvAllClass;

  private View viewTvAllTreat;

  private View viewTvAllSymptom;

  private View viewIvOperate;

  @UiThread
  public DiseaseReportActivity_ViewBinding(DiseaseReportActivity target) {
    // Binds against the decor view, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiseaseReportActivity_ViewBinding(DiseaseReportActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is not found.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks the type and names the same field in its error if the view is not an
    // ImageView.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener suppresses repeat clicks in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // iv_operate gets the same handler as the other clickable views, so its taps also go to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_operate, "field 'ivOperate' and method 'onViewClicked'");
    target.ivOperate = Utils.castView(view, R.id.iv_operate, "field 'ivOperate'", ImageView.class);
    viewIvOperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.tvDiseaseName = Utils.findRequiredViewAsType(source, R.id.tv_disease_name, "field 'tvDiseaseName'", TextView.class);
    target.tvDiseaseIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_disease_introduce, "field 'tvDiseaseIntroduce'", TextView.class);
    target.tvUserCount = Utils.findRequiredViewAsType(source, R.id.tv_user_count, "field 'tvUserCount'", TextView.class);
    target.recyclerViewAge = Utils.findRequiredViewAsType(source, R.id.recycler_view_age, "field 'recyclerViewAge'", RecyclerView.class);
    target.recyclerViewSex = Utils.findRequiredViewAsType(source, R.id.recycler_view_sex, "field 'recyclerViewSex'", RecyclerView.class);
    target.recyclerViewClass = Utils.findRequiredViewAsType(source, R.id.recycler_view_class, "field 'recyclerViewClass'", RecyclerView.class);
    target.flAllClass = Utils.findRequiredViewAsType(source, R.id.fl_all_class, "field 'flAllClass'", FrameLayout.class);
    // The three "all" labels follow the same pattern: found as a plain view, cast, remembered, and
    // given the shared click handler.
    view = Utils.findRequiredView(source, R.id.tv_all_class, "field 'tvAllClass' and method 'onViewClicked'");
    target.tvAllClass = Utils.castView(view, R.id.tv_all_class, "field 'tvAllClass'", TextView.class);
    viewTvAllClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewCure = Utils.findRequiredViewAsType(source, R.id.recycler_view_cure, "field 'recyclerViewCure'", RecyclerView.class);
    target.recyclerViewTreat = Utils.findRequiredViewAsType(source, R.id.recycler_view_treat, "field 'recyclerViewTreat'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_treat, "field 'tvAllTreat' and method 'onViewClicked'");
    target.tvAllTreat = Utils.castView(view, R.id.tv_all_treat, "field 'tvAllTreat'", TextView.class);
    viewTvAllTreat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flAllTreat = Utils.findRequiredViewAsType(source, R.id.fl_all_treat, "field 'flAllTreat'", FrameLayout.class);
    target.recyclerViewSymptom = Utils.findRequiredViewAsType(source, R.id.recycler_view_symptom, "field 'recyclerViewSymptom'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_symptom, "field 'tvAllSymptom' and method 'onViewClicked'");
    target.tvAllSymptom = Utils.castView(view, R.id.tv_all_symptom, "field 'tvAllSymptom'", TextView.class);
    viewTvAllSymptom = view;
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
    DiseaseReportActivity target = this.target;
    // Because the first call nulls target, a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivOperate = null;
    target.scrollView = null;
    target.tvDiseaseName = null;
    target.tvDiseaseIntroduce = null;
    target.tvUserCount = null;
    target.recyclerViewAge = null;
    target.recyclerViewSex = null;
    target.recyclerViewClass = null;
    target.flAllClass = null;
    target.tvAllClass = null;
    target.recyclerViewCure = null;
    target.recyclerViewTreat = null;
    target.tvAllTreat = null;
    target.flAllTreat = null;
    target.recyclerViewSymptom = null;
    target.tvAllSymptom = null;

    // Each anonymous listener captured the activity from the constructor, so it is removed from
    // its view to drop that reference as well.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvAllClass.setOnClickListener(null);
    viewTvAllClass = null;
    viewTvAllTreat.setOnClickListener(null);
    viewTvAllTreat = null;
    viewTvAllSymptom.setOnClickListener(null);
    viewTvAllSymptom = null;
    viewIvOperate.setOnClickListener(null);
    viewIvOperate = null;
  }
}
