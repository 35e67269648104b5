/*
 * Binds a HealthDataFragment to its inflated layout. The constructor looks up each view the
 * fragment uses by resource id, stores it in the matching fragment field, and wires eight
 * clickable views to the fragment's onViewClick. It keeps the target and the clicked views in its
 * own fields so that unbind can later clear the fragment's references and detach the listeners.
 * The expected order is to construct it once after the layout exists, then call unbind once when
 * the view hierarchy goes away; a second unbind throws. The views form four panels (mood, symptom,
 * treatment, assay), each with an error area, a retry view, a chart or list, a seek bar, a time
 * line, start, centre and end labels, and a blur overlay.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.report;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mmin18.widget.RealtimeBlurView;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.widget.charts.AssayLineChartView;
import com.soltevio.wanzhongyixin.widget.charts.MoodLineChartView;
import com.soltevio.wanzhongyixin.widget.charts.MySeekBar;
import com.soltevio.wanzhongyixin.widget.charts.SymptomLineChartView;
import com.soltevio.wanzhongyixin.widget.charts.TimeLineView;

public class HealthDataFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private HealthDataFragment target;

  /**
   * Views that carry both a fragment field and a click listener, kept here so unbind can remove
   * their listeners.
   */
  private View chooseRangeView;
  private View chooseTreatmentView;
  private View chooseAssayView;
  private View chooseSymptomView;

  /**
   * The retry views have no fragment field, so these references are the only handle unbind has to
   * detach their listeners.
   */
  private View retryAssayView;
  private View retryMoodView;
  private View retrySymptomView;
  private View retryTreatmentView;

  /**
   * Must run on the main thread after the fragment's layout is inflated, with source as the root
   * to search. A missing id or a view of the wrong class makes ButterKnife's Utils throw
   * IllegalStateException naming the quoted field or method, so the layout and the fragment fields
   * must stay in step.
   */
  @UiThread
  public HealthDataFragment_ViewBinding(final HealthDataFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener.
    View view;
    // Looked up as a plain View first because the same object is needed for the field, the kept
    // reference and the listener.
    view = Utils.findRequiredView(source, R.id.tv_choose_range, "field 'tvChooseRange' and method 'onViewClick'");
    // castView checks the class and reports the field description if the layout holds something
    // other than a TextView at this id.
    target.tvChooseRange = Utils.castView(view, R.id.tv_choose_range, "field 'tvChooseRange'", TextView.class);
    chooseRangeView = view;
    // Debounced listener: a click arriving while another debounced click is still inside its guard
    // window is dropped, so rapid taps reach onViewClick once. The handler receives the clicked
    // view itself, which is how one method serves all eight sources.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Views with no listener are found and cast in one step. Their order only decides which
    // missing view is reported first.
    target.llErrorContentMood = Utils.findRequiredViewAsType(source, R.id.ll_error_content_mood, "field 'llErrorContentMood'", LinearLayout.class);
    target.tvErrorMsgMood = Utils.findRequiredViewAsType(source, R.id.tv_error_msg_mood, "field 'tvErrorMsgMood'", TextView.class);
    target.llErrorContentTreatment = Utils.findRequiredViewAsType(source, R.id.ll_error_content_treatment, "field 'llErrorContentTreatment'", LinearLayout.class);
    target.tvErrorMsgTreatment = Utils.findRequiredViewAsType(source, R.id.tv_error_msg_treatment, "field 'tvErrorMsgTreatment'", TextView.class);
    target.llErrorContentSymptom = Utils.findRequiredViewAsType(source, R.id.ll_error_content_symptom, "field 'llErrorContentSymptom'", LinearLayout.class);
    target.tvErrorMsgSymptom = Utils.findRequiredViewAsType(source, R.id.tv_error_msg_symptom, "field 'tvErrorMsgSymptom'", TextView.class);
    target.llErrorContentAssay = Utils.findRequiredViewAsType(source, R.id.ll_error_content_assay, "field 'llErrorContentAssay'", LinearLayout.class);
    target.tvErrorMsgAssay = Utils.findRequiredViewAsType(source, R.id.tv_error_msg_assay, "field 'tvErrorMsgAssay'", TextView.class);
    // The custom chart widgets are cast to their concrete classes, so the layout must declare
    // these types or subclasses of them.
    target.moodLineChartView = Utils.findRequiredViewAsType(source, R.id.mood_line_chart, "field 'moodLineChartView'", MoodLineChartView.class);
    target.symptomLineChartView = Utils.findRequiredViewAsType(source, R.id.symptom_line_chart, "field 'symptomLineChartView'", SymptomLineChartView.class);
    target.mySeekBarMood = Utils.findRequiredViewAsType(source, R.id.my_seek_bar_mood, "field 'mySeekBarMood'", MySeekBar.class);
    target.timeLineViewMood = Utils.findRequiredViewAsType(source, R.id.time_line_view_mood, "field 'timeLineViewMood'", TimeLineView.class);
    target.assayLineChartView = Utils.findRequiredViewAsType(source, R.id.assay_line_chart_view, "field 'assayLineChartView'", AssayLineChartView.class);
    target.mySeekBarAssay = Utils.findRequiredViewAsType(source, R.id.my_seek_bar_assay, "field 'mySeekBarAssay'", MySeekBar.class);
    target.timeLineViewAssay = Utils.findRequiredViewAsType(source, R.id.time_line_view_assay, "field 'timeLineViewAssay'", TimeLineView.class);
    // The symptom and treatment panels show their data in a RecyclerView inside a RelativeLayout
    // container, unlike the mood and assay panels, which bind line charts.
    target.recyclerViewSymptom = Utils.findRequiredViewAsType(source, R.id.recycler_view_symptom, "field 'recyclerViewSymptom'", RecyclerView.class);
    target.rlSymptomContent = Utils.findRequiredViewAsType(source, R.id.rl_symptom_content, "field 'rlSymptomContent'", RelativeLayout.class);
    target.mySeekBarSymptom = Utils.findRequiredViewAsType(source, R.id.my_seek_bar_symptom, "field 'mySeekBarSymptom'", MySeekBar.class);
    target.timeLineViewSymptom = Utils.findRequiredViewAsType(source, R.id.time_line_view_symptom, "field 'timeLineViewSymptom'", TimeLineView.class);
    target.mySeekBarTreatment = Utils.findRequiredViewAsType(source, R.id.my_seek_bar_treatment, "field 'mySeekBarTreatment'", MySeekBar.class);
    target.timeLineViewTreatment = Utils.findRequiredViewAsType(source, R.id.time_line_view_treatment, "field 'timeLineViewTreatment'", TimeLineView.class);
    target.recyclerViewTreatment = Utils.findRequiredViewAsType(source, R.id.recycler_view_treatment, "field 'recyclerViewTreatment'", RecyclerView.class);
    target.rlTreatmentContent = Utils.findRequiredViewAsType(source, R.id.rl_treatment_content, "field 'rlTreatmentContent'", RelativeLayout.class);
    // The assay panel also binds labels for its unit and its newest value.
    target.tvAssayUnit = Utils.findRequiredViewAsType(source, R.id.tv_assay_unit, "field 'tvAssayUnit'", TextView.class);
    target.tvNewAssayValue = Utils.findRequiredViewAsType(source, R.id.tv_new_assay_value, "field 'tvNewAssayValue'", TextView.class);
    // Same pattern as the range selector: a field, a kept reference and a debounced forward to
    // onViewClick.
    view = Utils.findRequiredView(source, R.id.tv_choose_treatment, "field 'tvChooseTreatment' and method 'onViewClick'");
    target.tvChooseTreatment = Utils.castView(view, R.id.tv_choose_treatment, "field 'tvChooseTreatment'", TextView.class);
    chooseTreatmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The assay selector, bound the same way; its clicks also end in onViewClick.
    view = Utils.findRequiredView(source, R.id.tv_choose_assay, "field 'tvChooseAssay' and method 'onViewClick'");
    target.tvChooseAssay = Utils.castView(view, R.id.tv_choose_assay, "field 'tvChooseAssay'", TextView.class);
    chooseAssayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The symptom selector, bound the same way. The mood panel has no selector of its own.
    view = Utils.findRequiredView(source, R.id.tv_choose_symptom, "field 'tvChooseSymptom' and method 'onViewClick'");
    target.tvChooseSymptom = Utils.castView(view, R.id.tv_choose_symptom, "field 'tvChooseSymptom'", TextView.class);
    chooseSymptomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Start, centre and end text views, three for each of the four panels.
    target.tvMoodStart = Utils.findRequiredViewAsType(source, R.id.tv_mood_start, "field 'tvMoodStart'", TextView.class);
    target.tvMoodCenter = Utils.findRequiredViewAsType(source, R.id.tv_mood_center, "field 'tvMoodCenter'", TextView.class);
    target.tvMoodEnd = Utils.findRequiredViewAsType(source, R.id.tv_mood_end, "field 'tvMoodEnd'", TextView.class);
    target.tvSymptomStart = Utils.findRequiredViewAsType(source, R.id.tv_symptom_start, "field 'tvSymptomStart'", TextView.class);
    target.tvSymptomCenter = Utils.findRequiredViewAsType(source, R.id.tv_symptom_center, "field 'tvSymptomCenter'", TextView.class);
    target.tvSymptomEnd = Utils.findRequiredViewAsType(source, R.id.tv_symptom_end, "field 'tvSymptomEnd'", TextView.class);
    target.tvTreatmentStart = Utils.findRequiredViewAsType(source, R.id.tv_treatment_start, "field 'tvTreatmentStart'", TextView.class);
    target.tvTreatmentCenter = Utils.findRequiredViewAsType(source, R.id.tv_treatment_center, "field 'tvTreatmentCenter'", TextView.class);
    target.tvTreatmentEnd = Utils.findRequiredViewAsType(source, R.id.tv_treatment_end, "field 'tvTreatmentEnd'", TextView.class);
    target.tvAssayStart = Utils.findRequiredViewAsType(source, R.id.tv_assay_start, "field 'tvAssayStart'", TextView.class);
    target.tvAssayCenter = Utils.findRequiredViewAsType(source, R.id.tv_assay_center, "field 'tvAssayCenter'", TextView.class);
    target.tvAssayEnd = Utils.findRequiredViewAsType(source, R.id.tv_assay_end, "field 'tvAssayEnd'", TextView.class);
    // Blur overlays of type RealtimeBlurView. The symptom panel has a second one over its line
    // chart, and blurView is a separate overlay not tied to one panel.
    target.blurViewMood = Utils.findRequiredViewAsType(source, R.id.blurring_view_mood, "field 'blurViewMood'", RealtimeBlurView.class);
    target.blurViewSymptom = Utils.findRequiredViewAsType(source, R.id.blurring_view_symptom, "field 'blurViewSymptom'", RealtimeBlurView.class);
    target.blurViewSymptomLineChart = Utils.findRequiredViewAsType(source, R.id.blurring_view_symptom_line_chart, "field 'blurViewSymptomLineChart'", RealtimeBlurView.class);
    target.blurViewTreatment = Utils.findRequiredViewAsType(source, R.id.blurring_view_treatment, "field 'blurViewTreatment'", RealtimeBlurView.class);
    target.blurViewAssay = Utils.findRequiredViewAsType(source, R.id.blurring_view_assay, "field 'blurViewAssay'", RealtimeBlurView.class);
    // Container around the symptom line chart, bound without a listener.
    target.rlSymptomLine = Utils.findRequiredViewAsType(source, R.id.rl_symptom_line, "field 'rlSymptomLine'", RelativeLayout.class);
    target.blurView = Utils.findRequiredViewAsType(source, R.id.blurring_view, "field 'blurView'", RealtimeBlurView.class);
    // The retry views are looked up only as Views because the fragment keeps no field for them, so
    // the description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_retry_assay, "method 'onViewClick'");
    retryAssayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Mood retry, wired the same way as the assay retry.
    view = Utils.findRequiredView(source, R.id.tv_retry_mood, "method 'onViewClick'");
    retryMoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Symptom retry, wired the same way; the clicked view passed on lets onViewClick tell it
    // apart.
    view = Utils.findRequiredView(source, R.id.tv_retry_symptom, "method 'onViewClick'");
    retrySymptomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Treatment retry, the last of the eight listeners that unbind must remove.
    view = Utils.findRequiredView(source, R.id.tv_retry_treatment, "method 'onViewClick'");
    retryTreatmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work, so a
    // repeated call fails at the null check instead of clearing twice.
    HealthDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is reset to null, so the fragment does not hold the old
    // views once its view hierarchy is gone; a field added to the constructor needs a matching
    // line here.
    target.tvChooseRange = null;
    target.llErrorContentMood = null;
    target.tvErrorMsgMood = null;
    target.llErrorContentTreatment = null;
    target.tvErrorMsgTreatment = null;
    target.llErrorContentSymptom = null;
    target.tvErrorMsgSymptom = null;
    target.llErrorContentAssay = null;
    target.tvErrorMsgAssay = null;
    target.moodLineChartView = null;
    target.symptomLineChartView = null;
    target.mySeekBarMood = null;
    target.timeLineViewMood = null;
    target.assayLineChartView = null;
    target.mySeekBarAssay = null;
    target.timeLineViewAssay = null;
    target.recyclerViewSymptom = null;
    target.rlSymptomContent = null;
    target.mySeekBarSymptom = null;
    target.timeLineViewSymptom = null;
    target.mySeekBarTreatment = null;
    target.timeLineViewTreatment = null;
    target.recyclerViewTreatment = null;
    target.rlTreatmentContent = null;
    target.tvAssayUnit = null;
    target.tvNewAssayValue = null;
    target.tvChooseTreatment = null;
    target.tvChooseAssay = null;
    target.tvChooseSymptom = null;
    target.tvMoodStart = null;
    target.tvMoodCenter = null;
    target.tvMoodEnd = null;
    target.tvSymptomStart = null;
    target.tvSymptomCenter = null;
    target.tvSymptomEnd = null;
    target.tvTreatmentStart = null;
    target.tvTreatmentCenter = null;
    target.tvTreatmentEnd = null;
    target.tvAssayStart = null;
    target.tvAssayCenter = null;
    target.tvAssayEnd = null;
    target.blurViewMood = null;
    target.blurViewSymptom = null;
    target.blurViewSymptomLineChart = null;
    target.blurViewTreatment = null;
    target.blurViewAssay = null;
    target.rlSymptomLine = null;
    target.blurView = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the fragment. The eight views cleared here match the eight given listeners in the
    // constructor, and a view left out would keep calling onViewClick on a fragment whose fields
    // are null.
    chooseRangeView.setOnClickListener(null);
    chooseRangeView = null;
    chooseTreatmentView.setOnClickListener(null);
    chooseTreatmentView = null;
    chooseAssayView.setOnClickListener(null);
    chooseAssayView = null;
    chooseSymptomView.setOnClickListener(null);
    chooseSymptomView = null;
    retryAssayView.setOnClickListener(null);
    retryAssayView = null;
    retryMoodView.setOnClickListener(null);
    retryMoodView = null;
    retrySymptomView.setOnClickListener(null);
    retrySymptomView = null;
    retryTreatmentView.setOnClickListener(null);
    retryTreatmentView = null;
  }
}
