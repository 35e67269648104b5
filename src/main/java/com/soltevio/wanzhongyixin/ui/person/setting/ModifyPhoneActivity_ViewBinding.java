/*
 * Connects ModifyPhoneActivity's views and clicks. The constructor looks up the phone TextView and
 * the switch link, stores them in the activity's fields, and routes clicks on the switch link and
 * the back button to onViewClicked. unbind undoes all of this and may run only once per binding.
 */
package com.soltevio.wanzhongyixin.ui.person.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltevio.wanzhongyixin.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ModifyPhoneActivity target;

  /**
   * Kept so that unbind can detach the switch link's click listener.
   */
  private View view7f080442;

  private View view7f080285;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    // Without an explicit root view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", TextView.class);
    // One lookup serves both the field and the click handler, so the view is fetched once and then
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_switch_phone, "field 'tvSwitchPhone' and method 'onViewClicked'");
    target.tvSwitchPhone = Utils.castView(view, R.id.tv_switch_phone, "field 'tvSwitchPhone'", TextView.class);
    view7f080442 = view;
    // DebouncingOnClickListener drops a click that arrives immediately after another, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_back, "method 'onViewClicked'");
    view7f080285 = view;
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
    ModifyPhoneActivity target = this.target;
    // A second call fails here because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNum = null;
    target.tvSwitchPhone = null;

    // Removing the listeners stops the views from keeping a reference back to the activity.
    view7f080442.setOnClickListener(null);
    view7f080442 = null;
    view7f080285.setOnClickListener(null);
    view7f080285 = null;
  }
}
