/*
 * A bottom-anchored, full-width dialog lists text choices in a RecyclerView, with a cancel button.
 * Constructors build SingleChooseModel items from a string array or take models directly. setData
 * stores a non-empty list, or an empty one for null or empty input. onCreate passes the data, the
 * listener and the dialog itself to SingleChooseAdapter. show(int) can resize the window after it
 * opens.
 */
package com.soltevio.wanzhongyixin.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.dialog.adapter.SingleChooseAdapter;
import com.soltevio.wanzhongyixin.dialog.data.SingleChooseModel;
import com.soltevio.wanzhongyixin.dialog.listener.SingleChooseListener;

import java.util.ArrayList;
import java.util.List;

public class BottomSingleChooseDialog extends AlertDialog {

    private Context mContext;
    private List<SingleChooseModel> mData;
    private SingleChooseListener mListener;

    /**
     * Leaves mData null, so setData should be called before showing.
     */
    public BottomSingleChooseDialog(@NonNull Context context) {
        super(context, R.style.bottom_dialog);
        this.mContext = context;
    }

    /**
     * Each string becomes a model with only its show value set, in array order. A null or empty
     * array gives an empty list.
     */
    public BottomSingleChooseDialog(@NonNull Context context, String[] stringData, SingleChooseListener chooseListener) {
        super(context, R.style.bottom_dialog);
        this.mContext = context;
        setListener(chooseListener);
        if (stringData != null && stringData.length > 0) {
            List<SingleChooseModel> listData = new ArrayList<>();
            for (int i = 0; i < stringData.length; i++) {
                SingleChooseModel model = new SingleChooseModel();
                model.setShowValue(stringData[i]);
                listData.add(model);
            }
            setData(listData);
        } else {
            this.mData = new ArrayList<>();
        }
    }

    public BottomSingleChooseDialog(@NonNull Context context, List<SingleChooseModel> data, SingleChooseListener chooseListener) {
        super(context, R.style.bottom_dialog);
        this.mContext = context;
        setData(data);
        setListener(chooseListener);
    }

    public void setListener(SingleChooseListener listener) {
        this.mListener = listener;
    }

    /**
     * The caller's list itself is stored, so later changes to it reach the adapter.
     */
    public void setData(List<SingleChooseModel> data) {
        if (data != null && data.size() > 0) {
            this.mData = data;
        } else {
            this.mData = new ArrayList<>();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_single_choose_list);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        // The window spans the full screen width with wrapped height. Clearing the background lets
        // the layout's own background show.
        window.setLayout(ScreenUtils.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(null);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        SingleChooseAdapter adapter = new SingleChooseAdapter(mContext, this, mData, mListener);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    /**
     * show() comes first because onCreate, which sets the layout, runs inside it. A height above 0
     * then replaces wrap content; 0 or less keeps it.
     */
    public void show(int height) {
        show();
        if (height > 0) {
            Window window = getWindow();
            window.setLayout(ScreenUtils.getScreenWidth(), height);
        }
    }
}
