package com.rex.editor.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the rex editor's RichReador (a read-only WebView): a TextView that shows the HTML
 * through Html.fromHtml. Images show the local file when the src is one, else a grey box.
 */
public class RichReador extends TextView {

    public RichReador(Context context) {
        super(context);
    }

    public RichReador(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichReador(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHtml(String html) {
        setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_COMPACT,
                source -> RichEditor.loadImage(getContext(), source), null));
    }
}
