/*
 * A FrameLayout that inflates a named layout and fills its inner LinearLayout with one tappable
 * TextView per string, each followed by a 1dp gray divider. Taps report the row's position through
 * the public listener field, which owners may set after the rows are built. The container is
 * looked up in onFinishInflate, and setItems depends on that lookup having run.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.union.game.sdk.common.util.DimenUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;

import java.util.List;

public class AlertItemsLayout extends FrameLayout {
    private LinearLayout itemsContainer;
    public ItemSelectListener listener;
    private Context context;

    public AlertItemsLayout(@NonNull Context context) {
        this(context, null);
    }

    public AlertItemsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlertItemsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The layout id is resolved by name at runtime. Its children are attached directly to this
        // view, so the container lookup can later find them.
        int layoutId = ResourceUtils.getLayoutByName(getLayoutName());
        LayoutInflater.from(context).inflate(layoutId, this, true);
    }

    private void bindViews() {
        itemsContainer = findViewById(ResourceUtils.getIdByName("alert_items_linear_layout"));
    }

    /**
     * Rows are appended to whatever the container already holds, so calling this twice gives two
     * sets. Example: three names give six children in the order text, line, text, line, text,
     * line. An empty list adds nothing.
     */
    public void setItems(List<String> items) {
        for (int i = 0; i < items.size(); i++) {
            String item = items.get(i);
            TextView textView = new TextView(context);
            textView.setTextSize(20);
            textView.setTextColor(Color.BLUE);
            textView.setText(item);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DimenUtils.dp2px(50));
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(params);
            // A final copy of i is kept so each row reports its own position; for example, the
            // third row reports 2.
            final int index = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The field is read at click time, so a listener set after the rows were built
                    // is still called, as AlertDialog does. The local copy keeps the null check
                    // and the call on the same reference.
                    ItemSelectListener listenerCopy = listener;
                    if (listenerCopy != null) {
                        listenerCopy.onItemSelected(index);
                    }
                }
            });
            itemsContainer.addView(textView);

            View grayLine = new View(context);
            grayLine.setBackgroundColor(Color.GRAY);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DimenUtils.dp2px(1));
            grayLine.setLayoutParams(lineParams);
            itemsContainer.addView(grayLine);
        }
    }

    private String getLayoutName() {
        return "lg_alert_items_layout";
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        prepare();
        bindViews();
    }

    private void prepare() {
    }
}
