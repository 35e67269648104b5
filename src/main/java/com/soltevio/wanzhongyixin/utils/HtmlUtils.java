/*
 * Turns HTML into plain text through Html.fromHtml and then tidies the result.
 */
package com.soltevio.wanzhongyixin.utils;

import android.text.Html;
import android.text.TextUtils;

public final class HtmlUtils {

    private HtmlUtils() {
    }

    /**
     * 去掉html标签，得到纯文本
     */
    public static String getTextFromHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        // Object replacement characters, which mark embedded objects such as images, become spaces
        // before the ends are trimmed.
        return Html.fromHtml(html).toString().replace('\uFFFC', ' ').trim();
    }
}
