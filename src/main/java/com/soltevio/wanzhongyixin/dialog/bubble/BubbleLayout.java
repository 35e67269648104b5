/*
 * Paints its bubble in onDraw behind the children. The body is the area inside the padding, drawn
 * as a rounded rectangle and merged with a triangle on the chosen side, then filled with one
 * colour and an optional shadow. The setters only store values and neither recompute padding nor
 * redraw. Callers must set all values and then call initPadding before layout, so the padding
 * leaves room for the shadow and the arrow.
 */
package com.soltevio.wanzhongyixin.dialog.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * A rounded bubble with a triangular arrow ("look") on one side and a drop shadow. The arrow's
 * base is lookWidth wide, it sticks out lookLength, and lookPosition (0..1) places it along its
 * side. initPadding() keeps the children inside the bubble body.
 */
public class BubbleLayout extends FrameLayout {

    public enum Look {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private Look mLook = Look.BOTTOM;
    private int mBubbleColor = Color.WHITE;
    private int mBubbleRadius;
    private int mShadowX;
    private int mShadowY;
    private int mShadowRadius;
    private int mLookLength;
    private int mLookWidth;
    private float mLookPosition = 0.5f;

    public BubbleLayout(Context context) {
        super(context);
        // A FrameLayout skips onDraw by default; this turns drawing on.
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);// 阴影需要软件绘制
    }

    public void setBubbleColor(int bubbleColor) {
        mBubbleColor = bubbleColor;
    }

    public void setBubbleRadius(int bubbleRadius) {
        mBubbleRadius = bubbleRadius;
    }

    public void setShadowX(int shadowX) {
        mShadowX = shadowX;
    }

    public void setShadowY(int shadowY) {
        mShadowY = shadowY;
    }

    public void setShadowRadius(int shadowRadius) {
        mShadowRadius = shadowRadius;
    }

    public void setLookLength(int lookLength) {
        mLookLength = lookLength;
    }

    public void setLookWidth(int lookWidth) {
        mLookWidth = lookWidth;
    }

    public void setLook(Look look) {
        mLook = look;
    }

    /**
     * 尖角位置，0-1
     */
    public void setLookPosition(float lookPosition) {
        // Out-of-range values are clamped, for example 1.5 becomes 1 and -0.2 becomes 0.
        mLookPosition = Math.max(0, Math.min(1, lookPosition));
    }

    /**
     * 根据阴影和尖角重新计算内边距
     */
    public void initPadding() {
        // The blur needs room on every side, plus the offset on the side the shadow moves toward;
        // for example, radius 8 and shadowX 4 give left 8 and right 12.
        int left = mShadowRadius + Math.max(0, -mShadowX);
        int top = mShadowRadius + Math.max(0, -mShadowY);
        int right = mShadowRadius + Math.max(0, mShadowX);
        int bottom = mShadowRadius + Math.max(0, mShadowY);
        switch (mLook) {
            case LEFT:
                left += mLookLength;
                break;
            case TOP:
                top += mLookLength;
                break;
            case RIGHT:
                right += mLookLength;
                break;
            case BOTTOM:
                bottom += mLookLength;
                break;
        }
        // Replaces any padding set earlier, including from XML.
        setPadding(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF body = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Nothing is drawn when the padding leaves no room, for example before the first layout
        // when the width is 0.
        if (body.width() <= 0 || body.height() <= 0) {
            return;
        }
        mPath.reset();
        mPath.addRoundRect(body, mBubbleRadius, mBubbleRadius, Path.Direction.CW);
        // 尖角底边中心沿所在边放置，避开圆角
        float half = mLookWidth / 2f;
        boolean vertical = mLook == Look.TOP || mLook == Look.BOTTOM;
        // For example, with Look TOP, body left 10 and right 210, radius 20 and lookWidth 30: from
        // = 45 and to = 175, so position 0.5 gives c = 110.
        float from = (vertical ? body.left : body.top) + mBubbleRadius + half;
        float to = (vertical ? body.right : body.bottom) - mBubbleRadius - half;
        // When the side is too short for that range, the arrow falls back to the side's centre.
        float c = to > from ? from + (to - from) * mLookPosition : (vertical ? body.centerX() : body.centerY());
        // The arrow is built as its own closed triangle, with two base corners on the body edge
        // and the tip lookLength outside it.
        Path look = new Path();
        switch (mLook) {
            case LEFT:
                look.moveTo(body.left, c - half);
                look.lineTo(body.left - mLookLength, c);
                look.lineTo(body.left, c + half);
                break;
            case TOP:
                look.moveTo(c - half, body.top);
                look.lineTo(c, body.top - mLookLength);
                look.lineTo(c + half, body.top);
                break;
            case RIGHT:
                look.moveTo(body.right, c - half);
                look.lineTo(body.right + mLookLength, c);
                look.lineTo(body.right, c + half);
                break;
            case BOTTOM:
                look.moveTo(c - half, body.bottom);
                look.lineTo(c, body.bottom + mLookLength);
                look.lineTo(c + half, body.bottom);
                break;
        }
        look.close();
        // Merging into one path lets the fill and its shadow be drawn in a single pass, with no
        // seam between the arrow and the body.
        mPath.op(look, Path.Op.UNION);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mBubbleColor);
        // The shadow colour is fixed. The layer is cleared when the radius is 0, because the
        // shared paint would otherwise keep an earlier shadow.
        if (mShadowRadius > 0) {
            mPaint.setShadowLayer(mShadowRadius, mShadowX, mShadowY, Color.parseColor("#33000000"));
        } else {
            mPaint.clearShadowLayer();
        }
        canvas.drawPath(mPath, mPaint);
    }
}
