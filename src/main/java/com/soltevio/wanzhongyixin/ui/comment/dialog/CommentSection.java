package com.soltevio.wanzhongyixin.ui.comment.dialog;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.soltevio.wanzhongyixin.entity.CommentEntity;

/**
 * A row of the sectioned comment list: a header text, or a comment.
 */
public class CommentSection extends SectionEntity<CommentEntity> {

    public CommentSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public CommentSection(CommentEntity t) {
        super(t);
    }
}
