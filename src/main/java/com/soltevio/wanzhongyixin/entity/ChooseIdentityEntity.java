/*
 * One selectable option whose title and description are fixed at construction, while only checked
 * can change afterwards.
 */
package com.soltevio.wanzhongyixin.entity;

/**
 * One identity choice on the identity screen.
 */
public class ChooseIdentityEntity {

    private boolean checked;
    private String title;
    private String description;

    public ChooseIdentityEntity(boolean checked, String title, String description) {
        this.checked = checked;
        this.title = title;
        this.description = description;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The only setter, so the selection mark is the only state of an entry that changes after it
     * is built.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
