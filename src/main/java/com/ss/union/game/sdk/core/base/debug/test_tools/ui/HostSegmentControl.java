/*
 * A three-button segmented selector. Index 0, 1 and 2 map to the product, sandbox and BOE buttons,
 * and each select helper marks one button selected and clears the other two. A tap is turned into
 * an index, applied through selectIndex and reported to the listener. selectIndex on its own only
 * updates the buttons, so an owner can set the initial choice without a callback. The buttons are
 * bound in onFinishInflate, so the selection methods need inflation to have finished.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.common.util.ResourceUtils;

public class HostSegmentControl extends FrameLayout implements View.OnClickListener {
    public HostSegmentListener listener;
    private Button productButton;
    private Button sandboxButton;
    private Button boeButton;
    private int selectedIndex;

    public HostSegmentControl(@NonNull Context context) {
        this(context, null);
    }

    public HostSegmentControl(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HostSegmentControl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layoutId = ResourceUtils.getLayoutByName(getLayoutName());
        LayoutInflater.from(context).inflate(layoutId, this, true);
        // -1 means nothing is chosen yet. Button states are not changed until selectIndex runs or
        // a button is tapped.
        selectedIndex = -1;
    }

    private void bindButtons() {
        productButton = findButton("product_host");
        sandboxButton = findButton("sandbox_host");
        boeButton = findButton("boe_host");
        productButton.setOnClickListener(this);
        sandboxButton.setOnClickListener(this);
        boeButton.setOnClickListener(this);
    }

    private String getLayoutName() {
        return "lg_segment_layout";
    }

    private void selectProduct() {
        productButton.setSelected(true);
        sandboxButton.setSelected(false);
        boeButton.setSelected(false);
    }

    private void selectSandbox() {
        productButton.setSelected(false);
        sandboxButton.setSelected(true);
        boeButton.setSelected(false);
    }

    private void selectBoe() {
        productButton.setSelected(false);
        sandboxButton.setSelected(false);
        boeButton.setSelected(true);
    }

    /**
     * Looks up the view by resource name. The generic return type lets it be assigned to Button
     * fields without a cast; a view of another type fails with ClassCastException at assignment.
     */
    protected <T extends View> T findButton(String viewName) {
        int id = ResourceUtils.getIdByName(viewName);
        return findViewById(id);
    }


    /**
     * Only 0, 1 and 2 change the buttons. Any other value is stored but leaves their selected
     * states as they were. Example: selectIndex(1) marks the sandbox button and clears product and
     * BOE.
     */
    public void selectIndex(int index) {
        selectedIndex = index;
        switch (selectedIndex) {
            case 0: {
                selectProduct();
                break;
            }
            case 1: {
                selectSandbox();
                break;
            }
            case 2: {
                selectBoe();
                break;
            }
        }
    }

    public void setListener(HostSegmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A view other than the three buttons leaves selectedIndex unchanged, so the previous
        // index, which may be -1, is applied and reported again.
        if (v == productButton) {
            selectedIndex = 0;
        } else if (v == sandboxButton) {
            selectedIndex = 1;
        } else if (v == boeButton) {
            selectedIndex = 2;
        }
        selectIndex(selectedIndex);
        // The listener is read once into a local, so the null check and the call use the same
        // reference.
        HostSegmentListener listenerCopy = listener;
        if (listenerCopy != null) {
            listenerCopy.onHostSelected(selectedIndex);
        }
    }

    @Override
    protected void onFinishInflate() {
        // The buttons are bound only after inflation has finished, once the framework's own
        // handling has run.
        super.onFinishInflate();
        bindButtons();
    }
}
