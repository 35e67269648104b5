/*
 * Binds one treatment-method assessment into the report list, with the holder's views attached
 * through ButterKnife. onBindViewHolder fills the treatment time and amount, one inflated rating
 * row per purpose, the side-effect, on-time and burden ratings, the cost per unit and the
 * suggestion. A binder-wide blur flag, set through setBlur, decides on each bind whether the
 * RealtimeBlurView overlay covers the card. getEffectText builds each purpose label with the
 * purpose name colored.
 */
package com.soltevio.wanzhongyixin.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.github.mmin18.widget.RealtimeBlurView;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.MethodAssessmentEntity;
import com.soltevio.wanzhongyixin.entity.PurposeAssessmentEntity;
import com.soltevio.wanzhongyixin.entity.TreatAmountEntity;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.TimeHelper;
import com.soltevio.wanzhongyixin.ui.medical_record.report.BlurConstants;
import com.soltevio.wanzhongyixin.widget.MyRatingBar;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ReportAssessmentVH extends ItemViewBinder<MethodAssessmentEntity, ReportAssessmentVH.ViewHolder> {
    /**
     * Shared by every row this binder binds. A change reaches a row only when that row is bound
     * again.
     */
    boolean blur = false;
    private Context context;

    public ReportAssessmentVH(Context context) {
        this.context = context;
    }

    public void setBlur(boolean blur) {
        this.blur = blur;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_method_time)
        TextView tvMethodTime;
        @BindView(R.id.tv_method_amount)
        TextView tvMethodAmount;
        @BindView(R.id.tv_method_effect)
        TextView tvMethodEffect;
        @BindView(R.id.tv_method_cost)
        TextView tvMethodCost;
        @BindView(R.id.tv_method_burden)
        TextView tvMethodBurden;
        @BindView(R.id.tv_method_suggest)
        TextView tvMethodSuggest;
        @BindView(R.id.tv_method_rule)
        TextView tvMethodRule;
        @BindView(R.id.ll_effect_content)
        LinearLayout llEffectContent;
        @BindView(R.id.rb_rule)
        MyRatingBar rbRule;
        @BindView(R.id.rb_effect)
        MyRatingBar rbEffect;
        @BindView(R.id.rb_burden)
        MyRatingBar rbBurden;
        @BindView(R.id.ll_method_time)
        LinearLayout llMethodTime;
        @BindView(R.id.blurring_view)
        RealtimeBlurView blurr_view;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through ReportAssessmentVH$ViewHolder_ViewBinding, which
            // is why they are not private.
            ButterKnife.bind(this, itemView);
        }
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_report_assessment, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, MethodAssessmentEntity assessmentEntity) {
        String amount = "";
        TreatAmountEntity amountEntity = assessmentEntity.getTreatmentPractical();
        // Without a practical-treatment entry, the time row is hidden and the amount text stays
        // empty. The evaluation time is shown only when the entry exists.
        if (amountEntity != null) {
            amount = amountEntity.getShowValue();
            holder.llMethodTime.setVisibility(View.VISIBLE);
            holder.tvMethodTime.setText(CommonHelper.notNull(TimeHelper.getY_M_D(assessmentEntity.getEvaluationTime())));
        } else {
            holder.llMethodTime.setVisibility(View.GONE);
        }
        holder.tvMethodAmount.setText(CommonHelper.notNull(amount));

        List<PurposeAssessmentEntity> list = assessmentEntity.getPurposeList();
        // Cleared first because the holder is reused; otherwise purpose rows from earlier binds
        // would stack up.
        holder.llEffectContent.removeAllViews();

        if (list != null && list.size() > 0) {
            for (PurposeAssessmentEntity item : list) {
                // Inflated with no parent, so layout_* attributes on the row layout's root are not
                // applied and the LinearLayout gives it default params.
                View view = LayoutInflater.from(context).inflate(R.layout.layout_assessment_dynamic_item, null);
                MyRatingBar ratingBar = view.findViewById(R.id.rating_bar_item);
                TextView tvEffectText = view.findViewById(R.id.tv_effect_text);
                ratingBar.setStar(item.getEffectiveness());
                tvEffectText.setText(getEffectText(ArrayHelper.getPurposeEffect(item.getEffectiveness()), item.getPurposeName()));
                holder.llEffectContent.addView(view);
            }
        }
        holder.tvMethodEffect.setText(ArrayHelper.getEffect(assessmentEntity.getSideeffect()));
        // Each bar shows the stored code plus one, e.g. sideeffect 2 shows three stars. The text
        // beside it comes from ArrayHelper for the same code.
        holder.rbEffect.setStar(assessmentEntity.getSideeffect() + 1);

        holder.tvMethodRule.setText(ArrayHelper.getOnTime(assessmentEntity.getIsMedicationOntime()));
        holder.rbRule.setStar(assessmentEntity.getIsMedicationOntime() + 1);

        holder.tvMethodBurden.setText(ArrayHelper.getBurden(assessmentEntity.getIsBigBurden()));
        holder.rbBurden.setStar(assessmentEntity.getIsBigBurden() + 1);

        // Reads like "￥200/unit", with the unit text looked up from costTime.
        String value = "￥" + assessmentEntity.getEvaluationCost();
        String unit = ArrayHelper.getCostUnit(assessmentEntity.getCostTime());
        holder.tvMethodCost.setText(value + "/" + unit);

        String suggestion = CommonHelper.notNull(assessmentEntity.getEvaluationSuggestion());
        // A null or empty suggestion shows the placeholder 暂无.
        if (suggestion.length() < 1) {
            suggestion = "暂无";
        }
        holder.tvMethodSuggest.setText(suggestion);

        // The blur radius comes in dp from BlurConstants and is converted to pixels with the
        // screen density. The else branch hides the overlay and resets its radius to 0, so a
        // reused holder carries no blur.
        if (blur) {
            holder.blurr_view.setVisibility(View.VISIBLE);
            holder.blurr_view.setBlurRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BlurConstants.BLUR_RADIUS, context.getResources().getDisplayMetrics()));
            holder.blurr_view.setOverlayColor(BlurConstants.BLUR_COLOR);
        } else {
            holder.blurr_view.setVisibility(View.GONE);
            holder.blurr_view.setBlurRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()));
        }
    }

    /**
     * Produces "effect(针对type)" and colors only the type. The span starts after the effect and the
     * three characters "(针对", and stops before ")". Example: a 2-char effect and a 2-char type
     * give length 8 and the span [5,7).
     */
    private SpannableString getEffectText(String effectType, String type) {
        String effect = CommonHelper.notNull(effectType);
        String content = effect + "(针对" + CommonHelper.notNull(type) + ")";
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#00CDEC"));
        spannableString.setSpan(colorSpan, effect.length() + 3, content.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
