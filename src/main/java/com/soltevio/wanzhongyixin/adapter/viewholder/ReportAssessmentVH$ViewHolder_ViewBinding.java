/*
 * Connects ReportAssessmentVH.ViewHolder's @BindView fields to the views of its inflated row and
 * clears them again. The constructor looks up each id in source and casts it to the declared type,
 * and unbind nulls the same fields. Both lists must name the same thirteen fields, and the holder
 * fields must stay non-private so this class can assign them.
 */
package com.soltevio.wanzhongyixin.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mmin18.widget.RealtimeBlurView;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.widget.MyRatingBar;

public class ReportAssessmentVH$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind; null marks the bindings as already cleared.
     */
    private ReportAssessmentVH.ViewHolder target;

    @UiThread
    public ReportAssessmentVH$ViewHolder_ViewBinding(ReportAssessmentVH.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the quoted field when the id is absent
        // from source or the view has another type, so layout ids and field types must match.
        target.tvMethodTime = Utils.findRequiredViewAsType(source, R.id.tv_method_time, "field 'tvMethodTime'", TextView.class);
        target.tvMethodAmount = Utils.findRequiredViewAsType(source, R.id.tv_method_amount, "field 'tvMethodAmount'", TextView.class);
        target.tvMethodEffect = Utils.findRequiredViewAsType(source, R.id.tv_method_effect, "field 'tvMethodEffect'", TextView.class);
        target.tvMethodCost = Utils.findRequiredViewAsType(source, R.id.tv_method_cost, "field 'tvMethodCost'", TextView.class);
        target.tvMethodBurden = Utils.findRequiredViewAsType(source, R.id.tv_method_burden, "field 'tvMethodBurden'", TextView.class);
        target.tvMethodSuggest = Utils.findRequiredViewAsType(source, R.id.tv_method_suggest, "field 'tvMethodSuggest'", TextView.class);
        target.tvMethodRule = Utils.findRequiredViewAsType(source, R.id.tv_method_rule, "field 'tvMethodRule'", TextView.class);
        target.llEffectContent = Utils.findRequiredViewAsType(source, R.id.ll_effect_content, "field 'llEffectContent'", LinearLayout.class);
        target.rbRule = Utils.findRequiredViewAsType(source, R.id.rb_rule, "field 'rbRule'", MyRatingBar.class);
        target.rbEffect = Utils.findRequiredViewAsType(source, R.id.rb_effect, "field 'rbEffect'", MyRatingBar.class);
        target.rbBurden = Utils.findRequiredViewAsType(source, R.id.rb_burden, "field 'rbBurden'", MyRatingBar.class);
        target.llMethodTime = Utils.findRequiredViewAsType(source, R.id.ll_method_time, "field 'llMethodTime'", LinearLayout.class);
        target.blurr_view = Utils.findRequiredViewAsType(source, R.id.blurring_view, "field 'blurr_view'", RealtimeBlurView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ReportAssessmentVH.ViewHolder target = this.target;
        // A second unbind call finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so this binding no longer references the holder.
        this.target = null;

        target.tvMethodTime = null;
        target.tvMethodAmount = null;
        target.tvMethodEffect = null;
        target.tvMethodCost = null;
        target.tvMethodBurden = null;
        target.tvMethodSuggest = null;
        target.tvMethodRule = null;
        target.llEffectContent = null;
        target.rbRule = null;
        target.rbEffect = null;
        target.rbBurden = null;
        target.llMethodTime = null;
        target.blurr_view = null;
    }
}
