/*
 * Shows three rows for login, bind and switch simulation. Each row opens an AlertDialog list
 * filled from TestToolsItemProvider. Picking an entry passes that item's code and message to the
 * account simulator, stores its name through TestToolsSp and shows the name in the row's result
 * text. At setup the stored names are read back, so the screen shows choices made in earlier
 * sessions. initListener uses the views that initView looks up, so it relies on initView having
 * run first.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.base.debug.test_tools.LGTestToolsManager;
import com.ss.union.game.sdk.core.base.debug.test_tools.account.TestToolsItem;
import com.ss.union.game.sdk.core.base.debug.test_tools.account.TestToolsItemProvider;
import com.ss.union.game.sdk.core.base.utils.TestToolsSp;

public class AccountSimulateFragment extends BaseFragment {
    private static final String TAG = "AccountSimulateFragment";
    private ImageView backButton;
    private RelativeLayout loginItem;
    private RelativeLayout bindItem;
    private RelativeLayout switchItem;

    private TextView loginResultView;
    private TextView bindResultView;
    private TextView switchResultView;

    /**
     * Attaches an empty arguments Bundle; initArgument reads nothing from it.
     */
    public static AccountSimulateFragment newInstance() {
        AccountSimulateFragment fragment = new AccountSimulateFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        // Shows the name saved by an earlier selection. When nothing was saved (null or empty),
        // the layout's own text stays.
        if (!TextUtils.isEmpty(TestToolsSp.getLoginItemName())) {
            loginResultView.setText(TestToolsSp.getLoginItemName());
        }

        loginItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog lists getLoginItemNames, and the index it returns goes to
                // getLoginItem. Both lists must therefore keep the same order, or a tap would
                // simulate a different entry from the one shown.
                AlertDialog.show("请选择需要模拟的",
                        TestToolsItemProvider.getLoginItemNames(), new ItemSelectListener() {
                            @Override
                            public void onItemSelected(int index) {
                                TestToolsItem item = TestToolsItemProvider.getLoginItem(index);
                                // The simulator is driven first, then the name is persisted, then
                                // the label is updated. The stored name therefore always matches
                                // the last item sent to the simulator.
                                LGTestToolsManager.getAccountSimulator().simulateLogin(item.code, item.message);
                                TestToolsSp.saveLoginItemName(item.name);
                                loginResultView.setText(item.name);
                            }
                        });
            }
        });
        // Works like the login row, using the bind names saved by TestToolsSp.
        if (!TextUtils.isEmpty(TestToolsSp.getBindItemName())) {
            bindResultView.setText(TestToolsSp.getBindItemName());
        }
        bindItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.show("请选择需要模拟的",
                        TestToolsItemProvider.getBindItemNames(), new ItemSelectListener() {
                            @Override
                            public void onItemSelected(int index) {
                                // Index maps into getBindItem in the same order as
                                // getBindItemNames, which the dialog was built from.
                                TestToolsItem item = TestToolsItemProvider.getBindItem(index);
                                LGTestToolsManager.getAccountSimulator().simulateBind(item.code, item.message);
                                TestToolsSp.saveBindItemName(item.name);
                                bindResultView.setText(item.name);
                            }
                        });
            }
        });

        // Works like the login row, using the switch names saved by TestToolsSp. The views for
        // this row have ids that start with "change_".
        if (!TextUtils.isEmpty(TestToolsSp.getSwitchItemName())) {
            switchResultView.setText(TestToolsSp.getSwitchItemName());
        }
        switchItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.show("请选择需要模拟的",
                        TestToolsItemProvider.getSwitchItemNames(), new ItemSelectListener() {
                            @Override
                            public void onItemSelected(int index) {
                                // Index maps into getSwitchItem in the same order as
                                // getSwitchItemNames.
                                TestToolsItem item = TestToolsItemProvider.getSwitchItem(index);
                                LGTestToolsManager.getAccountSimulator().simulateSwitch(item.code, item.message);
                                TestToolsSp.saveSwitchItemName(item.name);
                                switchResultView.setText(item.name);
                            }
                        });
            }
        });
    }

    @Override
    protected String getLayoutId() {
        // The layout is resolved by resource name rather than by a compiled id.
        return "lg_fragment_account_simulate";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        // No arguments are needed, so setup always continues.
        return true;
    }

    @Override
    protected void initView() {
        // Each view is looked up by its resource name string, so renaming an id in the layout
        // breaks this lookup silently until the null view is used in initListener.
        backButton = findViewById("account_simulate_back");
        loginItem = findViewById("login_simulate_item");
        bindItem = findViewById("bind_simulate_item");
        switchItem = findViewById("change_simulate_item");
        loginResultView = findViewById("login_simulate_result");
        bindResultView = findViewById("bind_simulate_result");
        switchResultView = findViewById("change_simulate_result");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {

    }
}
