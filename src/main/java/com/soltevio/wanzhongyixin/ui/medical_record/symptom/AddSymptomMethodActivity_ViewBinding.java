/*
 * Connects AddSymptomMethodActivity's annotated fields to views found by id, and routes clicks on
 * the right title text and the back icon to onViewClicked. The one-argument constructor searches
 * the activity's decor view. unbind clears every field and detaches both listeners; a second call
 * throws IllegalStateException.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.symptom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltevio.wanzhongyixin.R;

public class AddSymptomMethodActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private AddSymptomMethodActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View titleRightClickView;
  private View backClickView;

  @UiThread
  public AddSymptomMethodActivity_ViewBinding(AddSymptomMethodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSymptomMethodActivity_ViewBinding(AddSymptomMethodActivity target, View source) {
    this.target = target;

    // The findRequired calls throw when an id is missing from the given view tree, so every id
    // here must exist in the activity's layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_title_right is both a field and a click target, so it is found once and then cast.
    View view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    titleRightClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on the title text can't
    // submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewHave = Utils.findRequiredViewAsType(source, R.id.recycler_view_have, "field 'recyclerViewHave'", RecyclerView.class);
    target.tvMyData = Utils.findRequiredViewAsType(source, R.id.tv_my_data, "field 'tvMyData'", TextView.class);
    target.recyclerViewRecommendData = Utils.findRequiredViewAsType(source, R.id.recycler_view_recommend_data, "field 'recyclerViewRecommendData'", RecyclerView.class);
    target.tvNormalMethod = Utils.findRequiredViewAsType(source, R.id.tv_normal_method, "field 'tvNormalMethod'", TextView.class);
    target.recyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recycler_view_recommend, "field 'recyclerViewRecommend'", RecyclerView.class);
    target.recyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recycler_view_search, "field 'recyclerViewSearch'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backClickView = view;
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
    AddSymptomMethodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later call fails at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvTitleRight = null;
    target.recyclerViewHave = null;
    target.tvMyData = null;
    target.recyclerViewRecommendData = null;
    target.tvNormalMethod = null;
    target.recyclerViewRecommend = null;
    target.recyclerViewSearch = null;

    titleRightClickView.setOnClickListener(null);
    titleRightClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
