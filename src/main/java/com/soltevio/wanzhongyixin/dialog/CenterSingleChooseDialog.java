/*
 * A centered dialog at 65% of the screen width lists text choices in a RecyclerView with no cancel
 * button. It uses the same bottom_dialog style as the bottom variant. Data comes from constructors
 * or either setData overload, and null or empty input becomes an empty list. onCreate hands the
 * data, the listener and the dialog to SingleChooseAdapter.
 */
package com.soltevio.wanzhongyixin.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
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

public class CenterSingleChooseDialog extends AlertDialog {

    private Context mContext;
    private List<SingleChooseModel> mData;
    private SingleChooseListener mListener;

    /**
     * Leaves mData null until a setData overload is called, which must happen before showing.
     */
    public CenterSingleChooseDialog(@NonNull Context context) {
        super(context, R.style.bottom_dialog);
        this.mContext = context;
    }

    public CenterSingleChooseDialog(@NonNull Context context, String[] stringData, SingleChooseListener chooseListener) {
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

    public CenterSingleChooseDialog(@NonNull Context context, List<SingleChooseModel> data, SingleChooseListener chooseListener) {
        super(context, R.style.bottom_dialog);
        this.mContext = context;
        setData(data);
        setListener(chooseListener);
    }

    public void setListener(SingleChooseListener listener) {
        this.mListener = listener;
    }

    /**
     * The caller's list is stored as is; null or empty gives a new empty list.
     */
    public void setData(List<SingleChooseModel> data) {
        if (data != null && data.size() > 0) {
            this.mData = data;
        } else {
            this.mData = new ArrayList<>();
        }
    }

    /**
     * Converts each string to a model holding only its show value, keeping order, then stores the
     * list through setData(List).
     */
    public void setData(String[] stringData) {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_center_single_choose_list);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        // 65% of the screen width, cast down. Example: 1080 px gives 702 px.
        window.setLayout((int) (ScreenUtils.getScreenWidth() * 0.65), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(null);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        SingleChooseAdapter adapter = new SingleChooseAdapter(mContext, this, mData, mListener);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Runs show() first so onCreate has applied the layout. A height above 0 then sets that height
     * with the width at the full screen width; 0 or less leaves the window as created.
     */
    public void show(int height) {
        show();
        if (height > 0) {
            Window window = getWindow();
            window.setLayout(ScreenUtils.getScreenWidth(), height);
        }
    }
}
