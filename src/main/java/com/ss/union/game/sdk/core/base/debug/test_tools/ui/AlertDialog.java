/*
 * A list-picker dialog fragment. show puts the title and item names into the arguments Bundle,
 * sets the caller's listener on the instance and displays the dialog through DialogHelper.
 * AlertItemsLayout builds the rows. Tapping a row closes the dialog and then passes the row index
 * to the caller's listener; cancel only closes it. Setup order matters: initArgument fills items
 * before initView hands them to the layout, and initListener wires the layout that initView found.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class AlertDialog extends BaseFragment {
    private static final String TITLE_KEY = "dialog_title";
    private static final String ITEM_NAMES_KEY = "item_names";

    private String title;
    private List<String> items;

    private ItemSelectListener listener;


    private TextView titleView;
    private Button cancelButton;

    private AlertItemsLayout itemsLayout;


    private static AlertDialog newInstance(Bundle bundle) {
        AlertDialog fragment = new AlertDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void show(String title, ArrayList<String> items, ItemSelectListener listener) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(ITEM_NAMES_KEY, items);
        bundle.putString(TITLE_KEY, title);
        AlertDialog dialog = AlertDialog.newInstance(bundle);
        // The listener is stored as an instance field rather than in the Bundle.
        dialog.setListener(listener);
        DialogHelper helper = new DialogHelper(dialog);
        helper.show();
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        title = bundle.getString(TITLE_KEY);
        items = bundle.getStringArrayList(ITEM_NAMES_KEY);
        return true;
    }

    @Override
    protected void initData() {
        titleView.setText(title);

    }

    @Override
    protected void initListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        ItemSelectListener itemSelectListener = new ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                // The dialog closes before the listener is called, so it closes even when no
                // listener was set. A null listener means the selection is dropped.
                back();
                if (listener != null) {
                    listener.onItemSelected(index);
                }
            }
        };

        // The layout gets this wrapper rather than the caller's listener, so that dismissal always
        // happens first. This line needs itemsLayout from initView.
        itemsLayout.listener = itemSelectListener;
    }

    @Override
    protected void initView() {
        itemsLayout = findViewById("alert_items_layout");
        // Uses the list read in initArgument. A null list would throw inside setItems.
        itemsLayout.setItems(items);
        titleView = findViewById("alert_items_title");
        cancelButton = findViewById("alert_cancel");
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_alert_dialog";
    }

    @Override
    protected void loadData() {

    }
}
