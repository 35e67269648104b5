/*
 * Binds AssayItemDetailActivity's annotated view fields to views found in a layout. It also routes
 * taps on the back arrow, the more icon and the range label to onViewClicked. The constructor
 * fills each field once. unbind nulls the same fields and removes the three click listeners, and
 * it may run only once. The click views are kept in fields only so unbind can detach their
 * listeners.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.assay_item;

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
import com.soltevio.wanzhongyixin.widget.charts.AssayLineChartView;
import com.soltevio.wanzhongyixin.widget.charts.MySeekBar;
import com.soltevio.wanzhongyixin.widget.charts.TimeLineView;

public class AssayItemDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It becomes null after unbind, which is how a second unbind is
     * detected.
     */
    private AssayItemDetailActivity target;

    /**
     * Views that hold click listeners, kept only so unbind can clear them.
     */
    private View ivOperateView;
    private View tvChooseRangeView;
    private View ivBackView;

    @UiThread
    public AssayItemDetailActivity_ViewBinding(AssayItemDetailActivity target) {
        // When no source view is given, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AssayItemDetailActivity_ViewBinding(final AssayItemDetailActivity target, View source) {
        this.target = target;

        // Each required lookup fails with the quoted description if the id is missing from the
        // layout or the view has another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The more icon is both a field and a click target, so it is found once, cast, and then
        // given a listener.
        View view = Utils.findRequiredView(source, R.id.iv_operate, "field 'ivOperate' and method 'onViewClicked'");
        target.ivOperate = Utils.castView(view, R.id.iv_operate, "field 'ivOperate'", ImageView.class);
        ivOperateView = view;
        // The listener is debounced, so a rapid repeat tap is dropped before it reaches
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAssayItem = Utils.findRequiredViewAsType(source, R.id.tv_assay_item, "field 'tvAssayItem'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        target.tvNameDetail = Utils.findRequiredViewAsType(source, R.id.tv_name_detail, "field 'tvNameDetail'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_choose_range, "field 'tvChooseRange' and method 'onViewClicked'");
        target.tvChooseRange = Utils.castView(view, R.id.tv_choose_range, "field 'tvChooseRange'", TextView.class);
        tvChooseRangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.assayLineChartView = Utils.findRequiredViewAsType(source, R.id.assay_line_chart_view, "field 'assayLineChartView'", AssayLineChartView.class);
        target.mySeekBarAssay = Utils.findRequiredViewAsType(source, R.id.my_seek_bar_assay, "field 'mySeekBarAssay'", MySeekBar.class);
        target.timeLineViewAssay = Utils.findRequiredViewAsType(source, R.id.time_line_view_assay, "field 'timeLineViewAssay'", TimeLineView.class);
        target.tvAssayStart = Utils.findRequiredViewAsType(source, R.id.tv_assay_start, "field 'tvAssayStart'", TextView.class);
        target.tvAssayCenter = Utils.findRequiredViewAsType(source, R.id.tv_assay_center, "field 'tvAssayCenter'", TextView.class);
        target.tvAssayEnd = Utils.findRequiredViewAsType(source, R.id.tv_assay_end, "field 'tvAssayEnd'", TextView.class);
        target.tvUnitView = Utils.findRequiredViewAsType(source, R.id.tv_unit_view, "field 'tvUnitView'", TextView.class);
        target.tvNewAssayValue = Utils.findRequiredViewAsType(source, R.id.tv_new_assay_value, "field 'tvNewAssayValue'", TextView.class);

        // The back arrow has no field; only its click is bound.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AssayItemDetailActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These fields are nulled so the activity drops its view references.
        target.tvTitle = null;
        target.ivOperate = null;
        target.tvAssayItem = null;
        target.tvUnit = null;
        target.tvNameDetail = null;
        target.recyclerView = null;
        target.tvChooseRange = null;
        target.assayLineChartView = null;
        target.mySeekBarAssay = null;
        target.timeLineViewAssay = null;
        target.tvAssayStart = null;
        target.tvAssayCenter = null;
        target.tvAssayEnd = null;
        target.tvUnitView = null;
        target.tvNewAssayValue = null;

        // The listeners are removed so these views no longer call into the activity.
        ivOperateView.setOnClickListener(null);
        ivOperateView = null;
        tvChooseRangeView.setOnClickListener(null);
        tvChooseRangeView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
