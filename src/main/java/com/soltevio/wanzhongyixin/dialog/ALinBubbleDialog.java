/*
 * Reuses the parent's bubble dialog and swaps its delete content for a vertical list built from an
 * ALinDialogAdapter. After the parent's onCreate inflates the bubble, the code walks up from
 * tv_delete to the child directly under the BubbleLayout, removes it, and adds one inflated,
 * bound, clickable view per adapter item. Each Builder override calls the parent setter and
 * returns this subclass type, so adapter(...) can still be chained after the inherited setters.
 */
package com.soltevio.wanzhongyixin.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.FloatRange;
import androidx.annotation.StyleRes;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.dialog.adapter.ALinDialogAdapter;
import com.soltevio.wanzhongyixin.dialog.adapter.ViewHolder;
import com.soltevio.wanzhongyixin.dialog.bubble.BubbleLayout;
import com.soltevio.wanzhongyixin.dialog.bubble.Position;

/**
 * ALinDeleteBubbleDialog with a list of items from an ALinDialogAdapter in place of the single
 * delete item. Bubble, arrow and placement are the parent's; the Builder adds adapter(...) and
 * keeps its chain typed to this class.
 */
public class ALinBubbleDialog extends ALinDeleteBubbleDialog {
    /**
     * Can be null when adapter(...) was never called; onCreate then adds an empty list.
     */
    private final ALinDialogAdapter adapter;

    protected ALinBubbleDialog(Context context, Builder builder) {
        super(context, builder);
        this.adapter = builder.adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 用列表替换父类的“删除”内容
        View content = findViewById(R.id.tv_delete);
        // Climbs from tv_delete until its parent is the BubbleLayout, so the whole delete subtree
        // is removed, not just the text view.
        while (!(content.getParent() instanceof BubbleLayout)) {
            content = (View) content.getParent();
        }
        BubbleLayout bubbleLayout = (BubbleLayout) content.getParent();
        bubbleLayout.removeView(content);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // A null adapter gives a count of 0, which leaves only an empty list inside the bubble.
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            // Inflating against the list with attachToRoot false resolves the item's layout params
            // for a LinearLayout. The item is then attached explicitly by addView below.
            View item = LayoutInflater.from(getContext()).inflate(adapter.getLayoutID(i), list, false);
            adapter.onBindView(new ViewHolder(item), i);
            // The click passes the item's index to the adapter. Nothing here dismisses the dialog,
            // so closing it is left to the adapter.
            item.setOnClickListener(v -> adapter.onItemClick(v, position));
            list.addView(item);
        }
        bubbleLayout.addView(list);
    }

    public static class Builder extends ALinDeleteBubbleDialog.Builder {
        /**
         * Kept for build(), which passes it to this class's constructor.
         */
        private final Context context;
        private ALinDialogAdapter adapter;

        public Builder(Context context) {
            super(context);
            this.context = context;
        }

        public Builder adapter(ALinDialogAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        /**
         * Like the other overrides below, this only narrows the return type to this Builder and
         * delegates unchanged.
         */
        @Override
        public Builder style(@StyleRes int styleRes) {
            super.style(styleRes);
            return this;
        }

        @Override
        public Builder setAnchorView(View clickView, int offsetX, int offsetY) {
            super.setAnchorView(clickView, offsetX, offsetY);
            return this;
        }

        @Override
        public Builder setPosition(Position position) {
            super.setPosition(position);
            return this;
        }

        @Override
        public Builder setLookLength(int lookLength) {
            super.setLookLength(lookLength);
            return this;
        }

        @Override
        public Builder setLookWidth(int lookWidth) {
            super.setLookWidth(lookWidth);
            return this;
        }

        @Override
        public Builder setLookOffset(@FloatRange(from = 0, to = 1) float lookOffset) {
            super.setLookOffset(lookOffset);
            return this;
        }

        /**
         * Returns the subclass, so the adapter stored on this builder reaches the dialog.
         */
        @Override
        public ALinBubbleDialog build() {
            return new ALinBubbleDialog(context, this);
        }
    }
}
