/*
 * Shows a small bubble-shaped popup with one delete entry, placed beside an anchor view with a
 * pointer aimed at it. The Builder collects colors, pointer size, side, offsets, margin and
 * anchor, and the constructor copies them into fields. onCreate wraps the inflated content in a
 * BubbleLayout and records the anchor's screen location. It then may pick the roomiest side in
 * onAutoPosition, aims the pointer in setLook, and registers a global layout listener that runs
 * dialogPosition each time the bubble's size changes. Tapping delete dismisses the dialog, which
 * also removes that listener, and then notifies the OnDeleteListener.
 */
package com.soltevio.wanzhongyixin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.FloatRange;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.dialog.bubble.BubbleLayout;
import com.soltevio.wanzhongyixin.dialog.bubble.Position;
import com.soltevio.wanzhongyixin.dialog.bubble.Util;

public class ALinDeleteBubbleDialog extends AlertDialog {

    private BubbleLayout mBubbleLayout;
    private int mWidth;                                  //弹窗的宽度。是直接用px值，不是dp值。默认自适应
    private int mHeight;                                 //弹窗高度。是直接用px值，不是dp值。默认自适应
    private View mClickedView;                           //指定dialog在view的位置显示
    private Position mPosition;                          //指定dialog显示的位置
    private int mOffsetX;                                //在指定位置的基础上x偏移多少，像素px
    private int mOffsetY;                                //在指定位置的基础上y偏移多少，像素px
    private int mStatusBarHeight;                        //状态栏的高度
    private int mMargin;                                 //弹窗外的边距
    private View mContentView;                           //弹窗的View
    /**
     * Kept in a field so dismiss can remove this same listener instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    /**
     * Anchor's screen x at index 0 and y at index 1. It is filled once in onCreate and read by
     * onAutoPosition and dialogPosition; it is not refreshed if the anchor moves while the dialog
     * is shown, and it stays {0,0} with no anchor.
     */
    private int[] clickedViewLocation = new int[2];
    private Context mContext;
    //背景相关配置
    private int bubbleColor; // 气泡填充颜色
    private int bubbleCorner;//气泡边框角的半径
    private int lookLength;// 尖角高度
    private int lookWidth;// 尖角宽度
    private float lookOffset;// 尖角位置，0-1
    /**
     * 设置为true时，会自动计算弹窗弹出的位置，在控件的上下左右4个方向中选一个空间最大的方向。
     */
    private boolean autoCheckPosition;


    private OnDeleteListener deleteListener;
    private TextView tvDelete;

    /**
     * Called after the dialog has been dismissed, when the delete text is tapped.
     */
    public interface OnDeleteListener {
        void onDelete();
    }

    /**
     * Built only through Builder.build. The status bar height read here is later subtracted from
     * every computed y.
     */
    protected ALinDeleteBubbleDialog(Context context, ALinDeleteBubbleDialog.Builder builder) {
        super(context, builder.styleRes);//主题
        mContext = context;
        mStatusBarHeight = Util.getStatusHeight(getContext());// 获取状态栏高度
        this.bubbleColor = builder.bubbleColor;
        this.bubbleCorner = builder.bubbleCorner;
        this.lookOffset = builder.lookOffset;
        this.mClickedView = builder.clickView;
        this.mWidth = builder.width;
        this.mHeight = builder.height;
        this.mMargin = builder.margin;
        this.mOffsetX = builder.offsetX;
        this.mOffsetY = builder.offsetY;
        this.mPosition = builder.position;
        this.lookWidth = builder.lookWidth;
        this.lookLength = builder.lookLength;
        this.autoCheckPosition = builder.autoCheckPosition;
        this.deleteListener = builder.deleteListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置气泡布局
        if (mBubbleLayout == null) {
            mBubbleLayout = new BubbleLayout(getContext());
        }
        mBubbleLayout.setBubbleColor(bubbleColor);// 气泡填充颜色
        // bubbleCorner is in dp; the converted px value is used for both the corner radius and the
        // shadow radius.
        int cornerRadius = Util.dpToPx(mContext, bubbleCorner);
        mBubbleLayout.setBubbleRadius(cornerRadius);//气泡边框角的半径
        // 阴影
        mBubbleLayout.setShadowX(0);
        mBubbleLayout.setShadowY(3);
        mBubbleLayout.setShadowRadius(cornerRadius);
        // 设置内容布局
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_delete_bubble_dialog, null);
        tvDelete = mContentView.findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss runs first, so the listener is called with the dialog already closed and
                // the layout listener removed.
                dismiss();
                if (deleteListener != null) {
                    deleteListener.onDelete();
                }
            }
        });
        if (mContentView != null) {
            mBubbleLayout.addView(mContentView);
        }
        setContentView(mBubbleLayout);
        Window window = getWindow();
        if (window == null) return;
        // Wrap content lets the window follow the bubble's size. Clearing the decor padding makes
        // the window's corner the bubble's corner, which the x/y math in dialogPosition relies on.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.getDecorView().setPadding(0, 0, 0, 0);
        if (mClickedView != null) {
            // Must run before onAutoPosition and dialogPosition, which both read this location.
            mClickedView.getLocationOnScreen(clickedViewLocation);//获取控件坐标
        }

        // Order matters: onAutoPosition may replace mPosition, and setLook maps mPosition to the
        // pointer side.
        onAutoPosition();// 寻找空间足够的方向
        setLook();// 设置尖角的方向
        //更新布局后再设置位置
        mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            int lastWidth = 0;
            int lastHeight = 0;

            @Override
            public void onGlobalLayout() {
                // Bubble sizes are only known after layout, and dialogPosition's
                // setAttributes/setLayoutParams can cause more layout passes. Comparing with the
                // last size stops repeat positioning. Example: first pass 200x80 against 0x0
                // positions the window; a later pass at 200x80 returns at once. A bubble measured
                // at 0x0 is never positioned.
                if (lastWidth == mBubbleLayout.getWidth() && lastHeight == mBubbleLayout.getHeight()) {
                    return;
                }
                dialogPosition();// 位置
                lastWidth = mBubbleLayout.getWidth();
                lastHeight = mBubbleLayout.getHeight();
            }
        };
        mBubbleLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

    }

    /**
     * 寻找空间足够的方向
     */
    private void onAutoPosition() {
        if (!autoCheckPosition) {
            return;
        }
        if (mClickedView == null) {// 必须的条件
            return;
        }
        // 寻找空间最大的距离
        int[] xy = new int[4];
        xy[0] = clickedViewLocation[0];//左边剩余空间
        xy[1] = clickedViewLocation[1];//顶部剩余空间
        xy[2] = Util.getScreenWH(getContext())[0] - clickedViewLocation[0] - mClickedView.getWidth();//右面剩余空间
        xy[3] = Util.getScreenWH(getContext())[1] - clickedViewLocation[1] - mClickedView.getHeight();//底部剩余空间
        int max = 0;
        for (int anXy : xy) {
            if (anXy > max) {
                max = anXy;
            }
        }
        if (max == xy[0]) {
            mPosition = Position.LEFT;
        } else if (max == xy[1]) {
            mPosition = Position.TOP;
        } else if (max == xy[2]) {
            mPosition = Position.RIGHT;
        } else if (max == xy[3]) {
            mPosition = Position.BOTTOM;
        }
    }

    /**
     * 设置尖角的方向
     */
    private void setLook() {
        mBubbleLayout.setLookLength(lookLength);
        mBubbleLayout.setLookWidth(lookWidth);
        // 设置尖角的位置
        switch (mPosition) {//窗口的坐标围绕点击的view
            case LEFT:
                mBubbleLayout.setLook(BubbleLayout.Look.RIGHT);
                break;
            case TOP:
                mBubbleLayout.setLook(BubbleLayout.Look.BOTTOM);
                break;
            case RIGHT:
                mBubbleLayout.setLook(BubbleLayout.Look.LEFT);
                break;
            case BOTTOM:
                mBubbleLayout.setLook(BubbleLayout.Look.TOP);
                break;
        }
        mBubbleLayout.initPadding();
    }

    /**
     * 尽量把dialog设置到view的位置
     */
    private void dialogPosition() {
        // 获取控件坐标
        if (mClickedView == null) {// 必须的条件
            return;
        }
        Window window = getWindow();
        if (window == null) return;
        // LEFT|TOP gravity makes lp.x and lp.y absolute offsets from the top-left corner.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams lp = window.getAttributes();
        // A zero width or height keeps wrap content; any other value is a px size.
        if (mWidth != 0) {
            lp.width = mWidth;
        }
        if (mHeight != 0) {
            lp.height = mHeight;
        }
        // 设置弹窗边距 x y
        if (mMargin != 0) {
            // The cast assumes the bubble's parent uses FrameLayout params. TOP/BOTTOM get left
            // and right margins; LEFT/RIGHT get top and bottom margins.
            FrameLayout.LayoutParams bubbleLayoutParams = (FrameLayout.LayoutParams) mBubbleLayout.getLayoutParams();
            if (mPosition == Position.TOP || mPosition == Position.BOTTOM) {// 上下左右
                bubbleLayoutParams.rightMargin = bubbleLayoutParams.leftMargin = mMargin;
            } else {
                bubbleLayoutParams.bottomMargin = bubbleLayoutParams.topMargin = mMargin;
            }
            mBubbleLayout.setLayoutParams(bubbleLayoutParams);
        }
        // 设置弹窗位置 x y
        switch (mPosition) {//窗口的坐标围绕点击的view
            case LEFT:
            case RIGHT:
                // Centers the bubble vertically on the anchor. Example: anchor y 500, anchor
                // height 100, bubble height 80, status bar 60, offset 0 gives 500+50−40−60 = 450.
                lp.y = clickedViewLocation[1] + mOffsetY + (mClickedView.getHeight() / 2) - (mBubbleLayout.getHeight() / 2) - mStatusBarHeight;
                if (mPosition == Position.RIGHT) {
                    lp.x = clickedViewLocation[0] + mClickedView.getWidth() + mOffsetX;
                } else {
                    // LEFT places the bubble's right edge at the anchor's left edge; RIGHT places
                    // its left edge at the anchor's right edge.
                    lp.x = clickedViewLocation[0] - mBubbleLayout.getWidth() + mOffsetX;
                }
                break;
            case TOP:
            case BOTTOM:
                // Centers the bubble horizontally on the anchor. Example: anchor x 300, width 100,
                // bubble width 200 gives 300+50−100 = 250.
                lp.x = clickedViewLocation[0] + (mClickedView.getWidth() / 2) - (mBubbleLayout.getWidth() / 2) + mOffsetX;
                if (mPosition == Position.BOTTOM) {
                    lp.y = clickedViewLocation[1] + mClickedView.getHeight() + mOffsetY - mStatusBarHeight;
                } else {
                    // TOP places the bubble's bottom at the anchor's top; BOTTOM places its top at
                    // the anchor's bottom. Both subtract the status bar height from the screen y.
                    lp.y = clickedViewLocation[1] - mBubbleLayout.getHeight() + mOffsetY - mStatusBarHeight;
                }
                break;
        }
        // 设置箭头位置
        mBubbleLayout.setLookPosition(lookOffset);
        mBubbleLayout.invalidate();
        // 更新布局
        window.setAttributes(lp);
    }

    /**
     * 关闭弹窗
     */
    @Override
    public void dismiss() {
        if (mBubbleLayout != null) {
            mBubbleLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        super.dismiss();
    }

    /**
     * Defaults: the bubble dialog style, white fill, 6 dp corners, TOP side, zero offsets, size
     * and margin, pointer width 30 and length 40, pointer centered, and auto side off.
     */
    public static class Builder {
        private Context context;
        /*style*/
        private int styleRes;

        private int bubbleColor; // 气泡填充颜色
        private int bubbleCorner;//气泡边框角的半径
        private int lookLength;// 尖角高度
        private int lookWidth;// 尖角宽度
        private float lookOffset;// 尖角位置，0-1

        private View clickView;
        private int width;// 0自适应
        private int height;// 0自适应
        private Position position;// 默认顶部显示
        private int offsetX;// 方向指定的偏移量
        private int offsetY;// 方向指定的偏移量
        private int margin;
        private boolean autoCheckPosition;
        private OnDeleteListener deleteListener;

        public Builder(Context context) {
            this.context = context;
            styleRes = R.style.style_alin_bubble_dialog;
            bubbleColor = Color.WHITE;
            // Converted from dp in onCreate. Pointer width and length are passed to the bubble
            // without conversion.
            bubbleCorner = 6;// dp
            position = Position.TOP;

            offsetX = 0;
            offsetY = 0;
            width = 0;
            height = 0;
            margin = 0;

            lookWidth = 30;
            lookLength = 40;
            lookOffset = 0.5f;

            autoCheckPosition = false;
        }

        public Builder style(@StyleRes int styleRes) {
            this.styleRes = styleRes;
            return this;
        }

        public Builder onDelete(OnDeleteListener deleteListener) {
            this.deleteListener = deleteListener;
            return this;
        }

        /**
         * When true and an anchor is set, the chosen side replaces setPosition's value.
         */
        public Builder autoCheckPosition(boolean auto) {
            this.autoCheckPosition = auto;
            return this;
        }

        public Builder setPosition(Position position) {
            this.position = position;
            return this;
        }

        public Builder setBubbleColor(int bubbleColor) {
            this.bubbleColor = bubbleColor;
            return this;
        }

        public Builder setLookOffset(@FloatRange(from = 0, to = 1) float lookOffset) {
            this.lookOffset = lookOffset;
            return this;
        }

        /**
         * 指定弹窗依附的View
         */
        public Builder setAnchorView(View clickView) {
            this.clickView = clickView;
            return this;
        }

        public Builder setLookWidth(int lookWidth) {
            this.lookWidth = lookWidth;
            return this;
        }

        public Builder setLookLength(int lookLength) {
            this.lookLength = lookLength;
            return this;
        }


        /**
         * Px amounts added after the centering math in dialogPosition.
         */
        public Builder setOffset(int offsetX, int offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        /**
         * Px; 0 keeps wrap content. setHeight works the same way.
         */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * Px, applied only on the axis across the pointer's side.
         */
        public Builder setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        /**
         * Same as setAnchorView followed by setOffset.
         */
        public Builder setAnchorView(View clickView, int offsetX, int offsetY) {
            this.clickView = clickView;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }


        /**
         * In dp.
         */
        public Builder setBubbleCorner(int bubbleCorner) {
            this.bubbleCorner = bubbleCorner;
            return this;
        }


        /**
         * Only creates the dialog; onCreate runs when the caller first shows it.
         */
        public ALinDeleteBubbleDialog build() {
            return new ALinDeleteBubbleDialog(context, this);
        }
    }

}
