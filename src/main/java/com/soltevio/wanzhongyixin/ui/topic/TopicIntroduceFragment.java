/*
 * Displays a topic's introduction text. The text is pushed in through setData instead of being
 * loaded here, because loadData is empty.
 */
package com.soltevio.wanzhongyixin.ui.topic;

import android.widget.TextView;

import butterknife.BindView;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.LazyFragment;
import com.soltevio.wanzhongyixin.helper.CommonHelper;

public class TopicIntroduceFragment extends LazyFragment {
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Keeps the last text given to setData so that initView can show it when setData ran before
     * the view was bound.
     */
    private String content = "";

    @Override
    protected void loadData() {

    }

    @Override
    protected Object getLayout() {
        return R.layout.frag_topic_introduce;
    }

    @Override
    protected void initView() {
        if (CommonHelper.isNotEmpty(content)) {
            tvContent.setText(content);
        }
    }

    public void setData(String content) {
        this.content = content;
        // Before binding, tvContent is null and the text waits in content for initView.
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }
}
