/*
 * Fills four TestView charts with 30 random points each and lets a single SeekBar move all four
 * together through setOffset. Each point is labelled "<chart>-<index>", for example "3-7" for the
 * eighth point of the third chart. Values come from Random.nextInt(100), so they fall in the range
 * 0..99.
 */
package com.soltevio.wanzhongyixin.ui.home;

import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.BaseActivity;
import com.soltevio.wanzhongyixin.widget.TestView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TestActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.view1)
    TestView view1;
    @BindView(R.id.view2)
    TestView view2;
    @BindView(R.id.view3)
    TestView view3;
    @BindView(R.id.view4)
    TestView view4;

    @BindView(R.id.seek_bar)
    SeekBar seekBar;

    @Override
    protected Object getLayout() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView() {
        tvTitle.setText("图表测试");

        List<TestView.ValueData> list1 = new ArrayList<>();
        List<TestView.ValueData> list2 = new ArrayList<>();
        List<TestView.ValueData> list3 = new ArrayList<>();
        List<TestView.ValueData> list4 = new ArrayList<>();

        // The Random has no fixed seed, so every launch draws a different data set.
        Random random = new Random();
        for (int i = 0; i < 30; i++) {
            list1.add(new TestView.ValueData("1-" + i, random.nextInt(100)));
            list2.add(new TestView.ValueData("2-" + i, random.nextInt(100)));
            list3.add(new TestView.ValueData("3-" + i, random.nextInt(100)));
            list4.add(new TestView.ValueData("4-" + i, random.nextInt(100)));
        }

        // The data is set before the seek listener is attached, so the charts already have points
        // by the time an offset can arrive.
        view1.setData(list1);
        view2.setData(list2);
        view3.setData(list3);
        view4.setData(list4);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user move the charts; progress set from code is ignored. All
                // four views get the same offset so they stay aligned.
                if (fromUser) {
                    view1.setOffset(progress);
                    view2.setOffset(progress);
                    view3.setOffset(progress);
                    view4.setOffset(progress);
                }
            }

            // Start and stop of tracking need no action; onProgressChanged does all the work.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * The back icon closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
