package com.soltevio.wanzhongyixin.entity;

/**
 * The article summary held as JSON in a followed dynamic's targetDesc.
 */
public class FollowArticleData {

    private String title;
    private String mainContent;
    /**
     * The author's user id.
     */
    private String createBy;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMainContent() {
        return mainContent;
    }

    public void setMainContent(String mainContent) {
        this.mainContent = mainContent;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }
}
