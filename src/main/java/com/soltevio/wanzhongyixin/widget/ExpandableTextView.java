/*
 * Builds a vertical pair of text views in code: the body and a toggle link. The expanded flag
 * chooses between 4 lines and no limit. setText resets to the folded state, then checks the line
 * count after layout to decide whether the toggle is needed.
 */
package com.soltevio.wanzhongyixin.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text folded to 4 lines, with a "查看全部" / "收起文字" toggle shown when it is longer.
 */
public class ExpandableTextView extends LinearLayout {
    private static final int SHOW_LINE = 4;
    private final TextView tvText;
    private final TextView tvToggle;
    /**
     * Shared by the click listener and setText so the label and line limit stay in step.
     */
    private boolean expanded = false;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvText = new TextView(context);
        tvText.setTextColor(Color.parseColor("#333333"));
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvText.setLineSpacing(0, 1.2f);
        tvText.setMaxLines(SHOW_LINE);
        addView(tvText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tvToggle = new TextView(context);
        tvToggle.setTextColor(Color.parseColor("#3CC9E8"));
        tvToggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvToggle.setText("查看全部");
        tvToggle.setVisibility(GONE);
        // Each tap flips the state. Integer.MAX_VALUE shows every line, and the label switches to
        // match.
        tvToggle.setOnClickListener(v -> {
            expanded = !expanded;
            tvText.setMaxLines(expanded ? Integer.MAX_VALUE : SHOW_LINE);
            tvToggle.setText(expanded ? "收起文字" : "查看全部");
        });
        addView(tvToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        // Resetting here stops a recycled view from keeping the previous text's expanded state.
        expanded = false;
        tvText.setMaxLines(SHOW_LINE);
        tvToggle.setText("查看全部");
        tvText.setText(text);
        // 布局完成后才知道总行数（未设省略，布局含全部行）
        tvText.post(() -> tvToggle.setVisibility(tvText.getLineCount() > SHOW_LINE ? VISIBLE : GONE));
    }
}
