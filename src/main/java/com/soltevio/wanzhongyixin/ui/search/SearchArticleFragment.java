/*
 * Fragment that inflates the frag_search_article layout and does no further setup; no search
 * handling is attached to it.
 */
package com.soltevio.wanzhongyixin.ui.search;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.BaseFragment;

public class SearchArticleFragment extends BaseFragment {

    @Override
    protected Object getLayout() {
        return R.layout.frag_search_article;
    }

    @Override
    protected void initView() {

    }
}
