/*
 * Static entry points that build, wire and show each of the app's dialogs in one call. Each method
 * makes a fresh dialog every time, attaches the caller's listener or callback and shows it at
 * once; nothing is kept between calls. Most hand off to the app's own dialog classes, while the
 * share panel is built here from a layout inside a Material bottom sheet.
 */
package com.soltevio.wanzhongyixin.helper;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.dialog.ALinAlertDialog;
import com.soltevio.wanzhongyixin.dialog.ALinDeleteBubbleDialog;
import com.soltevio.wanzhongyixin.dialog.CenterSingleChooseDialog;
import com.soltevio.wanzhongyixin.dialog.ChooseSymptomLevelDialog;
import com.soltevio.wanzhongyixin.dialog.DeleteSureDialog;
import com.soltevio.wanzhongyixin.dialog.IPayMethodCallback;
import com.soltevio.wanzhongyixin.dialog.IShareChannelCallback;
import com.soltevio.wanzhongyixin.dialog.PayMethodDialog;
import com.soltevio.wanzhongyixin.dialog.ShareChannel;
import com.soltevio.wanzhongyixin.dialog.bubble.Position;
import com.soltevio.wanzhongyixin.dialog.data.SingleChooseModel;
import com.soltevio.wanzhongyixin.dialog.listener.ChooseSymptomLevelListener;
import com.soltevio.wanzhongyixin.dialog.listener.DeleteSureDialogListener;
import com.soltevio.wanzhongyixin.dialog.listener.SingleChooseListener;

import java.util.List;

/**
 * Shows the app's dialogs in one call each.
 */
public class DialogHelper {

    /**
     * 删除确认
     */
    public static void showDeleteDialog(Context context, String message, DeleteSureDialogListener listener) {
        // The listener is attached before show, so it is in place before the user can press
        // anything.
        DeleteSureDialog dialog = new DeleteSureDialog(context, message);
        dialog.setListener(listener);
        dialog.show();
    }

    /**
     * 居中单选，回调选中的位置
     */
    public static void showCenterDialog(Context context, String[] items, final CenterSingleChooseCallback callback) {
        // Wraps the int-only callback in a SingleChooseListener, so callers that only need the
        // chosen row never handle models.
        new CenterSingleChooseDialog(context, items, new SingleChooseListener<SingleChooseModel>() {
            @Override
            public void onSelect(int position, SingleChooseModel model) {
                // Only the position is passed on and the model is dropped; for items
                // {"A","B","C"}, tapping B gives 1.
                callback.callback(position);
            }
        }).show();
    }

    /**
     * Overload for model lists: the listener is passed through raw and receives both the position
     * and the model.
     */
    public static void showCenterDialog(Context context, List<SingleChooseModel> items, SingleChooseListener listener) {
        new CenterSingleChooseDialog(context, items, listener).show();
    }

    /**
     * 提示框：确定 / 取消
     */
    public static void showAlertDialog(Context context, String message, ALinAlertDialog.ALinAlertDialogClickListener listener) {
        // Title and both button texts are fixed here, so every caller gets the same confirm and
        // cancel prompt; only the message and listener vary.
        new ALinAlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveText("确定")
                .setNegativeText("取消")
                .setClickListener(listener)
                .build()
                .show();
    }

    /**
     * 选择支付方式
     */
    public static void showPayMethodDialog(Activity activity, IPayMethodCallback callback) {
        PayMethodDialog dialog = new PayMethodDialog(activity);
        dialog.setPayMethodCallback(callback);
        dialog.show();
    }

    /**
     * 分享面板：QQ、微信、朋友圈、微博
     */
    public static void showSharePannel(Activity activity, final IShareChannelCallback callback) {
        // Final so the click lambdas below can dismiss it.
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.uia_dialog_share, null);
        // ids and ShareChannel.values() are paired by index, ids[i] with channels[i], so the
        // enum's declaration order must match this array, and the enum needs at least four
        // constants or channels[i] throws.
        int[] ids = {R.id.tv_share_qq, R.id.tv_share_wx, R.id.tv_share_circle, R.id.tv_share_sina};
        final ShareChannel[] channels = ShareChannel.values();
        for (int i = 0; i < ids.length; i++) {
            final ShareChannel channel = channels[i];
            // Dismisses before calling back, so the sheet closes whatever the callback does; with
            // a null callback a tap only closes the sheet.
            view.findViewById(ids[i]).setOnClickListener(v -> {
                dialog.dismiss();
                if (callback != null) {
                    callback.onChooseShareChannel(channel);
                }
            });
        }
        // Cancel only dismisses; no callback is made.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 选择症状程度
     */
    public static void showSymptomLevelDialog(Context context, int level, ChooseSymptomLevelListener listener) {
        new ChooseSymptomLevelDialog(context, level, listener).show();
    }

    /**
     * 右上角“删除”气泡，显示在anchor下方
     */
    public static void showTopRightDeleteDialog(Activity activity, View anchor, ALinDeleteBubbleDialog.OnDeleteListener listener) {
        // Every delete bubble gets the same fixed anchor offsets, bottom position and pointer size
        // and offset, so all of them look alike; only the anchor and the listener vary.
        new ALinDeleteBubbleDialog.Builder(activity)
                .setAnchorView(anchor, 100, -25)
                .setPosition(Position.BOTTOM)
                .setLookLength(30)
                .setLookWidth(40)
                .setLookOffset(0.85f)
                .onDelete(listener)
                .build()
                .show();
    }
}
