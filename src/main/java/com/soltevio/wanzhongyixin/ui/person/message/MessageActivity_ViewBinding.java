/*
 * Binds MessageActivity's views from a root view and routes their clicks to the activity. Each
 * required view is looked up by id and stored in the activity's fields. Clicks on six views all go
 * to the activity's single onViewClicked(View), through debouncing listeners. The one-argument
 * constructor uses the window's decor view as the lookup root. unbind() may run only once per
 * binding: it nulls the activity's fields and detaches every click listener, and a second call
 * throws IllegalStateException.
 */
package com.soltevio.wanzhongyixin.ui.person.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltevio.wanzhongyixin.R;

public class MessageActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which also serves as the marker that bindings are
   * already cleared.
   */
  private MessageActivity target;

  /**
   * This and the other View fields hold the clickable views only so unbind can remove their
   * listeners later.
   */
  private View rlZanView;

  private View rlFollowView;

  private View rlCommentView;

  private View rlSystemView;

  private View ivBackView;

  private View tvReadAllView;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes the lookup throw, and the quoted text names
    // the field in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tvZanNum'", TextView.class);
    target.tvZanMsg = Utils.findRequiredViewAsType(source, R.id.tv_zan_msg, "field 'tvZanMsg'", TextView.class);
    target.tvZanTime = Utils.findRequiredViewAsType(source, R.id.tv_zan_time, "field 'tvZanTime'", TextView.class);
    // The row is both a field and a click source, so it is looked up once and then cast, and the
    // error text names both uses.
    view = Utils.findRequiredView(source, R.id.rl_zan, "field 'rlZan' and method 'onViewClicked'");
    target.rlZan = Utils.castView(view, R.id.rl_zan, "field 'rlZan'", RelativeLayout.class);
    rlZanView = view;
    // The debouncing listener drops a rapid repeat click, so one tap does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views call this same method with the clicked view, and the activity
        // tells them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
    target.tvFollowMsg = Utils.findRequiredViewAsType(source, R.id.tv_follow_msg, "field 'tvFollowMsg'", TextView.class);
    target.tvFollowTime = Utils.findRequiredViewAsType(source, R.id.tv_follow_time, "field 'tvFollowTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_follow, "field 'rlFollow' and method 'onViewClicked'");
    target.rlFollow = Utils.castView(view, R.id.rl_follow, "field 'rlFollow'", RelativeLayout.class);
    rlFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.tvCommentMsg = Utils.findRequiredViewAsType(source, R.id.tv_comment_msg, "field 'tvCommentMsg'", TextView.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_comment, "field 'rlComment' and method 'onViewClicked'");
    target.rlComment = Utils.castView(view, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    rlCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSystemNum = Utils.findRequiredViewAsType(source, R.id.tv_system_num, "field 'tvSystemNum'", TextView.class);
    target.tvSystemMsg = Utils.findRequiredViewAsType(source, R.id.tv_system_msg, "field 'tvSystemMsg'", TextView.class);
    target.tvSystemTime = Utils.findRequiredViewAsType(source, R.id.tv_system_time, "field 'tvSystemTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_system, "field 'rlSystem' and method 'onViewClicked'");
    target.rlSystem = Utils.castView(view, R.id.rl_system, "field 'rlSystem'", RelativeLayout.class);
    rlSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button and "read all" get only a click handler and no activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read_all, "method 'onViewClicked'");
    tvReadAllView = view;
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
    MessageActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call fails at the guard.
    this.target = null;

    target.tvTitle = null;
    target.tvZanNum = null;
    target.tvZanMsg = null;
    target.tvZanTime = null;
    target.rlZan = null;
    target.tvFollowNum = null;
    target.tvFollowMsg = null;
    target.tvFollowTime = null;
    target.rlFollow = null;
    target.tvCommentNum = null;
    target.tvCommentMsg = null;
    target.tvCommentTime = null;
    target.rlComment = null;
    target.tvSystemNum = null;
    target.tvSystemMsg = null;
    target.tvSystemTime = null;
    target.rlSystem = null;

    // Each listener holds the activity, so removing it cuts the path from the view back to the
    // activity.
    rlZanView.setOnClickListener(null);
    rlZanView = null;
    rlFollowView.setOnClickListener(null);
    rlFollowView = null;
    rlCommentView.setOnClickListener(null);
    rlCommentView = null;
    rlSystemView.setOnClickListener(null);
    rlSystemView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvReadAllView.setOnClickListener(null);
    tvReadAllView = null;
  }
}
