/*
 * Bundles an article's id, title, editor HTML, its plain-text form, a draft-or-publish type and
 * topic ids, ready to be saved in one step.
 */
package com.soltevio.wanzhongyixin.entity;

import java.util.List;

/**
 * An article being saved or published.
 */
public class EditArticleEntity {

    /**
     * May stay null; the class itself does not tell a new article from an existing one.
     */
    private String id;
    private String title;
    /**
     * HTML from the editor.
     */
    private String content;
    /**
     * Plain text of the content.
     */
    private String mainContent;
    /**
     * 0 draft, 1 publish.
     */
    private int type;
    /**
     * Kept by reference and null until set; the class does not copy or check the ids.
     */
    private List<String> topicIds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMainContent() {
        return mainContent;
    }

    public void setMainContent(String mainContent) {
        this.mainContent = mainContent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getTopicIds() {
        return topicIds;
    }

    public void setTopicIds(List<String> topicIds) {
        this.topicIds = topicIds;
    }
}
