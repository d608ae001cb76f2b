/*
 * Builds a full-screen debug panel whose switches and rows read and write the shared settings
 * object from LGTestToolsManager and run its data cleaners. initData copies the simulate flag, the
 * domain switch state and the domain environment from those settings into the views. The listeners
 * write user changes back to the settings first and then refresh the same views, so the settings
 * stay the source of truth. Each clear row asks for confirmation through StandardFragmentDialog
 * and runs its cleaner only from the positive-button callback. The simulate rows open
 * sub-fragments through navigation, and several actions also report an event through
 * TestToolsEvents.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogHelper;
import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.debug.test_tools.LGTestToolsManager;
import com.ss.union.game.sdk.core.base.debug.test_tools.events.TestToolsEvents;
import com.ss.union.game.sdk.core.base.dialog.fragment.StandardFragmentDialog;
import com.ss.union.game.sdk.core.base.standard.callback.DialogButtonAction;
import com.ss.union.game.sdk.core.base.standard.params.DialogParams;
import lib.union.game.sdk.support.shared.util.log.Logger;

public class TestToolsFragment extends BaseFragment {

    /**
     * Log tag for the Logger.e calls in the click handlers.
     */
    static String TAG = "TestToolsFragment";

    //清理本地数据
    private RelativeLayout clearAccountLayout;
    private RelativeLayout clearDeviceInfoLayout;
    private RelativeLayout clearSandboxLayout;
    private RelativeLayout clearRealNameLayout;
    private ImageView closeButton;

    //开启模拟数据
    private Switch simulateSwitch;

    //抗沉迷用户模拟
    private RelativeLayout antiAddictionSimulateLayout;

    //账号模拟
    private RelativeLayout accountSimulateLayout;

    //Host
    private TextView hostText;
    /**
     * Segment selector whose indices 0, 1 and 2 map to the RELEASE, SANDBOX and BOE domain
     * environments in both directions, in updateDomainView and in the listener set in
     * initListener.
     */
    private HostSegmentControl hostSegControl;

    //域名开关
    private Switch domainSwitch;
    /**
     * Visible only while the domain switch is on; GONE otherwise, so it takes no space.
     */
    private RelativeLayout domainSwitchLayout;

    /**
     * Container for the simulation rows, visible only while the simulate switch is on.
     */
    private ViewGroup simulateSection;

    /**
     * Entry point that creates a new panel on every call and shows it full screen with no
     * transition through DialogHelper.
     */
    public static void show() {
        TestToolsFragment fragment = new TestToolsFragment();
        new DialogHelper(fragment).setTransitionType(DialogHelper.TransitionType.NONE).setFullScreen(true).show();
    }

    /**
     * The argument becomes the dialog body, not its heading, which is fixed. The negative button
     * is forced visible so the user can back out. The onPositiveClick result of the action then
     * decides, in StandardFragmentDialog.onClick, whether back() is called.
     */
    private void showConfirmDialog(String title, DialogButtonAction action) {
        DialogParams params = new DialogParams();
        params.setTitle("请确认");
        params.setContent(title);
        params.setNegativeText("Cancel");
        params.setPositiveText("OK");
        params.setShowNegative(true);
        StandardFragmentDialog.show(params, action);
    }

    /**
     * The switch and its layout follow the flag passed in, but the host text and the selected
     * segment are re-read from settings whatever the flag is. Calling setChecked with the switch's
     * current state does not fire its listener, so calling this from that listener does not loop.
     */
    private void updateDomainView(boolean open) {
        domainSwitch.setChecked(open);
        domainSwitchLayout.setVisibility(open ? View.VISIBLE : View.GONE);
        hostText.setText(LGTestToolsManager.getSettings().getHost());

        LGUris.CurrentDomainEnv domainEnv = LGTestToolsManager.getSettings().getDomainEnv();
        switch (domainEnv) {
            case RELEASE:
                hostSegControl.selectIndex(0);
                break;
            case SANDBOX:
                hostSegControl.selectIndex(1);
                break;
            case BOE:
                hostSegControl.selectIndex(2);
                break;
            default:
                // Any environment other than the three listed clears the selection by passing -1.
                hostSegControl.selectIndex(-1);
                break;
        }
    }

    /**
     * Keeps the switch and the section in step; for example, false unchecks the switch and removes
     * the section from the layout.
     */
    private void updateSimulateSection(boolean enable) {
        simulateSwitch.setChecked(enable);
        if (enable) {
            simulateSection.setVisibility(View.VISIBLE);
        } else {
            simulateSection.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        // No arguments are used, so the bundle is ignored and true is always returned.
        return true;
    }

    @Override
    protected void initData() {
        // Dereferences the view fields, so initView must have assigned them first; the
        // sandbox-clear handler also calls this again.
        updateSimulateSection(LGTestToolsManager.getSettings().isSimulateEnabled());
        updateDomainView(LGTestToolsManager.getSettings().isDomainSwitchOpen());
    }

    @Override
    protected void initListener() {
        //清理本地数据
        clearAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestToolsEvents.clearLocalAccountClick();
                // Nothing is cleared unless the user confirms with the positive button.
                showConfirmDialog("清理本地账号?", new DialogButtonAction() {
                    @Override
                    public boolean onPositiveClick(BaseFragment dialog) {
                        LGTestToolsManager.getLocalDataCleaner().clearAccountInfo();
                        Logger.e(TAG, "onClick: clearAccountInfo");
                        return super.onPositiveClick(dialog);
                    }
                });
            }
        });
        clearDeviceInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestToolsEvents.clearLocalDeviceClick();
                showConfirmDialog("清理本地设备信息?", new DialogButtonAction() {
                    @Override
                    public boolean onPositiveClick(BaseFragment dialog) {
                        LGTestToolsManager.getLocalDataCleaner().clearLocalDeviceInfo();
                        Logger.e(TAG, "onClick: clearLocalDeviceInfo");
                        return super.onPositiveClick(dialog);
                    }
                });
            }
        });
        clearSandboxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestToolsEvents.clearAllSandboxClick();
                showConfirmDialog("清理本地沙盒信息?", new DialogButtonAction() {
                    @Override
                    public boolean onPositiveClick(BaseFragment dialog) {
                        LGTestToolsManager.getLocalDataCleaner().clearSandboxInfo();
                        // Re-reads the settings into the switches and the host text, so the panel
                        // shows whatever state is left after the sandbox clear.
                        initData();
                        Logger.e(TAG, "onClick: clearSandboxInfo");
                        return super.onPositiveClick(dialog);
                    }
                });
            }
        });
        clearRealNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other clear rows, this one reports no TestToolsEvents event before it
                // asks for confirmation.
                showConfirmDialog("清理测试环境实名信息?", new DialogButtonAction() {
                    @Override
                    public boolean onPositiveClick(BaseFragment dialog) {
                        LGTestToolsManager.getRealNameManager().clearRealNameInfo();
                        Logger.e(TAG, "onClick: clearRealNameInfo");
                        return super.onPositiveClick(dialog);
                    }
                });
            }
        });

        //关闭按钮
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the panel through BaseFragment.back; the log line runs after that.
                back();
                Logger.e(TAG, "onClick: closeButton");
            }
        });

        //开启模拟数据
        simulateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the new flag first, then updates the section. Setting the same checked
                // state again inside updateSimulateSection does not fire this listener again.
                LGTestToolsManager.getSettings().setSimulateEnabled(isChecked);
                updateSimulateSection(isChecked);
            }
        });

        antiAddictionSimulateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestToolsEvents.reportAntiAddictionMock();
                // Opens the sub-screen through BaseFragment.navigation.
                navigation(AntiAddictionSimulateFragment.newInstance());
            }
        });

        //账号模拟
        accountSimulateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestToolsEvents.reportLoginMock();
                navigation(AccountSimulateFragment.newInstance());
            }
        });

        //Host 设置
        hostSegControl.setListener(new HostSegmentListener() {
            @Override
            public void onHostSelected(int index) {
                // Maps the segment index to an environment; for example, 1 stores SANDBOX. An
                // index outside 0 to 2 changes nothing, but the host text is still refreshed
                // below.
                switch (index) {
                    case 0:
                        TestToolsEvents.reportOnlineClick();
                        LGTestToolsManager.getSettings().setDomainEnv(LGUris.CurrentDomainEnv.RELEASE);
                        break;
                    case 1:
                        TestToolsEvents.reportSandboxClick();
                        LGTestToolsManager.getSettings().setDomainEnv(LGUris.CurrentDomainEnv.SANDBOX);
                        break;
                    case 2:
                        TestToolsEvents.reportBoeClick();
                        LGTestToolsManager.getSettings().setDomainEnv(LGUris.CurrentDomainEnv.BOE);
                        break;
                    default:
                        break;
                }
                // The host is read back from settings rather than worked out here, so the text
                // matches the host of the environment just stored.
                hostText.setText(LGTestToolsManager.getSettings().getHost());
            }
        });

        //域名开关
        domainSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the new state, then lets updateDomainView show or hide the layout and
                // reload the host.
                LGTestToolsManager.getSettings().setDomainSwitchOpen(isChecked);
                updateDomainView(isChecked);
            }
        });
    }

    @Override
    protected void initView() {
        // Views are looked up by resource name string, so each name must match an id in the
        // lg_fragment_test_tools layout.
        clearAccountLayout = findViewById("clear_local_account");
        clearDeviceInfoLayout = findViewById("clear_local_device_info");
        clearSandboxLayout = findViewById("clear_sandbox_info");
        clearRealNameLayout = findViewById("clear_real_name_info");
        closeButton = findViewById("close_button");

        simulateSwitch = findViewById("simulateSwitch");
        antiAddictionSimulateLayout = findViewById("anti_addiction_simulate");
        accountSimulateLayout = findViewById("account_simulate");
        hostText = findViewById("hostText");
        hostSegControl = findViewById("hostSegControl");
        simulateSection = findViewById("simulate_section");
        domainSwitch = findViewById("domainSwitch");
        domainSwitchLayout = findViewById("domain_switch_layout");
        // Reports that the panel was shown each time its views are initialised.
        TestToolsEvents.reportMainShow();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getLayoutId() {
        // The layout is named by a string for BaseFragment to resolve, not by a generated resource
        // constant.
        return "lg_fragment_test_tools";
    }
}
