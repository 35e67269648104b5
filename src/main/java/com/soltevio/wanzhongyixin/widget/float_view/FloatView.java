/*
 * Draws a draggable floating audio control and places its inner contentWrap by hand with layout(),
 * using the position and size kept in the shared FloatViewParams. It has three forms, sized by
 * LastWindowInfo's one, two and three widths: collapsed (state 1, expand button only),
 * controllerState 0 (head icon and controller) and controllerState 1 (close button added). Touches
 * on contentWrap go through onMovingTouch, which tells taps from drags by the touch slop, moves
 * and clamps drags, snaps them to a side on release and turns taps into FloatViewListener calls.
 * The constructor registers with EventBus, so unRegister must be called when the view is dropped.
 */
package com.soltevio.wanzhongyixin.widget.float_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.CourseSubEntity;
import com.soltevio.wanzhongyixin.helper.AudioPlayHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatView extends FrameLayout implements IFloatView {
    private Context mContext;
    private View floatView;

    /**
     * Shared with FloatWindowManager, which reads it back through getParams on dismissal; x and y
     * are the left and top contentWrap is laid out at, width and height its current pixel size.
     */
    private FloatViewParams params = null;
    private LinearLayout contentWrap;

    private ImageView expandBtn;
    private ImageView closeBtn;
    private ImageView headIcon;
    private ImageView controllerBtn;
    private FloatViewListener listener;
    private final OnLayoutChangeListener onLayoutChangeListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            Log.i("FloatView", "onLayoutChange1111=" + left + "  " + top);
            if (right != oldRight || left != oldLeft || top != oldTop || bottom != oldBottom) {
                if (!isMoving) {
                    Log.i("FloatView", "onLayoutChange2222");
                }
            }
        }
    };
    /**
     * Set from elapsedRealtime on ACTION_DOWN; on ACTION_UP a tap only counts when the press
     * lasted more than 10 and at most 500 ms.
     */
    private long onDownTime;
    /**
     * Raw screen point of the press; while dragging, updateViewPosition moves it to the last
     * handled point so each move applies only the new delta.
     */
    private float xDownInScreen;
    private float yDownInScreen;
    private float xInScreen;
    private float yInScreen;
    /**
     * Re-enables taps after the 1000 ms cooldown that follows each handled tap.
     */
    private final Runnable canClickRunnable = new Runnable() {
        @Override
        public void run() {
            canClick = true;
        }
    };
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean canClick = true;
    private boolean isMoving = false;
    private final OnTouchListener onMovingTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return onMovingTouch(event);
        }
    };

    public FloatView(Context context) {
        super(context);
        init();
    }

    public FloatView(@NonNull Context context, @NonNull FloatViewParams params) {
        super(context);
        // Stored before init() because initView reads state, controllerState, width and height
        // from it.
        this.params = params;
        init();
    }

    private void init() {
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        mContext = getContext();
        EventBus.getDefault().register(this);
        floatView = LayoutInflater.from(getContext()).inflate(R.layout.float_view_inner_layout, null);
        contentWrap = floatView.findViewById(R.id.content_wrap);
        expandBtn = floatView.findViewById(R.id.iv_expand_window);
        headIcon = floatView.findViewById(R.id.iv_head_icon);
        controllerBtn = floatView.findViewById(R.id.iv_controller);
        closeBtn = floatView.findViewById(R.id.iv_close_window);
        contentWrap.setOnTouchListener(onMovingTouchListener);
        contentWrap.addOnLayoutChangeListener(onLayoutChangeListener);
        GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, AudioPlayHelper.getInstance(mContext).getSpeakerHeader(), headIcon);
        // Picks the starting form: state 1 shows only the expand button; otherwise controllerState
        // 1 adds the close button with ic_float_play, and 0 hides it and shows ic_float_pause.
        if (params.state == 1) {
            expandBtn.setVisibility(View.VISIBLE);
            closeBtn.setVisibility(View.GONE);
            headIcon.setVisibility(View.GONE);
            controllerBtn.setVisibility(View.GONE);
            contentWrap.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_float_one));
        } else {
            expandBtn.setVisibility(View.GONE);
            headIcon.setVisibility(View.VISIBLE);
            controllerBtn.setVisibility(View.VISIBLE);
            if (params.controllerState == 1) {
                contentWrap.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_float_three));
                closeBtn.setVisibility(View.VISIBLE);
                controllerBtn.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_float_play));
            } else {
                contentWrap.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_float_two));
                closeBtn.setVisibility(View.GONE);
                controllerBtn.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_float_pause));
            }
        }
        // Expanding always goes to the three-width form with the close button and ic_float_play,
        // and sets state 0.
        expandBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("FloatView", "expandBtn.onClick");
                expandBtn.setVisibility(View.GONE);
                closeBtn.setVisibility(View.VISIBLE);
                controllerBtn.setVisibility(View.VISIBLE);
                headIcon.setVisibility(View.VISIBLE);
                controllerBtn.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_float_play));
                params.state = 0;
                updateViewLayoutParams(LastWindowInfo.getInstance().getThreeWidth(), LastWindowInfo.getInstance().getHeight());
                // Example: with left 36, right 1044 and a three width of 420 px, a collapsed x of
                // 876 on a 1080 px screen is past 540, so x becomes 1044 - 420 = 624.
                int xCommon = params.left;
                if (params.x > params.screenWidth * 0.5f) {//如果一阶段位置在右侧，那展开时，位置需要挪动width距离
                    xCommon = params.right - LastWindowInfo.getInstance().getThreeWidth();
                }
                params.x = xCommon;
                contentWrap.layout(xCommon, params.y, LastWindowInfo.getInstance().getThreeWidth() + xCommon, params.y + contentWrap.getHeight());
            }
        });
        int lastViewWidth = params.width;
        int lastViewHeight = params.height;
        updateViewLayoutParams(lastViewWidth, lastViewHeight);
        addView(floatView);
    }

    /**
     * Sets contentWrap's size and copies it into params so updateLayout and getParams see the same
     * numbers; a width matching none of the three widths keeps the current background.
     */
    private void updateViewLayoutParams(int width, int height) {
        if (contentWrap != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentWrap.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            contentWrap.setLayoutParams(layoutParams);
            params.width = width;
            params.height = height;
            if (width == LastWindowInfo.getInstance().getOneWidth()) {
                contentWrap.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_float_one));
            } else if (width == LastWindowInfo.getInstance().getTwoWidth()) {
                contentWrap.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_float_two));
            } else if (width == LastWindowInfo.getInstance().getThreeWidth()) {
                contentWrap.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_float_three));
            }
        }
    }

    /**
     * super.onLayout places contentWrap where its RelativeLayout parent puts it; updateLayout
     * afterwards moves it back to params.x and params.y, so every relayout keeps the dragged
     * position.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.i("FloatView", "onLayout=" + params.x + "  " + params.y);
        updateLayout(params.x, params.y);
    }

    /**
     * With controllerState 0 this reports the two width even when collapsed; otherwise
     * contentWrap's actual width, or the two width before contentWrap exists.
     */
    public int getContentViewWidth() {
        if (params.controllerState == 0) {
            return LastWindowInfo.getInstance().getTwoWidth();
        } else {
            return contentWrap != null ? contentWrap.getWidth() : LastWindowInfo.getInstance().getTwoWidth();
        }
    }

    /**
     * Returns false only on a refused ACTION_DOWN, so the rest of that gesture is not delivered
     * here; accepted gestures keep arriving because every other path returns true.
     */
    private boolean onMovingTouch(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isMoving = false;
                onDownTime = SystemClock.elapsedRealtime();
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY();
                Rect rect = new Rect();
                floatView.getGlobalVisibleRect(rect);
                // Refuses presses outside the inflated view's visible area and, next, any press
                // while x lies outside left to right minus the one width.
                if (!rect.contains((int) xDownInScreen, (int) yDownInScreen)) {
                    return false;
                }
                if (params.x < params.left || params.x > (params.right - LastWindowInfo.getInstance().getOneWidth())) {
                    return false;
                } else {
                    xInScreen = xDownInScreen;
                    yInScreen = yDownInScreen;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                // The move that first leaves the slop only sets isMoving; since the press point is
                // still the original one, the next move applies the whole distance so far.
                if (!isMoving) {
                    isMoving = !isClickedEvent();
                } else {
                    updateViewPosition();
                }
                break;
            case MotionEvent.ACTION_UP:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                long up = SystemClock.elapsedRealtime() - onDownTime;
                if (isClickedEvent() && canClick && !isMoving) {

                    if (up > 10 && up <= 500) {
                        handleClickEvent();
                        // Removing the pending runnable first keeps only one re-enable queued.
                        canClick = false;
                        handler.removeCallbacks(canClickRunnable);
                        handler.postDelayed(canClickRunnable, 1000);
                    }
                } else if (isMoving) {
                    // Snaps a released drag by the widget's centre. Example: screen 1080, right
                    // 1044, width 300 and x 500 give centre 650, past 540, so x becomes 744.
                    int widthCommon = contentWrap.getWidth();
                    int xCommon = params.left;
                    if (params.x + widthCommon * 0.5f > params.screenWidth * 0.5f) {//停留在右边的位置
                        xCommon = params.right - widthCommon;
                    }
                    params.x = xCommon;
                    needCollapse = false;
                    Log.i("FloatView", "update校验ACTION_UP");
                    updateLayout(xCommon, params.y);
                    isMoving = false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Sends the tap to whichever button's visible rectangle holds both the press and the release
     * point, checking controller, then close, then head icon; a tap outside all three does
     * nothing.
     */
    private void handleClickEvent() {
        int endX = (int) xInScreen;
        int endY = (int) yInScreen;
        int startX = (int) xDownInScreen;
        int startY = (int) yDownInScreen;
        Rect rectControl = new Rect();
        controllerBtn.getGlobalVisibleRect(rectControl);
        Rect rectClose = new Rect();
        closeBtn.getGlobalVisibleRect(rectClose);
        Rect rectHeader = new Rect();
        headIcon.getGlobalVisibleRect(rectHeader);
        if (rectControl.contains(endX, endY) && rectControl.contains(startX, startY)) {
            LogUtils.i("点击了控制按钮");
            // A hidden close button means controllerState 0, so this switches to controllerState
            // 1, calls onPause and widens to the three width; the else branch reverses this with
            // onPlay and the two width.
            if (closeBtn.getVisibility() == View.GONE) {
                closeBtn.setVisibility(View.VISIBLE);
                params.controllerState = 1;
                controllerBtn.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_float_play));
                if (listener != null) {
                    listener.onPause();
                }
                updateViewLayoutParams(LastWindowInfo.getInstance().getThreeWidth(), LastWindowInfo.getInstance().getHeight());
            } else {
                closeBtn.setVisibility(View.GONE);
                params.controllerState = 0;
                controllerBtn.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_float_pause));
                if (listener != null) {
                    listener.onPlay();
                }
                updateViewLayoutParams(LastWindowInfo.getInstance().getTwoWidth(), LastWindowInfo.getInstance().getHeight());
            }
            // Example: narrowing from 420 to 300 px with right 1044 moves x from 624 to 744.
            if (params.x > params.screenWidth * 0.5d) {//切换大图后，为了界面贴合，如果位置在右半边，需要反右贴合
                params.x = params.right - params.width;
                updateLayout(params.x, params.y);
            }
        } else if (rectClose.contains(endX, endY) && rectClose.contains(startX, startY)) {
            LogUtils.i("点击了控制按钮==关闭");
            // Close and head taps only reset the saved width (and for close the controllerState),
            // so params read on dismissal describe the two-width form; the visible widget is
            // unchanged.
            params.width = LastWindowInfo.getInstance().getTwoWidth();
            params.controllerState = 0;//关闭后状态重置
            if (listener != null) {
                listener.onClose();
            }
        } else if (rectHeader.contains(endX, endY) && rectHeader.contains(startX, startY)) {
            LogUtils.i("点击了头像");
            params.width = LastWindowInfo.getInstance().getTwoWidth();
            if (listener != null) {
                listener.onHeader();
            }
        }

    }

    /**
     * True when the current point is within the scaled touch slop of the press point on both axes.
     */
    private boolean isClickedEvent() {
        ViewConfiguration configuration = ViewConfiguration.get(mContext);
        int touchSlop = configuration.getScaledTouchSlop();
        return Math.abs(xDownInScreen - xInScreen) <= touchSlop
                && Math.abs(yDownInScreen - yInScreen) <= touchSlop;
    }

    /**
     * Horizontally at least the one width of the widget stays on screen: with one width 204 px,
     * width 420 and screen 1080, left stays between -216 and 876. Vertically the whole widget
     * stays between top and bottom. x may pass params.left here; the release snap brings it back.
     */
    private synchronized void updateViewPosition() {
        int commonX = (int) (xInScreen - xDownInScreen);
        int commonY = (int) (yInScreen - yDownInScreen);
        xDownInScreen = xInScreen;
        yDownInScreen = yInScreen;

        int left = params.x + commonX;//x是单个控件的左边起始点
        int minY = LastWindowInfo.getInstance().getOneWidth();//第一阶段宽度
        if (contentWrap.getWidth() + left < minY) {//左侧不能超出屏幕
            left = minY - contentWrap.getWidth();
        }
        if (left > params.screenWidth - minY) {//右侧不能超出屏幕
            left = params.screenWidth - minY;
        }

        int top = params.y + commonY;//最上面不能低于显示区域
        if (top < params.top) {
            top = params.top;
        }
        if (top > (params.bottom - contentWrap.getHeight())) {//底部不能超出可视区域
            top = params.bottom - contentWrap.getHeight();
        }

        params.x = left;
        params.y = top;
        needCollapse = false;
        updateLayout(left, params.y);
    }

    /**
     * Refreshes width from getContentViewWidth before handing out the shared object that
     * FloatWindowManager saves.
     */
    @Override
    public FloatViewParams getParams() {
        params.width = getContentViewWidth();
        return params;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageCourseSubEntity(CourseSubEntity event) {

    }

    @Override
    public void setFloatViewListener(FloatViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }

    private boolean needCollapse = false;

    /**
     * Does nothing while contentWrap sticks out past either screen edge; a collapse docks at x 0
     * or screenWidth minus the one width, not at left or right. Example: width 420 at x 624 has
     * centre 834, so x becomes 1080 - 204 = 876.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int width = contentWrap.getWidth();
        if (params.x < 0 || (params.x + width) > params.screenWidth) {
            return super.onTouchEvent(event);
        }
        if (closeBtn.getVisibility() == View.VISIBLE) {
            expandBtn.setVisibility(View.VISIBLE);
            controllerBtn.setVisibility(View.GONE);
            closeBtn.setVisibility(View.GONE);
            headIcon.setVisibility(View.GONE);
            updateViewLayoutParams(LastWindowInfo.getInstance().getOneWidth(), LastWindowInfo.getInstance().getHeight());
            int xCommon = 0;
            if (params.x + width * 0.5f > params.screenWidth * 0.5f) {//如果当前浮窗贴合在右边，那么改变宽度压扁，应该是不显示图标，则贴合右侧，不然贴合左侧
                xCommon = params.screenWidth - LastWindowInfo.getInstance().getOneWidth();
            }
            needCollapse = true;
            params.state = 1;
            updateLayout(xCommon, params.y);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Stores the corner in params and lays contentWrap out with params width and height, bypassing
     * its layout params, so onLayout can repeat the same placement.
     */
    private void updateLayout(int x, int y) {
        params.x = x;
        params.y = y;
        contentWrap.layout(x, y, x + params.width, params.y + params.height);
    }

    /**
     * Value 1 sets controllerState 0 and the two width, 2 sets controllerState 1 with the close
     * button and the three width; neither resizes or shows the close button while collapsed. Value
     * 3 only resets the saved width and controllerState; other values change nothing.
     */
    public void changeState(int videoState) {
        if (videoState == 1) {//图片 点击播放，切换到停止状态
            closeBtn.setVisibility(View.GONE);
            params.controllerState = 0;
            controllerBtn.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_float_pause));
            if (params.state != 1) {
                updateViewLayoutParams(LastWindowInfo.getInstance().getTwoWidth(), LastWindowInfo.getInstance().getHeight());
            }
        } else if (videoState == 2) {//暂停 点击暂停播放，切换到播放状态
            if (params.state != 1) {
                closeBtn.setVisibility(View.VISIBLE);
            }
            params.controllerState = 1;
            controllerBtn.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_float_play));
            if (params.state != 1) {
                updateViewLayoutParams(LastWindowInfo.getInstance().getThreeWidth(), LastWindowInfo.getInstance().getHeight());
            }
        } else if (videoState == 3) {
            //下课
            params.width = LastWindowInfo.getInstance().getTwoWidth();
            params.controllerState = 0;
        }
    }
}
