/*
 * A bottom, full-width dialog shows four radio buttons for symptom levels, with the current level
 * pre-checked. Picking any button reports its index through ChooseSymptomLevelListener and
 * dismisses the dialog; cancel only dismisses it.
 */
package com.soltevio.wanzhongyixin.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ScreenUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.dialog.listener.ChooseSymptomLevelListener;

public class ChooseSymptomLevelDialog extends AlertDialog {

    private Context mContext;
    private ChooseSymptomLevelListener mListener;
    /**
     * Indexes ids, so it must be 0–3 or the check in onCreate throws.
     */
    private int level = 0;
    /**
     * Array position is the level: index 0 is level 0 up to index 3 for level 3.
     */
    private int[] ids = new int[]{R.id.rb_symptom_disappear, R.id.rb_symptom_mild, R.id.rb_symptom_apparent, R.id.rb_symptom_severe};

    public ChooseSymptomLevelDialog(@NonNull Context context) {
        super(context, R.style.bottom_dialog);
        this.mContext = context;
    }

    /**
     * @param level 0 消失；1 轻；2 很明显；3 严重
     */
    public ChooseSymptomLevelDialog(@NonNull Context context, int level, ChooseSymptomLevelListener chooseListener) {
        super(context, R.style.bottom_dialog);
        this.mContext = context;
        this.level = level;
        setListener(chooseListener);
    }

    public void setListener(ChooseSymptomLevelListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_symptom_data);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        window.setLayout(ScreenUtils.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(null);
        RadioGroup radioGroup = findViewById(R.id.radio_group);
        // Checked before the change listener is set, so the initial selection does not report or
        // dismiss.
        radioGroup.check(ids[level]);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (mListener != null) {
                    // Starts from the current level and replaces it with the index of the checked
                    // id. If the id is not in ids, the old level is reported.
                    int level = ChooseSymptomLevelDialog.this.level;
                    int len = ids.length;
                    for (int j = 0; j < len; j++) {
                        int anInt = ids[j];
                        if (anInt == i) {
                            level = j;
                            break;
                        }
                    }
                    mListener.onSelect(level);
                }
                // Dismisses even when no listener is set.
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
