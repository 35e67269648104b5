/*
 * Handles touches on spans across one gesture. ACTION_DOWN uses findSpan to pick the span under
 * the finger and lays a temporary BackgroundColorSpan over its range. ACTION_UP or ACTION_CANCEL
 * removes that highlight through clearPressed. The click fires only on UP that is still over the
 * same span. touchedSpan and pressedSpan carry the state from down to up.
 */
package com.soltevio.wanzhongyixin.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement for comment/like texts: a pressed ClickableSpan gets the pressed background until
 * release, when it is clicked. isParseTv() tells the TextView's own click listener whether the
 * last touch missed every span (so the tap belongs to the whole text).
 */
public class CircleMovementMethod extends LinkMovementMethod {
    private final int pressedBg;
    private BackgroundColorSpan pressedSpan;
    private ClickableSpan touchedSpan;
    /**
     * Starts true, so before any touch, isParseTv treats taps as belonging to the whole text.
     */
    private boolean isPassToTv = true;

    /**
     * @param normalBg  未按下时的背景色（松开后去掉按下背景即恢复）
     * @param pressedBg 按下时的背景色
     */
    public CircleMovementMethod(int normalBg, int pressedBg) {
        this.pressedBg = pressedBg;
    }

    public boolean isParseTv() {
        return isPassToTv;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            touchedSpan = findSpan(widget, buffer, event);
            // Reset on every down, so the flag always describes the latest gesture.
            isPassToTv = touchedSpan == null;
            if (touchedSpan != null) {
                pressedSpan = new BackgroundColorSpan(pressedBg);
                buffer.setSpan(pressedSpan, buffer.getSpanStart(touchedSpan), buffer.getSpanEnd(touchedSpan),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return true;
            }
            return false;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Kept locally because clearPressed sets touchedSpan to null.
            ClickableSpan span = touchedSpan;
            clearPressed(buffer);
            if (span != null) {
                // The span is looked up again at the release point; sliding off to plain text or
                // another span cancels the click.
                if (action == MotionEvent.ACTION_UP && span == findSpan(widget, buffer, event)) {
                    span.onClick(widget);
                }
                Selection.removeSelection(buffer);
                return true;
            }
            return false;
        }
        // Moves and other actions are consumed only while a span is pressed, and otherwise fall
        // through to the TextView.
        return touchedSpan != null;
    }

    private void clearPressed(Spannable buffer) {
        if (pressedSpan != null) {
            buffer.removeSpan(pressedSpan);
            pressedSpan = null;
        }
        touchedSpan = null;
    }

    private ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        // Converts view coordinates into layout coordinates by removing padding and adding the
        // scroll offset.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        // Without this check, a tap past the end of a short line would map to its last character
        // and hit a span ending there.
        if (x > layout.getLineWidth(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        // A zero-length range returns the spans covering the offset; when spans are nested, the
        // first one returned wins.
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
