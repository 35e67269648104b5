/*
 * Paragraph formatting lives in private Block spans (size, quote, bullet or margin spans that
 * report their Type); getHtml reads them paragraph by paragraph, and setHtml rebuilds them.
 * setHtml renames heading, quote and list tags with a rex prefix so that Html.fromHtml hands them
 * to its tag handler, which records each block's offsets; the spans are applied after trailing
 * newlines are trimmed. Undo keeps up to 100 copies of the text with its spans. The text watcher
 * snapshots before each text change, while span-only commands snapshot for themselves. The
 * restoring flag stops setText or insert from snapshotting twice.
 */
package com.rex.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BulletSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.EditText;

import org.xml.sax.XMLReader;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Stand-in for the rex editor's RichEditor (a WebView editor in the style of wasabeef's): here an
 * EditText whose text carries the formatting as spans. getHtml() writes it as HTML (p, h1-h6,
 * blockquote, ul/ol with li, b, i, img); setHtml() reads that HTML back. Bold and italic apply to
 * the selection (or to what is typed next); headings, quotes and lists apply to the paragraphs of
 * the selection. insertImage puts an image at the cursor, written as an img tag with its url.
 */
public class RichEditor extends EditText {

    public enum Type {
        BOLD, ITALIC, H1, H2, H3, H4, H5, H6, BLOCKQUOTE, UNORDEREDLIST, ORDEREDLIST
    }

    public interface OnDecorationStateListener {
        void onStateChangeListener(String text, List<Type> types);
    }

    private static final float[] HEADING_SIZES = {1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1f};
    private static final int MAX_HISTORY = 100;

    private OnDecorationStateListener decorationStateListener;
    private final Deque<CharSequence> undoStack = new ArrayDeque<>();
    private final Deque<CharSequence> redoStack = new ArrayDeque<>();
    private boolean restoring;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.TOP | Gravity.START);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!restoring) {
                    snapshot();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setPlaceholder(String placeholder) {
        setHint(placeholder);
    }

    /** Minimum height in dp; only re-applied when it changes, as callers set it on every layout. */
    public void setEditorHeight(int heightDp) {
        int px = (int) (heightDp * getResources().getDisplayMetrics().density);
        if (px != getMinHeight()) {
            setMinHeight(px);
        }
    }

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        decorationStateListener = listener;
    }

    // ---------------------------------------------------------------- HTML out

    public String getHtml() {
        Editable text = getText();
        int length = text.length();
        if (length == 0) {
            return "";
        }
        StringBuilder html = new StringBuilder();
        String openList = null;
        int start = 0;
        while (true) {
            int end = TextUtils.indexOf(text, '\n', start);
            if (end < 0) {
                end = length;
            }
            Block block = blockAt(text, start, end);
            Type type = block == null ? null : block.type();
            String list = type == Type.UNORDEREDLIST ? "ul" : type == Type.ORDEREDLIST ? "ol" : null;
            if (!TextUtils.equals(openList, list)) {
                if (openList != null) {
                    html.append("</").append(openList).append('>');
                }
                if (list != null) {
                    html.append('<').append(list).append('>');
                }
                openList = list;
            }
            String tag = list != null ? "li" : type == null ? "p"
                    : type == Type.BLOCKQUOTE ? "blockquote" : type.name().toLowerCase();
            html.append('<').append(tag).append('>');
            appendInline(text, start, end, html);
            html.append("</").append(tag).append('>');
            if (end >= length) {
                break;
            }
            start = end + 1;
        }
        if (openList != null) {
            html.append("</").append(openList).append('>');
        }
        return html.toString();
    }

    private static void appendInline(Spanned text, int start, int end, StringBuilder html) {
        if (start == end) {
            html.append("<br>");
            return;
        }
        boolean bold = false;
        boolean italic = false;
        for (int i = start; i < end; i++) {
            boolean b = hasStyle(text, Typeface.BOLD, i);
            boolean it = hasStyle(text, Typeface.ITALIC, i);
            if (b != bold || it != italic) {
                if (italic) html.append("</i>");
                if (bold) html.append("</b>");
                if (b) html.append("<b>");
                if (it) html.append("<i>");
                bold = b;
                italic = it;
            }
            char c = text.charAt(i);
            ImageSpan[] images = text.getSpans(i, i + 1, ImageSpan.class);
            if (c == '\uFFFC' && images.length > 0) {
                html.append("<img src=\"").append(TextUtils.htmlEncode(String.valueOf(images[0].getSource()))).append("\">");
            } else if (c == '<') {
                html.append("&lt;");
            } else if (c == '>') {
                html.append("&gt;");
            } else if (c == '&') {
                html.append("&amp;");
            } else {
                html.append(c);
            }
        }
        if (italic) html.append("</i>");
        if (bold) html.append("</b>");
    }

    private static boolean hasStyle(Spanned text, int style, int index) {
        for (StyleSpan span : text.getSpans(index, index + 1, StyleSpan.class)) {
            int s = span.getStyle();
            if ((s == style || s == Typeface.BOLD_ITALIC)
                    && text.getSpanStart(span) <= index && text.getSpanEnd(span) > index) {
                return true;
            }
        }
        return false;
    }

    private static Block blockAt(Spanned text, int start, int end) {
        for (Block block : text.getSpans(start, end, Block.class)) {
            int s = text.getSpanStart(block);
            int e = text.getSpanEnd(block);
            if (s <= start && (e > start || (e == start && start == end))) {
                return block;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- HTML in

    public void setHtml(String html) {
        final List<Object[]> marks = new ArrayList<>();
        final Deque<Object[]> open = new ArrayDeque<>();
        final Deque<Type> lists = new ArrayDeque<>();
        String source = html == null ? "" : html.replaceAll(
                "(?i)<(/?)(h[1-6]|blockquote|ul|ol|li)(\\s[^>]*)?>", "<$1rex$2>");
        Spanned spanned = Html.fromHtml(source, Html.FROM_HTML_MODE_COMPACT,
                src -> loadImage(getContext(), src), new Html.TagHandler() {
                    @Override
                    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                        if (!tag.startsWith("rex")) {
                            return;
                        }
                        String name = tag.substring(3);
                        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                            output.append('\n');
                        }
                        if (name.equals("ul") || name.equals("ol")) {
                            if (opening) {
                                lists.push(name.equals("ol") ? Type.ORDEREDLIST : Type.UNORDEREDLIST);
                            } else if (!lists.isEmpty()) {
                                lists.pop();
                            }
                        } else if (opening) {
                            Type type = name.equals("blockquote") ? Type.BLOCKQUOTE
                                    : name.equals("li") ? (lists.isEmpty() ? Type.UNORDEREDLIST : lists.peek())
                                    : Type.valueOf(name.toUpperCase());
                            open.push(new Object[]{type, output.length()});
                        } else if (!open.isEmpty()) {
                            Object[] mark = open.pop();
                            marks.add(new Object[]{mark[0], mark[1], output.length()});
                        }
                    }
                });
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
            text.delete(text.length() - 1, text.length());
        }
        for (Object[] mark : marks) {
            int end = Math.min((Integer) mark[2], text.length());
            int start = Math.min((Integer) mark[1], end);
            if (end > 0 && text.charAt(end - 1) == '\n' && end > start) {
                end--;
            }
            text.setSpan(newBlock((Type) mark[0]), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // Loaded content starts a fresh history.
        restoring = true;
        setText(text);
        restoring = false;
        undoStack.clear();
        redoStack.clear();
        setSelection(getText().length());
    }

    static Drawable loadImage(Context context, String source) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels * 4 / 5;
        Drawable drawable = null;
        if (source != null && new File(source).isFile()) {
            Bitmap bitmap = BitmapFactory.decodeFile(source);
            if (bitmap != null) {
                drawable = new BitmapDrawable(context.getResources(), bitmap);
                int height = bitmap.getWidth() > 0 ? width * bitmap.getHeight() / bitmap.getWidth() : width / 2;
                drawable.setBounds(0, 0, width, height);
            }
        }
        if (drawable == null) {
            drawable = new ColorDrawable(0xffeeeeee);
            drawable.setBounds(0, 0, width, width / 2);
        }
        return drawable;
    }

    // ---------------------------------------------------------------- images

    public void insertImage(String url, String alt, String style) {
        snapshot();
        Editable text = getText();
        int pos = getSelectionEnd() < 0 ? text.length() : getSelectionEnd();
        SpannableStringBuilder image = new SpannableStringBuilder("\uFFFC");
        image.setSpan(new ImageSpan(loadImage(getContext(), url), url), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        restoring = true;
        text.insert(pos, image);
        restoring = false;
        setSelection(pos + 1);
        notifyState();
    }

    // ---------------------------------------------------------------- inline styles

    public void setBold() {
        toggleStyle(Typeface.BOLD);
    }

    public void setItalic() {
        toggleStyle(Typeface.ITALIC);
    }

    private void toggleStyle(int style) {
        snapshot();
        Editable text = getText();
        int s = Math.max(0, getSelectionStart());
        int e = Math.max(s, getSelectionEnd());
        if (s == e) {
            // A second tap before typing drops the pending style again.
            for (StyleSpan span : text.getSpans(s, s, StyleSpan.class)) {
                if (span.getStyle() == style && text.getSpanStart(span) == s && text.getSpanEnd(span) == s) {
                    text.removeSpan(span);
                    notifyState();
                    return;
                }
            }
        }
        boolean styled = s == e ? (s > 0 && hasStyle(text, style, s - 1)) : isStyled(text, style, s, e);
        if (styled) {
            for (StyleSpan span : text.getSpans(s == e ? s - 1 : s, e, StyleSpan.class)) {
                if (span.getStyle() != style) {
                    continue;
                }
                int st = text.getSpanStart(span);
                int en = text.getSpanEnd(span);
                text.removeSpan(span);
                if (st < s) {
                    text.setSpan(new StyleSpan(style), st, s, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (en > e) {
                    text.setSpan(new StyleSpan(style), e, en, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        } else {
            // Zero length at the cursor: what is typed next takes the style.
            text.setSpan(new StyleSpan(style), s, e, s == e ? Spanned.SPAN_INCLUSIVE_INCLUSIVE : Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        notifyState();
    }

    private static boolean isStyled(Spanned text, int style, int start, int end) {
        for (int i = start; i < end; i++) {
            if (!hasStyle(text, style, i)) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- paragraph styles

    public void setHeading(int heading) {
        setBlock(Type.valueOf("H" + Math.max(1, Math.min(6, heading))));
    }

    public void setBlockquote() {
        setBlock(Type.BLOCKQUOTE);
    }

    /** Toggles an unordered list (an ordered one becomes unordered). */
    public void setBullets() {
        setBlock(currentBlockType() == Type.UNORDEREDLIST ? null : Type.UNORDEREDLIST);
    }

    /** Toggles an ordered list (an unordered one becomes ordered). */
    public void setNumbers() {
        setBlock(currentBlockType() == Type.ORDEREDLIST ? null : Type.ORDEREDLIST);
    }

    /** Clears a heading or a quote from the current paragraphs. */
    public void removeMyStyle() {
        Type type = currentBlockType();
        if (type != null && type != Type.UNORDEREDLIST && type != Type.ORDEREDLIST) {
            setBlock(null);
        }
    }

    private Type currentBlockType() {
        Editable text = getText();
        int s = Math.max(0, getSelectionStart());
        int start = TextUtils.lastIndexOf(text, '\n', s - 1) + 1;
        int end = TextUtils.indexOf(text, '\n', s);
        Block block = blockAt(text, start, end < 0 ? text.length() : end);
        return block == null ? null : block.type();
    }

    private void setBlock(Type type) {
        snapshot();
        Editable text = getText();
        int s = Math.max(0, getSelectionStart());
        int e = Math.max(s, getSelectionEnd());
        int start = TextUtils.lastIndexOf(text, '\n', s - 1) + 1;
        int end = TextUtils.indexOf(text, '\n', e);
        if (end < 0) {
            end = text.length();
        }
        for (Block block : text.getSpans(start, end, Block.class)) {
            int bs = text.getSpanStart(block);
            int be = text.getSpanEnd(block);
            text.removeSpan(block);
            // Paragraphs of the old block outside the selection keep their style.
            if (bs < start - 1) {
                text.setSpan(newBlock(block.type()), bs, start - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            if (be > end + 1) {
                text.setSpan(newBlock(block.type()), end + 1, be, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        if (type != null) {
            text.setSpan(newBlock(type), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        notifyState();
    }

    private static Object newBlock(Type type) {
        switch (type) {
            case BLOCKQUOTE:
                return new QuoteBlock();
            case UNORDEREDLIST:
                return new BulletBlock();
            case ORDEREDLIST:
                return new NumberBlock();
            default:
                return new HeadingBlock(type);
        }
    }

    private interface Block {
        Type type();
    }

    private static class HeadingBlock extends RelativeSizeSpan implements Block {
        private final Type type;

        HeadingBlock(Type type) {
            super(HEADING_SIZES[type.ordinal() - Type.H1.ordinal()]);
            this.type = type;
        }

        @Override
        public Type type() {
            return type;
        }
    }

    private static class QuoteBlock extends QuoteSpan implements Block {
        @Override
        public Type type() {
            return Type.BLOCKQUOTE;
        }
    }

    private static class BulletBlock extends BulletSpan implements Block {
        BulletBlock() {
            super(20);
        }

        @Override
        public Type type() {
            return Type.UNORDEREDLIST;
        }
    }

    private static class NumberBlock extends LeadingMarginSpan.Standard implements Block {
        NumberBlock() {
            super(40);
        }

        @Override
        public Type type() {
            return Type.ORDEREDLIST;
        }
    }

    // ---------------------------------------------------------------- state, undo, redo

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        notifyState();
    }

    private void notifyState() {
        if (decorationStateListener == null) {
            return;
        }
        Editable text = getText();
        List<Type> types = new ArrayList<>();
        int s = Math.max(0, getSelectionStart());
        if (s > 0 && hasStyle(text, Typeface.BOLD, s - 1)) {
            types.add(Type.BOLD);
        }
        if (s > 0 && hasStyle(text, Typeface.ITALIC, s - 1)) {
            types.add(Type.ITALIC);
        }
        Type block = currentBlockType();
        if (block != null) {
            types.add(block);
        }
        decorationStateListener.onStateChangeListener(TextUtils.join(",", types), types);
    }

    private void snapshot() {
        if (undoStack.size() >= MAX_HISTORY) {
            undoStack.removeLast();
        }
        undoStack.push(new SpannableStringBuilder(getText()));
        redoStack.clear();
    }

    public void undo() {
        if (!undoStack.isEmpty()) {
            redoStack.push(new SpannableStringBuilder(getText()));
            restore(undoStack.pop());
        }
    }

    public void redo() {
        if (!redoStack.isEmpty()) {
            undoStack.push(new SpannableStringBuilder(getText()));
            restore(redoStack.pop());
        }
    }

    private void restore(CharSequence text) {
        restoring = true;
        setText(text);
        restoring = false;
        setSelection(getText().length());
        notifyState();
    }
}
