/*
 * Holds a block of text with two label strings and a line count, shaped like the sample above;
 * accessors only store and return them.
 */
package com.soltevio.wanzhongyixin.entity;

public class ReportExpandText {

    /**
     * text : 这是文字这是文字这是文字这是文字这是文字这是文字这是文字这是文字这是文字这是文字这是文字这是文字这是文字这是文字这是文字这是文字这是文字这是文字这是文字
     * expandText : 收起文字
     * shrinkText : 查看全部
     * showLine : 4
     */

    private String text;
    private String expandText;
    private String shrinkText;
    /**
     * showLine is a line count, 4 in the sample; as a primitive int it reads 0 when unset, and no
     * range is checked here.
     */
    private int showLine;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getExpandText() {
        return expandText;
    }

    public void setExpandText(String expandText) {
        this.expandText = expandText;
    }

    public String getShrinkText() {
        return shrinkText;
    }

    public void setShrinkText(String shrinkText) {
        this.shrinkText = shrinkText;
    }

    public int getShowLine() {
        return showLine;
    }

    public void setShowLine(int showLine) {
        this.showLine = showLine;
    }
}
