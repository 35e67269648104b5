/*
 * The view contract for the draft-article list and its delete action.
 */
package com.soltevio.wanzhongyixin.ui.person.mycreate;

import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.entity.ArticleEntity;

import java.util.List;

public interface IMyDraftView extends IBaseView {
    /**
     * The flag is true when the records are the first page.
     */
    void getListSuccess(List<ArticleEntity> records, boolean b);

    void getListError(String msg, boolean b);

    /**
     * Called after the server has deleted the item at this position.
     */
    void delete(int position);
}
